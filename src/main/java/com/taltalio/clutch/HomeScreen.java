/*
 * Builds the app's home screen: an activity with a navigation drawer and a list of feature tiles.
 * The tiles come from a local database table that is refreshed from a remote XML service each time
 * the activity is created. onCreate reads the template id, the saved credentials and the three
 * last-hit dates, then starts HomeTask. Its background step runs the home, notification and deal
 * requests in that order; each posts form fields, parses the XML with a SAX handler and writes the
 * result into SQLite as delete-then-insert statements, after which the home rows and unread counts
 * are read back. onPostExecute turns the rows into maps with loadList, binds them to the list and
 * routes each tap by the mapped name to another activity, while the action bar is rebuilt with
 * template colours and the outlet logo when the options menu is created with the drawer closed.
 */
package com.taltalio.clutch;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taltalio.clutch.helper.HomeScreenAdapter;
import com.taltalio.clutch.helper.HomeScreenGetterSetter;
import com.taltalio.clutch.helper.HomeScreenHandler;
import com.taltalio.clutch.lochelper.GridentHeaderBg;
import com.taltalio.clutch.scratchimage.ScratchImageActivity;
import com.taltalio.clutch.spinwheel.SpinWheelActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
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

public class HomeScreen extends Activity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	/*
	 * Keys used in Hashmap
	 */
	public static final String KEY_NAME = "KEY_NAME";
	/**
	 * These keys, with KEY_NAME above, name the fields of each map built by loadList; the maps are
	 * handed to HomeScreenAdapter and read back by the click listener, so a renamed key must match
	 * in both places. KEY_CLASS holds a fully qualified activity name, and KEY_XTRA is filled only
	 * for gallery rows.
	 */
	public static final String KEY_LABEL = "KEY_LABEL";
	public static final String KEY_IMAGE = "KEY_IMAGE";
	public static final String KEY_CLASS = "KEY_CLASS";
	public static final String KEY_XTRA = "KEY_XTRA";
	/**
	 * Static and shared by every instance; onPostExecute sets it to the xtra column of the first
	 * home row, and each click overwrites it with the tapped row's xtra before the Website branch
	 * parses it as a URI.
	 */
	public static String webURL;
	/**
	 * Unread counts kept as strings and written from the background thread after the sync; each
	 * keeps its previous value, null before the first sync, when its count query throws.
	 */
	public static String sDealCount, notiCount;
	/**
	 * Package name captured in onCreate; loadList prefixes it to activity names and the click
	 * listener passes it to setClassName, so it must be set before HomeTask runs.
	 */
	public String packegename;
	/**
	 * Last server update stamps for the three feeds, loaded through CommonUtilities in onCreate
	 * and sent as the ldate field of the matching request.
	 */
	public String noti_hit_date;
	public String deal_hit_date;
	public String home_hit_date;
	ArrayList<ArrayList<String>> noti_data;
	private ArrayList<ArrayList<String>> temp_data;
	/**
	 * Holds the xtra column of every home row in taborder, so index i here pairs with row i of
	 * home_data and list position i.
	 */
	public ArrayList<ArrayList<String>> store_data = new ArrayList<ArrayList<String>>();
	public ArrayList<ArrayList<String>> sDeal_data;
	DBAdapter dbAdapter;
	NotificationHandler notiXMLHandler;
	DealHandler dealXMLHandler;
	ArrayList<NotificationGetterSetter> notiList;
	String labelhome;

	/**
	 * Template id from column 2 of the first dnm_outlet_template row; loadList sends Gallery taps
	 * to TemplateFour when it equals "4".
	 */
	public static String tempId;

	public ListView listView;

	public HomeScreenHandler homehandler;

	/**
	 * Compared with "0" in each request builder: any other value is sent as fbid, while "0" makes
	 * the request send the saved email and password instead.
	 */
	private String fbUSERID;
	/**
	 * Index 0 is the outlet id sent as oId, index 1 the email address and index 2 the password, as
	 * the three request builders read them.
	 */
	private ArrayList<String> parsingArray;
	ArrayList<String> navList = new ArrayList<String>();
	ArrayList<HashMap<String, String>> tempDashList = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> tempDash = new HashMap<String, String>();
	/**
	 * Copied from CommonUtilities.outletId when the activity object is built and stored as outId
	 * on each inserted notification and deal row; later changes to the static field are not seen
	 * here.
	 */
	private String oId = CommonUtilities.outletId;
	ArrayList<HomeScreenGetterSetter> homeListData = null;
	ArrayList<DealGetterSetter> dealList = null; 
	/**
	 * Endpoint for all three POST requests; only the action field and its companions distinguish
	 * the home, notification and deal requests.
	 */
	String tempURL = "https://backend.example/xml.php?";
	/**
	 * Image folder on external storage; download writes each file into it under the given name.
	 */
	File direct = new File(
			Environment.getExternalStorageDirectory() + "/"
					+ Constants.appImageDirName);

	/**
	 * Rows of cName, ImageName, title, xtra and imageUrl (indexes 0 to 4) in taborder, filled by
	 * the background step and read by loadList and the click listener.
	 */
	ArrayList<ArrayList<String>> home_data = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> dashBoard_data = new ArrayList<ArrayList<String>>();
	CommonUtilities commonObj = new CommonUtilities();
	/**
	 * Row 0 supplies the action bar gradient in restoreActionBar: column 0 for the first colour
	 * stop and column 1 for the other two.
	 */
	public ArrayList<ArrayList<String>> templateData = new ArrayList<ArrayList<String>>();
	/*
	 * Adapter for Home Screen List
	 */
	public HomeScreenAdapter adapter = null;

	/**
	 * Casts the application object, so the manifest must declare MyApplication as the application
	 * class or this throws ClassCastException.
	 */
	public MyApplication getApp() {
		return (MyApplication) getApplication();
	}

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title.
	 */
	private CharSequence mTitle;

	/**
	 * Wires the drawer, caches the template id and the request inputs, then starts HomeTask. The
	 * order matters because the background step reads fbUSERID, parsingArray and the hit dates,
	 * and loadList reads tempId and packegename. Everything sits in one try, so any failure, such
	 * as an empty template table, prints the trace and leaves the list empty with no sync started.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen);

		try {
			mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
					.findFragmentById(R.id.navigation_drawer);
			mTitle = getTitle();

			// Set up the drawer.
			DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			// setUp needs the drawer fragment found by id in the inflated layout; if it is absent,
			// the resulting NullPointerException ends onCreate in the catch below.
			mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
					mDrawerLayout);
			packegename = HomeScreen.this.getPackageName();
			dbAdapter = DBAdapter.getDBAdapterInstance(this);

			dbAdapter = DBAdapter.getDBAdapterInstance(this);
			dbAdapter.createDataBase();
			dbAdapter.openDataBase();
			String sel_template = "select * from dnm_outlet_template";
			temp_data = dbAdapter.selectRecordsFromDBList(sel_template, null);

			// Throws IndexOutOfBoundsException when the template table has no rows, which the
			// outer catch turns into a skipped sync.
			tempId = temp_data.get(0).get(2);
			dbAdapter.close();


			templateData = commonObj.getTemplateColorArray(this);

			listView = (ListView) findViewById(R.id.homescreen_list);
			// fbUSERID and parsingArray are read once here and reused by all three requests in the
			// background step.
			fbUSERID = commonObj.getFBUserId(HomeScreen.this);
			parsingArray = commonObj.getParsingArray(HomeScreen.this);

			/* Home Screen parsing */
			home_hit_date = commonObj.getUrlHitDatesInfo(this, "home_hit_date");

			noti_hit_date = commonObj.getUrlHitDatesInfo(this,
					"noti_hit_date");

			deal_hit_date = commonObj.getUrlHitDatesInfo(this,
					"deal_hit_date");

			// Runs the sync and the list setup off the main thread; the string argument is passed
			// on to doInBackground.
			new HomeTask(HomeScreen.this).execute("homeScreen");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*********************** Home Screen Data Parsing ********************************/

	protected void parseHomeScreenData(String home_hit_date) {
		// Refreshes homeScreenTable from the server. With an fbid, the request sends ldate "0"
		// instead of the saved stamp; otherwise it sends the stamp together with the saved
		// credentials. When the reply's status is "1", each item is applied in turn, and the new
		// stamp is stored only after that update, so a failed or unchanged sync keeps the old
		// stamp.
		try {
			// http post
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(tempURL);

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action",
						"homeScreen"));
				nameValuePair.add(new BasicNameValuePair("ldate", "0"));
				nameValuePair.add(new BasicNameValuePair("oId", parsingArray
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
				nameValuePair.add(new BasicNameValuePair("feat",
						"combinedinfoscratchparameter spin"));

			} else {
				nameValuePair.add(new BasicNameValuePair("action",
						"homeScreen"));
				nameValuePair
						.add(new BasicNameValuePair("ldate", home_hit_date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingArray
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						parsingArray.get(1)));
				nameValuePair.add(new BasicNameValuePair("password",
						parsingArray.get(2)));
				nameValuePair.add(new BasicNameValuePair("feat",
						"combinedinfoscratchparameter spin"));

			}
			// Only action, ldate and oId are logged, never the credentials
			System.out.println("Post home Data----" + nameValuePair.subList(0, 3));
			try {
				// Url Encoding the POST parameters
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				String responseBody;
				// Making HTTP Request
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws
				// HttpResponseException, a ClientProtocolException, for status codes of 300 and
				// above, so such replies skip parsing and leave the table untouched.
				responseBody = httpClient.execute(httpPost,
						responseHandler);

				/* Home Data Parsing By XML */
				XMLReader xr = null;
				// A fresh handler for each request collects the items; a malformed body throws a
				// SAX exception, which falls to the outer catch.
				xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				homehandler = new HomeScreenHandler();
				xr.setContentHandler(homehandler);
				xr.parse(new InputSource(new StringReader(responseBody)));

				homeListData = homehandler.gethomeList();
				Log.d("homeListData","homeListData"+homeListData.size());
				System.out.println("Home screen data" + homeListData);
				// Status and stamp are read from static fields that the handler fills during
				// parse, so they are only meaningful after xr.parse returns.
				String homeupdateStatus = HomeScreenHandler.homeStatus;
				String HomeUpdateDateTime = HomeScreenHandler.homeupdateDate;

				if (homeListData != null && homeListData.size() != 0) {
					dbAdapter.createDataBase();
					dbAdapter.openDataBase();

					// Only a reply whose status is "1" changes the table; any other status leaves
					// the rows and the stored stamp as they were.
					if (homeupdateStatus.equalsIgnoreCase("1")) {
						for (HomeScreenGetterSetter obj : homeListData) {
							try {
								// A deleteStatus of "1" removes the row; any other value deletes
								// and then inserts by homescreen_Id, so a repeated id ends as one
								// row holding the last item's fields. Each item has its own try,
								// so one bad item is printed and the loop goes on.
								if (obj.getDeleteStatus().equalsIgnoreCase("1")) {
									String qry_del = "delete from homeScreenTable where homescreen_Id="
											+ sqlText(obj.getHomeId());
									dbAdapter.selectRecordsFromDBList(qry_del,
											null);
									System.out
											.println("Home Delete Query----"
													+ qry_del);
								} else {

									String qry_del = "delete from homeScreenTable where homescreen_Id="
											+ sqlText(obj.getHomeId());
									dbAdapter.selectRecordsFromDBList(qry_del,
											null);

									String qry_insert_home = "insert into homeScreenTable(homescreen_id,imageUrl,imageName,cName,title,xtra,taborder,deleteStatus) values ("
											+ sqlText(obj.getHomeId())
											+ ","
											+ sqlText(obj.getImageUrl())
											+ ","
											+ sqlText(obj.getImageName())
											+ ","
											+ sqlText(obj.getCName())
											+ ","
											+ sqlText(obj.getTitle())
											+ ","
											+ sqlText(obj.getXtra())
											+ ","
											+ sqlText(obj.getTabOrder())
											+ ","
											+ sqlText(obj.getDeleteStatus())
											+ ")";
									System.out
											.println("Home Insert Query----"
													+ qry_insert_home);
									dbAdapter.selectRecordsFromDBList(
											qry_insert_home, null);
								}

							} catch (Exception e) {
								System.out
										.println("Exception In map Insertion-"
												+ e);
							}
						}
						// Closed after the whole batch; the new stamp then goes through
						// saveUrlHitDatesInfo and becomes the ldate of the next credential-based
						// request.
						dbAdapter.close();
						/* Home hit date and time set */
						commonObj.saveUrlHitDatesInfo(HomeScreen.this,
								"home_hit_date", HomeUpdateDateTime);
					}
				}
				Log.w("Home Tag Parsing Done", "HomeScreen");
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Drives one sync cycle: a spinner on the main thread, the three network refreshes and local
	 * reads in the background, then list binding back on the main thread. Results pass through the
	 * outer activity's fields rather than the return value, which is null.
	 */
	public class HomeTask extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog;

		Activity context;

		/**
		 * The dialog is built here, on the thread that creates the task, so onPreExecute only
		 * styles and shows it.
		 */
		public HomeTask(Activity context) {
			mProgressDialog = new ProgressDialog(HomeScreen.this);

			this.context = context;
		}

		//show progress dialog
		@Override
		public void onPreExecute() {
			super.onPreExecute();

			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(R.string.wait));
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			// These run one after another on the same worker thread in this order, each opening
			// and closing the shared dbAdapter itself and catching its own errors, so the reads
			// below run even when a request fails.
			parseHomeScreenData(home_hit_date);
			parseNotification(noti_hit_date);
			parseSpecialDeals(deal_hit_date);

			try {
				dbAdapter.createDataBase();
				dbAdapter.openDataBase();

				// Ordered by taborder so list positions follow the server's tab order; the column
				// order here fixes the indexes loadList and the click listener use.
				String sel_home = "select cName,ImageName,title,xtra,imageUrl from homeScreenTable ORDER BY taborder";
				
				home_data = dbAdapter.selectRecordsFromDBList(sel_home, null);
				
				System.out.println("homeScreen selection Data data---"
						+ loadList(home_data));
				// Same table and ordering as home_data, read separately so row i of store_data
				// holds the xtra of list position i.
				String sel_store = "select xtra from homeScreenTable ORDER BY taborder";
				store_data = dbAdapter.selectRecordsFromDBList(sel_store, null);

				System.out.println("store_data----------: " + store_data);

				// count noti
				String sel_notiCount = "SELECT count(*) FROM notification left join ReadNotification on notification.nId=ReadNotification.p_id where p_id is null";
				// Counts notifications with no matching ReadNotification row, since the left join
				// leaves p_id null for those; with 5 notifications of which 2 have read rows, the
				// count is 3.
				noti_data = dbAdapter.selectRecordsFromDBList(sel_notiCount,
						null);
				if (!noti_data.get(0).get(0).equalsIgnoreCase("0")
						|| !noti_data.get(0).get(0).equalsIgnoreCase("null")) {
					notiCount = noti_data.get(0).get(0);
				}

				// count deal
				String sel_qry = "SELECT count(*) FROM special_deal left join ReadDeal on special_deal.sId=ReadDeal.p_id where p_id is null";
				// Same unread pattern for deals, counting special_deal rows without a ReadDeal
				// match.
				sDeal_data = dbAdapter.selectRecordsFromDBList(sel_qry, null);
				if (!sDeal_data.get(0).get(0).equalsIgnoreCase("0")
						|| !sDeal_data.get(0).get(0).equalsIgnoreCase("null")) {
					sDealCount = sDeal_data.get(0).get(0);
				}
				dbAdapter.close();

			} catch (Exception e) {
				System.out.println("Exception in Select HomeScreen Data--" + e);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String unused) {

			// Skips dismissing the dialog and binding the list when the activity is already
			// finishing.
			if (!isFinishing()) {
				mProgressDialog.dismiss();

				// Guards the empty-table case; with no rows, webURL keeps its previous value.
				if (store_data.size() > 0) {
					webURL = store_data.get(0).get(0);
					Log.d("store_data", "store_data" + store_data.get(0).get(0));
				}
				
				System.out.println("Inside onPostExecute--" + home_data);
				
				// loadList builds a fresh list of maps on each call; the listener below rebuilds
				// it on each tap and takes the entry at the tapped position.
				adapter = new HomeScreenAdapter(HomeScreen.this,
						loadList(home_data));
				listView.setAdapter(adapter);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						HashMap<String, String> tempHome = new HashMap<String, String>();
						tempHome = loadList(home_data).get(position);
						System.out.println("KEY_NAME----------: "+tempHome.get(KEY_NAME));
						
						Log.d("KEY_NAME----------: ","********"+tempHome.get(KEY_NAME));
						// Relies on store_data and home_data having the same row order, both being
						// read from homeScreenTable by taborder.
						webURL = store_data.get(position).get(0);
						System.out.println("webURL----------: "+webURL);
						// Branches on the mapped name, ignoring case; loadList renamed Website
						// rows to "WebURL", and their empty KEY_CLASS is never used in this
						// branch.
						if (tempHome.get(KEY_NAME).equalsIgnoreCase("WebURL")) {
							/*
							 * Web URL
							 */
							Uri uri = Uri.parse(webURL);
							Log.d("website url : ", "website url"
									+ uri);
							if (uri != null)
								CommonUtilities.URI = uri;
							// WebbrowserActivity gets no extras; the address reaches it only
							// through CommonUtilities.URI, set above.
							Intent webIntent = new Intent(HomeScreen.this,
									WebbrowserActivity.class);
							startActivity(webIntent);

						} else if (tempHome.get(KEY_NAME).equalsIgnoreCase(
								"Notification")
								|| tempHome.get(KEY_NAME).equalsIgnoreCase(
										"Deals")) {
							/*
							 *Notification
							 */
							Intent i = new Intent();
							// Notification and Deals targets get the class extra "homescreen" in
							// lower case, unlike the "HomeScreen" used by the gallery and default
							// branches.
							i.putExtra("class", "homescreen");
							i.putExtra("label", tempHome.get(KEY_LABEL));
							i.setClassName(packegename, tempHome.get(KEY_CLASS));
							Log.d("HomeScreen", "ClassName"+ tempHome.get(KEY_CLASS));
							startActivity(i);
							
						} else if (tempHome.get(KEY_NAME).equalsIgnoreCase(
								"Gallery")) {
							/*
							 * Photo Gallery
							 */
							Intent i = new Intent();
							i.putExtra("class", "HomeScreen");
							i.setClassName(packegename, tempHome.get(KEY_CLASS));
							Log.d("HomeScreen", "ClassName"+ tempHome.get(KEY_CLASS));
							i.putExtra("label", tempHome.get(KEY_LABEL));
							i.putExtra("xtra", tempHome.get(KEY_XTRA));
							startActivity(i);
							
						} else if (tempHome.get(KEY_NAME).equalsIgnoreCase(
								"Information Tab")) {
							
							/*
							 * Information Tab
							 */
							Intent i1 = new Intent();
							i1.putExtra("class", "Information");
							i1.setClassName(packegename, tempHome.get(KEY_CLASS));
							Log.d("HomeScreen", "ClassName"+ tempHome.get(KEY_CLASS));
							i1.putExtra("label", tempHome.get(KEY_LABEL));

							// Column 3 of the raw row is xtra, read from home_data rather than
							// from the map, because loadList stores KEY_XTRA only for gallery
							// rows.
							String xid = home_data.get(position).get(3);

							i1.putExtra("xtra", xid);

							Log.d("xtra_id***", "ClassName" + tempHome.get(KEY_XTRA)+ "***********" + xid);
							startActivity(i1);
							
						} else if (tempHome.get(KEY_NAME).equalsIgnoreCase(
								"Scratch Card")) {
							
							// Scratch Card and Spin to Win start their activities by class
							// literal, so the KEY_CLASS strings loadList stores for them are only
							// logged here.
							Intent i1 = new Intent(HomeScreen.this,ScratchImageActivity.class);
							i1.putExtra("class", "ScratchImageActivity");
							Log.d("HomeScreen", "ClassName"+ tempHome.get(KEY_CLASS));
							i1.putExtra("label", tempHome.get(KEY_LABEL));

							String xid = home_data.get(position).get(3);

							i1.putExtra("xtra", xid);

							System.out.println("xtra_id***" + xid);
							startActivity(i1);
							
						} else if (tempHome.get(KEY_NAME).equalsIgnoreCase(
								"Spin to Win")) {
							
							/*
							 * Spin to win start
							 */
							Intent i1 = new Intent(HomeScreen.this,SpinWheelActivity.class);
							i1.putExtra("class", "SpinWheelActivity");
							Log.d("HomeScreen", "ClassName"+ tempHome.get(KEY_CLASS));
							i1.putExtra("label", tempHome.get(KEY_LABEL));

							String xid = home_data.get(position).get(3);

							i1.putExtra("xtra", xid);

							System.out.println("xtra_id***" + xid);
							startActivity(i1);
							
							/*
							 * Spin to win End
							 */
						} else {
							
							// Every other name starts the activity named by KEY_CLASS inside this
							// package, passing its label.
							Intent i = new Intent();
							i.putExtra("class", "HomeScreen");
							i.setClassName(packegename, tempHome.get(KEY_CLASS));
							Log.d("HomeScreen", "ClassName"+ tempHome.get(KEY_CLASS));
							i.putExtra("label", tempHome.get(KEY_LABEL));
							startActivity(i);
						}
					}

				});

			}
		}

	}

	/*********** Download Images if not downloaded ***********/
	public void download(String url, String imgName) {
		// Streams the resource at url into a file named imgName under direct. The finally block
		// closes both streams once the copy begins, and any failure, such as a bad URL or a
		// missing folder, is printed and swallowed.
		try {

			URL u = new URL(url);
			InputStream is = u.openStream();
			OutputStream os = new FileOutputStream(new File(direct, imgName));
			try {
				byte[] buffer = new byte[1024];
				int r = -1;
				// read returns -1 at the end of the stream, which ends the loop; each pass writes
				// only the r bytes actually read into the 1024-byte buffer.
				while ((r = is.read(buffer, 0, buffer.length)) >= 0) {
					os.write(buffer, 0, r);
				}
			} finally {
				os.close();
				is.close();
			}
		} catch (Exception e) {
			System.out.println("Execption in e Saving Image-" + e);
		}

	}

	// Notification //
	public void parseNotification(String date) {
		// Refreshes the notification table. Both branches send the saved stamp as ldate, with fbid
		// or credentials chosen as in the home request, and the reply's stamp is saved as soon as
		// parsing succeeds, whether or not any rows change.
		try {

			// http post
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(tempURL);

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action",
						"notification"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingArray
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));

			} else {
				nameValuePair.add(new BasicNameValuePair("action",
						"notification"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingArray
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						parsingArray.get(1)));
				nameValuePair.add(new BasicNameValuePair("password",
						parsingArray.get(2)));
			}
			try {
				// Url Encoding the POST parameters
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				String responseBody;
				// Making HTTP Request
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				responseBody = httpClient.execute(httpPost,
						responseHandler);
				Log.d("Http Response:", responseBody.toString());
				// // created a new instance of the SAXParserFactory
				SAXParserFactory spf = SAXParserFactory.newInstance();

				// now use the factory to create an instance of SAXParser
				SAXParser sp = spf.newSAXParser();

				// create an XMLReader from the SAXParser
				XMLReader xr = sp.getXMLReader();

				notiXMLHandler = new NotificationHandler();

				// pass the reference of my custom handler to the
				// XMLReader
				xr.setContentHandler(notiXMLHandler);

				xr.parse(new InputSource(new StringReader(responseBody)));

				// The item list, status and stamp are read after parse, with the status and stamp
				// coming from static handler fields.
				notiList = notiXMLHandler.getItemsList();
				String notiUpdateStatus = NotificationHandler.notiUpdateStatus;
				String notiUpdateDate = NotificationHandler.notiUpdatedDate;
				commonObj.saveUrlHitDatesInfo(HomeScreen.this,
						"noti_hit_date", notiUpdateDate);
				if (notiList != null && notiList.size() != 0) {
					// Unlike home and deal items, every notification is deleted by nId and
					// reinserted; its status goes into the status column rather than acting as a
					// delete flag.
					if (NotificationHandler.notiUpdateStatus
							.equalsIgnoreCase("1")) {
						for (NotificationGetterSetter obj : notiList) {
							try {
								// The database is opened and closed around each item instead of
								// once for the batch.
								dbAdapter.createDataBase();
								dbAdapter.openDataBase();

								String del_qry = "delete from notification where nId="
										+ sqlText(obj.getNotId());
								dbAdapter.selectRecordsFromDBList(del_qry, null);

								String noti_insert = "insert into notification (status,nId,outId,notificationName,shortDescription,description,startDate,endDate) values ("
										+ sqlText(obj.getNotificationstatus())
										+ ","
										+ sqlText(obj.getNotId())
										+ ","
										+ sqlText(oId)
										+ ","
										+ sqlText(obj.getNotName())
										+ ","
										+ sqlText(obj.getShortDescription())
										+ ","
										+ sqlText(obj.getDescription())
										+ ","
										+ sqlText(obj.getStartDate())
										+ ","
										+ sqlText(obj.getExpireDate())
										+ ")";
								dbAdapter.selectRecordsFromDBList(noti_insert,
										null);

								dbAdapter.close();
							} catch (Exception e) {
								System.out
										.println("Exception In Info Insertion-"
												+ e);
							}
						}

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

	public void parseSpecialDeals(String date) {
		// Refreshes special_deal in the same way as the notification request: it saves the reply's
		// stamp first, then applies the items when the status is "1".
		try {

			// http post
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(tempURL);

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "deal"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingArray
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));

			} else {
				nameValuePair.add(new BasicNameValuePair("action", "deal"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingArray
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						parsingArray.get(1)));
				nameValuePair.add(new BasicNameValuePair("password",
						parsingArray.get(2)));
			}
			try {
				// Url Encoding the POST parameters
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				String responseBody;
				// Making HTTP Request
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				responseBody = httpClient.execute(httpPost,
						responseHandler);
				Log.d("Http Response:", responseBody.toString());
				// // created a new instance of the SAXParserFactory
				SAXParserFactory spf = SAXParserFactory.newInstance();

				// now use the factory to create an instance of SAXParser
				SAXParser sp = spf.newSAXParser();

				// create an XMLReader from the SAXParser
				XMLReader xr = sp.getXMLReader();

				dealXMLHandler = new DealHandler();

				// pass the reference of my custom handler to the
				// XMLReader
				xr.setContentHandler(dealXMLHandler);

				xr.parse(new InputSource(new StringReader(responseBody)));

				dealList = dealXMLHandler.getItemsList();
				String dealUpdateStatus = DealHandler.dealUpdateStatus;
				String dealUpdateDateTime = DealHandler.dealUpdateDateTime;
				commonObj.saveUrlHitDatesInfo(HomeScreen.this,
						"deal_hit_date", dealUpdateDateTime);
				if (dealList != null && dealList.size() != 0) {

					if (DealHandler.dealUpdateStatus.equalsIgnoreCase("1")) {
						dbAdapter.createDataBase();
						dbAdapter.openDataBase();
						for (DealGetterSetter obj : dealList) {
							try { 
								// A deal status of "1" only deletes the row by sId; any other
								// status deletes and reinserts it with the current oId, so
								// duplicates in one reply end as the last copy.
								if (obj.getDealstatus().equalsIgnoreCase("1")) {

									String delqry = "delete from special_deal where sId="
											+ sqlText(obj.getDealId());
									dbAdapter.selectRecordsFromDBList(delqry,
											null);
								} else {
									String delqry = "delete from special_deal where sId="
											+ sqlText(obj.getDealId());
									dbAdapter.selectRecordsFromDBList(delqry,
											null);

									String qry = "insert into special_deal (imageUrl,imageName,sId,sName,sShortDescription,sDescription,sStartDate,sEndDate,outId) values("
											+ sqlText(obj.getDealImageUrl())
											+ ","
											+ sqlText(obj.getDealImageName())
											+ ","
											+ sqlText(obj.getDealId())
											+ ","
											+ sqlText(obj.getName())
											+ ","
											+ sqlText(obj.getShortDescription())
											+ ","
											+ sqlText(obj.getDescription())
											+ ","
											+ sqlText(obj.getStartDate())
											+ ","
											+ sqlText(obj.getExpireDate())
											+ ","
											+ sqlText(oId) + ")";
									dbAdapter.selectRecordsFromDBList(qry, null);
								}

							} catch (Exception e) {
								System.out
										.println("Exception In Deal Insertion-"
												+ e);
							}
						}
						dbAdapter.close();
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

	/**
	 * Turns any value into a quoted SQL literal for the statements above: String.valueOf maps null
	 * to the text null, and DatabaseUtils.sqlEscapeString wraps the result in single quotes and
	 * doubles any inside, so O'Neil becomes 'O''Neil'.
	 */
	private static String sqlText(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Converts each raw home row into a map by matching column 0 (cName), ignoring case, against a
	 * fixed set of feature names; it copies the name, title (column 2) and image URL (column 4)
	 * and chooses an activity class name. A name that matches none still adds an empty map at the
	 * same index, so list positions stay paired with home_data and store_data.
	 */
	public ArrayList<HashMap<String, String>> loadList(
			ArrayList<ArrayList<String>> data) {
		ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < data.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();

			if (data.get(i).get(0).equalsIgnoreCase("Points")) {

				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".MyDenimDoller");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Reedem")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".MyRedeem");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Reward Level")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".SettingsNext");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Submit Receipt")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".ReceiptSubmit");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Profile")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".Profile");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Notification")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".NotificationListing");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Deals")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".SpecialDeals");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Gallery")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_XTRA, data.get(i).get(3));
				// tempId is set in onCreate before the task starts; template "4" swaps the gallery
				// screen for TemplateFour.
				if (tempId.equals("4")) {

					map.put(KEY_CLASS, packegename
							+ ".TemplateFour");
				} else {
					map.put(KEY_CLASS, packegename
							+ ".PhotoGallery");
				}
			} else if (data.get(i).get(0).equalsIgnoreCase("Refer Friend")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".ReferToFriend");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Store Locator")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".StoreLocator");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Website")) {
				
				// Website rows are stored under the name "WebURL" with an empty class, which is
				// the name the click listener tests for.
				map.put(KEY_NAME, "WebURL");
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, "");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Social Media")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".SocialMedia");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Information Tab")) {

				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".Information");

			} else if (data.get(i).get(0).equalsIgnoreCase("Scratch Card")) {

				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				// This and the Spin to Win entry use full names outside packegename; the click
				// listener starts both by class literal instead.
				map.put(KEY_CLASS,
						"com.taltalio.clutch.scratchimage.ScratchImageActivity");

			} else if (data.get(i).get(0).equalsIgnoreCase("Spin to Win")) {

				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS,
						"com.taltalio.clutch.spinwheel.Spin to Win");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Punch Card")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".Loyalty");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("GPS Coupon")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".GPRSCoupon");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Testimonial")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".Testimonial");
				
			} else if (data.get(i).get(0).equalsIgnoreCase("Settings")) {
				
				map.put(KEY_NAME, data.get(i).get(0));
				map.put(KEY_LABEL, data.get(i).get(2));
				map.put(KEY_IMAGE, data.get(i).get(4));
				map.put(KEY_CLASS, packegename + ".SettingsDenim");
			}
			
			// With i equal to the current size, add(i, map) appends, keeping entry i paired with
			// row i.
			dataList.add(i, map);
		}
		return dataList;
	}

	/**
	 * The section number is position plus one, so the first drawer item, at position 0, gives
	 * section 1; the new fragment replaces whatever the container holds.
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
	 * Called from PlaceholderFragment.onAttach; the number is ignored and every section sets the
	 * same title.
	 */
	public void onSectionAttached(int number) {
		mTitle = " Home ";
	}

	/**
	 * Replaces the default title with a custom view that holds the logo over a gradient built from
	 * template row 0. templateData must be non-empty and hold parseable colour strings, or
	 * Color.parseColor throws here, outside the try.
	 */
	public void restoreActionBar() {

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflator.inflate(R.layout.home_titlebar_layout, null);
		ImageView titleImage = (ImageView) v.findViewById(R.id.title_bar_image);

		actionBar.setBackgroundDrawable(new GridentHeaderBg(
				new int[] { Color.parseColor(templateData.get(0).get(0)),
						Color.parseColor(templateData.get(0).get(1)),
						Color.parseColor(templateData.get(0).get(1)) },
				0).SetTransparency(10));

		// Set navigation mode as Tabs or default mode
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		try{
			// The logo path comes from the first outlet logo entry; when that file is absent the
			// bundled logohome is shown, otherwise the file is loaded and fitted into a 300-unit
			// box.
			String app_ICON = CommonUtilities.getImagePath(commonObj
					.getOutletHomeLogoNameUrl(getApp()).get(0));
			if (!new File(app_ICON).exists()) {
				titleImage.setImageDrawable(getResources().getDrawable(
						R.drawable.logohome));
			} else {
				titleImage.setImageDrawable(Drawable.createFromPath(app_ICON));
				scaleImage(titleImage, 300);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Set after the try so the custom view is attached even when loading the logo fails.
		actionBar.setCustomView(v);
		
	}

	/**
	 * Fits the view's bitmap inside a square box while keeping its aspect ratio, then makes the
	 * view fill its parent with 5-pixel margins. The drawable must be a BitmapDrawable and the
	 * layout params must be RelativeLayout ones, or the casts throw.
	 */
	private void scaleImage(ImageView view, int boundBoxInDp) {
		// Get the ImageView and its bitmap
		Drawable drawing = view.getDrawable();
		Bitmap bitmap = ((BitmapDrawable) drawing).getBitmap();

		// Get current dimensions

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Determine how much to scale: the dimension requiring less scaling is
		// // closer to the its side. This way the image always stays inside
		// your // bounding box AND either x/y axis touches it.
		float xScale = ((float) boundBoxInDp) / width;
		float yScale = ((float) boundBoxInDp) / height;
		// Taking the smaller factor keeps both sides inside the box: a 600 by 200 bitmap in a 300
		// box gives factors 0.5 and 1.5, so a scale of 0.5 yields 300 by 100.
		float scale = (xScale <= yScale) ? xScale : yScale;

		// Create a matrix for the scaling and add the scaling data
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);

		// Create a new bitmap and convert it to a format understood by the
		// ImageView
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		BitmapDrawable result = new BitmapDrawable(scaledBitmap);
		width = scaledBitmap.getWidth(); // re-use
		height = scaledBitmap.getHeight(); // re-use

		// Apply the scaled bitmap
		view.setImageDrawable(result);

		// Let the ImageView fill its parent

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		params.setMargins(5, 5, 5, 5);
		view.setLayoutParams(params);

	}

	/**
	 * Multiplies by the screen density and rounds, so 300 dp at density 1.5 gives 450 pixels.
	 */
	private int dpToPx(int dp) {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		return Math.round((float) dp * density);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true shows the menu with the rebuilt action bar; while the drawer is open, the
		// default handling runs instead.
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
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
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
			// Passes the section number through the arguments bundle, which the framework keeps
			// when it recreates the fragment, instead of through a constructor parameter.
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * The framework recreates fragments through a public no-argument constructor, so this must
		 * stay.
		 */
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
			// The host must be a HomeScreen or the cast throws; it receives the section number
			// given to newInstance.
			super.onAttach(activity);
			((HomeScreen) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}

}
