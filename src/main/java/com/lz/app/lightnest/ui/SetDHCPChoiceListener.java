package com.lz.app.lightnest.ui;

import android.content.DialogInterface;

/**
 * Stores the index of the option tapped in the connection-mode choice dialog in selectedMode,
 * where SetDHCPNextListener reads it later.
 */
final class SetDHCPChoiceListener implements DialogInterface.OnClickListener {

	private SetDHCPActivity activity;

	SetDHCPChoiceListener(SetDHCPActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.selectedMode = which;
	}

}
