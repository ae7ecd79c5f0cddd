/*
 * Coupon screen callbacks: reveal the code, or show a message.
 */
package w7;

public interface CouponDetailView {
    void showCode();

    void showMessage(String message);
}
