/*
 * Opens a 24-hour time picker for the start-time view, preset to the hour and minute parsed from
 * offTime (0 for any part that fails to parse). It hands the picked time to a StartTimeSetListener
 * that carries the view, the device id and the unchanged onTime.
 */
package com.lz.app.lightnest.wifi;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

final class  StartTimeClickListener implements View.OnClickListener {
	StationPagerAdapter owner;
	private final String offTime;
	private final TextView timeView;
	private final String deviceId;
	private final String onTime;
	
	StartTimeClickListener(final StationPagerAdapter owner,final String offTime,final TextView timeView,final String deviceId,final String onTime){
		this.owner=owner;
		this.offTime=offTime;
		this.timeView=timeView;
		this.deviceId=deviceId;
		this.onTime=onTime;
	}
	
	@Override
	public final void onClick(final View view) {
		new TimePickerDialog(this.owner.context,new StartTimeSetListener(this, this.timeView, this.deviceId, this.onTime),StationPagerAdapter.parseTimeField(offTime,0),StationPagerAdapter.parseTimeField(offTime,1),true).show();
	}
	
}
