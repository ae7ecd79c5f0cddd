/*
 * Receives the parsed notification list from NotificationsResponseHandler and hands it, or an
 * error, to the presenter's view.
 */
package presenter;

import java.util.ArrayList;

import model.NotificationItem;

import r7.BaseActivity;

/** Shows the list of a reply, or its error. */
public final class NotificationsCallback {
    public final NotificationPresenter presenter;

    public NotificationsCallback(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    public void onResult(ArrayList<NotificationItem.Entry> list) {
        presenter.view.showNotifications(list);
    }

    /**
     * The view must be a BaseActivity. Its showError hides the loading overlay and stays silent
     * for "no data".
     */
    public void onError(String message) {
        ((BaseActivity) presenter.view).showError(message, true);
    }
}
