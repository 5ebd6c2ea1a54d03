/*
 * Shows either the clients connected to the bound wifi device or that device's blacklist, and
 * fetches each list through DeviceApi. onCreate sets up the context, Gson and prefs and registers
 * a broadcast receiver for four actions. onViewCreated binds the views and reads the user name and
 * device id from prefs through refreshWifiInfo. It then starts loading the connected list. Every
 * DeviceApi call depends on deviceId and userName, so refreshWifiInfo has to run before any load.
 * The showingConnected flag decides which list a reload fetches. The loading, network, wifi root
 * and unusual panels are switched so that one is visible at a time.
 */
package com.lz.app.lightnest.devices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestWifi;
import com.lz.app.lightnest.network.DeviceApi;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.ui.AccountActivity;
import com.lz.app.lightnest.ui.FindWifiActivity;
import com.lz.app.lightnest.util.DebugLog;

/**
 * Every clickable view bound in onViewCreated uses this fragment as its listener, and onClick
 * tells them apart by view id.
 */
public class DeviceManagerFragment extends Fragment implements View.OnClickListener {

    Context context;
    Resources resources;
    String tag = "DeviceFragment";
    Gson gson;
    private UserPrefs prefs;
    private ImageView accountButton;
    private ImageView findWifiButton;
    private ImageView networkRetryButton;
    private ImageView wifiRetryButton;
    private TextView hmdText;
    TextView wifiNameText;
    private TextView titleText;
    private TextView linkingDeviceText;
    /**
     * True while the connected list is shown and false while the blacklist is shown; every reload
     * button and the toggle read it.
     */
    boolean showingConnected = true;
    ListView connectedList;
    ListView blacklistList;
    private LinearLayout blacklistRefreshLayout;
    private LinearLayout loadingLayout;
    private LinearLayout wifiRootLayout;
    private LinearLayout wifiUnusualLayout;
    private LinearLayout networkRootLayout;

    /**
     * Set only by refreshWifiInfo, from the stored wifi JSON. It stays null until JSON that passes
     * the guard has been read.
     */
    String deviceId;
    private String userName;
    String wifiSsid;

    /**
     * Shows the loading panel and then asks DeviceApi for the blacklist of deviceId for userName;
     * the callback receives this fragment.
     */
    final void loadBlacklist() {
        DebugLog.log(tag, "获取设备黑名单");
        showLoadingState();
        Log.d(tag, "deviceID-->" + deviceId + ",user-->" + userName);
        DeviceApi.getInstance().getBlackList(context, deviceId, userName,
                new BlackListCallback(this));
    }


    /**
     * Same steps as loadBlacklist, but it asks for the devices currently connected.
     */
    final void loadConnectedDevices() {
        DebugLog.log(tag, "获取正在连接的设备");
        showLoadingState();
        Log.d(tag, "deviceID-->" + deviceId + ",user-->" + userName);
        DeviceApi.getInstance().getConnectedDevices(context, deviceId, userName,
                new ConnectedListCallback(this));
    }

    /**
     * Removes the given MAC from the device's blacklist; unlike the two loads, it does not switch
     * to the loading panel first.
     */
    final void restoreDevice(String mac) {
        DebugLog.log(tag, "恢复设备");
        DeviceApi.getInstance().deleteFromBlackList(context, deviceId, mac,
                new RestoreDeviceCallback(this));
    }

    /**
     * Adds the MAC and its name to the device's blacklist, passing this fragment to a
     * RefreshCallback.
     */
    final void blockDevice(String mac, String name) {
        DeviceApi.getInstance().addToBlackList(context, deviceId, mac, name,
                new RefreshCallback(this));
    }

    /**
     * Each show method makes one of the four panels visible and hides the other three.
     */
    private void showLoadingState() {
        loadingLayout.setVisibility(View.VISIBLE);
        networkRootLayout.setVisibility(View.GONE);
        wifiRootLayout.setVisibility(View.GONE);
        wifiUnusualLayout.setVisibility(View.GONE);
    }

    public final void refreshWifiInfo() {
        // The user name is read again on every call, so the latest stored value is the one used.
        userName = UserPrefs.getInstance().getPref(context, "prefs_userName");
        String wifiJson = prefs.getPref(context, "pres_json_wifi");
        // "".equals comes first because it is null-safe, and the null check comes before
        // wifiJson.equals("null"); when any test fails, wifiSsid and deviceId keep their earlier
        // values.
        if (!"".equals(wifiJson) && wifiJson != null && !wifiJson.equals("null")) {
            LightNestWifi wifi = gson.fromJson(prefs.getPref(context, "pres_json_wifi"), LightNestWifi.class);
            wifiSsid = wifi.getSsid();
            deviceId = wifi.getDevice_id();
        }
    }

    /**
     * Hides the connected list's empty view when one is set; with no empty view set, it does
     * nothing.
     */
    public final void hideEmptyView(int visi) {
        View emptyView = connectedList.getEmptyView();
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
    }

