/*
 * Keeps one detection row's looked-up views, stored as the row's tag so StationListAdapter can
 * reuse them.
 */
package com.lz.app.lightnest.wifi;

import android.widget.TextView;

import com.lz.app.lightnest.view.RateTextCircularProgressBar;

final class DetectionViewHolder {
	TextView deviceIdView;
	TextView statusView;
	TextView resultView;
	RateTextCircularProgressBar progressBar;
}
