/*
 * Lets WifiManagerFragment react to the broadcasts it registers for in onCreate, reading and
 * writing the fragment's package-visible fields directly. A login-success action renames one
 * station in place and notifies both station adapters. A station-info update can switch the
 * tracked device, then reloads everything through refreshDevice. A network error shows the
 * network-error layout.
 */
package com.lz.app.lightnest.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lz.app.lightnest.json.LightNestStation;
import com.lz.app.lightnest.util.DebugLog;

final class WifiFragmentReceiver extends BroadcastReceiver {
    private WifiManagerFragment fragment;

    WifiFragmentReceiver(WifiManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.log(WifiManagerFragment.TAG, "action------------>" + action);

        if (action.equals("com.globalegrow.app.sammydress.action.ACTION_LOGIN_SUCCEED")) {
            String name = intent.getStringExtra("new_alias");
            // Indexes the fragment's sorted stations list; the index is 0 when the extra is
            // absent.
            int position = intent.getIntExtra("position", 0);
            DebugLog.log(WifiManagerFragment.TAG, "new_alias-->" + name + ",position-->" +
                    position);

            if (fragment.stations != null) {
                // Any exception here, such as a position outside the list, is discarded without
                // renaming anything.
                try {
                    fragment.stations.get(position).setAlias(name);
                    if (fragment.pagerAdapter != null) {
                        fragment.pagerAdapter.notifyDataSetChanged();
                    }
                    if (fragment.stationAdapter != null) {
                        fragment.stationAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }

        } else if (action.equals
                ("com.globalegrow.app.sammydress.action.ACTION_STATION_INFO_UPDATE")) {
            DebugLog.log(WifiManagerFragment.TAG,
                    "===========ACTION_SET_STATION_INFO_UPDATE===========");

            // Without the extra, the reload shows the loading layout.
            boolean show = intent.getBooleanExtra("showLoading", true);
            String newDeviceID = intent.getStringExtra("device_id");

            DebugLog.log(WifiManagerFragment.TAG,
                    "update:" + "==newDeviceID=" + newDeviceID + "==show=" +
                            show);

            // A missing device_id keeps the current device, so the refresh queries the same one
            // again.
            if (newDeviceID != null) {
                fragment.deviceId = newDeviceID;
            }
            fragment.refreshDevice(show);
        } else if (action.equals("com.globalegrow.app.sammydress.action.NETWORK_ERROR")) {
            fragment.showNetworkError();
        }
    }
}
