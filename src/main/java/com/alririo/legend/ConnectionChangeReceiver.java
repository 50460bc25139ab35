/*
 * On each broadcast it receives, checks the active network and records through
 * utility.setWifiState whether it is a connected Wi-Fi link (1) or not (0), logging which case
 * applied.
 */
package com.alririo.legend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
		
		// No active network (null), a link still connecting, or mobile data all take the 0 branch.
		if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
		{
			utility.setWifiState(1);
			LogManager.d("network:", "当前是wifi环境");
	    }
		else
		{
			utility.setWifiState(0);
			LogManager.d("network:", "当前不是wifi环境");
		}

	}

}
