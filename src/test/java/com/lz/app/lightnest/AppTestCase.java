/*
 * Base for the app's Robolectric tests. Before each test it resets the server and sets the Wi-Fi
 * and connectivity shadows. After each test it drains the main looper until the app's client has
 * no running request. Its helpers poll the looper for replies and drive the login screen. Replies
 * come from the client's worker threads and reach the main looper only as real time passes, so
 * tests wait with waitUntil rather than a single idle.
 */
package com.lz.app.lightnest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lz.app.lightnest.ui.LoginActivity;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.LightNestServer;

/**
 * Each test starts with the stand-ins (stubs/) in their seed state and the phone on the router's
 * Wi-Fi, its gateway being this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected Context context;

	@Before
	public final void standIns() {
		LightNestServer.reset();
		context = RuntimeEnvironment.getApplication();
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100007F; // 127.0.0.1 as DhcpInfo stores it
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		// The active network is reported as connected Wi-Fi.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Replies still on their way are taken here, not by the next test: the looper runs until no
	 * request of the app's client is left running.
	 */
	@After
	public final void settle() throws InterruptedException {
		// getActiveCount counts only requests running now, not those still queued.
		ThreadPoolExecutor requests = (ThreadPoolExecutor) LightNestHttp.client.getThreadPool();
		do {
			// Sleeping first gives a request that has just started time to become active before
			// the count is read; idling then delivers replies already posted.
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
		} while (requests.getActiveCount() > 0);
	}

	/** Runs the main looper until the condition holds, as replies from the stand-ins come in. */
	protected static void waitUntil(BooleanSupplier condition) {
		// Ten seconds of wall-clock time. The deadline is checked after each idle, so a condition
		// met by the last idle still passes.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// A short sleep lets worker threads post replies between idles without
				// busy-spinning.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Logs in through LoginActivity as a user types it, and returns the screen that the reply
	 * opened.
	 */
	protected Intent logIn(String user, String pwd) {
		// setup() runs create, start, resume and visible, so the views exist before the fields are
		// filled.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.user_name_edittext)).setText(user);
		((EditText) login.findViewById(R.id.pwd_edittext)).setText(pwd);
		login.findViewById(R.id.confirm_login_button).performClick();
		// peekNextStartedActivity only looks, so getNextStartedActivity below still returns and
		// removes that same intent.
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}
}
