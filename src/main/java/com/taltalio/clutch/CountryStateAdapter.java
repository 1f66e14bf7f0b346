/*
 * Adapts a list of string maps to list rows, each row showing its map's "KEY_NAME" value. The list
 * is held by reference, not copied, so changes to it show only after the adapter is told its data
 * changed. Subclasses share the data and inflater fields.
 */
package com.taltalio.clutch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/** One row for each country or province: its name (KEY_NAME). Other row lists of maps build on it. */
public class CountryStateAdapter extends BaseAdapter {

	protected final ArrayList<HashMap<String, String>> data;
	protected final LayoutInflater inflater;

	public CountryStateAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids don't stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is, so it must come from the same row layout.
		View v = convertView != null ? convertView : inflater.inflate(R.layout.country_state_row, parent, false);
		((TextView) v.findViewById(R.id.list_label)).setText(data.get(position).get("KEY_NAME"));
		return v;
	}
}
