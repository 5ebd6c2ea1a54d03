/*
 * On confirm, takes the device at the index stored by AccountSelectListener and broadcasts a
 * station-info update that carries its id and asks for loading. It then opens HomeActivity and
 * closes the account screen.
 */
package com.lz.app.lightnest.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.lz.app.lightnest.json.LightNestDevice;

/*default*/ final class SwitchStationListener implements DialogInterface.OnClickListener {
	private AccountActivity activity;
	
	/*default*/ SwitchStationListener(AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// selectedIndex must be a valid index into devices, or get throws.
		LightNestDevice device = activity.devices.get(activity.selectedIndex);
		Intent intent = new Intent("com.globalegrow.app.sammydress.action.ACTION_STATION_INFO_UPDATE");
		intent.putExtra("showLoading", true);
		intent.putExtra("device_id", device.getDeviceID());
		activity.context.sendBroadcast(intent);
		
		Intent homeIntent = new Intent(activity, HomeActivity.class);
		homeIntent.putExtra("appoint", 0);
		activity.context.startActivity(homeIntent);
		activity.finish();
	}
}
