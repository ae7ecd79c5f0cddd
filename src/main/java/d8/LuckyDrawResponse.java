package d8;

import com.google.gson.JsonParser;

import retrofit2.Response;

/* The lucky-draw replies: {"code","message","data"}. */
public class LuckyDrawResponse<T> {
    public int code;
    public String message;
    public T data;

    /* The refusal's message of a reply that is not a success (error body or HTTP status). */
    public static String error(Response<?> response) {
        try {
            return JsonParser.parseString(response.errorBody().string()).getAsJsonObject().get("message").getAsString();
        } catch (Exception e) {
            return "HTTP " + response.code();
        }
    }
}
