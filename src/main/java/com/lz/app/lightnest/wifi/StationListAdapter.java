/*
 * Lists stations for the link check. Each row shows the alias and a colored tip chosen by link
 * state and quality. For a linked station, the row also starts a DetectionTask that animates its
 * progress up to the quality value. Rows reuse their views through a DetectionViewHolder kept as
 * the view's tag.
 */
package com.lz.app.lightnest.wifi;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lz.app.lightnest.R;
import com.lz.app.lightnest.json.LightNestStation;
import com.lz.app.lightnest.view.RateTextCircularProgressBar;

import java.util.ArrayList;

public final class StationListAdapter extends BaseAdapter{

	private ArrayList<LightNestStation> stations;
	/**
	 * This is 0 until a DetectionTask is built, 1 while one is counting and 2 after one finishes.
	 * With several rows, the last task to change it sets the value.
	 */
	int detectionState=0;
	private Context context;
	private LayoutInflater inflater;
	Resources resources;
	
	
	public StationListAdapter(Context _context) {
		super();
		this.context=_context;
		resources=this.context.getResources();
		inflater=LayoutInflater.from(context);
	}

	public int getDetectionState(){
		return detectionState;
	}
	/**
	 * Must be called before the list is shown, because getCount and getItem read stations with no
	 * null check.
	 */
	public void setStations(ArrayList<LightNestStation> stations) {
		this.stations = stations;
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetectionViewHolder myDetectionViewHolder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.wifi_detection_item, null);
			myDetectionViewHolder=new DetectionViewHolder();
			myDetectionViewHolder.deviceIdView=(TextView) convertView.findViewById(R.id.detion_device_id);
			myDetectionViewHolder.statusView=(TextView) convertView.findViewById(R.id.detection_status);
			myDetectionViewHolder.resultView=(TextView) convertView.findViewById(R.id.detection_result);
			myDetectionViewHolder.progressBar=(RateTextCircularProgressBar) convertView.findViewById(R.id.rate_progress_bar);
			convertView.setTag(myDetectionViewHolder);
		}else{
			myDetectionViewHolder=(DetectionViewHolder) convertView.getTag();
		}
		LightNestStation myStation=(LightNestStation) getItem(position);
		// link_quality arrives as a string, and a non-numeric value throws NumberFormatException
		// here.
		int link_quality = Integer.parseInt(myStation.getLink_quality());
		if(myStation.getLinkup().equals("up")){
			// Quality under 60 uses tip 4, 60 to 75 uses tip 3 and above 75 uses tip 2, so 70
			// picks tip 3. The span offsets are fixed character positions, so each string resource
			// must be long enough or setSpan throws.
			if(link_quality<60){
				String tip4 = resources.getString(R.string.detection_tip_4);
				Spannable result4;
				result4 = new SpannableString(tip4);
				result4.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tip_color)), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				result4.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tip_color)), 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				myDetectionViewHolder.resultView.setText(result4);
			}else if (link_quality<=75) {
				String tip3 = resources.getString(R.string.detection_tip_3);
				Spannable result3;
				result3 = new SpannableString(tip3);
				result3.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tip_color)), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				result3.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tip_color)), 22, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				myDetectionViewHolder.resultView.setText(result3);
			}else{
				String tip2 = resources.getString(R.string.detection_tip_2);
				Spannable result2;
				result2 = new SpannableString(tip2);
				result2.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tip_color)), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				result2.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tip_color)), 24, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				myDetectionViewHolder.resultView.setText(result2);
			}
			
			// The task counts to the quality itself, so 70 gives 70 progress steps over about 3.5
			// s. A new task starts on every getView call for a linked row, including rebinds of a
			// recycled view.
			new DetectionTask(this,new DetectionCallback(this,myDetectionViewHolder),link_quality).execute();
		}else{
			// A station that is down gets no task: its progress is reset to 0, tip 1 is shown and
			// the status line is hidden.
			myDetectionViewHolder.progressBar.setProgress(0);
			String tip1 = resources.getString(R.string.detection_tip_1);
			Spannable result1;
			result1 = new SpannableString(tip1);
			result1.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tip_color)), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			myDetectionViewHolder.resultView.setText(result1);
			
			myDetectionViewHolder.resultView.setVisibility(View.VISIBLE);
			myDetectionViewHolder.statusView.setVisibility(View.GONE);
		}
		
		myDetectionViewHolder.deviceIdView.setText(myStation.getAlias());
		myDetectionViewHolder.statusView.setText(resources.getString(R.string.detecting));
		myDetectionViewHolder.progressBar.showComplete(100);
		
		return convertView;
	}

}
