/*
 * Exercises Home's detection tab (tab index 1, tag "detection"). Starting a check opens a panel
 * that lists the router's stations, each with a counting ring and a tip. The tests also cover the
 * link-quality bands that StationListAdapter maps to tips, the panel picked for each switchDevice
 * reply, and the release of the tab's receiver when Home is destroyed. A @Before step swaps
 * AsyncTask's executor so the ring tasks run off the main thread, which is why results are awaited
 * with waitUntil or waitForRings.
 */
package com.lz.app.lightnest.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestStation;
import com.lz.app.lightnest.ui.NoWifiBoundActivity;
import com.lz.app.lightnest.wifi.StationListAdapter;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.LightNestServer;

public class WifiDetectionTest extends HomeTabTestCase {
	/**
	 * The rings' tasks run one after another, as AsyncTask.execute runs them, on a daemon thread of
	 * each test's own, so rings still counting when a test ends do not hold up the next one.
	 */
	@Before
	public void ownTaskThread() {
		// One single-threaded executor per test keeps the tasks in submission order without
		// sharing a thread between tests.
		ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r);
			// A daemon thread does not keep the JVM alive after the tests finish.
			t.setDaemon(true);
			return t;
		}));
	}

	/**
	 * Reads the text of the TextView with this id inside a row.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Waits until each row's ring has counted to the end and its result shows. */
	static void waitForRings(ViewGroup list) {
		waitUntil(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				// A status view that is still visible means that row's ring is still counting; if
				// the list is empty, the wait ends at once.
				if (list.getChildAt(i).findViewById(R.id.detection_status).getVisibility() != View.GONE) {
					return false;
				}
			}
			return true;
		});
	}

	@Test
	public void detectionListsTheStationsWithRingsAndTips() {
		View v = openTab(1, "detection");
		// The router is stored as online, so the tab opens with the begin button in sight.
		assertTrue(v.findViewById(R.id.wifi_begin_detection).isShown());
		v.findViewById(R.id.wifi_begin_detection).performClick();
		// The panel opens after the station reply, so the test waits for it.
		waitUntil(() -> shown(v, R.id.detection_black_root));
		assertTrue(shown(v, R.id.wifi_root_layout));
		// The title and the row count both reflect the stub's two stations.
		assertEquals("HomeNest: checking 2 stations", text(v, R.id.detection_title));
		ListView list = v.findViewById(R.id.detection_list);
		assertEquals(2, list.getChildCount());
		// While the rings count, exit and begin again reopen the panel at once, with no request.
		v.findViewById(R.id.detection_exit).performClick();
		// Exit only hides the panel; the rings keep counting.
		assertFalse(shown(v, R.id.detection_black_root));
		v.findViewById(R.id.wifi_begin_detection).performClick();
		// Asserting without a wait shows that reopening is synchronous and makes no new request.
		assertTrue(shown(v, R.id.detection_black_root));
		waitForRings(list);
		View bedroom = list.getChildAt(0), study = list.getChildAt(1);
		assertEquals("Bedroom", text(bedroom, R.id.detion_device_id));
		// The percentage is the second child of the row's progress bar.
		assertEquals("80%", ((TextView) ((ViewGroup) bedroom.findViewById(R.id.rate_progress_bar)).getChildAt(1))
				.getText().toString());
		// Bedroom's 80% falls in the band of tip 2, the same band that the next test checks at 76.
		assertEquals(home.getString(R.string.detection_tip_2), text(bedroom, R.id.detection_result));
		assertEquals("Study", text(study, R.id.detion_device_id));
		assertEquals(home.getString(R.string.detection_tip_4), text(study, R.id.detection_result));
		// Back closes the panel and is used up; with the panel closed it is not.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// true means that Back was consumed by closing the panel.
		assertTrue(v.dispatchKeyEvent(back));
		assertFalse(shown(v, R.id.detection_black_root));
		assertFalse(v.dispatchKeyEvent(back));
	}

	@Test
	public void theTipFollowsTheLinkQualityBands() {
		// Each case lists quality, linkup and expected tip number: up with 59 gives tip 4, up with
		// 60 to 75 gives tip 3, up from 76 gives tip 2, and down gives tip 1 even at 90.
		String[][] cases = { { "59", "up", "4" }, { "60", "up", "3" }, { "75", "up", "3" }, { "76", "up", "2" },
				{ "90", "down", "1" } };
		ArrayList<LightNestStation> stations = new ArrayList<>();
		for (String[] c : cases) {
			// Gson accepts this lenient single-quoted JSON; master is false so that every station
			// is listed.
			stations.add(new Gson().fromJson("{alias:'s',master:'false',link_quality:'" + c[0] + "',linkup:'" + c[1]
					+ "'}", LightNestStation.class));
		}
		ShadowPausedAsyncTask.overrideExecutor(r -> { }); // the tip is set at once; the rings are not counted here
		StationListAdapter adapter = new StationListAdapter(context);
		adapter.setStations(stations);
		for (int i = 0; i < cases.length; i++) {
			// The expected string is looked up by the name "detection_tip_"+n, and the quality is
			// used as the assertion message.
			assertEquals(cases[i][0], context.getString(context.getResources().getIdentifier("detection_tip_" + cases[i][2],
					"string", context.getPackageName())), text(adapter.getView(i, null, null), R.id.detection_result));
		}
	}

	@Test
	public void eachSwitchDeviceReplyHasItsPanel() {
		// A router stored as offline must open the tab on the unusual panel.
		LightNestServer.setRouterOnline(false);
		View v = openTab(1, "detection");
		// A router stored as offline opens the tab on the unusual panel.
		assertTrue(shown(v, R.id.wifi_unusual_layout));
		v.findViewById(R.id.wifi_unusual_retry).performClick();
		// The loading panel shows synchronously on retry, before any reply arrives.
		assertTrue(shown(v, R.id.loading_data_layout));
		// The router is still offline, so the reply returns to the unusual panel.
		waitUntil(() -> shown(v, R.id.wifi_unusual_layout));
		LightNestServer.setRouterOnline(true);
		v.findViewById(R.id.wifi_unusual_retry).performClick();
		assertTrue(shown(v, R.id.loading_data_layout));
		// A retry reloads the data and does not open the detection panel.
		assertFalse(shown(v, R.id.detection_black_root));
		waitUntil(() -> shown(v, R.id.wifi_root_layout));
		// Unbound elsewhere: Home closes and the no-router screen opens.
		LightNestServer.setBound("LN0001", "");
		// performClick fires the listener even when the network panel is not visible; with the
		// router now unbound, the reply finishes Home.
		v.findViewById(R.id.network_error_retry).performClick();
		waitUntil(() -> home.isFinishing());
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(NoWifiBoundActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aRouterWithOnlyItsMasterHasNothingToCheck() {
		// Only LN0002 is now bound, and its sole station is the master, which the check does not
		// list.
		LightNestServer.setBound("LN0001", "");
		LightNestServer.addDevice("LN0002", "Solo");
		LightNestServer.setBound("LN0002", "13800000000");
		View v = openTab(1, "detection");
		// The tab opens on the Wi-Fi panel, which the tip needs shown.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		v.findViewById(R.id.wifi_begin_detection).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(home.getString(R.string.detection_tip_5), ShadowToast.getTextOfLatestToast());
		// With nothing to check, a toast is shown instead of the panel.
		assertFalse(shown(v, R.id.detection_black_root));
	}

	@Test
	public void aReplyWithNoStationToListEmptiesTheListAndOneWithNoWifiKeepsThePanel() {
		View v = openTab(1, "detection");
		ListView list = v.findViewById(R.id.detection_list);
		v.findViewById(R.id.wifi_begin_detection).performClick();
		// The first check fills the list with the two stations.
		waitUntil(() -> list.getCount() == 2);
		// Now only a router with its master station is bound: the list shown is emptied.
		LightNestServer.setBound("LN0001", "");
		LightNestServer.addDevice("LN0002", "Solo");
		LightNestServer.setBound("LN0002", "13800000000");
		// The retry reloads through switchDevice with the new binding, which empties the existing
		// list.
		v.findViewById(R.id.network_error_retry).performClick();
		waitUntil(() -> shown(v, R.id.wifi_root_layout));
		assertEquals(0, list.getCount());
		WifiDetectionFragment f = (WifiDetectionFragment) home.getSupportFragmentManager().findFragmentByTag("detection");
		// A reply fed straight to the handler with an empty station list leaves the Wi-Fi panel
		// shown.
		new SwitchDeviceResponseHandler(f).onSuccess(200, null, "{bindDevice:[{deviceID:'LN0002'}],stations:[]}");
		assertTrue(shown(v, R.id.wifi_root_layout));
		// Leaving Home lets go of the tab's receiver.
		homeController.pause().stop().destroy();
		// After destroy, no receiver for the device-offline action is a WifiDetectionReceiver.
		for (Object r : shadowOf(home.getApplication()).getReceiversForIntent(
				new Intent("com.globalegrow.app.sammydress.action.DEVICE_OFFLINE"))) {
			assertFalse(r instanceof WifiDetectionReceiver);
		}
	}
}
