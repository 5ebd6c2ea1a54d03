/*
 * Handles the reply to the bind-network request for BoundWifiActivity. On success the JSON body is
 * parsed into a LightNestDeviceUpdate, and its device, station and wifi parts are stored as JSON
 * strings in prefs. The screen then switches to its bound-success state. A failed request or an
 * unparseable body shows a toast instead.
 */
package com.lz.app.lightnest.ui;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestDeviceUpdate;

import org.apache.http.Header;

/**
 * 绑定网络回调
 */
/*default*/ final class BindWifiResponseHandler extends TextHttpResponseHandler {
	private BoundWifiActivity activity;
	/*default*/ BindWifiResponseHandler(BoundWifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String result, Throwable e) {
		// A status code of 0 means no HTTP response came back, so it is reported as a network
		// error rather than a refused bind.
		if (statusCode == 0) {
			activity.toast.show(R.string.network_error, Toast.LENGTH_SHORT);
		} else {
			activity.toast.show(R.string.bound_failed, Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String result) {
		try {
			LightNestDeviceUpdate bindResult = activity.gson.fromJson(result, LightNestDeviceUpdate.class);
			boolean haveDevice = bindResult.getBindDevice() != null && bindResult.getBindDevice().size() != 0;
			// A null or empty list is stored as an empty string rather than as JSON text.
			String device = bindResult.getBindDevice() == null || bindResult.getBindDevice().isEmpty() ? "" : activity.gson.toJson(bindResult.getBindDevice());
			String station = bindResult.getStations() == null || bindResult.getStations().isEmpty() ? "" : activity.gson.toJson(bindResult.getStations());
			String wifi = activity.gson.toJson(bindResult.getWifi());
			activity.prefs.savePref(activity.context, "pres_json_device", device);
			activity.prefs.savePref(activity.context, "pres_json_station", station);
			activity.prefs.savePref(activity.context, "pres_json_wifi", wifi);
			// The bound flag is true only when at least one device came back; an empty bindDevice
			// list stores false.
			activity.prefs.saveBoolean(activity.context, "pres_if_bound", haveDevice);
			activity.titleText.setText(R.string.bound_success);
			activity.beginButton.setText(R.string.bound_check_resutl);
			activity.resultText.setVisibility(View.GONE);
			activity.ssidText.setVisibility(View.GONE);
			activity.backIcon.setVisibility(View.GONE);
			activity.updateBoundState(true);
			activity.boundImage.setImageResource(R.drawable.bound_success);
		} catch (Exception e) {
			e.printStackTrace();
			activity.toast.show(R.string.bound_failed, Toast.LENGTH_SHORT);
		}
	}
}
