package com.lz.app.lightnest.devices;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.lz.app.lightnest.R;

/**
 * Set on the fragment's root view in every onResume.
 */
final class WifiDetectionKeyListener implements View.OnKeyListener {
	private WifiDetectionFragment pagefragment;
	
    WifiDetectionKeyListener(WifiDetectionFragment fragment)
    {
      pagefragment = fragment;
    }

    // Back key released: closes the detection panel if it is open.
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on release handles each press once, not on both down and up.
        if ((event.getAction()==KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (pagefragment.detectionRootLayout.getVisibility() == View.VISIBLE) {
            	pagefragment.detectionRootLayout.setVisibility(View.GONE);
            	pagefragment.detectionRootLayout.startAnimation(AnimationUtils.loadAnimation(pagefragment.context, R.anim.bottom_push_out));
            	// True consumes Back so the screen does not also go back. With the panel closed,
            	// false lets normal Back handling run.
            	return true;
            }
        }

        return false;
    }
}
