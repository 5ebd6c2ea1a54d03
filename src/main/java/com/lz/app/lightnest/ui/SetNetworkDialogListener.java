package com.lz.app.lightnest.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.lz.app.lightnest.R;

/**
 * Dialog button listener for NoWifiBoundActivity. When built with connect set to true, it opens
 * the setup screen that matches the device's connection type. When built with false, tapping it
 * does nothing.
 */
final class SetNetworkDialogListener implements DialogInterface.OnClickListener {

	private NoWifiBoundActivity activity;
	private final boolean connectAction;

	SetNetworkDialogListener(NoWifiBoundActivity activity, boolean connect) {
		this.activity = activity;
		this.connectAction = connect;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent;
		if (connectAction) {
			// connType comes from the check reply. "dhcp" opens the mode chooser, while "ip" and
			// "pppoe" open their screens with startwhich 2 and the raw reply as requestString.
			// Other types open nothing but still play the transition.
			if (activity.connType.equals("dhcp")) {
				intent = new Intent(activity.context, SetDHCPActivity.class);
				activity.startActivity(intent);
			} else if (activity.connType.equals("ip")) {
				intent = new Intent(activity.context, SetIPActivity.class);
				intent.putExtra("startwhich", 2);
				intent.putExtra("requestString", activity.checkResult);
				activity.startActivity(intent);
			} else if (activity.connType.equals("pppoe")) {
				intent = new Intent(activity.context, SetPPOEActivity.class);
				intent.putExtra("startwhich", 2);
				intent.putExtra("requestString", activity.checkResult);
				activity.startActivity(intent);
			}
			activity.overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	}

}
