package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.lz.app.lightnest.AppTestCase;
import com.lz.app.lightnest.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.LightNestServer;

/** Helpers of the router screens' tests: the dialogs a screen opens, its tip, the screens it starts. */
abstract class RouterTestCase extends AppTestCase {
	/** Bind check replies that are not JSON, lack the bind flag, or are bound with no device. */
	static final String[] ODD_BIND_REPLIES = { "<html>Error</html>", "{}", "{isBind:'true',bindDevice:[]}" };

	/** A connectivity change on a phone with no mobile network, its Wi-Fi up or down. */
	void wifiOnlyPhone(boolean wifiUp) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				wifiUp ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true,
				wifiUp ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	static AlertDialog dialogOf(Activity a) {
		return dialogOf(a, null);
	}

	/** The showing alert dialog (no progress one, nor besides) that a screen opened, waited for. */
	static AlertDialog dialogOf(Activity a, Dialog besides) {
		AlertDialog[] found = new AlertDialog[1];
		waitUntil(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				Context c = d.getContext();
				while (c instanceof ContextWrapper && c != a) {
					c = ((ContextWrapper) c).getBaseContext();
				}
				if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing() && c == a && d != besides) {
					found[0] = (AlertDialog) d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Taps a dialog button and returns the screen that the activity then started, if any. */
	static Intent press(Activity a, AlertDialog d, int button) {
		d.getButton(button).performClick();
		idle();
		return shadowOf(a).getNextStartedActivity();
	}

	static Intent press(Activity a, AlertDialog d) {
		return press(a, d, DialogInterface.BUTTON_NEGATIVE);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String tip(Activity a) {
		return text(a, R.id.tip_message);
	}

	static void assertOpens(Class<?> screen, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	/** A tap on the tip opens BoundWifiActivity for the seed router. */
	static void assertTipOpensBinding(Activity a) {
		a.findViewById(R.id.tip_view_root).performClick();
		Intent bind = shadowOf(a).getNextStartedActivity();
		assertOpens(BoundWifiActivity.class, bind);
		assertEquals("LN0001", bind.getStringExtra("device_id"));
		assertEquals("HomeNest", bind.getStringExtra("device_ssid"));
	}

	/** What the router's web interface now reports of itself. */
	static String router() {
		try (java.io.InputStream in = new java.net.URL("http://localhost/goform/checkQwifi").openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The router of that type, its internet down: a login screen's set-up dialog and what it opens. */
	Intent setUpFromLogin(String type) {
		LightNestServer.setRouterType(type);
		LightNestServer.setRouterOnline(false);
		LoginActivity a = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
		return press(a, dialogOf(a));
	}
}
