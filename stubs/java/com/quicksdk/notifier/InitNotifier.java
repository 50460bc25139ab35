/*
 * Stand-in for the QuickSDK account and payment SDK, which is not rebuilt here:
 * the listener for its init results.
 */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String error, String exception);
}
