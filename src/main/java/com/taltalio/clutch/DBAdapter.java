package com.taltalio.clutch;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The app's SQLite database, built from assets/schema.sql. One connection is shared by every
 * screen and task, so close() leaves it open for the others.
 */
public class DBAdapter {

	private static final String DB_NAME = "clutch.db";
	private static final String SCHEMA = "schema.sql";
	/** The schema version that upgradeDatabase leaves in the version table. */
	private static final String CURRENT_VERSION = "8";

	private static DBAdapter instance;

	private final Context context;
	private final String path;
	private SQLiteDatabase db;

	private DBAdapter(Context context) {
		this.context = context.getApplicationContext();
		this.path = this.context.getDatabasePath(DB_NAME).getPath();
	}

	public static synchronized DBAdapter getDBAdapterInstance(Context context) {
		String path = context.getApplicationContext().getDatabasePath(DB_NAME).getPath();
		if (instance == null || !instance.path.equals(path)) {
			instance = new DBAdapter(context);
		}
		return instance;
	}

	/** Creates the database and its tables when they are not there yet. */
	public synchronized void createDataBase() throws IOException {
		openDataBase();
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='version'", null);
		boolean exists = c.getCount() > 0;
		c.close();
		if (!exists) {
			upgradeDatabase("1");
		}
	}

	public synchronized void openDataBase() {
		if (db == null || !db.isOpen()) {
			context.getDatabasePath(DB_NAME).getParentFile().mkdirs();
			db = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
	}

	public void close() {
	}

	/**
	 * Runs any statement. A query gives its rows, each column as text (null stays null); any
	 * other statement gives no rows.
	 */
	public synchronized ArrayList<ArrayList<String>> selectRecordsFromDBList(String sql, String[] args) {
		openDataBase();
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		String verb = sql.trim().toLowerCase();
		if (!verb.startsWith("select") && !verb.startsWith("pragma")) {
			if (args == null) {
				db.execSQL(sql);
			} else {
				db.execSQL(sql, args);
			}
			return rows;
		}
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				ArrayList<String> row = new ArrayList<String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.add(cursor.getString(i));
				}
				rows.add(row);
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	/** Brings the tables up to the shipped schema and records its version. */
	public synchronized void upgradeDatabase(String step) {
		openDataBase();
		try {
			InputStream in = context.getAssets().open(SCHEMA);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int r;
			while ((r = in.read(buffer)) > 0) {
				out.write(buffer, 0, r);
			}
			in.close();
			db.beginTransaction();
			try {
				for (String statement : out.toString("UTF-8").split(";")) {
					if (statement.trim().length() > 0) {
						db.execSQL(statement);
					}
				}
				db.execSQL("DELETE FROM version");
				db.execSQL("INSERT INTO version(version) VALUES (?)", new Object[] { CURRENT_VERSION });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the database schema", e);
		}
	}
}
