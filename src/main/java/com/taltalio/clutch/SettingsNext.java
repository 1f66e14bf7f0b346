/*
 * Shows one HTML page in a WebView, either store information (about text or terms, picked by the
 * "index" extra) or a reward-level page (when the intent carries a "label" extra), styled with
 * colors and images from the first template row. onCreate sets up the drawer, header, title and
 * background, then starts AsyncData if a connection is present. In the background, parseInfo
 * always runs first and may rewrite the storeInformation table. After that, parseLevel fetches the
 * level page, or the table is read back into store_data. onPostExecute then chooses the HTML and
 * loads it, while the navigation drawer and PlaceholderFragment feed the action bar title through
 * callbacks.
 */
package com.taltalio.clutch;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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

public class SettingsNext  extends Activity implements View.OnClickListener,
		NavigationDrawerFragment.NavigationDrawerCallbacks {
	/**
	 * Used here only to show the no-connection dialog in onCreate; when it appears, no data is
	 * loaded.
	 */
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	DBAdapter dbAdapter;
	/**
	 * Read from the "index" extra: 0 selects the about-store title and the third column of the
	 * first store row, 1 selects terms and the second column.
	 */
	int index;
	TextView label;
	/**
	 * info_hit_date is the last saved update date, sent as "ldate" so the server can report
	 * whether store info changed; parseInfo stores a new one after inserting rows.
	 */
	String info_hit_date, fbUSERID;
	LinearLayout dashboard_top_container;
	RelativeLayout subheader;
	InfoHandler infoXMLHandler;
	NotificationHandler notiXMLHandler;
	ArrayList<InfoGetterSetter> infoList = null;
	Bundle extras;
	WebView webView1;
	String summary;
	ImageView imageView;
	CommonUtilities commonObj = new CommonUtilities();
	/**
	 * Only row 0 of templateData is read: columns 0 and 1 give the header gradient, 2 the title
	 * text color, 3 the solid background color and 9 the background image reference.
	 */
	public ArrayList<ArrayList<String>> templateData, store_data;
	/**
	 * Entries 0, 1 and 2 are posted as oId, emailAddress and password by parseInfo and parseLevel,
	 * so the list needs at least three items when no Facebook id is stored.
	 */
	ArrayList<String> parsingArray = new ArrayList<String>();
	/**
	 * A field initializer runs after the Activity constructor, so this holds the activity itself
	 * and serves as its Context.
	 */
	Context mContext = this;
	public MyApplication getApp() {
		return ((MyApplication) this.getApplication());
	}
	/**
	 * Copied from the static Login.tempId when the activity object is created, so later changes to
	 * that static do not reach this screen.
	 */
	public String tempId = Login.tempId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that the inflated views use it.
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.settings_next);
		imageView = (ImageView) findViewById(R.id.img_back_button);
		imageView.setOnClickListener(this);
		imageView.setVisibility(View.VISIBLE);
		dbAdapter = DBAdapter.getDBAdapterInstance(this);
		templateData = commonObj.getTemplateColorArray(this);
		isTab = getApp().isTablet(mContext);
		extras = getIntent().getExtras();
		try
		{
			subheader = (RelativeLayout) findViewById(R.id.subheader);
			subheader.setVisibility(View.GONE);
			mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
					.findFragmentById(R.id.navigation_drawer);
			mTitle = getTitle();
			DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mDrawerLayout);
			// With template "7", the drawer stays usable and the subheader stays hidden unless the
			// caller passed "class" = "HomeScreen". Any other case locks the drawer closed, shows
			// the subheader and goes full screen. The null check comes first because
			// getStringExtra returns null when the extra is absent.
			if(tempId.equalsIgnoreCase("7") && (getIntent().getStringExtra("class") == null || !getIntent().getStringExtra("class").equalsIgnoreCase("HomeScreen")))
			{}else
			{
				mDrawerLayout
				.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				subheader.setVisibility(View.VISIBLE);
				// Before API 16 full screen is requested through a window flag; from 16 on the
				// system UI flag is used and the action bar is hidden too.
				if (android.os.Build.VERSION.SDK_INT < 16) {
			        getWindow().setFlags(
			                WindowManager.LayoutParams.FLAG_FULLSCREEN,
			                WindowManager.LayoutParams.FLAG_FULLSCREEN);
			    } else if (android.os.Build.VERSION.SDK_INT >= 16) {
			        View decorView = getWindow().getDecorView();
			        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			        decorView.setSystemUiVisibility(uiOptions);
			        ActionBar actionBar = getActionBar();
			        actionBar.hide();
			    }
			}	
		}catch(Exception e)
		{
			// Any failure during drawer or header setup is only printed, and onCreate carries on
			// with the rest of the setup.
			System.out.println("Exception in ChangePassword"+e);
		}
		// Bundle.getInt returns 0 for a missing key, so without an "index" extra the screen
		// behaves as the about-store page.
		index = extras.getInt("index");
		System.out.println("value of index " + index);
		cd = new ConnectionDetector(this);
		label = (TextView) findViewById(R.id.label);
		// The gradient repeats the second color, e.g. columns {A, B} give stops A, B, B.
		subheader
				.setBackgroundDrawable(new GridentHeaderBg(new int[] {
						Color.parseColor(templateData.get(0).get(0)),
						Color.parseColor(templateData.get(0).get(1)),
						Color.parseColor(templateData.get(0).get(1)) }, 0)
						.SetTransparency(10));
		label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
		Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
		// Only tablets get the Dashboard button; on phones it keeps its layout visibility.
		if (isTab) {
			navigation_btn.setVisibility(View.VISIBLE);
			navigation_btn.setText("Dashboard");
			navigation_btn.setOnClickListener(this);
		}
		// A "label" extra takes priority over index; an index other than 0 or 1 leaves the label
		// text from the layout.
		if (extras.containsKey("label"))
			label.setText("My Level");
		else if (index == 0) {
			label.setText(R.string.about_store);
		} else if(index == 1) {
			label.setText(R.string.term_cond);
		}
		fbUSERID = commonObj.getFBUserId(this);
		parsingArray = commonObj.getParsingArray(this);
		info_hit_date = commonObj.getUrlHitDatesInfo(this, "info_hit_date");

		// initializing the top container
		dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);

		// setting background
		if (templateData.get(0).get(9) != null 
				&& !templateData.get(0).get(9).equals("")) {
			// A non-empty image reference becomes a tiled background for every template except "5"
			// and "6", which use the solid color from column 3 instead.
			if (!tempId.equals("5")
					&& !tempId.equals("6")
					&& !tempId.equals("6")) {
				String app_ICON = CommonUtilities.getImagePath(templateData.get(0)
						.get(9));
				Bitmap bitmap = BitmapFactory.decodeFile(app_ICON);
				BitmapDrawable background = new BitmapDrawable(bitmap);
				background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				dashboard_top_container.setBackgroundDrawable(background);
			} else {
				dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
			}
		} else {
			// With no image reference, templates "1" to "4" get a bundled drawable; any other id
			// keeps the layout's background.
			if (tempId.equals("1")) {
				dashboard_top_container.setBackgroundResource(R.drawable.bgtempone);
			} else if (tempId.equals("2")) {
				dashboard_top_container.setBackgroundResource(R.drawable.bg);
			} else if (tempId.equals("3")) {
				dashboard_top_container.setBackgroundResource(R.drawable.bgtempfive);
			} else if (tempId.equals("4")) {
				dashboard_top_container.setBackgroundResource(R.drawable.bgtempfour);
			}
		}

		// Offline, only the dialog is shown; AsyncData never starts, so the WebView stays empty.
		if (!cd.isConnectingToInternet()) {
			// Internet connection is not present
			// Ask user to connect to Internet
			alert.showAlertDialog(this, "Internet Connection Error",
					"Please connect to working Internet connection", false);
		} else {
			AsyncData mAsyncData = new AsyncData(this);
			mAsyncData.execute("");
		}
	}

	/**
	 * Runs the network and database work off the UI thread and then fills the WebView; it reads
	 * and writes the activity's fields (extras, store_data, summary) directly.
	 */
	class AsyncData extends AsyncTask<String, String, String> {
		/**
		 * Created when the task is constructed, which happens on the UI thread in onCreate.
		 */
		ProgressDialog mProgressDialog = new ProgressDialog(SettingsNext.this);
		private Activity context;
		public AsyncData(Activity context) {
			this.context = context;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(R.string.loading));
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("Inside Do Background");
			String result = null;
			parseInfo(parsingArray, info_hit_date);
			if(extras.containsKey("label"))
			{
				result = parseLevel(parsingArray);
			} else {
				//Select Query of Store Information
				try {
					// The database is created if needed, opened, queried and closed again within
					// this task; a failure leaves store_data unchanged, normally null.
					dbAdapter.createDataBase();
					dbAdapter.openDataBase();
					String qry = "select * from storeInformation";
					store_data = dbAdapter.selectRecordsFromDBList(qry,null);
					dbAdapter.close();
				} catch (Exception e) {
					System.out.println("Exception in Template Select Query" + e);
				}

			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// If the activity is finishing, the WebView update is skipped, along with the dismiss
			// call.
			if (!isFinishing()) {
				mProgressDialog.dismiss();
				webView1 = (WebView) findViewById(R.id.webView1);
				webView1.getSettings().setAllowFileAccess(true);
				webView1.getSettings().setJavaScriptEnabled(true);
				// Example: index 1 with one stored row loads column 1 of that row. With no rows,
				// an empty page is loaded. An index other than 0 or 1 leaves summary at its
				// previous value.
				if(extras.containsKey("label"))
				{
					summary = result;
				} 
				else if (store_data == null || store_data.isEmpty()) {
					summary = "";
				}
				else if (index == 0) {
					summary = store_data.get(0).get(2);
				} else if(index == 1) {
					summary = store_data.get(0).get(1);
				}
				// A null base URL loads the HTML as given, with no origin for relative links.
				webView1.loadDataWithBaseURL(null, summary, "text/html",
						"UTF-8", null);
			}
		}
	}

	// Escapes single quotes for use inside a SQL string literal
	private static String escapeSql(Object value) {
		// Doubling quotes lets text such as O'Neil be stored as 'O''Neil'; String.valueOf turns a
		// null value into the text "null".
		return String.valueOf(value).replace("'", "''");
	}

	// Fetching store information
	public void parseInfo(ArrayList<String> parsingData, String date) {
		// Posts an "info" request with the last update date, parses the XML reply with InfoHandler
		// and, when the handler reports status "1" with items, replaces every storeInformation
		// row. All failures are logged and swallowed, so the caller goes on to read whatever the
		// table holds.
		System.out.println("Inside Info Parsing Block");
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("https://appserver.example/xml.php?");
			// The 2 is only the starting capacity; four or five pairs are added below.
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

			// When the stored Facebook id is "0", the request identifies the user by email and
			// password from parsingArray instead of fbid.
			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "info"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
			} else {
				nameValuePair.add(new BasicNameValuePair("action", "info"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData
						.get(2)));
			}
			System.out.println("Post Info Data----" + nameValuePair.get(0));
			// Encoding POST data
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				// writing exception to log
				e.printStackTrace();
			}
			try {
				// Setup the request and execute it
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws an
				// HttpResponseException, a ClientProtocolException, for status codes of 300 or
				// above, which the catch below logs.
				String response = httpClient.execute(httpPost, responseHandler);
				Log.d("Http Response:", response.toString());

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp;

				sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();

				// Create the Handler to handle each of the XML tags.
				infoXMLHandler = new InfoHandler();
				xr.setContentHandler(infoXMLHandler);
				// here we need to get the response in string and the string
				// should be convered to stream before passing it to the handler
				xr.parse(new InputSource(new StringReader(response)));
				infoList = infoXMLHandler.getItemsList();
				// The status is a static field on InfoHandler, so it is read after parse has
				// filled it.
				String infoUpdateStatus = InfoHandler.infoUpdateStatus;
				System.out.println("Info Update Status---" + infoUpdateStatus);
				// Old rows are deleted only when there is both a non-empty item list and status
				// "1"; otherwise the existing table is kept as it is.
				if (infoList != null && infoList.size() != 0) {
					if (infoUpdateStatus.equalsIgnoreCase("1")) {
						dbAdapter.createDataBase();
						// finally opening the database
						dbAdapter.openDataBase();
						// before inserting all the data in to the database
						// first deleting all the old
						String del_qry = "delete from storeInformation";
						dbAdapter.selectRecordsFromDBList(del_qry,null);
						System.out.println("Delete from Store Notification");

						// The date is saved after each insert, so with two items the preference
						// ends up holding the second item's date.
						for (InfoGetterSetter obj : infoList) {
							try {
								// Insert each infoList object to info table
								System.out.println("Inside Info Insert Block");
								String info_insert = "insert into storeInformation(website,storeTerms,storeDetail) "
										+ "values ('"
										+ escapeSql(obj.getwebsite())
										+ "','"
										+ escapeSql(obj.getterms())
										+ "','"
										+ escapeSql(obj.getinfo())
										+ "')";
								System.out.println("Info Insert Query-"
										+ info_insert);
								dbAdapter.selectRecordsFromDBList(info_insert,null);

								// saving the date to the preferences
								commonObj.saveUrlHitDatesInfo(this,
										"info_hit_date", obj.getDateTime());
							} catch (Exception e) {
								System.out.println("Exception In Info Insertion-"
										+ e);
							}
						}// end of for loop
						dbAdapter.close();
					}
				} else {
					System.out.println("Notification has no updates");
				}

			} catch (ClientProtocolException e) {
				// writing exception to log
				e.printStackTrace();
			} catch (IOException e) {
				// writing exception to log
				e.printStackTrace();
			}
		} catch (Exception e) {
			// Catches failures outside the inner blocks, such as a null fbUSERID, too few
			// parsingData entries or a parser setup error.
			Log.e("log_tag", "Error in http connection " + e.toString());
		}// end try-catch
	}

	/**
	 * Sends a "rewardLevel" request built like parseInfo's, but without a date, and returns the
	 * raw response body, which AsyncData loads as HTML. Any failure returns the empty string.
	 */
	public String parseLevel(ArrayList<String> parsingData) {
		String response = "";
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("https://appserver.example/xml.php?");
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "rewardLevel"));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
			} else {
				nameValuePair.add(new BasicNameValuePair("action", "rewardLevel"));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData
						.get(2)));
			}
			System.out.println("Post Info Data----" + nameValuePair.get(0));
			// Encoding POST data
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				// writing exception to log
				e.printStackTrace();
			}
			try {
				// Setup the request and execute it
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				response = httpClient.execute(httpPost, responseHandler);
				Log.d("Http Response:", response.toString());

			} catch (ClientProtocolException e) {
				// writing exception to log
				e.printStackTrace();
			} catch (IOException e) {
				// writing exception to log
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		}// end try-catch
		return response;
		}

	@Override
	public void onClick(View v) {
		// The Dashboard is started with CLEAR_TOP, which removes the activities above an existing
		// Dashboard instance, and NO_HISTORY, which keeps the new one off the back stack once the
		// user leaves it.
		if (v.getId() == R.id.navigation_btn) {
			Intent intent = new Intent(this,Dashboard.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			
			startActivity(intent);
		} else if (v.getId() == R.id.img_back_button) {
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// On tablets the back key is consumed and ignored; on phones it goes to onBackPressed.
		// Either way true is returned, so back is never passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTab) {
				System.out.println("Dnt Go Back from Settings");	
			}
			else {
				this.onBackPressed();
			}
			
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/** Whether or not this is a tablet device. */
	boolean isTab;

	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;

	/**
	 * Each drawer selection replaces the container with a PlaceholderFragment numbered from 1,
	 * e.g. position 0 gives section 1.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager
				.beginTransaction()
				.replace(R.id.container,
						PlaceholderFragment.newInstance(position + 1)).commit();
	}

	/**
	 * The section number is ignored; the title always comes from the "label" extra.
	 */
	public void onSectionAttached(int number) {
		mTitle = getIntent().getStringExtra("label");
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The title is styled only while the drawer is closed, and returning true then keeps the
		// superclass from building a menu.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	public void restoreActionBar() {
		try {
		int actionBarTitleId = 0;
		// The platform title view is looked up by its resource name; getIdentifier returns 0 when
		// it is absent, which skips the centering.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			actionBarTitleId = getResources().getIdentifier(
					"action_bar_title", "id", "android");
		}

		if (actionBarTitleId > 0) {
			TextView title = (TextView) findViewById(actionBarTitleId);

			DisplayMetrics displaymetrics = getResources()
					.getDisplayMetrics();
			// This cast assumes the title view sits in a LinearLayout; the surrounding catch keeps
			// a failure here from stopping the color setup below.
			LinearLayout.LayoutParams txvPars = (LinearLayout.LayoutParams) title
					.getLayoutParams();
			txvPars.gravity = Gravity.CENTER_HORIZONTAL;
			txvPars.width = displaymetrics.widthPixels;
			title.setLayoutParams(txvPars);
			title.setGravity(Gravity.CENTER);

		}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		ActionBar actionBar = getActionBar();

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);

		// Uses the same gradient and transparency as the subheader, so the action bar matches it.
		actionBar.setBackgroundDrawable(new GridentHeaderBg(new int[] {
				Color.parseColor(templateData.get(0).get(0)),
				Color.parseColor(templateData.get(0).get(1)),
				Color.parseColor(templateData.get(0).get(1)) }, 0)
				.SetTransparency(10));
		// The span runs over the whole string, including the appended space.
		SpannableString s = new SpannableString(mTitle + " ");
		s.setSpan(
				new ForegroundColorSpan(Color.parseColor(templateData.get(0)
						.get(2))), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(s);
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
			// The section number travels in the arguments bundle so that onAttach can read it.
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
			// attachToRoot is false because the fragment manager adds the view to the container
			// itself.
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			// Assumes the host is a SettingsNext and that arguments were set, as newInstance does;
			// the attach callback updates the title that restoreActionBar uses.
			super.onAttach(activity);
			((SettingsNext) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}

}
