/*
 * Static helpers for an Android UI cover sp-to-pixel conversion, underlined spans, file-size text,
 * recursive typeface setting, network checks and input checks. The helpers share no state.
 * checkNetworkConnected can post a NetworkErrorTask to an activity's UI thread.
 * isInternetReachable does blocking HTTP I/O and so must run off the main thread.
 */
package com.lz.app.lightnest.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public final class CommonUtils {
	public static int spToPx(Context context, float spValue) {
		// Adding 0.5 before the int cast rounds to nearest: 15sp at scaledDensity 1.5 gives 22.5 +
		// 0.5 = 23.0, which becomes 23.
		return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
	}

	public static SpannableString underlineText(String text, int start, int end) {
		SpannableString content = new SpannableString(text);
		// start and end are character offsets with end exclusive; offsets outside the text make
		// setSpan throw.
		content.setSpan(new UnderlineSpan(), start, end, 0);
		return content;
	}

	/**
	 * filesize must parse as a long. Long.parseLong sits outside the try, so non-numeric or null
	 * input throws instead of giving 0KB.
	 */
	public static String formatFileSize(String filesize) {
		DecimalFormat dff = new DecimalFormat();
		dff.setMaximumFractionDigits(1);

		String sizeStr = "0KB";
		long fileSize = Long.parseLong(filesize);
		try {
			// Worked example: 1536 is below 1024*1024, so it becomes 1536/1024 = 1.5 and returns
			// 1.5KB. DecimalFormat keeps at most one fraction digit and groups thousands.
			if (fileSize < 1024 * 1024) {
				sizeStr = dff.format((double) fileSize / 1024) + "KB";
			} else if (fileSize < 1024 * 1024 * 1024) {
				sizeStr = dff.format((double) fileSize / (1024 * 1024)) + "MB";
			} else if (fileSize < 1024 * 1024 * 1024 * (double) 1024) {
				sizeStr = dff.format((double) fileSize / (1024 * 1024 * 1024)) + "GB";
			} else {
				sizeStr = dff.format((double) fileSize / (1024 * 1024 * 1024 * (double) 1024)) + "TB";
			}
		} catch (Exception e) {

		}
		return sizeStr;
	}

	public static void applyFontToViews(ViewGroup group, Activity activity) {
		// The typeface is loaded from assets on each call, and that includes every recursive call
		// for a nested group.
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/fzzdxt.ttf");

		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTypeface(typeface);
			} else if (v instanceof Button) {
				((Button) v).setTypeface(typeface);
			} else if (v instanceof EditText) {
				((EditText) v).setTypeface(typeface);
			} else if (v instanceof ViewGroup) {
				// Recursing into child groups gives text views at any depth the same typeface.
				applyFontToViews((ViewGroup) v, activity);
			}
		}
	}

	public static boolean isInternetReachable() {
		try {
			URL url = new URL("http://router-service.example:8081/app/interNet");
			URLConnection urlConnection = url.openConnection();
			urlConnection.setConnectTimeout(1500);
			InputStream in = urlConnection.getInputStream();
			BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			// The body is read one byte at a time into a growable buffer and then decoded as UTF-8
			// in one step.
			while ((current = bufferedInputStream.read()) != -1) {
				baf.append((byte) current);
			}

			String result = EncodingUtils.getString(baf.toByteArray(), "UTF-8");
			bufferedInputStream.close();
			in.close();
			// The reply counts as reachable only if it contains exactly "info":"interNet" with no
			// spaces. Any other body, or any exception along the way, returns false.
			int i = result.indexOf("\"info\":\"interNet\"");
			if (i >= 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean checkNetworkConnected(Context context, boolean notify) {
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = cm.getActiveNetworkInfo();
		// The result is true only when an active network exists and reports itself connected.
		if (info != null && info.isConnected()) {
			connected = true;
		}
		// The error message is posted to the UI thread only if notify is set and the context is an
		// Activity, so this method may be called from a worker thread.
		if (!connected && notify && context != null && (context instanceof Activity)) {
			((Activity) context).runOnUiThread(new NetworkErrorTask(context));
		}
		return connected;
	}

	public static boolean isValidIpAddress(String s) {
		// Besides null and empty, the four-letter text null is rejected.
		if (s == null || s.equals("") || s.equals("null")) {
			return false;
		}
		// four dot-separated numbers, none above 255
		String regex = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\."
				+ "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\." + "((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(s);
		return m.matches();
	}

	public static boolean hasNoSpace(String s) {
		boolean flag;
		// Only the ASCII space is tested, so tabs pass, and a null s throws.
		if (s.contains(" ")) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

}
