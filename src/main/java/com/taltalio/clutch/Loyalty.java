/*
 * Shows a stamp-card (loyalty coupon) list. onCreate styles the screen from stored template
 * colours, reads the stored login values and the Facebook user id, and starts AsyncData.
 * AsyncData's background step posts to a coupon XML service, parses the reply with CouponHandler
 * and syncs the couponProgramme and redeemcount tables. Its UI-thread step reads those tables back
 * through a join into a LoyaltyAdapter, and tapping a row opens LoyaltyDescription with that
 * coupon's id and count. The navigation drawer callbacks swap in a PlaceholderFragment and reset
 * the title to the intent's label.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.helper.CouponGetterSetter;
import com.taltalio.clutch.helper.CouponHandler;
import com.taltalio.clutch.helper.LoyaltyAdapter;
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

public class Loyalty extends Activity implements View.OnClickListener,NavigationDrawerFragment.NavigationDrawerCallbacks {
	ListView list;
	/**
	 * Each row is [cpId, name, redeemNumber] in the column order of the join in onPostExecute. The
	 * adapter build and the item click handler both index it by position 0..2, so that column
	 * order must not change.
	 */
	public ArrayList<ArrayList<String>> loyalty_data;
	LoyaltyAdapter adapter;
	TextView label;
	public static final String KEY_NAME = "KEY_NAME";
	public static final String KEY_ID = "KEY_ID";
	public static final String KEY_COUNT = "KEY_COUNT";
	private NavigationDrawerFragment mNavigationDrawerFragment;
	private CharSequence mTitle;
	private HashMap<String, String> map;
	/**
	 * Only row 0 is read. Entries 0 and 1 give the header gradient, 2 the title and label text
	 * colour, 3 the background colour, and an empty or null entry 9 selects a bundled background
	 * drawable instead.
	 */
	public ArrayList<ArrayList<String>> templateData; 
	LinearLayout dashboard_top_container;
	String labelString;
	RelativeLayout subheader;
	boolean isTab;
	String title;
	DBAdapter dbAdapter;
	TestimonialHandler testimonialXMLHandler;
	CommonUtilities cobj=new CommonUtilities();
	Button right_btn;
	ArrayList<String> appInfo=new ArrayList<String>();
	ArrayList<TestimonialGetterSetter> testiList = null; 
	public ArrayList<ArrayList<String>> testi_data;
	CommonUtilities commonObj = new CommonUtilities();
	ArrayList<String> parsingArray = new ArrayList<String>();
	/**
	 * Copied from Login.tempId when the activity object is built. It drives the drawer lock and
	 * the background choice in onCreate.
	 */
	public String tempId = Login.tempId;
	CouponHandler couponXMLHandler;
	ArrayList<CouponGetterSetter> couponList = null;
	String coupon_hit_date,desc,fbUSERID;
	RelativeLayout toolbar;
	TextView text_title;
	public MyApplication getApp(){
		return (MyApplication)this.getApplication();
	}
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.ourteam);
		toolbar = (RelativeLayout) findViewById(R.id.toolbar);
		text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("Stamp Card");
		try{
		// Get label String from intent
		labelString=getIntent().getExtras().getString("label");
		subheader=(RelativeLayout) findViewById(R.id.subheader);
		subheader.setVisibility(View.GONE);
		mNavigationDrawerFragment = (NavigationDrawerFragment)getFragmentManager().findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();

	    // Set up the drawer.
	    DrawerLayout mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
	    mNavigationDrawerFragment.setUp(R.id.navigation_drawer,mDrawerLayout);
	    // && binds tighter than ||, so the drawer is locked when tempId is not "7", or when the
	    // "class" extra is "HomeScreen". For example, tempId "7" with no "class" extra leaves the
	    // drawer usable and the action bar visible.
	    if (!tempId.equalsIgnoreCase("7") || getIntent().getStringExtra("class") != null && getIntent().getStringExtra("class").equalsIgnoreCase("HomeScreen")){
	    	mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			subheader.setVisibility(View.GONE);
			toolbar.setVisibility(View.VISIBLE);
	    	// Before API 16 the window fullscreen flag hides the status bar. On later versions
	    	// SYSTEM_UI_FLAG_FULLSCREEN is used and the action bar is hidden too.
	    	if (Build.VERSION.SDK_INT < 16) {
	    	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    	} else {
	    	    View decorView = getWindow().getDecorView();
	    	    // Hide the status bar.
	    	    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
	    	    decorView.setSystemUiVisibility(uiOptions);
	    	    ActionBar actionBar = getActionBar();
	    	    actionBar.hide();
	    	}
	    }
	
	    parsingArray = commonObj.getParsingArray(Loyalty.this);
	    templateData = commonObj.getTemplateColorArray(Loyalty.this);
	    coupon_hit_date=commonObj.getUrlHitDatesInfo(Loyalty.this, "coupon_hit_date");
	    fbUSERID = commonObj.getFBUserId(Loyalty.this);
	    // Set label text view
	    label = (TextView) findViewById(R.id.label);
	    subheader=(RelativeLayout) findViewById(R.id.subheader);
	    // The gradient repeats colour 1 so that its second half is a single flat colour.
	    // Color.parseColor throws on a malformed template entry, which sends control to the outer
	    // catch.
	    subheader.setBackgroundDrawable(new GridentHeaderBg(
				new int[] {	Color.parseColor(templateData.get(0).get(0)),
						Color.parseColor(templateData.get(0).get(1)),
						Color.parseColor(templateData.get(0).get(1)) }, 0).SetTransparency(10));
		label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
		// Get dashboard relative layout and set background
		dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
		// With no value at entry 9, tempId "1" to "4" pick a bundled drawable, and any other id
		// keeps the layout's own background. Otherwise colour entry 3 is applied, and both inner
		// branches do the same thing.
		if (templateData.get(0).get(9)==null || templateData.get(0).get(9).equals("")) {
				if (tempId.equals("1")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempone);
				} else if (tempId.equals("2")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bg);
				} else if (tempId.equals("3")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempfive);
				} else if (tempId.equals("4")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempfour);
				} 

		} else {
			if (tempId.equals("5") || tempId.equals("6")|| tempId.equals("7") ) {
				dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
			} else {
				dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
			} 
		}
		// Only tablets show the Dashboard button. Its clicks go to this activity's onClick.
		isTab = getApp().isTablet(this);
		Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
		if (isTab) {
			navigation_btn.setVisibility(View.VISIBLE);
			navigation_btn.setText("Dashboard");
			navigation_btn.setOnClickListener(this);

		}
		label.setText(labelString);
		// The task posts its own progress dialog. Its result is shown later through the list, not
		// through any return value.
		new AsyncData(Loyalty.this).execute("");
		dbAdapter = DBAdapter.getDBAdapterInstance(Loyalty.this);
		}catch (Exception e) {
			System.out.println("Exception in Loyalty Class--"+e);
		}
	}

	// Escapes single quotes so a value can be embedded in a quoted SQL literal
	private static String sqlQuote(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Runs on AsyncData's background thread, so it must not touch views. It talks to the network
	 * and the local database, and every failure is caught here and only logged.
	 */
	protected void parseCouponData(final ArrayList<String> parsingData, final String date) {
		try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost("https://coupons.example/xml.php?");
				List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
				// A Facebook id other than "0" identifies the user by fbid. Otherwise entries 1
				// and 2 of the stored parsing array are sent as email and password. Entry 0 is
				// always sent as oId.
				if (!fbUSERID.equals("0")){
					nameValuePair.add(new BasicNameValuePair("action", "coupon"));
					nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
					nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
				}else{
					nameValuePair.add(new BasicNameValuePair("action", "coupon"));
					nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
					nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
					nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));
				}
				nameValuePair.add(new BasicNameValuePair("platform", "Android"));
				try {
					// If encoding fails, the exception is printed and the request is still sent
					// without a form body.
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
				} catch (UnsupportedEncodingException e) {
					// writing exception to log
					e.printStackTrace();

				}
				try {
					// Making HTTP request
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					// BasicResponseHandler returns the body as a string and throws
					// HttpResponseException, a ClientProtocolException, for statuses of 300 and
					// above, which the catch below handles.
					String response = httpClient.execute(httpPost, responseHandler);
					 SAXParserFactory spf = SAXParserFactory.newInstance();
				     SAXParser sp = spf.newSAXParser();
				     XMLReader xr = sp.getXMLReader();
				     couponXMLHandler = new CouponHandler();
				     xr.setContentHandler(couponXMLHandler);
				     InputSource is_source;
				     is_source = new InputSource(new StringReader(response));
				     xr.parse(is_source);
						couponList = couponXMLHandler.getItemsList();
						// The timestamp is read from a static field set during parsing. It is
						// saved only after a non-empty list has been synced.
						String coupondateTime = CouponHandler.coupondateTime;
						// A null or empty list means no database work is done, and the stored hit
						// date is left unchanged.
						if (couponList!=null){
						if (couponList.size() != 0) {
							dbAdapter.createDataBase();
							dbAdapter.openDataBase();
							for (CouponGetterSetter obj : couponList) {
								try {
									// A coupon marked deleted or inactive is removed from
									// couponProgramme. Its redeemcount row is kept.
									if (obj.getDeleteStatus().equalsIgnoreCase("1") || obj.getActiveStatus().equalsIgnoreCase("0")) {
									String coupon_del= "delete from couponProgramme where cpId='"+ sqlQuote(obj.getCouponId()) + "'";
				        			// selectRecordsFromDBList is also used to run delete and
				        			// insert statements, with its result ignored.
				        			dbAdapter.selectRecordsFromDBList(coupon_del, null);
								}   
								// An active, undeleted coupon is deleted and then reinserted,
								// which replaces any older copy. A coupon with other status values
								// matches neither branch and is left as it is.
								if (obj.getDeleteStatus().equalsIgnoreCase("0") && obj.getActiveStatus().equalsIgnoreCase("1")) {
										  String coupon_del="delete from couponProgramme where cpId='"+sqlQuote(obj.getCouponId())+"'";
					        			  dbAdapter.selectRecordsFromDBList(coupon_del, null);
										   String qry_insert_coupon_update = "insert into couponProgramme(cpId,name,description,validno,activeNew)"
										    		+ "values('"+ sqlQuote(obj.getCouponId()) + "'," +
											          "'"+ sqlQuote(obj.getName()) + "','"+sqlQuote(obj.getDescription())+"','"+ sqlQuote(obj.getValidNo()) + "','"+ sqlQuote(obj.getActiveNew()) + "')";
							   				dbAdapter.selectRecordsFromDBList(qry_insert_coupon_update, null);
							   				String qry = "select cpId from redeemcount where cpId='"+sqlQuote(obj.getCouponId())+"'";
		                					ArrayList<ArrayList<String>> list2=dbAdapter.selectRecordsFromDBList(qry,null);
		                	        		// The redeem row is created only when missing, so an
		                	        		// existing stamp count survives resyncs. For example,
		                	        		// a coupon already at 3 stays 3, and a new coupon
		                	        		// starts at '0'.
		                	        		if (list2.size()<=0){
		                								String qry_insert_coupon_count = "insert into redeemcount(cpId,redeemNumber)"
		                						                          		+ "values('"+ sqlQuote(obj.getCouponId()) + "','0')";
		                               					dbAdapter.selectRecordsFromDBList(qry_insert_coupon_count, null);
		                	        		  }
								}	 
								} catch (Exception e) {
									System.out.println("Exception in Info Update Query"+e);
								}	
							}
							// The service's timestamp is saved under coupon_hit_date before the
							// database is closed.
							commonObj.saveUrlHitDatesInfo(Loyalty.this, "coupon_hit_date", coupondateTime);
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

	@Override
	public void onClick(View v) {
				
	}
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
	    FragmentManager fragmentManager = getFragmentManager();
	    fragmentManager.beginTransaction()
	                   .replace(R.id.container,PlaceholderFragment.newInstance(position + 1))
	                   .commit();
		
	}
	public void onSectionAttached(int number) {
        // The section number is ignored, so every section shows the intent's label as its title.
        mTitle = labelString;
    }
	 @SuppressWarnings("deprecation")
		public void restoreActionBar() {
	     try
		    {
		    	
		    	int titleId=0;
		    	if(Build.VERSION.SDK_INT>=11){
		    		titleId = getResources().getIdentifier("action_bar_title", "id",
		    				"android");
		    	}
		        if (titleId>0) {
		            TextView titleTextView = (TextView) findViewById(titleId);
		            DisplayMetrics metrics = getResources().getDisplayMetrics();
		            int width = metrics.widthPixels;
		            LinearLayout.LayoutParams txvPars = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
		            txvPars.gravity = Gravity.CENTER_HORIZONTAL;
		            txvPars.width = width;
		            titleTextView.setLayoutParams(txvPars);
		            titleTextView.setGravity(Gravity.CENTER);
		        }  
		    }catch (Exception e) {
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
	        // The title is mTitle, either the activity title from onCreate or the label set by
	        // onSectionAttached, coloured over its full length with template colour 2.
	        SpannableString s = new SpannableString(mTitle);
    		s.setSpan(new ForegroundColorSpan(Color.parseColor(templateData.get(0).get(2))),0, s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		actionBar.setTitle(s);
	    }
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
		    boolean retval;
	        // While the drawer is closed, the action bar is restyled and true is returned without
	        // inflating a menu. While it is open, the superclass decides.
	        if (!mNavigationDrawerFragment.isDrawerOpen()) {
	            // Only show items in the action bar relevant to this screen
	            // if the drawer is not showing. Otherwise, let the drawer
	            // decide what to show in the action bar.
	            restoreActionBar();
	            retval = true;
	        } else {
		        retval = super.onCreateOptionsMenu(menu);
		    }
	        return retval;
	    }
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        return super.onOptionsItemSelected(item);
	    }
		public void onClickBack(View view){
			// Closes this screen and returns to the previous activity.
			finish();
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
	        public static PlaceholderFragment newInstance(final int sectionNumber) {
	            // The section number travels in the fragment arguments, so it survives the
	            // fragment being recreated.
	            final PlaceholderFragment fragment = new PlaceholderFragment();
	            final Bundle args = new Bundle();
	            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
	            fragment.setArguments(args);
	            return fragment;
	        }

	        public PlaceholderFragment() {
	        }

	        @Override
	        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	            // The view is not attached to container here (false), because the fragment
	            // transaction adds it.
	            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
	            
	            return rootView;
	        }

	        @Override
	        public void onAttach(final Activity activity) {
	            super.onAttach(activity);
	            ((Loyalty) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
	        }
	    }
	    
	    
	/**
	 * Runs the coupon sync off the UI thread, then fills the list on the UI thread. The dialog
	 * field is built when the task is constructed, so it exists before onPreExecute shows it.
	 */
	class AsyncData extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Async dialog to show downloading information
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(R.string.loading));
			mProgressDialog.show();
		}
		private Activity context;
		// constructor to get activity context for further screen access
		public AsyncData(Activity context) {
		    this.context=context;
		}
		// display downloading information in a dialog box
		ProgressDialog mProgressDialog = new ProgressDialog(Loyalty.this);
		@Override
		protected String doInBackground(String... params) {
			// Uses the parsing array and hit date that onCreate loaded. The null return is not
			// used by onPostExecute.
			parseCouponData(parsingArray,coupon_hit_date);
			return null;
		}
		@Override
	    protected void onPostExecute(final String result){
        	// If the activity is finishing, all UI work is skipped, including dismissing the
        	// dialog and filling the list.
        	if (!isFinishing()) {
	    		mProgressDialog.dismiss(); 
	    	try{
			dbAdapter.createDataBase();
			dbAdapter.openDataBase();
			// LEFT JOIN keeps coupons that have no redeemcount row, with their count column null.
			String sel_testi="select couponProgramme.cpId,couponProgramme.name,redeemcount.redeemNumber " +
							"from couponProgramme " +
							"LEFT JOIN redeemcount ON couponProgramme.cpId=redeemcount.cpId";
			 loyalty_data=dbAdapter.selectRecordsFromDBList(sel_testi,null);
			 dbAdapter.close();
			 label = (TextView) findViewById(R.id.label);
			 list = (ListView) findViewById(R.id.ourteamlist);
			
			ArrayList<HashMap<String, String>> coupon_list = new ArrayList<HashMap<String, String>>();
	        // Each row becomes a map keyed by KEY_ID, KEY_NAME and KEY_COUNT, which is the form
	        // LoyaltyAdapter receives.
	        for( int i=0; i<loyalty_data.size(); i++){
	        	map = new HashMap<String, String>();
	        	map.put(KEY_ID, loyalty_data.get(i).get(0));
	        	map.put(KEY_NAME, loyalty_data.get(i).get(1));
				map.put(KEY_COUNT, loyalty_data.get(i).get(2));
				coupon_list.add(map);  
	        	}
	        adapter=new LoyaltyAdapter(Loyalty.this, coupon_list);
	        
	        // Set the adapter to the ListView
	        list.setAdapter(adapter);
	        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            public void onItemClick(AdapterView<?> arg0, View arg1,
	                    int arg2, long arg3) {
	            	// The clicked position indexes loyalty_data directly, so the adapter must list
	            	// rows in query order. The coupon id and the redeem count are passed as
	            	// extras.
	            	Intent edit = new Intent(Loyalty.this, LoyaltyDescription.class);
            		edit.putExtra("Id", loyalty_data.get(arg2).get(0));
            		edit.putExtra("count", loyalty_data.get(arg2).get(2));
            		startActivity(edit);
	            	
	            }
	        }); 
	        
			
			}catch (Exception e) {
				// Any database or view failure here leaves the list empty. The exception is only
				// printed.
				System.out.println("Exception in fetching GPS Coupons---"+e);
			}
    		
        	} 
		}
    }	 
		
}
