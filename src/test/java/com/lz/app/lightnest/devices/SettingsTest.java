/*
 * Drives Home's settings tab (tab index 3, tag "setting") against the LightNestServer stub,
 * covering unbinding, rebooting, recovery from a network error and the app version check. Each
 * test must call openSettings first, because it stores the tab's root in v, and confirm and every
 * assertion read from v. confirm depends on the tapped row opening an AlertDialog straight away.
 * dialogs counts by message text across every dialog shown so far, so a test can prove that a
 * dialog appeared exactly once over repeated taps.
 */
package com.lz.app.lightnest.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.lz.app.lightnest.MyService;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.ui.HomeActivity;
import com.lz.app.lightnest.ui.NoWifiBoundActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.LightNestServer;

public class SettingsTest extends HomeTabTestCase {
	/**
	 * Root view of the settings tab, set by openSettings; it stays null until that runs.
	 */
	View v;

	/** The settings tab once its reachability check has shown the settings panel. */
	void openSettings() {
		v = openTab(3, "setting");
		// The panel appears only after an asynchronous check, so the test waits for it; tapping
		// rows before then would hit a hidden layout.
		waitUntil(() -> shown(v, R.id.setting_root_layout));
	}

	/** Taps the row and confirms its dialog. */
	void confirm(int rowId) {
		// The negative button serves as the confirming one here, so every caller relies on that
		// button order.
		v.findViewById(rowId).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
	}

	/** Counts the dialogs shown so far with this message. */
	static int dialogs(int messageId) {
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Only AlertDialogs carry a message; any other dialog yields null and is not counted.
			CharSequence m = d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage() : null;
			// The message is resolved through the dialog's own context, so two reboot dialogs with
			// the same message count as 2.
			n += m != null && m.toString().equals(d.getContext().getString(messageId)) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void unbindingTheLastRouterOpensTheNoRouterScreen() {
		openSettings();
		confirm(R.id.unbound_lightnest);
		// The reply is asynchronous, so the test waits for Home to finish before it reads the next
		// started activity.
		waitUntil(() -> home.isFinishing());
		assertEquals(NoWifiBoundActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent()
				.getClassName());
		assertEquals(home.getString(R.string.unbound_success), ShadowToast.getTextOfLatestToast());
		// After the last router is unbound, the "pres_if_bound" flag is cleared.
		assertFalse(UserPrefs.getPrefBoolean(context, "pres_if_bound"));
	}

	@Test
	public void unbindingWithARouterLeftShowsHomeOnItsFirstTab() {
		// A second router bound to the same phone means that one router is still left after the
		// unbind.
		LightNestServer.addDevice("LN0002", "Attic");
		LightNestServer.setBound("LN0002", "13800000000");
		openSettings();
		confirm(R.id.unbound_lightnest);
		// peek leaves the intent queued, so the getNextStartedActivity call on the next line can
		// still take it.
		waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// The stored Wi-Fi JSON now names the router that remains.
		assertTrue(UserPrefs.getPref(context, "pres_json_wifi").contains("LN0002"));
		assertEquals(home.getString(R.string.unbound_success), ShadowToast.getTextOfLatestToast());
		// Delivering the intent to the live activity, as a relaunch would, resets the tabs to
		// index 0 without finishing Home.
		homeController.newIntent(next);
		assertEquals(0, ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
		assertFalse(home.isFinishing());
	}

	@Test
	public void rebootAndTheNetworkPanel() {
		openSettings();
		confirm(R.id.reboot_lightnest);
		// The first reboot succeeds and shows the rebooting dialog once.
		waitUntil(() -> dialogs(R.string.rebooting_wifi) == 1);
		// With the router offline, the second reboot ends in a failure toast, and the assertion
		// below shows that no second rebooting dialog opened.
		LightNestServer.setRouterOnline(false);
		confirm(R.id.reboot_lightnest);
		waitUntil(() -> home.getString(R.string.reboot_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, dialogs(R.string.rebooting_wifi));
		// Home's failed reachability check shows the network panel; its retry checks again.
		home.sendBroadcast(new Intent("com.globalegrow.app.sammydress.action.NETWORK_ERROR"));
		// The error broadcast swaps the tab to its network panel; the retry then brings the
		// settings panel back.
		waitUntil(() -> shown(v, R.id.network_root));
		v.findViewById(R.id.network_error_retry).performClick();
		waitUntil(() -> shown(v, R.id.setting_root_layout));
	}

	@Test
	public void aNewerVersionIsDownloadedAndOffered() {
		openSettings();
		assertEquals("Version 1.0", ((TextView) v.findViewById(R.id.current_app_version)).getText().toString());
		// HomeActivity started MyService; run it as the system would.
		Robolectric.buildService(MyService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
		// The version check only runs with the service started above, as the system would start
		// it.
		v.findViewById(R.id.check_version_layout).performClick();
		waitUntil(() -> dialogs(R.string.has_new_version) == 1);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Pressing the dialog's negative button enqueues the download, which the shadow
		// DownloadManager records.
		ShadowDownloadManager downloads = shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));
		waitUntil(() -> downloads.getRequestCount() == 1);
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
		assertEquals("http://router-service.example:8081/app/download/lightnest.apk", request.getUri().toString());
		// The saved destination is kept so it can be matched against the data of the install
		// intent.
		Uri saved = request.getDestination();
		// The completion broadcast carries download id 0, and it should lead to an ACTION_VIEW of
		// the saved file as an APK.
		home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(saved, install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void onlyANewerVersionIsOfferedAndOnlyOnANetwork() {
		openSettings();
		Robolectric.buildService(MyService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
		// Compared with the installed "1.0": the same version and an older one offer nothing, and
		// "1.0.1" is newer.
		String[] latest = { "1.0", "0.9.9", "1.0.1" };
		for (int i = 0; i < latest.length; i++) {
			// Each tap adds one logged reply, so after tap i exactly i+1 "getNewVersion:{" lines
			// exist; the copy is final so the lambda can capture it.
			int replies = i + 1;
			LightNestServer.setLatestVersion(latest[i]);
			v.findViewById(R.id.check_version_layout).performClick();
			waitUntil(() -> ShadowLog.getLogsForTag(MyService.TAG).stream()
					.filter(l -> l.msg.contains("getNewVersion:{")).count() == replies);
			// The count is cumulative and uses the version as its message: it is 0 after "1.0" and
			// "0.9.9", then 1 after "1.0.1".
			assertEquals(latest[i], i < 2 ? 0 : 1, dialogs(R.string.has_new_version));
		}
		// No network: a toast, and MyService is not asked.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network, the tap only toasts.
		v.findViewById(R.id.check_version_layout).performClick();
		waitUntil(() -> home.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
		// Three UPDATE_VERSION broadcasts, one for each earlier tap, show that the offline tap
		// sent none.
		assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(b -> "com.lz.app.lightnest.action.UPDATE_VERSION".equals(b.getAction())).count());
	}
}
