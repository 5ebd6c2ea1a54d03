/*
 * Handles the reply to the unbind request. The body is parsed into LightNestUnBound. If no bound
 * devices remain, the stored bind state is cleared, a finish-activity broadcast goes out and
 * NoWifiBoundActivity opens. Otherwise the remaining devices, stations and Wi-Fi are saved, and
 * broadcasts refresh station data and the UI before HomeActivity opens. A transport failure or any
 * exception along the way shows the unbind-failed toast; otherwise the success toast follows.
 */
package com.lz.app.lightnest.devices;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestDevice;
import com.lz.app.lightnest.json.LightNestUnBound;
import com.lz.app.lightnest.ui.HomeActivity;
import com.lz.app.lightnest.ui.NoWifiBoundActivity;

import java.util.List;

import org.apache.http.Header;

final class UnbindResponseHandler extends TextHttpResponseHandler {

    private SettingsFragment fragment;

    UnbindResponseHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        fragment.toast.show(R.string.unbound_fail, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onSuccess(int arg0, Header[] arg1, String arg2) {
        try {
            LightNestUnBound lightNestUnBound = fragment.gson.fromJson(arg2, LightNestUnBound.class);
            List<LightNestDevice> bindDevice = lightNestUnBound.getBindDevice();
            // A null list and an empty list both count as nothing left bound.
            if (bindDevice == null || bindDevice.size() == 0) {
                Intent intent = new Intent();
                intent.setAction("com.globalegrow.app.sammydress.action.FINISH_ACTIVITY");
                fragment.context.sendBroadcast(intent);
                // Empty strings and false mark the stored state as unbound.
                fragment.prefs.saveBindState(fragment.context, "", "", "", false);
                Intent noWifiBoundIntent = new Intent(fragment.getActivity(), NoWifiBoundActivity.class);
                fragment.startActivity(noWifiBoundIntent);
            } else {
                // An empty list is saved as an empty string rather than as a JSON array. Given the
                // branch test above, the device list here is always non-empty.
                String bindDeviceListJson = lightNestUnBound.getBindDevice() == null
                        || lightNestUnBound.getBindDevice().isEmpty() ? ""
                        : fragment.gson.toJson(lightNestUnBound.getBindDevice());
                String stationListJson = lightNestUnBound.getStations() == null
                        || lightNestUnBound.getStations().isEmpty() ? ""
                        : fragment.gson.toJson(lightNestUnBound.getStations());
                String wifiJson = fragment.gson.toJson(lightNestUnBound.getWifi());
                // A null wifi object makes this throw, which ends in the failure toast before
                // anything is saved.
                String deviceId = lightNestUnBound.getWifi().getDevice_id();
                fragment.prefs
                        .saveBindState(fragment.context, bindDeviceListJson, stationListJson, wifiJson, true);
                // The new bind state is saved before any of these broadcasts are sent. The loading
                // flag and the device id go along as extras.
                Intent updateStationInfo = new Intent("com.globalegrow.app.sammydress.action.ACTION_STATION_INFO_UPDATE");
                updateStationInfo.putExtra("showLoading", true);
                updateStationInfo.putExtra("device_id", deviceId);
                fragment.context.sendBroadcast(updateStationInfo);
                Intent updateUi = new Intent("com.globalegrow.app.sammydress.action.UPDATE_UI");
                fragment.context.sendBroadcast(updateUi);
                Intent deviceMainIntent = new Intent(fragment.getActivity(), HomeActivity.class);
                deviceMainIntent.putExtra("appoint", 0);
                fragment.startActivity(deviceMainIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
            fragment.toast.show(R.string.unbound_fail, Toast.LENGTH_SHORT);
            // Returning here keeps the success toast from also showing after a failure.
            return;
        }
        fragment.toast.show(R.string.unbound_success, Toast.LENGTH_SHORT);
    }

}
