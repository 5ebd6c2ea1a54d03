/*
 * Drives AccountActivity, reached from the account button of whichever screen login opens. It
 * covers the user's details, editing the nickname through SetNicknameActivity, changing the
 * password, switching routers in a dialog, and logging out. openAccount logs in, builds that
 * screen, keeps it in home and returns the AccountActivity it started. next performs the same
 * check-and-build step for any started activity. Asynchronous replies are awaited with waitUntil,
 * while idle only flushes work already posted to the main looper.
 */
package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.app.lightnest.AppTestCase;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.callback.ResultCallback;
import com.lz.app.lightnest.network.DeviceApi;
import com.lz.app.lightnest.network.UserPrefs;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LightNestServer;

public class AccountTest extends AppTestCase {
	/**
	 * The screen login opened, set by openAccount; later steps reopen the account screen from it
	 * or check that it finished.
	 */
	private Activity home;

	/** Logs in, opens the screen that login opened and its actionbar_account. */
	@SuppressWarnings("unchecked")
	private AccountActivity openAccount() throws Exception {
		Intent next = logIn("13800000000", "123456");
		// The class comes from the login intent's component, so the screen built is whichever one
		// login chose; it needs an actionbar_account view.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		home = Robolectric.buildActivity(type, next).setup().get();
		home.findViewById(R.id.actionbar_account).performClick();
		return next(home, AccountActivity.class);
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// This consumes the started intent; if none was started, the component lookup below
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void idle() {
		// Runs only tasks already queued on the main looper and does not wait for background
		// replies.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheUserAndSetsTheNickname() throws Exception {
		AccountActivity account = openAccount();
		TextView name = account.findViewById(R.id.account_name);
		// With no nickname set, the account name shows the phone number.
		assertEquals("13800000000", name.getText().toString());
		assertEquals(context.getString(R.string.my_telephone, "13800000000"),
				((TextView) account.findViewById(R.id.account_phone)).getText().toString());
		account.findViewById(R.id.set_nickname_layout).performClick();
		Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
		SetNicknameActivity nick = Robolectric.buildActivity(SetNicknameActivity.class, intent).setup().get();
		EditText input = nick.findViewById(R.id.nickname_edittext);
		assertEquals("13800000000", input.getText().toString());
		// A blank nickname is rejected with the input_tip_1 toast.
		input.setText(" ");
		nick.findViewById(R.id.confirm_setnickname_button).performClick();
		assertEquals(context.getString(R.string.input_tip_1), ShadowToast.getTextOfLatestToast());
		input.setText("Nest owner");
		nick.findViewById(R.id.confirm_setnickname_button).performClick();
		waitUntil(nick::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
		shadowOf(account).receiveResult(intent, Activity.RESULT_OK, null);
		assertEquals("Nest owner", name.getText().toString());
		// Logging in again stores the nickname from the server, which proves the server kept it.
		logIn("13800000000", "123456");
		assertEquals("Nest owner", UserPrefs.getPref(context, "presfs_nickName"));
		// The server's reply reaches the callback as text.
		String[] reply = { null };
		// The one-element array lets the callback hand back its result; if onError is called
		// instead, reply stays null and the wait below times out.
		DeviceApi.getInstance().setNickName(context, "13800000000", "Nest", new ResultCallback() {
			public void onResult(String result) {
				reply[0] = result;
			}

			public void onError(String error) {
			}
		});
		waitUntil(() -> reply[0] != null);
	}

	@Test
	public void changePasswordComesWithTheNumberLocked() throws Exception {
		AccountActivity account = openAccount();
		account.findViewById(R.id.change_password_layout).performClick();
		ForgetPasswordActivity change = next(account, ForgetPasswordActivity.class);
		EditText phone = change.findViewById(R.id.input_phone_num);
		assertEquals("13800000000", phone.getText().toString());
		// The change-password screen gets the number pre-filled and disabled.
		assertFalse(phone.isEnabled());
	}

	@Test
	public void myDevicesSwitchesHomeToTheChosenOne() throws Exception {
		LightNestServer.addDevice("LN0002", "Cabin");
		// Both routers are bound to this phone, so the dialog lists two.
		LightNestServer.setBound("LN0001", "13800000000");
		LightNestServer.setBound("LN0002", "13800000000");
		AccountActivity account = openAccount();
		account.findViewById(R.id.my_device_root).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cabin", dialog.getListView().getAdapter().getItem(1).toString());
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Flushes the main-looper work posted by the button.
		idle();
		assertTrue(account.isFinishing());
		Intent intent = shadowOf(account).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
		// The Home intent carries 0 in "appoint".
		assertEquals(0, intent.getIntExtra("appoint", -1));
		waitUntil(() -> UserPrefs.getPref(context, "pres_json_wifi").contains("LN0002"));

		// Opened again, the current one is ticked, and OK keeps it.
		home.findViewById(R.id.actionbar_account).performClick();
		account = next(home, AccountActivity.class);
		account.findViewById(R.id.my_device_root).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// On reopening, the current router, LN0002, is the checked item.
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		List<Intent> sent = shadowOf((Application) context).getBroadcastIntents();
		// Only broadcasts carrying "device_id" remain: one from each OK press, and the second
		// names LN0002 again.
		sent.removeIf(i -> !i.hasExtra("device_id"));
		assertEquals(2, sent.size());
		assertEquals("LN0002", sent.get(1).getStringExtra("device_id"));
	}

	@Test
	public void myDevicesWithNoneBoundToasts() throws Exception {
		AccountActivity account = openAccount();
		account.findViewById(R.id.my_device_root).performClick();
		// With no router bound, a toast is shown instead of the dialog.
		assertEquals(context.getString(R.string.bound_no_device), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutClosesScreensClearsPrefsAndOpensLogin() throws Exception {
		LightNestServer.setBound("LN0001", "13800000000");
		AccountActivity account = openAccount();
		account.findViewById(R.id.wifi_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Flushes the posted logout work before checking that both screens finished and the prefs
		// were cleared.
		idle();
		assertTrue(home.isFinishing());
		assertTrue(account.isFinishing());
		assertEquals("", UserPrefs.getPref(context, "prefs_userName"));
		assertFalse(UserPrefs.getPrefBoolean(context, "pres_if_bound"));
		assertEquals(LoginActivity.class.getName(),
				shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}
}
