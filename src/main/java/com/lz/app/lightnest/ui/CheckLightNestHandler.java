/*
 * Handles the bind-check reply for FindWifiActivity. A parsed reply stores the device id, SSID and
 * connection type in the activity. Its info field then either starts the scan thread or shows the
 * network tip. A failed request, a null parse or malformed JSON resets the status text and allows
 * scanning again.
 */
package com.lz.app.lightnest.ui;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.util.DebugLog;
import com.lz.app.lightnest.json.LightNestBindOne;

import org.apache.http.Header;

/**
 * 检查能否绑定回调
 * Handles the device's reply to the "can it be bound" check.
 */
/*default*/ final class CheckLightNestHandler extends
		TextHttpResponseHandler {
	private FindWifiActivity activity;

	/*default*/ CheckLightNestHandler(FindWifiActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String result, Throwable e) {

		DebugLog.log(FindWifiActivity.TAG, "check_lightnest:" + result);
		// Resetting to the first tip and allowing a new scan lets the user try again.
		activity.statusText = activity.resources.getString(R.string.wifi_tip_1);
		activity.setCanScan(true);
		activity.updateScanResult();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String result) {
		DebugLog.log(FindWifiActivity.TAG, "check_lightnest:" + result);
		// The raw reply is kept because WifiTypeConfirmListener passes it on to the IP and PPPoE
		// setup screens.
		activity.checkResult = result;
		try {
			LightNestBindOne bindOne = activity.gson.fromJson(result, LightNestBindOne.class);
			if (bindOne != null) {
				activity.deviceId = bindOne.getDeviceID();
				activity.deviceSsid = bindOne.getSsid();
				activity.connectionType = bindOne.getType();
				// Any other info value keeps the stored fields but starts nothing and does not
				// re-enable scanning.
				if ("InterNetConnected".equals(bindOne.getInfo())) {
					activity.startScanThread();
				} else if ("InterNetNotConnected".equals(bindOne.getInfo())) {
					activity.showNetworkTip();
				}
			} else {
				activity.statusText = activity.resources.getString(R.string.wifi_tip_1);
				activity.setCanScan(true);
				activity.updateScanResult();
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			activity.statusText = activity.resources.getString(R.string.wifi_tip_1);
			activity.setCanScan(true);
			activity.updateScanResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
