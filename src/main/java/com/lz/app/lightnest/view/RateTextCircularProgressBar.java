/*
 * Stacks a CircularProgressRing and a centered TextView in one FrameLayout and registers itself as
 * the ring's ProgressListener, so each progress change the ring reports rewrites the text as a
 * percentage. Callers drive the ring through setProgress or showComplete, and the text updates
 * only when the ring calls back.
 */
package com.lz.app.lightnest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lz.app.lightnest.R;

public class RateTextCircularProgressBar extends FrameLayout implements ProgressListener {
	private CircularProgressRing circularProgress;
	private TextView percentText;

	public RateTextCircularProgressBar(Context context) {
		super(context);
		init();
	}

	public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		circularProgress = new CircularProgressRing(getContext());
		addView(circularProgress);
		LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Both children share this one LayoutParams, so both fill the frame and are centered; the
		// text is added after the ring and draws on top of it.
		lps.gravity = Gravity.CENTER;
		circularProgress.setLayoutParams(lps);

		percentText = new TextView(getContext());
		addView(percentText);
		percentText.setLayoutParams(lps);
		percentText.setGravity(Gravity.CENTER);
		percentText.setTextColor(getResources().getColor(R.color.circular_text_color));
		percentText.setTextSize(20);

		circularProgress.setProgressListener(this);
	}

	@Override
	public final void onProgressChanged(float progress) {
		// Multiplying by 100 treats progress as a fraction of one: 0.456 gives 45.6, which the
		// cast truncates to 45.
		int percent = (int) (progress * 100);
		percentText.setText(percent + "%");
	}
	
	/**
	 * 显示完成状态（100%），参数不使用
	 */
	public final void showComplete(int progress) {
		circularProgress.setFinalProgress(100);
	}

	public final void setProgress(int progress) {
		circularProgress.setProgress(progress);
	}
}
