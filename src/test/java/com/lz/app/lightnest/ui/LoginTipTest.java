/*
 * Checks the login screen's router probe as LightNestServer's router state changes. A free router
 * shows tip_view_root with its Wi-Fi name. An offline router shows a set-up dialog, and a router
 * of type dhcp, ip or pppoe leads to the matching set-up activity. The probe repeats every 5 s of
 * main-looper time, so tests change server state and then idle 5 s to see the next probe's result.
 */
package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.lz.app.lightnest.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.LightNestServer;

/** The login screen probes the router on its Wi-Fi every 5 s and tells of it. */
public class LoginTipTest extends RouterTestCase {
	@Test
	public void aFreeRouterIsToldOfOnTheLoginScreen() {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		waitUntil(() -> a.findViewById(R.id.tip_view_root).getVisibility() == View.VISIBLE);
		assertEquals(a.getString(R.string.wifi_tip_8, "HomeNest"), tip(a));
		// The tip stays on a phone with no mobile network, and so it does after odd bind replies.
		wifiOnlyPhone(true);
		for (String reply : ODD_BIND_REPLIES) {
			// Each odd reply goes straight to the handler, and none of them may hide the tip.
			new LoginBindStatusResponseHandler(a).onSuccess(200, null, reply);
		}
		assertEquals(View.VISIBLE, a.findViewById(R.id.tip_view_root).getVisibility());
	}

	@Test
	public void theProbeRepeatsEvery5sAndTheTipReplacesTheSetUpDialog() {
		LightNestServer.setRouterOnline(false);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With the router offline, the first probe shows the set-up dialog, which must close once
		// the router is online and the tip appears.
		AlertDialog d = dialogOf(a);
		LightNestServer.setRouterOnline(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitUntil(() -> a.findViewById(R.id.tip_view_root).getVisibility() == View.VISIBLE);
		assertFalse(d.isShowing());
	}

	@Test
	public void aRouterWithoutInternetLeadsToItsSetUpScreen() {
		assertOpens(SetDHCPActivity.class, setUpFromLogin("dhcp"));
		Intent ip = setUpFromLogin("ip");
		assertOpens(SetIPActivity.class, ip);
		// Set-up screens opened from login carry startwhich 1, whereas the ones opened from
		// NoWifiBoundActivity carry 2.
		assertEquals(1, ip.getIntExtra("startwhich", 0));
		Intent pppoe = setUpFromLogin("pppoe");
		assertOpens(SetPPOEActivity.class, pppoe);
		assertEquals(1, pppoe.getIntExtra("startwhich", 0));
		// The PPPoE user name sits percent-encoded in the request JSON, with @ as %40.
		assertTrue(pppoe.getStringExtra("requestString").contains("\"pppoeuser\":\"home%40isp\""));
	}

	@Test
	public void anUnpluggedCableIsOnlyToldOf() {
		LightNestServer.setRouterType("linkoff");
		LightNestServer.setRouterOnline(false);
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AlertDialog d = dialogOf(a);
		assertEquals(a.getString(R.string.wifi_tip_5), shadowOf(d).getMessage().toString());
		assertEquals(a.getString(R.string.sure), ((Button) d.getButton(AlertDialog.BUTTON_NEGATIVE)).getText());
		// For an unplugged cable the dialog offers only the "sure" button, and pressing it opens
		// nothing.
		assertNull(press(a, d));
		// Once the router has its DHCP link, the next probe's dialog leads to that set-up screen.
		LightNestServer.setRouterType("dhcp");
		// After the router type changes, the probe that follows 5 s later shows a dialog leading
		// to SetDHCPActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertOpens(SetDHCPActivity.class, press(a, dialogOf(a)));
	}
}
