/*
 * Shows a list of location-based coupons and refreshes it from a coupon server. onCreate styles
 * the header from the stored template colours, reads the GPS position once and, if a connection is
 * present, starts AsyncData. On a background thread, AsyncData calls parseGPRSData, which posts
 * the login or Facebook id, parses the XML reply with SAX, replaces matching rows in the
 * gprsCoupons table, downloads their images and saves the new update time. AsyncData then reads
 * the unexpired rows, works out each one's distance from the device and marks whether it is in
 * range. onPostExecute binds the resulting gprsListArray to the list, and onItemClick reads the
 * same list by position.
 */
package com.taltalio.clutch;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.helper.GPRSCouponAdapter;
import com.taltalio.clutch.helper.GPRSCouponGetterSetter;
import com.taltalio.clutch.helper.GPRSCouponHandler;
import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GPRSCoupon extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks {

	private static String LOG_TAG = GPRSCoupon.class.getSimpleName();

	private NavigationDrawerFragment mNavigationDrawerFragment;

	private CharSequence mTitle;

	AlertDialogManager alert = new AlertDialogManager();
	GPRSCouponHandler gprsXMLHandler;

	/**
	 * Rows from the select in doInBackground, with columns in select order: 0 cId, 1 name, 2
	 * shortDescription, 3 latitude, 4 longitude, 5 gprsrange, 6 expireDate, 7 gprsImageName.
	 */
	public ArrayList<ArrayList<String>> gprsData;

	/**
	 * Index 0 is sent as oId, and indexes 1 and 2 are sent as emailAddress and password when there
	 * is no Facebook id.
	 */
	ArrayList<String> parsingArray = new ArrayList<String>();
	/**
	 * Only index 4 is read: "1" switches distances from miles to kilometres.
	 */
	ArrayList<String> templateArray = new ArrayList<String>();
	/**
	 * Row 0 holds the template styling: indexes 0 and 1 are gradient colours, 2 is the title text
	 * colour, 3 is the body colour and 9 is an optional background image name.
	 */
	public ArrayList<ArrayList<String>> templateData;

	/**
	 * Copied from Login.tempId when the activity is constructed; "7" is the only template that can
	 * leave the drawer unlocked.
	 */
	public String tempId = Login.tempId;

	// subheader variables-------------------------
	RelativeLayout subheader;
	Button navigation_btn;
	RelativeLayout bodycontainer;
	LinearLayout dashboard_top_container;

	String labelString;
	TextView label;

	// Variables-----------------------
	Context mContext = this;
	CommonUtilities commonObj = new CommonUtilities();

	ConnectionDetector cd;

	GPSTracker gps;
	/**
	 * These stay 0.0 when GPS cannot give a location, so distances are then measured from latitude
	 * 0, longitude 0.
	 */
	double latitude;
	double longitude;
	private HashMap<String, String> map;

	ArrayList<GPRSCouponGetterSetter> gprsList = null;
	/**
	 * One map per listed coupon, keyed by the KEY_ constants below; list positions index straight
	 * into it in onItemClick.
	 */
	ArrayList<HashMap<String, String>> gprsListArray = new ArrayList<HashMap<String, String>>();
	public static final String KEY_ID = "KEY_ID";
	public static final String KEY_NAME = "KEY_NAME";
	public static final String KEY_SDESC = "KEY_SDESC";
	public static final String KEY_IMGNAME = "KEY_IMGNAME";
	public static final String KEY_LAT = "KEY_LAT";
	public static final String KEY_LONG = "KEY_LONG";
	public static final String KEY_RANGE = "KEY_RANGE";
	public static final String KEY_INRANGE = "KEY_INRANGE";
	GPRSCouponAdapter adapter;
	DBAdapter dbAdapter;
	RefreshableListView mListView;
	ImageView refersh_arrow;
	File direct = new File(Environment.getExternalStorageDirectory()
			+ "/"+Constants.appImageDirName);

	/**
	 * A yyyy-MM-dd string compared as text against expireDate; zero-padded dates in this form sort
	 * as text in date order.
	 */
	String currentDate;
	boolean isTab;
	// FACEBOOK VARIABLES----------
	String fbUSERID;
	/**
	 * Sent to the server as ldate, and overwritten with the handler's gprsUpdateDateTime only
	 * after a non-empty update.
	 */
	String gprsCoupon_hit_date;

	public MyApplication getApp() {
		return(MyApplication)getApplication();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.store_locator);
		// Any exception here, such as a missing "label" extra or a bad colour string, skips the
		// rest of the setup, including the data load, and is only printed.
		try{
		subheader = (RelativeLayout) findViewById(R.id.subheader);
		label = (TextView) findViewById(R.id.label);

		// Hidden by default; the branch below shows it again.
		subheader.setVisibility(RelativeLayout.GONE);

		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();

		DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mDrawerLayout);

		// Example: tempId "5" always takes this branch; tempId "7" takes it only when the "class"
		// extra is "HomeScreen", and otherwise keeps the drawer usable and the subheader hidden.
		if (!tempId.equalsIgnoreCase("7")
				|| (getIntent().getStringExtra("class") != null && getIntent()
						.getStringExtra("class").equalsIgnoreCase("HomeScreen"))) {
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			subheader.setVisibility(RelativeLayout.VISIBLE);
			// Below API 16, the window fullscreen flag is used; from API 16 the system UI flag is
			// set and the action bar is hidden.
			if (android.os.Build.VERSION.SDK_INT < 16) {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				View decorView = getWindow().getDecorView();
				int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
				decorView.setSystemUiVisibility(uiOptions);
				ActionBar actionBar = getActionBar();
				actionBar.hide();
			}
		}

		dbAdapter = DBAdapter.getDBAdapterInstance(this);
		// getExtras() must not be null; an Intent without extras throws here and the outer catch
		// ends the setup.
		labelString = getIntent().getExtras().getString("label");

		isTab = getApp().isTablet(mContext);

		navigation_btn = (Button) findViewById(R.id.navigation_btn);
		refersh_arrow = (ImageView) findViewById(R.id.refersh_arrow);
		mListView = (RefreshableListView) findViewById(R.id.store_list);

		bodycontainer = (RelativeLayout) findViewById(R.id.bodycontainer);
		dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);

		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
		currentDate = s.format(new Date());

		// Navigation Drawer code-----------------------
		if (isTab) {
			// On tablets only, the button becomes a "Dashboard" button whose clicks go to onClick.
			navigation_btn.setVisibility(Button.VISIBLE);
			navigation_btn.setText("Dashboard");
			navigation_btn.setOnClickListener(this);
		}

		// These must load before the header styling below, which indexes templateData and
		// tempId-dependent values.
		parsingArray = commonObj.getParsingArray(this);
		templateData = commonObj.getTemplateColorArray(this);
		templateArray = commonObj.getTemplateInfo(this);

		gprsCoupon_hit_date = commonObj.getUrlHitDatesInfo(this,
				"gprsCoupon_hit_date");

		fbUSERID = commonObj.getFBUserId(this);

		// HEADER SETTING
		label.setText(labelString);
		// The gradient runs from colour 0 to colour 1, with colour 1 repeated as the last stop.
		subheader
				.setBackgroundDrawable(new GridentHeaderBg(new int[] {
						Color.parseColor(templateData.get(0).get(0)),
						Color.parseColor(templateData.get(0).get(1)),
						Color.parseColor(templateData.get(0).get(1)) }, 0)
						.SetTransparency(10));
		label.setTextColor(Color.parseColor(templateData.get(0).get(2)));

		bodycontainer
				.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
		// A non-empty image name in index 9 gives a tiled bitmap background, except for templates
		// 5 and 6, which use body colour 3; with no image, templates 1 to 4 get fixed drawables
		// and any other id keeps the layout default.
		if (templateData.get(0).get(9) != null
				&& !(templateData.get(0).get(9).equals(""))) {
			if (!tempId.equals("5") && !tempId.equals("6")) {
				String app_ICON = CommonUtilities.getImagePath(templateData.get(0)
						.get(9));
				BitmapDrawable bg_ICON = new BitmapDrawable(
						BitmapFactory.decodeFile(app_ICON));
				bg_ICON.setTileModeXY(Shader.TileMode.REPEAT,
						Shader.TileMode.REPEAT);
				dashboard_top_container.setBackgroundDrawable(bg_ICON);
			} else {
				dashboard_top_container.setBackgroundColor(Color
						.parseColor(templateData.get(0).get(3)));
			}
		} else {
			if (tempId.equals("1"))
				dashboard_top_container.setBackgroundResource(R.drawable.bgtempone);
			else if (tempId.equals("2"))
				dashboard_top_container.setBackgroundResource(R.drawable.bg);
			else if (tempId.equals("3")) {
				dashboard_top_container.setBackgroundResource(R.drawable.bgtempfive);
			} else if (tempId.equals("4")) {
				dashboard_top_container.setBackgroundResource(R.drawable.bgtempfour);
			}
		}
		

		// get Lat & long from gps

		gps = new GPSTracker(this);

		// check if GPS enabled
		if (gps.canGetLocation()) {

			// The position is read once here; later refreshes from onRestart reuse these
			// coordinates.
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
		} else {
			// can't get location GPS or Network is not enabled
			// Ask user to enable GPS/network in settings
			gps.showSettingsAlert();
		}

		cd = new ConnectionDetector(getApplicationContext());

		// When offline, only an alert is shown and the list stays empty until a restart triggers a
		// load.
		if (cd.isConnectingToInternet() == false) {
			alert.showAlertDialog(GPRSCoupon.this, "Internet Connection Error",
					"Please connect to working Internet connection", false);

		} else {
			// The network update and database read both run off the UI thread inside AsyncData.
			new AsyncData(this).execute("Parse GPRS Coupoon Data");
		}
		}catch(Exception e){
			System.out.println("Exception in GPRS Coupons Class--"+e);
		}
	}

	/**
	 * Runs on AsyncData's background thread and does network and database work. Errors are logged
	 * and swallowed, so the caller always goes on to read the table afterwards.
	 */
	protected void parseGPRSData(ArrayList<String> parsingData,
			String gprsCoupon_hit_date) {

		try {
			// connect to server
			HttpClient httpclient = new DefaultHttpClient();

			HttpPost httppost = new HttpPost(
					"https://coupons.example/xml.php?");

			// 2 is only the starting capacity; the list grows to four or five pairs.
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

			// Any fbUSERID other than "0" identifies the user by fbid; "0" sends the email and
			// password from parsingArray instead. A null fbUSERID throws and is caught by the
			// outer catch at the end.
			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "gprscoupon"));
				nameValuePair.add(new BasicNameValuePair("ldate",
						gprsCoupon_hit_date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));

			} else {
				nameValuePair.add(new BasicNameValuePair("action", "gprscoupon"));
				nameValuePair.add(new BasicNameValuePair("ldate",
						gprsCoupon_hit_date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password",
						parsingData.get(2)));
			}

			try {
				// If encoding fails, the trace is printed and the post is still sent without a
				// body.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

			try {

				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws for status codes of
				// 300 or above, which lands in the ClientProtocolException catch below.
				String response = httpclient.execute(httppost, responseHandler);

				// Parse XML-------------------

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// Parsers that reject these feature names keep their defaults and parsing
				// continues.
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					// parser does not support switching these features off
				}

				gprsXMLHandler = new GPRSCouponHandler();
				xr.setContentHandler(gprsXMLHandler);
				InputSource src = new InputSource(new StringReader(response));
				xr.parse(src);

				gprsList = gprsXMLHandler.getItemsList();

				// A static field on the handler, so it must be read after parse() has run.
				String gprsUpdateDateTime = GPRSCouponHandler.gprsUpdateDateTime;

				// A null or empty result leaves the table and the saved hit date untouched, so the
				// next request sends the same ldate.
				if (gprsList == null || gprsList.size() == 0) {
					System.out.println("Store has no updates");
				} else {
					dbAdapter.createDataBase();
					dbAdapter.openDataBase();
					for (GPRSCouponGetterSetter obj : gprsList) {
						try {

							// The delete followed by the insert replaces any earlier row with the
							// same cId, so repeated updates do not duplicate coupons.
							String del_qry = "delete from gprsCoupons where cId='"
									+ sqlEscape(obj.getcId()) + "'";
							dbAdapter.selectRecordsFromDBList(del_qry, null);

							// Each value is quoted with sqlEscape; for example, It's on becomes
							// 'It''s on'.
							String qry_insert_store = "insert into gprsCoupons(cId,name,shortDescription,latitude,longitude,gprsrange,expireDate,gprsImageName,status) values ('"
									+ sqlEscape(obj.getcId())
									+ "','"
									+ sqlEscape(obj.getname())
									+ "','"
									+ sqlEscape(obj.getshortDescription())
									+ "','"
									+ sqlEscape(obj.getlatitude())
									+ "','"
									+ sqlEscape(obj.getlongitude())
									+ "','"
									+ sqlEscape(obj.getgprsrange())
									+ "','"
									+ sqlEscape(obj.getexpireDate())
									+ "','"
									+ sqlEscape(obj.getgprsImageName())
									+ "','"
									+ sqlEscape(obj.getstatus()) + "')";
							dbAdapter.selectRecordsFromDBList(qry_insert_store, null);

							// The file is saved under the same gprsImageName that the row stores.
							CommonUtilities.download(
									obj.getgprsImageUrl(),
									obj.getgprsImageName());

						} catch (Exception e) {
							// A failure on one coupon skips the rest of that coupon's steps, but
							// the loop continues with the next one.
							System.out
									.println("Exception In gprsCoupons Insertion-"
											+ e);
						}
					}

					// The new update time is saved even if some coupons failed to insert.
					dbAdapter.close();
					commonObj.saveUrlHitDatesInfo(this, "gprsCoupon_hit_date",
							gprsUpdateDateTime);
				}

				Log.w("GPRS Coupons Tag Parsing Done", "GPRS Coupons");

			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
		} catch (Exception e) {
			// Catches failures outside the inner catches, including a missing parsingArray entry
			// or a null fbUSERID.
			Log.e("log_tag", "Error in http connection " + e.toString());
		}

	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String sqlEscape(Object value) {
		// String.valueOf turns a null value into the text "null", which is then stored as-is.
		return String.valueOf(value).replace("'", "''");
	}

	// Async Task
	class AsyncData extends AsyncTask<String, String, String> {

		private Activity context;
		/**
		 * Created when AsyncData is constructed, which happens on the UI thread in onCreate and
		 * onRestart.
		 */
		ProgressDialog mProgressDialog = new ProgressDialog(GPRSCoupon.this);

		public AsyncData(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(
					R.string.loading));
			mProgressDialog.show();
		}

		/**
		 * The refresh happens first; the table is then read whatever the refresh did, so cached
		 * rows still show if the server call failed.
		 */
		protected String doInBackground(String... params) {
			parseGPRSData(parsingArray, gprsCoupon_hit_date);

			try {
				dbAdapter.createDataBase();
				dbAdapter.openDataBase();

				String sel_qry = "select cId,name,shortDescription,latitude,longitude,gprsrange,expireDate,gprsImageName from gprsCoupons where expireDate > '"
						+ currentDate + "'";
				gprsData = dbAdapter.selectRecordsFromDBList(sel_qry, null);

				Log.d(LOG_TAG,
						"@AsyncData:doInBackground : gprsData "
								+ gprsData.size());

				dbAdapter.close();

				// Cleared before refilling so that a rerun from onRestart does not append
				// duplicates.
				gprsListArray.clear();
				for (int i = 0; i < gprsData.size(); i++) {
					// A non-numeric latitude or longitude throws here, and the outer catch ends
					// the loop, keeping only the rows added before it.
					double lat1 = Double.parseDouble(gprsData.get(i).get(3));
					double longi1 = Double.parseDouble(gprsData.get(i).get(4));
					double milesFactor;
					// 1.609344 converts miles to kilometres, so the range column is compared in
					// the same unit the template uses.
					if (templateArray.get(4).equals("1")) {
						milesFactor = 1.609344;

					} else {
						milesFactor = 1;

					}
					double mile = 0.0;
					// The spherical law of cosines gives the central angle, which is converted to
					// degrees, multiplied by 60 nautical miles per degree and by 1.1515 statute
					// miles per nautical mile. Example: one degree of latitude apart gives 60 ×
					// 1.1515 = 69.09 miles, or about 111.19 km with the factor.
					mile = Math.acos(Math.sin(latitude * Math.PI / 180)
							* Math.sin(lat1 * Math.PI / 180)
							+ Math.cos(latitude * Math.PI / 180)
							* Math.cos(lat1 * Math.PI / 180)
							* Math.cos((longitude - longi1) * Math.PI / 180))
							* 180 / Math.PI * 60 * 1.1515 * milesFactor;

					map = new HashMap<String, String>();
					map.put(KEY_ID, gprsData.get(i).get(0));
					map.put(KEY_NAME, gprsData.get(i).get(1));
					map.put(KEY_SDESC, gprsData.get(i).get(2));
					map.put(KEY_IMGNAME, gprsData.get(i).get(7));
					map.put(KEY_LAT, gprsData.get(i).get(3));
					map.put(KEY_LONG, gprsData.get(i).get(4));
					map.put(KEY_RANGE, gprsData.get(i).get(5));

					try {
						// A row is in range when its distance is at or below gprsrange; a
						// non-numeric range drops the row from the list entirely.
						if(mile<=Double.parseDouble(gprsData.get(i).get(5))){
							map.put(KEY_INRANGE, "1");
						}else{
							map.put(KEY_INRANGE, "0");
						}
					} catch (NumberFormatException e) {
						Log.d(LOG_TAG, "@AsyncData:doInBackground :  Exception" + e.getLocalizedMessage());
						continue;
					}
					
					gprsListArray.add(map);

					Log.d(LOG_TAG,
							"@AsyncData:doInBackground gprsListArray : "
									+ gprsListArray.size());
				}

			} catch (Exception e) {
				System.out.println("Exception In map Selection-" + e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The list is only touched while the activity is still alive; otherwise the results
			// are left unused.
			if (!isFinishing()) {
				mProgressDialog.dismiss();

				refersh_arrow.setVisibility(ImageView.GONE);

				try {
					// A new adapter is built on every run, so the list shows the rebuilt
					// gprsListArray.
					mListView.completeRefreshing();
					adapter = new GPRSCouponAdapter(GPRSCoupon.this, gprsListArray);
					mListView.setAdapter(adapter);
					mListView.setOnItemClickListener(GPRSCoupon.this);

				} catch (Exception e) {
					System.out.println("Exception in Showing List----" + e);
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map = gprsListArray.get(position);
		// Only rows marked in range open the description screen; taps on other rows do nothing.
		if(map.get(KEY_INRANGE).equalsIgnoreCase("1")){
		Intent pass = new Intent(GPRSCoupon.this, GPRSCouponDescription.class);
		pass.putExtra("name", map.get(KEY_NAME));
		pass.putExtra("img_name", map.get(KEY_IMGNAME));
		pass.putExtra("lat", map.get(KEY_LAT));
		pass.putExtra("longi", map.get(KEY_LONG));
		pass.putExtra("range", map.get(KEY_RANGE));
		startActivity(pass);
		}

	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Reruns the whole fetch and list rebuild with the coordinates from onCreate, without the
		// connectivity check that onCreate makes.
		new AsyncData(this).execute("Parse GPRS Coupoon Data");
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getFragmentManager();
		// Section numbers passed to the fragment are one-based.
		fragmentManager
				.beginTransaction()
				.replace(R.id.container,
						PlaceholderFragment.newInstance(position + 1)).commit();
	}

	public void onSectionAttached(int number) {
		// The section number is ignored, so the title is always the screen label.
		mTitle = labelString;
	}

	/**
	 * Centres the system action bar title and repaints the bar with the template gradient and
	 * title colour. Failures while centring are printed, and the styling below still runs.
	 */
	public void restoreActionBar() {

		try{
			int titleId = 0;
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				// The lookup returns 0 when the platform has no such id, which skips the centring.
				titleId = getResources().getIdentifier("action_bar_title", "id", "android");
			}
			if (titleId > 0) {
				TextView titleTextView = (TextView) findViewById(titleId);

				DisplayMetrics metrics = getResources().getDisplayMetrics();

				android.widget.LinearLayout.LayoutParams txvPars = (android.widget.LinearLayout.LayoutParams) titleTextView
						.getLayoutParams();
				txvPars.gravity = Gravity.CENTER_HORIZONTAL;
				txvPars.width = metrics.widthPixels;
				titleTextView.setLayoutParams(txvPars);

				titleTextView.setGravity(Gravity.CENTER);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setBackgroundDrawable(new GridentHeaderBg(
				new int[] {
						Color.parseColor(templateData.get(0).get(0)),
						Color.parseColor(templateData.get(0).get(1)),
						Color.parseColor(templateData.get(0).get(1)) }, 0)
				.SetTransparency(10));
		// The span covers the whole title, from 0 to its length, in template colour 2.
		SpannableString s = new SpannableString(mTitle);
		s.setSpan(new ForegroundColorSpan(Color.parseColor(templateData.get(0)
				.get(2))), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(s);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result;
		// While the drawer is closed, the action bar is restyled for this screen; while it is
		// open, the default menu handling decides.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			restoreActionBar();
			result = true;
		} else {
			result = super.onCreateOptionsMenu(menu);
		}
		return result;
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			// The section number goes into the arguments bundle, which the framework keeps when it
			// recreates the fragment.
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			// The host is cast to GPRSCoupon, so attaching this fragment to any other activity
			// throws a ClassCastException.
			super.onAttach(activity);
			((GPRSCoupon) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}

}
