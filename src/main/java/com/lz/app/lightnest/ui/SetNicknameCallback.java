/*
 * ResultCallback for a nickname change in SetNicknameActivity. onResult stores the nickname,
 * returns RESULT_OK and closes the screen with a slide-right animation. onError shows a
 * network-error toast.
 */
package com.lz.app.lightnest.ui;

import android.app.Activity;
import android.widget.Toast;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.callback.ResultCallback;
import com.lz.app.lightnest.network.UserPrefs;

/**
 * 设置昵称回调
 * Saves the nickname locally only after the server call succeeds.
 */
/*default*/ final class SetNicknameCallback implements ResultCallback {
	private SetNicknameActivity activity;
	private final String nickname;

	/*default*/ SetNicknameCallback(SetNicknameActivity activity, String nickname) {
		this.activity = activity;
		// Captured when the request is made, so the value saved is the one that was sent.
		this.nickname = nickname;
	}

	@Override
	public final void onResult(String result) {
		UserPrefs.getInstance().savePref(activity.context, "presfs_nickName", nickname);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public final void onError(String error) {
		// The screen stays open on error, so the user can try again.
		activity.toast.show(R.string.network_error, Toast.LENGTH_SHORT);
	}
}
