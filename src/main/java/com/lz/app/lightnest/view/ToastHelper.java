/*
 * Wraps Toast.makeText and show for a string resource or plain text. The instance methods use the
 * Context given to the constructor. The static one takes a Context on each call and always uses
 * the short length.
 */
package com.lz.app.lightnest.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages as toasts. duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
 */
public class ToastHelper {
	private final Context context;

	public ToastHelper(Context context) {
		this.context = context;
	}

	/**
	 * A short toast, for callers that hold no ToastHelper.
	 */
	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public void show(int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public void show(CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
