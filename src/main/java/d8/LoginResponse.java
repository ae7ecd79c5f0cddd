/*
 * Only data.access_token is mapped; LoginPresenter stores it after a successful login.
 */
package d8;

/** The server's reply to a login: the member's fields and the access token (the app keeps the token). */
public class LoginResponse {
    public Data data;

    public static class Data {
        public String access_token;
    }
}
