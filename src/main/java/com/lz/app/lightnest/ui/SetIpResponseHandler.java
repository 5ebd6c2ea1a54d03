/*
 * Callback for SetIPActivity's IP settings request that ignores the status and body, and calls
 * proceedToNextStep from both outcomes.
 */
package com.lz.app.lightnest.ui;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * IP设置回调
 * The step always advances once the request ends.
 */
/*default*/ final class SetIpResponseHandler extends
		TextHttpResponseHandler {
	private SetIPActivity activity;

	/*default*/ SetIpResponseHandler(SetIPActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String response, Throwable error) {
		// The failure is not reported to the user; the next step runs just as it does on success.
		activity.proceedToNextStep();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		activity.proceedToNextStep();
	}
}
