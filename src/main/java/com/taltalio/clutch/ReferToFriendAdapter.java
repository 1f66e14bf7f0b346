/*
 * Lists contact names in a plain text row and maps fast-scroll sections to positions by each
 * name's first character. getSectionForPosition gives the section of one name;
 * getPositionForSection scans the names for the first whose section reaches the one asked for.
 */
package com.taltalio.clutch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row for each contact name. Its sections are the letters A to Z, so that the side bar can
 * jump to the first name of a letter.
 */
public class ReferToFriendAdapter extends ItemListBaseAdapter implements SectionIndexer {

	/**
	 * 27 sections: "#" at index 0, then A at 1 through Z at 26.
	 */
	static final String SECTIONS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public ReferToFriendAdapter(Context context, ArrayList<String> names) {
		super(context, names);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Uses a text-only row, so it sets no image as the base adapter does.
		View v = convertView != null ? convertView : inflater.inflate(R.layout.country_state_row, parent, false);
		((TextView) v.findViewById(R.id.list_label)).setText(names.get(position));
		return v;
	}

	@Override
	public Object[] getSections() {
		String[] sections = new String[SECTIONS.length()];
		for (int i = 0; i < sections.length; i++) {
			sections[i] = String.valueOf(SECTIONS.charAt(i));
		}
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {
		// Assumes the names are sorted by first letter. Example: ["Ann","Carl"] and section 2 (B)
		// gives Ann 1 < 2, then Carl 3 >= 2, so it returns 1.
		for (int i = 0; i < names.size(); i++) {
			if (getSectionForPosition(i) >= section) {
				return i;
			}
		}
		// When no name reaches the section, it returns the last position, or 0 for an empty list.
		return Math.max(0, names.size() - 1);
	}

	@Override
	public int getSectionForPosition(int position) {
		String name = names.get(position);
		// The first character is upper-cased, so "bob" gives 'B' at index 2. Empty names and names
		// starting with anything outside A-Z fall into section 0.
		int index = name.length() == 0 ? -1 : SECTIONS.indexOf(Character.toUpperCase(name.charAt(0)));
		return index < 0 ? 0 : index;
	}
}
