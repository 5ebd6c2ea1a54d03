package com.lz.app.lightnest.ui;

import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.util.DebugLog;
import com.lz.app.lightnest.json.LightNestBindOne;

import org.apache.http.Header;

/**
 * Handles the reply to the device check for NoWifiBoundActivity. On success it stores the device
 * ID, SSID and connection type on the activity. It then starts the worker if "info" is
 * "InterNetConnected", or shows the tip if "info" is "InterNetNotConnected". A request failure or
 * a body that is not JSON resets the banner to wifi_tip_1 with the plain location icon, and
 * disables both binding and settings.
 */
final class CheckLightNestResponseHandler extends TextHttpResponseHandler {

	private NoWifiBoundActivity activity;

	CheckLightNestResponseHandler(NoWifiBoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		DebugLog.log(NoWifiBoundActivity.TAG, "check_lightnest:"
				+ responseString);
		// Shows the wifi_tip_1 banner, with binding and the settings action turned off.
		activity.dismissTip();
		activity.canOpenBound = false;
		activity.setCanOpenSettings(false);
		activity.statusText = activity.resources
				.getString(R.string.wifi_tip_1);
		activity.tipMessage.setText(activity.statusText);
		activity.canOpenBound = false;
		activity.setCanOpenSettings(false);
		activity.tipIcon.setImageResource(R.drawable.ic_location);
		activity.tipViewRoot.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		DebugLog.log(NoWifiBoundActivity.TAG, "check_lightnest:"
				+ responseString);
		// The raw body is kept so that SetNetworkDialogListener can pass it on as "requestString"
		// to the IP or PPPoE screen.
		activity.checkResult = responseString;
		try {
			LightNestBindOne lightNestBindOne = activity.gson.fromJson(
					responseString, LightNestBindOne.class);
			// Gson returns null for an empty body; that case is only logged and the screen is left
			// as it is.
			if (lightNestBindOne != null) {
				activity.deviceId = lightNestBindOne.getDeviceID();
				activity.deviceSsid = lightNestBindOne.getSsid();
				activity.connType = lightNestBindOne.getType();
				String info = lightNestBindOne.getInfo();
				// Any other info value, or none, changes nothing beyond the fields stored above.
				if ("InterNetConnected".equals(info)) {
					activity.startWorker();
				} else if ("InterNetNotConnected".equals(info)) {
					activity.showTip();
				}
			} else {
				DebugLog.log(NoWifiBoundActivity.TAG, "tip:not in lightnest");
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			activity.dismissTip();
			activity.canOpenBound = false;
			activity.setCanOpenSettings(false);
			activity.statusText = activity.resources
					.getString(R.string.wifi_tip_1);
			activity.tipMessage.setText(activity.statusText);
			activity.tipIcon.setImageResource(R.drawable.ic_location);
			activity.tipViewRoot.setVisibility(View.VISIBLE);
			DebugLog.log(NoWifiBoundActivity.TAG, "tip:not in lightnest");
		}
	}

}
