/*
 * Reads the router check reply on the login screen and chooses the next step. A parsed reply
 * stores the device's id, ssid and link type on LoginActivity, then either starts the worker or
 * shows the tip. A failure, an unparsable body or a null result hides the tip root and dismisses
 * the tip instead. The stored deviceSsid is what LoginBindStatusResponseHandler later shows.
 */
package com.lz.app.lightnest.ui;

import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.util.DebugLog;
import com.lz.app.lightnest.json.LightNestBindOne;

import org.apache.http.Header;

final class LoginCheckLightNestResponseHandler extends TextHttpResponseHandler {
	private LoginActivity activity;
	
	LoginCheckLightNestResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		DebugLog.log(LoginActivity.TAG, "check_lightnest:onFailure");
		
		// Hides the tip root and then calls dismissTip. The same pair runs for a null reply and a
		// non-JSON reply below.
		activity.tipViewRoot.setVisibility(View.GONE);
		activity.dismissTip();
	}
	
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		DebugLog.log(LoginActivity.TAG, "check_lightnest:" + responseString);
		
		// The raw response is kept in checkResult so the static IP and PPPoE screens can receive
		// it as "requestString".
		activity.checkResult = responseString;
		
		LightNestBindOne bindOne = null;
		try {
			// Gson returns null for an empty body instead of throwing, and the else branch below
			// handles that case.
			bindOne = activity.gson.fromJson(responseString, LightNestBindOne.class);
			if(bindOne != null) {
				// Device id, ssid and link type are stored first, so later steps can read them.
				activity.deviceId = bindOne.getDeviceID();
				activity.deviceSsid = bindOne.getSsid();
				activity.connectionType = bindOne.getType();
				String info = bindOne.getInfo(); //InterNetConnected InterNetNotConnected
				// Any info value other than these two strings leaves the tip as it is.
				if("InterNetConnected".equals(info)) {
					activity.startWorker();
				}
				else if("InterNetNotConnected".equals(info)) {
					activity.showTip();
				}
			}
			else {
				DebugLog.log(LoginActivity.TAG, "tip:not in lightnest");
				
				activity.tipViewRoot.setVisibility(View.GONE);
				activity.dismissTip();
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			DebugLog.log(LoginActivity.TAG, "tip:not in lightnest");
			
			activity.tipViewRoot.setVisibility(View.GONE);
			activity.dismissTip();
		}
	}
}
