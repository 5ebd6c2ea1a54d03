package com.lz.app.lightnest.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lz.app.lightnest.R;

/**
 * Turns the result codes of the background reachability check into UI changes on the Wi-Fi
 * password screen. Code 0 hides the progress and moves on to the screen picked by startWhich. Code
 * 1 hides the progress and shows a dialog offering retry or exit.
 */
final class ModifyWifiHandler extends Handler {

	ModityWifiPwdActivity activity;

	ModifyWifiHandler(ModityWifiPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 处于探测及配置网络步骤的流程
			activity.dismissProgress();
			// The next screen is opened without finishing this one: 1 opens LoginActivity, 2 opens
			// NoWifiBoundActivity, 3 opens FindWifiActivity. Other values stay on this screen.
			if (activity.startWhich == 1) {
				Intent intent = new Intent(activity.context,
						LoginActivity.class);
				activity.startActivity(intent);
			} else if (activity.startWhich == 2) {
				Intent intent = new Intent(activity.context,
						NoWifiBoundActivity.class);
				activity.startActivity(intent);
			} else if (activity.startWhich == 3) {
				Intent intent = new Intent(activity.context,
						FindWifiActivity.class);
				activity.startActivity(intent);
			}
			break;
		case 1:
			// 检测网络连接失败
			activity.dismissProgress();
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.context);
			builder.setTitle(R.string.app_name);
			// ipPpoe 1 selects the PPPoE error text and 2 selects the IP error text. Any other
			// value shows the dialog with a title but no message.
			if (activity.ipPpoe == 1) {
				builder.setMessage(R.string.network_error_pppoe);
			} else if (activity.ipPpoe == 2) {
				builder.setMessage(R.string.network_error_ip);
			}
			// Both listeners take this handler and reach the activity through its activity field.
			builder.setPositiveButton(R.string.retry,
					new ModifyWifiRetryListener(this));
			builder.setNeutralButton(R.string.exit,
					new ModifyWifiExitListener(this));
			builder.create().show();
			break;
		default:
			break;
		}
	}

}
