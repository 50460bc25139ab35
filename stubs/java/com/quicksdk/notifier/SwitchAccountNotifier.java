/*
 * Stand-in for the QuickSDK account and payment SDK, which is not rebuilt here:
 * the listener for its account switch results.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);
    void onCancel();
    void onFailed(String error, String exception);
}
