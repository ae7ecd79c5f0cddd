package request;

/** Body of fetchNotifications (no filter: all of the member's notifications). */
public final class NotificationRequest {
}
