package com.lz.app.lightnest.ui;

import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.util.DebugLog;
import com.lz.app.lightnest.json.LightNestBindTwo;

import org.apache.http.Header;

/**
 * Reads the server's answer on whether the detected device is bound and updates
 * NoWifiBoundActivity's tip banner. For an unbound device it shows a red tip with its last five
 * characters underlined and allows binding. For a device bound to another account it shows a red
 * tip with that account's ID masked and blocks binding. A failed request changes nothing.
 */
final class BindStatusResponseHandler extends TextHttpResponseHandler {

	private NoWifiBoundActivity activity;

	BindStatusResponseHandler(NoWifiBoundActivity activity) {
		this.activity = activity;
	}

	/**
	 * Network failures are ignored, so the banner keeps whatever state it already had.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		LightNestBindTwo lightNestBindTwo = null;
		try {
			lightNestBindTwo = activity.gson.fromJson(
					responseString, LightNestBindTwo.class);
		} catch (JsonSyntaxException e) {
			// A body that is not JSON, such as an error page, is taken as no answer.
			e.printStackTrace();
		}
		DebugLog.log(NoWifiBoundActivity.TAG, "result:" + lightNestBindTwo);
		if (lightNestBindTwo != null) {
			String isBind = lightNestBindTwo.getIsBind();
			// isBind is compared as the strings "false" and "true"; any other value, or "true"
			// with no bound device, changes nothing.
			if ("false".equals(isBind)) {
				// wifi_tip_2 is formatted with the device SSID taken from the earlier check reply.
				activity.statusText = activity.resources.getString(
						R.string.wifi_tip_2, activity.deviceSsid);
				activity.dismissTip();
				activity.canOpenBound = true;
				activity.setCanOpenSettings(false);
				activity.tipIcon.setImageResource(R.drawable.ic_location_red);
				// Underlines the last five characters of the text. For example, a 20-character
				// text is underlined from index 15 to 20 (end exclusive).
				activity.tipMessage.setText(CommonUtils.underlineText(
						activity.statusText, activity.statusText.length() - 5,
						activity.statusText.length()));
				activity.tipViewRoot.setVisibility(View.VISIBLE);
			} else if ("true".equals(isBind) && lightNestBindTwo.getBindDevice() != null
					&& !lightNestBindTwo.getBindDevice().isEmpty()) {
				// Only the owner of the first bound device is compared with the signed-in user.
				String deviceUserName = lightNestBindTwo.getBindDevice()
						.get(0).getUserID();
				// If the current user is the owner, only statusText changes. The banner, icon and
				// canOpenBound are left as they were.
				if (deviceUserName.equals(activity.userName)) {
					activity.statusText = activity.resources.getString(
							R.string.wifi_tip_3, activity.deviceSsid);
				} else {
					try {
						// Replaces characters 3 to 6 with four stars, so "12345678901" becomes
						// "123****8901". An ID shorter than seven characters throws here; the
						// exception is caught and the ID is shown unmasked.
						deviceUserName = deviceUserName.substring(0, 3) + "****"
								+ deviceUserName.substring(7, deviceUserName.length());
					} catch (Exception e) {
						e.printStackTrace();
					}
					activity.dismissTip();
					activity.statusText = activity.resources.getString(
							R.string.wifi_tip_4, activity.deviceSsid,
							deviceUserName);
					// Binding is blocked because the device belongs to another account.
					activity.canOpenBound = false;
					activity.tipIcon.setImageResource(R.drawable.ic_location_red);
					activity.tipMessage.setText(activity.statusText);
					activity.tipViewRoot.setVisibility(View.VISIBLE);
				}
			}
		}
	}

}
