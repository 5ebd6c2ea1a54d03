/*
 * Handles the server's reply to a password change for ForgetPasswordActivity. The info string in
 * the JSON body, compared ignoring case, picks the outcome. Success closes the screen. A wrong
 * code or an unknown user shows a toast and focuses the matching input. Any other value shows a
 * generic error.
 */
package com.lz.app.lightnest.ui;

import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码处理
 * Maps the server's info code to a message and moves focus to the field to fix.
 */
/*default*/ final class ChangePasswordHandler extends TextHttpResponseHandler {
	private ForgetPasswordActivity activity;

	/*default*/ ChangePasswordHandler(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Every transport or HTTP failure gets the same network-error toast, whatever the status
		// code.
		activity.toast.show(R.string.network_error, Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			JSONObject json = new JSONObject(responseString);
			// A reply without an info key is ignored: no toast is shown and the screen stays open.
			if (json.has("info")) {
				String info = json.getString("info");
				if ("pwdUpdate".equalsIgnoreCase(info)) {
					activity.toast.show(R.string.change_pwd_success, Toast.LENGTH_SHORT);
					activity.finish();
					// The animation is set right after finish, so the closing screen slides out to
					// the right.
					activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				} else if ("veriCodeError".equalsIgnoreCase(info)) {
					activity.toast.show(R.string.change_pwd_vericode_error, Toast.LENGTH_SHORT);
					activity.macInput.requestFocus();
				} else if ("userNotFond".equalsIgnoreCase(info)) {
					activity.toast.show(R.string.change_pwd_not_found_user, Toast.LENGTH_SHORT);
					activity.phoneInput.requestFocus();
				} else {
					activity.toast.show(R.string.change_pwd_error, Toast.LENGTH_SHORT);
				}
			}
		} catch (JSONException e) {
			// Unparseable replies are printed and told of as a failed change.
			e.printStackTrace();
			activity.toast.show(R.string.change_pwd_error, Toast.LENGTH_SHORT);
		}
	}
}
