package model;

/** The server's yes to a forgot-PIN ID check (no fields are read). */
public class ForgotPinResult {
}
