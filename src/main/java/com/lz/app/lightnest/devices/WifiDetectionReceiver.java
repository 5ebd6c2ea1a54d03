/*
 * Turns four broadcast actions into WifiDetectionFragment panel changes: online, offline and
 * network error each show one panel, and UPDATE_UI rereads the stored wifi and relabels. Other
 * actions do nothing.
 */
package com.lz.app.lightnest.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WifiDetectionReceiver extends BroadcastReceiver {
	private WifiDetectionFragment pagefragment;

	WifiDetectionReceiver(WifiDetectionFragment fragment) {
		pagefragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.globalegrow.app.sammydress.action.DEVICE_ONLINE"))
			pagefragment.showWifiRoot();
		else if (action.equals("com.globalegrow.app.sammydress.action.DEVICE_OFFLINE"))
			pagefragment.showUnusualLayout();
		else if (action.equals("com.globalegrow.app.sammydress.action.NETWORK_ERROR"))
			pagefragment.showNetworkRoot();
		else if (action.equals("com.globalegrow.app.sammydress.action.UPDATE_UI")) {
			// Must run first, so that refreshWifiNames formats the newly stored ssid.
			pagefragment.refreshWifiInfo();
			pagefragment.refreshWifiNames();
		}
	}
}
