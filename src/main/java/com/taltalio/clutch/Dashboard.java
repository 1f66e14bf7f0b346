/*
 * Shows the app's home menu as a list, a grid or a hand-built table of image tiles, and refreshes
 * its data from a remote XML service. onCreate reads template colours, font and logo through
 * CommonUtilities and DBAdapter, builds a first menu from the active dashboard_table rows via
 * getTabData and loadList, then, when online, starts AsyncParseData. That task posts info,
 * notification and deal requests in turn, stores the parsed rows in local tables, counts unread
 * notifications and deals, and rebuilds listArray. onPostExecute then attaches the views and click
 * handlers that open the activity named by each item's KEY_CLASS. Static fields such as listArray,
 * tempId, notiCount, sDealCount and webURL are written on the worker thread and read by UI code
 * afterwards.
 */
package com.taltalio.clutch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

/**
 * Activity for the home screen. Most of its state is held in fields rather than passed between
 * methods, so the order of calls in onCreate and AsyncParseData matters: tempId must be set before
 * loadList runs, and listArray must be final before any click handler indexes into it.
 */
public class Dashboard extends Activity {
	// Dashboard item map keys
	static final String KEY_ID = "KEY_ID";
	/**
	 * Each menu item is a HashMap keyed by these constants. loadList fills them, and buildTable,
	 * DashboardAdapter and the click handlers read them back.
	 */
	static final String KEY_NAME = "KEY_NAME";
	static final String KEY_CLASS = "KEY_CLASS";
	static final String KEY_IMG = "KEY_IMG";
	static final String KEY_LABEL = "KEY_LABEL";
	static final String KEY_ICON = "KEY_ICON";
	static final String KEY_RIGHT_ICON = "KEY_RIGHT_ICON";
	private static String LOG_TAG = Dashboard.class.getSimpleName();

	DashboardAdapter adapter;
	ListView list;
	GridView grid;

	CommonUtilities commonObj = new CommonUtilities();
	ImageButton right_btn;
	ConnectionDetector cd;
	AlertDialogManager alert = new AlertDialogManager();

	/**
	 * Static, so it outlives this instance and is shared with any other code that reads
	 * Dashboard.listArray. loadList replaces it with a new list, and view tags and list positions
	 * are indexes into whichever list is current.
	 */
	public static ArrayList<HashMap<String, String>> listArray = new ArrayList<HashMap<String, String>>();
	/**
	 * tempId selects the layout: "5" shows the grid, "6" builds the table, and any other value
	 * uses the list. When no background image is configured, "1" to "4" also choose a built-in
	 * background.
	 */
	public static String iconValue, bg, tempId, nav_top_hex, nav_bot_hex;
	/**
	 * notiCount and sDealCount hold counts as strings, starting at "0", and a badge is drawn only
	 * when the value is not "0". webURL is filled from storeInformation on the worker thread and
	 * opened for the "WebURL" item.
	 */
	static String denimURL, sDealCount, notiCount, webURL;
	/**
	 * Derived from font as font / 100. For example, font "1604" gives size 16, while "99" gives 0,
	 * which is replaced by 16.
	 */
	int fontSize;
	static boolean isTab;
	/**
	 * font packs two values into one number: the hundreds and above give the text size, and the
	 * last two digits choose the typeface in getTypeFace. The exact value "99" also hides tile
	 * titles in buildTable.
	 */
	String font, pointType, packegename, fbUSERID;
	
	
	Intent intent;
	Context mContext = this;
	/**
	 * tab_data rows follow the getTabData query column order: cName, label, tabUrl, tabImageName.
	 * templateData row 0 holds the colours and image names that the template fields read by index.
	 */
	public ArrayList<ArrayList<String>> tab_data, store_data, sDeal_data, noti_data, temp_data,
			templateData;

	ArrayList<String> templateInfo = new ArrayList<String>();
	ArrayList<String> parsingArray = new ArrayList<String>();
	DBAdapter dbAdapter;

	InfoHandler infoXMLHandler;
	String info_hit_date;
	ArrayList<InfoGetterSetter> infoList = null;

	NotificationHandler notiXMLHandler;
	String noti_hit_date;
	ArrayList<NotificationGetterSetter> notiList = null;

	DealHandler dealXMLHandler;
	String deal_hit_date;
	ArrayList<DealGetterSetter> dealList = null;

	/**
	 * Keyed by image name, so a name seen twice downloads only once, from the last URL stored. The
	 * LinkedHashMap keeps downloads in insertion order.
	 */
	Map<String, String> imageURLMap = new LinkedHashMap<String, String>();
	LinearLayout dashboard_top_container,temp_bg;
	private HashMap<String, String> map;
	ImageView app_icon;

	RelativeLayout header_bg;
	TableLayout tbl;
	/**
	 * Set in onCreate to (items / 3) * 2, because buildTable alternates two-tile rows and one-tile
	 * rows, using 3 items per pair of rows. For example, 10 items give 3 * 2 = 6 rows, so 9 tiles
	 * are shown.
	 */
	int rows;
	/**
	 * Resolved against external storage when the activity object is constructed, using
	 * Constants.appImageDirName as the folder name.
	 */
	File direct = new File(Environment.getExternalStorageDirectory() + "/" + Constants.appImageDirName);
	
	int flag = 1;
	/**
	 * Cleared when the OK button of the typed alert is pressed.
	 */
	ArrayList<String> notiDetails = new ArrayList<String>();
	String fromClass;
	String message;

	// To get My Application class on Dashboard
	public MyApplication getApp() {
		// Casts the process Application, so it throws ClassCastException unless the manifest
		// declares MyApplication as the application class.
		return (MyApplication) this.getApplication();
	}

