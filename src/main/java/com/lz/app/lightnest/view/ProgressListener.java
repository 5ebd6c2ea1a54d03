package com.lz.app.lightnest.view;

/**
 * Told of each change of a CircularProgressRing.
 */
public interface ProgressListener {
	/**
	 * progress is a fraction of the final progress: 0.5 is half way.
	 */
	void onProgressChanged(float progress);
}
