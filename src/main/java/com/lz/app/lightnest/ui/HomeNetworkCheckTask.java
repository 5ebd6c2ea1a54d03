/*
 * Tests internet reachability through CommonUtils and reports the outcome to HomeActivity's
 * handler as message code 0 for reachable or 1 for unreachable, so the result is handled on the
 * thread that owns that handler rather than the one running this task.
 */
package com.lz.app.lightnest.ui;

import android.os.Message;

import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.util.DebugLog;

final class HomeNetworkCheckTask implements Runnable {
	private HomeActivity activity;
	
	HomeNetworkCheckTask(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if(CommonUtils.isInternetReachable()) {
			DebugLog.log(HomeActivity.TAG, "result:network well!");
			Message msg = new Message();
			msg.what = 0;
			activity.handler.sendMessage(msg);
		}
		else {
			DebugLog.log(HomeActivity.TAG, "result:network error!");
			Message msg = new Message();
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}
}
