/*
 * Handles each status poll issued by WifiManagerFragment.queryDeviceStatus. It reads the status
 * and the up/down rates from the JSON reply into the fragment's shared rateUp and rateDown fields.
 * It then switches the fragment between its main and unusual layouts, broadcasts DEVICE_ONLINE or
 * DEVICE_OFFLINE (the actions UiUpdateReceiver reacts to) and redraws both rate labels. On the
 * fragment's first reply it also starts a full refreshDevice reload.
 */
package com.lz.app.lightnest.devices;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.lz.app.lightnest.callback.ResultCallback;
import com.lz.app.lightnest.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceStatusCallback implements ResultCallback {
    private WifiManagerFragment fragment;

    DeviceStatusCallback(WifiManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String result) {
        // Stays empty if parsing fails before the status is read, which sends the reply down the
        // offline branch.
        String status = "";
        try {
            JSONObject json = new JSONObject(result);
            status = json.has("status") ? json.getString("status") : "";
            if (json.has("rate")) {
                // The rate object arrives as a string, so it is parsed a second time; a reply
                // without "rate" sets both directions to "0".
                JSONObject rate = new JSONObject(json.getString("rate"));
                this.fragment.rateUp = rate.getString("up");
                this.fragment.rateDown = rate.getString("down");
            } else {
                this.fragment.rateUp = "0";
                this.fragment.rateDown = "0";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if ("online".equals(status)) {
            fragment.showWifiRoot();
            Intent intent = new Intent("com.globalegrow.app.sammydress.action.DEVICE_ONLINE");
            fragment.context.sendBroadcast(intent);

        } else {
            // Rates are zeroed again here, so any status other than "online" shows zero speeds,
            // even if a rate object was present.
            fragment.rateUp = "0";
            fragment.rateDown = "0";
            fragment.showUnusual();
            Intent intent = new Intent("com.globalegrow.app.sammydress.action.DEVICE_OFFLINE");
            fragment.context.sendBroadcast(intent);
        }

        Spannable rateUpSpan = new SpannableString(
                CommonUtils.formatFileSize(fragment.rateUp));
        // Doubles the size of everything except the final two characters of the formatted text;
        // for a seven-character result, characters 0 to 4 are enlarged. Text shorter than two
        // characters would give a negative end index.
        rateUpSpan.setSpan(new RelativeSizeSpan(2f), 0, rateUpSpan.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable rateDownSpan = new SpannableString(
                CommonUtils.formatFileSize(fragment.rateDown));
        rateDownSpan.setSpan(new RelativeSizeSpan(2f), 0, rateDownSpan.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        fragment.rateUpText.setText(rateUpSpan);
        fragment.rateDownText.setText(rateDownSpan);

        // The flag is cleared before refreshDevice, so only the first reply in the fragment's
        // lifetime triggers the full reload with the loading layout; later polls skip it.
        if (fragment.firstLoad) {
            fragment.firstLoad = false;
            fragment.refreshDevice(true);
        }
    }

    @Override
    public final void onError(String errorMsg) {
    }

}