	/** Called when the activity is first created. */
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before any findViewById call. This must stay first, because
		// onRestart calls onCreate again and every view lookup depends on the freshly inflated
		// layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		dbAdapter = DBAdapter.getDBAdapterInstance(this);
		try {
			// A launch carrying a "GCM" extra first shows its "message" extra in a plain dialog.
			// The rest of the setup still runs.
			Bundle b = getIntent().getExtras();
            if (null != b && b.containsKey("GCM")) {
                message = b.getString("message");
              showAlert(message);
            }

			packegename = getPackageName();
			isTab = getApp().isTablet(mContext);
			cd = new ConnectionDetector(getApplicationContext());
			// Column indexes of templateData row 0 are fixed: 0 is used for both nav_top_hex and
			// bg, 1 is the bottom colour, 2 is the tile text colour in buildTable, and 9 is an
			// optional background image name.
			templateInfo = commonObj.getTemplateInfo(Dashboard.this);
			parsingArray = commonObj.getParsingArray(Dashboard.this);
			templateData = commonObj.getTemplateColorArray(Dashboard.this);
			nav_top_hex = templateData.get(0).get(0);
			nav_bot_hex = templateData.get(0).get(1);
			bg = templateData.get(0).get(0);
			font = templateInfo.get(6);
			// parseInt throws NumberFormatException for a non-numeric font. The outer catch then
			// skips everything below, including the background fetch. The else branch recomputes
			// the same value already held.
			fontSize = Integer.parseInt(font) / 100;
			if (fontSize < 1)
				fontSize = 16;
			else
				fontSize = Integer.parseInt(font) / 100;
			iconValue = templateInfo.get(5);
			fbUSERID = commonObj.getFBUserId(Dashboard.this);
			info_hit_date = commonObj.getUrlHitDatesInfo(Dashboard.this, "info_hit_date");
			noti_hit_date = commonObj.getUrlHitDatesInfo(Dashboard.this, "noti_hit_date");
			deal_hit_date = commonObj.getUrlHitDatesInfo(Dashboard.this, "deal_hit_date");

			notiCount = "0"; // Intialize notification count
			sDealCount = "0"; // Intialize special deal count

			// Index 2 of the template info is "1" for a points programme. Any other value labels
			// it in dollars.
			if (commonObj.getTemplateInfo(this).get(2).equals("1")) {
				pointType = "MY POINTS";
			} else {
				pointType = "MY DOLLARS";
			}
			dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
			temp_bg=(LinearLayout) findViewById(R.id.dashboard_top_container);
			// On tablets the top container is fixed at 300 pixels wide and full height.
			// FrameLayout params are used, matching the container's parent type.
			if (isTab) {
				dashboard_top_container.setLayoutParams(new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// Row 0 of dnm_outlet_template supplies the template id in column 2 and the logo image
			// name in column 4. If the table is empty, get(0) throws and the outer catch aborts
			// the remaining setup.
			dbAdapter.openDataBase();
			String sel_template = "select * from dnm_outlet_template";
			temp_data = dbAdapter.selectRecordsFromDBList(sel_template, null);
			Log.d(LOG_TAG, " :@onCreate tempId" + temp_data.get(0).get(2));
			tempId = temp_data.get(0).get(2);
            dbAdapter.close();

			// The screen width in pixels drives the logo height, so the logo fills the width and
			// keeps its aspect ratio.
			Display device_display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			device_display.getSize(size);
			int width = size.x;
			String app_ICON = CommonUtilities.getImagePath(temp_data.get(0).get(4));

			app_icon = (ImageView) findViewById(R.id.app_icon);
			app_icon.setImageDrawable(Drawable.createFromPath(app_ICON));

			// If the logo file cannot be decoded, getDrawable returns null. The cast and the
			// getBitmap call then throw, and setup stops in the outer catch.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) app_icon.getDrawable();
			Bitmap bitmap = bitmapDrawable.getBitmap();
			int imageWidth = bitmap.getWidth();
			int imageHeight = bitmap.getHeight();
			// Scales the height in proportion to the width. For example, on a 1080-pixel screen a
			// 500x200 logo gets 1080 * 200 / 500 = 432 pixels of height. Multiplying before
			// dividing keeps integer precision.
			int scaledHeight = (width * imageHeight) / imageWidth;

			/** Get Logo and set Height by its Width */
			app_icon.requestLayout();
			app_icon.getLayoutParams().height = scaledHeight;

			header_bg  = (RelativeLayout) findViewById(R.id.header_bg);
			temp_bg.invalidate();
			
			// A configured background image wins over any built-in one. It is tiled in both
			// directions except for template 5, where it is drawn once and stretched.
			if (templateData.get(0).get(9) != null && !templateData.get(0).get(9).equals("")) {
				
				String bg = CommonUtilities.getImagePath(templateData.get(0).get(9));
				
				BitmapDrawable navigationBackground = new BitmapDrawable(BitmapFactory.decodeFile(bg)); 
				
				if (!tempId.equals("5")) {
					navigationBackground.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				}
				dashboard_top_container.setBackgroundDrawable(navigationBackground);			
			}else if (tempId.equals("1")) {
				dashboard_top_container.setBackgroundResource(R.drawable.bgtempone);
			}
			else if (tempId.equals("2")) {
				dashboard_top_container.setBackgroundResource(R.drawable.bg);

			}
			else if (tempId.equals("3")) {
				dashboard_top_container.setBackgroundResource(R.drawable.bgtempfive);
			}
			else if (tempId.equals("4")) {
				dashboard_top_container.setBackgroundResource(R.drawable.bgtempfour);

			}
			list = (ListView) findViewById(R.id.dashboard_list);
			tbl = (TableLayout) findViewById(R.id.tableLayout);

			// The grid replaces the list only for template 5. Template 6 swaps the list for the
			// table later, in onPostExecute.
			if (tempId.equalsIgnoreCase("5")) {
				list.setVisibility(View.GONE);
				grid = (GridView) findViewById(R.id.dashboard_grid);
				grid.setVisibility(View.VISIBLE);
			}

			// Builds a first menu from local data only. At this point the counts are still "0" and
			// webURL may not be loaded yet; AsyncParseData rebuilds the menu once the server data
			// is stored.
			tab_data = getTabData();
			listArray = loadList(notiCount, webURL, tab_data);
			// rows is computed once, here, from the local list. It is not recomputed after the
			// background refresh.
			int r = (listArray.size() / 3);
			rows = r * 2;

			// When offline, the return leaves onCreate before the Flurry block and before the
			// background task. Since adapters and the table are only attached in onPostExecute, no
			// menu is displayed in that case.
			if (!cd.isConnectingToInternet()) {
				alert.showAlertDialog(Dashboard.this, "Internet Connection Error",
						"Please connect to working Internet connection", false);
				return;
			} else {
				new AsyncParseData(Dashboard.this).execute("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
           
        try{
            // Location reporting and crash capture are turned off before the session starts. The
            // session is opened, one "DashBoard" event is logged, and the session is closed
            // straight away. Any failure is only printed.
            FlurryAgent.setReportLocation(false);       
            FlurryAgent.setCaptureUncaughtExceptions(false);
            FlurryAgent.onStartSession(getApplicationContext(), Constants.flurryKey);
              
            Map<String,String> articleParams = new HashMap<String,String>();
            FlurryAgent.logEvent("DashBoard");

        	FlurryAgent.onEndSession(getApplicationContext());


        }catch(Exception e){
           	System.out.println("Exception In Social Flurry()-"  + e.getMessage());
        }
	


	}

	// Doubles single quotes so a value can be embedded in an SQL string literal
	private static String escapeSql(String value) {
		// For example, O'Neil becomes O''Neil. A null input stays null, and the callers' string
		// concatenation then writes the text null into the SQL literal.
		return value == null ? null : value.replace("'", "''");
	}

	/* Parsing Information */
	public void parseInfo(ArrayList<String> parsingData, String date) {
		// http post
		try {
			// Asks the server for store information changed since date. parsingData index 0 is the
			// outlet id, and indexes 1 and 2 are the email and password. When fbUSERID is not "0",
			// the fbid is sent instead of the email and password, so parsingData must then hold at
			// least one entry.
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("https://backend.example/xml.php?");

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "info"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
			}
			else {
				nameValuePair.add(new BasicNameValuePair("action", "info"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));
			}
			try {
				// An encoding failure is only logged, and the request is then sent without a form
				// body.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a String and throws
				// HttpResponseException, a ClientProtocolException, for a status of 300 or above.
				// The catch below then logs it and nothing is stored.
				String responseBody = httpClient.execute(httpPost, responseHandler);

				// Creating XML Parser
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				infoXMLHandler = new InfoHandler();
				xr.setContentHandler(infoXMLHandler);
				xr.parse(new InputSource(new StringReader(responseBody)));

				infoList = infoXMLHandler.getItemsList();
				// The update flag is read from a static field of InfoHandler after parsing, so it
				// must be read only after parse() returns.
				String infoUpdateStatus = InfoHandler.infoUpdateStatus;

				if (infoList != null && infoList.size() != 0) {
					// Rows are written only when the reply has items and the status is "1". Each
					// item empties storeInformation before inserting, so after the loop the table
					// holds one row, taken from the last item.
					if (infoUpdateStatus.equalsIgnoreCase("1")) {

						for (InfoGetterSetter obj : infoList) {
							try {
								dbAdapter.createDataBase();
								dbAdapter.openDataBase();

								// Delete StoreInfomation data
								String del_qry = "delete from storeInformation";
								// The same select helper is also used to run the DELETE and the
								// INSERT statements.
								dbAdapter.selectRecordsFromDBList(del_qry, null);

								// Insert Data into information
								String info_insert = "insert into storeInformation"
										+ "(website,storeTerms,storeDetail)" + " values " + "('" + escapeSql(obj.getwebsite())
										+ "','" + escapeSql(obj.getterms()) + "','" + escapeSql(obj.getinfo()) + "')";
								dbAdapter.selectRecordsFromDBList(info_insert, null);
								dbAdapter.close();

								// The hit date is saved only after a successful insert. If the
								// insert throws, the stored date stays the same and the next
								// request repeats the old ldate.
								commonObj.saveUrlHitDatesInfo(Dashboard.this, "info_hit_date", obj.getDateTime());
							} catch (Exception e) {
								System.out.println("Exception In Info Insertion-" + e);
                                 e.printStackTrace();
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

	/* Parsing Notification */
	public void parseNotification(ArrayList<String> parsingData, String date) {

		// http post
		try {
			// Same request shape as parseInfo, with action "notification". Unlike parseInfo, the
			// server's update date is saved as soon as the reply is parsed, whether or not there
			// are items or the status is "1".
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("https://backend.example/xml.php?");

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "notification"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
			}
			else {
				nameValuePair.add(new BasicNameValuePair("action", "notification"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));
			}	try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				String responseBody = httpClient.execute(httpPost, responseHandler);

				// Creating XML Parser
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				notiXMLHandler = new NotificationHandler();
				xr.setContentHandler(notiXMLHandler);
				xr.parse(new InputSource(new StringReader(responseBody)));

				notiList = notiXMLHandler.getItemsList();
				String notiUpdateStatus = NotificationHandler.notiUpdateStatus;
				String notiUpdateDate = NotificationHandler.notiUpdatedDate;

				// Saves notiUpdatedDate as the next ldate. If the reply carried no date, the
				// static field holds whatever value it already had.
				commonObj.saveUrlHitDatesInfo(Dashboard.this, "noti_hit_date", notiUpdateDate);

				if (notiList != null && notiList.size() != 0) {
					if (notiUpdateStatus.equalsIgnoreCase("1")) {

						for (NotificationGetterSetter obj : notiList) {
							// The database is created, opened and closed once per item. An
							// exception on one item is printed and the loop moves on to the next.
							try {
								dbAdapter.createDataBase();
								dbAdapter.openDataBase();

								// Delete Notification data
								String del_qry = "delete from notification where nId='" + escapeSql(obj.getNotId()) + "'";
								dbAdapter.selectRecordsFromDBList(del_qry, null);

								// Insert Data into Notfication
								String noti_insert = "insert into notification" +
										" (status,nId,outId,notificationName,shortDescription,description,startDate,endDate)"
										+ " values " + "('" + escapeSql(obj.getNotificationstatus()) + "','" + escapeSql(obj.getNotId())
										+ "','" + escapeSql(oId) + "','" + escapeSql(obj.getNotName()) + "','" + escapeSql(obj.getShortDescription()) + "'"
										+ ",'" + escapeSql(obj.getDescription()) + "','" + escapeSql(obj.getStartDate()) + "','"
										+ escapeSql(obj.getExpireDate()) + "')";

								dbAdapter.selectRecordsFromDBList(noti_insert, null);
								dbAdapter.close();
							} catch (Exception e) {
								System.out.println("Exception In Info Insertion-" + e);
							}
						}

					}
				} else {
					System.out.println("Notification has no updates");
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

	/* Parsing Special Deal List */
	public void parseSpecialDeals(ArrayList<String> parsingData, String date) {
		// http post
		try {
			// Same request shape as parseInfo, with action "deal". The reply's update time is
			// saved as the next ldate before any rows are processed.
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("https://backend.example/xml.php?");

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "deal"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
			}
			else {
				nameValuePair.add(new BasicNameValuePair("action", "deal"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));
			}

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				String responseBody = httpClient.execute(httpPost, responseHandler);

				// Creating XML Parser
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				dealXMLHandler = new DealHandler();
				xr.setContentHandler(dealXMLHandler);
				xr.parse(new InputSource(new StringReader(responseBody)));

				dealList = dealXMLHandler.getItemsList();
				String dealUpdateStatus = DealHandler.dealUpdateStatus;
				String dealUpdateDateTime = DealHandler.dealUpdateDateTime;

				commonObj.saveUrlHitDatesInfo(Dashboard.this, "deal_hit_date", dealUpdateDateTime);

				if (dealList != null && dealList.size() != 0) {
					if (dealUpdateStatus.equalsIgnoreCase("1")) {
						// Here the database stays open for the whole loop and is closed once
						// afterwards.
						dbAdapter.createDataBase();
						dbAdapter.openDataBase();
						for (DealGetterSetter obj : dealList) {
							try {
								// Delete the existing deal
								if (obj.getDealstatus().equalsIgnoreCase("1")) {
									String delqry = "delete from special_deal where sId='" + escapeSql(obj.getDealId()) + "'";
									dbAdapter.selectRecordsFromDBList(delqry, null);
								} else {
									String delqry = "delete from special_deal where sId='" + escapeSql(obj.getDealId()) + "'";
									dbAdapter.selectRecordsFromDBList(delqry, null);

									// Insert the deal
									String qry = "insert into special_deal" +
											" (imageUrl,imageName,sId,sName,sShortDescription,sDescription,sStartDate,sEndDate,outId)"
											+ " values " + "('" + escapeSql(obj.getDealImageUrl()) + "','" + escapeSql(obj.getDealImageName())
											+ "','" + escapeSql(obj.getDealId()) + "','" + escapeSql(obj.getName()) + "','"
											+ escapeSql(obj.getShortDescription()) + "'" + ",'" + escapeSql(obj.getDescription()) + "','"
											+ escapeSql(obj.getStartDate()) + "','" + escapeSql(obj.getExpireDate()) + "','" + escapeSql(oId) + "')";

									dbAdapter.selectRecordsFromDBList(qry, null);

									// Queues an image only when both the name and the URL are
									// non-empty. A null name or URL throws here, after the row is
									// already inserted, and the exception is printed by the
									// per-item catch.
									if (!obj.getDealImageName().equalsIgnoreCase("")
											&& !obj.getDealImageUrl().equalsIgnoreCase("")) {
										imageURLMap.put(obj.getDealImageName(), obj.getDealImageUrl());
									}
								}

							} catch (Exception e) {
								System.out.println("Exception In Deal Insertion-" + e);
							}
						}
						dbAdapter.close();

						// Downloads run after the database is closed, still on the worker thread,
						// one at a time in queue order.
						if (imageURLMap.size() >= 1) {
							for (String s : imageURLMap.keySet()) {
								Log.d("", "");
								CommonUtilities.download(imageURLMap.get(s), s);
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

	/**
	 * Turns each dashboard_table row into a menu item map. Column 0 (cName) is matched
	 * case-insensitively against fixed names to choose an icon key and a target activity; the
	 * label comes from column 1 and the tile image name from column 3. KEY_LABEL is non-empty only
	 * for items the click handlers and badges treat specially.
	 */
	public ArrayList<HashMap<String, String>> loadList(String notiCount, String webURL,
			ArrayList<ArrayList<String>> tab_data) {
		ArrayList<HashMap<String, String>> tempTabList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < tab_data.size(); i++) {
			// A new map is made for every row. A row whose cName matches none of the names below
			// is still added, holding only KEY_ID.
			map = new HashMap<String, String>();
			// KEY_ID is stored with its own name as the value.
			map.put(KEY_ID, KEY_ID);
			if (tab_data.get(i).get(0).equalsIgnoreCase("Points")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "mydollars");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".MyDenimDoller");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Reedem")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "reedem");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".MyRedeem");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Reward Level")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "scoring");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".SettingsNext");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Submit Receipt")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "invoice");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".ReceiptSubmit");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Profile")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "edit_profile");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".Profile");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Notification")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "Notification");
				map.put(KEY_ICON, "mynotification");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".NotificationListing");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Deals")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "SpecialDeals");
				map.put(KEY_ICON, "specialdeals");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".SpecialDeals");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Gallery")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "PhotoGallery");
				map.put(KEY_ICON, "photogallery");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				// This depends on tempId, which onCreate sets before its first loadList call.
				if (tempId.equals("4"))
					map.put(KEY_CLASS, packegename + ".TemplateFour");
				else
					map.put(KEY_CLASS, packegename + ".PhotoGallery");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Refer Friend")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "referafriend");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".ReferToFriend");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Store Locator")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "storelocator");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".StoreLocator");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Website")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "WebURL");
				map.put(KEY_ICON, "visitwebsite");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				// The Website item has no class. Clicks on it are routed by its "WebURL" label to
				// the browser before KEY_CLASS would be read.
				map.put(KEY_CLASS, "");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Social Media")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "social");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".SocialMedia");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Punch Card")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "punchcard");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".Loyalty");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("GPS Coupon")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "gpscoupon");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".GPRSCoupon");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Testimonial")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "testimonial");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".Testimonial");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Information")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "Information");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				Log.d("Information", "" + tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".Information");
			} else if (tab_data.get(i).get(0).equalsIgnoreCase("Settings")) {
				map.put(KEY_NAME, tab_data.get(i).get(1));
				map.put(KEY_LABEL, "");
				map.put(KEY_ICON, "settings");
				map.put(KEY_IMG, tab_data.get(i).get(3));
				map.put(KEY_CLASS, packegename + ".SettingsDenim");

			}
			tempTabList.add(map);
		}
		// Also replaces the static listArray, so the returned list and the field are the same
		// object.
		listArray = tempTabList;
		return listArray;
	}

	/**
	 * Reads only rows with activeStatus=1, in order_value order, so that order becomes the menu
	 * order and the index used by clicks. On an exception it returns whatever tab_data held
	 * before, which is null on the first call.
	 */
	public ArrayList<ArrayList<String>> getTabData() {
		try {
			dbAdapter.createDataBase();
			dbAdapter.openDataBase();

			String dbQuery = "select cName,label,tabUrl,tabImageName from dashboard_table where activeStatus=1 order by order_value";
			tab_data = dbAdapter.selectRecordsFromDBList(dbQuery, null);

			dbAdapter.close();
		} catch (Exception e) {
			System.out.println("Exception in  getting tab record----" + e);
		}
		return tab_data;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Publishes this instance through a static field of CommonUtilities while it is started.
		// onDestroy sets the field back to null.
		CommonUtilities.dashboardActivity = this;
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();

			CommonUtilities.dashboardActivity = null;
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Re-runs the full setup each time the activity comes back from being stopped: the layout
		// is inflated again, the template is read again, and another background refresh starts.
		onCreate(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean controlKey = false;
		// Back is always consumed and passed to onBackPressed. Both branches do the same thing,
		// and every other key goes to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTab) {
				onBackPressed();
			} else {
				onBackPressed();
			}
			controlKey = true;

		} else {
			controlKey = super.onKeyDown(keyCode, event);
		}
		return controlKey;

	}

	/** Custom Alert Dialog Box **/
	public void showAlert(String mess, String type) {
        // Copied into a final local so the click listener can use it. Pressing OK clears
        // notiDetails and stores "0" as the saved push-notification id for this type.
        final String notitype=type;
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setMessage(mess);
		alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
                notiDetails.clear();
                commonObj.savePushNotificationId(mContext, "0", notitype, "");
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/** Custom Alert Dialog Box **/
	public void showAlert(String mess) {

		// Used for the message of a launch carrying a "GCM" extra. OK only closes the dialog.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setMessage(mess);
		alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	

	/**
	 * Adds rows to tbl in pairs: an even index gets two square half-width tiles, and an odd index
	 * gets one full-width banner. So every two rows consume three items. k walks listArray in
	 * order, and each tile's ImageView is tagged with its k so ClickListener can find the item.
	 */
	private void buildTable(int rows) {
		int k = 0;
		Display device_display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
        device_display.getSize(size);
        int width = size.x;

		/** Creating a TableRow Params */
		TableRow.LayoutParams tableRowParams1 = new TableRow.LayoutParams();
		tableRowParams1.setMargins(3, 2, 3, 2);
		tableRowParams1.height = (width - 6) * 110 / 314;
		tableRowParams1.width = width - 6;
		tableRowParams1.span = 2;

		// Half tiles are square. On a 1080-pixel screen each is 1080 / 2 - 6 = 534 pixels.
		TableRow.LayoutParams tableRowParams2 = new TableRow.LayoutParams();
		tableRowParams2.setMargins(3, 2, 3, 2);
		tableRowParams2.height = (width / 2 - 6);
		tableRowParams2.width = width / 2 - 6;

		for (int i = 0; i < rows; i++) {
            int r;
			/** Create a TableRow dynamically **/
			TableRow tr = new TableRow(this);
			tr.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

			/** Creating a ImageView and a TextView Params */
			RelativeLayout rLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			RelativeLayout.LayoutParams imgParam1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					(width - 6) * 110 / 314);
			RelativeLayout.LayoutParams imgParam2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					width / 2 - 6);
			// Row 0 is a pair of tiles, row 1 a banner, row 2 a pair, and so on.
			if (i % 2 == 0)
				r = 2;
			else
				r = 1;

			if (r == 1) {
				param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				/** Creating a TextView to add to the row **/
				TextView filename = new TextView(this);
				param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				filename.setLayoutParams(param);
				filename.setText(listArray.get(k).get(KEY_NAME));
				// parseColor throws IllegalArgumentException if the template's colour string is
				// not a valid colour.
				filename.setTextColor(Color.parseColor(templateData.get(0).get(2)));
				filename.setTypeface(getTypeFace(font));
				filename.setTextSize(fontSize);

				String img_name = CommonUtilities.getImagePath(listArray.get(k).get(KEY_IMG));

				/** Creating a ImageView to add to the row **/
				ImageView img_view = new ImageView(this);

				img_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				img_view.setScaleType(ImageView.ScaleType.FIT_XY);
				img_view.setTag(k);
				img_view.setOnClickListener(new ClickListener());
				img_view.setImageDrawable(Drawable.createFromPath(img_name));

				/** Adding Imageview to a row **/
				rLayout.addView(img_view);

				/** Adding TextView to a row **/
				if (!this.font.equalsIgnoreCase("99"))
					rLayout.addView(filename);

				// A red badge with the unread count is pinned to the tile's bottom-right corner,
				// and only when the count is not "0".
				if (listArray.get(k).get(KEY_LABEL).equalsIgnoreCase("Notification")) {
					if (!notiCount.equals("0")) {
						System.out.println("noticount not zero");
						TextView label = new TextView(this);
						RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						label.setLayoutParams(para);
						label.setGravity(Gravity.CENTER);
						label.setBackgroundResource(R.drawable.bredbtn);
						label.setText(notiCount);
						rLayout.addView(label);
					}
				} else if (listArray.get(k).get(KEY_LABEL).equalsIgnoreCase("SpecialDeals")) {
					if (!sDealCount.equals("0")) {
						TextView label = new TextView(this);
						RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						label.setLayoutParams(para);
						label.setGravity(Gravity.CENTER);
						label.setBackgroundResource(R.drawable.bredbtn);
						label.setText(sDealCount);
						rLayout.addView(label);
					}
				}
				k++;
				tr.addView(rLayout, tableRowParams1);

			} else {
				param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.CENTER_HORIZONTAL);
				/** Creating a TextView to add to the row **/
				TextView filename = new TextView(this);
				filename.setLayoutParams(param);
				RelativeLayout rLayout1 = new RelativeLayout(this);
				filename.setText(listArray.get(k).get(KEY_NAME));
				filename.setTextColor(Color.parseColor(templateData.get(0).get(2)));
				filename.setTypeface(getTypeFace(font));
				filename.setTextSize(fontSize);

				String img_name = CommonUtilities.getImagePath(listArray.get(k).get(KEY_IMG));

				/** Creating a ImageView to add to the row **/
				ImageView img_view = new ImageView(this);

				img_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				// The left tile of a pair has a black backdrop and the right tile a grey one.
				// These show wherever the image is transparent or missing.
				img_view.setBackgroundColor(Color.BLACK);
				img_view.setScaleType(ImageView.ScaleType.FIT_XY);
				img_view.setImageDrawable(Drawable.createFromPath(img_name));
				img_view.setTag(k);
				img_view.setOnClickListener(new ClickListener());
				/** Adding Imageview to a row **/
				rLayout1.addView(img_view);

				if (!this.font.equalsIgnoreCase("99"))
					rLayout1.addView(filename);
				if (listArray.get(k).get(KEY_LABEL).equalsIgnoreCase("Notification")) {
					if (!notiCount.equals("0")) {
						TextView label = new TextView(this);
						RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						label.setLayoutParams(para);
						label.setGravity(Gravity.CENTER);
						label.setBackgroundResource(R.drawable.bredbtn);
						label.setText(notiCount);

						rLayout1.addView(label);
					}
				} else if (listArray.get(k).get(KEY_LABEL).equalsIgnoreCase("SpecialDeals")) {
					if (!sDealCount.equals("0")) {
						TextView label = new TextView(this);
						RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						label.setLayoutParams(para);
						label.setGravity(Gravity.CENTER);
						label.setBackgroundResource(R.drawable.bredbtn);
						label.setText(sDealCount);
						rLayout1.addView(label);
					}
				}
				k++;
				tr.addView(rLayout1, tableRowParams2);

				/** Creating the second Textview **/

				filename = new TextView(this);
				param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.CENTER_HORIZONTAL);
				filename.setLayoutParams(param);

				/** Creating the second ImageView **/
				RelativeLayout rLayout2 = new RelativeLayout(this);
				filename.setText(listArray.get(k).get(KEY_NAME));
				filename.setTextColor(Color.parseColor(templateData.get(0).get(2)));
				filename.setTypeface(getTypeFace(font));
				filename.setTextSize(fontSize);

				img_name = CommonUtilities.getImagePath(listArray.get(k).get(KEY_IMG));
				img_view = new ImageView(this);
				img_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				img_view.setImageDrawable(Drawable.createFromPath(img_name));
				img_view.setTag(k);
				img_view.setOnClickListener(new ClickListener());
				img_view.setScaleType(ImageView.ScaleType.FIT_XY);
				img_view.setBackgroundColor(Color.GRAY);
				/** Adding Imageview to a row **/
				rLayout2.addView(img_view);

				if (!this.font.equalsIgnoreCase("99"))
					rLayout2.addView(filename);
				if (listArray.get(k).get(KEY_LABEL).equalsIgnoreCase("Notification")) {
					if (!notiCount.equals("0")) {
						TextView label = new TextView(this);
						RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						label.setLayoutParams(para);
						label.setGravity(Gravity.CENTER);
						label.setBackgroundResource(R.drawable.bredbtn);
						label.setText(notiCount);
						rLayout2.addView(label);
					}
				} else if (listArray.get(k).get(KEY_LABEL).equalsIgnoreCase("SpecialDeals")) {
					if (!sDealCount.equals("0")) {
						TextView label = new TextView(this);
						RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						label.setLayoutParams(para);
						label.setGravity(Gravity.CENTER);
						label.setBackgroundResource(R.drawable.bredbtn);
						label.setText(sDealCount);
						rLayout2.addView(label);
					}
				}
				k++;
				tr.addView(rLayout2, tableRowParams2);

			}
			// Each finished row is added to tbl. Calling this again appends more rows rather than
			// replacing the ones already there.
			tbl.addView(tr);
		}

	}

	/**
	 * Handles taps on table tiles. It reads the tile's tag as an index into the current listArray,
	 * so that list must be the same one buildTable used.
	 */
	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Integer k = (Integer) v.getTag();
			int i = k;
			HashMap<String, String> dashboardList = new HashMap<String, String>();
			dashboardList = listArray.get(k);
			// On tablets the target activity is started with CLEAR_TOP and NO_HISTORY, and the
			// dashboard finishes. On phones the dashboard stays on the back stack. In both cases
			// "WebURL" opens webURL in a viewer and does not finish the dashboard.
			if (isTab) {
				intent = new Intent();
				if (dashboardList.get(KEY_LABEL).equalsIgnoreCase("WebURL")) {
					Uri uri = Uri.parse(webURL);
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} else if (dashboardList.get(KEY_LABEL).equalsIgnoreCase("Notification")
						|| dashboardList.get(KEY_LABEL).equalsIgnoreCase("SpecialDeals")) {
					// Notification and special-deal targets also receive a "GCM" extra with the
					// value "Dashboard".
					intent.putExtra("GCM","Dashboard" );
					intent.putExtra("label", dashboardList.get(KEY_NAME));
					intent.setClassName(packegename, dashboardList.get(KEY_CLASS));

					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
					finish();
				} else {
					intent.setClassName(packegename, dashboardList.get(KEY_CLASS));
					intent.putExtra("label", dashboardList.get(KEY_NAME));
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
					finish();
				}
			} else {
				if (dashboardList.get(KEY_LABEL).equalsIgnoreCase("WebURL")) {
					Uri uri = Uri.parse(webURL);
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} else if (dashboardList.get(KEY_LABEL).equalsIgnoreCase("Notification")
						|| dashboardList.get(KEY_LABEL).equalsIgnoreCase("SpecialDeals")) {
					Intent intent = new Intent();
					intent.putExtra("GCM","Dashboard");
					intent.putExtra("label", dashboardList.get(KEY_NAME));
					intent.setClassName(packegename, dashboardList.get(KEY_CLASS));
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClassName(packegename, dashboardList.get(KEY_CLASS));
					intent.putExtra("label", dashboardList.get(KEY_NAME));
					startActivity(intent);
				}
			}
		}

	}

    /**
     * Picks a typeface from the last two digits of font. For example, "1604" gives 1604 % 100 = 4,
     * which loads Verdana.ttf from assets. 0, or any value above 12, gives the default typeface.
     * createFromAsset throws if the asset file is missing.
     */
    private Typeface getTypeFace(String font) {
        int fontVal = Integer.parseInt(font) % 100;
        Typeface tf = Typeface.DEFAULT;
        switch (fontVal) {
            case 1:
                tf = Typeface.createFromAsset(getAssets(), "fonts/times.ttf");
                break;
            case 2:
                tf = Typeface.createFromAsset(getAssets(), "fonts/Tunga.ttf");
                break;
            case 3:
                tf = Typeface.createFromAsset(getAssets(), "fonts/UTSAAH.ttf");
                break;
            case 4:
                tf = Typeface.createFromAsset(getAssets(), "fonts/Verdana.ttf");
                break;
            case 5:
                tf = Typeface.createFromAsset(getAssets(), "fonts/VRINDA.ttf");
                break;
            case 6:
                tf = Typeface.createFromAsset(getAssets(), "fonts/KozGoPro.ttf");
                break;
            case 7:
                tf = Typeface.createFromAsset(getAssets(), "fonts/Meiryo.ttf");
                break;
            case 8:
                tf = Typeface.createFromAsset(getAssets(), "fonts/MSPGOTHIC.TTF");
                break;
            case 9:
                tf = Typeface.createFromAsset(getAssets(), "fonts/ROD.ttf");
                break;
            case 10:
                tf = Typeface.createFromAsset(getAssets(), "fonts/SEGOEPRINT.ttf");
                break;
            case 11:
                tf = Typeface.createFromAsset(getAssets(), "fonts/RAVIE.TTF");
                break;
            case 12:
                tf = Typeface.createFromAsset(getAssets(), "fonts/Raavi.ttf");
                break;
            default:
                tf = Typeface.DEFAULT;
                break;
        }

        return tf;
    }

	/**
	 * Initialised from the static outlet id when the activity object is constructed. Later changes
	 * to CommonUtilities.outletId are not seen by this field.
	 */
	private String oId = CommonUtilities.outletId;

		
