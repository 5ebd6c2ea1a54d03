/*
 * Two-method callback: onResult takes a content string and onError takes an error string.
 */
package com.lz.app.lightnest.callback;

public interface ResultCallback {
	void onResult(String content);

	void onError(String error);
}
