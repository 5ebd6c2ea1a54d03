/*
 * Finishes the activity held by the given SetIPHandler when the dialog button is clicked,
 * whichever button it is.
 */
package com.lz.app.lightnest.ui;

import android.content.DialogInterface;

/*default*/ final class FinishActivityListener implements
		DialogInterface.OnClickListener {
	private SetIPHandler handler;
	
	/*default*/ FinishActivityListener(SetIPHandler handler) {
		this.handler = handler;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
