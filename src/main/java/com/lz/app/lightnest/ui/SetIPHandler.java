package com.lz.app.lightnest.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.lz.app.lightnest.R;

/**
 * Turns the IP setup result into UI changes for SetIPActivity. Message 0 hides the progress dialog
 * and closes the screen. Message 1 hides it and shows an error dialog.
 */
final class SetIPHandler extends Handler {

	SetIPActivity activity;

	SetIPHandler(SetIPActivity activity) {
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
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.context);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.network_error_pppoe);
			// Retry only dismisses the dialog and keeps the user on the screen. Exit is handled by
			// FinishActivityListener.
			builder.setPositiveButton(R.string.retry,
					new SetIPRetryNoopListener());
			builder.setNeutralButton(R.string.exit,
					new FinishActivityListener(this));
			builder.create().show();
			break;
		default:
			break;
		}
	}

}
