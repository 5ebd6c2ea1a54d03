package com.lz.app.lightnest.ui;

import android.widget.CompoundButton;

import com.lz.app.lightnest.R;

/**
 * Ties the register button to a check box. Checking the box enables the button with the normal
 * text colour; unchecking it disables the button and greys the text. Registration therefore needs
 * the box ticked.
 */
final class RegisterCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	private RegisterActivity activity;

	RegisterCheckChangeListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			activity.registerButton.setEnabled(true);
			activity.registerButton.setTextColor(activity.resources
					.getColor(R.color.text_normal));
		} else {
			activity.registerButton.setEnabled(false);
			activity.registerButton.setTextColor(activity.resources
					.getColor(R.color.text_disabled));
		}
	}

}
