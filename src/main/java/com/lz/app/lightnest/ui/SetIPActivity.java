/*
 * Collects a static IP configuration (address, mask, gateway and two DNS servers), validates it,
 * and posts it with method checkIPConfig to the gateway of the Wi-Fi network the phone is on. The
 * reply is handled by SetIpResponseHandler. onCreate parses the requestString extra as JSON into
 * LightNestBindOne; from it, it prefills the five fields out of the semicolon-separated static
 * config and decodes the SSID and PSK key. proceedToNextStep continues the flow: it opens
 * ModityWifiPwdActivity when either value is empty, and otherwise shows a spinner and runs
 * IpNetworkCheckTask on a new thread.
 */
package com.lz.app.lightnest.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestBindOne;
import com.lz.app.lightnest.util.CommonUtils;

import java.net.URLDecoder;

public class SetIPActivity extends FragmentActivity implements View.OnClickListener {
  private Resources resources;
  private ProgressDialog progressDialog;

  private TextView tipText;
  private TextView guessOtherText;
  private ImageView backButton;
  private Button okButton;

  private EditText ipInput;
  private EditText maskInput;
  private EditText gatewayInput;
  private EditText dns1Input;
  private EditText dns2Input;

  private String ipValue;
  private String maskValue;
  private String gatewayValue;
  private String dns1Value;
  private String dns2Value;
  /**
   * Holds the entries in the order ip, mask, gateway, DNS1, DNS2; any count other than five leaves
   * the fields as the layout has them.
   */
  private String[] staticConfig;

  Context context;
  private String requestString;
  /**
   * Taken from the launching intent and passed on unchanged to ModityWifiPwdActivity.
   */
  private int startWhich = 0;
  /**
   * Stays empty unless decoding succeeds. If either ssid or pskKey is empty, proceedToNextStep
   * routes to the Wi-Fi password screen.
   */
  private String ssid = "";
  private String pskKey = "";
  int selectedMode;
  int retryCount = 1;

  public final void dismissProgressDialog() {
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * Replaces the field with a new dialog. proceedToNextStep dismisses the current dialog before
   * calling this, so only the latest one needs tracking.
   */
  private void showProgressDialog(String message) {
    progressDialog = new ProgressDialog(this);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setTitle(R.string.app_name);
    progressDialog.setMessage(message);
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(true);
    progressDialog.show();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.ok_button:
        ipValue = ipInput.getText().toString().trim();
        maskValue = maskInput.getText().toString().trim();
        gatewayValue = gatewayInput.getText().toString().trim();
        dns1Value = dns1Input.getText().toString().trim();
        dns2Value = dns2Input.getText().toString().trim();
        if (ipValue.equalsIgnoreCase("")) {
          ipInput.setError(resources.getString(R.string.input_tip_9));

          ipInput.requestFocus();
        } else if (!CommonUtils.isValidIpAddress(ipValue)) {
          ipInput.setError(resources.getString(R.string.not_valid_address));

          ipInput.requestFocus();
        } else if (maskValue.equalsIgnoreCase("")) {
          maskInput.setError(resources.getString(R.string.input_tip_10));
        } else if (!CommonUtils.isValidIpAddress(maskValue)) {
          maskInput.setError(resources.getString(R.string.not_valid_address));
          maskInput.requestFocus();
        } else if (gatewayValue.equalsIgnoreCase("")) {
          gatewayInput.setError(resources.getString(R.string.input_tip_11));

        } else if (!CommonUtils.isValidIpAddress(gatewayValue)) {
          gatewayInput.setError(resources.getString(R.string.not_valid_address));

          gatewayInput.requestFocus();
        } else if (dns1Value.equalsIgnoreCase("") && dns2Value.equalsIgnoreCase("")) {
          dns1Input.setError(resources.getString(R.string.input_tip_12));

        } else if (!dns1Value.equalsIgnoreCase("") && !CommonUtils.isValidIpAddress(dns1Value)) {
          dns1Input.setError(resources.getString(R.string.not_valid_address));

          dns1Input.requestFocus();
        } else if (!dns2Value.equalsIgnoreCase("") && !CommonUtils.isValidIpAddress(dns2Value)) {
          dns2Input.setError(resources.getString(R.string.not_valid_address));

          dns2Input.requestFocus();
        } else {
          showProgressDialog(context.getResources().getString(R.string.config_loading));

          WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
          DhcpInfo d = wifiManager.getDhcpInfo();
          String localGatewayIp = Formatter.formatIpAddress(d.gateway);
          String requestUrl = "http://" + localGatewayIp + "/goform/";

          RequestParams params = new RequestParams();
          params.put("method", "checkIPConfig");
          params.put("ipaddr", ipValue);
          params.put("mask", maskValue);
          params.put("gatewayaddr", gatewayValue);
          params.put("dnsaddr", dns1Value);
          // Both DNS values are sent, and an empty one is sent as an empty string.
          params.put("dnsbakaddr", dns2Value);
          LightNestHttp.post(requestUrl, params, new SetIpResponseHandler(this));

        }

        break;
      case R.id.guess_other:
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        // Pre-selects item 1, which marks this IP screen in the shared method list.
        builder.setSingleChoiceItems(R.array.network_method, 1, new IpModeSelectListener(this));
        builder.setPositiveButton(R.string.sure, new IpModeConfirmListener(this));
        builder.create().show();
        break;
      case R.id.tab_back:
        onBackPressed();
        break;
    }
  }

