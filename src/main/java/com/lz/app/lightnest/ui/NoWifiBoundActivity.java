/*
 * Screen titled "no bound wifi" that checks how the phone is connected and offers a next step.
 * checkNetwork asks the Wi-Fi gateway's /goform/ endpoint for checkQwifi, or, when the active
 * network is not Wi-Fi, shows an inline tip that does nothing when tapped. Collaborators fill the
 * package-private state (connType, deviceId, deviceSsid and the two flags). onClick reads that
 * state to send a tip tap either to a DHCP, static IP or PPPoE setup screen or to
 * BoundWifiActivity. showTip uses the same state to show a reusable dialog. One receiver handles
 * both connectivity changes and a finish broadcast, and NoWifiBoundHandler gets message 2 at
 * startup.
 */
package com.lz.app.lightnest.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.view.ToastHelper;

public class NoWifiBoundActivity extends FragmentActivity implements
		View.OnClickListener {

	final static String TAG = NoWifiBoundActivity.class.getSimpleName();
	private Button buyButton;
	private TextView titleView;
	private ImageView findWifiButton;
	private ImageView accountButton;

	View tipViewRoot;
	TextView tipMessage;
	ImageView tipIcon;
	private ToastHelper toaster;

	Context context;
	Resources resources;

	Gson gson;

	/**
	 * Package-private so the handler, receiver and response classes of this package can set them.
	 * connType drives both showTip and where a tip tap goes.
	 */
	String userName;
	String deviceId;
	String deviceSsid;
	String connType;
	String statusText;
	String checkResult;

	NetworkInfo.State wifiState = null;
	NetworkInfo.State mobileState = null;

	/**
	 * Both start false. canOpenSettings is checked first in onClick, so it wins when both are
	 * true.
	 */
	boolean canOpenSettings = false;
	boolean canOpenBound = false;

	private AlertDialog tipDialog;
	private AlertDialog.Builder dialogBuilder;

	Handler handler = new NoWifiBoundHandler(this);

	private BroadcastReceiver connReceiver = new NetworkChangeReceiver(this);

	/**
	 * Sends the request only when there is no active network or the active one is Wi-Fi. For
	 * example, on mobile data it hides any dialog, shows wifi_tip_1 inline and clears both flags,
	 * so tapping the tip does nothing.
	 */
	public final void checkNetwork() {
		ConnectivityManager conn = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = conn.getActiveNetworkInfo();
		if (net == null || net.getType() == ConnectivityManager.TYPE_WIFI) {
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
			String serverAddress = "http://"
					+ Formatter.formatIpAddress(dhcpInfo.gateway) + "/goform/";
			LightNestHttp.request(serverAddress, "checkQwifi",
					new CheckLightNestResponseHandler(this));
		} else {
			dismissTip();
			statusText = resources.getString(R.string.wifi_tip_1);
			canOpenBound = false;
			canOpenSettings = false;
			tipMessage.setText(statusText);
			tipIcon.setImageResource(R.drawable.ic_location);
			tipViewRoot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Posts method=checkDeviceIsBind with the given deviceID to the "device" path.
	 * BindStatusResponseHandler handles the answer.
	 */
	public final void checkDeviceBound(String deviceID) {
		RequestParams params = new RequestParams();
		params.put("method", "checkDeviceIsBind");
		params.put("deviceID", deviceID);
		LightNestHttp.request("device", params, new BindStatusResponseHandler(
				this));
	}

	public final void startWorker() {
		new Thread(new NetworkStatusRunnable(this)).start();
	}

	/**
	 * Does nothing when connType is null or empty. "linkoff" gets a plain confirm button, any
	 * other value gets a button that leads to settings, and the inline tip is hidden whenever the
	 * dialog is used.
	 */
	public final void showTip() {
		String linkStatus;
		String buttonText;
		boolean toSetting;
		if (connType != null && !connType.equals("")) {
			if ("linkoff".equals(connType)) {
				linkStatus = resources.getString(R.string.wifi_tip_5);
				buttonText = resources.getString(R.string.sure);
				toSetting = false;
			} else {
				linkStatus = resources.getString(R.string.wifi_tip_6);
				buttonText = resources.getString(R.string.click_to_setting);
				toSetting = true;
			}
			tipViewRoot.setVisibility(View.GONE);

			// The dialog is built once. Later calls replace its message and the negative button's
			// text, which exists because the dialog was shown at creation, and its listener.
			if (tipDialog == null) {
				dialogBuilder = new AlertDialog.Builder(context);
				dialogBuilder.setTitle(R.string.app_name);
				dialogBuilder.setMessage(linkStatus);
				dialogBuilder.setNegativeButton(buttonText,
						new SetNetworkDialogListener(this, toSetting));
				tipDialog = dialogBuilder.create();
				tipDialog.show();
			} else {
				tipDialog.setMessage(linkStatus);
				tipDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(buttonText);
				tipDialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText,
						new SetNetworkDialogListener(this, toSetting));
				tipDialog.show();
			}
		}
	}

	/**
	 * Sets whether a tap on the tip opens the network setup screen (canOpenSettings).
	 */
	public final void setCanOpenSettings(boolean canOpenSettings) {
		this.canOpenSettings = canOpenSettings;
	}

	public final void dismissTip() {
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tip_view_root:
			if (canOpenSettings) {
				tipViewRoot.setVisibility(View.GONE);
				// When canOpenSettings is true, connType must be non-null. A value other than
				// dhcp, ip or pppoe starts no screen, but the tip is still hidden and the
				// transition is still applied.
				if (connType.equals("dhcp")) {
					startActivity(new Intent(this, SetDHCPActivity.class));
				} else if (connType.equals("ip")) {
					startActivity(new Intent(this, SetIPActivity.class));
				} else if (connType.equals("pppoe")) {
					startActivity(new Intent(this, SetPPOEActivity.class));
				}
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} else if (canOpenBound) {
				tipViewRoot.setVisibility(View.GONE);
				// BoundWifiActivity receives device_id and device_ssid as extras.
				Bundle bundle = new Bundle();
				bundle.putString("device_id", deviceId);
				bundle.putString("device_ssid", deviceSsid);
				Intent intent = new Intent(this, BoundWifiActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			break;
		case R.id.buy_button:
			// Opens the shop page in whatever app handles ACTION_VIEW for the URI, then shows a
			// shopping toast.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("http://shop.example/item.htm?id=10000000000"));
			startActivity(intent);
			toaster.show(R.string.tip_shopping, Toast.LENGTH_SHORT);
			break;
		case R.id.find_wifi:
			startActivity(new Intent(this, FindWifiActivity.class));
			break;
		case R.id.actionbar_account:
			startActivity(new Intent(this, AccountActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_wifi_bound);
		context = this;
		gson = new Gson();
		toaster = new ToastHelper(context);
		resources = context.getResources();

		accountButton = (ImageView) findViewById(R.id.actionbar_account);
		findWifiButton = (ImageView) findViewById(R.id.find_wifi);
		buyButton = (Button) findViewById(R.id.buy_button);
		titleView = (TextView) findViewById(R.id.actionbar_title_name);
		tipViewRoot = (LinearLayout) findViewById(R.id.tip_view_root);
		tipMessage = (TextView) findViewById(R.id.tip_message);
		tipIcon = (ImageView) findViewById(R.id.tip_icon);
		accountButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		tipViewRoot.setOnClickListener(this);
		// The find button is hidden and gets no listener here.
		findWifiButton.setVisibility(View.GONE);
		titleView.setText(R.string.no_bound_wifi);
		// Pending messages are cleared, then what=2 is queued to run after onCreate returns.
		handler.removeCallbacksAndMessages(null);
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessageDelayed(msg, 0);

		// Read once at creation from pref "prefs_userName" and kept for the collaborators of this
		// package.
		userName = UserPrefs.getPref(context, "prefs_userName");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// A single receiver gets both actions, so NetworkChangeReceiver must tell them apart by
		// action.
		intentFilter.addAction("com.globalegrow.app.sammydress.action.FINISH_ACTIVITY");
		context.registerReceiver(connReceiver, intentFilter);
		// Applies the app font to the views under the root layout.
		CommonUtils.applyFontToViews(
				(LinearLayout) findViewById(R.id.No_wifi_bound_activity_root),
				this);
	}

	@Override
	protected void onDestroy() {
		// Clearing the handler and unregistering the receiver undo the two registrations made in
		// onCreate.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(connReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
