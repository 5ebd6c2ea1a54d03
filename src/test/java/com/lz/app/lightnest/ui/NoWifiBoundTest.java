/*
 * Covers the screen an account with nothing bound lands on. It probes the router on the current
 * Wi-Fi every 5 s and shows one of these: a free-router tip whose tap opens binding, a tip naming
 * another owner with their number masked, or a set-up dialog when the router has no internet.
 * afterLogin reaches it by logging in with nothing bound and building the activity from that same
 * Intent. Server state is changed between probes, and the main looper is idled 5 s to get the next
 * result.
 */
package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.lz.app.lightnest.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.LightNestServer;

/** With nothing bound, the screen finds the router on the Wi-Fi and leads to binding it. */
public class NoWifiBoundTest extends RouterTestCase {
	private NoWifiBoundActivity afterLogin() {
		Intent next = logIn("13800000000", "123456");
		assertOpens(NoWifiBoundActivity.class, next);
		return Robolectric.buildActivity(NoWifiBoundActivity.class, next).setup().get();
	}

	@Test
	public void aFreeRouterIsOfferedAndATapOpensBinding() {
		NoWifiBoundActivity a = afterLogin();
		String free = a.getString(R.string.wifi_tip_2, "HomeNest");
		waitUntil(() -> tip(a).equals(free));
		Spanned text = (Spanned) ((TextView) a.findViewById(R.id.tip_message)).getText();
		UnderlineSpan[] u = text.getSpans(0, text.length(), UnderlineSpan.class);
		// The underline begins five characters before the end, so only the tip's last five
		// characters act as the link; for a 30-character tip it starts at 25.
		assertEquals(free.length() - 5, text.getSpanStart(u[0]));
		assertTipOpensBinding(a);
	}

	@Test
	public void someoneElsesRouterShowsItsOwnerMaskedUntilTheNextProbe() {
		LightNestServer.setBound("LN0001", "13912345678");
		NoWifiBoundActivity a = afterLogin();
		// The owner's number keeps its first three and last four digits, so 13912345678 shows as
		// 139****5678.
		String other = a.getString(R.string.wifi_tip_4, "HomeNest", "139****5678");
		waitUntil(() -> tip(a).equals(other));
		a.findViewById(R.id.tip_view_root).performClick();
		// Tapping the tip for someone else's router opens nothing.
		assertNull(shadowOf(a).getNextStartedActivity());
		// the probe repeats every 5 s
		LightNestServer.setBound("LN0001", null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitUntil(() -> tip(a).equals(a.getString(R.string.wifi_tip_2, "HomeNest")));
		// odd bind replies change nothing
		for (String reply : ODD_BIND_REPLIES) {
			new BindStatusResponseHandler(a).onSuccess(200, null, reply);
		}
		assertEquals(a.getString(R.string.wifi_tip_2, "HomeNest"), tip(a));
		// leaving the Wi-Fi (a phone with no mobile network) resets the tip, and a tap then does nothing
		wifiOnlyPhone(false);
		// The reset to wifi_tip_1 is immediate, with no wait for a probe.
		assertEquals(a.getString(R.string.wifi_tip_1), tip(a));
		a.findViewById(R.id.tip_view_root).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aRouterWithoutInternetOffersItsSetUpScreen() {
		LightNestServer.setRouterType("linkoff");
		LightNestServer.setRouterOnline(false);
		NoWifiBoundActivity a = afterLogin();
		// An unplugged cable's dialog opens nothing.
		assertNull(press(a, dialogOf(a)));
		// With its static IP link, the next probe's dialog leads to that set-up screen.
		LightNestServer.setRouterType("ip");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		AlertDialog d = dialogOf(a);
		assertEquals(a.getString(R.string.wifi_tip_6), shadowOf(d).getMessage().toString());
		// The tip is hidden while the set-up dialog is up.
		assertEquals(View.GONE, a.findViewById(R.id.tip_view_root).getVisibility());
		Intent ip = press(a, d);
		assertOpens(SetIPActivity.class, ip);
		// Opened from this screen, the set-up screen carries startwhich 2 rather than the 1 login
		// uses.
		assertEquals(2, ip.getIntExtra("startwhich", 0));
		assertTrue(ip.getStringExtra("requestString").contains("\"staticconfig\""));
	}

	@Test
	public void theShopAndTheAccountOpenFromTheButtons() {
		NoWifiBoundActivity a = afterLogin();
		a.findViewById(R.id.buy_button).performClick();
		Intent shop = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		// The buy button opens an ACTION_VIEW on the shop address and also toasts tip_shopping.
		assertTrue(shop.getDataString().startsWith("http://shop.example/"));
		assertEquals(a.getString(R.string.tip_shopping), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.actionbar_account).performClick();
		assertOpens(AccountActivity.class, shadowOf(a).getNextStartedActivity());
	}
}
