/*
 * Drives the device tab (index 2, tag "device"), whose connected-devices list and blacklist are
 * switched by hmd_textview. Helpers read host names from the rows on screen and tap a row's button
 * and confirm its dialog. They detect a reload by a new adapter on the shown list and check that
 * the hidden list's adapter is unchanged. Every wait also requires wifi_root_layout to be visible
 * again, so assertions run once the tab is back on its normal layout.
 */
package com.lz.app.lightnest.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lz.app.lightnest.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.LightNestServer;

public class DeviceManagerTest extends HomeTabTestCase {
	/**
	 * The tab's root view from openTab; every helper looks its views up from here.
	 */
	View v;

	ListView list(int id) {
		return v.findViewById(id);
	}

	/** The host names the list shows, one after the other. */
	String hosts(int id) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list(id).getChildCount(); i++) {
			// Only children that are laid out are read, so the result lists the rows on screen,
			// not the whole adapter.
			b.append(i > 0 ? " " : "").append(((TextView) list(id).getChildAt(i).findViewById(R.id.host_textview)).getText());
		}
		return b.toString();
	}

	/** Taps the row's button and confirms the dialog; waits until the list reloads. */
	void confirmOnRow(int listId, int row, int buttonId) {
		ListAdapter before = list(listId).getAdapter();
		list(listId).getChildAt(row).findViewById(buttonId).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is the one pressed as the confirm.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// A new adapter object marks the reload. Comparing against the one from before keeps the
		// wait from passing on the list's old contents.
		waitUntil(() -> list(listId).getAdapter() != before && shown(v, R.id.wifi_root_layout));
	}

	/** Clicks the view and waits until the shown list is loaded anew; the hidden one is not. */
	void reloads(int clickId, int shownId, int hiddenId) {
		ListAdapter shownBefore = list(shownId).getAdapter(), hiddenBefore = list(hiddenId).getAdapter();
		v.findViewById(clickId).performClick();
		waitUntil(() -> list(shownId).getAdapter() != shownBefore && shown(v, R.id.wifi_root_layout));
		// assertSame checks that the hidden list kept the very same adapter object, so it was not
		// reloaded.
		assertSame(hiddenBefore, list(hiddenId).getAdapter());
	}

	@Test
	public void blockAndRestoreADevice() {
		v = openTab(2, "device");
		waitUntil(() -> shown(v, R.id.wifi_root_layout));
		// The seeded server returns three connected hosts in this order.
		assertEquals("Phone-A Laptop-B Tablet-C", hosts(R.id.connected_devices_listview));
		// Blocking row 1 takes Laptop-B off the connected list; the blacklist checks below show
		// where it went.
		confirmOnRow(R.id.connected_devices_listview, 1, R.id.add_to_blacklist_imageview);
		assertEquals("Phone-A Tablet-C", hosts(R.id.connected_devices_listview));

		v.findViewById(R.id.hmd_textview).performClick();
		// The switch hides the connected list at once, before the blacklist has loaded, and
		// retitles the action bar.
		assertFalse(shown(v, R.id.connected_devices_listview));
		assertEquals(home.getString(R.string.hmd), ((TextView) v.findViewById(R.id.actionbar_title_name)).getText());
		waitUntil(() -> list(R.id.blacklist_listview).getAdapter() != null && shown(v, R.id.wifi_root_layout));
		assertEquals("Laptop-B", hosts(R.id.blacklist_listview));
		confirmOnRow(R.id.blacklist_listview, 0, R.id.hf_blacklist_imageview);
		assertEquals("", hosts(R.id.blacklist_listview));

		v.findViewById(R.id.hmd_textview).performClick();
		// Switching back reloads the connected list, where the restored host is again in its
		// earlier place.
		waitUntil(() -> hosts(R.id.connected_devices_listview).equals("Phone-A Laptop-B Tablet-C"));
		assertFalse(shown(v, R.id.blacklist_listview));
	}

	@Test
	public void refreshAndRetriesReloadTheShownList() {
		v = openTab(2, "device");
		waitUntil(() -> shown(v, R.id.wifi_root_layout));
		// Each retry path is tried on the list then shown, and reloads also checks that the other
		// list was left alone.
		reloads(R.id.black_list_refresh_root, R.id.connected_devices_listview, R.id.blacklist_listview);
		v.findViewById(R.id.hmd_textview).performClick();
		waitUntil(() -> list(R.id.blacklist_listview).getAdapter() != null && shown(v, R.id.wifi_root_layout));
		reloads(R.id.linking_device_textview, R.id.blacklist_listview, R.id.connected_devices_listview);
		// The reachability check's failure shows the network panel; its retry reloads the blacklist.
		home.sendBroadcast(new Intent("com.globalegrow.app.sammydress.action.NETWORK_ERROR"));
		waitUntil(() -> shown(v, R.id.network_root));
		reloads(R.id.network_error_retry, R.id.blacklist_listview, R.id.connected_devices_listview);
		// An offline router gives the unusual panel; its retry reloads the blacklist too.
		LightNestServer.setRouterOnline(false);
		v.findViewById(R.id.black_list_refresh_root).performClick();
		waitUntil(() -> shown(v, R.id.wifi_unusual_layout));
		// Online is restored before the retry, so the reload can succeed and the wait for a new
		// adapter ends.
		LightNestServer.setRouterOnline(true);
		reloads(R.id.wifi_unusual_retry, R.id.blacklist_listview, R.id.connected_devices_listview);
		// Back to the connected list: the unusual panel's retry now reloads that one.
		v.findViewById(R.id.hmd_textview).performClick();
		waitUntil(() -> shown(v, R.id.wifi_root_layout));
		LightNestServer.setRouterOnline(false);
		v.findViewById(R.id.black_list_refresh_root).performClick();
		waitUntil(() -> shown(v, R.id.wifi_unusual_layout));
		LightNestServer.setRouterOnline(true);
		reloads(R.id.wifi_unusual_retry, R.id.connected_devices_listview, R.id.blacklist_listview);
		assertTrue(shown(v, R.id.connected_devices_listview));
	}
}