  Handler handler = new SetIPHandler(this);

  public final void proceedToNextStep() {
    dismissProgressDialog();
    // Without both an SSID and a PSK key, the flow goes to the Wi-Fi password screen with ip_ppoe
    // 2; SetPPOEActivity sends 1 in that extra. Otherwise the network check runs off the UI thread
    // under a new spinner.
    if (ssid.equals("") || pskKey.equals("")) {
      Intent intent = new Intent(context, ModityWifiPwdActivity.class);
      intent.putExtra("requestString", requestString);
      intent.putExtra("startwhich", startWhich);
      intent.putExtra("ip_ppoe", 2);
      startActivity(intent);
    } else {
      showProgressDialog(resources.getString(R.string.detection_internet));
      new Thread(new IpNetworkCheckTask(this)).start();
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_ip);
    context = this;
    resources = context.getResources();
    requestString = this.getIntent().getStringExtra("requestString");
    startWhich = getIntent().getIntExtra("startwhich", 0);
    Gson gson = new Gson();
    // A missing or malformed requestString, a null field or a failed decode is printed and leaves
    // the remaining fields at their defaults.
    try {
      LightNestBindOne bindInfo = gson.fromJson(requestString, LightNestBindOne.class);

      if (bindInfo != null) {
        // The split happens before decoding, so a failure in either decode still keeps
        // staticConfig for the prefill but leaves ssid or pskKey empty. URLDecoder turns "+" and
        // "%20" into spaces.
        staticConfig = bindInfo.getStaticconfig().split(";");
        ssid = URLDecoder.decode(bindInfo.getSsid(), "utf-8");
        pskKey = URLDecoder.decode(bindInfo.getPskkey(), "utf-8");
      }
    } catch (Exception e2) {
      e2.printStackTrace();
    }
    tipText = (TextView) findViewById(R.id.ip_tip);
    guessOtherText = (TextView) findViewById(R.id.guess_other);
    backButton = (ImageView) findViewById(R.id.tab_back);
    okButton = (Button) findViewById(R.id.ok_button);

    ipInput = (EditText) findViewById(R.id.value_ip);
    maskInput = (EditText) findViewById(R.id.value_mask);
    gatewayInput = (EditText) findViewById(R.id.value_gateway);
    dns1Input = (EditText) findViewById(R.id.value_dns_1);
    dns2Input = (EditText) findViewById(R.id.value_dns_2);

    if (staticConfig != null && staticConfig.length == 5) {
      ipInput.setText(staticConfig[0]);
      maskInput.setText(staticConfig[1]);
      gatewayInput.setText(staticConfig[2]);
      dns1Input.setText(staticConfig[3]);
      dns2Input.setText(staticConfig[4]);
    }

    SpannableStringBuilder builder = new SpannableStringBuilder(tipText.getText().toString());
    // Colors characters 6 to 9 of the tip, as on the DHCP screen; the text needs at least 10
    // characters.
    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tip_color)), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tipText.setText(builder);
    backButton.setOnClickListener(this);
    guessOtherText.setOnClickListener(this);
    okButton.setOnClickListener(this);
  }

}
