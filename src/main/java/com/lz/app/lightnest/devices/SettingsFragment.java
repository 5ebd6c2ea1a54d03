/*
 * Drives the settings screen. It shows one of several layouts depending on a background network
 * check, lets the user unbind or reboot the paired device after a confirmation dialog, requests a
 * version check by broadcast, and opens the Wi-Fi search and account screens. Device id, user name
 * and SSID come from UserPrefs through loadWifiInfo, first in onCreate and again whenever
 * SettingsBroadcastReceiver sees a UI-update broadcast. NetworkCheckTask reports back through
 * handler, while RebootResponseHandler and UnbindResponseHandler read context, toast, gson and
 * prefs from here.
 */
package com.lz.app.lightnest.devices;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestWifi;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.ui.AccountActivity;
import com.lz.app.lightnest.ui.FindWifiActivity;
import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.util.DebugLog;
import com.lz.app.lightnest.view.ToastHelper;

import java.io.File;

public class SettingsFragment extends Fragment implements View.OnClickListener {

	/**
	 * Shared log tag, also used by the helper classes in this package.
	 */
	public static final String TAG = SettingsFragment.class.getSimpleName();
	private ImageView findWifiButton;
	private ImageView accountButton;
	private ImageView unusualRetryButton;
	private ImageView networkRetryButton;
	/**
	 * Package-visible so SettingsBroadcastReceiver can refresh the Wi-Fi name after a UI-update
	 * broadcast.
	 */
	TextView wifiNameView;
	private LinearLayout networkRootLayout;
	private LinearLayout wifiUnusualLayout;
	private LinearLayout rootLayout;
	private LinearLayout loadingLayout;
	private TextView titleView;
	private TextView versionView;
	private LinearLayout unboundLayout;
	private LinearLayout rebootLayout;
	private LinearLayout checkVersionLayout;
	private String userName;
	private String deviceId;
	/**
	 * Stays null until loadWifiInfo parses stored Wi-Fi data.
	 */
	String ssid;
	/**
	 * Set from getActivity in onCreate; almost every other method reads it, so they rely on
	 * onCreate having run first.
	 */
	Context context;
	UserPrefs prefs;
	Resources resources;
	private PackageInfo packageInfo;
	Gson gson;
	ToastHelper toast;
	/**
	 * A Handler built without an explicit looper binds to the thread that constructs the fragment;
	 * NetworkCheckTask posts to it from a worker thread.
	 */
	Handler handler = new NetworkStatusHandler(this);
	/**
	 * Created with the fragment, but it only receives broadcasts between registration in onCreate
	 * and unregistration in onDestroy.
	 */
	private BroadcastReceiver receiver = new SettingsBroadcastReceiver(this);
	/**
	 * Written by DownloadClickListener after enqueueing, and read by SettingsBroadcastReceiver
	 * when a download completes.
	 */
	File apkFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is available here because onCreate runs after the fragment is attached.
		context = getActivity();
		resources = context.getResources();
		toast = new ToastHelper(context);
		gson = new Gson();
		prefs = UserPrefs.getInstance();
		// Loaded before the view exists so that onViewCreated can put the SSID into the Wi-Fi name
		// label.
		loadWifiInfo();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.globalegrow.app.sammydress.action.NETWORK_ERROR");
		filter.addAction("com.globalegrow.app.sammydress.action.UPDATE_UI");
		filter.addAction("com.lz.app.lightnest.action.HAS_NEW_VERSION");
		filter.addAction(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Registered on the activity context; onDestroy unregisters it from the same context, and
		// the two calls must stay paired.
		context.registerReceiver(receiver, filter);

	}

