package com.lz.app.lightnest.util;

import android.util.Log;

public final class DebugLog {
	private static boolean Debug = true;
	private static String TAG = "QWifi";

	public static void log(String tag, String content) {
		if (!Debug) {
			return;
		}
		// Index 4 counts past the stack-walk frames and this method. It shifts if a wrapper is
		// added or removed; a shorter stack (another VM's, a thread's run) gives its last frame.
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		StackTraceElement st = trace[Math.min(4, trace.length - 1)];

		String info = String.format("%s:%s.%s:%d", TAG, st.getClassName(), st.getMethodName(),
				st.getLineNumber());

		Log.d(tag, info + ">" + content);
	}
}
