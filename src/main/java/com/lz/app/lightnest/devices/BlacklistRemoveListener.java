/*
 * Runs when the restore confirmation is accepted, asking the fragment that owns the blacklist
 * adapter to restore the device with the hardware address captured when the row was tapped.
 */
package com.lz.app.lightnest.devices;

import android.content.DialogInterface;

final class BlacklistRemoveListener implements DialogInterface.OnClickListener {

    private BlacklistItemClickListener parentListener;

	private final String hwaddr;

	BlacklistRemoveListener(BlacklistItemClickListener outer, String hwaddr) {
	    this.parentListener = outer;
		this.hwaddr = hwaddr;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    parentListener.adapter.owner.restoreDevice(hwaddr);
	}

}
