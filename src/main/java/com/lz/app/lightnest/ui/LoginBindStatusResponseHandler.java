/*
 * Handles the bind-status reply on the login screen. It parses the body into LightNestBindTwo with
 * the activity's Gson. Only when the router reports itself unbound does it replace any tip with a
 * red location icon and the wifi_tip_8 message naming the stored SSID.
 */
package com.lz.app.lightnest.ui;

import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestBindTwo;

import org.apache.http.Header;

final class LoginBindStatusResponseHandler extends TextHttpResponseHandler {
	private LoginActivity activity;
	
	LoginBindStatusResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Failures are ignored and the tip view is left as it is.
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		LightNestBindTwo bindResult = null;
		try {
			bindResult = activity.gson.fromJson(responseString, LightNestBindTwo.class);
		} catch (JsonSyntaxException e) {
			// A body that is not JSON, such as an error page, is taken as no answer.
			e.printStackTrace();
		}
		if(bindResult != null) {
			String isBind = bindResult.getIsBind(); //true / false
			// Only an isBind value of exactly "false" shows the tip; "true", null or empty leave
			// the view unchanged.
			if(isBind != null && !isBind.equals("") && isBind.equals("false")) {
				// dismissTip runs before the new text is set, so the earlier tip is cleared first.
				// The root is then made visible again, since the check handler hides it on
				// failure.
				activity.dismissTip();
				// deviceSsid is the ssid that LoginCheckLightNestResponseHandler stored.
				String message = activity.resources.getString(R.string.wifi_tip_8, activity.deviceSsid);
				activity.tipIcon.setImageResource(R.drawable.ic_location_red);
				activity.tipMessage.setText(message);
				activity.tipViewRoot.setVisibility(View.VISIBLE);
			}
		}
	}
}
