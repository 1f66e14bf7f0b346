/*
 * Draws the home screen rows from a list of maps keyed by KEY_NAME and KEY_IMAGE. getView reuses
 * row views through a ViewHolder stored as each view's tag, and sets the icon through
 * Constants.setHomeScreenImage. It shows a count label only on the Notification and Deals rows,
 * and reads those counts from static fields of HomeScreen. The constructor keeps the list passed
 * in rather than a copy.
 */
package com.taltalio.clutch.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.clutch.Constants;
import com.taltalio.clutch.HomeScreen;
import com.taltalio.clutch.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeScreenAdapter extends BaseAdapter 
{

	Activity activity;
	ArrayList<HashMap<String, String>> data;
	LayoutInflater inflater;
	
	public HomeScreenAdapter(Activity activity, ArrayList<HashMap<String, String>> data) 
	{
		this.activity = activity;
		this.data = data;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams") 
    public View getView(final int position, View convertView, ViewGroup parent) {
		Log.d("data_homescreen_adapter","data"+data.get(position).get("KEY_NAME"));
		ViewHolder holder = new ViewHolder();
		View v = convertView;
		// Only new rows are inflated and get a holder; recycled rows take the holder back from
		// their tag, which assumes every row uses the home_list layout.
		if (convertView == null) 
		{
			v = inflater.inflate(R.layout.home_list, null);
			holder.img = (ImageView) v.findViewById(R.id.icon_homescreen);
			holder.label = (TextView) v.findViewById(R.id.label_home);				
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		if(data.get(position).get("KEY_IMAGE")!=null && !(data.get(position).get("KEY_IMAGE").equals(null)))
			Constants.setHomeScreenImage(activity,data.get(position).get("KEY_IMAGE"), holder.img);
		Log.d("imagepath", "imagepath"+data.get(position).get("KEY_IMAGE"));
		
		// The name is matched without regard to case. A count of "0" hides the label; any other
		// string shows it with a leading space, so "3" becomes " 3". notiCount must not be null.
		if(data.get(position).get("KEY_NAME")!=null && data.get(position).get("KEY_NAME").equalsIgnoreCase("Notification"))
		{
			if(!(HomeScreen.notiCount.equals("0")))
			{
				holder.label.setVisibility(View.VISIBLE);
				holder.label.setText(" "+HomeScreen.notiCount);
			}		
			else
				holder.label.setVisibility(View.GONE);
		}
		else if(data.get(position).get("KEY_NAME")!=null && data.get(position).get("KEY_NAME").equalsIgnoreCase("Deals"))
		{
			if(!(HomeScreen.sDealCount.equals("0")))
			{
				holder.label.setVisibility(View.VISIBLE);
				holder.label.setText(" "+HomeScreen.sDealCount);
			}		
			else
				holder.label.setVisibility(View.GONE);
		}
		else
		{
			// Every other row hides the label explicitly, because a recycled view may still show a
			// count from a Notification or Deals row.
			holder.label.setVisibility(View.GONE);
		}
			
		return v;
	}
	
	/**
	 * Caches the two child views of a row so that findViewById runs only when the row is first
	 * inflated.
	 */
	private class ViewHolder {

		ImageView img;
		TextView label;
		
	}
}
