package com.lz.app.lightnest;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

/**
 * The home screen's tab host: the support library's FragmentTabHost under the names HomeActivity
 * calls.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the host up; each tab's fragment is shown in the view with containerId.
	 */
	public void a(Context context, FragmentManager manager, int containerId) {
		setup(context, manager, containerId);
	}

	/**
	 * Adds a tab whose fragment is created from fragmentClass with args when the tab is first
	 * shown.
	 */
	public void a(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
		addTab(tabSpec, fragmentClass, args);
	}
}
