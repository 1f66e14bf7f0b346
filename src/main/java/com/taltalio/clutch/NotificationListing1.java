/*
 * Shows the locally stored notifications for an outlet and refreshes them from a remote XML
 * service. onCreate reads the template id and colour rows from the local database, styles the
 * screen and starts AsyncData. AsyncData posts to the service, replaces the returned notifications
 * in the notification table, then rebuilds the list from a query that left-joins the read and
 * deleted tables. Horizontal flings on a row show or hide a delete button, tapping a row marks it
 * read and opens its description, and pull-to-refresh runs AsyncData again. The nId and nDesc
 * lists must stay in the same order as the adapter rows, because positions index into both.
 */
package com.taltalio.clutch;

import android.annotation.TargetApi;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.NavigationDrawerFragment.NavigationDrawerCallbacks;
import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
import org.xml.sax.XMLReader;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN) @SuppressWarnings("deprecation")

public class NotificationListing1 extends Activity implements OnClickListener , NavigationDrawerCallbacks {

	DBAdapter dbAdapter;
	/**
	 * Rows from the notification select, with columns in query order: shortDescription, startDate,
	 * readStatus, nId, description, endDate, notificationName, del_id.
	 */
	public ArrayList<ArrayList<String>> noti_data;
	public ArrayList<ArrayList<String>> count_noti;
	public ArrayList<ArrayList<String>> del_noti_count ;
	RelativeLayout toolbar;
	public ArrayList<ArrayList<String>> noti_id;
	/**
	 * Result of the template query; only the first row's first column is read, into tempId.
	 */
	private ArrayList<ArrayList<String>> temp_data;
	ImageView refersh_arrow;
	TextView label;
	ListView list;
	CommonUtilities commonObj = new CommonUtilities();

	/**
	 * Login values from CommonUtilities: parseNotification sends index 0 as oId, and indexes 1 and
	 * 2 as email and password when there is no Facebook id.
	 */
	ArrayList<String> parsingArray = new ArrayList<String>();
	NotificationAdapter adapter;
	/**
	 * Notification ids in adapter-row order, so a list position maps straight to an id for the
	 * read, open and delete actions.
	 */
	ArrayList<String> nId = new ArrayList<String>();
	ArrayList<String> nDesc = new ArrayList<String>();
	
	
	String labelString;
	String fromClass, nid;
	String pushNId;
	/**
	 * Template id as a string; "7" keeps the drawer usable, "1" to "6" pick header backgrounds,
	 * and any other value keeps the layout's default header.
	 */
	public String tempId;
	 public String  classString ="";
	/**
	 * Set once in onCreate, so every relative time the list shows is measured from when the screen
	 * opened, even after a refresh.
	 */
	String currentDateandTime;
	ArrayList<NotificationGetterSetter> notiList = null;
	String notiArrivalTime;
	String url = "https://service.example/xml.php?";
	String result ;
	NotificationHandler notiXMLHandler ;
	/**
	 * Row maps the adapter shows; loadList appends to it, so callers clear or replace it before
	 * loading.
	 */
	ArrayList<HashMap<String, String>> notiListArray = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> map = null;
	boolean isTab;
	LinearLayout dashboard_top_container;
	public ArrayList<ArrayList<String>> templateData ;
	/**
	 * Last update date from the server, sent as ldate; it is read only in onCreate, so each
	 * refresh sends that same value.
	 */
	String noti_hit_date;
	Context mContext = this;
	Calendar calendar = Calendar.getInstance();
	String fbUSERID;
	private NavigationDrawerFragment mNavigationDrawerFragment;

	private CharSequence mTitle;
	/**
	 * Read once, when the activity is constructed; parseNotification stores it as outId on every
	 * inserted row.
	 */
	private  String oId = CommonUtilities.outletId;
	public MyApplication getApp(){
		return (MyApplication)getApplication();
	}