    public final void showWifiRoot() {
        wifiRootLayout.setVisibility(View.VISIBLE);
        wifiUnusualLayout.setVisibility(View.GONE);
        networkRootLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    public final void showNetworkRoot() {
        networkRootLayout.setVisibility(View.VISIBLE);
        wifiRootLayout.setVisibility(View.GONE);
        wifiUnusualLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    public final void showUnusualLayout() {
        wifiUnusualLayout.setVisibility(View.VISIBLE);
        networkRootLayout.setVisibility(View.GONE);
        wifiRootLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Built when the fragment is constructed, holding this fragment; onCreate registers it and
     * onDestroy unregisters it.
     */
    private BroadcastReceiver networkReceiver = new UiUpdateReceiver(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_account:
                startActivity(new Intent(getActivity(), AccountActivity.class));
                break;
            // Tapping the section label reloads whichever list is currently shown.
            case R.id.linking_device_textview:
                if (!showingConnected)
                    loadBlacklist();
                else
                    loadConnectedDevices();
                break;
            case R.id.hmd_textview:
                // The toggle swaps which list is visible, swaps the texts of the three labels, and
                // loads the newly shown list. Example: with showingConnected true, a tap sets it
                // false, shows blacklistList and calls loadBlacklist.
                if (showingConnected) {
                    showingConnected = false;
                    connectedList.setVisibility(View.GONE);
                    blacklistList.setVisibility(View.VISIBLE);
                    hmdText.setText(R.string.who_connecting);
                    titleText.setText(R.string.hmd);
                    linkingDeviceText.setText(R.string.parent_control_blacklist);
                    loadBlacklist();
                } else {
                    showingConnected = true;
                    blacklistList.setVisibility(View.GONE);
                    connectedList.setVisibility(View.VISIBLE);
                    hmdText.setText(R.string.hmd);
                    titleText.setText(R.string.who_connecting);
                    linkingDeviceText.setText(R.string.linking_device);
                    loadConnectedDevices();
                }
                break;
            // The blacklist refresh area, the network retry button and the wifi retry button all
            // reload the current list, just as the label tap does.
            case R.id.black_list_refresh_root:
                if (!showingConnected)
                    loadBlacklist();
                else
                    loadConnectedDevices();
                break;
            case R.id.network_error_retry:
                if (!showingConnected)
                    loadBlacklist();
                else
                    loadConnectedDevices();
                break;
            case R.id.find_wifi:
                startActivity(new Intent(getActivity(), FindWifiActivity.class));
                break;
            case R.id.wifi_unusual_retry:
                if (!showingConnected)
                    loadBlacklist();
                else
                    loadConnectedDevices();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity returns the host activity
        // here.
        context = getActivity();
        gson = new Gson();
        resources = getResources();
        prefs = UserPrefs.getInstance();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.globalegrow.app.sammydress.action.NETWORK_ERROR");
        filter.addAction("com.globalegrow.app.sammydress.action.DEVICE_OFFLINE");
        filter.addAction("com.globalegrow.app.sammydress.action.DEVICE_ONLINE");
        filter.addAction("com.globalegrow.app.sammydress.action.UPDATE_UI");
        // Registered on the activity context; onDestroy unregisters it from the same context.
        context.registerReceiver(networkReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.device_manager, container, false);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same context used in onCreate, before the superclass teardown.
        context.unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gson = new Gson();
        accountButton = (ImageView) view.findViewById(R.id.actionbar_account);
        findWifiButton = (ImageView) view.findViewById(R.id.find_wifi);
        networkRetryButton = (ImageView) view.findViewById(R.id.network_error_retry);
        wifiRetryButton = (ImageView) view.findViewById(R.id.wifi_unusual_retry);
        titleText = (TextView) view.findViewById(R.id.actionbar_title_name);
        linkingDeviceText = (TextView) view.findViewById(R.id.linking_device_textview);
        wifiNameText = (TextView) view.findViewById(R.id.wifi_unusual_name);
        hmdText = (TextView) view.findViewById(R.id.hmd_textview);
        connectedList = (ListView) view.findViewById(R.id.connected_devices_listview);
        blacklistList = (ListView) view.findViewById(R.id.blacklist_listview);
        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_data_layout);
        wifiRootLayout = (LinearLayout) view.findViewById(R.id.wifi_root_layout);
        wifiUnusualLayout = (LinearLayout) view.findViewById(R.id.wifi_unusual_layout);
        networkRootLayout = (LinearLayout) view.findViewById(R.id.network_root);
        blacklistRefreshLayout = (LinearLayout) view.findViewById(R.id.black_list_refresh_root);

        // Each new view starts on the connected list, whatever was shown before.
        showingConnected = true;
        // Must run before loadConnectedDevices, because the request sends deviceId and userName.
        refreshWifiInfo();
        loadConnectedDevices();

        titleText.setText(R.string.device_manager);

        // Formats the name with whatever wifiSsid refreshWifiInfo left; that is null if no wifi
        // JSON has been stored.
        wifiNameText.setText(resources.getString(R.string.wifi_name, wifiSsid));
        showLoadingState();

        // Click listeners are attached only after the first request has started.
        hmdText.setOnClickListener(this);
        blacklistRefreshLayout.setOnClickListener(this);
        networkRetryButton.setOnClickListener(this);
        wifiRetryButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);
        findWifiButton.setOnClickListener(this);
        linkingDeviceText.setOnClickListener(this);
    }
}
