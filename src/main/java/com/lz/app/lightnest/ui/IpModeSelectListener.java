package com.lz.app.lightnest.ui;

import android.content.DialogInterface;

/**
 * IP模式选择器
 * Remembers which IP mode the user ticked. IpModeConfirmListener acts on it later.
 */
/*default*/ final class IpModeSelectListener implements
		DialogInterface.OnClickListener {
	private SetIPActivity activity;

	/*default*/ IpModeSelectListener(SetIPActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the item index: 0 DHCP, 1 static IP, 2 PPPoE.
		activity.selectedMode = which;
	}

}
