/*
 * Callbacks a screen implements to show messages, report success and store a member.
 */
package contract;

import d8.MemberData;

public interface AccountSettingView {
    void showMessage(String message);

    void onSuccess(String s);

    void saveMember(MemberData member);
}
