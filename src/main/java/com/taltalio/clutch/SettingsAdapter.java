package com.taltalio.clutch;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/** One row for each setting: its name (KEY_NAME), as the country and province lists show theirs. */
public class SettingsAdapter extends CountryStateAdapter {

	public SettingsAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		super(context, data);
	}
}
