/*
 * Dispatches LoginActivity's message codes. Code 0 starts the device-bound check for the
 * activity's deviceId and code 1 shows the tip, matching what NetworkRecheckRunnable posts. Code 2
 * runs checkQwifi and then posts code 2 again five seconds later, so the check keeps repeating for
 * as long as that pending message stays queued.
 */
package com.lz.app.lightnest.ui;

import android.os.Handler;
import android.os.Message;

import com.lz.app.lightnest.util.DebugLog;

final class LoginHandler extends Handler {
	private LoginActivity activity;
	
	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			activity.checkDeviceBound(activity.deviceId);
			break;
		case 1:
			activity.showTip();
			break;
		case 2:
			DebugLog.log(LoginActivity.TAG, "result:update");
			activity.checkQwifi();
			Message msg1 = new Message();
			msg1.what = 2;
			activity.handler.sendMessageDelayed(msg1, 5000);
			break;
		default:
			break;
		}
	}
}
