/*
 * Plain holder of the two rate Strings, read only through getters; nothing in it sets them.
 */
package com.lz.app.lightnest.json;

/**
 * Upload and download rates of the device, as the Strings CommonUtils.formatFileSize takes.
 */
public class LightNestRate {
	private String up;
	private String down;

	public String getDown() {
		return down;
	}

	public String getUp() {
		return up;
	}
}
