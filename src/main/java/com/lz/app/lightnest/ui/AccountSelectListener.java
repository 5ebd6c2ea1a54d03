/*
 * Records the index of the device the user picks in the dialog into the activity's selectedIndex,
 * which SwitchStationListener reads later.
 */
package com.lz.app.lightnest.ui;

import android.content.DialogInterface;

/*default*/ final class AccountSelectListener implements DialogInterface.OnClickListener {
	private AccountActivity activity;
	
	/*default*/ AccountSelectListener(AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.selectedIndex = which;
	}
}
