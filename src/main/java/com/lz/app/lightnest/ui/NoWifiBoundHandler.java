package com.lz.app.lightnest.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Dispatches NoWifiBoundActivity's messages. Message 0 checks whether deviceId is bound, 1 shows
 * the tip, and 2 checks the network.
 */
final class NoWifiBoundHandler extends Handler {

	private NoWifiBoundActivity activity;

	NoWifiBoundHandler(NoWifiBoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.checkDeviceBound(activity.deviceId);
			break;
		case 1:
			activity.showTip();
			break;
		case 2:
			// Message 2 posts itself again 5000 ms later, so the network check repeats every five
			// seconds until the message is removed from the queue.
			activity.checkNetwork();
			msg = new Message();
			msg.what = 2;
			activity.handler.sendMessageDelayed(msg, 5000);
		default:
			break;
		}
	}
}
