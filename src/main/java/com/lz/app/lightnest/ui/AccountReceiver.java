/*
 * Holds the AccountActivity it was created with and calls its loadUserInfo only for an UPDATE_UI
 * intent. Any other action is ignored.
 */
package com.lz.app.lightnest.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the account's stored info on the UPDATE_UI broadcast.
 */
final class AccountReceiver extends BroadcastReceiver {
	private AccountActivity activity;

	AccountReceiver(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.globalegrow.app.sammydress.action.UPDATE_UI".equals(intent.getAction())) {
			activity.loadUserInfo();
		}
	}
}
