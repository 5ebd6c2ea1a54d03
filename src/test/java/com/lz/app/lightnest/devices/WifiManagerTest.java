/*
 * Covers Home's Wi-Fi panel: polling every five seconds, switching between the Wi-Fi, unusual and
 * network-error panels, reloading through switchDevice on refresh or retry, listing the master
 * station first, and opening a station's page by sliding up a panel. openHome must run first
 * because it sets home. waitReload pairs a visible panel with the UPDATE_UI broadcast, then clears
 * the recorded broadcasts so that the next wait can only match a new reply.
 */
package com.lz.app.lightnest.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lz.app.lightnest.AppTestCase;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestStation;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.ui.HomeActivity;
import com.lz.app.lightnest.ui.NoWifiBoundActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.LightNestServer;

public class WifiManagerTest extends AppTestCase {
	/**
	 * Set by openHome; every helper reads views from it.
	 */
	private HomeActivity home;

	/**
	 * Logs in with the router bound, puts the stations stored by the login master last and opens
	 * Home; with cloudDown, no reply replaces them yet.
	 */
	private void openHome(boolean cloudDown) {
		// The router is bound before login, so login stores it along with its stations.
		LightNestServer.setBound("LN0001", "13800000000");
		Intent next = logIn("13800000000", "123456");
		JsonArray stored = JsonParser.parseString(UserPrefs.getPref(context, "pres_json_station")).getAsJsonArray();
		JsonArray reversed = new JsonArray();
		// Storing the stations reversed puts the master last, so the master-first order asserted
		// later must come from Home itself.
		for (int i = stored.size() - 1; i >= 0; i--) {
			reversed.add(stored.get(i));
		}
		UserPrefs.savePref(context, "pres_json_station", reversed.toString());
		// With the cloud unreachable, Home keeps showing the stored stations until the test
		// restores the cloud.
		LightNestServer.setCloudReachable(!cloudDown);
		home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
	}

	/** Waits for the reply to switchDevice (it ends with the UPDATE_UI broadcast) and the panel. */
	private void waitReload(int panel) {
		// A visible panel alone could be left over from an earlier state, so the reply's broadcast
		// is also required.
		waitUntil(() -> shown(panel) && shadowOf((Application) context).getBroadcastIntents().stream()
				.anyMatch(i -> i.getAction().endsWith("UPDATE_UI")));
		// Clearing stops an old UPDATE_UI from satisfying the next waitReload.
		shadowOf((Application) context).clearBroadcastIntents();
	}

	/** Draws the screen's frames for a second, as the display does while the panel slides. */
	private void drawFrames() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		// 60 steps of 16 ms move the main looper about 960 ms, and drawing after each step lets
		// the slide animation advance.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			home.getWindow().getDecorView().draw(canvas);
		}
	}

	private boolean shown(int id) {
		// Only the view's own visibility is checked, not its parents'.
		return home.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private String wifiStored() {
		return UserPrefs.getPref(context, "pres_json_wifi");
	}


	@Test
	public void ratesEveryFiveSecondsPanelsAndStationsMasterFirst() {
		openHome(true);
		ListView list = (ListView) home.findViewById(R.id.main_content_list);
		// The stored list is shown with the master first even though it was saved last.
		assertEquals("Living room", ((LightNestStation) list.getItemAtPosition(0)).getAlias());
		assertEquals("Study", ((LightNestStation) list.getItemAtPosition(1)).getAlias());
		LightNestServer.setCloudReachable(true);
		// Advancing five seconds fires the next poll, which now gets a reply.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitReload(R.id.wifi_root_layout);
		assertEquals("HomeNest", text(R.id.wifi_ssid_name));
		assertEquals("200KB", text(R.id.wifi_rate_up));
		assertEquals("1MB", text(R.id.wifi_rate_down));

		LightNestServer.setRouterOnline(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitUntil(() -> shown(R.id.wifi_unusual_layout));
		// An offline router resets both rates to "0KB".
		assertEquals("0KB", text(R.id.wifi_rate_up));
		assertEquals("0KB", text(R.id.wifi_rate_down));
		assertEquals(home.getString(R.string.wifi_name, "HomeNest"), text(R.id.wifi_unusual_name));
		LightNestServer.setRouterOnline(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The panel can show before the rates update, so both conditions are awaited.
		waitUntil(() -> shown(R.id.wifi_root_layout) && text(R.id.wifi_rate_up).equals("200KB"));

		// Clicks the third row, at position 2 with id 2.
		list.performItemClick(list.getChildAt(2), 2, 2);
		drawFrames();
		// The pager moves to the tapped station and the sliding panel ends fully expanded.
		assertEquals(2, ((ViewPager) home.findViewById(R.id.sliding_viewpager)).getCurrentItem());
		assertEquals(PanelState.EXPANDED,
				((com.sothree.slidinguppanel.SlidingUpPanelLayout) home.findViewById(R.id.sliding_layout)).getPanelState());
	}

	@Test
	public void refreshAndRetriesReloadThroughSwitchDevice() {
		// With the cloud reachable, the first reply arrives straight away.
		openHome(false);
		waitReload(R.id.wifi_root_layout);
		LightNestServer.setRouterOnline(false);
		home.findViewById(R.id.refresh_wifi_data).performClick();
		// The loading panel shows synchronously on refresh.
		assertTrue(shown(R.id.loading_data_layout));
		waitReload(R.id.wifi_unusual_layout);
		// The stored Wi-Fi JSON records the router's offline status.
		assertTrue(wifiStored().contains("\"status\":\"offline\""));

		LightNestServer.setRouterOnline(true);
		home.findViewById(R.id.wifi_unusual_retry).performClick();
		assertTrue(shown(R.id.loading_data_layout));
		waitReload(R.id.wifi_root_layout);
		assertTrue(wifiStored().contains("\"status\":\"online\""));

		LightNestServer.setCloudReachable(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// An unreachable cloud during a poll shows the network-error panel.
		waitUntil(() -> shown(R.id.network_root));
		LightNestServer.setCloudReachable(true);
		home.findViewById(R.id.network_error_retry).performClick();
		assertTrue(shown(R.id.loading_data_layout));
		waitReload(R.id.wifi_root_layout);

		// nothing bound any more: the reply closes Home and leads to NoWifiBoundActivity
		LightNestServer.setBound("LN0001", "");
		// With nothing bound, this refresh's reply finishes Home, opens the no-router screen and
		// empties the stored Wi-Fi JSON.
		home.findViewById(R.id.refresh_wifi_data).performClick();
		waitUntil(() -> home.isFinishing());
		assertEquals(NoWifiBoundActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", UserPrefs.getPref(context, "pres_json_wifi"));
	}
}
