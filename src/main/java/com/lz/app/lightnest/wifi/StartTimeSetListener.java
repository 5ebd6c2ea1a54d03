/*
 * Shows the picked time as zero-padded "HH:mm" (9 and 30 give "09:30") and sends it as the
 * station's off time, keeping onTime. Passing "false" makes toggleTimer send enable "true", so
 * picking a time also turns the timer on.
 */
package com.lz.app.lightnest.wifi;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private StartTimeClickListener owner;
	private final TextView timeView;
	private final String deviceId;
	private final String onTime;
	
	StartTimeSetListener(final StartTimeClickListener owner,final TextView timeView,final String deviceId,final String onTime) {
		this.owner=owner;
		this.timeView=timeView;
		this.deviceId=deviceId;
		this.onTime=onTime;
	}
	
	@Override
	public final void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
		String time=StationPagerAdapter.padTimeUnit(hourOfDay)+":"+StationPagerAdapter.padTimeUnit(minute);
		timeView.setText(time);
		this.owner.owner.toggleTimer(this.deviceId, "false", this.onTime, time);
	}
}
