package com.lz.app.lightnest.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing, so tapping the button only dismisses the dialog.
 */
final class ModifyWifiIgnoreListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
