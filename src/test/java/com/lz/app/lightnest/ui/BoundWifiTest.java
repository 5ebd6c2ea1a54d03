/*
 * Binds the router that NoWifiBoundActivity finds, through BoundWifiActivity. found logs in, waits
 * for the tip that names HomeNest, taps it and builds the binding screen from the started intent.
 * The tests cover a success that saves the router and then goes Home, a success reply that lists
 * no device, failure toasts, and when Back leaves the screen.
 */
package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.network.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.LightNestServer;

/** Binding the router that the no-bound screen found. */
public class BoundWifiTest extends RouterTestCase {
	private BoundWifiActivity found() {
		NoWifiBoundActivity n = Robolectric.buildActivity(NoWifiBoundActivity.class,
				logIn("13800000000", "123456")).setup().get();
		// The scan is asynchronous; the tip naming HomeNest marks the router as free to bind.
		waitUntil(() -> tip(n).equals(n.getString(R.string.wifi_tip_2, "HomeNest")));
		n.findViewById(R.id.tip_view_root).performClick();
		return Robolectric.buildActivity(BoundWifiActivity.class, shadowOf(n).getNextStartedActivity()).setup().get();
	}

	private static void back(BoundWifiActivity a) {
		// A full press is sent, down and then up, as a real Back key would be.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void bindingSavesTheRouterAndThenGoesHome() {
		BoundWifiActivity a = found();
		assertEquals("HomeNest", text(a, R.id.wifi_ssid));
		a.findViewById(R.id.begin_bound).performClick();
		waitUntil(() -> text(a, R.id.bound_title).equals(a.getString(R.string.bound_success)));
		// Success sets the bound flag and stores both the device and the Wi-Fi JSON.
		assertTrue(UserPrefs.getPrefBoolean(context, "pres_if_bound"));
		assertTrue(UserPrefs.getPref(context, "pres_json_device").contains("\"deviceID\":\"LN0001\""));
		assertTrue(UserPrefs.getPref(context, "pres_json_wifi").contains("\"ssid\":\"HomeNest\""));
		back(a);
		// Back after a successful bind does not leave the screen.
		assertFalse(a.isFinishing());
		// After a successful bind, the same button opens Home and finishes this screen.
		a.findViewById(R.id.begin_bound).performClick();
		assertOpens(HomeActivity.class, shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
		// A success that lists no device is still a success, with nothing marked bound.
		BoundWifiActivity b = Robolectric.buildActivity(BoundWifiActivity.class, a.getIntent()).setup().get();
		// The reply has no device list, yet the title still shows success.
		new BindWifiResponseHandler(b).onSuccess(200, null, "{deviceStatus:'online'}");
		assertEquals(b.getString(R.string.bound_success), text(b, R.id.bound_title));
		// Nothing is marked bound, because no device was listed.
		assertFalse(UserPrefs.getPrefBoolean(context, "pres_if_bound"));
	}

	@Test
	public void aFailedBindToastsAndBackStillLeaves() {
		BoundWifiActivity a = found();
		// The router is now bound to another phone, so the bind fails with a toast.
		LightNestServer.setBound("LN0001", "13912345678");
		a.findViewById(R.id.begin_bound).performClick();
		waitUntil(() -> a.getString(R.string.bound_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(UserPrefs.getPrefBoolean(context, "pres_if_bound"));
		// an HTTP error from the server
		ShadowToast.reset();
		// An unreachable cloud gives an HTTP error; the reset above means only a new toast can
		// satisfy the wait.
		LightNestServer.setCloudReachable(false);
		a.findViewById(R.id.begin_bound).performClick();
		waitUntil(() -> a.getString(R.string.bound_failed).equals(ShadowToast.getTextOfLatestToast()));
		back(a);
		// After a failure, Back does finish the screen.
		assertTrue(a.isFinishing());
	}
}
