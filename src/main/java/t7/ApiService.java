package t7;

/** The backend's REST API (served here by stubs/server). */
public interface ApiService {
    // sign-in, registration, PIN, ID check

    // home, member, profile, push, notifications

    // cards, QR, rewards, promotions, coupons

    // lucky draw

    // bookings, history, stores
}
