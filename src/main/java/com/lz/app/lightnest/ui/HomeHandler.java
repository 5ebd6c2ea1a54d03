/*
 * Handles HomeActivity's messages. Message 1 broadcasts a network-error action. Message 2 runs
 * startWorker and posts itself again after five seconds, so it repeats.
 */
package com.lz.app.lightnest.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 主页handler
 */
/*default*/final class HomeHandler extends Handler {
	private HomeActivity activity;

	/*default*/HomeHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 显示网络失败的信息
			Intent networkIntent = new Intent(
					"com.globalegrow.app.sammydress.action.NETWORK_ERROR");
			activity.context.sendBroadcast(networkIntent);
			break;
		case 2:
			activity.startWorker();
			// A fresh Message is built because the message being handled is recycled once
			// handleMessage returns.
			msg = new Message();
			msg.what = 2;
			activity.handler.sendMessageDelayed(msg, 5000);
			break;
		default:
			break;
		}
	}
}
