/*
 * Listens for connectivity changes on behalf of FindWifiActivity. Each CONNECTIVITY_ACTION
 * broadcast records the WiFi and mobile states in the activity. Unless WiFi is connected and
 * mobile data is not, it hides any tip, turns off binding and setup, and shows the first WiFi tip
 * with a location icon.
 */
package com.lz.app.lightnest.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.lz.app.lightnest.R;

/**
 * WiFi连接状态广播
 * Resets the bind UI whenever the device leaves WiFi.
 */
/*default*/ final class WifiConnectivityReceiver extends BroadcastReceiver {
	private FindWifiActivity activity;
	/*default*/ WifiConnectivityReceiver(FindWifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			activity.wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A phone with no mobile network has no info for it, which counts as not connected.
			activity.mobileState = mobileInfo == null ? NetworkInfo.State.DISCONNECTED : mobileInfo.getState();
			// The bind UI is kept only when WiFi is up and mobile is down. For example, WiFi
			// CONNECTED with mobile DISCONNECTED keeps it, while WiFi CONNECTED with mobile
			// CONNECTED resets it.
			if (activity.wifiState == null || activity.mobileState == null
					|| NetworkInfo.State.CONNECTED != activity.wifiState
					|| NetworkInfo.State.CONNECTED == activity.mobileState) {
				activity.dismissTip();
				// Binding stays off until a later check turns it back on.
				activity.canOpenBound = false;
				activity.setNeedsSetup(false);
				activity.statusText = activity.resources.getString(R.string.wifi_tip_1);
				activity.tipMessage.setText(activity.statusText);
				activity.tipIcon.setImageResource(R.drawable.ic_location);
				activity.tipRoot.setVisibility(View.VISIBLE);
			}
		}
	}
}
