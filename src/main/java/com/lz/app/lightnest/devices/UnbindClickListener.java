/*
 * Sends the unbind request through SettingsFragment.unbindDevice once the user confirms the unbind
 * dialog.
 */
package com.lz.app.lightnest.devices;

import android.content.DialogInterface;

final class UnbindClickListener implements DialogInterface.OnClickListener {

    private SettingsFragment fragment;

    UnbindClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.unbindDevice();
    }

}
