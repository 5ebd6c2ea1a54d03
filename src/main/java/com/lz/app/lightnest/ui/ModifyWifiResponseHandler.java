package com.lz.app.lightnest.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.util.DebugLog;

import org.apache.http.Header;

/**
 * Response handler for the Wi-Fi settings upload. It only logs failures, with the body and status
 * code. Success is ignored, so the screen gets no feedback from this handler either way.
 */
final class ModifyWifiResponseHandler extends TextHttpResponseHandler {
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		DebugLog.log(
				ModityWifiPwdActivity.TAG,
				"setWifiInfo failed,responseString:" + responseString
						+ ",statusCode:" + statusCode);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
	}

}
