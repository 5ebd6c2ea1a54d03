package com.lz.app.lightnest.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button listener that opens the screen picked by startWhich: 1 opens LoginActivity, 2
 * opens NoWifiBoundActivity, 3 opens FindWifiActivity.
 */
final class ModifyWifiNavigateListener implements DialogInterface.OnClickListener {

	private ModityWifiPwdActivity activity;

	ModifyWifiNavigateListener(ModityWifiPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Unlike ModifyWifiExitListener, this does not finish the current screen, which stays
		// underneath. Other startWhich values do nothing.
		if (activity.startWhich == 1) {
			Intent intent = new Intent(activity.context, LoginActivity.class);
			activity.startActivity(intent);
		} else if (activity.startWhich == 2) {
			Intent intent = new Intent(activity.context,
					NoWifiBoundActivity.class);
			activity.startActivity(intent);
		} else if (activity.startWhich == 3) {
			Intent intent = new Intent(activity.context,
					FindWifiActivity.class);
			activity.startActivity(intent);
		}
	}

}
