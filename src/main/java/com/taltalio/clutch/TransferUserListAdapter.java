/*
 * Renders each map in the inherited data list as a member_row view. KEY_NAME fills the first text
 * and the value under secondKey fills the second. The public constructor picks KEY_EMAIL, and
 * subclasses choose the second line through the protected constructor.
 */
package com.taltalio.clutch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/** One row for each member: the name (KEY_NAME) and e-mail (KEY_EMAIL), or another second line. */
public class TransferUserListAdapter extends CountryStateAdapter {

	private final String secondKey;

	public TransferUserListAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		this(context, data, "KEY_EMAIL");
	}

	protected TransferUserListAdapter(Context context, ArrayList<HashMap<String, String>> data, String secondKey) {
		super(context, data);
		this.secondKey = secondKey;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, so both texts are set on every call to overwrite the
		// values of the entry it showed before.
		View v = convertView != null ? convertView : inflater.inflate(R.layout.member_row, parent, false);
		((TextView) v.findViewById(R.id.name)).setText(data.get(position).get("KEY_NAME"));
		((TextView) v.findViewById(R.id.email)).setText(data.get(position).get(secondKey));
		return v;
	}
}
