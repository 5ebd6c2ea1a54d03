package com.lz.app.lightnest.ui;

import android.app.Activity;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to an alias or password change.
 */
final class ModifyAliasResponseHandler extends TextHttpResponseHandler {

	private ModifyAliasPasswdActivity activity;

	ModifyAliasResponseHandler(ModifyAliasPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		activity.toaster.show(R.string.network_error, Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		// A null body, a body that is not JSON, one without "set" or any other value of "set"
		// falls through to the option error toast.
		if (responseString != null) {
			try {
				JSONObject respObj = new JSONObject(responseString);
				String set = respObj.getString("set");
				if ("success".equals(set)) {
					((Activity) activity.context).finish();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		activity.toaster.show(R.string.option_error, Toast.LENGTH_SHORT);
	}

}
