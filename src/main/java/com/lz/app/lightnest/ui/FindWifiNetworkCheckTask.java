package com.lz.app.lightnest.ui;

import android.os.Message;

import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.util.DebugLog;

/**
 * 检查网络是否正常
 * Makes a single reachability check with no retry, and reports 0 or 1 to FindWifiHandler.
 */
/*default*/ final class FindWifiNetworkCheckTask implements Runnable {
	private FindWifiActivity activity;

	/*default*/ FindWifiNetworkCheckTask(FindWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (CommonUtils.isInternetReachable()) {
			DebugLog.log(FindWifiActivity.TAG, "result:network well!");
			Message msg = new Message();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		} else {
			DebugLog.log(FindWifiActivity.TAG, "result:network error!");
			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}
}
