/*
 * Collects a phone number and password for account registration, checks them locally, and hands
 * them to UserPrefs.submitUser behind a spinner dialog. The result goes to a RegisterCallback that
 * holds this activity, and dismissProgressDialog is the public way to close that spinner. onCreate
 * has to run first: it binds the views, creates the ToastHelper and sets this activity as click
 * listener, and onClick then dispatches on the view id. Other click cases request an SMS code,
 * reveal the in-page policy web view, toggle password masking or go back. Changes to the agreement
 * checkbox are handed to RegisterCheckChangeListener.
 */
package com.lz.app.lightnest.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.network.UserPrefs;
import com.lz.app.lightnest.util.CommonUtils;
import com.lz.app.lightnest.view.ToastHelper;

public class RegisterActivity extends FragmentActivity implements View.OnClickListener {
  private LinearLayout policyRoot;
  private WebView policyWebView;
  Button registerButton;
  EditText userNameInput;
  private EditText passwordInput;
  Context context;
  Resources resources;
  private ImageView backButton, showPasswordButton;
  private ProgressDialog progressDialog;
  private TextView policyLink;
  private TextView smsTimer;
  private CheckBox agreeCheckBox;

  ToastHelper toast;

  String userName;
  String password;
  /**
   * Shown in smsTimer when an SMS code request starts; this class only reads it.
   */
  private int smsCountdown = 120;

  /**
   * Does nothing when no dialog was created yet or it is no longer showing, so a callback can call
   * it without checking first.
   */
  public final void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Replaces the default exit transition with the slide pair. It comes after super.onBackPressed
    // so it applies to the activity that is finishing.
    this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.send_sms:
        // Nothing is sent unless the network check passes; the true argument is passed straight
        // through to CommonUtils.
        if (CommonUtils.checkNetworkConnected(context, true)) {
          userName = userNameInput.getText().toString().trim();
          if (!(userName == null || userName.equals(""))) {
            // Locks the number field while the countdown text is shown, so the number the code was
            // sent to stays fixed. RegisterResponseHandler gets this activity for the reply.
            userNameInput.setEnabled(false);
            smsTimer.setVisibility(View.VISIBLE);
            smsTimer.setText(Integer.toString(smsCountdown));
            RequestParams params = new RequestParams();
            params.put("method", "sendSms");
            params.put("phone", userName);
            LightNestHttp.post("sms", params, new RegisterResponseHandler(this));
          } else {
            // A number that is empty after trimming shows a tip and refocuses the field instead of
            // posting.
            toast.show(R.string.input_tip_2, Toast.LENGTH_SHORT);
            userNameInput.requestFocus();
          }
        }
        break;
      case R.id.open_app_policy:
        policyRoot.setVisibility(View.VISIBLE);
        policyWebView.loadUrl("http://www.appvendor.example/app/appPolicy.html");
        break;
      // 确定注册
      case R.id.confirm_register_button:
        if (CommonUtils.checkNetworkConnected(this.context, true)) {
          userName = userNameInput.getText().toString().trim();
          password = passwordInput.getText().toString().trim();
          // Checks run in order and stop at the first failure: empty user name, user name length
          // outside 4..15, empty password, password length outside 6..20. For example "abc" fails
          // on length, and "abcdefgh" with password "12345" fails the password length check.
          if (userName == null || userName.equalsIgnoreCase("")) {
            toast.show(R.string.input_tip_2, Toast.LENGTH_SHORT);
          } else if (userName.length() < 4 || userName.length() > 15) {
            toast.show(R.string.input_tip_16, Toast.LENGTH_SHORT);
          } else if (password == null || password.equalsIgnoreCase("")) {
            toast.show(R.string.input_tip_4, Toast.LENGTH_SHORT);
            passwordInput.requestFocus();
          } else if (password.length() < 6 || password.length() > 20) {
            toast.show(R.string.input_tip_17, Toast.LENGTH_SHORT);
          } else {
            if (password == null || password.equalsIgnoreCase("")) {
              toast.show(R.string.input_tip_4, Toast.LENGTH_SHORT);
              passwordInput.requestFocus();
            } else {
              // Each submit replaces the field with a new dialog, so dismissProgressDialog acts on
              // the latest one. Because the dialog is cancelable, the user can close it before the
              // callback runs.
              progressDialog = new ProgressDialog(this);
              progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
              progressDialog.setTitle(R.string.app_name);
              progressDialog.setMessage(context.getResources().getString(R.string.loading));
              progressDialog.setIndeterminate(false);
              progressDialog.setCancelable(true);
              progressDialog.show();
              // The trimmed values are submitted, so spaces at either end never reach the account.
              UserPrefs.getInstance().submitUser(context, userName, password, new RegisterCallback(this));
            }
          }

        }
        break;
      case R.id.set_password_visiable:
        // Any type other than the visible-password one, including the layout's initial one,
        // switches to visible with the "hide" icon. Visible switches back to the masked type.
        if (passwordInput.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
          passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          showPasswordButton.setImageResource(R.drawable.ic_dispear_password);
        } else {
          passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
              | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          showPasswordButton.setImageResource(R.drawable.ic_show_password);
        }
        break;
      case R.id.tab_back:
        onBackPressed();
        break;
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    // context and resources both refer to this activity; the other methods use them in place of
    // this.
    context = this;
    resources = context.getResources();
    toast = new ToastHelper(context);
    policyRoot = (LinearLayout) findViewById(R.id.app_policy_root);
    policyWebView = (WebView) findViewById(R.id.app_policy_webview);
    userNameInput = (EditText) findViewById(R.id.input_user_name);
    passwordInput = (EditText) findViewById(R.id.input_password);
    backButton = (ImageView) findViewById(R.id.tab_back);
    showPasswordButton = (ImageView) findViewById(R.id.set_password_visiable);
    smsTimer = (TextView) findViewById(R.id.sms_timer);
    policyLink = (TextView) findViewById(R.id.open_app_policy);
    agreeCheckBox = (CheckBox) findViewById(R.id.agree_protocol);

    registerButton = (Button) findViewById(R.id.confirm_register_button);
    registerButton.setOnClickListener(this);
    showPasswordButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    policyLink.setOnClickListener(this);

    // The listener keeps a reference to this activity.
    agreeCheckBox.setOnCheckedChangeListener(new RegisterCheckChangeListener(this));
  }
}
