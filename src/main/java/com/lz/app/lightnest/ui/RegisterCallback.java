package com.lz.app.lightnest.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.callback.ResultCallback;

import org.json.JSONObject;

/**
 * Interprets the registration server's reply for RegisterActivity, after first hiding the progress
 * dialog. An "info" value of "userDuplcate" shows a dialog that returns focus to the user name
 * field. "userInsert" shows a success toast and moves to LoginActivity with the user name and
 * password. Other info values do nothing more. Unparsable bodies and request errors show
 * register_tip_3.
 */
final class RegisterCallback implements ResultCallback {

	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String response) {
		activity.dismissProgressDialog();
		try {
			JSONObject respJsonObject = new JSONObject(response);
			String info = respJsonObject.getString("info");
			// The comparison is exact, including the spelling "userDuplcate".
			if ("userDuplcate".equals(info)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity.context);
				builder.setTitle(R.string.user_register);
				builder.setMessage(R.string.register_tip_2);
				builder.setNegativeButton(R.string.sure,
						new RegisterDuplicateDialogListener(this));
				builder.create().show();
			} else if ("userInsert".equals(info)) {
				activity.toast
						.show(R.string.register_tip_1, Toast.LENGTH_SHORT);
				Intent intent = new Intent(activity.context,
						LoginActivity.class);
				// CLEAR_TOP brings back an existing LoginActivity in the task and closes the
				// screens above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("userName", activity.userName);
				intent.putExtra("pwd", activity.password);
				activity.startActivity(intent);
				activity.finish();
				activity.overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.toast.show(R.string.register_tip_3, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public final void onError(String errorMessage) {
		activity.dismissProgressDialog();
		activity.toast.show(R.string.register_tip_3, Toast.LENGTH_SHORT);
	}

}
