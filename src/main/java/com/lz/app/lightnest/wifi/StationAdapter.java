/*
 * Supplies one list row per router station, showing its alias, whether it is the master or a
 * secondary unit, its link state and quality, and a transmit-power label. getView inflates the
 * layout only when no recycled view is given, and stores the child views in a StationViewHolder
 * kept as the view's tag. Because rows are recycled, any property one branch sets remains on that
 * row for the next station shown in it, unless a later branch sets it again.
 */
package com.lz.app.lightnest.wifi;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestStation;
import com.lz.app.lightnest.view.MyProgress;

import java.util.ArrayList;
import java.util.List;

public final class StationAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<LightNestStation> stations;
	private Resources resources;
	/**
	 * Four labels ordered from highest to lowest transmit power; the array resource must hold at
	 * least four entries.
	 */
	private String[] radiationLevels;
	
	public StationAdapter(ArrayList<LightNestStation> stations, Context context) {
		this.context = context;
		this.resources = context.getResources();
		this.inflater = LayoutInflater.from(this.context);
		// The list is kept by reference, so changing it later also changes what the adapter shows.
		this.stations = stations;
		radiationLevels = resources.getStringArray(R.array.wifi_radiation);
	}

	@Override
	public final int getCount() {
		return this.stations.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.stations.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the item id, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		StationViewHolder holder;
		if (convertView == null) {
			holder = new StationViewHolder();
			// Inflated with a null parent, so the list's layout parameters are not applied to the
			// row's root when it is created.
			convertView = this.inflater.inflate(R.layout.wifi_container_station_item, null);
			holder.aliasView = (TextView) convertView.findViewById(R.id.show_alias);
			holder.tipView = (TextView) convertView.findViewById(R.id.wifi_radiation_tip);
			holder.sonLayout = (LinearLayout) convertView.findViewById(R.id.son_lightnest_layout);
			holder.qualityBar = (MyProgress) convertView.findViewById(R.id.quality_progressbar);	
			holder.relationIcon = (ImageView) convertView.findViewById(R.id.show_ralation_lightnest);
			holder.intensityView = (TextView) convertView.findViewById(R.id.wifi_radiation_intensity);
			
			convertView.setTag(holder);
		} else {
			holder = (StationViewHolder) convertView.getTag();
		}
		
		LightNestStation station = this.stations.get(position);
		// Both values arrive as strings and are parsed here. A null or non-numeric value throws
		// NumberFormatException while this row is being drawn.
		int txpower = Integer.parseInt(station.getWifi_txpower());
		int quality = Integer.parseInt(station.getLink_quality());
		String rad_level;
		if (station.getMaster().equals("true")){
			//master
			holder.relationIcon.setImageResource(R.drawable.ic_mother);
			holder.sonLayout.setVisibility(View.GONE);			
		} else {
			//slave
			holder.relationIcon.setImageResource(R.drawable.ic_son);
			holder.sonLayout.setVisibility(View.VISIBLE);
		}
		// A linked station shows its quality on a bar with a maximum of 100, for example quality
		// 60 fills 60 of 100.
		if (station.getLinkup().equals("up")) {
			holder.tipView.setText(this.resources.getString(R.string.wifi_radiation));
			holder.intensityView.setVisibility(View.VISIBLE);
			holder.qualityBar.setProgress(quality);
			holder.qualityBar.setMax(100);
		} else {
			// When the link is down, both master and secondary hide the intensity label while
			// keeping its space. Only the secondary also sets its quality bar to 0.
			if (station.getMaster().equals("true")){
				holder.tipView.setText(this.resources.getString(R.string.wifi_offline));
				holder.intensityView.setVisibility(View.INVISIBLE);
			} else {
				holder.tipView.setText(this.resources.getString(R.string.not_connect_mother));
				holder.intensityView.setVisibility(View.INVISIBLE);
				holder.qualityBar.setProgress(0);
			}
		}
		
		// Each bucket uses strict greater-than. For example, 80 gives index 0, exactly 75 gives 1,
		// 50 gives 2, and 25 or lower, including negative values, gives 3.
		if (txpower > 75) {
			rad_level = radiationLevels[0];
		} else if (txpower > 50) {
			rad_level = radiationLevels[1];
		} else if (txpower > 25) {
			rad_level = radiationLevels[2];
		} else {
			rad_level = radiationLevels[3];
		}
		holder.aliasView.setText(station.getAlias());
		holder.intensityView.setText(rad_level);
		
		return convertView;
	}
}
