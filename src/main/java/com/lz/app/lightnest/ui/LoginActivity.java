/*
 * Lets the user sign in. The entered name and password are checked locally and then handed to
 * UserPrefs.validateUser with a LoginResultCallback, while a spinner dialog stays up until
 * dismissProgress is called. At the same time it follows connectivity through
 * ConnectivityReceiver, and through LoginHandler, which gets message 2 at startup. checkQwifi asks
 * the Wi-Fi gateway's /goform/ endpoint for checkQwifi. checkDeviceBound asks the server whether a
 * device is bound. Connection state shared with those collaborators lives in package-private
 * fields, and showTip turns connectionType into a reusable dialog. Register and forgot-password
 * taps open their screens with a slide transition.
 */
package com.lz.app.lightnest.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.view.ToastHelper;

public class LoginActivity extends FragmentActivity implements View.OnClickListener {
	public static final String TAG = LoginActivity.class.getSimpleName();

	View tipViewRoot;
	TextView tipMessage;
	ImageView tipIcon;
	Context context;
	Gson gson;
	Resources resources;
	ToastHelper toaster;
	UserPrefs userPrefs;

	private TextView registerView;
	private TextView forgetPwdView;
	private EditText userNameEdit;
	EditText pwdEdit;
	private Button loginButton;
	private ImageView showPwdToggle;

	/**
	 * These states and strings are package-private, so the handler, receiver and response classes
	 * of this package can reach them. Nothing in this class assigns them, so showTip depends on
	 * connectionType being set from outside.
	 */
	NetworkInfo.State wifiState = null;
	NetworkInfo.State mobileState = null;
	String checkResult;
	String connectionType;
	String deviceSsid;
	String deviceId;

	private String savedPwd;

	private String savedUserName;

	private ProgressDialog progressDialog;
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog tipDialog;

	Handler handler = new LoginHandler(this);

	private BroadcastReceiver connReceiver = new ConnectivityReceiver(this);

	public final void checkQwifi() {
		ConnectivityManager conn = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = conn.getActiveNetworkInfo();
		if (net == null || net.getType() == ConnectivityManager.TYPE_WIFI) {
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
			String serverAddress = "http://"
					+ Formatter.formatIpAddress(dhcpInfo.gateway) + "/goform/";
			LightNestHttp.request(serverAddress, "checkQwifi",
					new LoginCheckLightNestResponseHandler(this));
		}
	}

	/**
	 * Posts method=checkDeviceIsBind and the given deviceID to the "device" path.
	 * LoginBindStatusResponseHandler receives the answer.
	 */
	public final void checkDeviceBound(String deviceID) {
		RequestParams params = new RequestParams();
		params.put("method", "checkDeviceIsBind");
		params.put("deviceID", deviceID);
		LightNestHttp.request("device", params, new LoginBindStatusResponseHandler(
				this));
	}

	/**
	 * Each call starts a separate thread running NetworkRecheckRunnable.
	 */
	public final void startWorker() {
		new Thread(new NetworkRecheckRunnable(this)).start();
	}

