package com.lz.app.lightnest.ui;

import android.content.DialogInterface;

/**
 * OK button of the duplicate-user dialog. It moves focus back to the user name field so that a
 * different name can be entered.
 */
final class RegisterDuplicateDialogListener implements
		DialogInterface.OnClickListener {

	private RegisterCallback owner;

	RegisterDuplicateDialogListener(RegisterCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.userNameInput.requestFocus();
	}

}
