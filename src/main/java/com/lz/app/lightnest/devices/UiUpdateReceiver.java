/*
 * Keeps DeviceManagerFragment in step with app broadcasts. The device-online, device-offline and
 * network-error actions select the matching layout. UPDATE_UI, which
 * WifiManagerFragment.refreshViews sends after new device data is saved, refreshes the Wi-Fi info,
 * rewrites the Wi-Fi name label and reloads whichever list the fragment is showing.
 */
package com.lz.app.lightnest.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lz.app.lightnest.R;

final class UiUpdateReceiver extends BroadcastReceiver {
    private DeviceManagerFragment detailFragment;

    UiUpdateReceiver(DeviceManagerFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.globalegrow.app.sammydress.action.DEVICE_ONLINE")) {
            this.detailFragment.showWifiRoot();

        } else if (action.equals("com.globalegrow.app.sammydress.action.DEVICE_OFFLINE")) {
            this.detailFragment.showUnusualLayout();

        } else if (action.equals("com.globalegrow.app.sammydress.action.NETWORK_ERROR")) {
            this.detailFragment.showNetworkRoot();

        } else if (action.equals("com.globalegrow.app.sammydress.action.UPDATE_UI")) {
            this.detailFragment.refreshWifiInfo();
            // The label is formatted from the wifi_name resource with wifiSsid as its argument,
            // after refreshWifiInfo has run.
            this.detailFragment.wifiNameText.setText(this.detailFragment
                    .resources.getString(R.string.wifi_name,
                            this.detailFragment.wifiSsid));

            // Only the list selected by showingConnected is fetched again.
            if (this.detailFragment.showingConnected) {
                this.detailFragment.loadConnectedDevices();
            } else {
                this.detailFragment.loadBlacklist();
            }
        }
    }
}
