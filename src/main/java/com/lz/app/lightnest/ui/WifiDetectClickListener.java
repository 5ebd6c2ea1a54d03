package com.lz.app.lightnest.ui;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

/**
 * Starts the internet check for the Wi-Fi password screen, but only when Wi-Fi is enabled and the
 * phone is connected to the expected SSID. Otherwise the click does nothing.
 */
final class WifiDetectClickListener implements View.OnClickListener {

	ModityWifiPwdActivity activity;

	private final WifiManager wifiManager;
	private final String ssid;

	WifiDetectClickListener(ModityWifiPwdActivity activity,
			WifiManager wifiManager, String ssid) {
		this.activity = activity;
		this.wifiManager = wifiManager;
		this.ssid = ssid;
	}

	@Override
	public final void onClick(View v) {
		WifiInfo info = wifiManager.getConnectionInfo();
		String wifiSsid = info != null ? info.getSSID() : null;
		// getSSID returns the name wrapped in double quotes, so "\"Home\"" becomes Home before it
		// is compared with ssid.
		if (wifiSsid != null)
			wifiSsid = wifiSsid.replace("\"", "");
		if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED && ssid.equals(wifiSsid)) {
			activity.showProgress();
			// NetworkCheckRunnable runs on its own thread and reports back through the activity's
			// handler.
			new Thread(new NetworkCheckRunnable(this)).start();
		}
	}

}
