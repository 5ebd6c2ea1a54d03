package com.lz.app.lightnest.ui;

import android.view.View;

/**
 * Click handler for the back button on the alias and password screen; it behaves exactly like the
 * system back key.
 */
final class ModifyAliasBackListener implements View.OnClickListener {

	private ModifyAliasPasswdActivity activity;

	ModifyAliasBackListener(ModifyAliasPasswdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.onBackPressed();
	}

}
