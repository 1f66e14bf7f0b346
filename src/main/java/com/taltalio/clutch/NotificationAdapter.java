/*
 * Adapts a list of string maps for a ListView, choosing a row layout by each map's "status" value.
 * A status of "1" builds a notification row with a name and time. A status of "2" builds a
 * special-deal row with title, description, expiry date and a read-status image. Text colours come
 * from hex strings held statically in NotificationListing.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationAdapter extends BaseAdapter{
	
	
	 private Activity activity;
	    private ArrayList<HashMap<String, String>> data;
	    /**
	     * Static, so every new adapter replaces the inflater, and all instances share it.
	     */
	    private static LayoutInflater inflater=null;
		TextView noti_title;
		TextView noti_day;
		String notistatus;
		
	 /**
	  * These fields hold the views of the most recently built row only; each getView call
	  * overwrites them.
	  */
	 TextView sdTitle;
	 TextView sdDesc;
	 TextView sdExpDate;
	 ImageView notiStatus;
	 
	 
	
	  public NotificationAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
	        activity = a;
	        data=d;
	        inflater = (LayoutInflater)activity.
	                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }


	@Override
	public int getCount() {
		
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position boxed as an Integer, not the map at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		 // convertView is never reused, so every call inflates a new row; a status other than "1"
		 // or "2" returns null.
		 View vi = null;
		
		HashMap<String, String> map =new HashMap<String, String>();
	    map = data.get(position);
	    
	    // Each map must contain "status", or this line throws a NullPointerException.
	    if(map.get("status").equalsIgnoreCase("1"))
	    {
		
		  vi = inflater.inflate(R.layout.notification_listrow, null);
		 
		 noti_title = (TextView)vi.findViewById(R.id.noti_title);
		 noti_day = (TextView)vi.findViewById(R.id.noti_day);
		 
		 notistatus =  map.get("KEY_READ_STATUS");
		
		 noti_title.setText(map.get("KEY_NAME"));
		 noti_day.setText(map.get("KEY_NOTI_TIME"));
		 Log.d("noti_day","noti_day"+map.get("KEY_NOTI_TIME"));
		 Log.d("noti_day","noti_day"+map.get("KEY_NAME"));
		
		 // title_hex must be a string that Color.parseColor accepts, such as #RRGGBB; otherwise
		 // its IllegalArgumentException leaves getView.
		 noti_title.setTextColor(Color.parseColor(NotificationListing.title_hex));
		 
		 noti_day.setTextColor(Color.parseColor(NotificationListing.title_hex));
		 
	    }
	    else if(map.get("status").equalsIgnoreCase("2"))
	    {
	    	  vi = inflater.inflate(R.layout.specialdeals_listrow, null);
			  
	    	  // Any exception in this block, such as a missing KEY_STATUS or a bad colour string,
	    	  // is swallowed, and the partly filled row is still returned.
	    	  try{
			 
			 sdTitle = (TextView)vi.findViewById(R.id.deal_title);
			 sdDesc = (TextView)vi.findViewById(R.id.short_desc);
			 sdExpDate = (TextView)vi.findViewById(R.id.exp_date);
			 notiStatus = (ImageView)vi.findViewById(R.id.read_status);
			  
			 sdTitle.setText(map.get("KEY_TITLE"));
			 sdDesc.setText(map.get("KEY_DESC"));
			 sdExpDate.setText("Expiry Date: "+map.get("KEY_EXP_DATE"));
			 
			 sdTitle.setTextColor(Color.parseColor(NotificationListing.title_hex1));
			 sdDesc.setTextColor(Color.parseColor(NotificationListing.title_hex1));
			 sdExpDate.setTextColor(Color.parseColor(NotificationListing.title_value_hex1));
			
			 // A KEY_STATUS of "0" shows the read-status image; any other value hides it with
			 // INVISIBLE, so it still takes up space.
			 if(map.get("KEY_STATUS").equalsIgnoreCase("0")){
				 notiStatus.setVisibility(View.VISIBLE);
			 }
			 else{	
				  notiStatus.setVisibility(View.INVISIBLE);
			 }
	    	  }
			  catch(Exception e)
	    	  {

	    	  }
	    }
		
		return vi;
	}

	static class ViewHolder {

		TextView noti_title;
		TextView noti_day;
		ImageView noti_read_status;

	}

}
