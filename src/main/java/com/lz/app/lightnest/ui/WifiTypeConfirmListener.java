/*
 * Dialog listener for FindWifiActivity built with a confirm flag. When the flag is true, a click
 * opens DHCP, static IP or PPPoE setup according to the connectionType that CheckLightNestHandler
 * stored. When it is false, the click does nothing.
 */
package com.lz.app.lightnest.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.lz.app.lightnest.R;

/**
 * 网络类型确认器
 * Opens the setup screen matching the device's connection type.
 */
/*default*/ final class WifiTypeConfirmListener implements DialogInterface.OnClickListener {
	private FindWifiActivity activity;
	private final boolean confirm;

	/*default*/ WifiTypeConfirmListener(FindWifiActivity activity, boolean confirm) {
		this.activity = activity;
		this.confirm = confirm;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (confirm) {
			// connectionType must not be null here. Any value other than the three opens nothing,
			// yet the transition below is still set.
			if (activity.connectionType.equals("dhcp")) {
				activity.startActivity(new Intent(activity.context, SetDHCPActivity.class));
			} else if (activity.connectionType.equals("ip")) {
				Intent intent = new Intent(activity.context, SetIPActivity.class);
				// The IP and PPPoE screens get startwhich 3 and the raw check reply as
				// requestString; DHCP gets neither.
				intent.putExtra("startwhich", 3);
				intent.putExtra("requestString", activity.checkResult);
				activity.startActivity(intent);
			} else if (activity.connectionType.equals("pppoe")) {
				Intent intent = new Intent(activity.context, SetPPOEActivity.class);
				intent.putExtra("startwhich", 3);
				intent.putExtra("requestString", activity.checkResult);
				
				activity.startActivity(intent);
			}
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
}
