/*
 * Draws a full track circle in one colour and, over it, an arc in another whose sweep is 360
 * degrees times progress / finalProgress. Each setter stores its value, calls invalidate so onDraw
 * runs again, and reports the new fraction to the listener at once. Progress is not clamped: a
 * value above finalProgress gives a sweep over 360, which draws as a full ring, while the listener
 * gets a fraction above 1.
 */
package com.lz.app.lightnest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring whose arc, drawn clockwise from the top, grows with progress. finalProgress is the value
 * that fills the whole ring; each change is reported to the listener as progress / finalProgress.
 */
public class CircularProgressRing extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress = 0;
	private int finalProgress = 100;
	private ProgressListener listener;

	public CircularProgressRing(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is 4 dp in pixels: at a density of 2.0 it is 8 px.
		paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
	}

	public void setProgressListener(ProgressListener listener) {
		this.listener = listener;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		changed();
	}

	public void setFinalProgress(int finalProgress) {
		this.finalProgress = finalProgress;
		changed();
	}

	private void changed() {
		invalidate();
		if (listener != null) {
			// The cast to float keeps the fraction: 30 of 100 gives 0.3, not the 0 of integer
			// division.
			listener.onProgressChanged((float) progress / finalProgress);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The ring is a centred square's circle, inset by half the stroke so it is not clipped.
		float size = Math.min(getWidth(), getHeight());
		float inset = paint.getStrokeWidth() / 2;
		float left = (getWidth() - size) / 2 + inset;
		float top = (getHeight() - size) / 2 + inset;
		// Example: a 200×100 view gives size 100. With an 8 px stroke the inset is 4, so the
		// bounds run from (54, 4) to (146, 96).
		bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
		paint.setColor(Color.parseColor("#D6DDE8"));
		// Start 0 with sweep 360 draws the whole track. The progress arc starts at -90, the top,
		// because 0 degrees is at three o'clock.
		canvas.drawArc(bounds, 0, 360, false, paint);
		paint.setColor(Color.parseColor("#576D97"));
		// 360f makes the product a float before the division: progress 25 of 100 sweeps 90
		// degrees.
		canvas.drawArc(bounds, -90, 360f * progress / finalProgress, false, paint);
	}
}
