/*
 * A single-method callback; the string arrives through onRefCodeReceived.
 */
package contract;

/** Receives the reference of a sent OTP. */
public interface RefCodeListener {
    void onRefCodeReceived(String refCode);
}
