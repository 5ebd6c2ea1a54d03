/*
 * Handles a successful refresh request for DeviceManagerFragment by logging the raw reply and
 * reloading the connected-device list. The reply content is not inspected, and errors are ignored,
 * leaving the screen unchanged.
 */
package com.lz.app.lightnest.devices;

import com.lz.app.lightnest.callback.ResultCallback;
import com.lz.app.lightnest.util.DebugLog;

final class RefreshCallback implements ResultCallback {
    private DeviceManagerFragment detailFragment;

    RefreshCallback(DeviceManagerFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void onResult(String result) {
        DebugLog.log(this.detailFragment.tag, "result-->" + result);
        this.detailFragment.loadConnectedDevices();
    }

    @Override
    public final void onError(String errorMsg) {

    }
}
