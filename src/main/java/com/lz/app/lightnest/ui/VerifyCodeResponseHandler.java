/*
 * Handles the reply to a verification-code request for ForgetPasswordActivity. A failure shows a
 * network-error toast. A successful reply is ignored without being parsed.
 */
package com.lz.app.lightnest.ui;

import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;

import org.apache.http.Header;

/**
 * 获取验证码回调
 * Handles the request for a verification code.
 */
/*default*/ final class VerifyCodeResponseHandler extends TextHttpResponseHandler {
	private ForgetPasswordActivity activity;

	/*default*/ VerifyCodeResponseHandler(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.toast.show(R.string.network_error, Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
	}
}
