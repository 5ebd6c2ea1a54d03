/*
 * Turns the bind-status reply for the scanned device into fields on FindWifiActivity: the status
 * text, whether binding may be opened, and whether setup is needed. It then re-enables scanning
 * and redraws. A failure skips the status fields and goes straight to that same re-enable and
 * redraw. The handler writes the activity's fields directly and reads its gson, resources,
 * userName and deviceSsid.
 */
package com.lz.app.lightnest.ui;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.util.DebugLog;
import com.lz.app.lightnest.json.LightNestBindTwo;

import org.apache.http.Header;

/**
 * 查看绑定状态回调
 * Shows whether the found device is free, bound to this user, or bound to someone else.
 */
/*default*/ final class FindWifiBindStatusResponseHandler extends
		TextHttpResponseHandler {
	private FindWifiActivity activity;
	/*default*/ FindWifiBindStatusResponseHandler(FindWifiActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String result, Throwable e) {
		// On failure the status fields keep their earlier values; only scanning is re-enabled and
		// the list redrawn.
		activity.setCanScan(true);
		activity.updateScanResult();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String result) {
		DebugLog.log(FindWifiActivity.TAG, "resutl:" + result);
		LightNestBindTwo bindTwo = null;
		try {
			bindTwo = activity.gson.fromJson(result, LightNestBindTwo.class);
		} catch (JsonSyntaxException e) {
			// A body that is not JSON, such as an error page, is taken as no answer.
			e.printStackTrace();
		}
		if (bindTwo != null) {
			// Only the exact string "false" counts as unbound. Anything else reads the first bound
			// device, if there is one.
			if ("false".equals(bindTwo.getIsBind())) {
				activity.statusText = activity.resources.getString(R.string.wifi_tip_2, activity.deviceSsid);
				// canOpenBound is set true here, when the device is free.
				activity.canOpenBound = true;
				// Setup is marked as not needed on both the free branch and the bound branch.
				activity.setNeedsSetup(false);
				activity.setUnderlineTip(true);
			} else if (bindTwo.getBindDevice() != null && !bindTwo.getBindDevice().isEmpty()) {
				// When isBind is not "false" and the list is null or empty, neither branch runs,
				// so statusText and canOpenBound keep their earlier values.
				String userID = bindTwo.getBindDevice().get(0).getUserID();
				// The bound user is compared with the logged-in userName; a match shows wifi_tip_3
				// with the SSID alone and no masking.
				if (userID.equals(activity.userName)) {
					activity.statusText = activity.resources.getString(R.string.wifi_tip_3, activity.deviceSsid);
				} else {
					try {
						// Masks characters 3–6. An 11-character ID keeps its first 3 and last 4
						// characters. IDs shorter than 7 characters throw, the error is caught,
						// and the ID is shown unchanged.
						userID = userID.substring(0, 3) + "****"
								+ userID.substring(7, userID.length());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// wifi_tip_4 gets two arguments: the SSID and the ID after masking.
					activity.statusText = activity.resources.getString(R.string.wifi_tip_4, activity.deviceSsid, userID);
				}
				// A device bound to anyone, this user included, may not be opened for binding.
				activity.canOpenBound = false;
				activity.setNeedsSetup(false);
			}
		}
		// The tip and scan list refresh on every path, including a null parse.
		activity.setCanScan(true);
		activity.updateScanResult();
	}
}
