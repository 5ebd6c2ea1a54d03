/*
 * Sends the reboot request through SettingsFragment.restartDevice once the user confirms the
 * reboot dialog.
 */
package com.lz.app.lightnest.devices;

import android.content.DialogInterface;

final class RebootClickListener implements DialogInterface.OnClickListener {

    private SettingsFragment fragment;

    RebootClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.restartDevice();
    }

}
