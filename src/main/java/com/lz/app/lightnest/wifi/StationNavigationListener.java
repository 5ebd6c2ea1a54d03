/*
 * Two callbacks with no arguments and no result, for previous and next; implementers decide what
 * each does.
 */
package com.lz.app.lightnest.wifi;

public interface StationNavigationListener {
    void onPrevious();
    void onNext();
}
