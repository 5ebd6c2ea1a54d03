/*
 * Caches a blacklist row's hostname text and action icon so recycled rows skip the view lookups.
 */
package com.lz.app.lightnest.devices;

import android.widget.ImageView;
import android.widget.TextView;

final class BlacklistViewHolder {

	TextView hostnameView;

	ImageView actionButton;
}
