/*
 * Hosts the main screen as a four-tab FragmentTabHost (wifi, detection, device, setting) and
 * starts MyService when created. At startup it registers a receiver for a finish broadcast, and it
 * posts message 2 to HomeHandler so that work runs after onCreate returns. An "appoint" extra on a
 * new intent switches tabs. The back key shows a confirm dialog instead of going through the
 * default key handling. startWorker runs HomeNetworkCheckTask on its own thread. The receiver and
 * the handler both hold this activity, so onDestroy undoes both.
 */
package com.lz.app.lightnest.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.devices.DeviceManagerFragment;
import com.lz.app.lightnest.devices.SettingsFragment;
import com.lz.app.lightnest.devices.WifiDetectionFragment;
import com.lz.app.lightnest.devices.WifiManagerFragment;
import com.lz.app.lightnest.util.DebugLog;

public class HomeActivity extends FragmentActivity {
	public static final String TAG = HomeActivity.class.getSimpleName();
	private ImageView detectionIcon;
	private ImageView accountIcon;
	private FragmentTabHost tabHost;
	private ImageView wifiIcon;
	private ImageView settingIcon;
	/**
	 * Created with this activity at construction. It is registered in onCreate and unregistered in
	 * onDestroy, so those two calls must stay paired.
	 */
	private BroadcastReceiver receiver = new FinishActivityReceiver(this);
	Context context;

	/**
	 * Bound to this activity. onDestroy drops every queued message so that none is delivered after
	 * the activity is gone.
	 */
	Handler handler = new HomeHandler(this);

	/**
	 * Each call starts a new thread. Nothing here keeps a reference to earlier threads or stops
	 * them.
	 */
	public final void startWorker() {
		new Thread(new HomeNetworkCheckTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.log(TAG, "onCreate");
		setContentView(R.layout.activity_main);
		context = this;
		startService(new Intent(this, com.lz.app.lightnest.MyService.class));
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab. Tab fragments are placed in the view with id
		// maintabcontent.
		tabHost.setup(this, getSupportFragmentManager(), R.id.maintabcontent);

		// All four indicators inflate the same layout, so each one finds its own icon and label
		// through the same ids inside its own inflated view.
		View tab_wifi = getLayoutInflater().inflate(R.layout.tab_indicator,
				null);
		wifiIcon = (ImageView) tab_wifi.findViewById(R.id.tab_indicator_iv);
		wifiIcon.setImageResource(R.drawable.wifi_indicator_selector);
		((TextView) tab_wifi.findViewById(R.id.tab_indicator_tv)).setText(R.string.wifi_manager);

		View tab_detection = getLayoutInflater().inflate(
				R.layout.tab_indicator, null);
		detectionIcon = (ImageView) tab_detection
				.findViewById(R.id.tab_indicator_iv);
		detectionIcon.setImageResource(R.drawable.detection_indicator_selector);
		((TextView) tab_detection.findViewById(R.id.tab_indicator_tv)).setText(R.string.wifi_decection);

		View tab_device = getLayoutInflater().inflate(R.layout.tab_indicator,
				null);
		accountIcon = (ImageView) tab_device
				.findViewById(R.id.tab_indicator_iv);
		accountIcon.setImageResource(R.drawable.account_indicator_selector);
		((TextView) tab_device.findViewById(R.id.tab_indicator_tv)).setText(R.string.device_manager);

		View tab_setting = getLayoutInflater().inflate(R.layout.tab_indicator,
				null);
		settingIcon = (ImageView) tab_setting
				.findViewById(R.id.tab_indicator_iv);
		settingIcon.setImageResource(R.drawable.setting_indicator_selector);
		((TextView) tab_setting.findViewById(R.id.tab_indicator_tv)).setText(R.string.system_setting);

		// The order of addTab calls fixes the tab indices that onNewIntent uses: wifi 0, detection
		// 1, device 2, setting 3.
		tabHost.addTab(tabHost.newTabSpec("wifi").setIndicator(tab_wifi),
				WifiManagerFragment.class, null);

		tabHost.addTab(
				tabHost.newTabSpec("detection").setIndicator(tab_detection),
				WifiDetectionFragment.class, null);

		tabHost.addTab(tabHost.newTabSpec("device").setIndicator(tab_device),
				DeviceManagerFragment.class, null);

		tabHost.addTab(tabHost.newTabSpec("setting").setIndicator(tab_setting),
				SettingsFragment.class, null);

		tabHost.getTabWidget().setDividerDrawable(null);

		// 注册结束 Activity 的广播接收器
		IntentFilter intentFilter = new IntentFilter();
		// Only broadcasts carrying exactly this action string reach FinishActivityReceiver.
		intentFilter.addAction("com.globalegrow.app.sammydress.action.FINISH_ACTIVITY");
		context.registerReceiver(receiver, intentFilter);

		// A zero delay still goes through the main looper, so HomeHandler sees what=2 only after
		// onCreate has returned.
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessageDelayed(msg, 0);
	}

	@Override
	protected void onDestroy() {
		DebugLog.log(TAG, "onDestroy");
		// Unregistering here matches the registerReceiver call in onCreate. Leaving it out would
		// leak the receiver once the activity is destroyed.
		unregisterReceiver(receiver);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		DebugLog.log(TAG, "onNewIntent");
		setIntent(intent);
		// A missing extra reads as -1 and leaves the current tab unchanged. For example, appoint=2
		// selects the device tab.
		int appoint = intent.getIntExtra("appoint", -1);
		if (appoint >= 0) {
			tabHost.setCurrentTab(appoint);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugLog.log(TAG, "onResume");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For back, super.onKeyDown is never called. The user decides in the dialog: the neutral
		// "sure" button runs StopServiceListener, and "cancel" only closes the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.exist_tip);
			builder.setNeutralButton(R.string.sure, new StopServiceListener(this));
			builder.setPositiveButton(R.string.cancel, null);
			builder.create().show();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
