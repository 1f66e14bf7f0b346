/*
 * Binds a list of image names to rows, where each row shows the name and the bitmap decoded from
 * the local file CommonUtilities.getImagePath gives for it. Subclasses reuse the protected names
 * list and inflater with their own row layouts.
 */
package com.taltalio.clutch;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/** One row for each downloaded gallery image: its thumbnail and its name. Other name lists build on it. */
public class ItemListBaseAdapter extends BaseAdapter {

	protected final ArrayList<String> names;
	protected final LayoutInflater inflater;

	public ItemListBaseAdapter(Context context, ArrayList<String> names) {
		// The caller's list is kept by reference, so changes to it appear after
		// notifyDataSetChanged().
		this.names = names;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are refilled in place. The file is decoded on every bind, and a missing or
		// unreadable file decodes to null, leaving the image empty.
		View v = convertView != null ? convertView : inflater.inflate(R.layout.item_list_row, parent, false);
		((TextView) v.findViewById(R.id.item_name)).setText(names.get(position));
		((ImageView) v.findViewById(R.id.item_image)).setImageBitmap(
				BitmapFactory.decodeFile(CommonUtilities.getImagePath(names.get(position))));
		return v;
	}
}
