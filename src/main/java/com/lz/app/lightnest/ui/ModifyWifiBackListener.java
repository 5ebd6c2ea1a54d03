package com.lz.app.lightnest.ui;

import android.view.View;

/**
 * Click handler for the back button on the Wi-Fi password screen; it behaves exactly like the
 * system back key.
 */
final class ModifyWifiBackListener implements View.OnClickListener {

	private ModityWifiPwdActivity activity;

	ModifyWifiBackListener(ModityWifiPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.onBackPressed();
	}

}
