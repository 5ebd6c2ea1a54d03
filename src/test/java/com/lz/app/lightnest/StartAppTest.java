/*
 * A single test builds LoginActivity through a full setup, with no network step. It checks only
 * the visible form: both text fields, a shown login button, a non-empty register link, and an
 * application label equal to app_name.
 */
package com.lz.app.lightnest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.app.lightnest.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start: its launcher, LoginActivity, against the stand-ins. */
public class StartAppTest extends AppTestCase {
	@Test
	public void launcherShowsTheLoginScreen() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(activity.findViewById(R.id.user_name_edittext) instanceof EditText);
		assertTrue(activity.findViewById(R.id.pwd_edittext) instanceof EditText);
		Button login = (Button) activity.findViewById(R.id.confirm_login_button);
		// isShown requires the button and every ancestor to be visible, so a hidden parent fails
		// here too.
		assertTrue(login.isShown());
		assertTrue(((TextView) activity.findViewById(R.id.register_tv)).getText().length() > 0);
		assertEquals(activity.getString(R.string.app_name), activity.getPackageManager()
				.getApplicationLabel(activity.getApplicationInfo()).toString());
	}
}
