/*
 * Before each test the server marks one router as bound to one account. openTab logs in with that
 * account and builds HomeActivity from the intent login produced. It then waits for the first
 * UPDATE_UI, switches to the tab and returns the fragment's view, found by tag. The receiver is
 * registered before the activity is built, so the broadcast is not missed.
 */
package com.lz.app.lightnest.devices;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.lz.app.lightnest.AppTestCase;
import com.lz.app.lightnest.ui.HomeActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.LightNestServer;

/** Home after a login (LN0001 bound unless a test changes it first), on one of its tabs. */
abstract class HomeTabTestCase extends AppTestCase {
	ActivityController<HomeActivity> homeController;
	HomeActivity home;

	@Before
	public void bindTheRouter() {
		// JUnit runs the superclass @Before first, so this binding comes after AppTestCase's reset
		// and survives it.
		LightNestServer.setBound("LN0001", "13800000000");
	}

	/** Logs in, opens Home with the intent the login gave and switches to tab index; returns its view. */
	View openTab(int index, String tag) {
		// The Wi-Fi tab's first refresh tells the other tabs to reload; it is awaited so that it
		// does not land in the middle of a test.
		boolean[] refreshed = { false };
		// A one-element array lets the anonymous receiver set a flag that the lambda below reads;
		// a plain local would have to stay final.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				refreshed[0] = true;
			}
		}, new IntentFilter("com.globalegrow.app.sammydress.action.UPDATE_UI"));
		homeController = Robolectric.buildActivity(HomeActivity.class, logIn("13800000000", "123456")).setup();
		home = homeController.get();
		waitUntil(() -> refreshed[0]);
		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(index);
		// Idling runs the pending fragment transaction from setCurrentTab, so findFragmentByTag
		// finds the new tab's fragment.
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	static boolean shown(View root, int id) {
		// Checks only this view's own visibility, not its parents', so a view inside a hidden
		// panel still counts as shown.
		return root.findViewById(id).getVisibility() == View.VISIBLE;
	}
}
