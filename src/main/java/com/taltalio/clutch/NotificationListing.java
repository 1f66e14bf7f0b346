/*
 * Activity that shows one scrolling list of notifications followed by unexpired special deals for
 * the current outlet, refreshed from the server and cached in the local database. onCreate reads
 * the template id and colours from the database, styles the screen and starts AsyncData. AsyncData
 * posts a notification request, parses the XML reply into the notification table, reads back the
 * rows that are not marked deleted, and then starts AsyncSocialData. AsyncSocialData does the same
 * for deals, appends them to the shared notiListArrayGlobal, and only then installs the adapter,
 * the swipe-to-delete gesture, item clicks and pull-to-refresh. Read and deleted state are kept as
 * id rows in ReadNotification, ReadDeal and DeleteNotification, which the list queries join
 * against.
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
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Both list tasks, the swipe handler and the delete handler share this activity's list fields, so
 * a list position is looked up in notiListArrayGlobal and, for notification rows, in the parallel
 * nId list.
 */
public class NotificationListing extends Activity implements View.OnClickListener,
		NavigationDrawerFragment.NavigationDrawerCallbacks {
	static final String KEY_DESC = "KEY_DESC";
	static final String KEY_EXP_DATE = "KEY_EXP_DATE";
	static final String KEY_NOTI_TIME = "KEY_NOTI_TIME";
	static final String KEY_ID = "KEY_ID";
	static final String KEY_NAME = "KEY_NAME";
	static final String KEY_READ_STATUS = "KEY_READ_STATUS";
	static final String KEY_STATUS = "KEY_STATUS";
	static final String KEY_TITLE = "KEY_TITLE";
	/**
	 * Row maps carry this key with "1" for a notification and "2" for a deal; onItemClick uses it
	 * to choose which description screen to open.
	 */
	static final String KEY_TYPE = "status";
	/**
	 * Read from the "nid" extra; when it is non-empty and not the text "null", onCreate runs
	 * AsyncJob, which passes it to CommonUtilities.autopilot.
	 */
	String nid;
	ArrayList<DealGetterSetter> dealList = null;
	LinearLayout dashboard_top_container;
	CommonUtilities commonObj = new CommonUtilities();
	/**
	 * Saved login data: index 0 is sent as oId, and indexes 1 and 2 are sent as emailAddress and
	 * password when there is no Facebook id.
	 */
	ArrayList<String> parsingArray = new ArrayList<String>();
	/**
	 * Notification ids in the order loadList appends notification rows; those rows come first in
	 * notiListArrayGlobal, so index i here matches list position i for a notification row.
	 */
	ArrayList<String> nId = new ArrayList<String>();
	ArrayList<String> nDesc = new ArrayList<String>();
	ArrayList<NotificationGetterSetter> notiList = null;
	/**
	 * Position of the last swiped row, read later by the delete button's click handler, so a swipe
	 * on another row before the tap changes which id is deleted.
	 */
	int delId;
	String fbUSERID;
	/**
	 * Last update dates sent to the server as "ldate"; each parse call saves the date the server
	 * returns, and that saved value is read back at the next onCreate.
	 */
	String noti_hit_date, deal_hit_date;
	String pushNId;
	String result;
	String url = "https://backend.example/xml.php?";
	/**
	 * notiListArray holds notification rows and specialListArray deal rows; notiListArrayGlobal
	 * holds both, notifications first, and is the list the adapter shows.
	 */
	ArrayList<HashMap<String, String>> notiListArray = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> specialListArray = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> notiListArrayGlobal = new ArrayList<HashMap<String, String>>();
	DBAdapter dbAdapter;
	Context mContext = this;
	/**
	 * Columns of each row: 0 shortDescription, 1 startDate, 2 readStatus (0 or 1), 3 nId, 4
	 * description, 5 endDate, 6 notificationName, 7 del_id.
	 */
	public ArrayList<ArrayList<String>> noti_data;
	public ArrayList<ArrayList<String>> count_noti;
	public ArrayList<ArrayList<String>> count_deal;
	private ArrayList<ArrayList<String>> temp_data;
	/**
	 * Columns of each row: 0 readStatus, 1 sId, 2 sName, 3 sShortDescription, 4 sEndDate.
	 */
	public ArrayList<ArrayList<String>> special_data;
	static String title_hex,title_hex1,title_value_hex,title_value_hex1;
	/**
	 * Filled by parseSpecialDeals with image name to image URL for each inserted deal whose name
	 * and URL are both non-empty; insertion order is kept.
	 */
	Map<String,String> imageURLMap = new LinkedHashMap<String, String>();
	String currentDateandTime;
	/**
	 * Written by getNotiTime for each row; because it is a field, a failed parse returns whatever
	 * the previous row left here.
	 */
	String notiArrivalTime;
	boolean isTab;
	NotificationHandler notiXMLHandler;
	DealHandler dealXMLHandler;
	Calendar calendar = Calendar.getInstance();
	public ArrayList<ArrayList<String>> noti_id;
	public ArrayList<ArrayList<String>> del_noti_count;
	public ArrayList<ArrayList<String>> templateData;
	/**
	 * Refilled by loadListImage with 0, 1, 2 and so on, one entry per deal row that was added.
	 */
	public static ArrayList<Integer> imgList= new ArrayList<Integer>();
	/**
	 * From the "class" extra; the value "HomeScreen" forces the locked-drawer, full-screen layout
	 * even for template "7".
	 */
	public String classString = "";
	/**
	 * First column of the first dnm_outlet_template row; chooses the layout mode and the header
	 * background in onCreate.
	 */
	public String tempId;
	GestureDetector gestureDetector;
	TouchListener onTouchListener;
	private RefreshableListView mListView;
	NotificationAdapter adapter;
	ListView list;
	
	RelativeLayout subheader,toolbar;
    TextView label;
    ImageView refersh_arrow;
	TextView text_title;
	private HashMap<String, String> map;
	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;
	/**
	 * Copied from CommonUtilities.outletId when the activity object is built and written as outId
	 * into every inserted notification and deal row.
	 */
	private String oId =  CommonUtilities.outletId;
	/**
	 * Casts the Application to MyApplication; onCreate uses it for the tablet check.
	 */
	public MyApplication getApp() {
		return (MyApplication) getApplication();
	}
	String fromClass,labelString;
	
	/**
	 * Sets up views and the drawer, reads the template from the database, applies colours and
	 * backgrounds, and starts the download chain; any exception stops the remaining setup, and
	 * only the message is printed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.notification);
		text_title = (TextView) findViewById(R.id.text_title);
		label=(TextView)findViewById(R.id.label);
		subheader=(RelativeLayout)findViewById(R.id.subheader);
		toolbar = (RelativeLayout)findViewById(R.id.toolbar);
		refersh_arrow = (ImageView)findViewById(R.id.refersh_arrow);
		text_title.setText("Notification");
		try
		{
			
			
			// Extras are set by the caller; "GCM" decides the back-key behaviour, "label" becomes
			// the drawer section title and "nid" triggers AsyncJob.
			Bundle bundle=getIntent().getExtras();
			if (bundle != null) {
				
				fromClass=bundle.getString("GCM");
				labelString=bundle.getString("label");
				classString=bundle.getString("class");
				nid = bundle.getString("nid");
				Log.d("notificationid","************"+nid);
			}
			subheader.setVisibility(View.GONE);
			// The drawer fragment is declared in the layout, so it exists once setContentView has
			// run; setUp ties it to the DrawerLayout.
			mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
					.findFragmentById(R.id.navigation_drawer);
			mTitle = getTitle();
			  DrawerLayout  mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			// Set up the drawer.
			mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
					mDrawerLayout);
			
			
			dbAdapter = DBAdapter.getDBAdapterInstance(this);
			dbAdapter.createDataBase();
			dbAdapter.openDataBase();
			String sel_template = "select tempId from dnm_outlet_template";
			temp_data = dbAdapter.selectRecordsFromDBList(sel_template,
					null);
			// get(0) throws if the template table is empty, which sends control to the outer catch
			// and skips the rest of onCreate.
			tempId = temp_data.get(0).get(0);
			dbAdapter.close();
			// For any template but "7", or when opened from HomeScreen, the drawer is locked
			// closed, the toolbar is shown and the screen is made full screen. Below Jelly Bean a
			// window flag hides the status bar; from Jelly Bean on, the system UI flag is used and
			// the action bar is hidden as well.
			if(!tempId.equalsIgnoreCase("7") || (classString!=null && classString.equalsIgnoreCase("HomeScreen")))
			{
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				subheader.setVisibility(View.GONE);
				toolbar.setVisibility(View.VISIBLE);
				if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN){
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			    }
			    else{
			        View decorView = getWindow().getDecorView();
			        // Hide the status bar.
			        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
			        decorView.setSystemUiVisibility(uiOptions);
			        // Hide the action bar.
					ActionBar actionBar = getActionBar();
					actionBar.hide();			       
			    }
			}
			//========================Get Template Colors===================================
			
			templateData= commonObj.getTemplateColorArray(this);
			// Row 0 of the template colours: 0 and 1 are the header gradient, 2 the label and
			// title text colour, 3 the list and body background, 4 and 5 title colours, and 9 a
			// header image name. Color.parseColor throws on a malformed value, which ends onCreate
			// through the outer catch.
			title_hex1 = templateData.get(0).get(4);
		 	title_value_hex1 = templateData.get(0).get(5);
		 	
			
			// Captured once here; getNotiTime measures every row's age against this value,
			// including rows loaded by a later pull-to-refresh.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			currentDateandTime = sdf.format(new Date());
			System.out.println("Current Date And Time In Notification Class--"+currentDateandTime);
			
			//=====================Check whether the class running on tablet or mobile===
			
			isTab = getApp().isTablet(mContext);
			Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
			label = (TextView) findViewById(R.id.label);
			
			if (isTab) {
				navigation_btn.setVisibility(View.VISIBLE);
				navigation_btn.setText("Dashboard");
				navigation_btn.setOnClickListener(this);
			} 
			
			System.out.println("Notification OnCreate Called");
			
			// The value "0" means no Facebook id, in which case both parse methods send the saved
			// email and password instead.
			fbUSERID=commonObj.getFBUserId(this);// Retrieve FB UsersId
			
			//=================================Set Header Info=================================
			subheader.setBackgroundDrawable(
					new GridentHeaderBg(new int[] {Color.parseColor(templateData.get(0).get(0)), 
							Color.parseColor(templateData.get(0).get(1)), Color.parseColor(templateData.get(0).get(1))}, 0)
							.SetTransparency(10));
			
						// The gradient repeats colour 1 as its second and third stops, so the
						// header shades from colour 0 to colour 1.
						label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
				//=======================================================================
			
			parsingArray=commonObj.getParsingArray(this); //Retrieve the Saved Info
			
			// Read before any download, so both tasks send the dates saved on the last successful
			// reply.
			noti_hit_date = commonObj.getUrlHitDatesInfo(this, "noti_hit_date");
			deal_hit_date = commonObj.getUrlHitDatesInfo(this, "deal_hit_date");
			System.out.println("Notification Hit Date--"+noti_hit_date);
			
			label.setText(R.string.header_my_notifications);
			
			// ListView instance
						
						mListView = (RefreshableListView) findViewById(R.id.notilistview);
						// The list and the body container share template colour 3 so the area
						// behind short lists matches the rows.
						mListView.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
						
						RelativeLayout bodycontainer = (RelativeLayout)findViewById(R.id.container);
						bodycontainer.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
						
						//=====================Set Header Background====================
						dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
						
						// With an image name set, templates other than "5" and "6" get that image
						// tiled in both directions, and "5" and "6" get colour 3. With no image
						// name, templates "1" to "4" get fixed drawables and any other id keeps
						// the layout's own background.
						if (templateData.get(0).get(9) != null
								 && !templateData.get(0).get(9).equals(""))
						 {
							 if (!tempId.equals("5") && !tempId.equals("6")) {
								 String app_ICON = CommonUtilities
			                                .getImagePath(templateData.get(0).get(9));
								 
			                        BitmapDrawable drawable = new BitmapDrawable(
			                                BitmapFactory.decodeFile(app_ICON));
			                        drawable
			                                .setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			                        dashboard_top_container.setBackgroundDrawable(drawable);
								} else {
									dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
								}
						} else {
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
											
						
						// The AsyncData started next fetches notifications and, from its
						// onPostExecute, starts AsyncSocialData; the list only gets an adapter
						// when that second task finishes.
						title_hex=templateData.get(0).get(4);
						//+++++++++++Call AsyncTask for Parsing Notification XML+++++++++++
						new AsyncData(this)
						.execute(new String[] { "Parse Notification" });
				// The nid check also rejects the literal text "null", which an extra can carry
				// when the sender turned a null into a string.
				if(nid!=null && !nid.isEmpty() && !nid.equalsIgnoreCase("null"))
				{
					AsyncJob job= new AsyncJob();
					job.execute(new String[] { "" });
				}
		} catch (Exception e) {
			System.out.println("Exception in NotificationListing class---" + e);
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
		
	}

	/**
	 * Maps the point where the fling started to an adapter position; pointToPosition returns -1
	 * when no row is under it, which makes the child lookup below return null.
	 */
	private boolean showDeleteButton(MotionEvent e1,String swipeVal) {
		System.out.println("Show delete button Called---"+ swipeVal);
		int pos = mListView.pointToPosition((int) e1.getX(), (int) e1.getY());
		System.out.println("List View Position On Del Button------" + pos);
		return showDeleteButton(pos,swipeVal);
	}

	/**
	 * getChildAt counts only visible children, so the adapter position is shifted by the first
	 * visible one: position 12 with row 10 at the top gives child 2. Returns false when the row is
	 * off screen.
	 */
	private boolean showDeleteButton(int pos,String swipeVal) {
		View child = mListView.getChildAt(pos - mListView.getFirstVisiblePosition());
		delId=pos;
		System.out.println("Notification List swipe Val-----"+   swipeVal);
		System.out.println("Notification List swipe Position-----"+   pos);
		System.out.println("Notification Array On Show Del Button---" + nId);
		
		if (child != null) {
			System.out.println("Chile Not Null");
			final Button delete = (Button) child.findViewById(R.id.delete);
			ImageView next = (ImageView)child.findViewById(R.id.next);
			// A right swipe hides a shown delete button and brings back the "next" arrow; a left
			// swipe on a row with a hidden button shows it and attaches the click handler below.
			if(swipeVal.equalsIgnoreCase("Right Swipe"))
			{
				if(delete != null && delete.getVisibility() == View.VISIBLE)
				{
					delete.setVisibility(View.GONE);
					next.setVisibility(View.VISIBLE);
				}
			}
			if(swipeVal.equalsIgnoreCase("Left Swipe"))
			{
				System.out.println("Inside Left Swipe");
				if (delete != null && delete.getVisibility() == View.GONE) 
				{
					System.out.println("Delete Visibility Gone");
					delete.setVisibility(View.VISIBLE);
					delete.setText("Delete");
					next.setVisibility(View.GONE);
					
					/***************Delete Button Action************************/
					
					delete.setOnClickListener(new View.OnClickListener() {
						
						// Deletes the swiped notification from the database, then rebuilds every
						// list and replaces the adapter so positions, nId and nDesc line up again.
						@Override
						public void onClick(View v) {

							try {
								System.out.println("Notification Array On Show Del Button click---" + delId);
								System.out.println("Notification Array On Show Del Button click Position---"
										+ nId.get(delId));
								
								System.out.println("Inside List Delete Method--");
								dbAdapter.createDataBase();
								dbAdapter.openDataBase();
								// escapeSql doubles quotes so an id containing an apostrophe stays
								// inside the SQL string literal.
								String nDel = "delete from  notification where nId='"
										+ escapeSql(nId.get(delId)) + "'";
								System.out
										.println("Delete  from Notification Table-"
												+ nDel);
								dbAdapter.selectRecordsFromDBList(nDel, null);

								// The id is also recorded in DeleteNotification, once, so that if
								// a later download inserts the same nId again, the list query's
								// filter on del_id keeps it hidden.
								String sel_read_noti = "SELECT count(*) FROM DeleteNotification where del_id='"
										+ escapeSql(nId.get(delId)) + "'";
								
								System.out
										.println("Select  from DeleteNotification Table-"
												+ sel_read_noti);
								del_noti_count = dbAdapter.selectRecordsFromDBList(sel_read_noti,
										null);
								System.out.println("Count from DeleteNotification table---"
										+ del_noti_count.get(0).get(0));
								if (del_noti_count.get(0).get(0).equalsIgnoreCase("0")) {
									String delqry = "insert into DeleteNotification (del_id) values ('"
											+ escapeSql(nId.get(delId))
											+ "')";
									System.out.println("Insert  into  DeleteNotification Table-"
											+ delqry);
									dbAdapter.selectRecordsFromDBList(delqry,
											null);
								}
								
								// The parallel lists are cleared before loadList refills them,
								// since loadList appends without clearing.
								nId.clear();
								nDesc.clear();
								noti_data.clear();
								notiListArray.clear();

								// Unlike the query in AsyncData, which orders by startDate, this
								// one orders by nId descending, so rows can change order after a
								// delete.
								String sel_notification = "select notification.shortDescription,notification.startDate,case when ReadNotification.p_id is null then  0 else  1 end as readStatus,notification.nId,notification.description,notification.endDate,notification.notificationName,DeleteNotification.del_id from notification  left join ReadNotification on notification.nId=ReadNotification.p_id left join DeleteNotification on notification.nId=DeleteNotification.del_id where DeleteNotification.del_id is null order by notification.nId desc";
								noti_data = dbAdapter.selectRecordsFromDBList(
										sel_notification, null);
								dbAdapter.close();
								System.out.println("N Data On Del=="+noti_data);
									// Deals are re-added from special_data as last queried by
									// AsyncSocialData, after the notifications, keeping
									// notifications first in the shown list.
									notiListArrayGlobal.clear();
									notiListArray=loadList(noti_data);
									loadListImage(special_data);

								// A new adapter on notiListArrayGlobal is set so the view reads
								// the rebuilt list.
								mListView.setAdapter(null);
								adapter.notifyDataSetChanged();
								adapter = new NotificationAdapter(
										NotificationListing.this,
										notiListArrayGlobal);
								mListView.setAdapter(adapter);

							} catch (Exception e) {
								System.out.println("Exception in List Deletion--" + e);
							}
						
					
						
						}
					});
					/*******************Delete Button Action End****************************/
					
				}
				
				
			}
			else
			{
				// Reached for any swipe value other than "Left Swipe", including a right swipe
				// after its button handling above.
				System.out.println("Inside Right swipe");
				
			}
						return true;
		}
				else {
			return false;
		}
	}
	
	
	// ==============Parse Notification XML=====================

	public void parseNotification(ArrayList<String> parsingData, String date) {
		// Posts a notification request and replaces the local notification rows with the ones the
		// server returns. Failures are printed and the method returns normally, so AsyncData still
		// reads whatever the table holds.
		System.out.println("Inside Info Notification Block Date" + date);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			// The 2 is only a starting capacity; four or five pairs are added.
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			// With a Facebook id, the request identifies the user by "fbid"; otherwise it sends
			// the saved email and password.
			if(!fbUSERID.equals("0"))
			{
				nameValuePair.add(new BasicNameValuePair("action", "notification"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
			}
			else{
				nameValuePair.add(new BasicNameValuePair("action", "notification"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
				.get(0)));	
				nameValuePair.add(new BasicNameValuePair("emailAddress",
				parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData
				.get(2)));
			}
				try {
				Log.d("urlVal","urlVal" +url);
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// making POST request.
			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws for an HTTP status
				// of 300 or more, which lands in the catch blocks below.
				String responseBody = httpClient.execute(httpPost,
						responseHandler);
				Log.d("Http Response:", responseBody.toString());
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				notiXMLHandler = new NotificationHandler();
				xr.setContentHandler(notiXMLHandler);
				xr.parse(new InputSource(new StringReader(responseBody)));
				notiList = notiXMLHandler
						.getItemsList();
				// The handler exposes the update flag and date as static fields that are filled
				// during the parse above.
				String notiUpdateStatus = NotificationHandler.notiUpdateStatus;
				String notiUpdateDate = NotificationHandler.notiUpdatedDate;
				System.out.println("Notification Update Status-"
						+ notiUpdateStatus);
				// The returned date is saved before the list is checked, so the next request's
				// "ldate" advances even when nothing changed.
				commonObj.saveUrlHitDatesInfo(this, "noti_hit_date",
						notiUpdateDate);

				// Rows are written only when the reply has items and its update flag is "1"; each
				// item opens and closes the database and is caught on its own, so one bad item
				// does not stop the rest.
				if (notiList != null && notiList.size()!= 0) {
					// insert the received notifications
					if (notiUpdateStatus.equalsIgnoreCase("1")) {
						for (NotificationGetterSetter obj : notiList) {
							try {
								
								System.out.println("Inside Notification Insert Block");
								dbAdapter.createDataBase();
								dbAdapter.openDataBase();
								// a notification sent again replaces its row
								dbAdapter.selectRecordsFromDBList("delete from notification where nId=?", new String[] { String.valueOf(obj.getNotId()) });
								// Every text value goes through escapeSql before being quoted, and
								// outId comes from oId.
								String noti_insert = "insert into notification (status,nId,outId,notificationName,shortDescription,description,startDate,endDate) values ('" + escapeSql(obj.getNotificationstatus()) + "','" + escapeSql(obj.getNotId()) + "','" + escapeSql(oId) + "','" + escapeSql(obj.getNotName()) + "','" + escapeSql(obj.getShortDescription()) + "','" + escapeSql(obj.getDescription()) + "','" + escapeSql(obj.getStartDate()) + "','" + escapeSql(obj.getExpireDate()) + "')";
								System.out.println("Notification Insert Query-"+ noti_insert);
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
	
	
	/*********Load Notification List from DB Start*****************/
	
	public ArrayList<HashMap<String, String>> loadList(
			ArrayList<ArrayList<String>> noti_data) {
		// Turns each notification row into a list map and appends it to notiListArray and
		// notiListArrayGlobal, with the same row's nId and description appended to nId and nDesc.
		// Nothing is cleared here, so callers clear first. KEY_ID takes column 1 (startDate) and
		// KEY_NAME column 0 (shortDescription). Returns the notiListArray field itself.
		for (int i = 0; i < noti_data.size(); i++) {

			// Column 1 is the start date, formatted relative to currentDateandTime by getNotiTime.
			String dateVal = getNotiTime(noti_data.get(i).get(1), currentDateandTime);
			String type  = "1";
			System.out.println("Notification Start Date---" + dateVal);
			map = new HashMap<String, String>();
			map.put(KEY_ID, noti_data.get(i).get(1));
			map.put(KEY_NAME, noti_data.get(i).get(0));				
			map.put(KEY_READ_STATUS, noti_data.get(i).get(2));
			map.put(KEY_NOTI_TIME, dateVal);
			map.put(KEY_TYPE, type);
			
			notiListArray.add(map);
			notiListArrayGlobal.add(map);
			nId.add(noti_data.get(i).get(3));
			nDesc.add(noti_data.get(i).get(4));
			
		}
		System.out.println("starrrrrrrrrrr "+notiListArrayGlobal.size());
		return notiListArray;
	}
	/*********Load Notification List from DB End*****************/
	
	public void readNotification(String nId) {

		// Marks a notification as read by adding its id to ReadNotification once; the list query
		// turns that into readStatus 1. Here nId is the String parameter, not the list field of
		// the same name.
		try {
			System.out.println("Inside Read Notification Status---" + nId);
			dbAdapter = DBAdapter.getDBAdapterInstance(this);
			dbAdapter.createDataBase();
			dbAdapter.openDataBase();
			String sel_read_noti = "SELECT count(*) FROM ReadNotification where p_id='"
					+ escapeSql(nId) + "'";
			count_noti = dbAdapter.selectRecordsFromDBList(sel_read_noti, null);
			System.out.println("Read Notification Count Val -----"
					+ count_noti.get(0).get(0));
			// A count of "0" means no earlier record, so the id is inserted without making
			// duplicates.
			if (count_noti.get(0).get(0).equalsIgnoreCase("0")) {
				String update_noti = "insert into ReadNotification (p_id) values ('"
						+ escapeSql(nId) + "')";
				dbAdapter.selectRecordsFromDBList(update_noti, null);
			}
			dbAdapter.close();
		} catch (Exception e) {
			System.out.println("Exception in Select Notification Query--" + e);
		}

	}

	private static String escapeSql(String value) {
		// Each single quote becomes two, so "it's" becomes "it''s"; null comes back as null, which
		// string concatenation then writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Tablet Dashboard button: clears the activities above Dashboard and keeps the started screen
	 * out of the history.
	 */
	@Override
	public void onClick(View v) {
		 if (v.getId() == R.id.navigation_btn) {
			Intent intent = new Intent(this, Dashboard.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();

		

	}

	// ===============On Back Button Implicit intent to redirect to HomeScreen
	// Class===================

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key: on a tablet it is consumed with no action; when opened with the "GCM" extra it
		// goes to HomeScreen and finishes this screen; otherwise it goes back normally. Back
		// returns true in each case, and other keys go to the superclass.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isTab)
			{
				System.out.println("Dnt Go Back from Settings");
			}
			else
			{
				if(fromClass != null && fromClass.equalsIgnoreCase("GCM")) // Redirected From Push Notification
				{
					Intent intent= new Intent(this, HomeScreen.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
					this.finish();
				}
				else
				{
					this.onBackPressed();
				}
			}
			
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

//================================Set Notification Time================================================
	public String getNotiTime(String arrivalTime, String currentTime) {
		// Returns a label for how long ago arrivalTime was, both read as "yyyy-MM-dd HH:mm:ss". A
		// parse failure is printed, and the current value of notiArrivalTime is returned.
		String dateStart = arrivalTime;
		String dateStop = currentTime;
		System.out.println("Date Start----" + dateStart);
		System.out.println("Date End----" + dateStop);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			// Parsing the date
			Date d1 = null;
			Date d2 = null;
			d1 = format.parse(dateStart);
			d2 = format.parse(dateStop);

			// Worked example: a difference of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
			// second, which selects "Yesterday".
			long diff = d2.getTime() - d1.getTime();
			Date dateObj = null;
			SimpleDateFormat postFormater = null;
			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);

			System.out.print(diffDays + " days, ");
			System.out.print(diffHours + " hours, ");
			System.out.print(diffMinutes + " minutes, ");
			System.out.print(diffSeconds + " seconds.");

			// Under one whole day, including an arrival after currentTime, shows the arrival clock
			// time; exactly 1 shows "Yesterday"; 2 to 6 days shows the weekday name; 7 days or
			// more shows just the month name.
			if (diffDays < 1) {
				
				dateObj = format.parse(dateStart);
				postFormater = new SimpleDateFormat("HH:mm:ss");
				notiArrivalTime = postFormater.format(dateObj);

			}
			else if (diffDays == 1) {
				
				notiArrivalTime = "Yesterday";

			}
			  else if (diffDays < 7) {
				
				dateObj = format.parse(dateStart);
				postFormater = new SimpleDateFormat("EEEE");
				notiArrivalTime=postFormater.format(dateObj);

			} else {
				
				dateObj = format.parse(dateStart);
				postFormater = new SimpleDateFormat("MMMM");
				notiArrivalTime=postFormater.format(dateObj);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return notiArrivalTime;

	}

	//================================Set Notification Time Ends================================================
	
	
	
	
	
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getFragmentManager();
		// Replaces the content of R.id.container, the same container onCreate colours, with a
		// section fragment numbered position + 1.
		fragmentManager
				.beginTransaction()
				.replace(R.id.container,
						PlaceholderFragment.newInstance(position + 1)).commit();
	}

	public void onSectionAttached(int number) {
		// The section number is not used; the title always becomes the "label" extra given to this
		// screen.
		mTitle = labelString;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// While the drawer is closed, the action bar is restyled and true is returned so the menu
		// is shown; no menu items are inflated here.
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
		int titleId = 0;
		try {
			// The platform action bar title view is found by name, as it has no public id; when it
			// is not found, titleId stays 0 and centring is skipped.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				titleId = getResources().getIdentifier("action_bar_title",
						"id", "android");
			}
			if (titleId > 0) {
				TextView titleTextView = (TextView) findViewById(titleId);
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				LinearLayout.LayoutParams txvPars = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				txvPars.gravity = Gravity.CENTER_HORIZONTAL;
				// Stretching the title to the full screen width lets centre gravity place the text
				// in the middle of the bar.
				txvPars.width = metrics.widthPixels;
				titleTextView.setLayoutParams(txvPars);
				titleTextView.setGravity(Gravity.CENTER);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);		
		actionBar.setBackgroundDrawable(
				new GridentHeaderBg(new int[] {Color.parseColor(templateData.get(0).get(0)), 
						Color.parseColor(templateData.get(0).get(1)), Color.parseColor(templateData.get(0).get(1))}, 0)
						.SetTransparency(10));
		// The title text gets template colour 2 across its whole length to match the header label.
		SpannableString s = new SpannableString(mTitle);
		s.setSpan(new ForegroundColorSpan(Color.parseColor(templateData.get(0).get(2))), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(s);
		
	}
	
	/**
	 * Turns each deal row into a list map of type "2" and appends it to specialListArray and
	 * notiListArrayGlobal, after any notification rows already there. imgList is reset here, but
	 * specialListArray is not cleared. Returns the specialListArray field itself.
	 */
	public ArrayList<HashMap<String, String>> loadListImage(
			ArrayList<ArrayList<String>> special_data) {
		

		SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd" );
		String dealType = "2";
		imgList.clear();
		int j = 0;
		for(int i = 0;i < special_data.size();i++)
			{
				 try {

					// Column 4 is sEndDate; if it does not parse as "yyyy-MM-dd", the row is
					// skipped by the catch and j is not advanced, so imgList counts only added
					// rows.
					Date startdate = df.parse(special_data.get(i).get(4));
					SimpleDateFormat postFormater = new SimpleDateFormat(
							"dd-MM-yyyy");
					// commonObj.getDate turns the stored end date into the text shown as the
					// expiry date.
					String dealExpDate = commonObj.getDate(special_data.get(i)
							.get(4));
					
					map = new HashMap<String, String>();
					map.put(KEY_ID, special_data.get(i).get(1));
					map.put(KEY_TITLE, special_data.get(i).get(2));
					map.put(KEY_DESC, special_data.get(i).get(3));
					map.put(KEY_EXP_DATE, dealExpDate);
					map.put(KEY_STATUS, special_data.get(i).get(0));
					map.put(KEY_TYPE, dealType);
					
					specialListArray.add(map);
					notiListArrayGlobal.add(map);
					imgList.add(j);
					j++;
					
				} catch (Exception e) {
					System.out.println("Exception in Deal Load List--" + e);
				}

			}
		System.out.println("starrrrrrrrrrr "+notiListArrayGlobal.size());
		return specialListArray;
	}
	
	/**
	 * Fragment used for managing interactions for and presentation of a
	 * navigation drawer section.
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
			// The section number travels in the fragment arguments so it is still there when the
			// fragment is recreated.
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
			// The cast means this fragment can only attach to a NotificationListing; attaching
			// passes the section number back to set the title.
			super.onAttach(activity);
			((NotificationListing) activity).onSectionAttached(getArguments()
					.getInt(ARG_SECTION_NUMBER));
		}
	}
	
	// ==============Parse Special Deal XML=========================

		public void parseSpecialDeals(ArrayList<String> parsingData, String date) {
			// Same request flow as parseNotification with action "deal". Each returned deal's old
			// row is removed by sId; deals with status "1" stay removed, and any other status is
			// inserted again with its current data.
			System.out.println("Inside Info Special Deal Block Date"+ date);
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost("https://backend.example/xml.php?");
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
				// The login choice matches parseNotification: fbid when a Facebook id exists, else
				// email and password.
				if(!fbUSERID.equals("0"))
				{
					nameValuePair.add(new BasicNameValuePair("action", "deal"));
					nameValuePair.add(new BasicNameValuePair("ldate", date));
					nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
					nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
				}
				else{
					nameValuePair.add(new BasicNameValuePair("action", "deal"));
					nameValuePair.add(new BasicNameValuePair("ldate", date));
					nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
					nameValuePair.add(new BasicNameValuePair("emailAddress",
					parsingData.get(1)));
					nameValuePair.add(new BasicNameValuePair("password", parsingData
					.get(2)));
				}
				try {
					
					Log.d("urlVal","urlVal" +url);
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// making POST request.
				try {
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					String responseBody = httpClient.execute(httpPost,responseHandler);
					Log.d("Http Response:", responseBody.toString());
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					dealXMLHandler = new DealHandler();
					xr.setContentHandler(dealXMLHandler);
					xr.parse(new InputSource(new StringReader(responseBody)));
					dealList = dealXMLHandler.getItemsList();
					
					String dealUpdateStatus = DealHandler.dealUpdateStatus;
					String dealUpdateDateTime = DealHandler.dealUpdateDateTime;
					System.out.println("Deal Update Status-"+ dealUpdateStatus);
					System.out.println("Deal Update Time-" + dealUpdateDateTime);
					System.out.println("Deal Size"+dealList.size());
					// As with notifications, the returned date is saved before the list is
					// checked.
					commonObj.saveUrlHitDatesInfo(this, "deal_hit_date",dealUpdateDateTime);
					

					if (dealList != null && dealList.size()!=0) {
						// delete previous special_deal details and insert new deal info

						if (dealUpdateStatus.equalsIgnoreCase("1")) {
							
							// The database is opened once for the whole loop and closed after it;
							// each deal is caught on its own.
							dbAdapter.createDataBase();
							dbAdapter.openDataBase();
							for (DealGetterSetter obj : dealList) {
								try {

									System.out.println("---Inside Deal Insert Block Deal Id---"
											+ obj.getDealId());
									// Status "1" here means removal, so the deal is deleted and
									// nothing is inserted.
									if (obj.getDealstatus().equalsIgnoreCase(
											"1")) 
									{
										System.out.println("---Inside If----");
										String delqry = "delete from special_deal where sId='"
												+ escapeSql(obj.getDealId()) + "'";
										dbAdapter.selectRecordsFromDBList(delqry,
												null);
										
										
									} 
									else {
												String delqry = "delete from special_deal where sId='"
														+ escapeSql(obj.getDealId()) + "'";
												dbAdapter.selectRecordsFromDBList(
														delqry, null);
												String qry = "insert into special_deal (imageUrl,imageName,sId,sName,sShortDescription,sDescription,sStartDate,sEndDate,outId) values('"	+escapeSql(obj.getDealImageUrl())+ "','" + escapeSql(obj.getDealImageName())
														+ "','"	+ escapeSql(obj.getDealId()) + "','"
														+ escapeSql(obj.getName()) + "','"
														+ escapeSql(obj.getShortDescription())
														+ "','"
														+ escapeSql(obj.getDescription())
														+ "','"
														+ escapeSql(obj.getStartDate())
														+ "','"
														+ escapeSql(obj.getExpireDate())
														+ "','" + escapeSql(oId) + "')";
												System.out.println("Deal Insert Query---" + qry);
												dbAdapter.selectRecordsFromDBList(qry, null);
														
												// Only deals with both an image name and a URL are
												// added to imageURLMap.
												if(!obj.getDealImageName().equalsIgnoreCase("") && !obj.getDealImageUrl().equalsIgnoreCase("")){
												imageURLMap.put(obj.getDealImageName(), obj.getDealImageUrl());
												}
												
										}
									
								} catch (Exception e) {
									System.out
											.println("Exception In Deal Insertion-"
													+ e);
								}
							}
							dbAdapter.close();
						}
					} else {
						System.out.println("Special Deals has no updates");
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



		
		// ========================AsyncTask to load the special deals==============
		
		class AsyncSocialData extends AsyncTask<String, String, String> {
			
			/**
			 * Second task of the load chain. Its dialog is built when the task object is created
			 * on the main thread, and its onPostExecute is where the list becomes visible and
			 * interactive.
			 */
			ProgressDialog mProgressDialog = new ProgressDialog(NotificationListing.this);
			String alertMess = "";
			String registerResponse;
			private Activity context;
			
			public AsyncSocialData(Activity context) {
				this.context = context;
			}
			
			protected void onPreExecute() {
				super.onPreExecute();
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setMessage(getResources().getString(R.string.wait));
				mProgressDialog.show();
				
			}

			/**
			 * Downloads deal updates, then reads deals whose end date is later than today and
			 * appends them to notiListArrayGlobal in start-date order.
			 */
			protected String doInBackground(String... params) {
				System.out.println("Inside Special Deals Dobackground");
				parseSpecialDeals(parsingArray,deal_hit_date);
				try {
							
							// Dates are compared as text, which orders correctly because both
							// sides use the "yyyy-MM-dd" form.
							String currentDate = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
							System.out.println("Current Date--" + currentDate);
							dbAdapter.createDataBase();
							dbAdapter.openDataBase();
							specialListArray.clear();
							
							String sel_qry = "select case when ReadDeal.p_id is null then  0 else  1 end as readStatus,sId,sName,sShortDescription,sEndDate from special_deal left join ReadDeal on special_deal.sId=ReadDeal.p_id  where sEndDate > '"	+ currentDate + "' order by sStartDate";								
							System.out.println("Special Deal Query-"+sel_qry);
							special_data = dbAdapter.selectRecordsFromDBList(sel_qry, null);
							dbAdapter.close();
							specialListArray=loadListImage(special_data);
							
						
				} catch (Exception e) {
					System.out.println("Exception in Selection" + e);
				}				
				return null;
			}

			@Override
			protected void onPostExecute(String unused) {
				// Nothing is touched if the activity is finishing, since its views and dialog
				// window are going away.
				if (!isFinishing()) {
					mProgressDialog.dismiss();
					refersh_arrow.setVisibility(View.GONE);
					// Ends the pull-to-refresh animation when this load was started by onRefresh.
					mListView.completeRefreshing(); 
					System.out.println("OnPost Excecute Notification Id---"+pushNId);
					// The adapter is built after both tasks have appended, so it sees
					// notifications followed by deals.
					adapter = new NotificationAdapter( NotificationListing.this,notiListArrayGlobal);
					mListView.setAdapter(adapter);
					
					/*************************Set Listener********************************/
					
					gestureDetector = new GestureDetector(NotificationListing.this, new GestureListener());
					onTouchListener = new TouchListener();
					/**************Set Listener End**************/
				
					
					GestureDetector gestureDetector = new GestureDetector(new GestureListener());
		            // Every touch on the list goes to this detector's GestureListener, which
		            // reveals or hides a row's delete button on a horizontal fling. Returning true
		            // from the detector keeps the list from handling that event itself.
		            View.OnTouchListener gestureListener = new View.OnTouchListener() {
		                @Override
		                public boolean onTouch(View v, MotionEvent event) {
		                    return gestureDetector.onTouchEvent(event);
		                }};
		            mListView.setOnTouchListener(gestureListener);
		            
		            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						 @Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
								long arg3) {
							
							// The tapped position indexes notiListArrayGlobal. A notification row
							// is marked read through the parallel nId list and opens
							// NotificationDescription; a deal row is marked read by its KEY_ID and
							// opens SpecialDealDescription.
							if(notiListArrayGlobal.get(arg2).get(KEY_TYPE).equalsIgnoreCase("1")) // Notification
							{
								
								readNotification(nId.get(arg2));
								Intent intent = new Intent( NotificationListing.this, NotificationDescription.class);
								intent.putExtra("nId", nId.get(arg2));
								Log.d("notificationid","************"+nId.get(arg2));
								startActivity(intent);
							}									
							else if(notiListArrayGlobal.get(arg2).get(KEY_TYPE).equalsIgnoreCase("2")) // Special Deal
							{
								try {
									Log.d("clickkkk","onItemClick************* "+ notiListArrayGlobal.get(arg2).get(KEY_ID));
									readDeal(notiListArrayGlobal.get(arg2).get(KEY_ID));								
									Intent i = new Intent(NotificationListing.this,
											SpecialDealDescription.class);
									i.putExtra("sId", notiListArrayGlobal.get(arg2).get(KEY_ID));
									startActivity(i);
								} catch (Exception e) {
									System.out.println("Exception in Opening Del class---"+ e);
								}
							}
						}
			        });
		            
		            
		            
					/*************Setting Listener************/
					 mListView.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {

                         @Override
                         public void onRefresh(RefreshableListView listView) {
                        	 
                        	 // The arrow stays visible until AsyncSocialData's onPostExecute hides
                        	 // it, at the end of the chain restarted here.
                        	 refersh_arrow.setVisibility(View.VISIBLE);
             				new AsyncData(NotificationListing.this).execute(new String[] { "Parse Notification" });

                         }
     
                     });
				}
			}
		}
		
		
		/**
		 * Marks a deal as read by adding its id to ReadDeal once, which makes its readStatus 1 in
		 * the deal query.
		 */
		public void readDeal(String sId) {

			try {
				System.out.println("Inside Read Deal Status---" + sId);
				dbAdapter = DBAdapter.getDBAdapterInstance(this);
				dbAdapter.createDataBase();
				dbAdapter.openDataBase();
				String sel_read_noti = "SELECT count(*) FROM ReadDeal where p_id='"
						+ escapeSql(sId) + "'";
				count_deal = dbAdapter.selectRecordsFromDBList(sel_read_noti, null);
				System.out.println("Read Deal Count Val -----"
						+ count_deal.get(0).get(0));
				if (count_deal.get(0).get(0).equalsIgnoreCase("0")) {
					String update_noti = "insert into ReadDeal (p_id) values ('"
							+ escapeSql(sId) + "')";
					dbAdapter.selectRecordsFromDBList(update_noti, null);
				}
				dbAdapter.close();
			} catch (Exception e) {
				System.out.println("Exception in Select Deal Query--" + e);
			}
		}
		 /**
		  * First task of the load chain: it downloads notification updates, reloads the
		  * notification rows, and then starts AsyncSocialData from onPostExecute.
		  */
		 class AsyncData extends AsyncTask<String, String, String> {
			  ProgressDialog mProgressDialog = new ProgressDialog(NotificationListing.this);
			  Activity context;
			  public AsyncData(Activity context)
				{
					this.context = context;
				}
			  protected void onPreExecute() {
					super.onPreExecute();
					System.out.println("onPreExecute");
					mProgressDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mProgressDialog.setMessage(getResources().getString(
							R.string.wait));
					mProgressDialog.show();
					// new lists, so the ones the shown list reads stay as they are until the new rows are set
					notiListArrayGlobal = new ArrayList<HashMap<String, String>>();
					nId = new ArrayList<String>();
					nDesc = new ArrayList<String>();
				}
			  @Override
			protected String doInBackground(String... params) {
					System.out.println("In side doBackground Of Notification");
				parseNotification(parsingArray, noti_hit_date);
					
					
					try {
						dbAdapter = DBAdapter.getDBAdapterInstance(NotificationListing.this);
						dbAdapter.createDataBase();
						dbAdapter.openDataBase();
						notiListArray.clear();
					
						// Rows recorded in DeleteNotification are left out, read state comes from
						// ReadNotification, and the newest start date comes first.
						String sel_notification = "select notification.shortDescription,notification.startDate,case when ReadNotification.p_id is null then  0 else  1 end as readStatus,notification.nId,notification.description,notification.endDate,notification.notificationName,DeleteNotification.del_id from notification  left join ReadNotification on notification.nId=ReadNotification.p_id left join DeleteNotification on notification.nId=DeleteNotification.del_id where DeleteNotification.del_id is null order by notification.startDate desc";
						noti_data = dbAdapter.selectRecordsFromDBList(
								sel_notification, null);

						dbAdapter.close();
						System.out.println("Notification Data--"+noti_data);
						notiListArray=loadList(noti_data);
					} catch (Exception e) {
						System.out.println("Exception in Select Notification Query--" + e);
					}
						
					return null;
				}
				protected void onPostExecute(String unused) {

					if (!isFinishing()) {
						mProgressDialog.dismiss();
						// Starting the deal task only after this one ends keeps notification rows
						// ahead of deal rows in the shared list.
						new AsyncSocialData(NotificationListing.this).execute(new String[] { ""});  // Loads Deal List
						
					}
				}
				
		  }
		 /*****************Show Delete Button On Swipe Gesture**********************/

			public class GestureListener extends GestureDetector.SimpleOnGestureListener {
			      /**
			       * Thresholds are in pixels and pixels per second: a horizontal swipe needs at
			       * least 150 px of travel, at least 100 px/s sideways speed and less than 100 px
			       * of vertical drift.
			       */
			      private static final int SWIPE_MIN_DISTANCE = 150;
			      private static final int SWIPE_MAX_OFF_PATH = 100;
			      private static final int SWIPE_THRESHOLD_VELOCITY = 100;
			      private MotionEvent mLastOnDownEvent = null;
			      
			      @Override
			      public boolean onDown(MotionEvent e) {
			          // The down event is kept so onFling has a start point when it is given a
			          // null first event.
			          mLastOnDownEvent = e;

			          return super.onDown(e);
			      }

			      /**
			       * Worked example: dX -200, dY 30 and velocityX -800 pass all three checks, so a
			       * left swipe shows the delete button; dX +200 with the same values hides it. A
			       * vertical fling that meets the same thresholds with the axes swapped is
			       * consumed with no action.
			       */
			      @Override
			      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			      boolean result = false; 
			      if(e1 == null){
			          e1 = mLastOnDownEvent;
			      }
			      
			      if(e1 != null && e2 != null){
			          float dX = e2.getX() - e1.getX();
			          float dY = e1.getY() - e2.getY();

			          if ( Math.abs(dY) < SWIPE_MAX_OFF_PATH && 
			               Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY && 
			               Math.abs(dX) >= SWIPE_MIN_DISTANCE ) 
			          {

			              if (dX > 0) {
			        	  showDeleteButton(e1,"Right Swipe"); 
			              }
			              else {
			            	  showDeleteButton(e1,"Left Swipe"); 
			              }
			              result = true;

			          }

			          else if ( Math.abs(dX) < SWIPE_MAX_OFF_PATH && 
			                    Math.abs(velocityY) >= SWIPE_THRESHOLD_VELOCITY && 
			                    Math.abs(dY) >= SWIPE_MIN_DISTANCE ) 
			          {
			              // vertical fling is consumed without action
			              result = true;

			          }
			      }  
			      return result;
			      }
			 }


			 /**
			  * Sends touches to the gestureDetector field, which AsyncSocialData's onPostExecute
			  * sets before creating this listener.
			  */
			 protected class TouchListener implements  View.OnTouchListener{

			      @Override
			      public boolean onTouch(View v, MotionEvent e) {
			          return gestureDetector.onTouchEvent(e);
			      }
			 }
			 
			 /**
			  * Runs CommonUtilities.autopilot with the nid extra off the main thread; it has no
			  * pre or post steps and returns nothing.
			  */
			 public class AsyncJob extends AsyncTask<String, String, String>{

					@Override
					protected String doInBackground(String... params) {
						CommonUtilities.autopilot(nid);
						
						return null;
					}
				}
}
