package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lz.app.lightnest.AppTestCase;
import com.lz.app.lightnest.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.LightNestServer;

public class SetStationInfoTest extends AppTestCase {
	private static String alias(View item) {
		return ((TextView) item.findViewById(R.id.show_alias)).getText().toString();
	}


	@Test
	public void renameOnAStationPageShowsTheNewAliasInTheWifiTab() {
		LightNestServer.setBound("LN0001", "13800000000");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn("13800000000", "123456")).setup().get();
		waitUntil(() -> shadowOf((Application) context).getBroadcastIntents().stream()
				.anyMatch(i -> i.getAction().endsWith("UPDATE_UI")));
		ViewPager pager = (ViewPager) home.findViewById(R.id.sliding_viewpager);
		View bedroom = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (alias(pager.getChildAt(i)).equals("Bedroom")) {
				bedroom = pager.getChildAt(i);
			}
		}
		bedroom.findViewById(R.id.change_alias).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(SetStationInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("position", -1));
		assertEquals("LN0001-2", open.getStringExtra("deviceID"));
		assertEquals("LN0001", open.getStringExtra("masterDeviceID"));

		SetStationInfoActivity rename = Robolectric.buildActivity(SetStationInfoActivity.class, open).setup().get();
		EditText field = (EditText) rename.findViewById(R.id.alias_edittext);
		assertEquals("Bedroom", field.getText().toString());
		field.setText("   ");
		rename.findViewById(R.id.confirm_setalias_button).performClick();
		assertEquals(rename.getString(R.string.alias_can_no_be_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(rename.isFinishing());

		field.setText(" Guest room ");
		rename.findViewById(R.id.confirm_setalias_button).performClick();
		waitUntil(() -> rename.isFinishing());
		assertEquals(rename.getString(R.string.set_alias_success), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) home.findViewById(R.id.main_content_list);
		assertEquals("Guest room", alias(list.getChildAt(1)));
		assertEquals("Living room", alias(list.getChildAt(0)));
		assertEquals("Study", alias(list.getChildAt(2)));
	}
}
