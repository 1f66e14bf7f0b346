/*
 * Binds store rows, each a string map, to store_list_row views showing a name, a distance and a
 * header image. For every row, getView builds the image URL from baseUrl, the row's KEY_ID and
 * suffix. It then asks Glide to load that URL into the row's image view, falling back to the
 * launcher icon on failure. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreLocatorAdapter extends BaseAdapter{

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so each new adapter replaces the inflater shared by all instances.
	 */
	private static LayoutInflater inflater = null;
	public static String imageDetail="";
	public ArrayList<ArrayList<String>> store_data;
	
	 DBAdapter dbAdapter;
	 
 	String baseUrl="http://www.appvendor.example/bg/";
 	/**
 	 * With KEY_ID "7", the image URL is baseUrl followed by "7_locationheader.jpg".
 	 */
 	String suffix="_locationheader.jpg";
	public StoreLocatorAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		HashMap<String, String> map = new HashMap<String, String>();
		map = data.get(position);
		final String image_url=baseUrl+map.get("KEY_ID")+suffix;
		Log.d("image_url", "image_url"+image_url);
		ViewHolder holder;
		// New rows are inflated and their three views looked up once; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.store_list_row, null);
			holder = new ViewHolder();
			holder.storeName = (TextView) vi.findViewById(R.id.store_name_text);
			holder.img_place = (ImageView) vi.findViewById(R.id.img_place);
			holder.storeDistInKilo = (TextView) vi.findViewById(R.id.kilometer_text);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		Log.d("mapid", "mapid"+map.get("KEY_ID"));
		
		holder.storeName.setText(map.get("KEY_NAME"));
		// KEY_DIST is shown exactly as stored; no unit or number formatting is added here.
		holder.storeDistInKilo.setText(map.get("KEY_DIST"));
		try {
			// Glide loads asynchronously and replaces any earlier request on the same view, so a
			// recycled row does not receive the previous row's image. The catch covers only errors
			// thrown while the request is built; failed loads show the error drawable instead.
			Glide.with(activity)
					.load(image_url)
					.fitCenter()
					.crossFade()
					.error(R.drawable.ic_launcher)
					.into(holder.img_place);
		} catch (Exception e) {
			Log.d("Exception", "Exception"+e);
			e.printStackTrace();
		}
		
	
		return vi;
	}
	
	static class ViewHolder {		
		private TextView storeName, storeDistInKilo;
		private ImageView img_place;
	}
}
