package com.lz.app.lightnest.wifi;

import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.view.ToastHelper;

import org.apache.http.Header;

/**
 * Asks for station info to be reloaded without the loading indicator, so the page shows what the
 * station has. A failure is also told of.
 */
final class SetTimerResponseHandler extends TextHttpResponseHandler {
	private StationPagerAdapter owner;
	
	SetTimerResponseHandler(final StationPagerAdapter owner) {
		this.owner=owner;
	}
	
	@Override
	public final void onFailure(final int arg0, final Header[] arg1, final String arg2, final Throwable arg3) {
		ToastHelper.show(this.owner.context, R.string.option_error);
		Intent wifiUpdateIntent=new Intent("com.globalegrow.app.sammydress.action.ACTION_STATION_INFO_UPDATE");
		wifiUpdateIntent.putExtra("showLoading", false);
		this.owner.context.sendBroadcast(wifiUpdateIntent);
	}
	
	@Override
	public final void onSuccess(final int arg0, final Header[] arg1, final String arg2) {
		// The same action as the reconnect button, sent with showLoading false.
		Intent wifiUpdateIntent=new Intent("com.globalegrow.app.sammydress.action.ACTION_STATION_INFO_UPDATE");
		wifiUpdateIntent.putExtra("showLoading", false);
		this.owner.context.sendBroadcast(wifiUpdateIntent);
	}
}
