/*
 * Shows the signed-in user's stored profile in editable fields, styled with the saved template
 * colours, and sends edits to the server. onCreate fills the fields from the list returned by
 * getUserProfileInfo and wires pickers: a radio dialog for gender, a date dialog for the age
 * field, and separate activities for country and state. The country and state choices come back
 * through static fields that onRestart reads. The register button compares the fields with the
 * stored values and, if any differ, fills registerData and runs AsyncData. AsyncData calls
 * postRegisterData off the main thread, which posts the form, parses the XML reply and saves the
 * profile. DownloadImage loads the header picture in parallel.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * The radio dialog reports the chosen row through onPositiveClick, and the drawer fragment reports
 * item taps through onNavigationDrawerItemSelected.
 */
public class Profile extends Activity implements AlertDialogRadio.AlertPositiveListener,
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	EditText fname, lname, email, gender, phone, address, agegroup,country,state,referred,password,confirmpassword;
	Button register,navigation_btn;
	/**
	 * Base endpoint; postRegisterData posts a form with action updateProfile to it.
	 */
	String url = "https://backend.example/xml.php?";

	/**
	 * Starts at 1 and is raised to 2 when the state list is opened; onRestart reads the state
	 * result only while it is 2, then sets it back to 1.
	 */
	int flag = 1;
	TextView label;
	/**
	 * Replaced on each post; it holds the profile fields and userId parsed from the last reply.
	 */
	UpdateHandler updHandler;
	ArrayList<String> parseLoginData = new ArrayList<String>();

	ArrayList<String> parsingArray = new ArrayList<String>();
	ArrayList<String> userData = new ArrayList<String>();
	/**
	 * Index layout read by postRegisterData: 0 password, 1 first name, 2 last name, 3 email, 4
	 * gender, 5 date from the age field, 6 phone, 7 address, 8 country, 9 state, 10 referrer id.
	 */
	ArrayList<String> registerData = new ArrayList<String>();
	
	RelativeLayout subheader,dashboard_top_container;
    ImageView header_image;
	
	String fnameVal, lnameVal, emailVal, genderVal, phoneVal, addressVal,
			agegroupVal,countryVal,stateVal,passwordVal,confirmpasswordVal,referredVal,userId,sName,sId,refFrendName,refFrndId;
	
	String alertMess = "";
	Context mContext = this;
	int refflag=1;
	/**
	 * Works as a 1/2 switch, as does ageFlag: the value 2 marks which field the next
	 * onPositiveClick result belongs to.
	 */
	int genderFlag =1;
	int ageFlag = 1;
	CommonUtilities commonObj = new CommonUtilities();
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Copied from Login once, when the activity is constructed; the value "7" changes how the
	 * drawer and subheader are set up in onCreate.
	 */
	String tempId = Login.tempId;
	ArrayList<String> templateArray = new ArrayList<String>();
	public ArrayList<ArrayList<String>> templateData;
	
	String regId,cId,cName,fbUSERID;
	private NavigationDrawerFragment mNavigationDrawerFragment;
	private CharSequence mTitle;
	
	double latitude;
	double longitude;
	boolean isTab;
	int position;
	/**
	 * Seeded with today's date in onCreate and overwritten by pickerListener; month is zero-based
	 * as in Calendar.
	 */
	private int year,month,day;
	/**
	 * Passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_PICKER_ID = 1111; 

	public MyApplication getApp() {
		return (MyApplication) getApplication();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(
       WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Window features must be requested before content is added, so this has to come before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        getActionBar().setDisplayShowTitleEnabled(false);
        // Started before header_image is looked up; onPostExecute runs on the main thread after
        // onCreate returns, so the view field is set by then.
        new DownloadImage().execute(CommonUtilities.outletId);
        try {
			
			subheader = (RelativeLayout) findViewById(R.id.subheader);
			header_image=(ImageView)findViewById(R.id.header_image);
			register = (Button)findViewById(R.id.register);
			subheader.setVisibility(View.GONE);		
			templateData = commonObj.getTemplateColorArray(Profile.this);
			mNavigationDrawerFragment = (NavigationDrawerFragment)
                    getFragmentManager().findFragmentById(R.id.navigation_drawer);
			mTitle = getTitle();
			DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mNavigationDrawerFragment.setUpProfilelayout(R.id.navigation_drawer,mDrawerLayout);
			// && binds tighter than ||, so the drawer is locked and the subheader shown when the
			// template is not "7", or when the "class" extra is "HomeScreen". Otherwise the drawer
			// stays usable and the subheader stays hidden.
			if (!tempId.equalsIgnoreCase("7")
					|| (getIntent().getStringExtra("class"))!=null &&  getIntent().getStringExtra("class").equalsIgnoreCase("HomeScreen")) {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				subheader.setVisibility(View.VISIBLE);
				// Full Screen code
				if (Build.VERSION.SDK_INT < 16) {
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					View decorView = getWindow().getDecorView();
					// Hide Status Bar.
					int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
					decorView.setSystemUiVisibility(uiOptions);
					// Hide the action bar
					getActionBar().hide();
				}
			}
		} catch (Exception e) {
			// Setup failures are only printed, and onCreate carries on with the rest of the setup.
			System.out.println("Exception in ChangePassword" + e);
		}
	
       
        final Calendar c = Calendar.getInstance();
         year  = c.get(Calendar.YEAR);
         month = c.get(Calendar.MONTH);
         day   = c.get(Calendar.DAY_OF_MONTH);
            
		// postRegisterData reads index 0 as oId and index 2 as the password from this list.
		parsingArray = commonObj.getParsingArray(Profile.this);
		templateData = commonObj.getTemplateColorArray(Profile.this);
		// Index layout used below: 3 first name, 4 last name, 5 email, 6 gender, 7 age/date, 8
		// phone, 9 address, 10 country, 11 state.
		userData = commonObj.getUserProfileInfo(Profile.this);
		System.out.println("userData----DDDD"+userData);
		label = (TextView) findViewById(R.id.label);
			
		// Gradient from template colours 0, 1 and 1 of the first template row, with transparency
		// 10.
		subheader.setBackgroundDrawable(new GridentHeaderBg(new int[] {
				Color.parseColor(templateData.get(0).get(0)),
				Color.parseColor(templateData.get(0).get(1)),
				Color.parseColor(templateData.get(0).get(1)), }, 0)
				.SetTransparency(10));

		label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
		register.setTextColor(Color.parseColor(templateData.get(0).get(2)));
		
		// A white template colour is skipped, so the button keeps its layout background.
		if (!templateData.get(0).get(1).equalsIgnoreCase("#FFFFFF"))
			register.setBackgroundColor(Color.parseColor(templateData.get(0).get(1)));
		
		//get background 
		dashboard_top_container = (RelativeLayout) findViewById(R.id.dashboard_top_container);
	
		// Template index 9 names a background image, tiled in both directions; without one, index
		// 3 supplies a plain colour.
		if(templateData.get(0).get(9)!=null && !templateData.get(0).get(9).equals("")){
			
			String app_ICON=CommonUtilities.getImagePath(templateData.get(0).get(9));
		    BitmapDrawable navigationBackground = new BitmapDrawable(BitmapFactory.decodeFile(app_ICON));
			navigationBackground.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			dashboard_top_container.setBackgroundDrawable(navigationBackground);
			
		}else{
			dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));			
		}
		
		label.setText("PROFILE");
		
		//Intialize Fields
		register = (Button) findViewById(R.id.register);
		fname = (EditText) findViewById(R.id.fname);
		System.out.println("fname length="+userData.get(3).length()+" fname="+ userData.get(3));
		// Each field is filled only when the stored value is not blank, so blank data leaves the
		// field as inflated.
		if(userData.get(3).trim().length()!=0){
		fname.setText(userData.get(3));
		}
		lname = (EditText) findViewById(R.id.lname);
		if(userData.get(4).trim().length()!=0){
			lname.setText(userData.get(4));
			}
		email = (EditText) findViewById(R.id.email);
		// Email is shown but cannot be edited; it is still sent, and it is left out of the
		// no-change check.
		email.setFocusable(false);
		email.setText(userData.get(5));
		gender= (EditText) findViewById(R.id.gender);
		if(userData.get(6).trim().length()!=0){
			gender.setText(userData.get(6));
			}
		phone = (EditText) findViewById(R.id.phone);
		if(userData.get(8).trim().length()!=0){
			phone.setText(userData.get(8));
			}
		address = (EditText) findViewById(R.id.address);
		if(userData.get(9).trim().length()!=0){
			address.setText(userData.get(9));
		}
		agegroup= (EditText) findViewById(R.id.agegroup);
		if(userData.get(7).trim().length()!=0){
			agegroup.setText(userData.get(7));
			}
		country= (EditText) findViewById(R.id.country);
		if(userData.get(10).trim().length()!=0){
			country.setText(userData.get(10));
			}
		state= (EditText) findViewById(R.id.state);
		if(userData.get(11).trim().length()!=0){
			state.setText(userData.get(11));
			}
		
		// The value "0" means no Facebook id; postRegisterData then sends the password instead of
		// fbid.
		fbUSERID = commonObj.getFBUserId(this);
		
		gender.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Marks the coming onPositiveClick as a gender choice.
				genderFlag = 2;
				System.out.println("Gender Flag---"+genderFlag);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				FragmentManager manager = getFragmentManager();
				AlertDialogRadio alert = new AlertDialogRadio();
				Bundle b = new Bundle();
				// Preselects row 0; "condition" tells the dialog which list to show.
				b.putInt("position", 0);
				b.putString("condition", "gender");
				alert.setArguments(b);
				alert.show(manager, "alert_dialog_radio");
			}
		});
		
		agegroup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("Age Group Flag---"+ageFlag);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				// The old showDialog API creates the dialog through onCreateDialog only on the
				// first call and reuses it afterwards.
				showDialog(DATE_PICKER_ID);
			}
		});
		
		country.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cleared here and reloaded from CountryStateParse.cNameVal in onRestart when this
				// activity comes back.
				cName = "";
				Intent i = new Intent(Profile.this,CountryStateParse.class);
				startActivity(i);
				
			}
		});
		
		state.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sName="";
				System.out.println("State On Click-"+cName);
				Intent i = new Intent(Profile.this,StateList.class);
				// Sends cName as last set in onRestart, which is the full combined name-and-id
				// string.
				i.putExtra("country", cName);
				startActivity(i);
				// Moves flag from 1 to 2 so onRestart picks up the chosen state.
				flag++;
			}
		});
		
		// OnClick Registration Process 
		
		register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fnameVal = fname.getText().toString();
				lnameVal = lname.getText().toString();
				emailVal = email.getText().toString();
				genderVal = gender.getText().toString();
				phoneVal = phone.getText().toString();
				addressVal = address.getText().toString();
				agegroupVal = agegroup.getText().toString();
				countryVal = country.getText().toString();
				stateVal = state.getText().toString();
				
				// The comparison ignores case, so changing only "smith" to "Smith" counts as no
				// change and nothing is sent.
				if(fnameVal.equalsIgnoreCase(userData.get(3)) && lnameVal.equalsIgnoreCase(userData.get(4)) && 
						genderVal.equalsIgnoreCase(userData.get(6)) && phoneVal.equalsIgnoreCase(userData.get(8)) && addressVal.equalsIgnoreCase(userData.get(9))
						 && agegroupVal.equalsIgnoreCase(userData.get(7)) && 
					countryVal.equalsIgnoreCase(userData.get(10)) && stateVal.equalsIgnoreCase(userData.get(11))){
					showAlert("No change in profile");
				}else{
				
				// drop values left over from an earlier attempt so indices stay aligned
				registerData.clear();
				registerData.add(passwordVal);
				registerData.add(fnameVal);
				registerData.add(lnameVal);
				registerData.add(emailVal);
				registerData.add(genderVal);
				registerData.add(agegroupVal);
				registerData.add(phoneVal);
				registerData.add(addressVal);
				registerData.add(countryVal);
				registerData.add(stateVal);
				// The referrer id is read from a static field of ReferFriend.
				registerData.add(ReferFriend.userId);
				// The string argument is ignored; doInBackground reads the activity's fields.
				new AsyncData(Profile.this).execute("");
				}
				}
		});

    }
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("Registration OnResume Called");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("Registration OnRestart Called");
		
		//Getting country Value
		country.setTextColor(Color.BLACK);
		// The selection has the form name<#@#>id. For example, "Canada<#@#>38" shows Canada and
		// sets cId to 38. An empty value leaves both country and state untouched.
		cName = CountryStateParse.cNameVal;
		if (cName.length() !=0) {
			String[] seperated = cName.split("<#@#>");
			country.setText(seperated[0]);		
			cId = seperated[1];
			

			//Getting State Value
			if(flag==2){
			System.out.println("State Nme on Resume-"+StateList.sName);
			sName = StateList.sName;
			state.setTextColor(Color.BLACK);
			String[] seperated1 = sName.split("<#@#>");
			state.setText(seperated1[0]);
			flag=1;
			sId = seperated1[1];
			}
			
			//Getting Referred By Friend Value
			if(refflag==2){
				referred.setText(ReferFriend.userName);
				}
		}
	}
	
	//Post Registration Data to the respective URL
	public String postRegisterData(ArrayList<String> parsingData,ArrayList<String> dataArray) {
		System.out.println("Post Data----" + dataArray);
		String response = "";
		String action = "updateProfile";
	
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			List<NameValuePair> nameValuePair = null;
						
			nameValuePair = new ArrayList<NameValuePair>();
			// Facebook accounts identify with fbid; other accounts send the password from
			// parsingArray index 2.
			if(!fbUSERID.equals("0")){
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
			}else{
				nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));	
			}
		nameValuePair.add(new BasicNameValuePair("action",action));
		// The field values come from registerData, not dataArray, which is only printed; indices 0
		// and 10 are never sent.
		nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
		nameValuePair.add(new BasicNameValuePair("firstName", registerData.get(1)));
		nameValuePair.add(new BasicNameValuePair("lastName", registerData.get(2)));	
		nameValuePair.add(new BasicNameValuePair("emailAddress", registerData.get(3)));
		nameValuePair.add(new BasicNameValuePair("gender", registerData.get(4)));
		nameValuePair.add(new BasicNameValuePair("phone", registerData.get(6)));
		nameValuePair.add(new BasicNameValuePair("address", registerData.get(7)));
		nameValuePair.add(new BasicNameValuePair("country", registerData.get(8)));
		nameValuePair.add(new BasicNameValuePair("province", registerData.get(9)));
		// DOB is the age field's text, for example "1990-1-5 " as written by pickerListener.
		nameValuePair.add(new BasicNameValuePair("DOB", registerData.get(5)));
		nameValuePair.add(new BasicNameValuePair("platform","android"));

			try{			
			// If encoding fails, it is only logged and the request is still sent without this
			// body.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws for a status of 300
				// or above, which ends in response "0".
				response = httpClient.execute(httpPost, responseHandler);

				System.out.println("Registration Response--"+response);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			updHandler = new UpdateHandler();
			xr.setContentHandler(updHandler);
			// The parsed profile list and userId from UpdateHandler are saved as the stored
			// profile, and the raw reply is returned.
			xr.parse(new InputSource(new StringReader(response)));
			parseLoginData = updHandler.getProfileData();
		    String userId = updHandler.userId;
			System.out.println("Registered User Id--"+userId);
			commonObj.saveUserProfileInfo(this, parseLoginData, CommonUtilities.outletId, userId);
								
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				response = "0";
			} catch (IOException e) {
				e.printStackTrace();
				response = "0";
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			response = "0";
		}
		
		return response;
	}



	@Override
	public void onPositiveClick(int position) {
		System.out.println("On Positive Click-"+position);
		System.out.println("On Positive Click Age Flag-"+ageFlag);
		System.out.println("On Positive Click Gender Flag-"+genderFlag);
		
		// Only the field whose flag is 2 takes the choice; position indexes the matching Constants
		// array.
		if(ageFlag==2){
			agegroup.setText(Constants.topSelectionList[position]);
			ageFlag=1;
		}
		if(genderFlag==2){
				gender.setText(Constants.genderArray[position]);
				genderFlag=1;
			}
		
		
	}
	
	/**
	 * Pressing Ok also clears registerData, so the next submit rebuilds it from the fields.
	 */
	public void showAlert(String mess) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setMessage(mess);
		alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				registerData.clear();
				
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	class AsyncData extends AsyncTask<String, String, String> {

		/**
		 * Created with the task and shown in onPreExecute, on the main thread.
		 */
		ProgressDialog mProgressDialog = new ProgressDialog(Profile.this);
		String registerResponse;
		
		String alertMess = "";
		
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
			// The result goes into a field rather than the return value; onPostExecute reads it
			// afterwards.
			registerResponse = postRegisterData(parsingArray,registerData);
			return null;
		}

		@Override
		protected void onPostExecute(String unused) {
			
			// Skips the dialogs while the activity is finishing. Replies other than "1" or "0"
			// only dismiss the spinner.
			if (!isFinishing()) {
				mProgressDialog.dismiss();
				if (registerResponse.equalsIgnoreCase("1")) {
					alertMess = "Verification email has been sent at  "+emailVal;
					showAlert(alertMess);

				} else if (registerResponse.equalsIgnoreCase("0")) {
					alertMess = "Error in registration";

					showAlert(alertMess);
				}
			}

		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case DATE_PICKER_ID:
	        
	        // open datepicker dialog. 
	        // set date picker for current date 
	       // add pickerListener listner to date picker
	        DatePickerDialog dp = new DatePickerDialog(this, pickerListener, year, month,day);
	        	// Caps the picker at the current time, so future dates cannot be chosen.
	        	dp.getDatePicker().setMaxDate(System.currentTimeMillis());
	        return dp;
	    }
	    return null;
	}

	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

	// when dialog box is closed, below method will be called.
	@Override
	public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
	    // Keeps the chosen date in the same fields used as the picker's start date.
	    year  = selectedYear;
	    month = selectedMonth;
	    day   = selectedDay;
	   
	    
	    // set selected date into textview
	   agegroup.setText(new StringBuilder().append(year).append("-") .append(month + 1).append("-").append(day).append(" "));
	
	}
	};
	
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getFragmentManager();
		// The section number is one-based, so drawer row 0 becomes section 1.
		fragmentManager.beginTransaction().replace(R.id.container,PlaceholderFragment.newInstance(position + 1)).commit();
		
	}
	
	public void onSectionAttached(int number) {
	    // The section number is ignored; the title always comes from the "label" extra.
	    mTitle = getIntent().getStringExtra("label");
	}
	
	
 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // While the drawer is closed, it returns true without adding any items.
	    if (!mNavigationDrawerFragment.isDrawerOpen()) {
	        return true;
	    }
	    return super.onCreateOptionsMenu(menu);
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
	         * Keeps the section number in the arguments Bundle, which the framework restores when
	         * it recreates the fragment.
	         */
	        public static PlaceholderFragment newInstance(int sectionNumber) {
	        	
	            PlaceholderFragment fragment = new PlaceholderFragment();
	            Bundle args = new Bundle();
	            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
	            fragment.setArguments(args);
	            return fragment;
	        }
	        /**
	         * Fragments need a public no-argument constructor to be recreated.
	         */
	        public PlaceholderFragment() {
	        }
	        @Override
	        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
	            return rootView;
	        }
	        @Override
	        public void onAttach(Activity activity) {
	            // Casts the host to Profile, so attaching to any other activity throws
	            // ClassCastException.
	            super.onAttach(activity);
	            ((Profile) activity).onSectionAttached(
	            getArguments().getInt(ARG_SECTION_NUMBER));
	        }
	    }
	   /*-----------------Async Image loading---------------*/
		
		
	 
	 private class DownloadImage extends AsyncTask<String, Void, Bitmap> { 
	  /**
	   * This dialog is replaced by a new one in onPreExecute before it is shown.
	   */
	  ProgressDialog mProgressDialog = new ProgressDialog(
		        Profile.this);

	  @Override
	  protected void onPreExecute() {
	   super.onPreExecute();
	   // Create a progressdialog
	   mProgressDialog = new ProgressDialog(Profile.this);
	   mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	   mProgressDialog.setMessage(getResources().getString(R.string.wait));
	   mProgressDialog.show();
	  }

	  @Override
	  protected Bitmap doInBackground(String... outlet_id) {
		  String _imagepath ="_portfolioheader.jpg";
		  // The picture name is the outlet id followed by "_portfolioheader.jpg", under the bg
		  // folder of the server.
		  String imageURL= "http://backend.example/"+"bg/"+outlet_id[0]+_imagepath;
	   Log.d("image_url", "image_url"+imageURL);
	   Bitmap bitmap = null;
	   // Any download or decode failure is logged and gives a null bitmap.
	   try {
	    // Download Image from URL
		   InputStream input = new URL(imageURL).openStream();
	    // Decode Bitmap
	    bitmap = BitmapFactory.decodeStream(input);
	   } catch (Exception e) {
	    e.printStackTrace();
	    Log.d("image_url", "image_url"+e);
	   }
	   return bitmap;
	  }

	  @Override
	  protected void onPostExecute(Bitmap result) {
		   Log.d("image_url", "image_url"+result);
	   // Set the bitmap as the header background
		   Drawable dr = new BitmapDrawable(result);
		   // The bitmap is used as the header view's background before the spinner is dismissed.
		   header_image.setBackgroundDrawable(dr);
		
	   // Close progressdialog
	   mProgressDialog.dismiss();
	   
	  }
	 }
	 
	 /*-----------------Async Image loading---------------*/
	 
	
}
