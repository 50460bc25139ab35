/*
 * Stand-in for the QuickSDK account and payment SDK, which is not rebuilt here:
 * a plain Application.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
