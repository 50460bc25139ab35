/*
 * Stand-in for the QuickSDK account and payment SDK, which is not rebuilt here:
 * the listener for its exit results.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String error, String exception);
}
