package com.lz.app.lightnest.ui;

import android.os.Message;

import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.util.DebugLog;

/**
 * Background task that runs one internet reachability check and posts the result to
 * NoWifiBoundActivity's handler. Message 0 leads to the bound-device check and message 1 leads to
 * showing the tip.
 */
final class NetworkStatusRunnable implements Runnable {

	private NoWifiBoundActivity activity;

	NetworkStatusRunnable(NoWifiBoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (CommonUtils.isInternetReachable()) {
			DebugLog.log(NoWifiBoundActivity.TAG, "result:network well!");
			Message msg = new Message();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		} else {
			DebugLog.log(NoWifiBoundActivity.TAG, "result:network error!");
			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}
}
