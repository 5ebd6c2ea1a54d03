package com.lz.app.lightnest.ui;

import android.os.Message;

import com.lz.app.lightnest.util.CommonUtils;

final class NetworkCheckRunnable implements Runnable {

	private WifiDetectClickListener owner;
	
	NetworkCheckRunnable(WifiDetectClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// retryCount belongs to the activity and is not reset here. Starting from 1, it allows 10
		// attempts (1 through 10).
		while (owner.activity.retryCount <= 10) {
			if (CommonUtils.isInternetReachable()) {
				Message msg = new Message();
				msg.what = 0;
				owner.activity.handler.sendMessage(msg);
				return;
			} else {
				owner.activity.retryCount++;
			}
		}
		// Reached only after every attempt failed.
		Message msg = new Message();
		msg.what = 1;
		owner.activity.handler.sendMessage(msg);
	}

}
