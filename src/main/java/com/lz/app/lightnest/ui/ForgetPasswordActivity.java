/*
 * Lets a user set a new password by entering a phone number, a device MAC and the new password.
 * The send_sms tap checks the phone number, locks the field, shows a 120-second timer and posts
 * sendSms. The first countdown tick reaches CountdownHandler one second later. onPause drops
 * pending ticks, and onResume sends one again while the timer is visible. The commit tap checks
 * all three fields and, when CommonUtils reports a connection, posts findpwd2, with
 * ChangePasswordHandler receiving the reply. When the screen starts with a non-empty currentNumber
 * extra, the phone field is filled in and locked.
 */
package com.lz.app.lightnest.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.view.ToastHelper;

import java.util.regex.Pattern;

public class ForgetPasswordActivity extends FragmentActivity implements OnClickListener{
	private static final String TAG = ForgetPasswordActivity.class.getSimpleName();
	
	EditText phoneInput,macInput;
	TextView smsTimer;
	ImageView sendSmsButton;
	private EditText passwordInput;
	private ImageView backIcon,passwordToggle;
	private Button commitButton;
	private Context context;
	
	private String phone,password,mac;
	
	ToastHelper toast;
	/**
	 * Seconds shown on smsTimer at the moment the code is sent.
	 */
	int countdown = 120;
	Handler countdownHandler = new CountdownHandler(this);

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_back: {
			onBackPressed();
			break;
		}
		case R.id.set_password_visiable:{
			// Any type other than the visible-password one, including the layout's initial one,
			// switches to visible first.
			if (passwordInput.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordToggle.setImageResource(R.drawable.ic_dispear_password);
			}else {
				passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordToggle.setImageResource(R.drawable.ic_show_password);
			}
			break;
		}
		case R.id.send_sms:{
			phone = phoneInput.getText().toString().trim();
			// An empty value after trimming is rejected first. The next check accepts exactly 11
			// digits: one of the listed three-digit prefixes followed by 8 more. For example,
			// 13800001234 passes through 13[0-9], while 14612345678 fails because 146 is not
			// listed.
			if (phone == null || phone.equalsIgnoreCase("")){
				toast.show(R.string.input_tip_2, Toast.LENGTH_SHORT);
				phoneInput.requestFocus();
				break;
			}else if (!Pattern.compile("^((13[0-9])|(14[5,7])|(15[^4,\\D])|(17[6,7,8])|(18[0,5-9]))\\d{8}$")
					.matcher(phone).matches()){
				toast.show(R.string.input_tip_13, Toast.LENGTH_SHORT);
				phoneInput.requestFocus();
				break;
			}
			// Locking the field keeps the number fixed while the code is on its way.
			phoneInput.setEnabled(false);
			smsTimer.setVisibility(View.VISIBLE);
			sendSmsButton.setVisibility(View.GONE);
			smsTimer.setText(Integer.toString(countdown));
			// The timer already shows 120, so the first tick comes one second later.
			countdownHandler.sendEmptyMessageDelayed(0, 1000);
			RequestParams params = new RequestParams();
			params.put("method", "sendSms");
			params.put("phone", phone);
			LightNestHttp.post("sms", params, new VerifyCodeResponseHandler(this));
			break;
		}
		case R.id.commit_button:{
			phone = phoneInput.getText().toString().trim();
			mac = macInput.getText().toString().trim();
			password = passwordInput.getText().toString().trim();
			if (phone == null || phone.equalsIgnoreCase("")){
				toast.show(R.string.input_tip_2, Toast.LENGTH_SHORT);
				phoneInput.requestFocus();
				break;
			}else if ((phone.length()) < 4 || (phone.length()) > 15){
				// Reached when the number is shorter than 4 or longer than 15 characters. Commit
				// checks only this length, not the pattern used for send_sms.
				toast.show(R.string.input_tip_16, Toast.LENGTH_SHORT);
				break;
			}else if(mac == null || mac.equalsIgnoreCase("")){
				toast.show(R.string.input_tip_18, Toast.LENGTH_SHORT);
				macInput.requestFocus();
				break;
			}else if(password == null || password.equalsIgnoreCase("")){
				toast.show(R.string.input_tip_4, Toast.LENGTH_SHORT);
				passwordInput.requestFocus();
				break;
			}
			// No request is sent when this returns false.
			if (CommonUtils.checkNetworkConnected(this.context, true)){
				RequestParams params = new RequestParams();
				params.put("method", "findpwd2");
				params.put("user", phone);
				params.put("pwd", password);
				// The MAC input goes to the server as deviceID, alongside the phone number as
				// user.
				params.put("deviceID", mac);
				LightNestHttp.post("user", params, new ChangePasswordHandler(this));
			}
			break;
		}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		context = this;
		toast = new ToastHelper(this);
		phoneInput = (EditText)findViewById(R.id.input_phone_num);
		macInput = (EditText)findViewById(R.id.input_lightnest_mac);
		passwordInput = (EditText)findViewById(R.id.input_password);
		sendSmsButton = (ImageView)findViewById(R.id.send_sms);
		backIcon = (ImageView)findViewById(R.id.tab_back);
		passwordToggle = (ImageView) findViewById(R.id.set_password_visiable);
		commitButton = (Button) findViewById(R.id.commit_button);
		smsTimer = (TextView) findViewById(R.id.sms_timer);
		
		Intent intent = getIntent();
		phone = intent.getStringExtra("currentNumber");
		// AccountActivity passes the signed-in user name as currentNumber, so on that path the
		// number cannot be changed.
		if (phone != null && !phone.equalsIgnoreCase("")){
			phoneInput.setText(phone);
			phoneInput.setEnabled(false);
		}
		passwordToggle.setOnClickListener(this);
		sendSmsButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The countdown stops whenever the screen is paused; onResume goes on with it.
		countdownHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The timer shows while a countdown runs.
		if (smsTimer.getVisibility() == View.VISIBLE) {
			countdownHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}
}
