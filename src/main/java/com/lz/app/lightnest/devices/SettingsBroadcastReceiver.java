/*
 * Reacts to the broadcasts SettingsFragment registers for. A network-error action switches to the
 * error layout, and a UI-update action reloads stored Wi-Fi info and refreshes the name label. A
 * new-version action offers a download dialog, and a download-complete broadcast opens the package
 * installer for the file recorded in apkFile.
 */
package com.lz.app.lightnest.devices;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.util.DebugLog;

import java.io.File;

final class SettingsBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Package-visible so DownloadClickListener can reach the fragment's context, toast and
	 * apkFile.
	 */
	SettingsFragment fragment;

	SettingsBroadcastReceiver(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		DebugLog.log(SettingsFragment.TAG, "SETTING,ACTION------------->" + action);
		if (action.equals("com.globalegrow.app.sammydress.action.NETWORK_ERROR")) {
			fragment.showNetworkError();
		} else if (action.equals("com.globalegrow.app.sammydress.action.UPDATE_UI")) {
			fragment.loadWifiInfo();
			// Rewritten after loadWifiInfo so the label shows the SSID just read from prefs.
			fragment.wifiNameView.setText(fragment.resources.getString(R.string.wifi_name, fragment.ssid));
		} else if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			File file = fragment.apkFile;
			// Install the downloaded update package
			if (context != null && file != null) {
				Log.d("SammydressUtils", "更新文件下载完成,准备安装.");
				Intent installIntent = new Intent();
				// The receiver's context is not necessarily an activity, and starting an activity
				// from a non-activity context requires a new task.
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.setAction(Intent.ACTION_VIEW);
				installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				try {
					context.startActivity(installIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if ("com.lz.app.lightnest.action.HAS_NEW_VERSION".equals(action)) {

			// The fileName extra is passed on as the download URL, not as a local file name.
			String fileName = intent.getStringExtra("fileName");
			DebugLog.log(SettingsFragment.TAG, "fileName--->" + fileName);

			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.has_new_version);

			builder.setNegativeButton("下载", new DownloadClickListener(this, fileName));

			builder.create().show();
		}
	}
}
