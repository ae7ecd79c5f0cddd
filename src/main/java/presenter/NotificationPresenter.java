/*
 * Sends mark-read and delete requests for one notification with the bearer token. Each call gets a
 * fresh NotificationsResponseHandler wrapping a NotificationsCallback, which shows the resulting
 * list or the error on this presenter's view.
 */
package presenter;

import api.NotificationsResponseHandler;

import contract.NotificationView;

import t7.ApiClient;

/** Marks read and deletes the member's notifications; each reply is the list as it now is. */
public final class NotificationPresenter {
    public final NotificationView view;

    public NotificationPresenter(NotificationView view) {
        this.view = view;
    }

    public void markRead(String id) {
        ApiClient.Companion.getInstance().service.readNotification(id, ApiClient.bearer()).enqueue(new NotificationsResponseHandler(new NotificationsCallback(this)));
    }

    public void delete(String id) {
        ApiClient.Companion.getInstance().service.deleteNotification(id, ApiClient.bearer()).enqueue(new NotificationsResponseHandler(new NotificationsCallback(this)));
    }
}
