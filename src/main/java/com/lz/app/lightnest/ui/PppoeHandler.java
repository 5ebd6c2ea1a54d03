/*
 * Handles the PPPoE network check result for SetPPOEActivity. Message 0 dismisses the progress
 * dialog and closes the screen. Message 1 dismisses it and shows an error dialog with retry and
 * exit.
 */
package com.lz.app.lightnest.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.lz.app.lightnest.R;

/*
 * Message Handler
 */
/*default*/ final class PppoeHandler extends Handler {
	/**
	 * Left package-visible so ExitPppoeDialogListener can finish the activity.
	 */
	SetPPOEActivity activity;

	/*default*/ PppoeHandler(SetPPOEActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.dismissProgressDialog();
			activity.finish();
			break;
		case 1:
			activity.dismissProgressDialog();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.network_error_pppoe);
			// Retry only closes the dialog and leaves the screen open.
			builder.setPositiveButton(R.string.retry, new DoNothingListener(this));
			builder.setNeutralButton(R.string.exit, new ExitPppoeDialogListener(this));
			builder.create().show();
			break;
		}
	}
}
