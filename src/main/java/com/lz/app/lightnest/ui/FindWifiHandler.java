/*
 * Turns the network check's message into an action: 0 checks whether the stored device can be
 * bound, and 1 shows the network tip. Other values are ignored.
 */
package com.lz.app.lightnest.ui;

import android.os.Handler;
import android.os.Message;

/**
 * WiFi消息处理回调
 * Takes the result of FindWifiNetworkCheckTask.
 */
/*default*/ final class FindWifiHandler extends Handler {
	private FindWifiActivity activity;
	/*default*/ FindWifiHandler(FindWifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.checkDeviceBind(activity.deviceId);
			break;
		case 1:
			activity.showNetworkTip();
			break;
		}
	}
}
