/*
 * Validates the alias and password typed into ModifyAliasPasswdActivity. If they pass, it either
 * closes the screen when nothing changed or hands the new pair to saveWifiInfo. Each failed check
 * sets an error on its field, focuses that field and returns, so only the first problem is
 * reported.
 */
package com.lz.app.lightnest.ui;

import android.app.Activity;
import android.view.View;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.util.CommonUtils;

final class ModifyPasswordClickListener implements View.OnClickListener {
	private ModifyAliasPasswdActivity activity;
	
	ModifyPasswordClickListener(ModifyAliasPasswdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Both values are trimmed first, so leading or trailing whitespace is dropped and a
		// whitespace-only entry counts as empty.
		String alias = activity.aliasEdit.getText().toString().trim();
		String password = activity.pwdEdit.getText().toString().trim();
		
		//alias is null check
		if(alias == null || alias.equalsIgnoreCase("")) {
			activity.aliasEdit.setError(activity.resources.getString(R.string.input_tip_1));
			activity.aliasEdit.requestFocus();
			return;
		}
		if(!CommonUtils.hasNoSpace(alias)) {
			activity.aliasEdit.setError(activity.resources.getString(R.string.input_tip_14));
			activity.aliasEdit.requestFocus();
			return;
		}
		
		//password is null check
		if(password == null || password.equalsIgnoreCase("")) {
			activity.pwdEdit.setError(activity.resources.getString(R.string.input_tip_4));
			activity.pwdEdit.requestFocus();
			return;
		}
		//password is too short check
		if(password.length() < 8) {
			activity.pwdEdit.setError(activity.resources.getString(R.string.input_tip_15));
			activity.pwdEdit.requestFocus();
			return;
		}
		
		// When both values exactly match the current deviceSsid and devicePwd, nothing would
		// change, so the screen closes without saving.
		if(alias.equals(activity.deviceSsid) && password.equals(activity.devicePwd)) {
			((Activity)activity.context).finish();
		}
		else {
			activity.saveWifiInfo(alias, password);
		}
	}
}
