/*
 * Caches the child views of one station row so StationAdapter can rebind a recycled row without
 * calling findViewById again.
 */
package com.lz.app.lightnest.wifi;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.app.lightnest.view.MyProgress;

final class StationViewHolder {
    ImageView relationIcon;
    TextView aliasView;
    TextView tipView;
    LinearLayout sonLayout;
    MyProgress qualityBar;
    TextView intensityView;
}
