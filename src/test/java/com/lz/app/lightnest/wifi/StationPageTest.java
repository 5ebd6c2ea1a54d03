package com.lz.app.lightnest.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lz.app.lightnest.AppTestCase;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LightNestServer;

/** The station pages of the Wi-Fi tab: Living room (master, LN0001), Bedroom (LN0001-2), Study (LN0001-3). */
public class StationPageTest extends AppTestCase {
	private HomeActivity home;

	private void openHome() {
		LightNestServer.setBound("LN0001", "13800000000");
		home = Robolectric.buildActivity(HomeActivity.class, logIn("13800000000", "123456")).setup().get();
		waitReload();
	}

	/** Waits for a switchDevice reply (it ends with UPDATE_UI), i.e. the stations reloaded. */
	private void waitReload() {
		waitUntil(() -> home.findViewById(R.id.wifi_root_layout).getVisibility() == View.VISIBLE
				&& shadowOf((Application) context).getBroadcastIntents().stream()
						.anyMatch(i -> i.getAction().endsWith("UPDATE_UI")));
		shadowOf((Application) context).clearBroadcastIntents();
	}

	/** The pager's page of that station, as it is now. */
	private View page(String alias) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.sliding_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (alias.equals(((TextView) page.findViewById(R.id.show_alias)).getText().toString())) {
				return page;
			}
		}
		throw new AssertionError("no page " + alias);
	}

	/** The station's field as the app stored it from the last reply. */
	private String stored(String deviceId, String field) {
		for (JsonElement e : JsonParser.parseString(UserPrefs.getPref(context, "pres_json_station")).getAsJsonArray()) {
			JsonObject station = e.getAsJsonObject();
			if (station.get("device_id").getAsString().equals(deviceId)) {
				return station.get(field).getAsString();
			}
		}
		return null;
	}

	private int icon(View page) {
		return shadowOf(((TextView) page.findViewById(R.id.wifi_switch)).getCompoundDrawables()[1]).getCreatedFromResId();
	}

	/** A finger taps the bar at that fraction of its length. */
	private static void tap(SeekBar bar, float at) {
		float x = bar.getPaddingLeft() + at * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
	}

	private static void clickDialog(DialogInterface dialog, int which) {
		((AlertDialog) dialog).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}


	@Test
	public void wifiOffWithConfirmOnAndPowerInStepsOf25() {
		openHome();
		View page = page("Living room");
		SeekBar bar = (SeekBar) page.findViewById(R.id.wifi_quality);
		assertEquals(75, bar.getProgress());
		assertTrue(bar.isEnabled());
		assertEquals(R.drawable.wifi_on_power3, icon(page));

		page.findViewById(R.id.wifi_switch).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.close_wifi_tip), shadowOf(confirm).getMessage().toString());
		clickDialog(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(bar.isEnabled());
		waitReload();
		assertEquals("false", stored("LN0001", "wifi_enable"));
		page = page("Living room");
		assertFalse(page.findViewById(R.id.wifi_quality).isEnabled());
		assertEquals(R.drawable.wifi_off_power3, icon(page));

		page.findViewById(R.id.wifi_switch).performClick(); // on: no confirm
		assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
		waitReload();
		assertEquals("true", stored("LN0001", "wifi_enable"));

		// taps at 30, 60 and 100: power 25, 50, 100; the icon's and the list's bands follow
		float[] at = { 0.3f, 0.6f, 1f };
		int[] icons = { R.drawable.wifi_on_power1, R.drawable.wifi_on_power2, R.drawable.wifi_on_power4 };
		int[] levels = { 3, 2, 0 };
		for (int i = 0; i < 3; i++) {
			page = page("Living room");
			bar = (SeekBar) page.findViewById(R.id.wifi_quality);
			tap(bar, at[i]);
			assertEquals(25 * (1 << i), bar.getProgress());
			assertEquals(icons[i], icon(page));
			waitReload();
			assertEquals(String.valueOf(25 * (1 << i)), stored("LN0001", "wifi_txpower"));
			assertEquals(icons[i], icon(page("Living room")));
			View item = ((ListView) home.findViewById(R.id.main_content_list)).getChildAt(0);
			assertEquals(home.getResources().getStringArray(R.array.wifi_radiation)[levels[i]],
					((TextView) item.findViewById(R.id.wifi_radiation_intensity)).getText().toString());
		}
	}

	@Test
	public void moonModeAndItsTimePickers() {
		openHome();
		View page = page("Bedroom");
		TextView begin = (TextView) page.findViewById(R.id.begin_time_textview);
		assertEquals("23:00", begin.getText().toString());
		assertEquals("07:00", ((TextView) page.findViewById(R.id.end_time_textview)).getText().toString());
		assertFalse(begin.isEnabled());
		page.findViewById(R.id.health_mode).performClick();
		assertTrue(begin.isEnabled());
		waitReload();
		assertEquals("true", stored("LN0001-2", "wifi_time_enable"));

		begin = (TextView) page("Bedroom").findViewById(R.id.begin_time_textview);
		assertTrue(begin.isEnabled());
		begin.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(23, shadowOf(picker).getHourOfDay());
		assertEquals(0, shadowOf(picker).getMinute());
		picker.updateTime(22, 5);
		clickDialog(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("22:05", begin.getText().toString());
		waitReload();
		assertEquals("22:05", stored("LN0001-2", "wifi_off_time"));
		assertEquals("07:00", stored("LN0001-2", "wifi_on_time"));

		page("Bedroom").findViewById(R.id.end_time_textview).performClick();
		picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(7, shadowOf(picker).getHourOfDay());
		picker.updateTime(6, 30);
		clickDialog(picker, DialogInterface.BUTTON_POSITIVE);
		waitReload();
		assertEquals("06:30", stored("LN0001-2", "wifi_on_time"));
		assertEquals("22:05", stored("LN0001-2", "wifi_off_time"));
		assertEquals("true", stored("LN0001-2", "wifi_time_enable"));

		page("Bedroom").findViewById(R.id.health_mode).performClick();
		waitReload();
		assertEquals("false", stored("LN0001-2", "wifi_time_enable"));
		assertFalse(page("Bedroom").findViewById(R.id.end_time_textview).isEnabled());
	}

	@Test
	public void previousNextReconnectAndNotices() {
		openHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.sliding_viewpager);
		assertEquals(View.INVISIBLE, page("Living room").findViewById(R.id.last_station).getVisibility());
		page("Living room").findViewById(R.id.next_station).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, page("Bedroom").findViewById(R.id.last_station).getVisibility());
		assertEquals(View.VISIBLE, page("Bedroom").findViewById(R.id.next_station).getVisibility());
		page("Bedroom").findViewById(R.id.next_station).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(View.INVISIBLE, page("Study").findViewById(R.id.next_station).getVisibility());
		page("Study").findViewById(R.id.last_station).performClick();
		assertEquals(1, pager.getCurrentItem());

		page("Bedroom").findViewById(R.id.wifi_notice_imageview).performClick();
		assertEquals(home.getString(R.string.wifi_notice), ShadowToast.getTextOfLatestToast());
		page("Bedroom").findViewById(R.id.jk_notice_imageview).performClick();
		assertEquals(home.getString(R.string.jk_notice), ShadowToast.getTextOfLatestToast());

		page("Bedroom").findViewById(R.id.wifi_reconnect).performClick(); // shown for a station whose link is down
		assertTrue(shadowOf((Application) context).getBroadcastIntents().stream()
				.filter(i -> i.getAction().endsWith("ACTION_STATION_INFO_UPDATE")).findFirst().get()
				.getBooleanExtra("showLoading", false));
		waitReload();
	}
}
