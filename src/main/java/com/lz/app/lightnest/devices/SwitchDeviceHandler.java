/*
 * Processes the switchDevice reply requested by WifiManagerFragment.refreshDevice. An empty
 * bound-device list means nothing is bound: the handler broadcasts FINISH_ACTIVITY, overwrites the
 * saved bind state and opens NoWifiBoundActivity. Otherwise it serializes the bound devices,
 * stations and Wi-Fi info back to JSON and stores them in UserPrefs. The fragment then reloads
 * from those preferences, redraws its views and picks a layout from the Wi-Fi status. The
 * preferences are the hand-off, so loadSavedData must run after the three saves.
 */
package com.lz.app.lightnest.devices;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.json.LightNestDevice;
import com.lz.app.lightnest.json.LightNestSwitchDevice;
import com.lz.app.lightnest.json.LightNestWifi;
import com.lz.app.lightnest.ui.NoWifiBoundActivity;
import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.util.DebugLog;

import java.util.List;

import org.apache.http.Header;

final class SwitchDeviceHandler extends TextHttpResponseHandler {
    private WifiManagerFragment fragment;

    SwitchDeviceHandler(WifiManagerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Failures do nothing, so a loading layout shown by refreshDevice(true) stays visible.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers,
            String errorMsg, Throwable throwable) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String
            responseString) {
        DebugLog.log(WifiManagerFragment.TAG, "switchDevice succeed,result:"
                + responseString);
        LightNestSwitchDevice device = this.fragment.gson.fromJson(responseString,
                LightNestSwitchDevice.class);
        List<LightNestDevice> deviceList = device.getBindDevice();

        // Both null and an empty list count as unbound; the early return skips every save below.
        if (deviceList == null || deviceList.size() == 0) {
            Intent intent = new Intent();
            intent.setAction("com.globalegrow.app.sammydress.action.FINISH_ACTIVITY");
            this.fragment.context.sendBroadcast(intent);
            // Overwrites the stored bind state with empty strings and false before the no-Wi-Fi
            // screen opens.
            UserPrefs.saveBindState(this.fragment.context, "", "", "", false);
            fragment.startActivity(new Intent(fragment.context,
                    NoWifiBoundActivity.class));
            return;
        }

        String bindDeviceJson = "";
        // Past the early return the list is non-empty, so bindDeviceJson is always filled here.
        if (device.getBindDevice() != null && !device.getBindDevice().isEmpty()) {
            bindDeviceJson = this.fragment.gson.toJson(device.getBindDevice());
        }

        // An empty or missing station list is stored as "", and loadSavedData skips "", so the
        // fragment then keeps its previous stations.
        String stationJson = "";
        if (device.getStations() != null && !device.getStations().isEmpty()) {
            stationJson = this.fragment.gson.toJson(device.getStations());
        }

        LightNestWifi wifi = device.getWifi();

        // Without a Wi-Fi object nothing is saved and the views are left as they were.
        if (wifi != null) {
            if (device.getRate() != null) {
                this.fragment.rateUp = device.getRate().getUp();
                this.fragment.rateDown = device.getRate().getDown();

                // Same doubled-size span as in DeviceStatusCallback: the last two characters of
                // the formatted rate stay at normal size.
                Spannable rateUpSpan = new SpannableString(CommonUtils.formatFileSize
                        (this.fragment.rateUp));
                rateUpSpan.setSpan(new RelativeSizeSpan(2f), 0, rateUpSpan.length() - 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                Spannable rateDownSpan = new SpannableString(CommonUtils
                        .formatFileSize(this.fragment.rateDown));
                rateDownSpan.setSpan(new RelativeSizeSpan(2f), 0, rateDownSpan.length() - 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                fragment.rateUpText.setText(rateUpSpan);
                fragment.rateDownText.setText(rateDownSpan);
            }

            String wifiJson = this.fragment.gson.toJson(device.getWifi());
            // These keys are the ones loadSavedData reads back for stations and Wi-Fi.
            UserPrefs.savePref(this.fragment.context, "pres_json_device", bindDeviceJson);
            UserPrefs.savePref(this.fragment.context, "pres_json_station", stationJson);
            UserPrefs.savePref(this.fragment.context, "pres_json_wifi", wifiJson);

            // 加载最新数据
            fragment.loadSavedData();
            // 刷新界面
            fragment.refreshViews();
            // A status other than "online" or "offline" leaves whichever layout is currently
            // showing.
            if (wifi.getStatus().equals("online")) {
                fragment.showWifiRoot();
            } else if (wifi.getStatus().equals("offline")) {
                fragment.showUnusual();
            }
        }
    }
}
