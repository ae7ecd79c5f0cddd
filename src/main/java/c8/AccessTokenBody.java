/*
 * Immutable body holding one PIN string; each request builds a new one.
 */
package c8;

/** Body of the set-PIN call (sent with the access token): the encoded PIN. */
public final class AccessTokenBody {
    public final String pass_code;

    public AccessTokenBody(String passCode) {
        this.pass_code = passCode;
    }
}
