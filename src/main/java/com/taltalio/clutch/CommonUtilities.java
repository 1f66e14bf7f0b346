package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * The app's shared state: the outlet, the screens other screens close, and the saved template,
 * member, Facebook and sync data in the app's preference files.
 */
public class CommonUtilities {

	public static final String SERVER_URL = "https://backend.example/xml.php?";

	public static String outletId = Constants.outlet_id;
	public static Uri URI;
	public static Activity dashboardActivity;
	public static Activity loginActivity;
	public static String SCRATCHCARD_ID = "";
	public static String HAS_USER__RECEIVED_FIRST_TIME = "HAS_USER__RECEIVED_FIRST_TIME";

	private static final String PREF_TEMPLATE = "DenimTemplateInfo";
	private static final String PREF_USER = "DenimUserLogin";
	private static final String PREF_FB_STATUS = "DenimFBLoginStatus";
	private static final String PREF_FB_USER = "DenimFBUser";
	private static final String PREF_HIT_DATES = "DenimUrlHitDates";
	private static final String PREF_LOGO = "DenimOutletLogo";
	private static final String PREF_SHARE = "DenimFBShareStatus";
	private static final String PREF_GEO = "DenimGeoReminder";
	private static final String PREF_PUSH = "DenimPushNotification";

	private static final String[] TEMPLATE_KEYS = { "dateTime", "tempId", "pointSystem", "outletName", "distance", "icon", "font" };

	private static SharedPreferences prefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The folder where downloaded images are kept, followed by the image's name. */
	public static String getImagePath(String name) {
		return new File(Environment.getExternalStorageDirectory(), Constants.appImageDirName).getPath() + "/" + name;
	}

