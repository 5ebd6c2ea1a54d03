/*
 * Toggles a station's timer from the state read when its page was built. For "true" it shows the
 * off icon and disables both time views; for any other value it shows the on icon and enables
 * them. It then asks the adapter to send the opposite state along with the station's on and off
 * times.
 */
package com.lz.app.lightnest.wifi;

import android.view.View;
import android.widget.TextView;

import com.lz.app.lightnest.R;

final class MoonModeClickListener implements View.OnClickListener {
	private StationPagerAdapter owner;
	private final String timeEnabledState;
	private final TextView moonView;
	private final TextView startTimeView;
	private final TextView endTimeView;
	private final String deviceId;
	private final String onTime;
	private final String offTime;
	
	MoonModeClickListener(final StationPagerAdapter owner,final String timeEnabledState,final TextView moonView,final TextView startTimeView,final TextView endTimeView,final String deviceId,final String onTime,final String offTime) {
		this.owner=owner;
		this.timeEnabledState=timeEnabledState;
		this.moonView=moonView;
		this.startTimeView=startTimeView;
		this.endTimeView=endTimeView;
		this.deviceId=deviceId;
		this.onTime=onTime;
		this.offTime=offTime;
	}
	
	@Override
	public final void onClick(final View view) {
		if(timeEnabledState.equals("true")){
			this.moonView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.moon_mode_off, 0, 0);
			this.startTimeView.setEnabled(false);
			this.endTimeView.setEnabled(false);
		}else{
			this.moonView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.moon_mode_on, 0, 0);
			this.startTimeView.setEnabled(true);
			this.endTimeView.setEnabled(true);
		}
		// toggleTimer inverts the passed state, so "true" sends enable "false". The changes above
		// happen before the server answers, and the reply handler shows a toast on failure and
		// asks for a station info reload either way.
		owner.toggleTimer(this.deviceId,timeEnabledState, this.onTime, this.offTime);
	}
}
