package com.lz.app.lightnest.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The Wi-Fi tab's sliding panel, which holds the station pager over the station list.
 */
public class SlidingUpPanelLayout extends
		com.sothree.slidinguppanel.SlidingUpPanelLayout {

	public SlidingUpPanelLayout(Context context) {
		super(context);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Opens the panel. The panel slides there over the next frames, not at once.
	 */
	public void d() {
		setPanelState(PanelState.EXPANDED);
	}
}
