/*
 * Changes the Wi-Fi SSID and key on the device reached through the current Wi-Fi gateway. The form
 * is prefilled from a LightNestBindOne JSON passed as the "requestString" extra, with both values
 * URL-decoded. saveWifiPwd posts setWifiInfo to the gateway's /goform/ endpoint and at once shows
 * a non-cancelable dialog that leads to Wi-Fi detection, the Wi-Fi settings or another screen.
 * showProgress and dismissProgress share the progressDialog field. ModifyWifiHandler and the
 * listeners receive this activity and can reach its package-private fields.
 */
package com.lz.app.lightnest.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestBindOne;
import com.lz.app.lightnest.util.DebugLog;

import java.net.URLDecoder;

public class ModityWifiPwdActivity extends FragmentActivity {
	public static final String TAG = ModityWifiPwdActivity.class
			.getSimpleName();


	Resources resources;

	Context context;

	private String requestJson;
	/**
	 * Package-private values for the collaborators of this package. Only startWhich and ipPpoe are
	 * set here, from the "startwhich" and "ip_ppoe" extras, and both default to 0.
	 */
	int retryCount = 1;
	int ipPpoe = 0;
	int startWhich = 0;
	EditText ssidEdit;
	EditText pwdEdit;

	private Button submitButton;
	private ImageView backButton;

	private ProgressDialog progressDialog;

	/**
	 * Not cancelable, so only dismissProgress can remove it. Each call replaces the field, so
	 * dismissProgress only reaches the newest dialog.
	 */
	public final void showProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(R.string.app_name);
		progressDialog.setMessage(context.getResources().getString(
				R.string.config_loading));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public final void saveWifiPwd(String wifiSSID, String wifiPwd) {
		WifiManager wifiManager = (WifiManager)this.getSystemService(WIFI_SERVICE);
		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
		String serverAddress = "http://"
				+ Formatter.formatIpAddress(dhcpInfo.gateway) + "/goform/";

		RequestParams params = new RequestParams();
		params.put("wifiSSID", wifiSSID);
		params.put("wifiPwd", wifiPwd);
		// The request is fired first, and the dialog below opens immediately without waiting for
		// ModifyWifiResponseHandler.
		LightNestHttp.request(serverAddress, "setWifiInfo", params,
				new ModifyWifiResponseHandler());
		// The message is change_alias_name formatted with the new SSID.
		String message = resources.getString(R.string.change_alias_name,
				wifiSSID);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.app_name);
		builder.setMessage(message);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.sure,
				new ModifyWifiNoopListener());
		builder.setNeutralButton(R.string.wifi_setting_1,
				new ModifyWifiIgnoreListener());
		builder.setNegativeButton(R.string.exit,
				new ModifyWifiNavigateListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
		// getButton returns the buttons only after show(). Setting a View.OnClickListener on them
		// replaces the builder's listeners for positive and neutral and keeps the dialog open on
		// tap. The negative button keeps ModifyWifiNavigateListener and the usual dismiss.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
				new WifiDetectClickListener(this, wifiManager, wifiSSID));
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(
				new OpenWifiSettingsListener(this));
	}

	public final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	Handler handler = new ModifyWifiHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugLog.log(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_alias_passwd);
		
		Gson gson = new Gson();
		context = this;
		resources = getResources();
		
		ssidEdit = (EditText) findViewById(R.id.input_alias);
		pwdEdit = (EditText) findViewById(R.id.input_password);
		submitButton = (Button) findViewById(R.id.modify_submit);
		backButton = (ImageView) findViewById(R.id.tab_back);
		startWhich = getIntent().getIntExtra("startwhich", 0);
		ipPpoe = getIntent().getIntExtra("ip_ppoe", 0);
		requestJson = getIntent().getStringExtra("requestString");

		// Parse or decode failures are caught, leaving both fields empty. A null ssid or pskkey
		// also ends up here. Decoding turns "%20" and "+" into spaces: for example, "My%20Net"
		// becomes "My Net".
		try {
			LightNestBindOne bindOne = gson.fromJson(
					requestJson, LightNestBindOne.class);
			if (bindOne != null) {
				String ssid = bindOne.getSsid();
				String pskkey = bindOne.getPskkey();

				ssidEdit.setText(URLDecoder.decode(ssid, "utf-8"));
				pwdEdit.setText(URLDecoder.decode(pskkey, "utf-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		submitButton.setOnClickListener(new ModifyWifiSaveListener(this));
		backButton.setOnClickListener(new ModifyWifiBackListener(this));
	}

	
}
