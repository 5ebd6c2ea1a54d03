/*
 * EditText that sets its typeface to the fzzdxt.ttf font from the app's assets in each
 * constructor, so fields built in code and from XML layouts both use it. Each new instance loads
 * the font file again through Typeface.createFromAsset.
 */
package com.lz.app.lightnest.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class RoboLightEditText extends EditText {
	public RoboLightEditText(Context context) {
		super(context);
		setTypeface(loadLightTypeface(context));
	}
	
	public RoboLightEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(loadLightTypeface(context));
	}

	public RoboLightEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeface(loadLightTypeface(context));
	}

	private static Typeface loadLightTypeface(Context ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "fonts/fzzdxt.ttf");
	}
}
