package com.lz.app.lightnest.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.lz.app.lightnest.R;

/**
 * Receives two broadcasts for NoWifiBoundActivity. The finish-activity action that
 * AccountLogoutListener sends closes the activity. On a connectivity change it stores the Wi-Fi
 * and mobile states on the activity, and resets the tip banner to wifi_tip_1 with binding and
 * settings disabled. The reset is skipped only when Wi-Fi is connected and mobile data is not.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {

	private NoWifiBoundActivity activity;

	NetworkChangeReceiver(NoWifiBoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.globalegrow.app.sammydress.action.FINISH_ACTIVITY".equals(action)) {
			activity.finish();
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			activity.wifiState = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE);
			// A phone with no mobile network has no info for it, which counts as not connected.
			activity.mobileState = mobileInfo == null ? NetworkInfo.State.DISCONNECTED
					: mobileInfo.getState();
			// For example, Wi-Fi CONNECTED with mobile DISCONNECTED leaves the banner untouched.
			// Both CONNECTED resets it, and so does Wi-Fi DISCONNECTED whatever the mobile state
			// is.
			if (activity.wifiState == null || activity.mobileState == null
					|| NetworkInfo.State.CONNECTED != activity.wifiState
					|| NetworkInfo.State.CONNECTED == activity.mobileState) {
				activity.dismissTip();
				activity.canOpenBound = false;
				activity.setCanOpenSettings(false);
				activity.statusText = activity.resources
						.getString(R.string.wifi_tip_1);
				activity.tipMessage.setText(activity.statusText);
				activity.tipIcon.setImageResource(R.drawable.ic_location);
				activity.tipViewRoot.setVisibility(View.VISIBLE);
			}
		}
	}
}
