/*
 * ResultCallback for renaming a station in SetStationInfoActivity. onResult parses the reply. Only
 * when its set field equals success does it show a toast, refresh StationInfoManager, save the
 * alias at the activity's position and close the screen.
 */
package com.lz.app.lightnest.ui;

import android.widget.Toast;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.callback.ResultCallback;
import com.lz.app.lightnest.util.DebugLog;
import com.lz.app.lightnest.util.StationInfoManager;

import org.json.JSONObject;

/**
 * 修改名字回调
 * Applies the new alias once the server confirms it.
 */
/*default*/ final class SetStationInfoCallback implements ResultCallback {
	private SetStationInfoActivity activity;
	private final String alias;

	/*default*/ SetStationInfoCallback(SetStationInfoActivity activity, String alias) {
		this.activity = activity;
		this.alias = alias;
	}

	@Override
	public void onResult(String result) {
		DebugLog.log(activity.logTag, "setStationInfo onSucceed, result-->" + result);
		try {
			JSONObject json = new JSONObject(result);
			// Any other set value, a missing key or malformed JSON leaves the screen open with no
			// message; the exception is only printed.
			if ("success".equals(json.getString("set"))) {
				activity.toast.show(activity.context.getString(R.string.set_alias_success), Toast.LENGTH_LONG);

				StationInfoManager.refresh();
				StationInfoManager.saveAlias(activity.context, activity.position, alias);

				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		// Errors are only logged; the user sees no toast.
		DebugLog.log(activity.logTag, "setStationInfo onFailed, result-->" + error);
	}
}
