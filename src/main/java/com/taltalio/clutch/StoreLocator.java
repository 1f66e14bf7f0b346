/*
 * Shows the stores in the local map table, ordered by place, each with its distance from the
 * device, and opens a map screen for the store that is tapped. On creation the activity styles
 * itself from template colour data and reads the GPS position. When online, it then starts
 * AsyncData. That task first calls parseStoreData, which posts the last sync date to the store
 * service, parses the XML reply and replaces or deletes the changed rows in the map table; it then
 * reads the whole table back and turns each row into a name and distance entry. The list rows in
 * storeListArray and the raw rows in store_data are filled in the same order, so a list position
 * indexes both, and pulling the list to refresh runs the same task again.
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
import android.location.Location;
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
import android.view.KeyEvent;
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

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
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
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Activity that also serves as the navigation drawer's callback and as the click listener for the
 * Dashboard button shown on tablets.
 */
public class StoreLocator extends Activity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks,View.OnClickListener {

	/**
	 * Keys of each row map in storeListArray: the store's mapId, its place name, and the formatted
	 * distance with its unit.
	 */
	static final String KEY_ID = "KEY_ID";
	static final String KEY_NAME = "KEY_NAME";
	static final String KEY_DIST = "KEY_DIST";
	private NavigationDrawerFragment mNavigationDrawerFragment;
	private CharSequence mTitle;
	/**
	 * Device position, read once in onCreate; when no location can be got both stay at 0.0, so
	 * distances are then measured from latitude 0, longitude 0.
	 */
	double latitude, longitude;
	ConnectionDetector cd;
	DBAdapter dbAdapter;
	/**
	 * Status and date taken from the last parsed reply; the date is saved as the next store hit
	 * date.
	 */
	String storeUpdateStatus, storeUpdateDate;
	LinearLayout dashboard_top_container;

	RelativeLayout toolbar,subheader;
	TextView text_title;
	boolean isTab;

	/**
	 * Changed stores parsed from the latest reply; null until a reply has been parsed.
	 */
	ArrayList<StoreGetterSetter> storeList=null;
	StoreHandler storeXMLHandler;
	String storeURL="https://storeapi.example/xml.php?";
	String fbUSERID;
	AlertDialogManager alert=new AlertDialogManager();
	ArrayList<String> storeSendDate=new ArrayList<String>();
	String email="";
	String map_id="";
	/**
	 * Copied from Login.tempId when the activity object is built; onCreate compares it with "1" to
	 * "7" to pick backgrounds and whether the drawer is usable.
	 */
	public String tempId=Login.tempId;
	GPSTracker gps;
	/**
	 * A store's header image URL is baseUrl, then its mapId, then suffix; mapId 12 gives baseUrl
	 * followed by 12_locationheader.jpg.
	 */
	String baseUrl="http://www.storeapi.example/bg/";
	String suffix="_locationheader.jpg";
	private HashMap<String, String> map;
	/**
	 * Rows for the list, one map per store; AsyncData swaps in a new list before each load.
	 */
	ArrayList<HashMap<String, String>> storeListArray =new ArrayList<HashMap<String, String>>();
	TextView label, desc, tel;
	ImageView refersh_arrow;
	CommonUtilities commonObj=new CommonUtilities();
	/**
	 * Row 0 holds template values by index: 0 and 1 are gradient colours, 2 the text colour, 3 the
	 * body colour and 9 an image path for the top container.
	 */
	public ArrayList<ArrayList<String>> templateData;
	/**
	 * Rows read from the map table as mapId, latitude, longitude, place, description, in that
	 * column order; the click handler indexes them by list position.
	 */
	public ArrayList<ArrayList<String>> store_data;
	public ArrayList<ArrayList<String>> store_name;
	ArrayList<String> parsingArray=new ArrayList<String>();
	ArrayList<String> templateArray = new ArrayList<String>();
	ArrayList<String> latiArray = new ArrayList<String>();
	ArrayList<String> longiArray = new ArrayList<String>();
	Context mContext=this;
	Map<String, String> unsortMap = new HashMap<String, String>();
	HashMap<String, Double> map1=new HashMap<String, Double>();
	String store_hit_date;

	private RefreshableListView mListView;
	StoreLocatorAdapter adapter;

