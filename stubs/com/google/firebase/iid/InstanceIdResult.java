/* Stand-in for Firebase Instance ID's result (not served here). */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
