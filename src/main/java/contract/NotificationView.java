/*
 * A single callback that receives the notification entries to display.
 */
package contract;

import java.util.ArrayList;

import model.NotificationItem;

public interface NotificationView {
    void showNotifications(ArrayList<NotificationItem.Entry> list);
}
