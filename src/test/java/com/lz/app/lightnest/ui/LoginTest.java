package com.lz.app.lightnest.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lz.app.lightnest.AppTestCase;

import org.junit.Test;

import stubs.LightNestServer;

public class LoginTest extends AppTestCase {
	@Test
	public void loginWithABoundRouterOpensHome() {
		LightNestServer.setBound("LN0001", "13800000000");
		Intent next = logIn("13800000000", "123456");
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
	}
}
