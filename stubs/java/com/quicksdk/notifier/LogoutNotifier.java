/*
 * Stand-in for the QuickSDK account and payment SDK, which is not rebuilt here:
 * the listener for its logout results.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String error, String exception);
}
