/*
 * On confirm, leaves PPPoE setup for the type stored by PppoeTypeSelectListener: 0 opens DHCP
 * setup and 1 opens static IP setup. The PPPoE screen then closes with a slide-left animation.
 */
package com.lz.app.lightnest.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.lz.app.lightnest.R;

/*
 * Menu Confirm Select listener
 */
/* default */final class PppoeTypeConfirmListener implements DialogInterface.OnClickListener {
	private SetPPOEActivity activity;

	/* default */PppoeTypeConfirmListener(SetPPOEActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other index opens nothing, but the screen still closes below.
		switch (activity.selectedMode) {
		case 0:
			// DHCP
			Intent intent = new Intent(activity.context, SetDHCPActivity.class);
			activity.startActivity(intent);
			break;
		case 1:
			// STATIC IP
			intent = new Intent(activity.context, SetIPActivity.class);
			activity.startActivity(intent);
			break;
		}
		((FragmentActivity) activity.context).finish();
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