	private void loadNetworkStatus() {
		// Starts a new thread on every call, and each thread reports on its own, so two quick
		// retries can deliver their results in either order.
		new Thread(new NetworkCheckTask(this)).start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.setting_manager, container, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		DebugLog.log(TAG, "onDestroy");
		// Balances the registration in onCreate; unregistering a receiver that is not registered
		// throws.
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Rechecks the network on every resume, so returning to this screen refreshes which layout
		// is visible.
		loadNetworkStatus();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onViewCreated(android.view.View,
	 * android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		rootLayout = (LinearLayout) view.findViewById(R.id.setting_root_layout);
		wifiUnusualLayout = (LinearLayout) view.findViewById(R.id.wifi_unusual_layout);
		loadingLayout = (LinearLayout) view.findViewById(R.id.loading_data_layout);
		networkRootLayout = (LinearLayout) view.findViewById(R.id.network_root);
		accountButton = (ImageView) view.findViewById(R.id.actionbar_account);
		findWifiButton = (ImageView) view.findViewById(R.id.find_wifi);
		titleView = (TextView) view.findViewById(R.id.actionbar_title_name);
		unboundLayout = (LinearLayout) view.findViewById(R.id.unbound_lightnest);
		rebootLayout = (LinearLayout) view.findViewById(R.id.reboot_lightnest);
		unusualRetryButton = (ImageView) view.findViewById(R.id.wifi_unusual_retry);
		networkRetryButton = (ImageView) view.findViewById(R.id.network_error_retry);
		versionView = (TextView) view.findViewById(R.id.current_app_version);
		wifiNameView = (TextView) view.findViewById(R.id.wifi_unusual_name);
		checkVersionLayout = (LinearLayout) view.findViewById(R.id.check_version_layout);

		// Every clickable view routes to this fragment's onClick, which dispatches on the view id.
		checkVersionLayout.setOnClickListener(this);
		networkRetryButton.setOnClickListener(this);
		unusualRetryButton.setOnClickListener(this);
		accountButton.setOnClickListener(this);
		findWifiButton.setOnClickListener(this);
		unboundLayout.setOnClickListener(this);
		rebootLayout.setOnClickListener(this);

		// Stays empty if the package lookup fails, so the version label is still filled in.
		String versionName = "";
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		titleView.setText(R.string.system_setting);
		versionView.setText(resources.getString(R.string.about_qwifi_app, versionName));
		// Uses the ssid read in onCreate; a later UI-update broadcast rewrites this label.
		wifiNameView.setText(resources.getString(R.string.wifi_name, ssid));
	}

	/**
	 * Shows the normal settings content and hides the other three layouts. It is called for result
	 * 0 of the network check, and the views it uses exist only after onViewCreated.
	 */
	public final void showSettingRoot() {
		rootLayout.setVisibility(View.VISIBLE);
		wifiUnusualLayout.setVisibility(View.GONE);
		networkRootLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the network-error layout for result 1 of the check or a network-error broadcast; like
	 * showSettingRoot, it needs the views from onViewCreated.
	 */
	public final void showNetworkError() {
		networkRootLayout.setVisibility(View.VISIBLE);
		rootLayout.setVisibility(View.GONE);
		wifiUnusualLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Posts the unbind request for the stored device id and user name to the device endpoint, and
	 * UnbindResponseHandler handles the reply. Both values come from loadWifiInfo and are null if
	 * nothing was stored.
	 */
	public final void unbindDevice() {
		RequestParams params = new RequestParams();
		params.put("method", "unbindUserAndDevice");
		params.put("deviceID", deviceId);
		params.put("user", userName);
		LightNestHttp.request("device", params, new UnbindResponseHandler(this));
	}

	/**
	 * Posts a restart request for the stored device id, and RebootResponseHandler reports the
	 * outcome.
	 */
	public final void restartDevice() {
		RequestParams params = new RequestParams();
		params.put("method", "restartDevice");
		params.put("deviceID", deviceId);
		LightNestHttp.request("device", params, new RebootResponseHandler(this));
	}

	/**
	 * Reads the user name and the saved Wi-Fi JSON from UserPrefs, then takes the device id and
	 * SSID from the parsed object.
	 */
	public final void loadWifiInfo() {
		userName = prefs.getPref(context, "prefs_userName");
		LightNestWifi wifi = gson.fromJson(prefs.getPref(context, "pres_json_wifi"),
				LightNestWifi.class);
		// When parsing yields null this branch does nothing, so deviceId and ssid keep whatever
		// they held before.
		if ("".equals(wifi) || wifi == null || wifi.equals("null")) {

		} else {
			this.deviceId = wifi.getDevice_id();
			this.ssid = wifi.getSsid();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Unbind and reboot both ask for confirmation first; their neutral button has no listener
		// and only closes the dialog.
		case R.id.unbound_lightnest: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.unbound_sure);

			builder.setNegativeButton(R.string.sure, new UnbindClickListener(this));

			builder.setNeutralButton(R.string.cancel, null);
			builder.create().show();
			break;
		}
		case R.id.reboot_lightnest: {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.reboot_sure);

			builder.setNegativeButton(R.string.sure, new RebootClickListener(this));

			builder.setNeutralButton(R.string.cancel, null);
			builder.create().show();
			break;
		}
		case R.id.check_version_layout:
			// This only sends the update-version broadcast when CommonUtils reports a connection;
			// the check itself happens wherever that broadcast is received.
			if (CommonUtils.checkNetworkConnected(context, true)) {
				Intent intent = new Intent("com.lz.app.lightnest.action.UPDATE_VERSION");
				context.sendBroadcast(intent);
			}
			break;
		case R.id.find_wifi:
			Intent scanIntent = new Intent(getActivity(), FindWifiActivity.class);
			startActivity(scanIntent);
			break;
		case R.id.actionbar_account:
			Intent accountIntent = new Intent(getActivity(), AccountActivity.class);
			startActivity(accountIntent);
			break;
		case R.id.network_error_retry:
			// Retry reruns the background check, which switches layouts once its message arrives.
			loadNetworkStatus();
			break;
		default:
			break;
		}
	}
}
