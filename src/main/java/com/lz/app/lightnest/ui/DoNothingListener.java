/*
 * Click listener that does nothing, so the button only closes the dialog; PppoeHandler uses it for
 * retry.
 */
package com.lz.app.lightnest.ui;

import android.content.DialogInterface;

/**
 * 什么都不做
 */
/* default */final class DoNothingListener implements DialogInterface.OnClickListener {
	/* default */DoNothingListener(PppoeHandler handler) {
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
