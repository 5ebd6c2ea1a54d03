/*
 * A Runnable that passes the stored context and the network_error string resource to
 * ToastHelper.show when run.
 */
package com.lz.app.lightnest.util;

import android.content.Context;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.view.ToastHelper;

final class NetworkErrorTask implements Runnable {
	private final Context context;

	NetworkErrorTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		ToastHelper.show(context, R.string.network_error);
	}
}
