/*
 * Turns a mixed list of Item objects into two kinds of row: section items become header rows that
 * show their title, and every other item is shown as an EntryItem with its title and subtitle.
 * Header rows are disabled, so only entry rows can be selected.
 */
package com.taltalio.clutch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Shows the history list: a header row for each day and a row for each movement. */
public class EntryAdapter extends BaseAdapter {

	private final ArrayList<Item> items;
	private final LayoutInflater inflater;

	public EntryAdapter(Context context, ArrayList<Item> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// A section header returns false here, so tapping it fires no item click.
		return !items.get(position).isSection();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = items.get(position);
		View v;
		// A fresh row is inflated on every call: no view types are declared, so a recycled view
		// could come from either layout.
		if (item.isSection()) {
			v = inflater.inflate(R.layout.list_item_section, parent, false);
			((TextView) v.findViewById(R.id.list_item_section_text)).setText(((SectionItem) item).getTitle());
		} else {
			// Any item that is not a section must be an EntryItem, or this cast throws.
			EntryItem entry = (EntryItem) item;
			v = inflater.inflate(R.layout.list_item_entry, parent, false);
			((TextView) v.findViewById(R.id.list_item_entry_title)).setText(entry.title);
			((TextView) v.findViewById(R.id.list_item_entry_summary)).setText(entry.subtitle);
		}
		return v;
	}
}
