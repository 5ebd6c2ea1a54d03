/*
 * Checks internet reachability through CommonUtils and posts code 0 (reachable) or 1 (unreachable)
 * to LoginActivity's handler. LoginHandler maps these codes to the device-bound check and to
 * showing the tip.
 */
package com.lz.app.lightnest.ui;

import android.os.Message;

import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.util.DebugLog;

final class NetworkRecheckRunnable implements Runnable {
	private LoginActivity activity;
	
	NetworkRecheckRunnable(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if(CommonUtils.isInternetReachable()) {
			DebugLog.log(LoginActivity.TAG, "result:network well!");
			Message msg = new Message();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		}
		else {
			DebugLog.log(LoginActivity.TAG, "result:network error!");
			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}
}
