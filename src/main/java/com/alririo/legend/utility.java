/*
 * Bridge between the game's native code (libcocos2dlua) and Java: the game posts its requests to
 * handler as messages (what is the request code, obj the request's JSON string), reads the network
 * state through getWifiState, and receives each result through runNativeCallback.
 */
package com.alririo.legend;

import android.os.Handler;

public class utility {

	// Published by AppActivity.initHandler.
	public static Handler handler = null;

	// 1 on a connected Wi-Fi link, 0 otherwise; recorded by ConnectionChangeReceiver.
	private static int wifiState = 0;

	public static void setWifiState(int state)
	{
		wifiState = state;
	}

	public static int getWifiState()
	{
		return wifiState;
	}

	// Implemented by the native library cocos2dlua: hands a result, under its request code, to the game.
	public static native void runNativeCallback(String code, String json);

}