	private RefreshableListView mListView;
	RelativeLayout subheader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so that the inflated views pick it up.
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.notification);
		text_title = (TextView)findViewById(R.id.text_title);
		toolbar = (RelativeLayout)findViewById(R.id.toolbar);
		text_title.setText("Notification");
		// Every setup step shares one catch, so an error such as an empty template table stops all
		// later steps, including the data load.
		try{
			Bundle extras = getIntent().getExtras();
			if(extras !=null)
			{

				fromClass = extras.getString("GCM");
				labelString = extras.getString("label");

				classString = extras.getString("class");
				nid = extras.getString("nid");


			}
			subheader = (RelativeLayout)findViewById(R.id.subheader);
			subheader.setVisibility(View.GONE);
			mNavigationDrawerFragment = (NavigationDrawerFragment)
					getFragmentManager().findFragmentById(R.id.navigation_drawer);
			mTitle = getTitle();
			DrawerLayout mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
			// Set up the drawer.
			mNavigationDrawerFragment.setUp(
					R.id.navigation_drawer,
					mDrawerLayout);

			dbAdapter = DBAdapter.getDBAdapterInstance(this);
			dbAdapter.createDataBase();
			dbAdapter.openDataBase();
			String sel_template= "select tempId from dnm_outlet_template";

			temp_data = dbAdapter.selectRecordsFromDBList(sel_template, null);
			tempId = temp_data.get(0).get(0);
			dbAdapter.close();
			// Only template "7" opened from a screen other than HomeScreen keeps the drawer and
			// the default chrome; in every other case the drawer is locked closed, the custom
			// toolbar is shown and the status bar is hidden.
			if((tempId.equalsIgnoreCase("7")) && (!(classString !=null && classString.equalsIgnoreCase("HomeScreen")))){
			}
			else{
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				subheader.setVisibility(View.GONE);
				toolbar.setVisibility(View.VISIBLE);
				// Below API 16 the window fullscreen flag is used; from 16 the decor view's system
				// UI flag is used and the action bar is hidden.
				if(android.os.Build.VERSION.SDK_INT<16)
				{
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}else{
					View decorView = getWindow().getDecorView();
					// Hide the status bar.
					int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
					decorView.setSystemUiVisibility(uiOptions);
					ActionBar actionBar = getActionBar();
					actionBar.hide();
				}
			}
			// Colour row 0 is used by position: 0 and 1 form the header gradient, 2 is the label
			// colour, 3 is the body background, 4 is the title colour and 9 is an optional image
			// path.
			templateData = commonObj.getTemplateColorArray(this);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			currentDateandTime = sdf.format(new Date());
			System.out.println("Current Date And Time In Notification Class--"+ currentDateandTime);
			isTab = getApp().isTablet(mContext);
			Button navigation_btn = (Button)findViewById(R.id.navigation_btn);
			label = (TextView)findViewById(R.id.label);

			// The Dashboard button is only shown and wired on tablets, so onClick receives
			// navigation_btn only there.
			if (isTab) {
				navigation_btn.setVisibility(View.VISIBLE);
				navigation_btn.setText("Dashboard");
				navigation_btn.setOnClickListener(this);
			}
			System.out.println("Notification OnCreate Called");
			fbUSERID = commonObj.getFBUserId(this);
			//	gradent
			subheader.setBackgroundDrawable((new GridentHeaderBg(new int[] {
					Color.parseColor(templateData.get(0).get(0)),
					Color.parseColor(templateData.get(0).get(1)),
					Color.parseColor(templateData.get(0).get(1))
			}, 0)).SetTransparency(10));
			label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
			parsingArray = commonObj.getParsingArray(this);
			noti_hit_date = commonObj.getUrlHitDatesInfo(this,"noti_hit_date");
			System.out.println("Notification Hit Date--"+ noti_hit_date);
			label.setText(R.string.header_my_notifications);

			mListView = (RefreshableListView) findViewById(R.id.notilistview);
			mListView.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
			RelativeLayout bodycontainer = (RelativeLayout)findViewById(R.id.container);
			bodycontainer.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
			dashboard_top_container = (LinearLayout)findViewById(R.id.dashboard_top_container);
			// When the template has an image path, templates 5 and 6 use the flat body colour and
			// all others tile the decoded image; without an image path, templates 1 to 4 use
			// bundled drawables.
			if(!((templateData.get(0).get(9) == null) || (templateData.get(0).get(9).equals("")))){
				if((tempId.equals("5")) || (tempId.equals("6"))){
					dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
				}else{
					String app_ICON = CommonUtilities.getImagePath(templateData.get(0).get(9));
					BitmapDrawable navigationBackground = new BitmapDrawable(BitmapFactory.decodeFile(app_ICON));
					navigationBackground.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					dashboard_top_container.setBackgroundDrawable(navigationBackground);
				}

			}else
			{
				if(tempId.equals("1")){
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempone);
				}else if(tempId.equals("2")){
					dashboard_top_container.setBackgroundResource(R.drawable.bg);
				}else if(tempId.equals("3")){
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempfive);
				}else if(tempId.equals("4")){
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempfour);
				}


			}
			// Copies template colour 4 into this class's static and also into
			// NotificationListing's static.
			title_hex = NotificationListing.title_hex = templateData.get(0).get(4);
			refersh_arrow = (ImageView)findViewById(R.id.refersh_arrow);
			// The list is loaded in the background; the nid job below runs in parallel and does
			// not wait for it.
			new AsyncData(this).execute("Parse Notification");
			// A nid extra that is empty or the text "null" is ignored.
			if((nid!=null)&&(!nid.isEmpty())&&(!nid.equalsIgnoreCase("null")))
			{
				new AsyncJob().execute("");
			}

		}catch(Exception e){
			System.out.println("Exception in NotificationListing class---"+ e);
			e.printStackTrace();
		}

	}
	/**
	 * Passes the pushed notification id to CommonUtilities.autopilot off the main thread and
	 * returns nothing to onPostExecute.
	 */
	public class AsyncJob extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			CommonUtilities.autopilot(nid);

			return null;
		}}
	@SuppressWarnings("null")
	private boolean showDeleteButton(MotionEvent e1, String swipeVal) {
		System.out.println("Show delete button Called---"+swipeVal);
		int pos = mListView.pointToPosition((int) e1.getX(), (int) e1.getY());
		System.out.println("List View Position On Del Button------"+pos);
		return showDeleteButton(pos,swipeVal);
	}
	int delId;
	/**
	 * Converts the adapter position into a child index by subtracting the first visible position,
	 * since only on-screen rows exist as child views. For example, position 12 with 10 as the
	 * first visible row is child 2.
	 */
	private boolean showDeleteButton(int pos, String swipeVal) {
		boolean found = false;
		View child = mListView.getChildAt(pos - mListView.getFirstVisiblePosition());
		// Saved in a field because the delete click runs later; the click uses the position of the
		// most recent swipe, not the one captured when the listener was set.
		delId = pos;
		System.out.println("Notification List swipe Val-----"+swipeVal);
		System.out.println("Notification List swipe Position-----"+pos);


		System.out.println("Notification Array On Show Del Button---"+ nId);
		if (child != null) {

			System.out.println("Chile Not Null");
			final Button delete = (Button) child.findViewById(R.id.delete);
			ImageView next = (ImageView)child.findViewById(R.id.next);
			// A right swipe only hides a delete button that is showing and brings back the next
			// arrow.
			if(((swipeVal.equalsIgnoreCase("Right Swipe")))&&(delete!=null)&&(delete.getVisibility()==View.VISIBLE))
			{
				delete.setVisibility(View.GONE);
				next.setVisibility(View.VISIBLE);
			}  if(swipeVal.equalsIgnoreCase("Left Swipe"))
			{
				System.out.println("Inside Left Swipe");
				if((delete!=null)&&(delete.getVisibility()==View.GONE))
				{
					System.out.println("Delete Visibility Gone");
					delete.setVisibility(View.VISIBLE);
					delete.setText("Delete");
					next.setVisibility(View.GONE);

					delete.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							try{
								System.out.println("Notification Array On Show Del Button click---"+delId);
								System.out.println("Notification Array On Show Del Button click Position---"+  nId.get(delId));


								System.out.println("Inside List Delete Method--");
								dbAdapter.createDataBase();
								dbAdapter.openDataBase();
								String nDel = "delete from  notification where nId=?";
								System.out.println("Delete  from Notification Table-"+ nDel);
								// The notification row is removed first, and the id is also
								// recorded in DeleteNotification. The list query excludes every id
								// found there, so a notification the server sends again and
								// parseNotification reinserts stays hidden.
								dbAdapter.selectRecordsFromDBList(nDel, new String[]{String.valueOf(nId.get(delId))});
								String sel_read_noti = "SELECT count(*) FROM DeleteNotification where del_id=?";
								System.out.println("Select  from DeleteNotification Table-"+ sel_read_noti);
								del_noti_count = dbAdapter.selectRecordsFromDBList(sel_read_noti, new String[]{String.valueOf(nId.get(delId))});
								System.out.println("Count from DeleteNotification table---"+ del_noti_count.get(0).get(0));
								// The count check keeps at most one DeleteNotification row per id
								// when this handler inserts.
								if(del_noti_count.get(0).get(0).equalsIgnoreCase("0"))
								{
									String delqry= "insert into DeleteNotification (del_id) values (?)";
									System.out.println("Insert  into  DeleteNotification Table-"+ delqry);
									dbAdapter.selectRecordsFromDBList(delqry, new String[]{String.valueOf(nId.get(delId))});
								}
								// All row lists are cleared before reloading, because loadList
								// appends to notiListArray, nId and nDesc.
								nId.clear();
								nDesc.clear();
								noti_data.clear();
								notiListArray.clear();

								// Same columns as the AsyncData query, but sorted by nId
								// descending instead of startDate, so the order can change after a
								// delete.
								String sel_notification= "select notification.shortDescription,notification.startDate,case when ReadNotification.p_id is null then  0 else  1 end as readStatus,notification.nId,notification.description,notification.endDate,notification.notificationName,DeleteNotification.del_id from notification  left join ReadNotification on notification.nId=ReadNotification.p_id left join DeleteNotification on notification.nId=DeleteNotification.del_id where DeleteNotification.del_id is null order by notification.nId desc";
								noti_data = dbAdapter.selectRecordsFromDBList(sel_notification, null);
								dbAdapter.close();
								System.out.println("N Data On Del=="+ noti_data);
								notiListArray = loadList(noti_data);
								mListView.setAdapter(null);
								adapter.notifyDataSetChanged();
								adapter = new NotificationAdapter(NotificationListing1.this,
										notiListArray);
								mListView.setAdapter(adapter);

							}catch(Exception e){

								System.out.println("Exception in List Deletion--"+e);
							}

						}
					});
				}
			}else {
				System.out.println("Inside Right swipe");
			}
			found = true;
		}
		return found;
	}
	/**
	 * Runs on the AsyncData background thread. It posts the filter fields, parses the XML reply
	 * with NotificationHandler, saves the server's update date for the next request and, when the
	 * reply's status is "1", replaces each returned notification in the local table.
	 */
	public void parseNotification(ArrayList<String> parsingData ,String date){
		System.out.println("Inside Info Notification Block Date"+ date);

		try{
			final HttpClient httpClient = new DefaultHttpClient();
			final HttpPost httpPost = new HttpPost(url);
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			// With a Facebook id the request identifies the user by fbid; when the id is "0" it
			// sends the email and password from parsingArray instead.
			if (!fbUSERID.equals("0")){
				nameValuePair.add(new BasicNameValuePair("action", "notification"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
			}else{
				nameValuePair.add(new BasicNameValuePair("action", "notification"));
				nameValuePair.add(new BasicNameValuePair("ldate", date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));

			}
			try {
				Log.d("urlVal", "urlVal"+ url);
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			try {
				// Writing Data To Server
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws for a non-2xx
				// status, which the IOException catch below logs.
				final String response = httpClient.execute(httpPost, responseHandler);
				Log.d("Http Response:", response.toString());
				//Parsing of Data
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				notiXMLHandler = new NotificationHandler();
				xr.setContentHandler(notiXMLHandler);
				xr.parse(new InputSource(new StringReader(response)));
				notiList = notiXMLHandler.getItemsList();
				// Status and date are read from static fields on NotificationHandler that the
				// parse just filled, not from the handler instance.
				String notiUpdateStatus = NotificationHandler.notiUpdateStatus;
				String notiUpdateDate =  NotificationHandler.notiUpdatedDate;
				System.out.println("Notification Update Status-"+ notiUpdateStatus);
				// The update date is saved even when no notifications came back.
				commonObj.saveUrlHitDatesInfo(this, "noti_hit_date", notiUpdateDate);
				if((notiList == null) || (notiList.size() == 0)){
					System.out.println("Notification has no updates");
				}else{

					if(notiUpdateStatus.equalsIgnoreCase("1"))
					{
						for (NotificationGetterSetter obj : notiList) {
							try{
								System.out.println("Inside Notification Insert Block");

								// The database is opened and closed for each notification, and the
								// catch is inside the loop, so one failed row does not stop the
								// others.
								dbAdapter.createDataBase();
								dbAdapter.openDataBase();
								// a notification sent again replaces its row
								dbAdapter.selectRecordsFromDBList("delete from notification where nId=?", new String[]{String.valueOf(obj.getNotId())});
								String noti_insert= "insert into notification (status,nId,outId,notificationName,shortDescription,description,startDate,endDate) values (?,?,?,?,?,?,?,?)";
								System.out.println("Notification Insert Query-"+noti_insert);
								dbAdapter.selectRecordsFromDBList(noti_insert, new String[]{
										String.valueOf(obj.getNotificationstatus()), String.valueOf(obj.getNotId()), String.valueOf(oId),
										String.valueOf(obj.getNotName()), String.valueOf(obj.getShortDescription()),
										String.valueOf(obj.getDescription()), String.valueOf(obj.getStartDate()),
										String.valueOf(obj.getExpireDate())});
								dbAdapter.close();
							}catch(Exception e){
								System.out.println("Exception In Info Insertion-"+ e);
							}

						}}

				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}catch(Exception e){ 
			Log.e("log_tag", "Error in http connection "+e.toString());
		}
	}	

	/**
	 * Loads the list in the background: it fetches updates, then always reads the local table, so
	 * an offline or failed fetch still shows the stored rows. onPostExecute binds the adapter and
	 * the touch, click and refresh handlers.
	 */
	class AsyncData extends AsyncTask<String, String, String> {
		/**
		 * Each run makes its own dialog, so a refresh shows a new spinner.
		 */
		private ProgressDialog mProgressDialog = new ProgressDialog(NotificationListing1.this);;

		Activity context;



		public AsyncData(Activity context) {

			this.context=context;

		}

		@Override

		protected void onPreExecute() {

			super.onPreExecute();

			System.out.println("onPreExecute");

			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(NotificationListing1.this.getResources().getString(R.string.wait));
			mProgressDialog.show();
			// new lists, so the ones the shown list reads stay as they are until the new rows are set
			notiListArray = new ArrayList<HashMap<String, String>>();
			nId = new ArrayList<String>();
			nDesc = new ArrayList<String>();
		}

		@Override

		protected String doInBackground(String... arg0) {

			System.out.println("In side doBackground Of Notification");
			// Network errors are caught and logged inside parseNotification, so the local query
			// below still runs.
			parseNotification(parsingArray,noti_hit_date);

			try{

				dbAdapter = DBAdapter.getDBAdapterInstance(NotificationListing1.this);
				dbAdapter.createDataBase();
				dbAdapter.openDataBase();
				// This list is new from onPreExecute, so clearing it leaves the list the current
				// adapter reads untouched.
				notiListArray.clear();

				// Left joins give readStatus 1 when a ReadNotification row exists, and drop any
				// notification with a DeleteNotification row. Newest start date comes first.
				String sel_notification= "select notification.shortDescription,notification.startDate,case when ReadNotification.p_id is null then  0 else  1 end as readStatus,notification.nId,notification.description,notification.endDate,notification.notificationName,DeleteNotification.del_id from notification  left join ReadNotification on notification.nId=ReadNotification.p_id left join DeleteNotification on notification.nId=DeleteNotification.del_id where DeleteNotification.del_id is null order by notification.startDate desc";
				noti_data = dbAdapter.selectRecordsFromDBList(sel_notification, null);
				dbAdapter.close();
				System.out.println("Notification Data--"+noti_data);
				notiListArray = loadList(noti_data);

			}catch(Exception e){

				System.out.println("Exception in Select Notification Query--"+ e);
			}
			return null;
		}

		@Override

		protected void onPostExecute(String unused) {

			//Dismiss the progress dialog

			if (!isFinishing()) {

				mProgressDialog.dismiss();

				refersh_arrow.setVisibility(View.GONE);
				// Ends the pull-to-refresh state for both the first load and later refreshes.
				mListView.completeRefreshing();
				System.out.println("OnPost Excecute Notification Id---"+ pushNId);
				adapter = new NotificationAdapter(NotificationListing1.this,
						notiListArray);
				mListView.setAdapter(adapter);
				/**********************************************SWIPE	*/
				gestureDetector = new GestureDetector(NotificationListing1.this, new GestureListener());
				onTouchListener = new TouchListener();
				// The list's touch listener uses this local detector; the field set just above is
				// what TouchListener uses.
				final GestureDetector gestureDetector = new GestureDetector (new GestureListener());
				View.OnTouchListener gestureListener = new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						return gestureDetector.onTouchEvent(event);
					}
				};
				mListView.setOnTouchListener(gestureListener);
				
				/**********************************************SWIPE	*/
				mListView.setOnItemClickListener(
						new AdapterView.OnItemClickListener()  {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// nId holds ids in row order, so the clicked position gives the id
								// to mark read and to pass to NotificationDescription.
								readNotification(nId.get(arg2));
								Intent edit = new Intent(NotificationListing1.this,NotificationDescription.class);
								edit.putExtra("nId",nId.get(arg2));
								startActivity(edit);
							}
						});

				// Setup refresh listener which triggers new data loading task
				mListView.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {

					@Override
					public void onRefresh(RefreshableListView listView) {

						refersh_arrow.setVisibility(View.VISIBLE);
						// A new task is needed because an AsyncTask runs only once; the arrow
						// shown here is hidden again in onPostExecute.
						new AsyncData(NotificationListing1.this).execute("Parse Notification");		
					}
				});


			}

		}

	}
	TextView text_title;
	/**
	 * Marks a notification as read by adding its id to ReadNotification once; the list query then
	 * gives that row readStatus 1.
	 */
	public void readNotification(String nId){

		try{
			System.out.println("Inside Read Notification Status---"+nId);
			dbAdapter = DBAdapter.getDBAdapterInstance(this);
			dbAdapter.createDataBase();
			dbAdapter.openDataBase();
			String sel_read_noti = "SELECT count(*) FROM ReadNotification where p_id=?";
			count_noti = dbAdapter.selectRecordsFromDBList(sel_read_noti, new String[]{String.valueOf(nId)});
			System.out.println("Read Notification Count Val -----"+ count_noti.get(0).get(0));
			if(count_noti.get(0).get(0).equalsIgnoreCase("0"))
			{
				String update_noti = "insert into ReadNotification (p_id) values (?)";
				dbAdapter.selectRecordsFromDBList(update_noti, new String[]{String.valueOf(nId)});
			}
			dbAdapter.close();
		}catch(Exception e){

			System.out.println("Exception in Select Notification Query--"+e);
		}
	}



	@Override
	public void onClick(View v) {

		// Only the tablet Dashboard button is handled; clicks from other views do nothing.
		switch(v.getId()){
		case R.id.navigation_btn:

			Intent intent = new Intent(NotificationListing1.this,Dashboard.class);
			// CLEAR_TOP brings back an existing Dashboard and closes the activities above it;
			// NO_HISTORY keeps the launched activity out of the back stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
			startActivity(intent);
			break; 

		}
	}	

	@Override
	public void onRestart(){
		super.onRestart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// On tablets, Back is consumed without action, since the method still returns true.
			if(isTab){
				System.out.println("Dnt Go Back from Settings");
			}
			else{
				// When opened from a GCM push, Back goes to HomeScreen and finishes this screen
				// instead of returning to the previous one.
				if((fromClass!=null) && (fromClass.equalsIgnoreCase("GCM"))){
					Intent homeIntent = new Intent(NotificationListing1.this, HomeScreen.class);
					homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
					startActivity(homeIntent);	
					finish();
				}
				else{
					super.onBackPressed();
				}
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	/**
	 * Turns a start time into a label measured from currentTime. Under one day it shows the
	 * arrival's HH:mm:ss, exactly one day gives "Yesterday", 2 to 6 days give the weekday name,
	 * and longer gives the month name. For example, a 90,061,000 ms difference is 1 day, 1 hour, 1
	 * minute and 1 second, so the label is "Yesterday".
	 */
	public String getNotiTime(String arrivalTime, String currentTime) {
		String dateStart = arrivalTime;
		String dateStop = currentTime;
		System.out.println("Date Start----"+ dateStart);
		System.out.println("Date End----"+dateStop);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = format.parse(dateStart);
			d2 = format.parse(dateStop);

			//in milliseconds
			long diff = d2.getTime() - d1.getTime();
			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);
			System.out.print(diffDays + " days, ");
			System.out.print(diffHours + " hours, ");
			System.out.print(diffMinutes + " minutes, ");
			System.out.print(diffSeconds + " seconds.");
			if(diffDays < 1){
				Date dateObj = format.parse(dateStart);
				SimpleDateFormat postFormater = new SimpleDateFormat("HH:mm:ss");
				notiArrivalTime = postFormater.format(dateObj);
			}else if(diffDays == 1){
				notiArrivalTime = "Yesterday";
			}else if(diffDays < 7){
				Date dateObj = format.parse(dateStart);
				SimpleDateFormat postFormater = new SimpleDateFormat("EEEE");
				notiArrivalTime = postFormater.format(dateObj);
			}else{
				Date dateObj = format.parse(dateStart);
				SimpleDateFormat postFormater = new SimpleDateFormat("MMMM");
				notiArrivalTime = postFormater.format(dateObj);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return notiArrivalTime;
	}

	/**
	 * Turns each query row into an adapter map and appends its id and description to nId and nDesc
	 * at the same index. For example, two rows add two maps and two ids. KEY_ID holds the start
	 * date (column 1), not the id.
	 */
	public ArrayList<HashMap<String, String>> loadList(ArrayList<ArrayList<String>> noti_data) {
		for(int i=0; i<noti_data.size(); i++){
			String dateVal = getNotiTime(noti_data.get(i).get(1), currentDateandTime);
			System.out.println("Notification Start Date---"+dateVal);
			map = new HashMap<String, String>();
			map.put(KEY_ID, noti_data.get(i).get(1));
			map.put(KEY_NAME, noti_data.get(i).get(0));
			map.put(KEY_READ_STATUS, noti_data.get(i).get(2));
			map.put(KEY_NOTI_TIME, dateVal);
			map.put("status", "1");
			notiListArray.add(map);
			nId.add(noti_data.get(i).get(3));
			nDesc.add(noti_data.get(i).get(4));

		}
		return notiListArray;
	}
	static final String KEY_NAME = "KEY_NAME";
	static final String KEY_ID = "KEY_ID";
	static final String KEY_READ_STATUS = "KEY_READ_STATUS";
	static final String KEY_NOTI_TIME = "KEY_NOTI_TIME";
	static String title_hex;
	static String title_value_hex;

	/**
	 * Each drawer selection replaces the container with a fragment numbered position + 1.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
		.replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
		.commit();
	}

	/**
	 * The section number is not used; the title always becomes the label extra, which
	 * restoreActionBar then shows.
	 */
	public void onSectionAttached(int number) {
		mTitle = labelString;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// When the drawer is closed, the action bar is restyled and no menu items are inflated;
		// when it is open, the drawer's own handling applies.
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
		try{
			int titleId = 0;

			// Looks up the framework's action bar title view by name and stretches it to the
			// screen width so the title text is centred.
			if (Build.VERSION.SDK_INT >= 11) {
				titleId = getResources().getIdentifier("action_bar_title", "id",
						"android");
			} 
			if (titleId > 0) {
				TextView titleTextView = (TextView) findViewById(titleId);
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				LinearLayout.LayoutParams txvPars = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				txvPars.gravity = Gravity.CENTER_HORIZONTAL;
				txvPars.width = metrics.widthPixels;
				titleTextView.setLayoutParams(txvPars);
				titleTextView.setGravity(Gravity.CENTER);
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		//	gradent
		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		// Uses the same gradient and transparency as the subheader in onCreate, so both headers
		// match the template colours.
		actionBar.setBackgroundDrawable((new GridentHeaderBg(new int[] {
				Color.parseColor(templateData.get(0).get(0)),
				Color.parseColor(templateData.get(0).get(1)),
				Color.parseColor(templateData.get(0).get(1))	
		}, 0)).SetTransparency(10));
		SpannableString spannable = new SpannableString(mTitle);
		spannable.setSpan( new ForegroundColorSpan(Color.parseColor(templateData.get(0).get(2))), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(spannable);
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a
		 * fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Returns a new instance of this fragment for the given section
		 * number.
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
			View rootView = inflater.inflate(R.layout.fragment_main, container, false);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			((NotificationListing1) activity).onSectionAttached(
					getArguments().getInt(ARG_SECTION_NUMBER));
		}
	}
	/**
	 * Sorts flings on the list into horizontal swipes, which show or hide a row's delete button,
	 * and vertical ones, which are consumed.
	 */
	public class GestureListener extends GestureDetector.SimpleOnGestureListener {

		private static final int SWIPE_MIN_DISTANCE = 150;
		private static final int SWIPE_THRESHOLD_VELOCITY = 100;
		private static final int SWIPE_MAX_OFF_PATH = 100;
		/**
		 * Kept from onDown so onFling has a start event when it receives null as its first event.
		 */
		private MotionEvent mLastOnDownEvent = null;
		@Override
		public boolean onDown(MotionEvent e) {
			mLastOnDownEvent = e;
			return super.onDown(e);
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			float dX, dY;
			boolean result = false;
			if (e1 == null) {
				e1 = mLastOnDownEvent;
			}
			if (e1 == null || e2 == null) {
				result = false;
			}else{
				dX = e2.getX() - e1.getX();
				dY = e1.getY() - e2.getY();                
				// A horizontal swipe needs under 100 px of vertical drift, at least 100 px/s
				// horizontal speed and at least 150 px horizontal travel. For example, x from 300
				// to 100 gives dX -200, which counts as a left swipe.
				if ((Math.abs(dY) < SWIPE_MAX_OFF_PATH) &&
						(Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY) &&
						(Math.abs(dX) >= SWIPE_MIN_DISTANCE)) {
					// dX is measured as end minus start, so a positive value is a rightward swipe,
					// while dY is start minus end.
					if (dX > 0) {
						showDeleteButton(e1,"Right Swipe");
					} else {
						showDeleteButton(e1,"Left Swipe");
					}
					result = true;
				} else if ((Math.abs(dX) < SWIPE_MAX_OFF_PATH) &&
						(Math.abs(velocityY) >= SWIPE_THRESHOLD_VELOCITY) &&
						(Math.abs(dY) >= SWIPE_MIN_DISTANCE)) {
					// vertical swipe is consumed without action
					result=true;

				}
			}
			return result;
		}

	}

	private GestureDetector gestureDetector;
	/**
	 * Sends touches to the gestureDetector field, so that field must be set before this listener
	 * is attached.
	 */
	protected class TouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent e) {
			return gestureDetector.onTouchEvent(e);
		}}
	TouchListener onTouchListener;
}
