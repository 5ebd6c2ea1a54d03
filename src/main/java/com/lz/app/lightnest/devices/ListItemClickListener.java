/*
 * Opens the sliding panel on a station tap and shows that station's page. The list row position is
 * used directly as the pager index, so both adapters must present stations in the same order.
 */
package com.lz.app.lightnest.devices;

import android.view.View;
import android.widget.AdapterView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    private WifiManagerFragment fragment;

    ListItemClickListener(WifiManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        fragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // false jumps straight to the page without the scroll animation.
        fragment.stationPager.setCurrentItem(position, false);
    }
}
