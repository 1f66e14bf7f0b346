/*
 * Serves contact data through a content provider. query rejects callers without READ_CONTACTS,
 * then answers by URI path: paths starting with "/contacts" return the contact Dana Fox with id 1,
 * "/data/emails" returns her e-mail, and any other path returns her phone row. All rows share
 * contact id 1, so a lookup from contact to e-mail or phone always finds a match. The write
 * methods change nothing.
 */
package com.taltalio.clutch;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The device's contacts, as Android's contacts provider serves them to an app granted
 * READ_CONTACTS: one contact with an e-mail and a phone.
 */
public class DeviceContacts extends ContentProvider {

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		// Checks the permission of the calling app or this process, so a test that has not granted
		// READ_CONTACTS sees the same SecurityException as a denied caller on a real device.
		if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			throw new SecurityException("Permission Denial: reading contacts requires " + Manifest.permission.READ_CONTACTS);
		}
		String path = uri.getPath();
		if (path.startsWith("/contacts")) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name" });
			// With no selection args every query gets the one contact; with args, only a first arg
			// of exactly "Dana Fox" matches, and anything else returns an empty cursor with the
			// same columns.
			if (args == null || args[0].equals("Dana Fox")) {
				c.addRow(new Object[] { "1", "Dana Fox" });
			}
			return c;
		}
		if (path.equals("/data/emails")) {
			MatrixCursor c = new MatrixCursor(new String[] { "contact_id", "data1" });
			c.addRow(new Object[] { "1", "dana@clutch.example" });
			return c;
		}
		// has_phone_number "1" marks that the contact has a phone; data1 holds the number.
		MatrixCursor c = new MatrixCursor(new String[] { "contact_id", "has_phone_number", "data1" });
		c.addRow(new Object[] { "1", "1", "5550199" });
		return c;
	}

	@Override
	public boolean onCreate() {
		// Returning true reports that the provider loaded; it keeps no state to set up.
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
