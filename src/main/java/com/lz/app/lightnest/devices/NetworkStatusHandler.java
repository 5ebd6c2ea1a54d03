/*
 * Turns NetworkCheckTask's result codes into layout switches on SettingsFragment, running on the
 * looper of the thread that created the handler.
 */
package com.lz.app.lightnest.devices;

import android.os.Handler;
import android.os.Message;

final class NetworkStatusHandler extends Handler {

	private SettingsFragment fragment;

	NetworkStatusHandler(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	// 0: network reachable, 1: network unreachable
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.showSettingRoot();
			break;
		case 1:
			fragment.showNetworkError();
			break;
		default:
			break;
		}
	}

}
