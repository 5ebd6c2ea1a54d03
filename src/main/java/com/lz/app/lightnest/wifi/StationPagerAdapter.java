/*
 * Builds one pager page per station, filling it from the station's fields and wiring listeners
 * that change the station's Wi-Fi switch, power, timer and alias. The helper listener classes
 * reach back into this adapter for the context, resources, icon arrays, the shared quality field
 * and the two request methods. toggleWifiSwitch and toggleTimer send "device" requests tagged with
 * masterDeviceId, and their response handlers broadcast a station info update.
 * setNavigationListener must be called before the arrow buttons are used.
 */
package com.lz.app.lightnest.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestStation;
import com.lz.app.lightnest.json.LightNestWifi;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.view.ToastHelper;

import java.util.ArrayList;

public class StationPagerAdapter extends PagerAdapter implements View.OnClickListener{
	
	private ArrayList<LightNestStation> stations;
	Context context;
	Resources resources;
	String masterDeviceId;
	private LayoutInflater inflater;
	private ImageView reconnectView;
	private StationNavigationListener navigationListener;//页面切换监听器
	private ToastHelper toast;//消息提示窗口
	/**
	 * Shared by every page's QualitySeekBarListener. It holds the last snapped slider value, a
	 * multiple of 25 from 0 to 100.
	 */
	int quality=0;
	private LinearLayout linkUpLayout;
	private LinearLayout linkDownLayout;
	/**
	 * 存放信号强度图标
	 */
	int[] wifiOnIcons={R.drawable.wifi_on_power1,R.drawable.wifi_on_power2,R.drawable.wifi_on_power3,R.drawable.wifi_on_power4};
	/**
	 * Both arrays are indexed 0 to 3 by power level: above 75 uses 3, above 50 uses 2, above 25
	 * uses 1, and anything else uses 0.
	 */
	int[] wifiOffIcons={R.drawable.wifi_off_power1,R.drawable.wifi_off_power2,R.drawable.wifi_off_power3,R.drawable.wifi_off_power4};

	
	public StationPagerAdapter(ArrayList<LightNestStation> stations, Context context) {
		super();
		this.stations = stations;
		this.context=context;
		this.toast=new ToastHelper(this.context);
		resources=this.context.getResources();
		inflater=LayoutInflater.from(context);
		
		Gson gson=new Gson();
		  try {
				// A missing pref makes Gson return null, so getDevice_id throws and the general
				// catch leaves masterDeviceId null; bad JSON also leaves it null.
				LightNestWifi wifi=gson.fromJson(UserPrefs.getPref(this.context,"pres_json_wifi"),LightNestWifi.class);
				masterDeviceId=wifi.getDevice_id();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * 解析"时:分"格式时间中的某一字段，解析失败时返回0
	 */
	public static int parseTimeField(String time,int index){
		int field=0;
		try {
			// For example, "07:30" gives 7 for index 0 and 30 for index 1. A null time, a missing
			// field or a non-number is caught and leaves 0.
			field=Integer.parseInt(time.split(":")[index]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return field;
	}
	/**
	 * 给时间加0
	 */
	public static String padTimeUnit(int time){
		// For example, 7 becomes "07" and 12 stays "12", which builds "HH:mm" from picker values.
		return (time<10)?"0"+time:Integer.toString(time);
	}
	
	public final void setNavigationListener(StationNavigationListener listener) {
		this.navigationListener = listener;
	}

	/**
	 * Sends the opposite of the given state: "true" becomes switchStatus "false" and anything else
	 * becomes "true". Callers pass the current state, or "false" to switch on. power goes as a
	 * decimal string, so 75 is sent as "75", and SetWifiResponseHandler handles the reply.
	 */
	public final void toggleWifiSwitch(String stationDeviceId,String wifiSwitchStatus,int quality){
		
		wifiSwitchStatus=wifiSwitchStatus.equals("true")?"false":"true";
		
		RequestParams params = new RequestParams();
		params.put("method", "setWifiStatus");
		params.put("deviceID", stationDeviceId);
		params.put("switchStatus", wifiSwitchStatus);
		params.put("power", Integer.toString(quality));
		params.put("masterDeviceID", masterDeviceId);
		
		LightNestHttp.request("device", params, new SetWifiResponseHandler(this));
	}
	/**
	 * As in toggleWifiSwitch, enable is the inverse of switchStatus. Both times are sent as given,
	 * normally "HH:mm", and SetTimerResponseHandler handles the reply.
	 */
	public final void toggleTimer(String stationDeviceId,String switchStatus,String onTime,String offTime){
		String timerSwitchStatus=switchStatus.equals("true")?"false":"true";
		RequestParams params = new RequestParams();
		params.put("method", "setTimerStatus");
		params.put("deviceID", stationDeviceId);
		params.put("wifi_on_time", onTime);
		params.put("wifi_off_time", offTime);
		params.put("enable", timerSwitchStatus);
		params.put("masterDeviceID", masterDeviceId);
		LightNestHttp.request("device", params, new SetTimerResponseHandler(this));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		// The object is the page view itself, as returned by instantiateItem.
		container.removeView((View) view);
	}

	@Override
	public int getCount() {
		return this.stations.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reports every page as gone, so after notifyDataSetChanged the pager destroys and
		// rebuilds each page, and its listeners get fresh station data.
		return POSITION_NONE;
	}

	@SuppressLint("InflateParams") 
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent; addView attaches it below.
		View view = inflater.inflate(R.layout.wifi_drawer_station_item, null);
		// These three fields are reassigned on every call, so they refer to the page built last,
		// which is not necessarily the one on screen.
		linkUpLayout=(LinearLayout) view.findViewById(R.id.wifi_station_link_up);
		linkDownLayout=(LinearLayout) view.findViewById(R.id.wifi_station_link_down);
		reconnectView=(ImageView) view.findViewById(R.id.wifi_reconnect);
		TextView aliasView = (TextView) view.findViewById(R.id.show_alias);
		TextView wifiView = (TextView) view.findViewById(R.id.wifi_switch);
		TextView healthModeView = (TextView) view.findViewById(R.id.health_mode);
		ImageView jkNoticeView = (ImageView) view.findViewById(R.id.jk_notice_imageview);
		ImageView wifiNoticeView = (ImageView) view.findViewById(R.id.wifi_notice_imageview);
		SeekBar qualityView = (SeekBar) view.findViewById(R.id.wifi_quality);
		ImageView changeAliasView = (ImageView) view.findViewById(R.id.change_alias);
		ImageView lastStationView = (ImageView) view.findViewById(R.id.last_station);
		ImageView nextStationView = (ImageView) view.findViewById(R.id.next_station);
		TextView beginTimeView = (TextView) view.findViewById(R.id.begin_time_textview);
		TextView endTimeView = (TextView) view.findViewById(R.id.end_time_textview);
		
		if(position==0){
			lastStationView.setVisibility(View.INVISIBLE);
			nextStationView.setVisibility(View.VISIBLE);
		}else if(position==(this.stations.size()-1)){
			lastStationView.setVisibility(View.VISIBLE);
			nextStationView.setVisibility(View.INVISIBLE);
		}else{
			lastStationView.setVisibility(View.VISIBLE);
			nextStationView.setVisibility(View.VISIBLE);
		}
		
		LightNestStation myStation=this.stations.get(position);
		String alias = myStation.getAlias();
		// Throws NumberFormatException if the station's tx power is not a number.
		int qualityValue=Integer.parseInt(myStation.getWifi_txpower());//获取质量值
		String device_id = myStation.getDevice_id();
		String time_enable = myStation.getWifi_time_enable();
		final String enableStatus=myStation.getWifi_enable();
		String linkup=myStation.getLinkup();
		
		aliasView.setText(alias);
		int currenticonIndex=0;
		if(qualityValue>75){
			currenticonIndex=3;
		}else if(qualityValue>50){
			currenticonIndex=2;
		}else if(qualityValue>25){
			currenticonIndex=1;
		}else {
			currenticonIndex=0;
		}
		
		if(linkup.equals("up")){
			linkUpLayout.setVisibility(View.VISIBLE);
			linkDownLayout.setVisibility(View.GONE);
			changeAliasView.setImageResource(R.drawable.ic_modify);
			changeAliasView.setEnabled(true);

			// The begin view shows the off time and the end view shows the on time. The start and
			// end listeners below edit those same fields.
			beginTimeView.setText(myStation.getWifi_off_time());
			endTimeView.setText(myStation.getWifi_on_time());
			
			// Any value other than "true" counts as off, so the off icon is used and the slider is
			// locked.
			if(enableStatus.equals("true")){
				wifiView.setCompoundDrawablesWithIntrinsicBounds(null, this.resources.getDrawable(wifiOnIcons[currenticonIndex]), null, null); 
				qualityView.setEnabled(true);
			}else{
				wifiView.setCompoundDrawablesWithIntrinsicBounds(null, this.resources.getDrawable(wifiOffIcons[currenticonIndex]), null, null);  
				qualityView.setEnabled(false);
			}
			//设置健康模式是否开启
			if(time_enable.equals("true")){
				
				healthModeView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.moon_mode_on, 0, 0);
				beginTimeView.setEnabled(true);
				endTimeView.setEnabled(true);
				beginTimeView.setTextColor(this.resources.getColor(R.color.white));
				endTimeView.setTextColor(this.resources.getColor(R.color.white));
			}else{
				healthModeView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.moon_mode_off, 0, 0);
				beginTimeView.setEnabled(false);
				endTimeView.setEnabled(false);
				beginTimeView.setTextColor(this.resources.getColor(R.color.time_disalbed));
				endTimeView.setTextColor(this.resources.getColor(R.color.time_disalbed));
			}
			
			qualityView.setMax(100);
			// Set before the seek bar listener is attached further down, so a raw value such as 60
			// is shown unsnapped until the user moves the slider.
			qualityView.setProgress(qualityValue);
		}else{
			// A station that is offline only switches layouts and disables alias editing; the
			// listeners below are still attached.
			linkUpLayout.setVisibility(View.GONE);
			linkDownLayout.setVisibility(View.VISIBLE);
			
			changeAliasView.setImageResource(R.drawable.ic_device_offline);
			changeAliasView.setEnabled(false);
		}
		
		// Index 0 places the page first among the container's children.
		container.addView(view,0);
		reconnectView.setOnClickListener(this);
		lastStationView.setOnClickListener(this);
		nextStationView.setOnClickListener(this);
		wifiNoticeView.setOnClickListener(this);
		jkNoticeView.setOnClickListener(this);
		beginTimeView.setOnClickListener(new StartTimeClickListener(this, myStation.getWifi_off_time(), beginTimeView, device_id, myStation.getWifi_on_time()));
		endTimeView.setOnClickListener(new EndTimeClickListener(this, myStation.getWifi_on_time(), endTimeView, device_id, myStation.getWifi_off_time()));
		// The switch listener gets the power read now, not the shared quality field, so turning
		// Wi-Fi on resends this value even if the slider has moved since.
		wifiView.setOnClickListener(new WifiSwitchClickListener(this, enableStatus, qualityView, wifiView, currenticonIndex, device_id, qualityValue));
		qualityView.setOnSeekBarChangeListener(new QualitySeekBarListener(this, enableStatus, wifiView, device_id));
		// Each of the two views gets its own StationOpenListener built with the same arguments.
		aliasView.setOnClickListener(new StationOpenListener(this, context, position, device_id, alias));
		changeAliasView.setOnClickListener(new StationOpenListener(this, context, position, device_id, alias));
		healthModeView.setOnClickListener(new MoonModeClickListener(this, time_enable, healthModeView, beginTimeView, endTimeView, device_id, myStation.getWifi_on_time(), myStation.getWifi_off_time()));
		
		return view;
	}


	/*override Adapter class*/
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by identity, because instantiateItem returns the page view as its key.
		return view==object;
	}

	@Override
	public void onClick(View view) {
		// Only the views given this adapter as their listener in instantiateItem arrive here; any
		// other id falls through to default.
		switch (view.getId()) {
			case R.id.next_station:
				// navigationListener must be set before these buttons are used.
				navigationListener.onNext();
				break;
			case R.id.last_station:
				navigationListener.onPrevious();
				break;
			case R.id.wifi_reconnect:
				// Unlike the request reply handlers, this reload asks for the loading indicator.
				Intent wifiUpdateIntent=new Intent("com.globalegrow.app.sammydress.action.ACTION_STATION_INFO_UPDATE");
				wifiUpdateIntent.putExtra("showLoading", true);
				context.sendBroadcast(wifiUpdateIntent);
				break;
			case R.id.wifi_notice_imageview:
				toast.show(context.getString(R.string.wifi_notice), Toast.LENGTH_SHORT);
				break;
			case R.id.jk_notice_imageview:
				toast.show(context.getString(R.string.jk_notice), Toast.LENGTH_SHORT);
				break;
			default:
				break;
		}
	}

}
