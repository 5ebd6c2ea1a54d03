/*
 * Shows the picked time as zero-padded "HH:mm" (7 and 5 give "07:05") and sends it as the
 * station's on time, keeping offTime. Passing "false" makes toggleTimer send enable "true", so
 * picking a time also turns the timer on.
 */
package com.lz.app.lightnest.wifi;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private EndTimeClickListener owner;
	private final TextView timeView;
	private final String deviceId;
	private final String offTime;
	
	EndTimeSetListener(final EndTimeClickListener owner,final TextView timeView,final String deviceId,final String offTime) {
		this.owner=owner;
		this.timeView=timeView;
		this.deviceId=deviceId;
		this.offTime=offTime;
	}
	
	@Override
	public final void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
		String time=StationPagerAdapter.padTimeUnit(hourOfDay)+":"+StationPagerAdapter.padTimeUnit(minute);
		this.timeView.setText(time);
		owner.owner.toggleTimer(deviceId, "false", time, this.offTime);
	}
}
