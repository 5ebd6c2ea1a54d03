package com.lz.app.lightnest.devices;

import android.content.DialogInterface;

final class RebootDialogOkListener implements DialogInterface.OnClickListener {

    RebootDialogOkListener(RebootResponseHandler outer) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
