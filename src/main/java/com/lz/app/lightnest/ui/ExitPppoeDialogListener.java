/*
 * Closes SetPPOEActivity, reached through the handler, when the exit button of PppoeHandler's
 * error dialog is clicked.
 */
package com.lz.app.lightnest.ui;

import android.content.DialogInterface;

/**
 * PPPOE错误退出
 */
/* default */final class ExitPppoeDialogListener implements DialogInterface.OnClickListener {
	private PppoeHandler handler;

	/* default */ExitPppoeDialogListener(PppoeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();

	}
}
