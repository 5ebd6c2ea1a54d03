/*
 * Dialog button listener for LoginActivity: when built with shouldNavigate true, a click opens the
 * setup screen that matches the activity's connectionType, and when built with false it does
 * nothing. The static IP and PPPoE screens also receive startwhich 1 and the activity's
 * checkResult under requestString, while the DHCP screen gets no extras.
 */
package com.lz.app.lightnest.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.lz.app.lightnest.R;

final class SetupTypeClickListener implements DialogInterface.OnClickListener {
	private LoginActivity activity;
	private final boolean shouldNavigate;
	
	SetupTypeClickListener(LoginActivity activity, boolean shouldNavigate) {
		this.activity = activity;
		this.shouldNavigate = shouldNavigate;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so every dialog button this listener is attached to
		// behaves the same.
		if(shouldNavigate) {
        	// connectionType must be non-null. Values other than "dhcp", "ip" or "pppoe" open no
        	// screen, but the transition still runs.
        	if(activity.connectionType.equals("dhcp")) { //dhcp
        		activity.startActivity(new Intent(activity.context, SetDHCPActivity.class));
        	}
        	else if(activity.connectionType.equals("ip")) { //static ip
        		Intent intent = new Intent(activity.context, SetIPActivity.class);
        		intent.putExtra("startwhich", 1);
        		intent.putExtra("requestString", activity.checkResult);
        		activity.startActivity(intent);
        	}
        	else if(activity.connectionType.equals("pppoe")) { //adsl(pppoe)
        		Intent intent = new Intent(activity.context, SetPPOEActivity.class);
        		intent.putExtra("startwhich", 1);
        		intent.putExtra("requestString", activity.checkResult);
        		activity.startActivity(intent);
        	}
        	activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
}
