/*
 * Backs a grid of images in which each cell shows one of two remote pictures, chosen by whether
 * its string in the array reads "selected". getView reuses recycled cells through a ViewHolder tag
 * and passes the chosen LoyaltyDescription URL to Glide to load into the cell.
 */
package com.taltalio.clutch.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taltalio.clutch.LoyaltyDescription;
import com.taltalio.clutch.R;

public class LoyaltyGridAdapter extends BaseAdapter {
	
	private Context context;
	private final String[] gridImg;

	public LoyaltyGridAdapter(Context context, String[] imgArray) {
		this.context = context;
		this.gridImg=imgArray;
	}

	@Override
	public int getCount() {
		return gridImg.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object or stable id is offered; callers get null and 0 for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.loyality_grid_row, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.loyalty_gallery_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Matching ignores case, so "Selected" or "SELECTED" also pick selectUrl. Any other
		// string, the empty string included, shows deSelectUrl.
		if (gridImg[position].equalsIgnoreCase("selected")) {
			Glide.with(context).load(LoyaltyDescription.selectUrl).into(holder.img);
		} else {
			Glide.with(context).load(LoyaltyDescription.deSelectUrl).into(holder.img);
		} 

		return convertView;
	}

	static class ViewHolder {
		ImageView img;
	}

}
