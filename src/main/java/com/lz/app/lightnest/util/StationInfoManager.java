/*
 * Loads the stored station JSON once into a static list, sorted with MasterFirstComparator so its
 * indexes match the Wi-Fi tab, and writes the whole list back after each rename. refresh must be
 * called whenever the stored JSON changes elsewhere. Otherwise the next saveAlias works on the old
 * list and overwrites the newer stored one.
 */
package com.lz.app.lightnest.util;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lz.app.lightnest.json.LightNestStation;
import com.lz.app.lightnest.network.MasterFirstComparator;
import com.lz.app.lightnest.network.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps the stored station list ("pres_json_station") in step after a station is renamed. Positions
 * are those of the Wi-Fi tab, whose list is the stored one sorted master first.
 */
public final class StationInfoManager {
	private static Gson gson = new Gson();
	/**
	 * Null means not loaded yet; once loaded, the sorted list is kept between calls.
	 */
	private static ArrayList<LightNestStation> stations;

	/**
	 * Drops the kept station list, so the next saveAlias reads the stored one again (each
	 * switchDevice reply rewrites it).
	 */
	public static void refresh() {
		stations = null;
	}

	/**
	 * Stores the alias at the position and tells the Wi-Fi tab, which shows it there.
	 */
	public static void saveAlias(Context context, int position, String alias) {
		if (stations == null) {
			stations = new ArrayList<LightNestStation>();
			String json = UserPrefs.getPref(context, "pres_json_station");
			// When nothing is stored, the list stays empty and every position below is out of
			// range.
			if (!"".equals(json)) {
				JsonArray array = new JsonParser().parse(json).getAsJsonArray();
				for (int i = 0; i < array.size(); i++) {
					stations.add(gson.fromJson(array.get(i), LightNestStation.class));
				}
				Collections.sort(stations, new MasterFirstComparator());
			}
		}
		if (position >= 0 && position < stations.size()) {
			stations.get(position).setAlias(alias);
			// The list is saved in its sorted order, so the stored JSON becomes master-first too.
			UserPrefs.savePref(context, "pres_json_station", gson.toJson(stations));
		}
		// The broadcast is sent even when the position was out of range and nothing was stored.
		Intent intent = new Intent("com.globalegrow.app.sammydress.action.ACTION_LOGIN_SUCCEED");
		intent.putExtra("new_alias", alias);
		intent.putExtra("position", position);
		context.sendBroadcast(intent);
	}
}