/**********[ ASYNC CLASS ] ********/
	class AsyncParseData extends AsyncTask<String, String, String> {

		/**
		 * Stored but not read by the methods shown.
		 */
		Activity context;
		/**
		 * Created together with the task, which onCreate builds on the UI thread, bound to this
		 * activity.
		 */
		ProgressDialog mProgressDialog = new ProgressDialog(Dashboard.this);

		public AsyncParseData(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A spinner that outside taps cannot dismiss, shown on the UI thread before the work
			// starts.
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(R.string.wait));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... arg0) {

			// The three requests run one after another on the worker thread, and each stores its
			// rows before the counts below are read. Each parse method catches its own failures,
			// so one failed request does not stop the others.
			parseInfo(parsingArray, info_hit_date);
			parseNotification(parsingArray, noti_hit_date);
			parseSpecialDeals(parsingArray, deal_hit_date);

			try {
				dbAdapter.createDataBase();
				dbAdapter.openDataBase();

				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				String today_date = df.format(new Date());

				String sel_store = "select website from storeInformation";
				store_data = dbAdapter.selectRecordsFromDBList(sel_store, null);
				// The first storeInformation row supplies webURL. If the table is empty, get(0)
				// throws and the catch skips the counts and the menu rebuild.
				webURL = store_data.get(0).get(0);

				// Counts notifications with no matching ReadNotification row, which means unread
				// ones. sel_qry below does the same for deals against ReadDeal.
				String sel_noti = "SELECT count(*) FROM notification left join ReadNotification on notification.nId=ReadNotification.p_id"
						+ " where p_id is null";
				noti_data = dbAdapter.selectRecordsFromDBList(sel_noti, null);
				// No string equals both "0" and "null", so this test always passes and notiCount
				// always takes the counted value. A "0" result simply keeps the badge hidden. The
				// deal check below works the same way.
				if (!noti_data.get(0).get(0).equalsIgnoreCase("0")
						|| !noti_data.get(0).get(0).equalsIgnoreCase("null")) {
					notiCount = noti_data.get(0).get(0);
				}

				// Check Unread Data
				String sel_qry = "SELECT count(*) FROM special_deal left join ReadDeal on special_deal.sId=ReadDeal.p_id"
						+ " where p_id is null";
				sDeal_data = dbAdapter.selectRecordsFromDBList(sel_qry, null);
				if (!sDeal_data.get(0).get(0).equalsIgnoreCase("0")
						|| !sDeal_data.get(0).get(0).equalsIgnoreCase("null")) {
					sDealCount = sDeal_data.get(0).get(0);
				}

				dbAdapter.close();

				// Rebuilds the menu from the tab_data read in onCreate, now with the refreshed
				// counts and webURL available.
				listArray.clear();
				listArray = loadList(notiCount, webURL, tab_data);
			} catch (Exception e) {
				System.out.println("Exception in Selection--" + e);
			}
			// The result is not used by onPostExecute, which reads the shared fields instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Nothing is attached if the activity is finishing, and in that case the progress
			// dialog is not dismissed either.
			if (!isFinishing()) {
				mProgressDialog.dismiss();

				// Template 6 hides the list and builds the table using the rows value from
				// onCreate. Any other template gets a DashboardAdapter over listArray, with
				// template info index 1 passed in, shown in the grid for "5" and in the list
				// otherwise.
				if (tempId.equalsIgnoreCase("6")) {
					list.setVisibility(View.GONE);
					tbl.setVisibility(View.VISIBLE);
					buildTable(rows);
				} else {
					list.setAdapter(null);
					adapter = new DashboardAdapter(Dashboard.this, listArray, templateInfo.get(1));
					if (tempId.equalsIgnoreCase("5")) {
						grid.setAdapter(adapter);
					} else {
						list.setAdapter(adapter);
					}
				}

				// The list listener is set for every template, even when the list is hidden.
				// Positions map directly to listArray indexes because the adapter was built from
				// that same list.
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						int i = arg2;
						HashMap<String, String> dashboardList = new HashMap<String, String>();
						dashboardList = listArray.get(i);
						// Same routing as ClickListener. On tablets the target starts with
						// CLEAR_TOP and NO_HISTORY and the dashboard finishes; on phones the
						// dashboard stays on the back stack.
						if (isTab) {
							intent = new Intent();
							if (dashboardList.get(KEY_LABEL).equalsIgnoreCase("WebURL")) {
								Uri uri = Uri.parse(webURL);
								startActivity(new Intent(Intent.ACTION_VIEW, uri));
							} else if (dashboardList.get(KEY_LABEL).equalsIgnoreCase("Notification")
									|| dashboardList.get(KEY_LABEL).equalsIgnoreCase("SpecialDeals")) {
								intent.putExtra("GCM", "Dashboard");
								intent.putExtra("label", dashboardList.get(KEY_NAME));
								intent.setClassName(packegename, dashboardList.get(KEY_CLASS));
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								startActivity(intent);
								finish();
							} else {
								intent.setClassName(packegename, dashboardList.get(KEY_CLASS));
								intent.putExtra("label", dashboardList.get(KEY_NAME));
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								startActivity(intent);
								finish();
							}
						} else {
							if (dashboardList.get(KEY_LABEL).equalsIgnoreCase("WebURL")) {
								Uri uri = Uri.parse(webURL);
								startActivity(new Intent(Intent.ACTION_VIEW, uri));
							} else if (dashboardList.get(KEY_LABEL).equalsIgnoreCase("Notification")
									|| dashboardList.get(KEY_LABEL).equalsIgnoreCase("SpecialDeals")) {
								Intent intent = new Intent();
								intent.putExtra("GCM", "Dashboard");
								intent.putExtra("label", dashboardList.get(KEY_NAME));
								intent.setClassName(packegename, dashboardList.get(KEY_CLASS));
								startActivity(intent);
							} else {
								Intent intent = new Intent();
								intent.setClassName(packegename, dashboardList.get(KEY_CLASS));
								intent.putExtra("label", dashboardList.get(KEY_NAME));
								startActivity(intent);
							}
						}
					}
				});

				// The grid exists only for template 5, so its listener is set only then. It routes
				// taps exactly as the list listener does.
				if (tempId.equalsIgnoreCase("5")) {
					grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

							int i = arg2;
							HashMap<String, String> dashboardList = new HashMap<String, String>();
							dashboardList = listArray.get(i);
							if (isTab) {
								intent = new Intent();
								if (dashboardList.get(KEY_LABEL).equalsIgnoreCase("WebURL")) {
									Uri uri = Uri.parse(webURL);
									startActivity(new Intent(Intent.ACTION_VIEW, uri));
								} else if (dashboardList.get(KEY_LABEL).equalsIgnoreCase("Notification")
										|| dashboardList.get(KEY_LABEL).equalsIgnoreCase("SpecialDeals")) {
									intent.putExtra("GCM", "Dashboard");
									intent.putExtra("label", dashboardList.get(KEY_NAME));
									intent.setClassName(packegename, dashboardList.get(KEY_CLASS));
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
									startActivity(intent);
									finish();
								} else {
									intent.setClassName(packegename, dashboardList.get(KEY_CLASS));
									intent.putExtra("label", dashboardList.get(KEY_NAME));
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
									startActivity(intent);
									finish();
								}
							} else {
								if (dashboardList.get(KEY_LABEL).equalsIgnoreCase("WebURL")) {
									Uri uri = Uri.parse(webURL);
									startActivity(new Intent(Intent.ACTION_VIEW, uri));
								} else if (dashboardList.get(KEY_LABEL).equalsIgnoreCase("Notification")
										|| dashboardList.get(KEY_LABEL).equalsIgnoreCase("SpecialDeals")) {
									Intent intent = new Intent();
									intent.putExtra("GCM", "Dashboard");
									intent.putExtra("label", dashboardList.get(KEY_NAME));
									intent.setClassName(packegename, dashboardList.get(KEY_CLASS));
									startActivity(intent);
								} else {
									Intent intent = new Intent();
									intent.setClassName(packegename, dashboardList.get(KEY_CLASS));
									intent.putExtra("label", dashboardList.get(KEY_NAME));
									startActivity(intent);
								}
							}

						}
					});
				}

			}
		}

	}

}
