package com.lz.app.lightnest.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system Wi-Fi settings screen from the Wi-Fi password screen. The password screen stays
 * underneath, so the user can return to it with back.
 */
final class OpenWifiSettingsListener implements View.OnClickListener {

	private ModityWifiPwdActivity activity;

	OpenWifiSettingsListener(ModityWifiPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		activity.startActivity(intent);
	}

}
