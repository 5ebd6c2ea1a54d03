/*
 * Listens for connectivity-change broadcasts on behalf of LoginActivity and writes the current
 * Wi-Fi and mobile network states straight into that activity's wifiState and mobileState fields.
 * Unless Wi-Fi is connected while mobile is not, it then dismisses the activity's tip and hides
 * its tip view.
 */
package com.lz.app.lightnest.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.lz.app.lightnest.util.DebugLog;

final class ConnectivityReceiver extends BroadcastReceiver {
	private LoginActivity activity;
	
	ConnectivityReceiver(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		DebugLog.log(LoginActivity.TAG, "action--->" + action);
		// Broadcasts with any other action are only logged and change nothing.
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			activity.wifiState = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A phone with no mobile network has no info for it, which counts as not connected.
			activity.mobileState = mobileInfo == null ? NetworkInfo.State.DISCONNECTED : mobileInfo.getState();
			// Only Wi-Fi CONNECTED with mobile not CONNECTED leaves the tip as it is; for example
			// Wi-Fi DISCONNECTED, or both CONNECTED, hides it.
			if(activity.wifiState != null && activity.mobileState != null &&
					NetworkInfo.State.CONNECTED == activity.wifiState && NetworkInfo.State.CONNECTED != activity.mobileState) {
			}
			else {
				activity.dismissTip();
				activity.tipViewRoot.setVisibility(View.GONE);
			}
		}
	}
}
