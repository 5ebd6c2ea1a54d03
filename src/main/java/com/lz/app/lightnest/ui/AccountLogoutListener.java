/*
 * Handles the logout confirmation: it tells other screens to close, clears stored preferences, and
 * then opens LoginActivity with the current user name filled in.
 */
package com.lz.app.lightnest.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class AccountLogoutListener implements DialogInterface.OnClickListener {

	private AccountActivity activity;

	AccountLogoutListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent closeIntent = new Intent();
		// NetworkChangeReceiver finishes its activity when it receives this action.
		closeIntent.setAction("com.globalegrow.app.sammydress.action.FINISH_ACTIVITY");
		activity.context.sendBroadcast(closeIntent);
		activity.prefs.clearPrefs(activity.context);
		
		Intent loginIntent = new Intent(activity, LoginActivity.class);
		loginIntent.putExtra("tel", activity.userName);
		activity.startActivity(loginIntent);
		activity.finish();
	}

}
