/*
 * Scans with FindWifiActivity and checks the resulting tip. A free router's tip is underlined and
 * opens binding; someone else's shows the masked owner and opens nothing; the user's own router
 * opens nothing either. A router without internet shows a dialog that can lead to PPPoE set-up.
 * canScan gates new scans, and the tests check that each result, or an odd bind reply, lets the
 * next scan start.
 */
package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.lz.app.lightnest.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.LightNestServer;

/** A scan finds the router on the Wi-Fi, tells whose it is, and leads to binding or set-up. */
public class FindWifiTest extends RouterTestCase {
	private FindWifiActivity scan(String expectedTip) {
		logIn("13800000000", "123456");
		// Built with no intent; login has already stored the user.
		FindWifiActivity a = Robolectric.buildActivity(FindWifiActivity.class).setup().get();
		a.findViewById(R.id.begin_scan).performClick();
		// A null tip skips the wait, for cases that check a toast or a dialog instead.
		if (expectedTip != null) {
			waitUntil(() -> tip(a).equals(expectedTip));
		}
		return a;
	}

	private static boolean underlined(FindWifiActivity a) {
		CharSequence t = ((TextView) a.findViewById(R.id.tip_message)).getText();
		// An underline span on the tip marks it as tappable.
		return t instanceof Spanned && ((Spanned) t).getSpans(0, t.length(), UnderlineSpan.class).length > 0;
	}

	@Test
	public void aScanFindsAFreeRouterAndATapOpensBinding() {
		FindWifiActivity a = scan(context.getString(R.string.wifi_tip_2, "HomeNest"));
		assertTrue(underlined(a));
		// Odd bind replies keep the tip and let the next scan start.
		for (String reply : ODD_BIND_REPLIES) {
			// Clearing canScan first proves that the handler sets it again for each odd reply.
			a.canScan = false;
			new FindWifiBindStatusResponseHandler(a).onSuccess(200, null, reply);
			assertTrue(a.canScan);
		}
		assertTipOpensBinding(a);
		// Leaving the Wi-Fi, on a phone with no mobile network, resets the tip.
		wifiOnlyPhone(false);
		// On a phone with no mobile network, leaving the Wi-Fi resets the tip to wifi_tip_1.
		assertEquals(a.getString(R.string.wifi_tip_1), tip(a));
	}

	@Test
	public void aSecondTapWhileScanningToastsAndAResultAllowsTheNextScan() {
		LightNestServer.setBound("LN0001", "13912345678");
		FindWifiActivity a = scan(null);
		// A tap while the first scan is still running toasts wifi_tip_7 and starts nothing.
		a.findViewById(R.id.begin_scan).performClick();
		assertEquals(a.getString(R.string.wifi_tip_7), ShadowToast.getTextOfLatestToast());
		// someone else's router: the owner masked, no underline, a tap opens nothing
		waitUntil(() -> tip(a).equals(a.getString(R.string.wifi_tip_4, "HomeNest", "139****5678")));
		// The masked owner's tip carries no underline.
		assertTrue(!underlined(a));
		a.findViewById(R.id.tip_view_root).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		// mine, found by the next scan
		LightNestServer.setBound("LN0001", "13800000000");
		a.findViewById(R.id.begin_scan).performClick();
		// The user's own router is named in wifi_tip_3, and tapping it opens nothing.
		waitUntil(() -> tip(a).equals(a.getString(R.string.wifi_tip_3, "HomeNest")));
		a.findViewById(R.id.tip_view_root).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aRouterWithoutInternetOffersItsSetUpScreenAndAllowsTheNextScan() {
		LightNestServer.setRouterType("linkoff");
		LightNestServer.setRouterOnline(false);
		FindWifiActivity a = scan(null);
		// A router with no internet connection type gives a dialog whose button opens nothing.
		assertNull(press(a, dialogOf(a)));
		// With its PPPoE link, the next scan's dialog leads to that set-up screen.
		LightNestServer.setRouterType("pppoe");
		a.findViewById(R.id.begin_scan).performClick();
		Intent pppoe = press(a, dialogOf(a));
		assertOpens(SetPPOEActivity.class, pppoe);
		// The set-up screen gets 3 in "startwhich" and the PPPoE type in its request JSON.
		assertEquals(3, pppoe.getIntExtra("startwhich", 0));
		assertTrue(pppoe.getStringExtra("requestString").contains("\"type\":\"pppoe\""));
		// The dialog ends the scan, so the status reads as finished.
		assertEquals(a.getString(R.string.status_scan_end), text(a, R.id.scan_status));
		ShadowToast.reset();
		a.findViewById(R.id.begin_scan).performClick();
		assertEquals(a.getString(R.string.status_scanning), text(a, R.id.scan_status));
		// No toast on this tap shows that canScan was restored and a new scan began.
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
