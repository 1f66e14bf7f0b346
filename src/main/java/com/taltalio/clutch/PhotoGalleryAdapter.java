/*
 * Supplies grid cells for an array of image names, each cell a photogallery_row holding an image
 * and an optional caption. getView recycles rows through a ViewHolder kept as the row's tag, and
 * Constants.setImageFit loads the image for the position. getCount is the image array's length,
 * and the title array is read at the same positions.
 */
package com.taltalio.clutch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PhotoGalleryAdapter extends BaseAdapter {
	private Context context;
	private final String[] gridImg;
	boolean isTab;
	private final String[] imgTitleArray;
	
	public PhotoGalleryAdapter(Context context, String[] imgArray, boolean isTab, String[] imgTitleArray) {
		this.context = context;
		this.gridImg = imgArray;
		this.isTab=isTab;
		this.imgTitleArray = imgTitleArray;
	}

	/**
	 * Rows are inflated once and later reused; the holder in the tag saves repeated findViewById
	 * lookups.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photogallery_row, null);
			holder = new ViewHolder();
			holder.container = (LinearLayout) convertView.findViewById(R.id.container);
			holder.img = (ImageView) convertView.findViewById(R.id.photo_gallery_img);
			holder.img_text = (TextView) convertView.findViewById(R.id.img_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.img.setAdjustViewBounds(true);
		// Captions are shown only when Login.tempId is 5, 6 or 7 (case-insensitive), so in that
		// case imgTitleArray needs at least getCount() entries.
		if (Login.tempId.equalsIgnoreCase("5") || Login.tempId.equalsIgnoreCase("6") || Login.tempId.equalsIgnoreCase("7")) {
			holder.img_text.setVisibility(View.VISIBLE);
			holder.img_text.setText(imgTitleArray[position]);
		}
		
		// A null image name skips loading for that cell.
		if (gridImg[position] != null) {
			Constants.setImageFit(context, gridImg[position], holder.img);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return gridImg.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Caches a row's child views so that recycled rows skip the lookups.
	 */
	static class ViewHolder {
		LinearLayout container;
		ImageView img;
		TextView img_text;
	}
}
