/*
 * Collects PPPoE broadband credentials and posts them, with method name checkBroadBandConfig, to
 * the gateway of the Wi-Fi network the phone is on. The reply is handled by CheckBroadbandHandler.
 * onCreate sets the listeners first and then parses the requestString extra as LightNestBindOne.
 * From that it prefills the user name and password and decodes the SSID and PSK key.
 * proceedToNextStep then either runs PppoeNetworkCheckTask on a new thread under a spinner, or
 * opens ModityWifiPwdActivity when the SSID or key is missing.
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

import java.net.URLDecoder;

public class SetPPOEActivity extends FragmentActivity implements View.OnClickListener
{
    private Resources resources;
    private ProgressDialog progressDialog;
    private EditText pppoeNameInput;
    private EditText pppoePasswordInput;
    private Button okButton;
    private ImageView backButton;
    private TextView tipText;
    private TextView guessOtherText;
    private String pppoeName;
    private String pppoePassword;
    /**
     * Decoded from the bind info only to prefill the inputs; the request sends whatever is in the
     * inputs at click time.
     */
    private String pppoeUser = "";
    private String pppoePwd = "";
    /**
     * Both must be non-empty for proceedToNextStep to run the network check instead of opening the
     * Wi-Fi password screen.
     */
    private String ssid = "";
    private String pskKey = "";
    private int startWhich = 0;
    int selectedMode;
    int retryCount = 1;

    Context context;
    private String requestString;

    public final void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog(String message)
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ok_button:
                pppoeName = pppoeNameInput.getText().toString().trim();
                pppoePassword = pppoePasswordInput.getText().toString().trim();
                // Only emptiness is checked, name before password. The error appears on the field
                // and focus does not move.
                if (pppoeName.equalsIgnoreCase(""))
                {
           
                	pppoeNameInput.setError(resources.getString(R.string.input_tip_6));
                }
                else if (pppoePassword.equalsIgnoreCase(""))
                {
                	pppoePasswordInput.setError(resources.getString(R.string.input_tip_7));
                }
                else
                {
                    showProgressDialog(context.getResources().getString(R.string.config_loading));

                    // The target URL is built the same way as on the IP screen, from the int
                    // gateway in the current DHCP info.
                    WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    DhcpInfo d = wifiManager.getDhcpInfo();
                    String localGatewayIp = Formatter.formatIpAddress(d.gateway);
                    String requestUrl = "http://" + localGatewayIp + "/goform/";
                    RequestParams params = new RequestParams();
                    params.put("pppoeName", pppoeName);
                    params.put("pppoePwd", pppoePassword);
                    // The method name goes as its own argument to postMethod, where SetIPActivity
                    // puts it inside the params.
                    LightNestHttp.postMethod(requestUrl, "checkBroadBandConfig", params, new CheckBroadbandHandler(this));

                }
                break;
            case R.id.guess_other:

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.app_name);
                // Pre-selects item 2, which marks this PPPoE screen in the shared method list.
                builder.setSingleChoiceItems(R.array.network_method, 2,
                    new PppoeTypeSelectListener(this));
                builder.setPositiveButton(R.string.sure, new PppoeTypeConfirmListener(this));
                builder.create().show();
                break;
            case R.id.tab_back:
                onBackPressed();
                break;
        }
    }

    Handler handler = new PppoeHandler(this);
    private Gson gson;

    public final void proceedToNextStep()
    {
        dismissProgressDialog();
        // Same choice as on the IP screen with the branches swapped. Here ip_ppoe is 1.
        if (!ssid.equals("") && !pskKey.equals(""))
        {
            
        	showProgressDialog(resources.getString(R.string.detection_internet));
        	
        	// The check runs off the UI thread; the spinner opened just above stays up for it.
        	new Thread(new PppoeNetworkCheckTask(
        			this)).start();
        }
        else
        {
        	Intent intent = new Intent(context, ModityWifiPwdActivity.class);
            intent.putExtra("requestString", requestString);
            intent.putExtra("startwhich", startWhich);
            intent.putExtra("ip_ppoe", 1);
        	
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_ppoe);
        context = this;
        gson = new Gson();
        resources = context.getResources();
        requestString = this.getIntent().getStringExtra("requestString");
        startWhich = getIntent().getIntExtra("startwhich", 0);
        tipText = (TextView) findViewById(R.id.ppoe_tip);
        guessOtherText = (TextView) findViewById(R.id.guess_other);
        backButton = (ImageView) findViewById(R.id.tab_back);
        okButton = (Button) findViewById(R.id.ok_button);
        pppoeNameInput = (EditText) findViewById(R.id.ppoe_name);
        pppoePasswordInput = (EditText) findViewById(R.id.ppoe_password);
        SpannableStringBuilder builder = new SpannableStringBuilder(tipText.getText().toString());
        // Colors characters 6 and 7 (end index 8 is exclusive), a shorter span than on the DHCP
        // and IP screens. The text needs at least 8 characters.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tip_color)), 6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setText(builder);
        backButton.setOnClickListener(this);
        guessOtherText.setOnClickListener(this);
        okButton.setOnClickListener(this);
        try
        {
            // Parsing comes after the listeners, so a failure still leaves a working screen with
            // empty inputs. The inputs are filled last, so if any decode throws, neither input is
            // prefilled.
            LightNestBindOne bindInfo = gson.fromJson(requestString, LightNestBindOne.class);
            if (bindInfo != null)
            {

                pppoeUser = URLDecoder.decode(bindInfo.getPppoeuser(), "utf-8");
                pppoePwd = URLDecoder.decode(bindInfo.getPppoepwd(), "utf-8");
                ssid = URLDecoder.decode(bindInfo.getSsid(), "utf-8");
                pskKey = URLDecoder.decode(bindInfo.getPskkey(), "utf-8");

                pppoeNameInput.setText(pppoeUser);
                pppoePasswordInput.setText(pppoePwd);
            }

        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
    }
}
