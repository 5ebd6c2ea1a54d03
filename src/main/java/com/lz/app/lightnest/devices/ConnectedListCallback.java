/*
 * Shows the devices connected to the router in DeviceManagerFragment. The reply is parsed into
 * LightNestConnectedDeviceList. An "offline" status switches the fragment to its unusual layout.
 * Any other status installs a new ConnectedDeviceAdapter on the connected list and reveals the
 * main layout. onError is empty, so a failed request leaves the screen as it was.
 */
package com.lz.app.lightnest.devices;

import android.util.Log;

import com.lz.app.lightnest.callback.ResultCallback;
import com.lz.app.lightnest.json.LightNestConnectedDeviceList;
import com.lz.app.lightnest.json.LightNestConnectedDeviceListItem;

import java.util.List;

final class ConnectedListCallback implements ResultCallback {
    private DeviceManagerFragment detailFragment;

    ConnectedListCallback(DeviceManagerFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void onResult(String result) {
        Log.d(this.detailFragment.tag, "result--->" + result);
        LightNestConnectedDeviceList connectedList = this.detailFragment.gson.fromJson(result,
                LightNestConnectedDeviceList.class);
        if (connectedList.getDeviceStatus().equals("offline")) {
            this.detailFragment.showUnusualLayout();
        } else {
            List<LightNestConnectedDeviceListItem> list = connectedList.getConnectedDeviceList();

            // Each reply replaces the adapter outright instead of updating the previous list.
            ConnectedDeviceAdapter adapter = new ConnectedDeviceAdapter(detailFragment,
                    this.detailFragment.context, list);
            this.detailFragment.connectedList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            this.detailFragment.showWifiRoot();
        }
    }

    @Override
    public final void onError(String errorMsg) {
    }
}
