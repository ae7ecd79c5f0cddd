package x7;

/** Type of CouponDetailActivity's unused countdownHolder field. */
public final class CountdownHolder {
}
