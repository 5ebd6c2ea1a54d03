/*
 * Edits a device's SSID and password and sends them to the server. The device id is parsed from
 * the LightNestWifi JSON stored under pref "pres_json_wifi", and the current SSID and password
 * arrive as intent extras. The submit listener is expected to call saveWifiInfo, which posts
 * method setWifInfo with SSID, pwd and deviceID to the "device" path. ModifyAliasResponseHandler
 * handles the reply.
 */
package com.lz.app.lightnest.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.json.LightNestWifi;
import com.lz.app.lightnest.view.ToastHelper;

public class ModifyAliasPasswdActivity extends FragmentActivity {

	private static final String TAG = ModifyAliasPasswdActivity.class
			.getSimpleName();

	Resources resources;

	ToastHelper toaster;

	Context context;

	private Button submitButton;
	private ImageView backButton;
	EditText aliasEdit;
	EditText pwdEdit;
	String deviceSsid;
	String devicePwd;
	private String deviceId;

	/**
	 * Relies on deviceId set in onCreate, so it is only meaningful after the activity has been
	 * created.
	 */
	public final void saveWifiInfo(String ssid, String pwd) {
		RequestParams params = new RequestParams();
		params.put("method", "setWifInfo");
		params.put("SSID", ssid);
		params.put("pwd", pwd);
		params.put("deviceID", deviceId);
		LightNestHttp.request("device", params, new ModifyAliasResponseHandler(
				this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_alias_passwd);
		
		Gson gson = new Gson();
		context = this;
		resources = getResources();
		toaster = new ToastHelper(context);
		// onCreate needs this pref to hold valid LightNestWifi JSON, because getDevice_id is
		// called directly on the parsed object.
		String jsonWifi = UserPrefs.getPref(context, "pres_json_wifi");
		deviceId = gson.fromJson(jsonWifi, LightNestWifi.class).getDevice_id();
		deviceSsid = getIntent().getStringExtra("device_ssid");
		devicePwd = getIntent().getStringExtra("device_pwd");

		aliasEdit = (EditText) findViewById(R.id.input_alias);
		pwdEdit = (EditText) findViewById(R.id.input_password);
		submitButton = (Button) findViewById(R.id.modify_submit);
		backButton = (ImageView) findViewById(R.id.tab_back);
		// Only non-empty extras prefill the fields; otherwise the layout's own text stays.
		if (deviceSsid != null && !deviceSsid.equals("")) {
			aliasEdit.setText(deviceSsid);
		}
		if (devicePwd != null && !devicePwd.equals("")) {
			pwdEdit.setText(devicePwd);
		}
		submitButton.setOnClickListener(new ModifyPasswordClickListener(this));
		backButton.setOnClickListener(new ModifyAliasBackListener(this));
	}

}
