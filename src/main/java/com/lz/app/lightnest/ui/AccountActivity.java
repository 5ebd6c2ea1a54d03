/*
 * Shows the signed-in user's account screen and routes its taps to nickname editing, password
 * change, device switching and logout. onCreate calls loadUserInfo to read the nickname, user name
 * and current device id from UserPrefs before it fills the views. Tapping the device row clears
 * the device list and rebuilds it from stored JSON, then offers a single-choice dialog preselected
 * on the current device. That dialog and the logout confirmation pass their choices to listener
 * classes built with this activity. A receiver for an app-defined UI update broadcast stays
 * registered from onCreate to onDestroy.
 */
package com.lz.app.lightnest.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestDevice;
import com.lz.app.lightnest.json.LightNestWifi;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.util.DebugLog;
import com.lz.app.lightnest.view.ToastHelper;

import java.util.ArrayList;

public class AccountActivity extends FragmentActivity implements OnClickListener{
	Context context;
	UserPrefs prefs; 
	private ImageView backIcon;
	private Button logoutButton;
	private TextView nameText,phoneText;
	private LinearLayout nicknameLayout,passwordLayout,deviceLayout;
	private String deviceId,nickName;
	
	String userName;
	/**
	 * Copied from selectedPosition each time the device dialog opens, before the user picks
	 * anything.
	 */
	int selectedIndex = 0;
	/**
	 * Index, in the last loaded list, of the device whose ID equals deviceId. loadDevices never
	 * resets it, so when nothing matches it keeps its earlier value, which is 0 at first.
	 */
	private int selectedPosition = 0;
	private CharSequence[] deviceNames;
	ArrayList<LightNestDevice> devices;
	private Gson gson;
	private ToastHelper toast;
	private BroadcastReceiver uiReceiver = new AccountReceiver(this);
	
	/**
	 * Appends to devices rather than replacing it, so callers must clear the list first. Entries
	 * keep the JSON array order, so index i points to the same device in devices and in
	 * deviceNames. For example, three devices where the second has ID deviceId give
	 * selectedPosition 1 and names [ssid0, ssid1, ssid2]. An empty pref string loads nothing, and
	 * deviceNames is replaced only when at least one item was read.
	 */
	private void loadDevices() {
		String json = prefs.getPref(context, "pres_json_device");
		if (!"".equals(json)) {
			ArrayList<CharSequence> itemList = new ArrayList<CharSequence>();
			JsonArray array = new JsonParser().parse(json).getAsJsonArray();
			for(int i=0;i<array.size();i++){
				JsonElement obj = array.get(i);
		        LightNestDevice gsonBean= gson.fromJson(obj, LightNestDevice.class);  
		        // If several entries match, the last one wins because the loop does not stop
		        // early.
		        if (gsonBean.getDeviceID().equals(deviceId)){
		        	selectedPosition = i;
		        }
		        devices.add(gsonBean);
		        itemList.add(gsonBean.getSsid());
			}
			if (itemList.size() > 0) {
				deviceNames = itemList.toArray(new CharSequence[itemList.size()]);
			}
		}
	}
	
	/**
	 * Must run before loadDevices, because selectedPosition is found by comparing against the
	 * deviceId set here.
	 */
	public final void loadUserInfo(){
		nickName = prefs.getPref(context, "presfs_nickName");
		userName = prefs.getPref(context, "prefs_userName");
		String json = prefs.getPref(context, "pres_json_wifi");
		// A stored literal text null counts as no value; in that case deviceId keeps whatever it
		// already held.
		if(!"".equals(json) && json != null && !json.equals("null")){
			LightNestWifi gsonBean= gson.fromJson(json, LightNestWifi.class);
			deviceId = gsonBean.getDevice_id();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 0 is the nickname screen started from set_nickname_layout. The new name is
		// read back from prefs, not from the result intent.
		case 0:{
			if (resultCode == RESULT_OK) {
				String name = UserPrefs.getInstance().getPref(context, "presfs_nickName");
				DebugLog.log("AccountActivity", "name-->" + name);
				nameText.setText(name);
			}
			break;
		}
		default:
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tab_back:{
				onBackPressed();
				break;
			}
			case R.id.my_device_root:{
				// Cleared first because loadDevices appends to the list.
				devices.clear();
				loadDevices();
				if(devices.size() == 0){
					toast.show(R.string.bound_no_device, Toast.LENGTH_SHORT);
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(R.string.app_name);
					builder.setSingleChoiceItems(deviceNames, selectedPosition, new AccountSelectListener(this));
					selectedIndex = selectedPosition;
			    	builder.setPositiveButton(R.string.sure, new SwitchStationListener(this));
			    	builder.create().show();
				}
				break;
			}
			case R.id.set_nickname_layout:{
				Intent intent =new Intent(context, SetNicknameActivity.class);
    	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	    	startActivityForResult(intent,0);
    	    	overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				break;
			}
			case R.id.change_password_layout:{
				Intent intent = new Intent();
				// ForgetPasswordActivity fills its phone field from currentNumber and locks it
				// when the value is non-empty.
				intent.putExtra("currentNumber",userName);
				intent.setClass(this, ForgetPasswordActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			}
			case R.id.wifi_logout:{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.app_name);
				builder.setMessage(R.string.confirm_logout_user);
				// Logout runs from the negative button; the neutral cancel button has no listener
				// and only closes the dialog.
				builder.setNegativeButton(R.string.sure, new AccountLogoutListener(this));
		    	builder.setNeutralButton(R.string.cancel, null);
		    	builder.create().show();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		context = this;
		gson = new Gson();
		toast = new ToastHelper(context);
		devices = new ArrayList<LightNestDevice>();
		prefs = UserPrefs.getInstance();
		// Runs before the views are filled, because nickName and userName are set here.
		loadUserInfo();
		
		backIcon = (ImageView)findViewById(R.id.tab_back);
		logoutButton = (Button)findViewById(R.id.wifi_logout);
		nameText = (TextView)findViewById(R.id.account_name);
		phoneText = (TextView)findViewById(R.id.account_phone);
		nicknameLayout = (LinearLayout)findViewById(R.id.set_nickname_layout);
		passwordLayout = (LinearLayout)findViewById(R.id.change_password_layout);
		deviceLayout = (LinearLayout)findViewById(R.id.my_device_root);
		
		nameText.setText(nickName);
		phoneText.setText(getResources().getString(R.string.my_telephone,userName));
		
		logoutButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		deviceLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		 
	    IntentFilter filter = new IntentFilter();
		filter.addAction("com.globalegrow.app.sammydress.action.UPDATE_UI");
		context.registerReceiver(uiReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		DebugLog.log("AccountActivity", "onDestroy");
		// Pairs with the registerReceiver call in onCreate.
		context.unregisterReceiver(uiReceiver);
		super.onDestroy();
	}
}
