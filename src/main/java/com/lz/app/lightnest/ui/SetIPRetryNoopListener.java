package com.lz.app.lightnest.ui;

import android.content.DialogInterface;

/**
 * Retry button listener that does nothing, so tapping it only dismisses the dialog and keeps the
 * IP screen open.
 */
final class SetIPRetryNoopListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
