/*
 * QuickSDK splash screen that starts AppActivity when the splash ends, then finishes itself so
 * Back does not return here.
 */
package com.talsavo.legend;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity
{
    //欢迎页面消失后，在这个方法中启动游戏的Activity
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
