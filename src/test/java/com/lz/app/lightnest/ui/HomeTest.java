/*
 * Checks the home screen that a real login with a bound router opens: its four tabs, the "appoint"
 * extra that picks a tab, the exit dialog on Back, and the network panels shown when the cloud
 * check fails. openHome logs in, builds HomeActivity from the resulting Intent and waits until the
 * Wi-Fi layout is visible and an UPDATE_UI broadcast has gone out, so every test starts after the
 * first data reply. appoint hands a new Intent to the running activity and drains the main looper
 * so the tab switch lands before any assertion.
 */
package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import com.lz.app.lightnest.AppTestCase;
import com.lz.app.lightnest.MyService;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.devices.DeviceManagerFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.LightNestServer;

public class HomeTest extends AppTestCase {
	private ActivityController<HomeActivity> home;

	/** Logs in with the router bound, opens the screen the login leads to, waits for its switchDevice reply. */
	private TabHost openHome() {
		LightNestServer.setBound("LN0001", "13800000000");
		home = Robolectric.buildActivity(HomeActivity.class, logIn("13800000000", "123456")).setup();
		// Both conditions are needed, because the layout can be visible before the reply, and the
		// broadcast marks the reply as handled.
		waitUntil(() -> shown(R.id.wifi_root_layout) && shadowOf((Application) context).getBroadcastIntents().stream()
				.anyMatch(i -> i.getAction().endsWith("UPDATE_UI")));
		return (TabHost) home.get().findViewById(android.R.id.tabhost);
	}

	/**
	 * Returns false both for a missing view and for a hidden one, so it can be polled before a
	 * panel exists.
	 */
	private boolean shown(int id) {
		View v = home.get().findViewById(id);
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	private void appoint(int tab) {
		home.newIntent(new Intent().putExtra("appoint", tab));
		shadowOf(Looper.getMainLooper()).idle();
	}


	@Test
	public void fourTabsAppointPicksOneAndBackAsksBeforeExiting() {
		TabHost tabs = openHome();
		for (String tag : new String[] { "wifi", "detection", "device", "setting" }) {
			assertNotNull(tag, shadowOf(tabs).getSpecByTag(tag));
		}
		assertEquals("wifi", tabs.getCurrentTabTag());
		// Opening the home screen also starts MyService.
		assertEquals(MyService.class.getName(), shadowOf(home.get()).getNextStartedService().getComponent().getClassName());

		appoint(2);
		assertEquals("device", tabs.getCurrentTabTag());
		assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("device") instanceof DeviceManagerFragment);
		// An Intent without the "appoint" extra leaves the current tab as it is.
		home.newIntent(new Intent());
		assertEquals("device", tabs.getCurrentTabTag());

		home.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.get().getString(R.string.exist_tip), shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // cancel
		assertFalse(home.get().isFinishing());
		// No service has been stopped, so dismissing the dialog left everything running.
		assertEquals(null, shadowOf(home.get()).getNextStoppedService());

		home.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Drains the looper so the exit work triggered by the neutral button runs before the
		// service stop is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MyService.class.getName(), shadowOf(home.get()).getNextStoppedService().getComponent().getClassName());
		assertTrue(home.get().isFinishing());
	}

	@Test
	public void failedReachabilityCheckShowsTheTabsNetworkPanels() {
		openHome();
		// With the cloud unreachable, the next check runs within 5 s of looper time, and
		// network_root then replaces wifi_root_layout.
		LightNestServer.setCloudReachable(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitUntil(() -> shown(R.id.network_root));
		assertFalse(shown(R.id.wifi_root_layout));

		appoint(2); // the devices tab hears the next check's failure
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Also waits for loading_data_layout to disappear, so the network panel is the settled
		// result and not a view caught mid-load.
		waitUntil(() -> shown(R.id.network_root) && !shown(R.id.loading_data_layout));
		assertFalse(shown(R.id.wifi_root_layout));
	}
}
