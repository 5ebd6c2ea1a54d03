/*
 * A started service that holds one receiver while it is alive. An UPDATE_VERSION broadcast makes
 * the receiver call checkVersion, which sends a GET to the cloud "device" path. NewVersionHandler
 * parses the reply, compares it with installedVersion through isNewer, and broadcasts only when
 * the server's version is higher. The receiver is registered in onCreate and removed in onDestroy,
 * so checks start only while the service runs.
 */
package com.lz.app.lightnest;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.util.DebugLog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started by HomeActivity. Answers the settings tab's update check: asks the cloud server for the
 * newest version and, when it is newer than the installed one, broadcasts HAS_NEW_VERSION with the
 * download address under "fileName". The server replies {"version":"1.1","fileName":"http://..."}.
 */
public class MyService extends Service {
	public static final String TAG = MyService.class.getSimpleName();
	/**
	 * Built with the service itself so onReceive can call back into checkVersion. The same
	 * instance is both registered and unregistered.
	 */
	private BroadcastReceiver receiver = new UpdateVersionReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.log(TAG, "onCreate");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lz.app.lightnest.action.UPDATE_VERSION");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		DebugLog.log(TAG, "onDestroy");
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	final void checkVersion() {
		RequestParams params = new RequestParams();
		params.put("method", "getNewVersion");
		// The reply goes to NewVersionHandler, which holds this service so it can read the
		// installed version and send the broadcast.
		LightNestHttp.request("device", params, new NewVersionHandler(this));
	}

	final String installedVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Compares dotted versions part by part as numbers; a missing part counts as 0.
	 */
	static boolean isNewer(String latest, String installed) {
		// The dot is escaped because split takes a regular expression, and an unescaped "." would
		// match every character.
		String[] a = latest.split("\\.");
		String[] b = installed.split("\\.");
		// Loops to the longer length, so "1.1" against "1.1.2" compares 1 with 1, then 1 with 1,
		// then 0 with 2, and returns false.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? number(a[i]) : 0;
			int y = i < b.length ? number(b[i]) : 0;
			if (x != y) {
				// The first part that differs decides: "1.10" is newer than "1.9" because 10 > 9
				// as numbers, though not as text.
				return x > y;
			}
		}
		// Equal versions, such as "1.1" and "1.1.0", are not newer, so no broadcast follows.
		return false;
	}

	private static int number(String part) {
		// Letters are dropped before parsing, so "3b" counts as 3, "rc1" as 1, and a part with no
		// digits as 0.
		String digits = part.replaceAll("\\D", "");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}

	static final class UpdateVersionReceiver extends BroadcastReceiver {
		private MyService service;

		UpdateVersionReceiver(MyService service) {
			this.service = service;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if ("com.lz.app.lightnest.action.UPDATE_VERSION".equals(intent.getAction())) {
				service.checkVersion();
			}
		}
	}

	/**
	 * Handles the getNewVersion reply through the service it was given, which supplies the package
	 * version and sends the broadcast.
	 */
	static final class NewVersionHandler extends TextHttpResponseHandler {
		private MyService service;

		NewVersionHandler(MyService service) {
			this.service = service;
		}

		@Override
		public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// A failed check is only logged: nothing is broadcast and nothing retries.
			DebugLog.log(TAG, "getNewVersion:onFailure " + responseString);
		}

		@Override
		public final void onSuccess(int statusCode, Header[] headers, String responseString) {
			DebugLog.log(TAG, "getNewVersion:" + responseString);
			try {
				JSONObject json = new JSONObject(responseString);
				// getString throws JSONException when "version" is missing, and the catch below
				// then drops the reply without a broadcast.
				String version = json.getString("version");
				if (isNewer(version, service.installedVersion())) {
					Intent intent = new Intent("com.lz.app.lightnest.action.HAS_NEW_VERSION");
					// fileName is read only after the version test passes. A reply without it
					// throws here, before sendBroadcast, so nothing is sent.
					intent.putExtra("fileName", json.getString("fileName"));
					service.sendBroadcast(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
