/*
 * Shows the device chosen on the scan screen and binds it to the signed-in user. onCreate takes
 * device_id and device_ssid from the launching intent's extras and the user name from UserPrefs.
 * Tapping begin_bound posts a bindUserAndDevice request, and BindWifiResponseHandler receives the
 * reply. Once updateBoundState(true) has run, the same button opens HomeActivity instead.
 */
package com.lz.app.lightnest.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.view.ToastHelper;

public class BoundWifiActivity extends FragmentActivity implements OnClickListener{
	private static final String TAG = BoundWifiActivity.class.getSimpleName();
	
	Context context;
	UserPrefs prefs;
	TextView titleText,resultText;
	TextView ssidText;
	ImageView backIcon,boundImage;
	ToastHelper toast;
	Button beginButton;
	private String userName,deviceId,ssid;
	Gson gson;
	
	/**
	 * In the code here only updateBoundState changes it; it decides what begin_bound does and
	 * whether Back is blocked.
	 */
	boolean isBound = false;
	
	/**
	 * Once bound, begin_bound opens HomeActivity and Back is ignored.
	 */
	public final void updateBoundState(boolean isBound){
		this.isBound = isBound;
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK:{
			// Skipping super.onKeyDown for Back stops the activity's default back handling from
			// running.
			if (isBound){
				return false;
			}
			break;
		}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tab_back:{
				onBackPressed();
				break;
			}
			case R.id.begin_bound:{
				if (isBound){
					Intent intent = new Intent(BoundWifiActivity.this, HomeActivity.class);
					// NEW_TASK together with CLEAR_TASK leaves HomeActivity as the only activity
					// in a fresh task, so Back cannot return to this flow.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				}else{
					RequestParams params = new RequestParams();
					params.put("method", "bindUserAndDevice");
					params.put("deviceID", deviceId);
					params.put("user", userName);
					params.put("ssid", ssid);
					LightNestHttp.post("device", params, new BindWifiResponseHandler(this));
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound_wifi);
		context = this;
		gson = new Gson();
		prefs = UserPrefs.getInstance();
		toast = new ToastHelper(context);
		backIcon = (ImageView)findViewById(R.id.tab_back);
		ssidText = (TextView)findViewById(R.id.wifi_ssid);
		titleText = (TextView)findViewById(R.id.bound_title);
		resultText = (TextView)findViewById(R.id.bound_result);
		beginButton = (Button)findViewById(R.id.begin_bound);
		boundImage = (ImageView)findViewById(R.id.bound_image);
		
		userName = UserPrefs.getInstance().getPref(context, "prefs_userName");
		
		titleText.setText(R.string.bound_title);
		
		// The intent must carry extras: getExtras returns null when there are none, and the next
		// line would then fail.
		Bundle bundle = getIntent().getExtras();
		deviceId = bundle.getString("device_id");
		ssid = bundle.getString("device_ssid");
		
		ssidText.setText(ssid);
		
		// The header back icon calls onBackPressed directly, so the isBound check in onKeyDown
		// does not apply to it.
		backIcon.setOnClickListener(this);
	    beginButton.setOnClickListener(this);
		
	}
}
