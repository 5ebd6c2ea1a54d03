/*
 * Feeds a list view with the currently connected devices, one row per
 * LightNestConnectedDeviceListItem showing its hostname and an add-to-blacklist icon. Rows are
 * recycled through a ConnectedDeviceViewHolder kept in the view tag. Each bind attaches a new
 * AddToBlacklistClickListener carrying that row's hardware address and hostname, which after
 * confirmation leads to DeviceManagerFragment.blockDevice.
 */
package com.lz.app.lightnest.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestConnectedDeviceListItem;

import java.util.List;

final class ConnectedDeviceAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount and getView always read the caller's list as it currently
     * stands.
     */
    private List<LightNestConnectedDeviceListItem> items;

    private LayoutInflater inflater;

    Context context;

    DeviceManagerFragment owner;

    public ConnectedDeviceAdapter(DeviceManagerFragment deviceManagerFragment, Context context, List<LightNestConnectedDeviceListItem> items) {
        this.owner = deviceManagerFragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id changes whenever items ahead of it are added or
        // removed.
        return position;
    }
    

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ConnectedDeviceViewHolder holder;
        // A null convertView means there is no row to reuse: inflate one and cache its text and
        // icon in a holder stored as the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.connected_devices_item, null);
            holder = new ConnectedDeviceViewHolder();
            holder.hostnameView = (TextView) convertView.findViewById(R.id.host_textview);
            holder.actionButton = (ImageView) convertView.findViewById(R.id.add_to_blacklist_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ConnectedDeviceViewHolder) convertView.getTag();
        }
        LightNestConnectedDeviceListItem item = (LightNestConnectedDeviceListItem) getItem(position);
        String hostname = item.getHostname();
        String hwaddr = item.getHwaddr();
        holder.hostnameView.setText(hostname);
        // A new listener is attached on every bind because a recycled row would otherwise still
        // block the device that was shown in it before.
        holder.actionButton.setOnClickListener(new AddToBlacklistClickListener(this, hwaddr, hostname));
        return convertView;
    }

}
