package com.lz.app.lightnest.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.lz.app.lightnest.R;

/**
 * Next button of the mode dialog. selectedMode 1 opens SetIPActivity and 2 opens SetPPOEActivity.
 * In every case the DHCP screen then finishes with a slide transition.
 */
final class SetDHCPNextListener implements DialogInterface.OnClickListener {

	private SetDHCPActivity activity;

	SetDHCPNextListener(SetDHCPActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Index 0 and any unset value fall to default, so that choice only closes the screen.
		switch (activity.selectedMode) {
		case 1:
			Intent intent = new Intent(activity.context, SetIPActivity.class);
			activity.startActivity(intent);
			break;
		case 2:
			intent = new Intent(activity.context, SetPPOEActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
		((FragmentActivity) activity.context).finish();
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

}
