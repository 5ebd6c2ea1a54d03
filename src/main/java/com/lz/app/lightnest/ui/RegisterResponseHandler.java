package com.lz.app.lightnest.ui;

import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;

import org.apache.http.Header;

/**
 * Handles the HTTP request made during registration. A failure shows a network error toast and
 * enables the user name input again. Success does nothing here.
 */
final class RegisterResponseHandler extends TextHttpResponseHandler {

	private RegisterActivity activity;

	RegisterResponseHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		activity.toast.show(R.string.network_error, Toast.LENGTH_SHORT);
		// The number locked for the request can be corrected and sent again.
		activity.userNameInput.setEnabled(true);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
	}

}
