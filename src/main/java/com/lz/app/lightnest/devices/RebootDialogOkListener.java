/*
 * Does nothing on click; pressing it only closes the rebooting notice.
 */
package com.lz.app.lightnest.devices;

import android.content.DialogInterface;

final class RebootDialogOkListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
