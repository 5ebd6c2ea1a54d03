/*
 * Holds the adapter and the row holder it was made for, and writes straight into the holder's
 * views. setProgress moves the progress bar. showDetectionEnd sets the end text from the adapter's
 * resources, shows the result view and hides the status view.
 */
package com.lz.app.lightnest.wifi;

import android.view.View;

import com.lz.app.lightnest.R;

/**
 * Hands a DetectionTask's progress to one row's cached views. The holder may belong to another
 * station by the time the task reports, if the row was recycled.
 */
public class DetectionCallback{

	final StationListAdapter owner;
    private final DetectionViewHolder holder;
    DetectionCallback(final StationListAdapter owner, final DetectionViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
    
    public void showDetectionEnd(){
	   holder.statusView.setText(owner.resources.getString(R.string.detection_end));
	   holder.resultView.setVisibility(View.VISIBLE);
	   holder.statusView.setVisibility(View.GONE);
    }

	public void setProgress(int i) {
		holder.progressBar.setProgress(i);
	}
	
}
