/*
 * Drives the registration screen reached from the login screen's link. openRegister keeps the
 * login controller so the Intent the registration sends back can be delivered to that same login.
 * The tests cover a successful sign-up that returns to a prefilled login, and the field checks,
 * which run in order and send nothing. They also cover the dialog for a number already taken, the
 * SMS button that locks the number and starts a 120 s timer, network failures, and the policy
 * page. 13800000000 is an existing account in LightNestServer and 13900000000 is a free one.
 */
package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.app.lightnest.AppTestCase;
import com.lz.app.lightnest.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LightNestServer;

public class RegisterTest extends AppTestCase {
	/**
	 * Kept as a controller so newIntent can deliver RegisterActivity's reply to the same login
	 * instance.
	 */
	private ActivityController<LoginActivity> login;

	/** Opens RegisterActivity from the login screen's register_tv. */
	private RegisterActivity openRegister() {
		login = Robolectric.buildActivity(LoginActivity.class).setup();
		login.get().findViewById(R.id.register_tv).performClick();
		Intent next = shadowOf(login.get()).getNextStartedActivity();
		return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
	}

	private void fillAndSubmit(RegisterActivity reg, String user, String pwd) {
		((EditText) reg.findViewById(R.id.input_user_name)).setText(user);
		((EditText) reg.findViewById(R.id.input_password)).setText(pwd);
		reg.findViewById(R.id.confirm_register_button).performClick();
	}

	private String text(int id) {
		return context.getString(id);
	}

	@Test
	public void registerBringsLoginBackFilledIn() {
		RegisterActivity reg = openRegister();
		((CheckBox) reg.findViewById(R.id.agree_protocol)).setChecked(true);
		fillAndSubmit(reg, "13900000000", "secret1");
		// peekNextStartedActivity leaves the Intent in place, so getNextStartedActivity below
		// still finds it.
		waitUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
		assertEquals(text(R.string.register_tip_1), ShadowToast.getTextOfLatestToast());
		assertTrue(reg.isFinishing());
		Intent back = shadowOf(reg).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		// Delivering the returned Intent fills the login fields with the new user name and
		// password.
		login.newIntent(back);
		assertEquals("13900000000",
				((EditText) login.get().findViewById(R.id.user_name_edittext)).getText().toString());
		assertEquals("secret1", ((EditText) login.get().findViewById(R.id.pwd_edittext)).getText().toString());
	}

	@Test
	public void fieldsAreCheckedInOrderAndSendNothing() {
		RegisterActivity reg = openRegister();
		View button = reg.findViewById(R.id.confirm_register_button);
		// The register button stays disabled until the agreement box is checked, and unchecking
		// disables it again.
		assertFalse(button.isEnabled());
		CheckBox agree = reg.findViewById(R.id.agree_protocol);
		agree.setChecked(true);
		assertTrue(button.isEnabled());
		// The number is checked first (blank gives input_tip_2, 3 or 16 digits give input_tip_16),
		// then the password (blank gives input_tip_4, and a 5- or 21-character password gives
		// input_tip_17); secret1, at 7 characters, passes.
		String[][] cases = { { " ", "secret1", text(R.string.input_tip_2) },
				{ "123", "", text(R.string.input_tip_16) },
				{ "1234567890123456", "secret1", text(R.string.input_tip_16) },
				{ "13900000000", " ", text(R.string.input_tip_4) },
				{ "13900000000", "12345", text(R.string.input_tip_17) },
				{ "13900000000", "123456789012345678901", text(R.string.input_tip_17) } };
		for (String[] c : cases) {
			fillAndSubmit(reg, c[0], c[1]);
			assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
		}
		// No dialog was shown, so no request went out for any of these rows.
		assertNull(ShadowDialog.getLatestDialog());
		agree.setChecked(false);
		assertFalse(button.isEnabled());
	}

	@Test
	public void aTakenNumberShowsTheDialogThatRefocusesTheName() {
		RegisterActivity reg = openRegister();
		((CheckBox) reg.findViewById(R.id.agree_protocol)).setChecked(true);
		fillAndSubmit(reg, "13800000000", "secret1");
		// The loading dialog shows first; the reply's dialog comes after it.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.register_tip_2), shadowOf(dialog).getMessage().toString());
		// Focus is moved away first so the move back to the name field can be observed.
		reg.findViewById(R.id.input_password).requestFocus();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Drains posted work so the dialog's refocus lands before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(reg.findViewById(R.id.input_user_name).hasFocus());
		assertFalse(reg.isFinishing());
	}

	@Test
	public void sendSmsLocksTheNumberAndShowsTheTimer() {
		RegisterActivity reg = openRegister();
		EditText phone = reg.findViewById(R.id.input_user_name);
		View send = reg.findViewById(R.id.send_sms);
		// Two spaces count as an empty number, so the field stays editable.
		phone.setText("  ");
		send.performClick();
		assertEquals(text(R.string.input_tip_2), ShadowToast.getTextOfLatestToast());
		assertTrue(phone.isEnabled());
		phone.setText("13900000000");
		send.performClick();
		assertFalse(phone.isEnabled());
		TextView timer = reg.findViewById(R.id.sms_timer);
		assertEquals(View.VISIBLE, timer.getVisibility());
		// The timer starts at 120, as on the password-reset screen.
		assertEquals("120", timer.getText().toString());
	}

	@Test
	public void failedRequestsAreToldOfAndLeaveTheFormUsable() {
		// Set before opening, so both the SMS request and the registration below fail.
		LightNestServer.setCloudReachable(false);
		RegisterActivity reg = openRegister();
		EditText phone = reg.findViewById(R.id.input_user_name);
		phone.setText("13900000000");
		reg.findViewById(R.id.send_sms).performClick();
		waitUntil(() -> text(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
		// After a failed SMS request the number field is editable again.
		assertTrue(phone.isEnabled());
		((CheckBox) reg.findViewById(R.id.agree_protocol)).setChecked(true);
		fillAndSubmit(reg, "13900000000", "secret1");
		// A failed registration toasts register_tip_3 and dismisses the loading dialog.
		waitUntil(() -> text(R.string.register_tip_3).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void policyLinkShowsThePolicyPage() {
		RegisterActivity reg = openRegister();
		reg.findViewById(R.id.open_app_policy).performClick();
		// The policy link shows the policy panel and loads the policy page into
		// app_policy_webview.
		assertEquals(View.VISIBLE, reg.findViewById(R.id.app_policy_root).getVisibility());
		assertEquals("http://www.appvendor.example/app/appPolicy.html",
				shadowOf((android.webkit.WebView) reg.findViewById(R.id.app_policy_webview)).getLastLoadedUrl());
	}
}
