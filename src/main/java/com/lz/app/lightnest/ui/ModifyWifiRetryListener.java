package com.lz.app.lightnest.ui;

import android.content.DialogInterface;

/**
 * Retry button of the failed-check dialog. It closes the Wi-Fi password screen without starting a
 * new check or opening another screen.
 */
final class ModifyWifiRetryListener implements DialogInterface.OnClickListener {

	private ModifyWifiHandler handler;

	ModifyWifiRetryListener(ModifyWifiHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}

}
