/*
 * Handles a tap on a connected device's blacklist icon by showing a confirmation dialog.
 * Confirming hands the captured hardware address and hostname to AddToBlacklistConfirmListener,
 * which blocks the device through the fragment that owns the adapter.
 */
package com.lz.app.lightnest.devices;

import android.app.AlertDialog;
import android.view.View;

import com.lz.app.lightnest.R;

final class AddToBlacklistClickListener implements View.OnClickListener {

	private final String hwaddr;

	private final String hostname;

	/**
	 * Package-visible so the confirm listener can reach the adapter's owner fragment through it.
	 */
	ConnectedDeviceAdapter adapter;

	AddToBlacklistClickListener(ConnectedDeviceAdapter adapter, String hwaddr, String hostname) {
		this.adapter = adapter;
		this.hwaddr = hwaddr;
		this.hostname = hostname;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		builder.setTitle(adapter.context.getString(R.string.app_name));
		builder.setMessage(adapter.context.getString(R.string.confirm_add_to_blacklist));
		// The confirm action sits on the negative button, cancel on the positive one.
		builder.setNegativeButton(adapter.context.getString(R.string.dialog_ok),
				new AddToBlacklistConfirmListener(this, hwaddr, hostname));
		builder.setPositiveButton(adapter.context.getString(R.string.dialog_cancel),
				new AddToBlacklistCancelListener());
		builder.create().show();
	}

}
