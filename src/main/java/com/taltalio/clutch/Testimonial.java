/*
 * Shows the outlet's testimonials, first refreshing a local testimonial table from the server and
 * then reading it back. onCreate styles the header and background from the template color array,
 * wires the add and dashboard buttons, and starts AsyncData. AsyncData shows a spinner and calls
 * parseTestimonialData on a background thread. Its onPostExecute then queries the table by date
 * and binds the rows to a TestimonialAdapter. parseTestimonialData posts the stored credentials
 * and last hit date, applies the returned deletions and replacements, and saves the new hit date
 * for the next request. The drawer callbacks and PlaceholderFragment set the action bar title from
 * the "label" intent extra.
 */
package com.taltalio.clutch;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.helper.TestimonialAdapter;
import com.taltalio.clutch.helper.TestimonialGetterSetter;
import com.taltalio.clutch.helper.TestimonialHandler;
import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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
import org.xml.sax.XMLReader;

public class Testimonial extends Activity implements View.OnClickListener,
		NavigationDrawerFragment.NavigationDrawerCallbacks {
	private NavigationDrawerFragment mNavigationDrawerFragment;
	private CharSequence mTitle;
	RelativeLayout subheader;
	TextView label;
	Button right_btn;
	private static final int MENU_ADD = Menu.FIRST;
	CommonUtilities cobj = new CommonUtilities();

	ListView list;
	DBAdapter dbAdapter;
	/**
	 * testi_data holds rows of the testimonial table with columns in select order (tId, tName,
	 * tDesc, tstatus, tDate); row 0 of templateData holds the color strings used for header, label
	 * and background.
	 */
	public ArrayList<ArrayList<String>> testi_data, templateData;
	private HashMap<String, String> map;
	 /**
	  * Keys of each row map handed to TestimonialAdapter.
	  */
	 public  static final String KEY_ID =  "KEY_ID";
	 public  static final String KEY_NAME = "KEY_NAME";
	 public  static final String KEY_DESC = "KEY_DESC";
	 public  static final String KEY_DATE = "KEY_DATE";
	LinearLayout dashboard_top_container;
	ArrayList<String> appInfo = new ArrayList<String>();
	String title,desc;
	/**
	 * Filled on the background thread by parseTestimonialData; onPostExecute declares its own
	 * local list of maps with the same name and does not read this field.
	 */
	ArrayList<TestimonialGetterSetter> testiList = null;
	CommonUtilities commonObj = new CommonUtilities();
	/**
	 * Entries 0, 1 and 2 are sent as oId, emailAddress and password in the testimonial request.
	 */
	ArrayList<String> parsingArray = new ArrayList<String>();
	/**
	 * Copied from Login.tempId when the activity object is constructed, so later changes to
	 * Login.tempId do not reach this instance.
	 */
	public  String tempId = Login.tempId;
	/**
	 * Date stored under "testi_hit_date"; sent as ldate in the testimonial request.
	 */
	String testi_hit_date;
	TestimonialHandler testimonialXMLHandler;
    boolean isTab;
	String fbUSERID;
	TestimonialAdapter adapter;

	public MyApplication getApp() {
		return ((MyApplication) getApplication());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light);		
		setContentView(R.layout.testimonial);
		// Any failure while wiring views or parsing colors is printed and swallowed, leaving the
		// screen partly set up and, if it happens before the last step, with no data loaded.
		try{
			subheader = (RelativeLayout) findViewById(R.id.subheader);
			subheader.setVisibility(View.GONE);
			mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
					.findFragmentById(R.id.navigation_drawer);
			mTitle = getTitle();
			DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			// Set up the drawer.
			mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mDrawerLayout);
			// The drawer is locked closed, the subheader shown and the status bar hidden unless
			// tempId is "7"; tempId "7" still gets this when the intent extra "class" is
			// "HomeScreen".
			if (!tempId.equalsIgnoreCase("7") || (getIntent().getStringExtra("class")!=null &&
					getIntent().getStringExtra("class").equalsIgnoreCase("HomeScreen"))) {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				subheader.setVisibility(View.VISIBLE);
				// Below API 16 the window fullscreen flag is used instead of system UI visibility
				// flags.
				if (Build.VERSION.SDK_INT < 16) {
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					View decorView = getWindow().getDecorView();
					// Hide the status bar.
					int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
					decorView.setSystemUiVisibility(uiOptions); // Remember that you should never show the action bar if the
					// status bar is hidden, so hide that too if necessary.
					ActionBar actionBar = getActionBar();
					actionBar.hide();
				}
			}
			
			
			
			
			// These fields must be loaded before AsyncData starts, because parseTestimonialData
			// reads parsingArray and testi_hit_date from them.
			parsingArray = commonObj.getParsingArray(this);
			templateData = commonObj.getTemplateColorArray(this);
			testi_hit_date = commonObj.getUrlHitDatesInfo(this, "testi_hit_date");
			System.out.println("Testimonial Hit Date----" + testi_hit_date);
			fbUSERID = commonObj.getFBUserId(this);
			System.out.println("Facebook user Id in Deal----" + fbUSERID);
			dbAdapter = DBAdapter.getDBAdapterInstance(this);
			label = (TextView) findViewById(R.id.label);
			
			// Gradient from color 0 to color 1, with color 1 repeated, at SetTransparency(10);
			// restoreActionBar paints the action bar the same way.
			subheader.setBackgroundDrawable(new GridentHeaderBg(new int[] {
					Color.parseColor(templateData.get(0).get(0)),
					Color.parseColor(templateData.get(0).get(1)),
					Color.parseColor(templateData.get(0).get(1)) }, 0)
					.SetTransparency(10));
			label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
			dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
			// A non-empty entry 9 selects a plain background color from entry 3 for every tempId;
			// otherwise tempIds "1" to "4" each pick a drawable, and any other tempId keeps the
			// layout's own background.
			if (templateData.get(0).get(9) != null && !templateData.get(0).get(9).equals("")) {		
				if (tempId.equals("5") || tempId.equals("6")) {
					dashboard_top_container
							.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));	
				} else {
					dashboard_top_container
							.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
				}
			} else {
				if (tempId.equals("1"))
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempone);
				else if (tempId.equals("2"))
					dashboard_top_container.setBackgroundResource(R.drawable.bg);
				else if (tempId.equals("3"))
					dashboard_top_container
							.setBackgroundResource(R.drawable.bgtempfive);
				else if (tempId.equals("4"))
					dashboard_top_container
							.setBackgroundResource(R.drawable.bgtempfour);
			}
			isTab = getApp().isTablet(this);
			Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
			// Only tablets get the "Dashboard" button and its click handling.
			if (isTab) {
				navigation_btn.setVisibility(View.VISIBLE);
				navigation_btn.setText("Dashboard");
				navigation_btn.setOnClickListener(this);
			}
			list = (ListView) findViewById(R.id.testimoniallistview);
			right_btn = (Button) findViewById(R.id.right_btn);
			right_btn.setVisibility(View.VISIBLE);
			right_btn.setText(R.string.add);
			right_btn.setOnClickListener(this);
			label.setText(R.string.feedback);
			// Last step, after list and parsingArray are set, since the task reads parsingArray
			// and onPostExecute writes into list.
			new AsyncData(this).execute("");
		}catch(Exception e){
			System.out.println("Exception in Testimonial"+e);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.right_btn) {
			Intent intent = new Intent(this, AddTestimonial.class);
			startActivity(intent);
		}
		// CLEAR_TOP finishes any activities above an existing Dashboard in the task, and
		// NO_HISTORY keeps the started Dashboard out of the back stack once the user leaves it.
		if (v.getId() == R.id.navigation_btn) {
			Intent intent = new Intent(this, Dashboard.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}
	}

	/**
	 * Runs the network refresh off the UI thread; onPostExecute reads the table on the UI thread
	 * after it, so the list shows whatever the table holds even when the refresh failed.
	 */
	class AsyncData extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog = new ProgressDialog(Testimonial.this);
		private Activity context;
		public AsyncData(Activity context) {
			this.context = context;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(R.string.loading));
			mProgressDialog.show();
		}
		@Override
		protected String doInBackground(String... params) {
			System.out.println("Inside Do Background");
			parseTestimonialData(parsingArray, testi_hit_date);
			// The result is unused; onPostExecute reads from the database instead.
			return null;
		}

		@Override
		protected void onPostExecute(String unused) {

			// When the activity is already finishing, the dialog is left alone and no views are
			// touched.
			if (!isFinishing()) {
				mProgressDialog.dismiss();				
				ArrayList<HashMap<String, String>> testiList = new ArrayList<HashMap<String, String>>();
				try {
					dbAdapter.createDataBase();
					dbAdapter.openDataBase();
					String sel_testi = "select tId,tName,tDesc,tstatus,tDate from testimonial " +
							"order by tDate desc";
					testi_data = dbAdapter.selectRecordsFromDBList(sel_testi, null);
					dbAdapter.close();
				} catch (Exception e) {
					System.out.println("Exception in Testimonial data " + e);
				}
				// Each table row becomes one map: column 1 as name, column 2 as description and
				// column 4 passed through cobj.getDate as date, with KEY_ID set to the literal
				// "Id".
				for (int i = 0; i < testi_data.size(); i++) {
					map = new HashMap<String, String>();
					map.put(KEY_ID,"Id");
					map.put(KEY_NAME, testi_data.get(i).get(1));
					map.put(KEY_DESC, testi_data.get(i).get(2));
					map.put(KEY_DATE, cobj.getDate(testi_data.get(i).get(4)));
					testiList.add(map);
				}
				System.out.println("Testimonial Data---" + testiList);
				adapter = new TestimonialAdapter(Testimonial.this, testiList);
				list.setAdapter(adapter);
			}
		}
	}

	// Doubles single quotes so a value stays inside its SQL string literal
	private static String sqlValue(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Sends action "review" with the last hit date and the three credential entries, and parses
	 * the XML reply with TestimonialHandler. The table is rewritten only when at least one item
	 * came back and the handler's update status is "1". Network, parse and database errors are
	 * logged, not thrown.
	 */
	protected void parseTestimonialData(ArrayList<String> parsingData, String date) {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("https://backend.example/xml.php?");
			// The capacity of 2 is only an initial size; five pairs are added.
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			nameValuePair.add(new BasicNameValuePair("action", "review"));
			nameValuePair.add(new BasicNameValuePair("ldate", date));
			nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
			nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
			nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
				Log.d("url", "urlhttps://backend.example/xml.php?");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Making HTTP Request
			try {
				// Execute HTTP Post Request
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				String responseBody = httpClient.execute(httpPost, responseHandler);
				Log.d("Http Response:", responseBody.toString());
				// get a SAXParser from the SAXParserFactory
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// Keep external entities out of the parsed response where the parser allows it
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// create a SAXXMLHandler
				testimonialXMLHandler = new TestimonialHandler();
				// store the XML handler so we can retrieve the parsed content
				// later
				xr.setContentHandler(testimonialXMLHandler);
				xr.parse(new InputSource(new StringReader(responseBody)));
				testiList = testimonialXMLHandler.getItemsList();
				// Static fields of TestimonialHandler, not state of the handler instance, read
				// straight after this parse.
				String testiUpdateStatus = TestimonialHandler.testiUpdateStatus;
				String testiUpdateDate = TestimonialHandler.testiUpdateDate;
				System.out.println("Testimonial Update Status-"
						+ testiUpdateStatus);
				System.out.println("Testimonial Update Status-"
						+ testiList.size());
				if (testiList != null && testiList.size() != 0) {
					if (testiUpdateStatus.equalsIgnoreCase("1")) {
						try {
							dbAdapter.createDataBase();
							dbAdapter.openDataBase();
							// An item whose delete flag is "1" or active flag is "0" loses its
							// row. An item with active "1" and delete "0" is deleted and then
							// inserted, replacing any row with that tId. For example, active "1"
							// with delete "0" replaces the row, active "0" with delete "0" removes
							// it, and active "1" with delete "1" only removes it.
							for (TestimonialGetterSetter tObj : testiList) {
								if (tObj.getTestiDeleteStatus()
										.equalsIgnoreCase("1")
										|| tObj.getTestimonialActiveStatus()
												.equalsIgnoreCase("0")) {
									String test_delete = "delete from testimonial where tId='"+sqlValue(tObj.getTestimonialId())+"'";
									System.out.println("Inside Testimonial Insert"+test_delete);
									dbAdapter.selectRecordsFromDBList(test_delete,null);
								}
								if (tObj.getTestimonialActiveStatus()
										.equalsIgnoreCase("1")
										&& tObj.getTestiDeleteStatus()
												.equalsIgnoreCase("0")) {
									String test_delete="delete from testimonial where tId ='"+sqlValue(tObj.getTestimonialId())+"'";
									dbAdapter.selectRecordsFromDBList(test_delete,null);
									String test_insert ="insert into testimonial(tId,tName,tDesc,tstatus,tDate) " +
											"values('" +sqlValue(tObj.getTestimonialId()) +
											"','" + sqlValue(tObj.getName()) + "','" +sqlValue(tObj.getDescription()) +
											"','" +sqlValue(tObj.getTestimonialActiveStatus()) +
											"','" + sqlValue(tObj.getDate()) + "')";
									System.out.println("Inside Testimonial Insert"+test_insert);
									dbAdapter.selectRecordsFromDBList(test_insert,null);
								}

							}
							// Reached only after every item was applied; an exception in the loop
							// skips it, so the old date is sent again on the next request.
							commonObj.saveUrlHitDatesInfo(this, "testi_hit_date", testiUpdateDate);
							dbAdapter.close();
						} catch (Exception e) {
							System.out
									.println("Exception In Testimonial Insertion-"
											+ e);
						}
					} else {
						System.out.println("Testimonial has no updates");
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		}
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		FragmentManager fragmentManager = getFragmentManager();
		// Drawer positions start at 0, so position 0 becomes section number 1 in the new fragment.
		fragmentManager
				.beginTransaction()
				.replace(R.id.container,
						PlaceholderFragment.newInstance(position + 1)).commit();
	}

	/**
	 * The section number is ignored; the title always comes from the "label" extra of the starting
	 * intent.
	 */
	public void onSectionAttached(int number) {
		mTitle = getIntent().getStringExtra("label");
	}

	/**
	 * Centers the platform action bar title across the full screen width, then paints the bar with
	 * the subheader's gradient and colors the title with template color 2.
	 */
	public void restoreActionBar() {
		try{
			int id = 0; 
			if (android.os.Build.VERSION.SDK_INT >= 11)
			{
				// Looks up the framework's title view id by name; a result of 0 means it was not
				// found and centering is skipped.
				id =getResources().getIdentifier("action_bar_title", "id", "android");
			}
			if (id > 0) {
			TextView tv = (TextView)findViewById(id);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			LinearLayout.LayoutParams  txvPars = (LinearLayout.LayoutParams )tv.getLayoutParams();
			txvPars.gravity = Gravity.CENTER_HORIZONTAL;
			txvPars.width = metrics.widthPixels;
			tv.setLayoutParams(txvPars);
			tv.setGravity(Gravity.CENTER);
			}
		}catch(Exception e){
		e.printStackTrace();	
		}
		android.app.ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar
				.setBackgroundDrawable(new GridentHeaderBg(
						new int[] {
								Color.parseColor(templateData.get(0).get(0)),
								Color.parseColor(templateData.get(0).get(1)),
								Color.parseColor(templateData.get(0).get(1)) }, 0)
						.SetTransparency(10));
		//here title color set dynamically
		SpannableString s = new SpannableString(mTitle);
		s.setSpan(new ForegroundColorSpan(Color.parseColor(templateData.get(0).get(2))), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		actionBar.setTitle(s);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With the drawer closed, the bar is restyled and true is returned without calling super;
		// the menu items themselves come from onPrepareOptionsMenu.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared first so that inflating on every prepare does not add duplicate items.
		menu.clear();
		getMenuInflater().inflate(R.menu.testimonial_menu, menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		switch (item.getItemId()) {
		// Opens AddTestimonial, the same screen the right button opens.
		case R.id.menu_settings: {
			Intent intent = new Intent(this, AddTestimonial.class);
			startActivity(intent);
			break;
		}
		}
		return super.onOptionsItemSelected(item);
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
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			// Calls back into the host, so this fragment must be attached to a Testimonial; any
			// other host fails the cast.
			super.onAttach(activity);
			((Testimonial) activity)
					.onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
		}
	}
}
