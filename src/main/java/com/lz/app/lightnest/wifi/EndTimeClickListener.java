/*
 * Opens a 24-hour time picker for the end-time view, preset to the hour and minute parsed from
 * onTime (0 for any part that fails to parse). It hands the picked time to an EndTimeSetListener
 * that carries the view, the device id and the unchanged offTime.
 */
package com.lz.app.lightnest.wifi;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

final class EndTimeClickListener implements View.OnClickListener{
	StationPagerAdapter owner;
	private final String onTime;
	private final TextView timeView;
	private final String deviceId;
	private final String offTime;
	
	EndTimeClickListener(final StationPagerAdapter owner,final String onTime,final TextView timeView,final String deviceId,final String offTime){
		this.owner=owner;
		this.onTime=onTime;
		this.timeView=timeView;
		this.deviceId=deviceId;
		this.offTime=offTime;
	}


	@Override
	public final void onClick(final View view) {
		
		new TimePickerDialog(this.owner.context,
		new EndTimeSetListener(this, this.timeView, this.deviceId, this.offTime)
		,StationPagerAdapter.parseTimeField(onTime,0)
		,StationPagerAdapter.parseTimeField(onTime,1)
		,true).show();
	}
	
}
