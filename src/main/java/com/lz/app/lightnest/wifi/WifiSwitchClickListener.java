/*
 * Handles a tap on a station's Wi-Fi switch, using the state and power read when its page was
 * built. Turning off goes through a confirmation dialog, while turning on happens at once. Either
 * path ends in toggleWifiSwitch, which sends the inverse of enabledState.
 */
package com.lz.app.lightnest.wifi;

import android.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lz.app.lightnest.R;

final class WifiSwitchClickListener implements View.OnClickListener {
	StationPagerAdapter owner;
	private final String enabledState;
	private final SeekBar qualityBar;
	private final TextView switchView;
	private final int iconIndex;
	private final String deviceId;
	private final int quality;
	
	WifiSwitchClickListener(final StationPagerAdapter owner,final String enabledState,final SeekBar qualityBar,final TextView switchView,final int iconIndex,final String deviceId,final int quality) {
		this.owner=owner;
		this.enabledState=enabledState;
		this.qualityBar=qualityBar;
		this.switchView=switchView;
		this.iconIndex=iconIndex;
		this.deviceId=deviceId;
		this.quality=quality;
	}
	
	@Override
	public final void onClick(final View view) {
		if(enabledState.equals("true")){
			// The confirm action sits on the negative button labelled sure. Cancel has no
			// listener, so it only closes the dialog.
			AlertDialog.Builder builder=new AlertDialog.Builder(owner.context);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.close_wifi_tip);
			builder.setNegativeButton(R.string.sure,new SwitchConfirmListener( this, this.qualityBar, this.switchView, this.iconIndex, this.deviceId, this.enabledState, this.quality));
			builder.setNeutralButton(R.string.cancel, null);
			builder.create().show();
		}else{
			qualityBar.setEnabled(true);
			// The icon and bar change before the server answers. After a failure the page is
			// reloaded as the station has it.
			this.switchView.setCompoundDrawablesWithIntrinsicBounds(null, owner.resources.getDrawable(owner.wifiOnIcons[this.iconIndex]), null, null); 
			// Any state other than "true" is inverted to "true" by toggleWifiSwitch. The power
			// sent is the value read when the page was built.
			this.owner.toggleWifiSwitch(this.deviceId,enabledState,this.quality);
		}
	}
}
