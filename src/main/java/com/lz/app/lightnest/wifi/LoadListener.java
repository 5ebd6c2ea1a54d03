package com.lz.app.lightnest.wifi;

public interface LoadListener {
    void onReady();
    void onFailed();
}
