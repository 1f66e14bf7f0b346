package com.taltalio.clutch;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/** The registered members a new member may pick as referrer: the same rows as a transfer search. */
public class ReferFriendAdapter extends TransferUserListAdapter {

	public ReferFriendAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		super(context, data);
	}
}
