package com.lz.app.lightnest.ui;

import android.content.DialogInterface;

/*default*/ final class FinishActivityListener implements
		DialogInterface.OnClickListener {
	/**
	 * Dialog button that closes the screen owned by the given SetIPHandler.
	 */
	private SetIPHandler handler;
	
	/*default*/ FinishActivityListener(SetIPHandler handler) {
		this.handler = handler;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Finishes the activity held by the handler, not the dialog's own context.
		handler.activity.finish();
	}
}
