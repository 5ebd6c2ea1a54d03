/*
 * On click, stops MyService and then finishes HomeActivity, so leaving home also ends the service.
 */
package com.lz.app.lightnest.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.lz.app.lightnest.MyService;

/**
 * 停止主页服务事件
 */
/*default*/ final class StopServiceListener implements DialogInterface.OnClickListener {
	private HomeActivity activity;

	/*default*/ StopServiceListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// The intent only names the service class, which is all stopService needs.
		Intent intent = new Intent(activity.context, MyService.class);
		activity.stopService(intent);
		((HomeActivity) activity.context).finish();
	}
}
