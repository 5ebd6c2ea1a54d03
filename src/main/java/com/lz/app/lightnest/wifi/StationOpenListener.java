/*
 * Click handler that opens SetStationInfoActivity for one station. It passes the station's list
 * position, alias and device id as extras, plus the owning pager adapter's master device id when
 * that id is set.
 */
package com.lz.app.lightnest.wifi;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lz.app.lightnest.ui.SetStationInfoActivity;

final class StationOpenListener implements View.OnClickListener {
	private int position;
	private StationPagerAdapter owner;
	private Context context;
	private String deviceId;
	private String alias;

	public StationOpenListener(StationPagerAdapter owner,Context context, int position, String deviceId, String alias) {
		this.owner = owner;
		this.context = context;
		this.position = position;
		this.deviceId = deviceId;
		this.alias = alias;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.context, SetStationInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("position", this.position);
		intent.putExtra("alias", this.alias);
		intent.putExtra("deviceID", this.deviceId);
		
		// The master id is read from the owner at click time, so a value set after construction is
		// still used. A null or empty id leaves the extra out entirely.
		if (owner.masterDeviceId!=null && !owner.masterDeviceId.equals(""))				
			intent.putExtra("masterDeviceID", this.owner.masterDeviceId);
		
		this.context.startActivity(intent);
	}
}