	/**
	 * The cast holds only when the manifest's application class is MyApplication or a subclass of
	 * it; otherwise it throws ClassCastException.
	 */
	public MyApplication getApp(){
		return (MyApplication)this.getApplication();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The theme has to be set before setContentView, because views inflated earlier keep the
		// theme they were created with.
		setTheme(android.R.style.Theme_DeviceDefault_Light);

		setContentView(R.layout.store_locator);

		// Any failure below, such as a malformed colour string, is only printed, and every later
		// step of setup is skipped, including the data load.
		try {

			toolbar = (RelativeLayout) findViewById(R.id.toolbar);
			text_title = (TextView) findViewById(R.id.text_title);
			text_title.setText("Store Locator");
			subheader = (RelativeLayout) findViewById(R.id.subheader);
			subheader.setVisibility(View.GONE);

			mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
					.findFragmentById(R.id.navigation_drawer);
			mTitle = getTitle();
			DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

			mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
					mDrawerLayout);

			// The drawer is locked closed and the toolbar shown unless tempId is "7" and the
			// screen wasn't opened with a class extra of HomeScreen; only that case leaves the
			// drawer usable.
			if(!tempId.equalsIgnoreCase("7") || (getIntent().getStringExtra("class") != null &&
					getIntent().getStringExtra("class").equalsIgnoreCase("HomeScreen"))){
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				subheader.setVisibility(View.GONE);
				toolbar.setVisibility(View.VISIBLE);

				// Before Jelly Bean the window flag hides the status bar; from Jelly Bean on the
				// system UI flag does it and the action bar is hidden as well.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				{
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
				else
				{
					//Remove notification bar
					View decorView = getWindow().getDecorView();
					// Hide the status bar.

					int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
					decorView.setSystemUiVisibility(uiOptions);

					ActionBar actionBar = getActionBar();
					actionBar.hide();
				}
			}

			// On tablets the navigation button is shown as Dashboard and handled by onClick; on
			// phones it keeps whatever visibility the layout gives it.
			isTab = getApp().isTablet(mContext);
			Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
			if(isTab){
				navigation_btn.setVisibility(View.VISIBLE);
				navigation_btn.setText("Dashboard");
				navigation_btn.setOnClickListener(this);
			}
			dbAdapter = DBAdapter.getDBAdapterInstance(StoreLocator.this);
			// parsingArray supplies the outlet id, e-mail and password at indices 0, 1 and 2 for
			// the sync request; templateArray index 4 chooses kilometres or miles.
			parsingArray=commonObj.getParsingArray(StoreLocator.this);

			templateArray = commonObj.getTemplateInfo(StoreLocator.this);
			templateData = commonObj.getTemplateColorArray(StoreLocator.this);


			label = (TextView) findViewById(R.id.label);

			subheader.setBackgroundDrawable(new GridentHeaderBg(new int[] {
					Color.parseColor(templateData.get(0).get(0)),
					Color.parseColor(templateData.get(0).get(1)), Color.parseColor(templateData.get(0).get(1)) },
					0).SetTransparency(10));

			label.setTextColor(Color.parseColor(templateData.get(0).get(2)));

			label.setText(R.string.store_list);

			refersh_arrow=(ImageView) findViewById(R.id.refersh_arrow);

			fbUSERID = commonObj.getFBUserId(StoreLocator.this);

			mListView = (RefreshableListView) findViewById(R.id.store_list);

		    RelativeLayout bodycontainer = (RelativeLayout) findViewById(R.id.bodycontainer);
		    
		    bodycontainer.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
		    
			dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
			// With an image path at index 9, templates other than "5" and "6" tile the decoded
			// image over the top container while "5" and "6" use colour 3; with no path, templates
			// "1" to "4" each get a fixed drawable and any other keeps the layout's background.
			if (templateData.get(0).get(9) != null && !templateData.get(0).get(9).equals("")) {
			 if(!tempId.equals("5") && !tempId.equals("6")){
				String app_ICON = CommonUtilities.getImagePath(templateData.get(0).get(9));
		        Bitmap bitmap = BitmapFactory.decodeFile(app_ICON);
		        BitmapDrawable background = new BitmapDrawable(bitmap);
		        background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		        dashboard_top_container.setBackgroundDrawable(background);
		        }else{
		        	dashboard_top_container.setBackgroundColor(Color
							.parseColor(templateData.get(0).get(3)));
		        }
			} else {
			  if (tempId.equals("1")){
                dashboard_top_container.setBackgroundResource(R.drawable.bgtempone);
			  }
			  else if(tempId.equals("2")){
				dashboard_top_container.setBackgroundResource(R.drawable.bg);
			  }
			  else if(tempId.equals("3")){
				  dashboard_top_container.setBackgroundResource(R.drawable.bgtempfive);
			  }
			  else if(tempId.equals("4")){
				  dashboard_top_container.setBackgroundResource(R.drawable.bgtempfour);
			  }
			}
			
			// Check Store Hit Date From PREF
			store_hit_date = commonObj.getUrlHitDatesInfo(StoreLocator.this,"store_hit_date");
			System.out.println("Store Hit Date Saved in Pref-"+store_hit_date);

			// The position must be read before AsyncData starts, because doInBackground measures
			// every store from latitude and longitude.
			gps = new GPSTracker(StoreLocator.this);

			// check if GPS enabled
			if (gps.canGetLocation()) {

				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
				System.out.println("Local Latitude After Rounding ---"
						+ latitude);
				System.out.println("Local Longitude After Rounding ---"
						+ longitude);
			}
			else {
				// can't get location
				// GPS or Network is not enabled
				// Ask user to enable GPS/network in settings
				gps.showSettingsAlert();
				
			}

			// Offline, only an alert is shown and the list stays empty; the rows already cached in
			// the map table aren't read.
			cd = new ConnectionDetector(getApplicationContext());
	        if (!cd.isConnectingToInternet()) 
	        {
	            alert.showAlertDialog(StoreLocator.this,
	                    "Internet Connection Error",
	                    "Please connect to working Internet connection", false);
	        }
	        else {
		     		 // Load the store data in the background
				    new AsyncData(StoreLocator.this).execute("Parse Store Data");
		    }
			
		}
		catch (Exception e) {
			System.out.println("Exception in Store Locator----" + e);
		}
	}
	

      /**
       * Syncs and reloads the store list: a spinner in onPreExecute, network and database work on
       * a background thread, then a new adapter on the UI thread. It writes the activity's
       * store_data and storeListArray directly, and context is used only for the loading text.
       */
      class   AsyncData extends AsyncTask<String, String, String> {

          private Activity context;
          /**
           * Created with the task, so each run, including a refresh, gets its own spinner.
           */
          ProgressDialog mProgressDialog = new ProgressDialog(StoreLocator.this);
          public AsyncData(Activity context) {
              this.context = context;

          }

          @Override
          protected void onPreExecute() {
              super.onPreExecute();

              mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
              mProgressDialog.setMessage(context.getResources().getString(R.string.loading));
              mProgressDialog.show();
              // a new list, so the one the shown list reads stays as it is until the new rows are set
              storeListArray = new ArrayList<HashMap<String, String>>();
          }

          @Override
          protected String doInBackground(String... args) {
              System.out.println("Inside Do Background-"+store_hit_date);
              // parseStoreData catches its own failures, so the table below is still read when the
              // sync fails and the rows already cached are shown.
              parseStoreData(parsingArray,store_hit_date);
              try {

                  dbAdapter.createDataBase();
                  dbAdapter.openDataBase();
                  // Ordering by place fixes the list order; store_data and storeListArray are
                  // filled in that same order.
                  String sel_qry = "select mapId,latitude,longitude,place,description  from map order by place";
                  store_data = dbAdapter.selectRecordsFromDBList(sel_qry, null);
                  System.out.println("StoreData---------"+store_data);
                  dbAdapter.close();
                  storeListArray.clear();
                  // Clear Unsort Map
                  unsortMap.clear();
                  // Latitude and longitude are stored as text, so a value that won't parse ends
                  // the loop through the catch below, leaving only the rows built so far.
                  for (int i = 0; i < store_data.size(); i++) {
                      double lat1 = Double.parseDouble(store_data.get(i).get(1));
                      double longi1 = Double.parseDouble(store_data.get(i).get(2));
                      System.out.println("Store Latitude:" + lat1);
                      System.out.println("Store Longitude:" + longi1);
                      double pi = Math.PI;
                      double p=1.0;
                      // check if templateArray value is 0 then miles 1 then km
                      // default is 1
                      if (templateArray.get(4).equals("1"))
                          p = 1.609344;


                      // Spherical law of cosines: acos gives the central angle, turned into
                      // degrees; times 60 gives nautical miles, times 1.1515 statute miles, and p
                      // turns miles into kilometres. Two points one degree of latitude apart on
                      // the same meridian give 60 × 1.1515 = 69.09 miles, or 111.19 km when p is
                      // 1.609344.
                      double distance = (Math.acos(Math.sin(latitude * pi
                              / 180)
                              * Math.sin(lat1 * pi / 180)
                              + Math.cos(latitude * pi / 180)
                              * Math.cos(lat1 * pi / 180)
                              * Math.cos((longitude - longi1) * pi / 180))
                              * 180 / pi) * 60 * 1.1515 * p;

                      System.out.println("Distenceb Query-----" + distance);

                      // The pattern keeps at most two decimals and drops trailing zeros, so
                      // 69.0900 shows as 69.09 and 5.0 as 5.
                      DecimalFormat decimalFormat1 = new DecimalFormat("#.##");
                      String d = decimalFormat1.format(distance);
                      map = new HashMap<String, String>();
                      // adding HashList to ArrayList
                      map.put(KEY_ID, store_data.get(i).get(0));
                      map.put(KEY_NAME, store_data.get(i).get(3));
                      // The unit label follows the same templateArray index 4 as the factor p, so
                      // label and number always agree.
                      if (templateArray.get(4).equals("1")) {
                          map.put(KEY_DIST, d + " Kilometers");
                      } else
                          map.put(KEY_DIST, d + " Miles");

                      storeListArray.add(map);
                  }

              } catch (Exception ex) {
                  System.out.println("Exception In map Selection-" + ex);
              }
              return null;
          }


          @Override
          protected void onPostExecute(String result) {
              // The list is rebuilt unless the screen is closing, also when this task's dialog was
              // cancelled with back.
              if (!isFinishing()) {
                  mProgressDialog.dismiss();


                  // Select From Store
                  refersh_arrow.setVisibility(View.GONE);

                  try{

                      mListView.completeRefreshing();
                      // A new adapter over the list built by this run; the item click listener is
                      // set again each run and replaces the previous one.
                      adapter = new StoreLocatorAdapter(
                              StoreLocator.this, storeListArray);
                      mListView.setAdapter(adapter);

                      mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                          @Override
                          public void onItemClick(AdapterView<?> arg0,
                                                  View arg1,
                                                  int arg2,
                                                  long arg3) {


                              try {
                                  // Position arg2 indexes both storeListArray and store_data,
                                  // which hold the same stores in the same order.
                                  String image_url = baseUrl + storeListArray.get(arg2).get(KEY_ID) + suffix;
                                  System.out.println("Latitude----"
                                          + store_data.get(arg2).get(1));
                                  System.out.println("Longitude----"
                                          + store_data.get(arg2).get(2));
                                  System.out.println("Longitude----"
                                          + store_data.get(arg2).get(3));

                                  // MapTest receives the store's coordinates, place and
                                  // description as strings from store_data columns 1 to 4.
                                  Intent i = new Intent(StoreLocator.this,
                                          MapTest.class);
                                  i.putExtra("lati", store_data.get(arg2).get(1));
                                  i.putExtra("longi", store_data.get(arg2).get(2));
                                  i.putExtra("title", store_data.get(arg2).get(3));
                                  i.putExtra("desc", store_data.get(arg2).get(4));
                                  // The store's e-mail is kept in prefs under its mapId, so it
                                  // stays with the store whatever the list order.
                                  i.putExtra("email", Prefs.getString(StoreLocator.this, "email" + store_data.get(arg2).get(0), ""));
                                  // The header image URL is handed over through a static field on
                                  // StoreLocatorAdapter rather than the intent, so it has to be
                                  // set before startActivity.
                                  StoreLocatorAdapter.imageDetail = image_url;
                                  startActivity(i);

                              } catch (Exception e) {
                                  Log.d("exceptionss", "********** " + e);
                              }
                          }
                      });




                      // The refresh arrow shown here is hidden again in the new task's
                      // onPostExecute.
                      mListView.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
                          @Override
                          public void onRefresh(RefreshableListView listView) {
                              refersh_arrow.setVisibility(View.VISIBLE);
                              new AsyncData(StoreLocator.this).execute("Parse Store Data");
                          }
                      });



                  } catch (Exception ex) {
                      System.out.println(ex);
                  }

              }
          }
      }

	
	/**
	 * Posts a request for the stores changed since date, applies the reply to the local map table,
	 * then saves the reply's update date as the next hit date. parsingData must hold the outlet id
	 * at 0 and, when fbUSERID is "0", the e-mail and password at 1 and 2. Every exception is
	 * caught and logged, so the caller can't tell success from failure.
	 */
	protected void parseStoreData(ArrayList<String> parsingData, String date) {
		
			System.out.println("Post Data Store----"+date);
			try {
			    
		    HttpClient httpClient = new DefaultHttpClient();
		    HttpPost httpPost = new HttpPost(storeURL);
		    // The list grows past its initial capacity of 2; it ends up with four fields when a
		    // Facebook id is sent and five otherwise.
		    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
		    // Always use the same variable name for posting i.e the android form
		    // variable name.
			    if(!fbUSERID.equals("0")){
	                 nameValuePair.add(new BasicNameValuePair("action","mapPoints"));
				     nameValuePair.add(new BasicNameValuePair("ldate",date));
	                 nameValuePair.add(new BasicNameValuePair("oId",parsingData.get(0)));
				     nameValuePair.add(new BasicNameValuePair("fbid",fbUSERID));
		        }
			    else{
	                 nameValuePair.add(new BasicNameValuePair("action","mapPoints"));
				     nameValuePair.add(new BasicNameValuePair("ldate",date));
				     nameValuePair.add(new BasicNameValuePair("oId",parsingData.get(0)));
				     nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
		             nameValuePair.add(new BasicNameValuePair("password",parsingData.get(2)));
		        }
	
		    // Encoding POST data; only the non-credential fields are logged
		    System.out.println("Store Post Data Val-"+nameValuePair.subList(0, 3));
		    try {
		        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
		    } catch (UnsupportedEncodingException e) {
		        // log exception
		        e.printStackTrace();
		    }
	
		    // making POST request.
		    try {
		        // Fetch the Response entity
		        ResponseHandler<String> responseHandler = new BasicResponseHandler();
		        // BasicResponseHandler returns the body as a string and throws
		        // HttpResponseException, a ClientProtocolException, for status codes of 300 and
		        // above, which the catch below prints.
		        String responseBody = httpClient.execute(httpPost, responseHandler);
		       
		        // write response to log
		        System.out.println("Store Response---"+responseBody);
		        SAXParserFactory spf = SAXParserFactory.newInstance();
		        SAXParser sp = spf.newSAXParser();
		        XMLReader xr = sp.getXMLReader();
		        // Do not resolve external entities from the server response
		        try {
		            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
		            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		        } catch (SAXException ignored) {
		            // parser does not support switching these features
		        }
		        // StoreHandler collects the store list, e-mail list, update status and update date
		        // while the reply is parsed; they are read back right after parse returns.
		        storeXMLHandler = new StoreHandler(StoreLocator.this);
		        xr.setContentHandler(storeXMLHandler);
		        xr.parse(new InputSource(new StringReader(responseBody)));
		        storeList =	storeXMLHandler.getItemsList();
                email=storeXMLHandler.email;
                map_id=storeXMLHandler.map_id;
		        System.out.println("Store Data Size-"+storeList.size());

		        storeUpdateStatus = storeXMLHandler.storeUpdateStatus;
			    storeUpdateDate = storeXMLHandler.storeUpdateDateTime;

			    System.out.println("Store update Status"+storeUpdateStatus);
			    System.out.println("Store update Date Time--"+storeUpdateDate);
			    
			    // When the saved e-mail preference is "offline", the handler's parsed e-mail list
			    // is replaced with the one saved earlier; otherwise the parsed list is saved for
			    // next time.
			    if(Prefs.getString(StoreLocator.this, "email", "").equalsIgnoreCase("offline")){
					
					storeXMLHandler.emaillist = Prefs.getEmailInfo(StoreLocator.this,"emaillist", "");
					
				}
				else{
					Prefs.saveEmailInfo(StoreLocator.this, "emaillist",storeXMLHandler.emaillist);
				}
			    
			    // With no changed stores the database is left alone and the hit date isn't saved,
			    // so the next request sends the same date.
			    if(storeList == null || storeList.size() == 0){
		              
			    	System.out.println("Store has no updates");
		              
			    } 
				else{
				    dbAdapter.createDataBase();
				    dbAdapter.openDataBase();
			    // The response carries the stores changed since the last hit date. Each one replaces
			    // its row; a store with status "1" is removed and not inserted again.
		       for (StoreGetterSetter obj : storeList) {
			        // Each store has its own try, so one bad entry is skipped and the rest are
			        // still applied.
			        try {
			            // Deleting first makes each change a replace by mapId: a changed store
			            // replaces its row, a mapId repeated in one reply keeps only its last
			            // version, and status "1" leaves the store deleted.
			            String del_qry="delete from map where mapId='"+sqlEscape(obj.getMapId())+"'";
			            dbAdapter.selectRecordsFromDBList(del_qry, null);
			            if(!obj.getStatus().equalsIgnoreCase("1")){                            
			                System.out.println("Store Map Id--"+obj.getMapId());
			                // outId comes from the oId field, and every value goes through
			                // sqlEscape before it is placed between quotes.
			                String qry_insert_store = "insert into map(mapId,latitude,longitude,place,outId,description) values ('"+sqlEscape(obj.getMapId())+"','"+sqlEscape(obj.getLatitude())+"','"+sqlEscape(obj.getLongitude())+"','"+sqlEscape(obj.getPlace())+"','"+sqlEscape(oId)+"','"+sqlEscape(obj.getDesc())+"')";
			                System.out.println("Store Insert Query----"+qry_insert_store);
			                dbAdapter.selectRecordsFromDBList(qry_insert_store, null);
			            }
			        } catch (Exception e) {         
			            System.out.println("Exception In map Insertion-" + e);
			        }
		   }
		
		  dbAdapter.close();
		  System.out.println("Store Hit Date---"+storeUpdateDate);
		  // Saved only after all stores have been applied; the next request asks for changes since
		  // this date.
		  commonObj.saveUrlHitDatesInfo(StoreLocator.this,"store_hit_date",storeUpdateDate);

				}
		        
		        Log.w("Store Tag Parsing Done", "STORE");
	
		    } catch (ClientProtocolException e) {
		        e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
			} catch (Exception e) {
			    Log.e("log_tag", "Error in http connection " + e.toString());
			}
			    
			  
	}

	// Doubles single quotes so a value can sit inside a SQL string literal
	private static String sqlEscape(Object value) {
		// A null value becomes the text null; O'Brien, for example, becomes O''Brien.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Read from CommonUtilities.outletId when the activity object is built, so later changes to
	 * that static field aren't seen here.
	 */
	private String oId = CommonUtilities.outletId;


	/**
	 * CLEAR_TOP returns to a Dashboard already in this task and finishes the activities above it,
	 * this screen included; NO_HISTORY keeps Dashboard out of the back stack once the user leaves
	 * it.
	 */
	@Override
	public void onClick(View view) {
		Intent i;
		switch(view.getId()){
		case R.id.navigation_btn:
			i = new Intent(this, Dashboard.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(i);
			break;
		
		
		default:
			break;
		
		
		
		}
		
		
	}

	/**
	 * On tablets Back is swallowed and true returned, so the key can't leave this screen; on
	 * phones it goes to onBackPressed, and any other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result = true;
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_BACK:
			if(isTab){
				System.out.println("Dnt Go Back from Store Locator");
			}
			else
				onBackPressed();
			break;

		default:
			  result = super.onKeyDown(keyCode, event);
			  break;
			}
				return result;
	}

	/**
	 * Distance in kilometres between two points, rounded to two decimals;
	 * 0 when it is below one metre.
	 */
	public static double calculateDistance(double fromLatitude,
			double fromLongitude, double toLatitude, double toLongitude) {

		double d;

		double mat_PI = 3.141593;
		System.out.println("Mat PI Val---" + mat_PI);

		// distanceBetween writes metres into results[0]; if it throws, the entry stays 0 and the
		// method returns 0.
		float[] results = new float[1];
		try {
			Location
					.distanceBetween(fromLatitude, fromLongitude, toLatitude,
							toLongitude, results);
		} catch (Exception e) {
			if (e != null)
				e.printStackTrace();
		}

		// Truncating to int makes anything under one metre count as zero; 0.6 m gives 0.
		int dist = (int) results[0];

		if (dist <= 0) {
			d = 0;
		} else {
			DecimalFormat decimalFormat = new DecimalFormat("#.##");
			// 1234.5 m becomes 1.2345 km, is formatted as 1.23 and parsed back to 1.23.
			results[0] = (float) (results[0] / 1000.0);

			String distance = decimalFormat.format(results[0]);
			System.out.println("Distence 1------" + distance);
			d = Double.parseDouble(distance);
			System.out.println("Distence------" + d);
		}

		return d;

	}
	
	
/**
 * Returns a LinkedHashMap that iterates in ascending order of value; {a=3, b=1} gives b=1 then
 * a=3. Values must be non-null and comparable with each other or compare throws, and equal values
 * keep their input order because Collections.sort is stable.
 */
private static Map sortByComparator(Map unsortMap) {
		 
		List list = new LinkedList(unsortMap.entrySet());
 
		// sort list based on comparator
		Collections.sort(list, new Comparator() {
			public int compare(Object o1, Object o2) {
				return ((Comparable) ((Map.Entry) (o1)).getValue())
                                       .compareTo(((Map.Entry) (o2)).getValue());
			}
		});

		// put sorted list into map again
                //LinkedHashMap make sure order in which keys were inserted
		Map sortedMap = new LinkedHashMap();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			sortedMap.put(entry.getKey(), entry.getValue());
		}
		return sortedMap;
	}
 
	/**
	 * Prints one line per entry, in the map's own iteration order.
	 */
	public static void printMap(Map<String, String> map) {
		for (Map.Entry entry : map.entrySet()) {
			System.out.println("Key : " + entry.getKey() 
                                      + " Value : " + entry.getValue());
		}
	}


	/**
	 * Sections are numbered from 1: drawer position 0 becomes section 1 in the fragment's
	 * arguments.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.container,
						PlaceholderFragment.newInstance(position + 1)).commit();
	}

	/**
	 * The number is ignored; the title always comes from the intent's label extra, and is null
	 * when that extra is absent.
	 */
	public void onSectionAttached(int number) {
		
		mTitle = getIntent().getStringExtra("label");
	}

	/**
	 * With the drawer closed the action bar is restyled and true is returned without adding any
	 * items; with it open the default handling applies.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
		    // Only show items in the action bar relevant to this screen
		    // if the drawer is not showing. Otherwise, let the drawer
		    // decide what to show in the action bar.
		    restoreActionBar();
		    return true;
		  }
		  return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Centres the platform action bar title across the full screen width, then applies the
	 * template gradient and title colour when templateData is set.
	 */
	public void restoreActionBar() {

		// RESIZING ACTION BAR TITLE TO THE FULL SCREEN WIDTH, CENTERED
		int titleId = 0;
		try {
		    // The title view is looked up by the platform's id name; if none is found titleId
		    // stays 0 and the resizing is skipped. The cast expects a LinearLayout parent, and any
		    // failure is printed while the rest still runs.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		        titleId = getResources().getIdentifier("action_bar_title",
		                "id", "android");
		    }
		    if (titleId > 0) {
		        TextView titleTextView = (TextView) findViewById(titleId);
		        DisplayMetrics metrics = getResources().getDisplayMetrics();
		        LinearLayout.LayoutParams txvPars = (LinearLayout.LayoutParams) titleTextView
		                .getLayoutParams();
		        txvPars.gravity = Gravity.CENTER_HORIZONTAL;
		        txvPars.width = metrics.widthPixels;
		        titleTextView.setLayoutParams(txvPars);
		        titleTextView.setGravity(Gravity.CENTER);
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}

		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
	
	
		if (templateData!= null) {
	
			actionBar
					.setBackgroundDrawable(new GridentHeaderBg(new int[] {
							Color.parseColor(templateData.get(0).get(0)),
							Color.parseColor(templateData.get(0).get(1)),
							Color.parseColor(templateData.get(0).get(1)) },
							0).SetTransparency(10));
	
					
			 SpannableString s = new SpannableString(mTitle);
			 s.setSpan(new ForegroundColorSpan(Color.parseColor(templateData.get(0).get(2))), 
					   0, s.length(), 
					   Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	
			// Update the action bar title with the coloured title
			actionBar.setTitle(s);
			
	
		
		} else
			actionBar.setTitle(mTitle);
	
	}


	/**
	 * Empty fragment placed on drawer selection; its section number sits in the arguments, so it
	 * survives the fragment being re-created, and is passed to the activity on attach.
	 */
	public static class PlaceholderFragment extends Fragment {

		private static final String ARG_SECTION_NUMBER = "section_number";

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

		/**
		 * Casts the host to StoreLocator, so attaching this fragment to any other activity throws
		 * ClassCastException.
		 */
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			((StoreLocator) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}
	/**
	 * Closes this screen on any device, unlike the Back key, which is swallowed on tablets.
	 */
	public void onClickBack(View view) {
		finish();
	}
}
