/*
 * Shows the bound router's status, live up/down rates and station list, switching among loading,
 * main, unusual and network-error layouts. State lives in package-visible fields shared with
 * helper classes. RefreshHandler and DeviceStatusCallback poll the rate every five seconds while
 * the fragment is resumed. SwitchDeviceHandler saves a full device reply to UserPrefs, then calls
 * loadSavedData and refreshViews. WifiFragmentReceiver applies broadcasts. The show methods and
 * rate labels depend on views bound in onViewCreated.
 */
package com.lz.app.lightnest.devices;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.wifi.StationAdapter;
import com.lz.app.lightnest.wifi.StationPagerAdapter;
import com.lz.app.lightnest.network.DeviceApi;
import com.lz.app.lightnest.network.MasterFirstComparator;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.json.LightNestStation;
import com.lz.app.lightnest.json.LightNestWifi;
import com.lz.app.lightnest.ui.AccountActivity;
import com.lz.app.lightnest.ui.FindWifiActivity;
import com.lz.app.lightnest.ui.ModifyAliasPasswdActivity;
import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.util.DebugLog;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;

public class WifiManagerFragment extends Fragment implements View.OnClickListener {
	/**
	 * Log tag, also used by SwitchDeviceHandler and WifiFragmentReceiver.
	 */
	public final static String TAG = WifiManagerFragment.class.getSimpleName();

	private View rootView;
	private LinearLayout wifiRootLayout, unusualLayout, loadingLayout,
			networkRootLayout;
	private TextView unusualNameText, titleText, ssidText;
	/**
	 * Package-visible so DeviceStatusCallback and SwitchDeviceHandler can write the rate text
	 * directly.
	 */
	TextView rateUpText, rateDownText;
	private ImageView accountButton, findWifiButton, editWifiButton,
			refreshButton, networkRetryButton, unusualRetryButton;

	private ListView stationList;
	SlidingUpPanelLayout slidingLayout;
	ViewPager stationPager;
	StationAdapter stationAdapter;
	StationPagerAdapter pagerAdapter;

	private String wifiName, ssidPassword, ssid;
	String deviceId;
	private String userName;

	/**
	 * Raw rate values kept as strings and passed through CommonUtils.formatFileSize for display;
	 * "0" is shown before any reply and after a non-online status.
	 */
	String rateUp = "0";
	String rateDown = "0";

	/**
	 * The list handed to both adapters; loadSavedData clears and refills it, and
	 * WifiFragmentReceiver renames entries by index.
	 */
	ArrayList<LightNestStation> stations;
	Context context;
	/**
	 * True until the first status reply, which clears it and triggers a full refreshDevice.
	 */
	boolean firstLoad = true;

