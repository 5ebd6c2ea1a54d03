package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.lz.app.lightnest.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.LightNestServer;

/** Setting up the router's internet by DHCP, static IP or PPPoE. */
public class SetupNetworkTest extends RouterTestCase {
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertOpens(screen, intent);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static EditText field(Activity a, int id) {
		return (EditText) a.findViewById(id);
	}

	/** The other-method dialog: picks an item, confirms, returns what opened. */
	private static Intent other(Activity a, int item) {
		a.findViewById(R.id.guess_other).performClick();
		AlertDialog d = dialogOf(a);
		shadowOf(d).clickOnItem(item);
		Intent next = press(a, d, AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		return next;
	}

	@Test
	public void dhcpOkClosesAndAnotherMethodOpensItsScreen() {
		SetDHCPActivity a = open(SetDHCPActivity.class, setUpFromLogin("dhcp"));
		a.findViewById(R.id.ok_button).performClick();
		assertTrue(a.isFinishing());
		assertOpens(SetIPActivity.class, other(Robolectric.buildActivity(SetDHCPActivity.class).setup().get(), 1));
		assertOpens(SetPPOEActivity.class, other(Robolectric.buildActivity(SetDHCPActivity.class).setup().get(), 2));
	}

	@Test
	public void aStaticIpIsSentToTheRouterAndTheScreenClosesOnceOnline() {
		SetIPActivity a = open(SetIPActivity.class, setUpFromLogin("ip"));
		assertEquals("192.0.2.10", field(a, R.id.value_ip).getText().toString());
		assertEquals("192.0.2.54", field(a, R.id.value_dns_2).getText().toString());
		field(a, R.id.value_ip).setText("198.51.100.7");
		field(a, R.id.value_gateway).setText("198.51.100.1");
		a.findViewById(R.id.ok_button).performClick();
		waitUntil(a::isFinishing);
		assertTrue(router().contains("\"staticconfig\":\"198.51.100.7;255.255.255.0;198.51.100.1;192.0.2.53;192.0.2.54\""));
		assertTrue(router().contains("\"info\":\"InterNetConnected\""));
	}

	@Test
	public void staticIpFieldsAreCheckedInTheirOrder() {
		SetIPActivity a = Robolectric.buildActivity(SetIPActivity.class).setup().get();
		// before each tap: a field and its new value; after it: the field that shows which error
		int[] set = { R.id.value_ip, R.id.value_ip, R.id.value_ip, R.id.value_mask, R.id.value_mask,
				R.id.value_gateway, R.id.value_dns_2 };
		String[] values = { "", "10.0.0", "10.0.0.2", "255.255.256.0", "255.255.255.0", "10.0.0.1", "10.0.0.x" };
		int[] shown = { R.id.value_ip, R.id.value_ip, R.id.value_mask, R.id.value_mask, R.id.value_gateway,
				R.id.value_dns_1, R.id.value_dns_2 };
		int[] errors = { R.string.input_tip_9, R.string.not_valid_address, R.string.input_tip_10,
				R.string.not_valid_address, R.string.input_tip_11, R.string.input_tip_12, R.string.not_valid_address };
		for (int i = 0; i < set.length; i++) {
			field(a, set[i]).setText(values[i]);
			a.findViewById(R.id.ok_button).performClick();
			assertEquals(a.getString(errors[i]), String.valueOf(field(a, shown[i]).getError()));
			field(a, shown[i]).setError(null);
		}
		assertTrue(router().contains("\"staticconfig\":\"192.0.2.10;"));
		// only the second DNS given, and no Wi-Fi name from the router: its name and key are asked next
		field(a, R.id.value_dns_2).setText("10.0.0.53");
		a.findViewById(R.id.ok_button).performClick();
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertOpens(ModityWifiPwdActivity.class, next);
		assertEquals(2, next.getIntExtra("ip_ppoe", 0));
		assertTrue(router().contains("\"staticconfig\":\"10.0.0.2;255.255.255.0;10.0.0.1;;10.0.0.53\""));
	}

	@Test
	public void withoutInternetAfterwardsTheScreenOffersRetryOrExit() {
		SetIPActivity a = open(SetIPActivity.class, setUpFromLogin("ip"));
		LightNestServer.setCloudReachable(false);
		a.findViewById(R.id.ok_button).performClick();
		AlertDialog d = dialogOf(a);
		assertEquals(a.getString(R.string.network_error_pppoe), shadowOf(d).getMessage().toString());
		press(a, d, AlertDialog.BUTTON_POSITIVE);
		assertFalse(a.isFinishing());
		a.findViewById(R.id.ok_button).performClick();
		press(a, dialogOf(a), AlertDialog.BUTTON_NEUTRAL);
		assertTrue(a.isFinishing());
	}

	@Test
	public void aPppoeAccountIsSentToTheRouterAndTheScreenClosesOnceOnline() {
		SetPPOEActivity a = open(SetPPOEActivity.class, setUpFromLogin("pppoe"));
		assertEquals("home@isp", field(a, R.id.ppoe_name).getText().toString());
		assertEquals("pppoe123", field(a, R.id.ppoe_password).getText().toString());
		field(a, R.id.ppoe_name).setText("me@isp");
		a.findViewById(R.id.ok_button).performClick();
		waitUntil(a::isFinishing);
		assertTrue(router().contains("\"pppoeuser\":\"me%40isp\""));
	}

	@Test
	public void pppoeFieldsAreCheckedAndWithoutAWifiNameItsKeyIsAskedNext() {
		SetPPOEActivity a = Robolectric.buildActivity(SetPPOEActivity.class).setup().get();
		a.findViewById(R.id.ok_button).performClick();
		assertEquals(a.getString(R.string.input_tip_6), String.valueOf(field(a, R.id.ppoe_name).getError()));
		field(a, R.id.ppoe_name).setText("me@isp");
		a.findViewById(R.id.ok_button).performClick();
		assertEquals(a.getString(R.string.input_tip_7), String.valueOf(field(a, R.id.ppoe_password).getError()));
		assertNull(shadowOf(a).getNextStartedActivity());
		field(a, R.id.ppoe_password).setText("secret");
		a.findViewById(R.id.ok_button).performClick();
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertOpens(ModityWifiPwdActivity.class, next);
		assertEquals(1, next.getIntExtra("ip_ppoe", 0));
		assertTrue(router().contains("\"type\":\"pppoe\""));
		assertOpens(SetDHCPActivity.class, other(a, 0));
	}
}
