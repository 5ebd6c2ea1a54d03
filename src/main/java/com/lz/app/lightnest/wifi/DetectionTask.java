/*
 * Counts a station row's progress from 1 up to targetProgress, one step every 50 ms on a
 * background thread, and hands each count to the callback on the UI thread. The adapter's
 * detectionState becomes 1 at construction and 2 when counting ends, before the callback hears of
 * the end.
 */
package com.lz.app.lightnest.wifi;

import android.os.AsyncTask;

public final class DetectionTask extends AsyncTask{

	private StationListAdapter adapter;
	private DetectionCallback callback;
	private int progress=0;
	private int targetProgress;
	
	DetectionTask(StationListAdapter _adapter, DetectionCallback _callback,int targetProgress){
		super();
		this.adapter=_adapter;
		this.callback=_callback;
		this.adapter.detectionState=1;
		this.targetProgress=targetProgress;
	}
	
	@Override
	protected final Object doInBackground(Object... object) {
		
		while(true){
			try{
                Thread.sleep(50);
            }catch (Exception e){
            	// 忽略中断，继续计数
            }
			progress++;
			// Stops once progress passes the target: a target of 70 publishes 1 to 70 over about
			// 3.5 s, and a target of 0 or less publishes nothing.
			if(progress>this.targetProgress){
				break;
			}
			publishProgress(new Integer[]{progress});
		}
		
		this.adapter.detectionState=2;
		return null;
	}
	
	@Override
    protected final void onPostExecute(final Object result) {
        super.onPostExecute(result);
        callback.showDetectionEnd();
    }
	
	@Override
    protected final void onProgressUpdate(final Object... values) {
        super.onProgressUpdate(values);
        callback.setProgress((Integer)values[0]);
    }

}
