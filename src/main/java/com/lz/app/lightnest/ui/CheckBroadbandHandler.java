/*
 * Callback for SetPPOEActivity's broadband config request; onFailure and onSuccess differ only in
 * their log label.
 */
package com.lz.app.lightnest.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.util.DebugLog;

import org.apache.http.Header;

/**
 * 设置宽带回调
 * The server's answer is only logged. Both outcomes move the setup on.
 */
/*default*/ final class CheckBroadbandHandler extends TextHttpResponseHandler {
	private SetPPOEActivity activity;

	/*default*/ CheckBroadbandHandler(SetPPOEActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String result, Throwable e) {
		DebugLog.log("SetPPOEActivity", "checkBroadBandConfig FAILED,RESULT:" + result
				+ ",STATUSccODE:" + statusCode);
		// No retry or message is shown here, so a network error never blocks the setup flow.
		activity.proceedToNextStep();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String result) {
		DebugLog.log("SetPPOEActivity", "checkBroadBandConfig SUCCEED,RESULT:" + result
				+ ",STATUSccODE:" + statusCode);
		activity.proceedToNextStep();
	}

}
