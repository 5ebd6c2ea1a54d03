/*
 * Sets the router's own Wi-Fi name and key from the screen the PPPoE set-up leads to, then waits
 * for the phone to rejoin under the new name. open builds the screen from the requestString that
 * login's pppoe set-up produced. save fills in the fields, submits them and returns the dialog
 * that follows, and joinWifi points the shadow WifiManager at a given SSID. router() is searched
 * as a string for the stored "ssid" and "pskkey" values.
 */
package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;

import com.lz.app.lightnest.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.LightNestServer;

/** The router's own Wi-Fi name and key, set on its web interface, then checked. */
public class ModifyWifiPwdTest extends RouterTestCase {
	/** The screen as the PPPoE set-up opens it from the login screen, with the router's reply. */
	private ModityWifiPwdActivity open() {
		// The request string carries the router's current values, which prefill both fields, as
		// the first test checks.
		Intent intent = new Intent(context, ModityWifiPwdActivity.class)
				.putExtra("requestString", setUpFromLogin("pppoe").getStringExtra("requestString"))
				.putExtra("startwhich", 1).putExtra("ip_ppoe", 1);
		return Robolectric.buildActivity(ModityWifiPwdActivity.class, intent).setup().get();
	}

	private static EditText field(ModityWifiPwdActivity a, int id) {
		return (EditText) a.findViewById(id);
	}

	/** Types a name and key, saves them and returns the dialog that follows. */
	private static AlertDialog save(ModityWifiPwdActivity a, String ssid, String key) {
		field(a, R.id.input_alias).setText(ssid);
		field(a, R.id.input_password).setText(key);
		a.findViewById(R.id.modify_submit).performClick();
		return dialogOf(a);
	}

	private void joinWifi(String ssid) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// A fresh WifiInfo with only the SSID set, with Wi-Fi enabled, is what the dialog's check
		// sees as the current network.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(wifi).setConnectionInfo(info);
		wifi.setWifiEnabled(true);
	}

	@Test
	public void theNewNameIsSetAndDetectedOnThatWifi() {
		ModityWifiPwdActivity a = open();
		assertEquals("HomeNest", field(a, R.id.input_alias).getText().toString());
		assertEquals("nest12345", field(a, R.id.input_password).getText().toString());
		AlertDialog d = save(a, "NewNest", "newkey123");
		assertEquals(a.getString(R.string.change_alias_name, "NewNest"), shadowOf(d).getMessage().toString());
		// The router write is asynchronous, so the test waits for the new ssid, and the pskkey is
		// expected to be in the same write.
		waitUntil(() -> router().contains("\"ssid\":\"NewNest\""));
		assertTrue(router().contains("\"pskkey\":\"newkey123\""));
		joinWifi("NewNest");
		// With the phone on the new network, the positive button leads to LoginActivity and closes
		// the dialog.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertOpens(LoginActivity.class, shadowOf(a).getNextStartedActivity());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theFieldsAreCheckedInTheirOrder() {
		ModityWifiPwdActivity a = open();
		// Rows of name and key with the error each should raise: the first two on the name field
		// and the last two on the key field, as the i < 2 choice below selects.
		String[][] steps = { { "", "newkey123" }, { "New Nest", "newkey123" }, { "NewNest", "" }, { "NewNest", "1234567" } };
		int[] errors = { R.string.input_tip_1, R.string.input_tip_14, R.string.input_tip_4, R.string.input_tip_15 };
		for (int i = 0; i < steps.length; i++) {
			field(a, R.id.input_alias).setText(steps[i][0]);
			field(a, R.id.input_password).setText(steps[i][1]);
			a.findViewById(R.id.modify_submit).performClick();
			EditText shown = field(a, i < 2 ? R.id.input_alias : R.id.input_password);
			assertEquals(a.getString(errors[i]), String.valueOf(shown.getError()));
			// Clearing the error keeps a stale message from satisfying the next row's check.
			shown.setError(null);
		}
		// None of the rejected saves reached the router.
		assertTrue(router().contains("\"ssid\":\"HomeNest\""));
	}

	@Test
	public void theDialogWaitsForThatWifiOpensItsSettingsAndExits() {
		ModityWifiPwdActivity a = open();
		AlertDialog d = save(a, "NewNest", "newkey123");
		joinWifi("HomeNest");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// While the phone is still on the old network, the positive button neither closes the
		// dialog nor starts anything.
		idle();
		assertTrue(d.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
		// The neutral button opens the system Wi-Fi settings and keeps the dialog up for the
		// return.
		d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
		assertTrue(d.isShowing());
		assertOpens(LoginActivity.class, press(a, d));
	}

	@Test
	public void withoutInternetTheCheckFailsAndExitLeadsBack() {
		ModityWifiPwdActivity a = open();
		AlertDialog d = save(a, "NewNest", "newkey123");
		joinWifi("NewNest");
		LightNestServer.setCloudReachable(false);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The failed check raises a second dialog after d, and its neutral button leads back to
		// LoginActivity and finishes the screen.
		AlertDialog failed = dialogOf(a, d);
		assertEquals(a.getString(R.string.network_error_pppoe), shadowOf(failed).getMessage().toString());
		assertOpens(LoginActivity.class, press(a, failed, AlertDialog.BUTTON_NEUTRAL));
		assertTrue(a.isFinishing());
	}
}
