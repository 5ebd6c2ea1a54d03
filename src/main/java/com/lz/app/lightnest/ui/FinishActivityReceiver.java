package com.lz.app.lightnest.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the home screen on the FINISH_ACTIVITY broadcast.
 */
final class FinishActivityReceiver extends BroadcastReceiver {
	private HomeActivity activity;

	FinishActivityReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.globalegrow.app.sammydress.action.FINISH_ACTIVITY".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
