/*
 * Polls internet reachability for SetIPActivity. It sends message 0 on the first success, or
 * message 1 once retryCount passes 10.
 */
package com.lz.app.lightnest.ui;

import android.os.Message;

import com.lz.app.lightnest.util.CommonUtils;

/**
 * IP模式设置网络检查线程
 */
/*default*/ final class IpNetworkCheckTask implements Runnable {
	private SetIPActivity activity;

	/*default*/ IpNetworkCheckTask(SetIPActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The checks run back to back with no pause between them, while retryCount stays at 10 or
		// below.
		while (activity.retryCount <= 10) {
			if (CommonUtils.isInternetReachable()) {
				Message msg = new Message();
				msg.what = 0;
				activity.handler.sendMessage(msg);
				break;
			}
			activity.retryCount++;
		}
		if (activity.retryCount > 10) {
			// Resetting to 1 gives the next run a fresh set of tries.
			activity.retryCount = 1;
			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}
}
