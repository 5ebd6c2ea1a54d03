/*
 * Runs when the blacklist confirmation is accepted, asking the fragment that owns the
 * connected-device adapter to block the device, using the address and hostname captured when the
 * row was tapped.
 */
package com.lz.app.lightnest.devices;

import android.content.DialogInterface;

final class AddToBlacklistConfirmListener implements DialogInterface.OnClickListener {

    private AddToBlacklistClickListener parentListener;

	private final String hwaddr;

	private final String hostname;

	AddToBlacklistConfirmListener(AddToBlacklistClickListener outer, String hwaddr, String hostname) {
	    this.parentListener = outer;
		this.hwaddr = hwaddr;
		this.hostname = hostname;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    parentListener.adapter.owner.blockDevice(hwaddr, hostname);
	}

}
