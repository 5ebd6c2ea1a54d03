/*
 * Shows the DHCP setup tip with part of its text colored, and offers two actions: OK, which simply
 * closes the screen, and a chooser over the network-method list. In the chooser, selection changes
 * go to SetDHCPChoiceListener and the confirm button to SetDHCPNextListener, and both receive this
 * activity.
 */
package com.lz.app.lightnest.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.util.CommonUtils;

public class SetDHCPActivity extends FragmentActivity implements View.OnClickListener {
  private Button okButton;
  private ImageView backButton;
  private TextView tipText;
  private TextView guessOtherText;
  int selectedMode;
  Context context;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }

  @Override
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.ok_button:
        finish();
        break;
      case R.id.guess_other:
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_name);
        // Index 0 pre-selects the first entry of R.array.network_method. The IP and PPPoE screens
        // pass 1 and 2, so each screen marks its own entry in the same list.
        builder.setSingleChoiceItems(R.array.network_method, 0, new SetDHCPChoiceListener(this));
        builder.setPositiveButton(R.string.sure, new SetDHCPNextListener(this));
        builder.create().show();
        break;
      case R.id.tab_back:
        onBackPressed();
        break;
    }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.setting_dhcp);
    context = this;

    tipText = (TextView) findViewById(R.id.dhcp_tip);
    backButton = (ImageView) findViewById(R.id.tab_back);
    okButton = (Button) findViewById(R.id.ok_button);
    guessOtherText = (TextView) findViewById(R.id.guess_other);
    SpannableStringBuilder builder = new SpannableStringBuilder(tipText.getText().toString());
    // Colors characters 6 to 9 (end index 10 is exclusive) of the layout's tip text. The text
    // needs at least 10 characters, or setSpan throws.
    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tip_color)), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    tipText.setText(builder);
    backButton.setOnClickListener(this);
    guessOtherText.setOnClickListener(this);
    okButton.setOnClickListener(this);

    // Applies the app font to the views under the root layout once the listeners are set.
    CommonUtils.applyFontToViews((LinearLayout)findViewById(R.id.set_dhcp_root), this);
  }
}
