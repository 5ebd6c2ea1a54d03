/*
 * Runs when the user confirms turning a station's Wi-Fi off. It locks the power slider, shows the
 * off icon for the captured power level and asks the adapter to send the change.
 */
package com.lz.app.lightnest.wifi;

import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.TextView;

final class SwitchConfirmListener implements DialogInterface.OnClickListener {
	private WifiSwitchClickListener owner;
	private final SeekBar qualityBar;
	private final TextView switchView;
	private final int iconIndex;
	private final String deviceId;
	private final String enabledState;
	private final int quality;
	
	SwitchConfirmListener(final WifiSwitchClickListener owner, final SeekBar qualityBar, final TextView switchView, final int iconIndex, final String deviceId, final String enabledState, final int quality) {
		this.owner=owner;
		this.qualityBar=qualityBar;
		this.switchView=switchView;
		this.iconIndex=iconIndex;
		this.deviceId=deviceId;
		this.enabledState=enabledState;
		this.quality=quality;
	}
	
	@Override
	public final void onClick(final DialogInterface arg0, final int arg1) {
		qualityBar.setEnabled(false);
		// The icon and bar change before the request returns; a failure reloads the page.
		this.switchView.setCompoundDrawablesWithIntrinsicBounds(null, owner.owner.resources.getDrawable(owner.owner.wifiOffIcons[this.iconIndex]), null, null);
		// Built only in the "true" branch of WifiSwitchClickListener, so toggleWifiSwitch inverts
		// "true" and sends switchStatus "false" with the captured power.
		owner.owner.toggleWifiSwitch(this.deviceId,enabledState,this.quality);
	}
}
