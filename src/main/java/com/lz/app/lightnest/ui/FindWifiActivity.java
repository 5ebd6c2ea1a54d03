/*
 * Scans for the light device over the current connection and shows the result either as a tappable
 * tip or as a dialog. A scan tap with no active network, or with a Wi-Fi network, probes the DHCP
 * gateway through LightNestHttp. Any other network shows a fixed tip at once. The public methods
 * and the package-visible fields (statusText, connectionType, deviceId, deviceSsid and the flags)
 * are what the helper classes built with this activity can use to report results. Tapping the tip
 * then opens a connection setup screen or BoundWifiActivity, depending on needsSetup and
 * canOpenBound.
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
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.format.Formatter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.view.ToastHelper;

public class FindWifiActivity extends FragmentActivity implements OnClickListener {
	public static final String TAG = FindWifiActivity.class.getSimpleName();
	
	/**
	 * Listens for connectivity changes from onCreate until onDestroy.
	 */
	private BroadcastReceiver networkReceiver = new WifiConnectivityReceiver(this);
	private AlertDialog tipDialog;
	private AlertDialog.Builder dialogBuilder;
	Context context;
	Resources resources;
	Gson gson;
	private ToastHelper toast;
	private ImageView backIcon;
	View tipRoot;
	ImageView tipIcon;
	private ImageView beginScanIcon;
	TextView tipMessage;
	private TextView scanStatus;
	private RotateAnimation rotateAnim;
	private AlphaAnimation alphaAnim;
	NetworkInfo.State wifiState = null;
	NetworkInfo.State mobileState = null;
	/**
	 * Gates the scan button. It is cleared while a gateway probe is pending; showNetworkTip and
	 * each scan result set it again.
	 */
	boolean canScan = true;
	/**
	 * When this is true and needsSetup is false, a tap on the tip opens BoundWifiActivity with
	 * deviceId and deviceSsid. The non-Wi-Fi scan branch clears it.
	 */
	boolean canOpenBound = false;
	boolean needsSetup = false;
	boolean underlineTip = false;
	/**
	 * Tip text shown by updateScanResult. When underlineTip is set, it must hold at least 5
	 * characters.
	 */
	String statusText;
	/**
	 * Values the code here acts on: linkoff in showNetworkTip, and dhcp, ip and pppoe on a tip
	 * tap. A null or empty value means no dialog is shown.
	 */
	String connectionType;
	String userName,deviceId,deviceSsid,checkResult;
	Handler handler = new FindWifiHandler(this);
	
	/**
	 * Does nothing when connectionType is null or empty. Otherwise it ends the scan state, hides
	 * the tip and shows one dialog. linkoff gets wifi_tip_5 with a plain confirm button; any other
	 * type gets wifi_tip_6 with a settings button. toSettings tells WifiTypeConfirmListener which
	 * of the two cases applies.
	 */
	public final void showNetworkTip(){
		if (connectionType == null || connectionType.equals("")){
			//不显示
		}else{
			CharSequence message = null;
			String buttonText = null;
			boolean toSettings = false;
			if ("linkoff".equals(connectionType)){
				message = resources.getText(R.string.wifi_tip_5);
				buttonText = resources.getString(R.string.sure);
			}else{
				message = resources.getText(R.string.wifi_tip_6);
				buttonText = resources.getString(R.string.click_to_setting);
				toSettings = true;
			}
			canScan = true;
			scanStatus.setText(R.string.status_scan_end);
			tipRoot.setVisibility(View.GONE);
			// The dialog is built once and kept, so later calls update the same instance.
			if (tipDialog == null){
				dialogBuilder = new AlertDialog.Builder(context);
				// Add the buttons
				dialogBuilder.setTitle(R.string.app_name);
				dialogBuilder.setMessage(message);
				dialogBuilder.setNegativeButton(buttonText,
						new WifiTypeConfirmListener(this, toSettings));
				tipDialog = dialogBuilder.create();
				tipDialog.show();
			}else{
				// On reuse the message, button text and listener change. The title stays from the
				// first dialog.
				tipDialog.setMessage(message);
				// getButton relabels the button view that already exists, and setButton supplies
				// the listener for the new toSettings value.
				tipDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(buttonText);
				tipDialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText,
						new WifiTypeConfirmListener(this, toSettings));
				tipDialog.show();
			}
		}
	}
	
	/**
	 * Posts checkDeviceIsBind for the given id; FindWifiBindStatusResponseHandler receives the
	 * answer.
	 */
	public final void checkDeviceBind(String id){
		RequestParams params = new RequestParams();
		params.put("method", "checkDeviceIsBind");
		params.put("deviceID", id);
		
		LightNestHttp.post("device", params, new FindWifiBindStatusResponseHandler(this));
	}
	
	/**
	 * Lets the scan button start a new scan (canScan); each scan result calls it before showing
	 * its tip.
	 */
	public final void setCanScan(boolean canScan){
		this.canScan = canScan;
	}
	
	/**
	 * Sets whether a tap on the tip opens the network setup screen (needsSetup).
	 */
	public final void setNeedsSetup(boolean needsSetup){
		this.needsSetup = needsSetup;
	}
	
	/**
	 * Sets whether updateScanResult underlines the tip's last 5 characters, the word to tap; only
	 * a free router's tip has it.
	 */
	public final void setUnderlineTip(boolean underlineTip){
		this.underlineTip = underlineTip;
	}
	
	public final void dismissTip(){
		if (tipDialog != null){
			if(tipDialog.isShowing()){
				tipDialog.dismiss();
			}
		}
	}
	
	public final void startScanThread(){
		new Thread(new FindWifiNetworkCheckTask(this)).start();
	}
	
	/**
	 * Uses the red location icon when the device can be bound and the plain one otherwise. Any
	 * open tip dialog is dismissed, so only the inline tip shows.
	 */
	public final void updateScanResult(){
		if (canOpenBound){
			tipIcon.setImageResource(R.drawable.ic_location_red);
		}else{
			tipIcon.setImageResource(R.drawable.ic_location);
		}
		if (underlineTip){
			// Underlines the last 5 characters; for a 12-character text that is index 7 up to 12.
			tipMessage.setText(CommonUtils.underlineText(statusText, statusText.length() - 5, statusText.length()));
		}else{
			tipMessage.setText(statusText);
		}
		dismissTip();
		scanStatus.setText(R.string.status_scan_end);
		tipRoot.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_back: {
			onBackPressed();
			break;
		}
		case R.id.begin_scan:{
			if (canScan) {
				scanStatus.setText(R.string.status_scanning);
				tipRoot.setVisibility(View.GONE);
				NetworkInfo activeNetwork = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				// No active network is handled the same way as Wi-Fi, so the gateway probe still
				// runs.
				if (activeNetwork == null || activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
					// Blocks repeat scans until a scan result or showNetworkTip allows them again.
					canScan = false;
					WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					String url = "http://" + Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway) + "/goform/";
					LightNestHttp.request(url, "checkQwifi", new CheckLightNestHandler(this));
				}else{
					dismissTip();
					// Both flags are reset, so a tap on this tip opens nothing.
					canOpenBound = false;
					needsSetup = false;
					tipIcon.setImageResource(R.drawable.ic_location);
					tipMessage.setText(resources.getString(R.string.wifi_tip_1));
					tipRoot.setVisibility(View.VISIBLE);
				}
			}else{
				toast.show(R.string.wifi_tip_7, Toast.LENGTH_SHORT);
			}
			break;
		}
		case R.id.tip_view_root:{
			// needsSetup takes precedence over canOpenBound. connectionType must be non-null here.
			// Values other than dhcp, ip and pppoe open nothing but still play the transition.
			if (needsSetup){
				tipRoot.setVisibility(View.GONE);
				if(connectionType.equals("dhcp")){
					startActivity(new Intent(FindWifiActivity.this, SetDHCPActivity.class));
				}else if(connectionType.equals("ip")){
					startActivity(new Intent(FindWifiActivity.this, SetIPActivity.class));
				}else if(connectionType.equals("pppoe")){
					startActivity(new Intent(this, SetPPOEActivity.class));
				}
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else if(canOpenBound){
				tipRoot.setVisibility(View.GONE);
				Bundle bundle = new Bundle();
				// BoundWifiActivity reads these two keys from its extras in onCreate.
				bundle.putString("device_id", deviceId);
				bundle.putString("device_ssid", deviceSsid);
				Intent intent = new Intent(this, BoundWifiActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_wifi);
		context = this;
		gson = new Gson();
		resources = getResources();
		toast = new ToastHelper(context);
		backIcon = (ImageView) findViewById(R.id.tab_back);
		tipRoot = findViewById(R.id.tip_view_root);
		tipMessage = (TextView) findViewById(R.id.tip_message);
		scanStatus = (TextView) findViewById(R.id.scan_status);
		tipIcon = (ImageView) findViewById(R.id.tip_icon);
		beginScanIcon = (ImageView) findViewById(R.id.begin_scan);
		userName = UserPrefs.getInstance().getPref(context, "prefs_userName");
		//设置动画
		rotateAnim = new RotateAnimation(0, 360,
 	            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(2000);
		rotateAnim.setRepeatCount(Animation.INFINITE);
		alphaAnim = new AlphaAnimation(0,1);
		alphaAnim.setDuration(3000);
		alphaAnim.setRepeatCount(Animation.INFINITE);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(networkReceiver, filter);
		beginScanIcon.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		tipRoot.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// Drops every pending message and callback, so none of them runs after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

}