	Gson gson;
	UserPrefs preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.log(TAG, "onCreate");
		// Order matters: the stations list and both adapters must exist before loadSavedData fills
		// the list and notifies them.
		gson = new Gson();
		context = getActivity();
		stations = new ArrayList<LightNestStation>();
		preferences = UserPrefs.getInstance();
		stationAdapter = new StationAdapter(stations, context);
		pagerAdapter = new StationPagerAdapter(stations, context);
		loadSavedData();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.globalegrow.app.sammydress.action.ACTION_LOGIN_SUCCEED");
		intentFilter.addAction("com.globalegrow.app.sammydress.action.ACTION_STATION_INFO_UPDATE");
		intentFilter.addAction("com.globalegrow.app.sammydress.action.NETWORK_ERROR");
		// Registered for the whole fragment lifetime, including while paused; onDestroy
		// unregisters the same instance.
		context.registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugLog.log(TAG, "onCreateView");
		rootView = inflater.inflate(R.layout.wifi_manager, null);
		return rootView;
	}
	
	@Override
    public void onDestroy() {
        DebugLog.log(TAG, "onDestroy");
	    context.unregisterReceiver(receiver);
	    super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the polling chain; onResume restarts it.
		refreshHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.log(TAG, "onResume");
		// Pending messages are removed first so only one polling chain runs; the new chain starts
		// at once, and its first message queries the status again.
		queryDeviceStatus();
		refreshHandler.removeCallbacksAndMessages(null);
		refreshHandler.sendMessageDelayed(new Message(), 0);
	}

	/**
	 * Created at construction, before onCreate, so onPause and onResume can always use it.
	 */
	public Handler refreshHandler = new RefreshHandler(this);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		DebugLog.log(TAG, "onViewCreated");
		wifiRootLayout = (LinearLayout) view.findViewById(R.id.wifi_root_layout);
		unusualLayout = (LinearLayout) view
				.findViewById(R.id.wifi_unusual_layout);
		loadingLayout = (LinearLayout) view
				.findViewById(R.id.loading_data_layout);
		networkRootLayout = (LinearLayout) view.findViewById(R.id.network_root);
		accountButton = (ImageView) view.findViewById(R.id.actionbar_account);
		findWifiButton = (ImageView) view.findViewById(R.id.find_wifi);
		refreshButton = (ImageView) view.findViewById(R.id.refresh_wifi_data);
		ssidText = (TextView) view.findViewById(R.id.wifi_ssid_name);
		titleText = (TextView) view.findViewById(R.id.actionbar_title_name);
		unusualNameText = (TextView) view.findViewById(R.id.wifi_unusual_name);
		rateUpText = (TextView) view.findViewById(R.id.wifi_rate_up);
		rateDownText = (TextView) view.findViewById(R.id.wifi_rate_down);
		slidingLayout = (SlidingUpPanelLayout) view
				.findViewById(R.id.sliding_layout);

		stationList = (ListView) view.findViewById(R.id.main_content_list);
		stationPager = (ViewPager) view.findViewById(R.id.sliding_viewpager);
		editWifiButton = (ImageView) view.findViewById(R.id.edit_mother_wifi);
		networkRetryButton = (ImageView) view
				.findViewById(R.id.network_error_retry);
		unusualRetryButton = (ImageView) view
				.findViewById(R.id.wifi_unusual_retry);
		stationList.setAdapter(stationAdapter);
		stationPager.setAdapter(pagerAdapter);
		titleText.setText(R.string.wifi_manager);

		ssidText.setText(ssid);
		unusualNameText.setText(wifiName);
		// The loading layout stays until a status or switchDevice reply selects another one.
		showLoading();

		accountButton.setOnClickListener(this);
		findWifiButton.setOnClickListener(this);
		editWifiButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		unusualRetryButton.setOnClickListener(this);
		networkRetryButton.setOnClickListener(this);

		// Draws the current rate fields, "0" on first creation, with the same doubled-size span
		// the callbacks use.
		Spannable rateUpSpan = new SpannableString(
				CommonUtils.formatFileSize(rateUp));
		rateUpSpan.setSpan(new RelativeSizeSpan(2f), 0, rateUpSpan.length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		Spannable rateDownSpan = new SpannableString(
				CommonUtils.formatFileSize(rateDown));
		rateDownSpan.setSpan(new RelativeSizeSpan(2f), 0, rateDownSpan.length() - 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		rateUpText.setText(rateUpSpan);
		rateDownText.setText(rateDownSpan);
		
		pagerAdapter.setNavigationListener(new PagerNavCallback(this));
		stationList.setOnItemClickListener(new ListItemClickListener(this));
	}

	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		networkRootLayout.setVisibility(View.GONE);
		wifiRootLayout.setVisibility(View.GONE);
		unusualLayout.setVisibility(View.GONE);
	}

	/**
	 * Built at construction so onCreate and onDestroy register and unregister one object.
	 */
	private BroadcastReceiver receiver = new WifiFragmentReceiver(this);

	/**
	 * Rebuilds user, device, Wi-Fi and station state from the JSON strings SwitchDeviceHandler
	 * saves; runs in onCreate and after every switchDevice reply.
	 */
	public void loadSavedData() {
		userName = UserPrefs.getPref(context, "prefs_userName");
		String deviceJson = UserPrefs.getPref(context,
				"pres_json_wifi");

		// The null-safe "".equals check comes first; the literal "null" is what Gson writes for a
		// null object, so it is treated as missing.
		if (!"".equals(deviceJson) && deviceJson != null
				&& !deviceJson.equals("null")) {
			LightNestWifi wifi = gson.fromJson(deviceJson, LightNestWifi.class);

			deviceId = wifi.getDevice_id();
			ssid = wifi.getSsid();
			ssidPassword = wifi.getSsidpwd();
			wifiName = getResources().getString(R.string.wifi_name, ssid);
		}

		String stationJson = UserPrefs.getPref(context,
				"pres_json_station");
		// Only an empty string skips the rebuild; otherwise the saved JSON array replaces the list
		// contents.
		if (!"".equals(stationJson)) {
			stations.clear();
			JsonParser parser = new JsonParser();
			JsonArray jsonArray = parser.parse(stationJson).getAsJsonArray();
			for (int i = 0; i < jsonArray.size(); i++) {
				JsonElement element = jsonArray.get(i);
				LightNestStation station = gson.fromJson(element,
						LightNestStation.class);
				stations.add(station);
			}
			
			// Sorting fixes list positions, which the pager index and the position extra in
			// WifiFragmentReceiver rely on.
			Collections.sort(stations, new MasterFirstComparator());
			pagerAdapter.notifyDataSetChanged();
			stationAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Requests full switchDevice data for the current user and deviceId, which
	 * WifiFragmentReceiver may have just changed; SwitchDeviceHandler applies the reply.
	 */
	public void refreshDevice(boolean showLoading) {
		if (showLoading) {
			showLoading();
		}
		RequestParams rp = new RequestParams();
		rp.put("method", "switchDevice");
		rp.put("user", userName);
		rp.put("deviceID", deviceId);
		LightNestHttp.request("device", rp, new SwitchDeviceHandler(this));
	}

	/**
	 * Each call yields one DeviceStatusCallback reply that updates the rates and the layout.
	 */
	public void queryDeviceStatus() {
		DeviceApi.getInstance().getRate(context, deviceId,
				new DeviceStatusCallback(this));
	}

	/**
	 * Each show method leaves exactly one of the four layouts visible.
	 */
	public void showWifiRoot() {
		wifiRootLayout.setVisibility(View.VISIBLE);
		unusualLayout.setVisibility(View.GONE);
		networkRootLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	public void showNetworkError() {
		networkRootLayout.setVisibility(View.VISIBLE);
		wifiRootLayout.setVisibility(View.GONE);
		unusualLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	public void showUnusual() {
		unusualLayout.setVisibility(View.VISIBLE);
		networkRootLayout.setVisibility(View.GONE);
		wifiRootLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Run after loadSavedData; the UPDATE_UI broadcast is the action UiUpdateReceiver uses to
	 * refresh DeviceManagerFragment.
	 */
	public void refreshViews() {
		stationAdapter.notifyDataSetChanged();
		pagerAdapter.notifyDataSetChanged();
		ssidText.setText(ssid);
		unusualNameText.setText(wifiName);
		Intent intent = new Intent(
				"com.globalegrow.app.sammydress.action.UPDATE_UI");
		context.sendBroadcast(intent);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Find-Wi-Fi and account screens open with opposite slide directions.
		case R.id.find_wifi:
			intent = new Intent(getActivity(), FindWifiActivity.class);
			startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.slide_in_left, R.anim.slide_out_right);
			break;

		case R.id.actionbar_account:
			intent = new Intent(getActivity(), AccountActivity.class);
			startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left);
			break;

		case R.id.edit_mother_wifi:
			intent = new Intent(getActivity(),
					ModifyAliasPasswdActivity.class);
			// Passes the current ssid and password, which are still null if no Wi-Fi JSON has been
			// saved.
			intent.putExtra("device_ssid", ssid);
			intent.putExtra("device_pwd", ssidPassword);
			startActivity(intent);
			break;

		// The refresh button and both retry buttons run the same full reload with the loading
		// layout shown.
		case R.id.refresh_wifi_data:
			refreshDevice(true);
			break;

		case R.id.network_error_retry:
			refreshDevice(true);
			break;

		case R.id.wifi_unusual_retry:
			refreshDevice(true);
			break;

		default:
			break;
		}
	}
}
