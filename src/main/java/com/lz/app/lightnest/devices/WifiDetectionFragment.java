/*
 * Runs the wifi detection screen. Tapping begin detection posts a switchDevice request. Its
 * SwitchDeviceResponseHandler stores the returned device, station and wifi JSON in prefs and
 * refills the stations list with stations whose master field is "false". It then slides in the
 * detection panel. The handler, WifiDetectionKeyListener and WifiDetectionReceiver all reach into
 * this fragment's package-private fields, so those fields are state they share. The stored wifi
 * status picks the first of four panels; after that, broadcasts and replies change it. The
 * detection panel is an overlay that can be closed with the exit button, the wifi retry button or
 * the back key.
 */
package com.lz.app.lightnest.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestStation;
import com.lz.app.lightnest.json.LightNestWifi;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.ui.AccountActivity;
import com.lz.app.lightnest.ui.FindWifiActivity;
import com.lz.app.lightnest.util.DebugLog;
import com.lz.app.lightnest.view.ToastHelper;
import com.lz.app.lightnest.wifi.StationListAdapter;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class WifiDetectionFragment extends Fragment implements View.OnClickListener {
	/**
	 * Tag for DebugLog lines in the lifecycle methods.
	 */
	private static String logTag = WifiDetectionFragment.class.getSimpleName();
	String ssid;
	Context context;
	Resources resources;
	UserPrefs prefs;
	Gson gson;
	ToastHelper toast;
	/**
	 * The detection overlay. It is shown by a reply that has stations, or by begin detection when
	 * the adapter's detection state is 1.
	 */
	LinearLayout detectionRootLayout;
	FrameLayout wifiRootLayout;
	private LinearLayout wifiUnusualLayout;
	private LinearLayout loadingLayout;
	private LinearLayout networkRootLayout;
	private ImageView accountButton;
	private ImageView findWifiButton;
	ListView detectionList;
	private GifImageView beginDetectionButton;
	private ImageView networkRetryButton;
	private ImageView wifiRetryButton;
	private ImageView exitButton;
	private TextView titleText;
	TextView detectionNameText;
	TextView detectionTitleText;
	private TextView wifiNameText;
	private String userName;
	private String deviceId;
	private String status;
	/**
	 * Created once in onCreate. onViewCreated gives this same list to the adapter, and the handler
	 * clears and refills it, so its size is the number of non-master stations from the last reply.
	 */
	ArrayList<LightNestStation> stations;
	StationListAdapter stationAdapter;

	/**
	 * Posts method switchDevice with user and deviceID. The reply handler updates prefs, stations
	 * and panels. With showLoading true the loading panel is shown first; with false the current
	 * screen stays until the reply.
	 */
	private void switchDevice(boolean showLoading) {
		if (showLoading)
			showLoading();

		// userName and deviceId come from refreshWifiInfo; deviceId is null if no usable wifi JSON
		// has ever been read.
		RequestParams params = new RequestParams();
		params.put("method", "switchDevice");
		params.put("user", userName);
		params.put("deviceID", deviceId);
		LightNestHttp.request("device", params, new SwitchDeviceResponseHandler(this));
	}

	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		networkRootLayout.setVisibility(View.GONE);
		wifiRootLayout.setVisibility(View.GONE);
		wifiUnusualLayout.setVisibility(View.GONE);
	}

	/**
	 * Same rules as refreshWifiInfo on the device manager: a null, empty or "null" wifi JSON keeps
	 * the earlier ssid, deviceId and status.
	 */
	public final void refreshWifiInfo() {
		// The user name is read again on every call, so the latest stored value is the one used.
		userName = prefs.getPref(context, "prefs_userName");
		String wifiJson = prefs.getPref(context, "pres_json_wifi");

		// The null-safe "".equals comes first, and the null check runs before equals("null").
		if (!"".equals(wifiJson) && (wifiJson != null) && !wifiJson.equals("null")) {
			LightNestWifi wifi = gson.fromJson(wifiJson, LightNestWifi.class);
			ssid = wifi.getSsid();
			deviceId = wifi.getDevice_id();
			status = wifi.getStatus();
		}

	}

	public final void showWifiRoot() {
		wifiRootLayout.setVisibility(View.VISIBLE);
		wifiUnusualLayout.setVisibility(View.GONE);
		networkRootLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	public final void showNetworkRoot() {
		networkRootLayout.setVisibility(View.VISIBLE);
		wifiRootLayout.setVisibility(View.GONE);
		wifiUnusualLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	public final void showUnusualLayout() {
		wifiUnusualLayout.setVisibility(View.VISIBLE);
		networkRootLayout.setVisibility(View.GONE);
		wifiRootLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Updates both ssid labels from the current ssid and asks the adapter to redraw its existing
	 * stations; the receiver calls this after refreshWifiInfo.
	 */
	public final void refreshWifiNames() {
		detectionNameText.setText(resources.getString(R.string.wifi_name, ssid));
		wifiNameText.setText(resources.getString(R.string.wifi_name, ssid));
		stationAdapter.notifyDataSetChanged();
	}

	/**
	 * Built with this fragment when the fragment is constructed, and registered in onCreate.
	 */
	private BroadcastReceiver networkReceiver = new WifiDetectionReceiver(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_account:
			startActivity(new Intent(getActivity(), AccountActivity.class));
			break;
		case R.id.find_wifi:
			startActivity(new Intent(getActivity(), FindWifiActivity.class));
			break;
		case R.id.wifi_begin_detection:
			// When the detection state is 1, the overlay reopens with no request; otherwise a
			// request goes out and the current panel stays. In both cases the title is set now.
			// Example: ssid "Home" with 3 stations formats detection_title with "Home" and 3.
			if (stationAdapter.getDetectionState() != 1)
				switchDevice(false);
			else
				detectionRootLayout.setVisibility(View.VISIBLE);
			detectionTitleText.setText(resources.getString(R.string.detection_title, ssid,
					stations.size()));
			break;
		case R.id.wifi_unusual_retry:
			// Retries show the loading panel until the reply arrives.
			switchDevice(true);
			// falls through: the detection panel is closed as well
		case R.id.detection_exit:
			if (detectionRootLayout.getVisibility() == View.VISIBLE) {
				detectionRootLayout.setVisibility(View.GONE);
				detectionRootLayout.startAnimation(AnimationUtils.loadAnimation(context,
						R.anim.bottom_push_out));
			}
			break;
		case R.id.network_error_retry:
			switchDevice(true);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.log(logTag, "onCreate");
		context = getActivity();
		gson = new Gson();
		resources = getResources();
		toast = new ToastHelper(context);
		prefs = UserPrefs.getInstance();
		// Created in onCreate rather than onViewCreated, so the list and adapter outlive a
		// recreated view.
		stations = new ArrayList<LightNestStation>();
		stationAdapter = new StationListAdapter(context);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.globalegrow.app.sammydress.action.NETWORK_ERROR");
		filter.addAction("com.globalegrow.app.sammydress.action.DEVICE_OFFLINE");
		filter.addAction("com.globalegrow.app.sammydress.action.DEVICE_ONLINE");
		filter.addAction("com.globalegrow.app.sammydress.action.UPDATE_UI");
		// Registered on the activity context; onDestroy unregisters it from the same context.
		context.registerReceiver(networkReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wifi_detection, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.log(logTag, "onResume");
		// The view must be focusable and focused for key events, including back, to reach the
		// listener; a new listener is set on each resume.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new WifiDetectionKeyListener(this));
	}

	@Override
	public void onStop() {
		super.onStop();
		DebugLog.log(logTag, "onStop");
	}

	@Override
	public void onDestroy() {
		// The receiver was registered on this context in onCreate.
		context.unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		DebugLog.log(logTag, "onViewCreated");
		loadingLayout = (LinearLayout) view.findViewById(R.id.loading_data_layout);
		wifiRootLayout = (FrameLayout) view.findViewById(R.id.wifi_root_layout);
		wifiUnusualLayout = (LinearLayout) view.findViewById(R.id.wifi_unusual_layout);
		networkRootLayout = (LinearLayout) view.findViewById(R.id.network_root);
		wifiNameText = (TextView) view.findViewById(R.id.wifi_unusual_name);
		titleText = (TextView) view.findViewById(R.id.actionbar_title_name);
		detectionTitleText = (TextView) view.findViewById(R.id.detection_title);
		detectionNameText = (TextView) view.findViewById(R.id.wifi_detection_name);
		accountButton = (ImageView) view.findViewById(R.id.actionbar_account);
		findWifiButton = (ImageView) view.findViewById(R.id.find_wifi);
		beginDetectionButton = (GifImageView) view.findViewById(R.id.wifi_begin_detection);
		networkRetryButton = (ImageView) view.findViewById(R.id.network_error_retry);
		wifiRetryButton = (ImageView) view.findViewById(R.id.wifi_unusual_retry);
		exitButton = (ImageView) view.findViewById(R.id.detection_exit);
		detectionList = (ListView) view.findViewById(R.id.detection_list);
		detectionRootLayout = (LinearLayout) view.findViewById(R.id.detection_black_root);

		// Every clickable view uses this fragment as its listener, and onClick tells them apart by
		// id.
		beginDetectionButton.setOnClickListener(this);
		accountButton.setOnClickListener(this);
		findWifiButton.setOnClickListener(this);
		networkRetryButton.setOnClickListener(this);
		wifiRetryButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);

		// Fills ssid, deviceId and status, which the panel choice and label texts below use.
		refreshWifiInfo();
		// The stored status picks the first panel; the broadcasts switch it from then on.
		if ("online".equals(status))
			showWifiRoot();
		else if ("offline".equals(status))
			showUnusualLayout();
		else
			showLoading();
		titleText.setText(R.string.wifi_decection);
		detectionNameText.setText(resources.getString(R.string.wifi_name, ssid));
		wifiNameText.setText(resources.getString(R.string.wifi_name, ssid));
		// Shows the current size of the stations list; on a first view this is 0, because the list
		// starts empty in onCreate.
		detectionTitleText.setText(resources.getString(R.string.detection_title, ssid,
				stations.size()));
		// The adapter gets the shared list, so later changes from the handler show up through
		// notifyDataSetChanged.
		stationAdapter.setStations(stations);
		detectionList.setAdapter(stationAdapter);
	}

}