	/** Downloads an image into the image folder under the given name. */
	public static void download(String url, String name) {
		if (isNullOrEmpty(url) || isNullOrEmpty(name)) {
			return;
		}
		try {
			File file = new File(getImagePath(name));
			file.getParentFile().mkdirs();
			InputStream is = new URL(url).openStream();
			OutputStream os = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int r;
				while ((r = is.read(buffer, 0, buffer.length)) >= 0) {
					os.write(buffer, 0, r);
				}
			} finally {
				os.close();
				is.close();
			}
		} catch (Exception e) {
			System.out.println("Exception in Saving Image-" + e);
		}
	}

	/** Tells the backend that the member opened the notification or deal with this id. */
	public static void autopilot(String nid) {
		postForMember(SERVER_URL, "action", "autopilot", "nId", nid);
	}

	/** Posts an action for the member, with its outlet and credentials; gives the answer, or null. */
	public static String postForMember(String url, String... fieldsAndValues) {
		Context context = MyApplication.getAppContext();
		CommonUtilities commonObj = new CommonUtilities();
		ArrayList<String> parsingData = commonObj.getParsingArray(context);
		String fbid = commonObj.getFBUserId(context);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
			for (int i = 0; i < fieldsAndValues.length; i += 2) {
				nameValuePair.add(new BasicNameValuePair(fieldsAndValues[i], fieldsAndValues[i + 1]));
			}
			if (!fbid.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("fbid", fbid));
			} else {
				nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			return httpClient.execute(httpPost, new BasicResponseHandler());
		} catch (Exception e) {
			System.out.println("Exception in " + fieldsAndValues[1] + "-" + e);
			return null;
		}
	}

	/** Keeps the member's new password in the saved profile, which requests send. */
	public void savePassword(Context context, String password) {
		prefs(context, PREF_USER).edit().putString("item0", password).commit();
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	/** A "yyyy-MM-dd..." date as "dd-MM-yyyy"; any other text is given back as it is. */
	public String getDate(String date) {
		try {
			return new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		} catch (ParseException e) {
			return date;
		} catch (NullPointerException e) {
			return date;
		}
	}

	// Template

	public void saveTemplateInfo(Context context, String dateTime, String tempId, String pointSystem, String outletName,
			String distance, String icon, String font) {
		String[] values = { dateTime, tempId, pointSystem, outletName, distance, icon, font };
		SharedPreferences.Editor editor = prefs(context, PREF_TEMPLATE).edit();
		for (int i = 0; i < TEMPLATE_KEYS.length; i++) {
			editor.putString(TEMPLATE_KEYS[i], values[i]);
		}
		editor.commit();
	}

	/** dateTime, tempId, pointSystem, outletName, distance, icon, font. */
	public ArrayList<String> getTemplateInfo(Context context) {
		SharedPreferences p = prefs(context, PREF_TEMPLATE);
		ArrayList<String> info = new ArrayList<String>();
		for (String key : TEMPLATE_KEYS) {
			info.add(p.getString(key, "0"));
		}
		return info;
	}

	public void clearTemplateInfo(Context context) {
		prefs(context, PREF_TEMPLATE).edit().clear().commit();
	}

	/**
	 * The outlet's colours: nav_top, nav_bot, nav_title, background, title, title_value,
	 * point_head, point_subhead, point_headtitle, background image name, gallery_text.
	 */
	public ArrayList<ArrayList<String>> getTemplateColorArray(Context context) {
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
		try {
			dbAdapter.createDataBase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dbAdapter.openDataBase();
		ArrayList<ArrayList<String>> colors = dbAdapter.selectRecordsFromDBList(
				"select nav_top_hex,nav_bot_hex,nav_title_hex,background_hex,title_hex,title_value_hex,point_head_hex,"
						+ "point_subhead_hex,point_headtitle_hex,bg,gallery_text_hex from dnm_outlet_template", null);
		dbAdapter.close();
		return colors;
	}

	public void savOutletHomeLogoNameUrl(Context context, String name, String url) {
		prefs(context, PREF_LOGO).edit().putString("name", name).putString("url", url).commit();
	}

	public List<String> getOutletHomeLogoNameUrl(Context context) {
		SharedPreferences p = prefs(context, PREF_LOGO);
		List<String> logo = new ArrayList<String>();
		logo.add(p.getString("name", ""));
		logo.add(p.getString("url", ""));
		return logo;
	}

	// Sync dates

	public void saveUrlHitDatesInfo(Context context, String key, String date) {
		prefs(context, PREF_HIT_DATES).edit().putString(key, date).commit();
	}

	public String getUrlHitDatesInfo(Context context, String key) {
		return prefs(context, PREF_HIT_DATES).getString(key, "0");
	}

	public void clearUrlHitInfo(Context context) {
		prefs(context, PREF_HIT_DATES).edit().clear().commit();
	}

	// Member

	/**
	 * Keeps the member's profile list with the outlet and the member's id before it. A shorter
	 * list for the same member (a profile update) keeps the saved items after it.
	 */
	public void saveUserProfileInfo(Context context, ArrayList<String> profile, String outletId, String userId) {
		SharedPreferences saved = prefs(context, PREF_USER);
		int keep = String.valueOf(userId).equals(saved.getString("userId", null)) ? saved.getInt("size", 0) : 0;
		SharedPreferences.Editor editor = keep > 0 ? saved.edit() : saved.edit().clear();
		editor.putString("userId", userId);
		editor.putString("outletId", outletId);
		editor.putInt("size", Math.max(keep, profile.size()));
		for (int i = 0; i < profile.size(); i++) {
			editor.putString("item" + i, profile.get(i));
		}
		editor.commit();
	}

	/**
	 * The member's id, the outlet ("0" where nothing is saved), then the saved profile list as
	 * Login saves it: password, first and last name, e-mail, gender, age group, phone, address,
	 * country, state, referred by, login type, referral code, outlet ("" where a writer saved fewer).
	 */
	public ArrayList<String> getUserProfileInfo(Context context) {
		SharedPreferences p = prefs(context, PREF_USER);
		ArrayList<String> info = new ArrayList<String>();
		info.add(p.getString("userId", "0"));
		info.add(p.getString("outletId", "0"));
		for (int i = 0; i < Math.max(14, p.getInt("size", 0)); i++) {
			info.add(p.getString("item" + i, ""));
		}
		return info;
	}

	/**
	 * The outlet, the member's e-mail, password and id, then the app's name (the outlet's) and
	 * its Android and iPhone links (the outlet's website).
	 */
	public ArrayList<String> getParsingArray(Context context) {
		ArrayList<String> profile = getUserProfileInfo(context);
		ArrayList<String> parsing = new ArrayList<String>();
		parsing.add(profile.get(1).equals("0") ? outletId : profile.get(1));
		parsing.add(profile.get(5));
		parsing.add(profile.get(2));
		parsing.add(profile.get(0));
		parsing.add(getTemplateInfo(context).get(3));
		DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
		ArrayList<ArrayList<String>> website = dbAdapter.selectRecordsFromDBList("select website from storeInformation", null);
		String link = website.isEmpty() || website.get(0).get(0) == null ? "" : website.get(0).get(0);
		parsing.add(link);
		parsing.add(link);
		return parsing;
	}

	public void clearRegistrationData(Context context) {
		prefs(context, PREF_USER).edit().clear().commit();
	}

	// Facebook

	public void saveFBUserId(Context context, String id, String email) {
		prefs(context, PREF_FB_USER).edit().putString("id", id).putString("email", email).commit();
	}

	public String getFBUserId(Context context) {
		return prefs(context, PREF_FB_USER).getString("id", "0");
	}

	public String getFBUserEmail(Context context) {
		return prefs(context, PREF_FB_USER).getString("email", "0");
	}

	public void saveFBLoginStatus(Context context, String status) {
		prefs(context, PREF_FB_STATUS).edit().putString("status", status).commit();
	}

	public String getFBLoginStatus(Context context) {
		return prefs(context, PREF_FB_STATUS).getString("status", "0");
	}

	public void saveFbShareStatus(Context context, boolean share) {
		prefs(context, PREF_SHARE).edit().putBoolean("share", share).commit();
	}

	public boolean getFbShareStatus(Context context) {
		return prefs(context, PREF_SHARE).getBoolean("share", false);
	}

	// Geofences and pushes

	public void saveGeoReminder(Context context, int reminder) {
		prefs(context, PREF_GEO).edit().putInt("reminder", reminder).commit();
	}

	public void savePushNotificationId(Context context, String id, String type, String message) {
		prefs(context, PREF_PUSH).edit().putString("id", id).putString("type", type).putString("message", message).commit();
	}
}
