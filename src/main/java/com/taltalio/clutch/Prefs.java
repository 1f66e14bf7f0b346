/*
 * Wraps one private preference file with helpers for single strings and for string lists. A list
 * is stored as a size entry plus one entry per index, and read back by the same keys.
 */
package com.taltalio.clutch;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/** Small values kept in the app's "DenimPrefs" preference file. */
public class Prefs {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("DenimPrefs", Context.MODE_PRIVATE);
	}

	public static void saveString(Context context, String key, String value) {
		// commit() writes synchronously before returning.
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String def) {
		return prefs(context).getString(key, def);
	}

	public static void saveEmailInfo(Context context, String key, ArrayList<String> values) {
		SharedPreferences.Editor editor = prefs(context).edit();
		// Example: key "mail" with ["a","b"] stores mail_size=2, mail_0="a" and mail_1="b", all in
		// one commit.
		editor.putInt(key + "_size", values.size());
		for (int i = 0; i < values.size(); i++) {
			editor.putString(key + "_" + i, values.get(i));
		}
		editor.commit();
	}

	public static ArrayList<String> getEmailInfo(Context context, String key, String def) {
		SharedPreferences p = prefs(context);
		ArrayList<String> values = new ArrayList<String>();
		// The loop is bounded by the stored size, so an unsaved key gives an empty list. def is
		// used only for an index entry that is missing.
		for (int i = 0; i < p.getInt(key + "_size", 0); i++) {
			values.add(p.getString(key + "_" + i, def));
		}
		return values;
	}
}
