/*
 * Drives WifiManagerFragment's status polling. Each message posts the next one on the fragment's
 * own refreshHandler, so the chain runs until onPause removes the pending messages.
 */
package com.lz.app.lightnest.devices;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    private WifiManagerFragment fragment;

    RefreshHandler(WifiManagerFragment fragment) {
        this.fragment = fragment;
    }

    // Queries the device status and schedules the next poll in five seconds
    @Override
    public final void handleMessage(Message msg) {
        this.fragment.queryDeviceStatus();
        this.fragment.refreshHandler.sendMessageDelayed(new Message(), 5000);
    }
}
