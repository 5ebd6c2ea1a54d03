package com.lz.app.lightnest.devices;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestDevice;
import com.lz.app.lightnest.json.LightNestStation;
import com.lz.app.lightnest.json.LightNestSwitchDevice;
import com.lz.app.lightnest.ui.NoWifiBoundActivity;

import java.util.List;

import org.apache.http.Header;

/**
 * Handles the switchDevice reply. It stores the device, station and wifi JSON in prefs, rebuilds
 * the station list, opens the detection panel, then sets panels from the wifi status.
 */
final class SwitchDeviceResponseHandler extends TextHttpResponseHandler {
	private WifiDetectionFragment pagefragment;

	SwitchDeviceResponseHandler(WifiDetectionFragment fragment) {
		pagefragment = fragment;
	}

	/**
	 * A failure changes nothing, so a loading panel shown by switchDevice stays visible.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		LightNestSwitchDevice device = null;
		String wifiStatus;
		try {
			device = pagefragment.gson.fromJson(response, LightNestSwitchDevice.class);
			List<LightNestDevice> devices = device.getBindDevice();
			// With no bound device it broadcasts FINISH_ACTIVITY, clears the bind state and opens
			// NoWifiBoundActivity. It returns before the status switch below.
			if ((devices == null) || (devices.size() == 0)) {
				Intent intent = new Intent();
				intent.setAction("com.globalegrow.app.sammydress.action.FINISH_ACTIVITY");
				pagefragment.context.sendBroadcast(intent);
				pagefragment.prefs.saveBindState(pagefragment.context, "", "", "", false);
				pagefragment.startActivity(new Intent(pagefragment.context, NoWifiBoundActivity.class));
				return;
			} else {
				// Empty or null lists are stored as "" rather than "[]", and readers check for "".
				String devStr = "";
				if ((device.getBindDevice() != null) && (!device.getBindDevice().isEmpty()))
					devStr = pagefragment.gson.toJson(device.getBindDevice());
				String stationsStr = "";
				if ((device.getStations() != null) && (!device.getStations().isEmpty()))
					stationsStr = pagefragment.gson.toJson(device.getStations());
				// A null wifi is stored as "null", which refreshWifiInfo treats as missing.
				String wifiStr = pagefragment.gson.toJson(device.getWifi());
				pagefragment.prefs.savePref(pagefragment.context, "pres_json_device", devStr);
				pagefragment.prefs.savePref(pagefragment.context, "pres_json_station", stationsStr);
				pagefragment.prefs.savePref(pagefragment.context, "pres_json_wifi", wifiStr);
				// Reads the wifi JSON saved just above, so it must come after savePref.
				pagefragment.refreshWifiInfo();
				// Cleared in place because the adapter holds this same list.
				pagefragment.stations.clear();
				if (!"".equals(stationsStr)) {
					JsonArray jray = new JsonParser().parse(stationsStr).getAsJsonArray();
					for (int i = 0; i < jray.size(); i++) {
						JsonElement stationNode = jray.get(i);
						LightNestStation station = pagefragment.gson.fromJson(stationNode, LightNestStation.class);
						// Only stations whose master field is the text "false" are listed; one
						// without a master field is not.
						if ("false".equals(station.getMaster()))
							pagefragment.stations.add(station);
					}
				}

				// The panel slides in only when there is at least one station. Otherwise the tip
				// shows only while the wifi root panel is visible.
				if (pagefragment.stations.size() > 0) {
					pagefragment.stationAdapter.notifyDataSetChanged();
					pagefragment.stationAdapter.setStations(pagefragment.stations);
					pagefragment.detectionList.setAdapter(pagefragment.stationAdapter);
					pagefragment.detectionRootLayout.setVisibility(View.VISIBLE);
					pagefragment.detectionRootLayout.startAnimation(AnimationUtils.loadAnimation(
							pagefragment.context, R.anim.bottom_push_in));
				} else {
					// The list shown was emptied in place, so the adapter is told too.
					pagefragment.stationAdapter.notifyDataSetChanged();
					if (pagefragment.wifiRootLayout.getVisibility() == View.VISIBLE) {
						pagefragment.toast.show(R.string.detection_tip_5, Toast.LENGTH_SHORT);
					}
				}

			}

		} catch (Exception e) {
			// A parse or storage error is only logged. If device was parsed, the status switch
			// below still runs.
			e.printStackTrace();
		}

		// Runs outside the try, so a failure above still lets the panels follow the wifi status.
		// No wifi, or statuses other than online and offline, leave the panels as they are.
		if ((device != null) && (device.getWifi() != null)) {
			wifiStatus = device.getWifi().getStatus();
			if ("online".equals(wifiStatus)) {
				pagefragment.showWifiRoot();
				pagefragment.detectionTitleText.setText(pagefragment.resources.getString(
						R.string.detection_title, pagefragment.ssid, pagefragment.stations.size()));
				pagefragment.detectionNameText.setText(pagefragment.resources.getString(R.string.wifi_name,
						pagefragment.ssid));
			} else if ("offline".equals(wifiStatus)) {
				pagefragment.showUnusualLayout();
			}
		}

	}

}
