/*
 * Stand-in for the QuickSDK account and payment SDK, which is not rebuilt here:
 * the listener for its pay results.
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);
    void onCancel(String cpOrderID);
    void onFailed(String cpOrderID, String error, String exception);
}
