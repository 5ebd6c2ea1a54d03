/*
 * Edits the alias of a device identified by the deviceID and masterDeviceID intent extras.
 * onCreate prefills the alias from the intent. Confirming sends the trimmed alias to
 * DeviceApi.setStationInfo with a SetStationInfoCallback that receives this activity and the new
 * alias. A blank alias only shows a toast.
 */
package com.lz.app.lightnest.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.network.DeviceApi;
import com.lz.app.lightnest.view.ToastHelper;

public class SetStationInfoActivity extends FragmentActivity implements View.OnClickListener {
  private Button confirmButton;
  private ImageView backButton;
  private EditText aliasInput;
  private String deviceId, masterDeviceId;
  String logTag = "SetStationInfoActivity";
  private String alias;
  ToastHelper toast;
  Context context;
  /**
   * Read from the "position" extra; it is 0 when that extra is absent.
   */
  int position;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.tab_back:
        onBackPressed();
        break;
      case R.id.confirm_setalias_button:
        final String aliasText = aliasInput.getText().toString().trim();
        boolean isValid = false;
        // The text is already trimmed, so whitespace-only input counts as empty and nothing is
        // sent.
        if (aliasText == null || "".equals(aliasText)) {
          toast.show(context.getString(R.string.alias_can_no_be_empty), Toast.LENGTH_SHORT);
        } else {
          isValid = true;
        }

        if (isValid) {
          // The ids are passed as read from the intent, and are null when those extras were
          // absent.
          DeviceApi.getInstance().setStationInfo(context, deviceId, aliasText, masterDeviceId, new SetStationInfoCallback(this, aliasText));
        }
        break;
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setstationinfo);
    Intent intent = getIntent();
    // When an extra is absent, its field stays null; setText(null) then shows an empty alias
    // field.
    if (intent != null) {
      position = intent.getIntExtra("position", 0);
      alias = intent.getStringExtra("alias");
      deviceId = intent.getStringExtra("deviceID");
      masterDeviceId = intent.getStringExtra("masterDeviceID");
    }
    context = this;
    toast = new ToastHelper(context);

    aliasInput = (EditText) findViewById(R.id.alias_edittext);
    aliasInput.setText(alias);
    confirmButton = (Button) findViewById(R.id.confirm_setalias_button);
    confirmButton.setOnClickListener(this);
    backButton = (ImageView) findViewById(R.id.tab_back);
    backButton.setOnClickListener(this);

  }
}
