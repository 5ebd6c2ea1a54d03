/*
 * Exercises the login screen against LightNestServer. A bound account reaches HomeActivity and
 * caches the user, device, station and Wi-Fi data in UserPrefs. An account with nothing bound
 * reaches NoWifiBoundActivity and leaves the device cache empty. Blank fields or a wrong password
 * keep the user on the screen with a toast. The UserPrefs keys are read exactly as spelled here,
 * including "presfs_nickName" and the "pres_" prefixes, so renaming one on either side breaks
 * these checks.
 */
package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.lz.app.lightnest.AppTestCase;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.network.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LightNestServer;

public class LoginTest extends AppTestCase {
	@Test
	public void loginWithABoundRouterOpensHome() {
		LightNestServer.setBound("LN0001", "13800000000");
		Intent next = logIn("13800000000", "123456");
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000000", UserPrefs.getPref(context, "prefs_userName"));
		// The nickname is stored as the login number as well.
		assertEquals("13800000000", UserPrefs.getPref(context, "presfs_nickName"));
		assertTrue(UserPrefs.getPrefBoolean(context, "pres_if_bound"));
		assertTrue(UserPrefs.getPref(context, "pres_json_device").contains("\"deviceID\":\"LN0001\""));
		// The cached station JSON carries an entry derived from the bound id, here LN0001-2.
		assertTrue(UserPrefs.getPref(context, "pres_json_station").contains("LN0001-2"));
		assertTrue(UserPrefs.getPref(context, "pres_json_wifi").contains("HomeNest"));
	}

	@Test
	public void loginWithNothingBoundOpensNoWifiBound() {
		Intent next = logIn("13800000000", "123456");
		assertEquals(NoWifiBoundActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000000", UserPrefs.getPref(context, "prefs_userName"));
		assertFalse(UserPrefs.getPrefBoolean(context, "pres_if_bound"));
		// With nothing bound, the device cache reads as the empty string and not as leftover JSON.
		assertEquals("", UserPrefs.getPref(context, "pres_json_device"));
	}

	@Test
	public void emptyFieldsAndAWrongPasswordToastAndStayOnLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText user = login.findViewById(R.id.user_name_edittext);
		EditText pwd = login.findViewById(R.id.pwd_edittext);
		pwd.setText("123456");
		// A single space counts as an empty user name, which gives login_error_4.
		user.setText(" ");
		login.findViewById(R.id.confirm_login_button).performClick();
		assertEquals(context.getString(R.string.login_error_4), ShadowToast.getTextOfLatestToast());
		user.setText("13800000000");
		pwd.setText(" ");
		login.findViewById(R.id.confirm_login_button).performClick();
		assertEquals(context.getString(R.string.login_error_5), ShadowToast.getTextOfLatestToast());
		// Both input checks fail before any request is made, so no progress dialog was ever
		// created.
		assertNull(ShadowDialog.getLatestDialog());

		pwd.setText("654321");
		login.findViewById(R.id.confirm_login_button).performClick();
		String wrong = context.getString(R.string.login_error_1);
		// The wrong password is reported asynchronously as login_error_1, and the progress dialog
		// shown for the request is dismissed afterwards.
		waitUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void passwordToggleShowsAndHidesIt() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText pwd = login.findViewById(R.id.pwd_edittext);
		login.findViewById(R.id.set_password_visiable).performClick();
		// The first click makes the password visible, and the second restores the class-text plus
		// password variation.
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		login.findViewById(R.id.set_password_visiable).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
	}
}
