/*
 * Callbacks for a message with an error flag, and for pushed member data.
 */
package contract;

import d8.MemberData;

public interface HomeView {
    void showMessage(String message, boolean isError);

    void handlePushData(MemberData member);
}
