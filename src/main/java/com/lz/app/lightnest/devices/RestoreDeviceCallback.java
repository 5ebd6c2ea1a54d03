/*
 * After a device-restore request succeeds, logs the reply and fetches DeviceManagerFragment's
 * blacklist again. The reply body is not checked, and errors are ignored.
 */
package com.lz.app.lightnest.devices;

import com.lz.app.lightnest.callback.ResultCallback;
import com.lz.app.lightnest.util.DebugLog;

final class RestoreDeviceCallback implements ResultCallback {
    private DeviceManagerFragment detailFragment;

    RestoreDeviceCallback(DeviceManagerFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void onResult(String result) {
        DebugLog.log(this.detailFragment.tag, "恢复设备,result-->" + result);
        this.detailFragment.loadBlacklist();
    }

    @Override
    public final void onError(String errorMsg) {
    }
}
