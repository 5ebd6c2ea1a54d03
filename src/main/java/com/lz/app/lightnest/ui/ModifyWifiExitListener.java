package com.lz.app.lightnest.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Exit button of the dialog that ModifyWifiHandler shows when the network check fails. It closes
 * the Wi-Fi password screen and then opens the next screen chosen by startWhich.
 */
final class ModifyWifiExitListener implements DialogInterface.OnClickListener {

	private ModifyWifiHandler handler;

	ModifyWifiExitListener(ModifyWifiHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
		// startWhich 1 opens LoginActivity, 2 opens NoWifiBoundActivity and 3 opens
		// FindWifiActivity. Any other value only closes the screen.
		if (handler.activity.startWhich == 1) {
			Intent intent = new Intent(handler.activity.context,
					LoginActivity.class);
			handler.activity.startActivity(intent);
		} else if (handler.activity.startWhich == 2) {
			Intent intent = new Intent(handler.activity.context,
					NoWifiBoundActivity.class);
			handler.activity.startActivity(intent);
		} else if (handler.activity.startWhich == 3) {
			Intent intent = new Intent(handler.activity.context,
					FindWifiActivity.class);
			handler.activity.startActivity(intent);
		}
	}

}
