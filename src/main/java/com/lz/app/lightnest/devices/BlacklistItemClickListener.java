/*
 * Shows a confirmation dialog when a blacklisted row's icon is tapped. Confirming passes the row's
 * hardware address to BlacklistRemoveListener, which restores the device through the adapter's
 * owner.
 */
package com.lz.app.lightnest.devices;

import android.app.AlertDialog;
import android.view.View;

import com.lz.app.lightnest.R;

final class BlacklistItemClickListener implements View.OnClickListener {

	private final String hwaddr;

	/**
	 * Package-visible so BlacklistRemoveListener can reach the owning fragment through it.
	 */
	BlacklistAdapter adapter;

	BlacklistItemClickListener(BlacklistAdapter adapter, String hwaddr) {
		this.adapter = adapter;
		this.hwaddr = hwaddr;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
		builder.setTitle(adapter.context.getString(R.string.app_name));
		builder.setMessage(adapter.context.getString(R.string.confirm_hf));
		// The confirm action sits on the negative button, cancel on the positive one.
		builder.setNegativeButton(adapter.context.getString(R.string.dialog_ok),
				new BlacklistRemoveListener(this, hwaddr));
		builder.setPositiveButton(adapter.context.getString(R.string.dialog_cancel),
				new BlacklistCancelListener());
		builder.create().show();
	}

}
