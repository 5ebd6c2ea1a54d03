/*
 * ProgressBar that draws its progress as a whole-number percentage, centered over the bar in a
 * fixed color at 14sp. setProgress recomputes the label text and onDraw paints it, skipping the
 * label while it reads 0%.
 */
package com.lz.app.lightnest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lz.app.lightnest.util.CommonUtils;

public class MyProgress extends ProgressBar {
	private int textSizeSp = 14;
	private Paint textPaint;
	private String percentText;

	public MyProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}

	public MyProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public MyProgress(Context context) {
		super(context);
		initPaint(context);
	}

	private void initPaint(Context context) {
		textPaint = new Paint();
		textPaint.setTextSize(CommonUtils.spToPx(context, textSizeSp));
		textPaint.setColor(Color.parseColor("#576D97"));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// getTextBounds measures the text relative to its baseline origin, so subtracting the
		// box's center from the view's center puts the text's visual middle at the view's middle.
		if (!"0%".equalsIgnoreCase(percentText)) {
			Rect bounds = new Rect();
			textPaint.getTextBounds(percentText, 0, percentText.length(),
					bounds);
			int x = getWidth() / 2 - bounds.centerX();
			int y = getHeight() / 2 - bounds.centerY();
			canvas.drawText(percentText, x, y, textPaint);
		}
	}

	@Override
	public synchronized void setProgress(int progress) {
		// Integer division truncates: progress 37 of max 120 gives 3700 / 120 = 30, shown as 30%.
		int percent = progress * 100 / getMax();
		percentText = percent + "%";
		super.setProgress(progress);
	}
}
