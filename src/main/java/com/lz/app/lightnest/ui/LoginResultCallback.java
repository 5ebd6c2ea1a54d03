/*
 * Handles the login server's JSON reply for LoginActivity by parsing it with the activity's Gson
 * into LightNestMain. On "LoginSuccess" it saves the first user's details plus the bound devices,
 * stations and Wi-Fi (as JSON strings) into userPrefs, then opens HomeActivity or
 * NoWifiBoundActivity and finishes the login screen. Any other info value, or any exception while
 * parsing or saving, shows an error toast and returns focus to the password field. Every path,
 * including onError, dismisses the progress indicator.
 */
package com.lz.app.lightnest.ui;

import android.content.Intent;
import android.widget.Toast;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.callback.ResultCallback;
import com.lz.app.lightnest.json.LightNestMain;
import com.lz.app.lightnest.json.LightNestUser;

final class LoginResultCallback implements ResultCallback {
	private LoginActivity activity;
	
	LoginResultCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(String responseString) {
		try {
			LightNestMain result = activity.gson.fromJson(responseString, LightNestMain.class);
			String info = result.getInfo();
			
			// isBinded becomes true only when the reply lists at least one bound device; empty or
			// missing lists leave the stored device and station strings empty.
			boolean isBinded = false;
			String deviceString = "";
			String stationString = "";
			if(result.getBindDevice() != null && !result.getBindDevice().isEmpty()) {
				isBinded = true;
				deviceString = activity.gson.toJson(result.getBindDevice());
			}
			if(result.getStations() != null && !result.getStations().isEmpty()) {
				stationString = activity.gson.toJson(result.getStations());
			}
			String wifiString = activity.gson.toJson(result.getWifi());
			
			// The comparison is case-sensitive, and a null info falls through to the generic error
			// branch.
			if("LoginSuccess".equals(info)) {
				// Only the first user entry is stored; an empty or missing user list throws here
				// and ends in the catch block with the generic error.
				LightNestUser user = result.getUser().get(0);
				activity.userPrefs.setUserId(user.getId());
				activity.userPrefs.setPassword(user.getPwd());
				activity.userPrefs.setNickName(user.getNickName());
				activity.userPrefs.setUserName(user.getUserName());
				activity.userPrefs.setBound(isBinded);
				activity.userPrefs.setJsonDevice(deviceString);
				activity.userPrefs.setJsonStation(stationString);
				activity.userPrefs.setJsonWifi(wifiString);
				activity.userPrefs.saveAll(activity.context);
				
				if(isBinded) {
					activity.startActivity(new Intent(activity, HomeActivity.class));
				}
				else {
					activity.startActivity(new Intent(activity, NoWifiBoundActivity.class));
				}
				activity.finish();
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				activity.dismissProgress();
			}
			else if("LoginError".equals(info)){
				activity.toaster.show(R.string.login_error_1, Toast.LENGTH_SHORT);
				activity.pwdEdit.requestFocus();
				activity.dismissProgress();
			}
			else {
				activity.toaster.show(R.string.login_error_2, Toast.LENGTH_SHORT);
				activity.pwdEdit.requestFocus();
				activity.dismissProgress();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.dismissProgress();
			activity.pwdEdit.requestFocus();
			activity.toaster.show(R.string.login_error_2, Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	public final void onError(String responseString) {
		activity.dismissProgress();
	}
}
