package com.lz.app.lightnest.devices;

import android.content.DialogInterface;

final class BlacklistCancelListener implements DialogInterface.OnClickListener {

	BlacklistCancelListener(BlacklistItemClickListener outer) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
