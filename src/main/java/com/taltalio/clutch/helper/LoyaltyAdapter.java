package com.taltalio.clutch.helper;

import android.content.Context;

import com.taltalio.clutch.TransferUserListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/** One row for each stamp-card programme: its name (KEY_NAME) and stamps (KEY_COUNT). */
public class LoyaltyAdapter extends TransferUserListAdapter {

	public LoyaltyAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		super(context, data, "KEY_COUNT");
	}
}
