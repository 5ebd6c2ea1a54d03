/*
 * On confirm, opens the setup screen for the mode stored by IpModeSelectListener: 0 opens DHCP and
 * 2 opens PPPoE. The current screen then closes.
 */
package com.lz.app.lightnest.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.lz.app.lightnest.R;

/**
 * IP模式确认器
 */
/*default*/ final class IpModeConfirmListener implements DialogInterface.OnClickListener {
	private SetIPActivity activity;

	/*default*/ IpModeConfirmListener(SetIPActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (activity.selectedMode) {
		case 0:
			// DHCP
			activity.startActivity(new Intent(activity.context, SetDHCPActivity.class));
			break;
		case 1:
			// STATIC IP.
			break;
		case 2:
			// PPPOE
			activity.startActivity(new Intent(activity.context, SetPPOEActivity.class));
			break;
		}
		((FragmentActivity) activity.context).finish();
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
