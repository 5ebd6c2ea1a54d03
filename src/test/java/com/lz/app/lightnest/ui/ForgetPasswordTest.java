/*
 * Drives the password-reset screen under Robolectric, reaching it the way a user does, through the
 * login screen's link, and checks it against the LightNestServer state each test sets first. open
 * builds the screen from the Intent the login click started and keeps its controller, commit fills
 * the three fields and presses commit, and awaitToast blocks until a string is the latest toast,
 * because server replies come back asynchronously. The tests cover a full reset followed by a
 * login with the new password, the SMS countdown, and the order in which fields are checked and
 * replies mapped.
 */
package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.app.lightnest.AppTestCase;
import com.lz.app.lightnest.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.LightNestServer;

public class ForgetPasswordTest extends AppTestCase {
	/**
	 * Kept so smsChecksThePhoneThenCountsDown can pause and resume the same screen that open
	 * returned.
	 */
	private ActivityController<ForgetPasswordActivity> screen;

	/** Opens ForgetPasswordActivity from the login screen's forget_password_tv. */
	private ForgetPasswordActivity open() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_password_tv).performClick();
		// getNextStartedActivity consumes the Intent, so the click above must come first and
		// happen once per open.
		Intent next = shadowOf(login).getNextStartedActivity();
		screen = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup();
		return screen.get();
	}

	private void commit(ForgetPasswordActivity a, String phone, String id, String pwd) {
		((EditText) a.findViewById(R.id.input_phone_num)).setText(phone);
		((EditText) a.findViewById(R.id.input_lightnest_mac)).setText(id);
		((EditText) a.findViewById(R.id.input_password)).setText(pwd);
		a.findViewById(R.id.commit_button).performClick();
	}

	/**
	 * Resolves the string before polling and compares text, since the reply toast shows only after
	 * the request completes; returns the text so callers can reuse it.
	 */
	private String awaitToast(int id) {
		String text = context.getString(id);
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		return text;
	}

	@Test
	public void newPasswordIsSetAndWorksForLogin() {
		LightNestServer.setBound("LN0001", "13800000000");
		ForgetPasswordActivity a = open();
		((EditText) a.findViewById(R.id.input_phone_num)).setText("13800000000");
		// Sending the SMS locks the number field, which is checked before the form is committed.
		a.findViewById(R.id.send_sms).performClick();
		assertFalse(a.findViewById(R.id.input_phone_num).isEnabled());
		commit(a, "13800000000", "LN0001", "newpass");
		awaitToast(R.string.change_pwd_success);
		assertTrue(a.isFinishing());
		// The new password must now be accepted: logIn yields the next screen's Intent, and with
		// the router bound that is HomeActivity.
		Intent next = logIn("13800000000", "newpass");
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void smsChecksThePhoneThenCountsDown() {
		ForgetPasswordActivity a = open();
		EditText phone = a.findViewById(R.id.input_phone_num);
		View send = a.findViewById(R.id.send_sms);
		TextView timer = a.findViewById(R.id.sms_timer);
		send.performClick();
		// An empty number gives input_tip_2, while an 11-digit number starting with 12 gives
		// input_tip_13 and leaves the field editable.
		assertEquals(context.getString(R.string.input_tip_2), ShadowToast.getTextOfLatestToast());
		phone.setText("12800000000");
		send.performClick();
		assertEquals(context.getString(R.string.input_tip_13), ShadowToast.getTextOfLatestToast());
		assertTrue(phone.isEnabled());

		phone.setText("13800000000");
		send.performClick();
		assertFalse(phone.isEnabled());
		assertEquals(View.GONE, send.getVisibility());
		// The countdown starts at 120 and drops by one per second of main-looper time, so one
		// second later it reads 119.
		assertEquals("120", timer.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("119", timer.getText().toString());
		// Leaving the screen (to read the SMS) and coming back goes on counting.
		screen.pause().resume();
		// 1 + 117 = 118 seconds have passed, short of 120, so the timer must still be showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(117));
		assertEquals(View.VISIBLE, timer.getVisibility());
		// Under Robolectric each tick lands a few ms late, so the 120 ticks take a little longer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.GONE, timer.getVisibility());
		assertEquals(View.VISIBLE, send.getVisibility());
		// When the countdown ends the field is back at 120, ready for the next send.
		assertEquals(120, a.countdown);
	}

	@Test
	public void commitChecksFieldsInOrderThenMapsEachReply() {
		ForgetPasswordActivity a = open();
		// Each row is phone, id, password and expected toast, and together they show the check
		// order: phone first (empty gives input_tip_2, "123" gives input_tip_16 even with the
		// other two empty), then the id (a single space gives input_tip_18), then the password
		// (empty gives input_tip_4).
		Object[][] cases = { { "", "LN0001", "newpass", R.string.input_tip_2 },
				{ "123", "", "", R.string.input_tip_16 },
				{ "13800000000", " ", "newpass", R.string.input_tip_18 },
				{ "13800000000", "LN0001", "", R.string.input_tip_4 } };
		for (Object[] c : cases) {
			commit(a, (String) c[0], (String) c[1], (String) c[2]);
			assertEquals(c[0] + "/" + c[1] + "/" + c[2], context.getString((Integer) c[3]),
					ShadowToast.getTextOfLatestToast());
		}
		// Clears the toasts above so awaitToast cannot match a stale one.
		ShadowToast.reset();
		// A number the server holds no account for maps to change_pwd_not_found_user and moves
		// focus back to the phone field.
		commit(a, "13900000000", "LN0001", "newpass");
		awaitToast(R.string.change_pwd_not_found_user);
		assertTrue(a.findViewById(R.id.input_phone_num).hasFocus());
		// The bound number passes the user check, and the reply here maps to
		// change_pwd_vericode_error with focus on input_lightnest_mac.
		commit(a, "13800000000", "LN0001", "newpass");
		awaitToast(R.string.change_pwd_vericode_error);
		assertTrue(a.findViewById(R.id.input_lightnest_mac).hasFocus());
		// Neither failed reply closes the screen or opens another.
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
