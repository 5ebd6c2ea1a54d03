/*
 * Each message lowers ForgetPasswordActivity's countdown by one. While the value stays above zero,
 * it is shown and another message is posted a second later.
 */
package com.lz.app.lightnest.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 倒计时操作handler
 * Ticks the SMS resend countdown once per message.
 */
/*default*/ final class CountdownHandler extends Handler {
	private ForgetPasswordActivity activity;

	/*default*/ CountdownHandler(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.countdown--;
		if (activity.countdown > 0) {
			activity.smsTimer.setText(Integer.toString(activity.countdown));
			activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
		} else {
			// At zero the counter resets to 120 for the next send, and the send button comes back.
			activity.countdown = 120;
			activity.smsTimer.setVisibility(View.GONE);
			activity.sendSmsButton.setVisibility(View.VISIBLE);
		}
	}
}
