/*
 * Debug and error logging through android.util.Log under the caller's tag.
 */
package com.alririo.legend;

import android.util.Log;

public class LogManager {

	public static void d(String tag, String msg)
	{
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		Log.e(tag, msg);
	}

}
