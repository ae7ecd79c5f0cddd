/*
 * Builds and caches a single Retrofit ApiService whose base URL comes from the bevfood.api system
 * property, and offers request helpers that add the Bearer header and the language.
 * Companion.getInstance rebuilds the cached client whenever the property no longer matches the
 * current URL, so callers should ask for the instance each time rather than keep one. Callbacks
 * run on the main thread through a Handler-backed executor. message turns an error reply into text
 * for the callback classes.
 */
package t7;

import android.os.Handler;
import android.os.Looper;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holder of the Retrofit service. The server's address is the setting "bevfood.api" (a system
 * property), by default the stub server on this machine; a changed setting builds a new client.
 */
public final class ApiClient {
    public static final String DEFAULT_URL = "http://127.0.0.1:8089/";
    public static final Companion Companion = new Companion();
    /**
     * Resolves the client through Companion once, on first access.
     */
    public static final Lazy config = LazyKt.lazy(Companion::getInstance);
    /**
     * Shared cache that is read and replaced only inside the synchronized Companion.getInstance.
     */
    public static ApiClient current;

    public final String url;
    /**
     * Each client owns its own OkHttpClient, so a rebuild after a URL change also starts with a
     * fresh connection pool.
     */
    public final OkHttpClient http = new OkHttpClient();
    public final ApiService service;
    /** The app's client id, sent with the rewards request. */
    public String clientId = "android";

    public ApiClient(String url) {
        this.url = url;
        Handler main = new Handler(Looper.getMainLooper());
        // Posting through a main-looper Handler makes every enqueue callback run on the UI thread,
        // which the listeners need because they touch views. Retrofit rejects a base URL that does
        // not end in a slash.
        this.service = new Retrofit.Builder().baseUrl(url).client(http).callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }

    /** For Kotlin callers, where ApiClient.Companion names the class rather than the field. */
    public static ApiClient getInstance() {
        return Companion.getInstance();
    }

    public static String bearer() {
        // The stored token is read on every call, so a new login applies to the next request
        // without rebuilding the client.
        return "Bearer " + j8.PreferenceStore.get(y7.Strings.get("AccessToken"));
    }

    /** The "message" of an error reply, or its HTTP status. */
    public static String message(retrofit2.Response<?> response) {
        try {
            // Parses the error body as JSON and takes its message field. Any failure in that chain
            // falls back to the status code: no body, non-JSON text or a missing key all end
            // there. For example, a 404 with an HTML page gives "Error 404". The error body can be
            // read only once.
            return com.google.gson.JsonParser.parseString(response.errorBody().string()).getAsJsonObject().get("message").getAsString();
        } catch (Exception e) {
            return "Error " + response.code();
        }
    }

    public void fetchMember(String lang, String memberId, retrofit2.Callback<d8.MemberResponse> callback) {
        service.fetchMember(memberId, lang, bearer()).enqueue(callback);
    }

    /** The saved cards of the member whose customer id is given. */
    public void fetchCards(String lang, String customerId, f8.CardCallback callback) {
        service.fetchCards(customerId, lang, bearer()).enqueue(callback);
    }

    public void login(f8.LoginRequest callback, c8.PinSubmitBody body) {
        // Sends the same pinLogin request as submitPinLogin. The callback receives (body, null) or
        // (null, message) through ApiResponseCallback.
        service.pinLogin(body).enqueue(new ApiResponseCallback(callback));
    }

    public void submitPinLogin(f8.PinLoginRequest callback, c8.PinSubmitBody body) {
        service.pinLogin(body).enqueue(new ApiResponseCallback(callback));
    }

    public void updateMember(presenters.PinSubmitAction callback, String lang, requests.RegisterRequest body) {
        // The member id in the path is taken from the body itself.
        service.updateMember(String.valueOf(body.id), lang, bearer(), body).enqueue(callback);
    }

    public void fetchResults(String lang, String idNumber, ui.ResultCallback callback) {
        service.fetchResults(lang, bearer(), idNumber).enqueue(new ApiResponseCallback(callback));
    }

    public static String baseUrl() {
        // Falls back to DEFAULT_URL when the property is unset.
        return System.getProperty("bevfood.api", DEFAULT_URL);
    }

    public static final class Companion {
        public synchronized ApiClient getInstance() {
            // Compares the cached URL with a fresh read of the property, so a changed property
            // yields a new client. Because the method is synchronized, two threads cannot build
            // two clients at once.
            if (current == null || !current.url.equals(baseUrl())) {
                current = new ApiClient(baseUrl());
            }
            return current;
        }
    }
}
