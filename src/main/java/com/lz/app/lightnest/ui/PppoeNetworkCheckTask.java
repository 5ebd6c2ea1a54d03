/*
 * Polls internet reachability for SetPPOEActivity. It sends PppoeHandler message 0 on the first
 * success, or message 1 once retryCount passes 10.
 */
package com.lz.app.lightnest.ui;

import android.os.Message;

import com.lz.app.lightnest.util.CommonUtils;

/**
 * PPPOE网络检查Runnable
 */

/*default*/ final class PppoeNetworkCheckTask implements Runnable {
	private SetPPOEActivity activity;

	/*default*/ PppoeNetworkCheckTask(SetPPOEActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// There is no pause between checks, so the retries pass quickly.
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
