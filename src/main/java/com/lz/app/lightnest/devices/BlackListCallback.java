/*
 * Turns a blacklist reply into the blacklist screen of DeviceManagerFragment. The JSON string is
 * parsed with the fragment's Gson. A device reported as "offline" switches the fragment to its
 * unusual layout; otherwise a new BlacklistAdapter is installed and the main layout is shown.
 * onError does nothing, so a failed request leaves the screen unchanged.
 */
package com.lz.app.lightnest.devices;

import android.util.Log;
import android.view.View;

import com.lz.app.lightnest.callback.ResultCallback;
import com.lz.app.lightnest.json.LightNestBlackList;
import com.lz.app.lightnest.json.LightNestBlackListItem;

import java.util.List;

final class BlackListCallback implements ResultCallback {
    private DeviceManagerFragment detailFragment;

    BlackListCallback(DeviceManagerFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public final void onResult(String result) {
        Log.d(detailFragment.tag, "设备黑名单:" + result);
        this.detailFragment.hideEmptyView(
                View.GONE);
        LightNestBlackList blackList = this.detailFragment.gson.fromJson(result, LightNestBlackList
                .class);
        // Only the exact status "offline" hides the list; any other value is treated as usable.
        if (blackList.getDeviceStatus().equals("offline")) {
            this.detailFragment.showUnusualLayout();
        } else {
            List<LightNestBlackListItem> list = blackList.getBlackList();

            // A fresh adapter is built on every reply, so the list shows only the latest response
            // and nothing is merged with earlier data.
            BlacklistAdapter adapter = new BlacklistAdapter(detailFragment,
                    detailFragment.context, list);
            this.detailFragment.blacklistList
                    .setAdapter(adapter);
            adapter.notifyDataSetChanged();
            this.detailFragment.showWifiRoot();
        }
    }

    @Override
    public final void onError(String errorMsg) {
    }
}
