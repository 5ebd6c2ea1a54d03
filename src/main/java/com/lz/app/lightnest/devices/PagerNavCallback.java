/*
 * Moves the station pager one page back or forward when the pager adapter's navigation listener
 * fires. It reads the current page from the pager and bounds the target with the fragment's
 * stations list.
 */
package com.lz.app.lightnest.devices;

import com.lz.app.lightnest.wifi.StationNavigationListener;

final class PagerNavCallback implements StationNavigationListener {
    PagerNavCallback(WifiManagerFragment fragment) {
        this.fragment = fragment;
    }

    private WifiManagerFragment fragment;

    @Override
    public final void onPrevious() {
        int current = fragment.stationPager.getCurrentItem();
        int next = current < 0 ? 0 : current - 1;
        fragment.stationPager.setCurrentItem(next);
    }

    @Override
    public final void onNext() {
        int current = fragment.stationPager.getCurrentItem();
        // With three stations, page 1 advances to 2; only a current index equal to the list size
        // is set to size - 1.
        int next = current == fragment.stations.size() ? this.fragment
                .stations.size() - 1 : current + 1;
        fragment.stationPager.setCurrentItem(next);
    }
}