	/**
	 * Does nothing when connectionType is null or empty. "linkoff" gets a plain confirm button. Any
	 * other non-empty value gets a button labelled to lead to settings. The inline tip bar is
	 * hidden whenever the dialog is used.
	 */
	public final void showTip() {
		// getText is used rather than getString, so any styling in the string resources is kept in
		// the dialog message.
		CharSequence linkStatus;
		String buttonText;
		boolean toSetting;
		if (connectionType != null && !connectionType.equals("")) {
			if ("linkoff".equals(connectionType)) {
				linkStatus = resources.getText(R.string.wifi_tip_5);
				buttonText = resources.getString(R.string.sure);
				toSetting = false;
			} else {
				linkStatus = resources.getText(R.string.wifi_tip_6);
				buttonText = resources.getString(R.string.click_to_setting);
				toSetting = true;
			}
			tipViewRoot.setVisibility(View.GONE);

			// The dialog is built once and reused. Later calls replace the message and the
			// negative button's text and listener.
			if (tipDialog == null) {
				dialogBuilder = new AlertDialog.Builder(context);
				dialogBuilder.setTitle(R.string.app_name);
				dialogBuilder.setMessage(linkStatus);
				dialogBuilder.setNegativeButton(buttonText,
						new SetupTypeClickListener(this, toSetting));
				tipDialog = dialogBuilder.create();
				tipDialog.show();
			} else {
				tipDialog.setMessage(linkStatus);
				tipDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(buttonText);
				tipDialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText,
						new SetupTypeClickListener(this, toSetting));
				tipDialog.show();
			}
		}
	}

	/**
	 * Does nothing if the dialog was never built or is already hidden, so callers can use it in
	 * any state.
	 */
	public final void dismissTip() {
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
	}

	public final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_tv:
			startActivity(new Intent(this, RegisterActivity.class));
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.forget_password_tv:
			Intent intent = new Intent(this, ForgetPasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.confirm_login_button:

			// Login goes no further when CommonUtils reports no network connection.
			if (!CommonUtils.checkNetworkConnected(context, true)) {
				break;
			}

			// toString never returns null, so only the empty checks below matter. Whitespace-only
			// input trims to "": for example, "  " as the name shows login_error_4 and moves focus
			// back to the name field.
			String userName = userNameEdit.getText().toString().trim();
			String pwd = pwdEdit.getText().toString().trim();
			if (userName == null || userName.equalsIgnoreCase("")) {
				toaster.show(R.string.login_error_4, Toast.LENGTH_SHORT);
				userNameEdit.requestFocus();
				break;
			}

			if (pwd == null || pwd.equalsIgnoreCase("")) {
				toaster.show(R.string.login_error_5, Toast.LENGTH_SHORT);
				pwdEdit.requestFocus();
				break;
			}

			// A new dialog is made for each attempt, and the field points at the latest one. It is
			// cancelable, so back can hide it, but nothing here cancels the validateUser request.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle(R.string.app_name);
			progressDialog.setMessage(context.getResources().getString(
					R.string.loading));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(true);
			progressDialog.show();

			userPrefs.validateUser(context, userName, pwd,
					new LoginResultCallback(this));
			break;
		case R.id.set_password_visiable:
			// The whole input type is compared. The hidden state is
			// TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PASSWORD, which is not equal to the visible
			// variation, so the first tap reveals the password and the next one hides it again.
			if (pwdEdit.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				showPwdToggle
						.setImageResource(R.drawable.ic_dispear_password);
			} else {
				pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				showPwdToggle.setImageResource(R.drawable.ic_show_password);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		gson = new Gson();
		resources = getResources();
		toaster = new ToastHelper(context);
		userPrefs = UserPrefs.getInstance();

		registerView = (TextView) findViewById(R.id.register_tv);
		forgetPwdView = (TextView) findViewById(R.id.forget_password_tv);
		userNameEdit = (EditText) findViewById(R.id.user_name_edittext);
		pwdEdit = (EditText) findViewById(R.id.pwd_edittext);
		loginButton = (Button) findViewById(R.id.confirm_login_button);
		showPwdToggle = (ImageView) findViewById(R.id.set_password_visiable);
		tipViewRoot = findViewById(R.id.tip_view_root);
		tipMessage = (TextView) findViewById(R.id.tip_message);
		tipIcon = (ImageView) findViewById(R.id.tip_icon);

		registerView.setOnClickListener(this);
		forgetPwdView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		showPwdToggle.setOnClickListener(this);
		tipViewRoot.setOnClickListener(this);

		// Any earlier messages are cleared first, so only this fresh what=2 is pending when the
		// screen starts.
		handler.removeCallbacksAndMessages(null);
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessageDelayed(msg, 0);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered for CONNECTIVITY_ACTION, so ConnectivityReceiver runs on every network change
		// until onDestroy unregisters it.
		context.registerReceiver(connReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(connReceiver);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Prefills the form from "userName" and "pwd" extras. A missing or empty extra leaves that
		// field's current text alone.
		savedUserName = intent.getStringExtra("userName");
		savedPwd = intent.getStringExtra("pwd");

		if (savedUserName != null && !savedUserName.equals("")) {
			userNameEdit.setText(savedUserName);
		}
		if (savedPwd != null && !savedPwd.equals("")) {
			pwdEdit.setText(savedPwd);
		}
	}

}
