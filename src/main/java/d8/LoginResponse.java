package d8;

/** The server's reply to a login or a registration: the member it signed in and the access token. */
public class LoginResponse {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public String id;
        public String card_no;
        public String phone_no;
        public String first_name;
        public String last_name;
        public String image;
        public String access_token;
    }
}
