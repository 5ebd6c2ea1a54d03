/*
 * Stores the index of the ticked item in SetPPOEActivity's selectedMode, which
 * PppoeTypeConfirmListener reads on confirm.
 */
package com.lz.app.lightnest.ui;

import android.content.DialogInterface;

/*
 * Menu item select listener
 */
/* default */final class PppoeTypeSelectListener implements DialogInterface.OnClickListener {
	private SetPPOEActivity activity;

	/* default */PppoeTypeSelectListener(SetPPOEActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedMode = which;

	}
}
