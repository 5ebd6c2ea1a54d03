/*
 * Checks internet reachability off the main thread and reports the result to SettingsFragment's
 * handler, which switches the visible layout. It sends message 0 when the network is reachable and
 * 1 when it is not.
 */
package com.lz.app.lightnest.devices;

import android.os.Message;

import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.util.DebugLog;

final class NetworkCheckTask implements Runnable {

	private SettingsFragment fragment;

	NetworkCheckTask(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		boolean isNetworkAvailable = CommonUtils.isInternetReachable();
		if (isNetworkAvailable) {
			DebugLog.log(SettingsFragment.TAG, "result:network well!");
			Message wellMsg = new Message();
			wellMsg.what = 0;
			// Posting through the handler moves the layout change from this worker thread onto the
			// handler's thread.
			fragment.handler.sendMessage(wellMsg);
		} else {
			DebugLog.log(SettingsFragment.TAG, "result:network error!");
			Message errorMsg = new Message();
			errorMsg.what = 1;
			fragment.handler.sendMessage(errorMsg);
		}
	}

}
