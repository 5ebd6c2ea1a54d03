/*
 * Edits the router's Wi-Fi name and key from the home screen's Wi-Fi tab. openEdit logs in only on
 * its first call in a test, waits for the first UPDATE_UI and clears the broadcasts. It then
 * clicks edit_mother_wifi, builds the edit screen from the started Intent and caches its two
 * fields. submit fills both fields, presses modify_submit and returns the error shown on the given
 * field, or null.
 */
package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.app.lightnest.AppTestCase;
import com.lz.app.lightnest.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.LightNestServer;

public class ModifyAliasPasswdTest extends AppTestCase {
	private HomeActivity home;
	private EditText name, pwd;

	/** edit_mother_wifi on the Wi-Fi tab, then the screen it opens. */
	private ModifyAliasPasswdActivity openEdit() {
		// Only the first call builds home, and a second openEdit in the same test reuses it.
		if (home == null) {
			LightNestServer.setBound("LN0001", "13800000000");
			home = Robolectric.buildActivity(HomeActivity.class, logIn("13800000000", "123456")).setup().get();
			waitReload();
		}
		home.findViewById(R.id.edit_mother_wifi).performClick();
		ModifyAliasPasswdActivity edit = Robolectric
				.buildActivity(ModifyAliasPasswdActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		name = (EditText) edit.findViewById(R.id.input_alias);
		pwd = (EditText) edit.findViewById(R.id.input_password);
		return edit;
	}

	private void waitReload() {
		waitUntil(() -> shadowOf((Application) context).getBroadcastIntents().stream()
				.anyMatch(i -> i.getAction().endsWith("UPDATE_UI")));
		// The clear is needed so that the waitReload after a refresh waits for a new broadcast
		// instead of returning on the old one.
		shadowOf((Application) context).clearBroadcastIntents();
	}

	private String submit(ModifyAliasPasswdActivity edit, String ssid, String key, EditText field) {
		name.setText(ssid);
		pwd.setText(key);
		edit.findViewById(R.id.modify_submit).performClick();
		return field == null || field.getError() == null ? null : field.getError().toString();
	}


	@Test
	public void checksThenSetWifInfoAndSuccessCloses() {
		ModifyAliasPasswdActivity edit = openEdit();
		assertEquals("HomeNest", name.getText().toString());
		assertEquals("nest12345", pwd.getText().toString());
		// Errors come in field order: a blank name gives input_tip_1 and a name with a space gives
		// input_tip_14; then a blank key gives input_tip_4 and a 7-character key gives
		// input_tip_15, while the 8-character key below is accepted.
		assertEquals(edit.getString(R.string.input_tip_1), submit(edit, " ", "", name));
		assertEquals(edit.getString(R.string.input_tip_14), submit(edit, "Home Nest", "", name));
		assertEquals(edit.getString(R.string.input_tip_4), submit(edit, "NewNest", " ", pwd));
		assertEquals(edit.getString(R.string.input_tip_15), submit(edit, "NewNest", "1234567", pwd));
		assertFalse(edit.isFinishing());

		submit(edit, "NewNest", "12345678", null);
		// A successful save closes the screen asynchronously, and only a manual refresh of home
		// shows the new SSID.
		waitUntil(() -> edit.isFinishing());
		home.findViewById(R.id.refresh_wifi_data).performClick();
		waitReload();
		assertEquals("NewNest", ((TextView) home.findViewById(R.id.wifi_ssid_name)).getText().toString());
	}

	@Test
	public void unchangedClosesAtOnceAndAFailedRequestToasts() {
		ModifyAliasPasswdActivity edit = openEdit();
		// The surrounding spaces are trimmed, so the name and key count as unchanged, and the
		// screen closes without any wait.
		submit(edit, " HomeNest ", "nest12345", null);
		assertTrue(edit.isFinishing());

		ModifyAliasPasswdActivity again = openEdit();
		// A failed request toasts network_error and leaves the screen open.
		LightNestServer.setCloudReachable(false);
		submit(again, "NewNest", "12345678", null);
		waitUntil(() -> again.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}
}
