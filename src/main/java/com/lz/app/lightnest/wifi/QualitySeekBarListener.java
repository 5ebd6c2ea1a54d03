/*
 * Snaps the power slider to steps of 25 while it moves and keeps the value in the adapter's shared
 * quality field. On release it picks the matching power icon and sends the new power.
 */
package com.lz.app.lightnest.wifi;

import android.widget.SeekBar;
import android.widget.TextView;

final class QualitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private StationPagerAdapter owner;
	private final String enabledState;
	private final TextView switchView;
	private final String deviceId;

	QualitySeekBarListener(final StationPagerAdapter owner,final String enabledState,final TextView switchView,final String deviceId) {
		this.owner=owner;
		this.enabledState=enabledState;
		this.switchView=switchView;
		this.deviceId=deviceId;
	}
	
	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		//按25为一档取整
		owner.quality = progress/25;
		owner.quality =  owner.quality * 25;
		// Integer division floors, so 63 becomes 2 and then 50. Writing 50 back calls this method
		// again with a value already on a step, so the value stays.
		seekBar.setProgress(owner.quality);
	}
	
	@Override
	public final void onStartTrackingTouch(final SeekBar arg0) {
		
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar arg0) {
		int iconIndex=0;
		// On snapped values, 100 gives icon 3, 75 gives 2, 50 gives 1, and 25 or 0 give 0.
		if(owner.quality>75){
			iconIndex=3;
		}else if(owner.quality>50){
			iconIndex=2;
		}else if(owner.quality>25){
			iconIndex=1;
		}else {
			iconIndex=0;
		}
		
		int quality=owner.quality;
		if(enabledState.equals("true")){
			this.switchView.setCompoundDrawablesWithIntrinsicBounds(null, owner.resources.getDrawable(owner.wifiOnIcons[iconIndex]), null, null);
		}else{
			this.switchView.setCompoundDrawablesWithIntrinsicBounds(null, owner.resources.getDrawable(owner.wifiOffIcons[iconIndex]), null, null);  
		}
		// At 0 only the icon changes and no request is sent. Otherwise "false" makes
		// toggleWifiSwitch send switchStatus "true" with the snapped power.
		if(quality>0){
			owner.toggleWifiSwitch(this.deviceId,"false",quality);
		}
	}
	
	
}
