package com.lz.app.lightnest.ui;

import android.view.View;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.util.CommonUtils;

/**
 * Validates the SSID and password fields before calling saveWifiPwd. The checks run in order, and
 * the first one that fails puts an error on its field, focuses that field and stops. Both values
 * are trimmed first, so input made only of spaces counts as empty.
 */
final class ModifyWifiSaveListener implements View.OnClickListener {

	private ModityWifiPwdActivity activity;

	ModifyWifiSaveListener(ModityWifiPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String ssid = activity.ssidEdit.getText().toString().trim();
		String pwd = activity.pwdEdit.getText().toString().trim();
		if (ssid == null || ssid.equalsIgnoreCase("")) {
			activity.ssidEdit
					.setError(activity.resources.getString(R.string.input_tip_1));
			activity.ssidEdit.requestFocus();
			return;
		}
		if (!CommonUtils.hasNoSpace(ssid)) {
			activity.ssidEdit
					.setError(activity.resources.getString(R.string.input_tip_14));
			activity.ssidEdit.requestFocus();
			return;
		}
		if (pwd == null || pwd.equalsIgnoreCase("")) {
			activity.pwdEdit
					.setError(activity.resources.getString(R.string.input_tip_4));
			activity.pwdEdit.requestFocus();
			return;
		}
		// Passwords shorter than 8 characters are rejected: "abc12345" (8 characters) passes and
		// "abc1234" (7 characters) fails. No upper limit is checked.
		if (pwd.length() < 8) {
			activity.pwdEdit.setError(activity.resources
					.getString(R.string.input_tip_15));
			activity.pwdEdit.requestFocus();
			return;
		}
		activity.saveWifiPwd(ssid, pwd);
	}

}
