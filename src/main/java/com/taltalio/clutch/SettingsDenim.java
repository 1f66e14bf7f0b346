/*
 * Settings screen activity that builds a list of setting rows from stored profile, template-color
 * and Facebook-login data, then sends each tap to another activity, a logout, an email-change
 * dialog or moving the task to the back. Logout runs in AsyncLoginData: it resets the Facebook
 * state, posts a logout request, deletes rows from local tables, clears registration data and then
 * opens Login while finishing other activities. The email change goes from showSetLogin to
 * AsyncData to postChangeEmail, which leaves its result in the shared response field for
 * onPostExecute to read. A Facebook Session is made active in onCreate, and the lifecycle methods
 * attach the status callback, forward activity results and save the session.
 */
package com.taltalio.clutch;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.Session;
import com.facebook.SessionState;
import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Besides being the screen, the activity handles clicks on the tablet dashboard button and
 * receives item selections from the navigation drawer fragment.
 */
public class SettingsDenim extends Activity implements View.OnClickListener,NavigationDrawerFragment.NavigationDrawerCallbacks {
	String logoutResponse;
	DBAdapter dbAdapter;
	ListView list;
	SettingsAdapter adapter;
	/**
	 * Keys of each row map in setList; KEY_CLASS holds either a fully qualified activity name or
	 * one of the markers "Logout", "MoveBackExit" or "Change Email", which the click handler
	 * compares without regard to case.
	 */
	static final String KEY_ID = "KEY_ID";
	static final String KEY_NAME = "KEY_NAME";
	static final String KEY_CLASS = "KEY_CLASS";
	Context mContext = this;
	/**
	 * Only row 0 is read: entries 0 and 1 are header gradient colors, 2 the title text color, 3
	 * the body color and 9 an image path, all in a form Color.parseColor accepts except 9.
	 */
	public ArrayList<ArrayList<String>> templateData;
	/**
	 * Read from Login once when the activity is constructed; compared against "1" to "7" to pick
	 * drawer, background and header behaviour.
	 */
	public String tempId = Login.tempId;
	/**
	 * Loaded from CommonUtilities in onCreate; "0" in fbLoginStatus adds the change-password row,
	 * "1" makes logout also end the Facebook session, and preffbEmail "0" with a non-"0" fbID adds
	 * the change-email row.
	 */
	String fbLoginStatus,fbID,preffbEmail;
	private ToggleButton fbToggle;
	/**
	 * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;
	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;
	ArrayList<String> user_credentials = new ArrayList<>();
	CommonUtilities commonObj = new CommonUtilities();
	/**
	 * Written by postChangeEmail on the background thread and read by AsyncData.onPostExecute;
	 * null means the request failed or did not complete.
	 */
	String response;
	/**
	 * postLogout sends index 0 as oId, 1 as emailAddress and 2 as password; postChangeEmail uses
	 * only index 0.
	 */
	ArrayList<String> parsingArray = new ArrayList<>();
	String packegename;
	LinearLayout dashboard_top_container;
	RelativeLayout subheader;
	String fbEmail;
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * Rows in display order, so a click index is also the index into this list; the adapter and
	 * the click handler both read it.
	 */
	ArrayList<HashMap<String, String>> setList = new ArrayList<HashMap<String, String>>();
	boolean isTab;
	private HashMap<String, String> map;
	TextView label,text_refferal;
	
	public MyApplication getApp() {
		return ((MyApplication) getApplication());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.settings);
		CommonUtilities commonUtilities=new CommonUtilities();
		user_credentials = commonUtilities.getUserProfileInfo(this);

		text_refferal=(TextView)findViewById(R.id.text_refferal);
		// Index 14 of the profile list is the referral code, shown after the localized label.
		Log.d("user_credentials","user_credentials"+user_credentials.get(14));
		text_refferal.setText(getResources().getString(R.string.referralcode)+": "+ user_credentials.get(14));
		// Any exception from here on is only printed, so setup stops at the failing step and the
		// screen keeps whatever was configured before it.
		try {

			subheader=(RelativeLayout)findViewById(R.id.subheader);
			subheader.setVisibility(View.GONE);
			mNavigationDrawerFragment = (NavigationDrawerFragment)
					getFragmentManager().findFragmentById(R.id.navigation_drawer);
			mTitle = getTitle();
			// Set up the drawer.
			DrawerLayout mDrawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
			mNavigationDrawerFragment.setUp(R.id.navigation_drawer,mDrawerLayout);
			// The drawer is locked and the subheader shown unless the template is "7" and the
			// screen was not opened from HomeScreen; for example tempId "7" with extra class
			// "HomeScreen" locks it, while tempId "7" with no extra leaves the drawer usable and
			// the subheader hidden.
			if (!tempId.equalsIgnoreCase("7") || ((getIntent().getStringExtra("class") != null) && (getIntent().getStringExtra("class").equalsIgnoreCase("HomeScreen")))) {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

				subheader.setVisibility(View.VISIBLE);

				// Below API 16 the window fullscreen flag hides the status bar; from 16 on the
				// system UI flag does it and the action bar is hidden as well.
				if(Build.VERSION.SDK_INT<16){
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
				else{
					View decorView = getWindow().getDecorView();
					// Hide the status bar.
					int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
					decorView.setSystemUiVisibility(uiOptions);
					ActionBar actionBar = getActionBar();
					actionBar.hide();
				}
			}

			parsingArray = commonObj.getParsingArray(this);
			templateData = commonObj.getTemplateColorArray(this);
			fbToggle=(ToggleButton)findViewById(R.id.fbtoggle);
			// The toggle is set from the stored preference before the listener is attached, so
			// this initial setChecked writes nothing back.
			if(!commonObj.getFbShareStatus(this))
			{
				fbToggle.setChecked(false);
			}
			else
			{
				fbToggle.setChecked(true);
				
			}
	
			// Each user change is saved at once, so the stored share status always matches the
			// toggle.
			fbToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				  @Override
				  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				        if (isChecked) {
				        	commonObj.saveFbShareStatus(SettingsDenim.this, true);
				        } else {
				        	commonObj.saveFbShareStatus(SettingsDenim.this, false);
				        }
				    }
				});
			
			
				
			packegename = this.getPackageName();
			System.out.println("Parsing array--" + parsingArray);
			label=(TextView)findViewById(R.id.label);
			// Header gradient uses color 0 then color 1 twice, with transparency 10; the same
			// recipe is repeated for the action bar in restoreActionBar.
			subheader.setBackgroundDrawable(new GridentHeaderBg(new int[] { 
					Color.parseColor(templateData.get(0).get(0)), 
					Color.parseColor(templateData.get(0).get(1)),
					Color.parseColor(templateData.get(0).get(1))
				
			}, 0).SetTransparency(10));
			label.setTextColor(Color.parseColor(templateData.get(0).get(2))); 
			
			fbLoginStatus=commonObj.getFBLoginStatus(this);
			fbID=commonObj.getFBUserId(this);
			preffbEmail=commonObj.getFBUserEmail(this);
			System.out.println("Facebook login  Status inside Logout----" + fbLoginStatus);
			// An existing active session is kept; otherwise one is restored from saved state or
			// created, made active, and opened for reading when a cached token was loaded, so
			// later logout code can find an active session.
			Session session = Session.getActiveSession();
			if (session == null) {
				if (savedInstanceState != null) {
					session = Session.restoreSession(this, null, statusCallback,savedInstanceState);
				}
				if (session == null) {
					session = new Session(this);
				}
				Session.setActiveSession(session);

				if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {

					session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));

				}
			}
			
			// On tablets the dashboard button is shown, an extra exit row is added and tapped
			// screens finish this activity.
			isTab = getApp().isTablet(mContext);
			Button navigation_btn = (Button)findViewById(R.id.navigation_btn);
			if(isTab){
				navigation_btn.setVisibility(View.VISIBLE);
				navigation_btn.setText("Dashboard");
				navigation_btn.setOnClickListener(this);
			}
			
			label.setText(R.string.header_settings);
			
			dashboard_top_container = (LinearLayout)findViewById(R.id.dashboard_top_container);
			// A non-empty entry 9 gives a tiled image background except for templates "5" and "6",
			// which use color 3; with no image, templates "1" to "4" use a fixed drawable and any
			// other keeps the layout default.
			if(templateData.get(0).get(9) != null && !templateData.get(0).get(9).equals("")){
				if(!tempId.equals("5") && !tempId.equals("6")){
					String app_ICON = CommonUtilities.getImagePath(templateData.get(0).get(9));
					BitmapDrawable navigationBackground = new BitmapDrawable(BitmapFactory.decodeFile(app_ICON));
					navigationBackground.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
					dashboard_top_container.setBackgroundDrawable(navigationBackground);
				} else {
					dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
				}
			}else{
				if (tempId.equals("1")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempone);
				} else if (tempId.equals("2")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bg);
				}else if (tempId.equals("3")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempfive);
				}else if (tempId.equals("4")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempfour);
				}
			}
			
			list = (ListView) findViewById(R.id.setting_list);
			RelativeLayout bodycontainer=(RelativeLayout)findViewById(R.id.bodycontainer);
			// Body uses color 3 for all three gradient stops, so it is a flat color at
			// transparency 0.
			bodycontainer.setBackgroundDrawable(new GridentHeaderBg(new int[] { 
					Color.parseColor(templateData.get(0).get(3)), 
					Color.parseColor(templateData.get(0).get(3)),
					Color.parseColor(templateData.get(0).get(3))
			}, 10).SetTransparency(0));
			
			// A new map is made for every row because setList keeps a reference to each one; rows
			// 0 and 1 are always about and terms, which the click handler relies on by index.
			map = new HashMap<String, String>();
			map.put(KEY_ID,KEY_ID);
			map.put(KEY_NAME, getResources().getString(R.string.about_store));
			map.put(KEY_CLASS, packegename+".SettingsNext");
			setList.add(map);
			
			map = new HashMap<String, String>();
			map.put(KEY_ID,KEY_ID);
			map.put(KEY_NAME,getResources().getString(R.string.term_cond));
			map.put(KEY_CLASS, packegename+".SettingsNext");
			setList.add(map);
			// Change password is offered only to users who did not log in through Facebook.
			if(fbLoginStatus.equalsIgnoreCase("0")){
				
				map = new HashMap<String, String>();
				map.put(KEY_ID,KEY_ID);
				map.put(KEY_NAME, getResources().getString(R.string.change_pass));
				map.put(KEY_CLASS, packegename+".ChangePassword");
				setList.add(map);
			}
			map = new HashMap<String, String>();
			map.put(KEY_ID,KEY_ID);
			map.put(KEY_NAME, getResources().getString(R.string.logout));
			map.put(KEY_CLASS, "Logout");
			setList.add(map);
			
			if(isTab){
				map = new HashMap<String, String>();
				map.put(KEY_ID,KEY_ID);
				map.put(KEY_NAME,Constants.setting_item5);
				map.put(KEY_CLASS, "MoveBackExit");
				setList.add(map);
			}
			
			// Offered only when there is a Facebook id but no stored Facebook email.
			if (preffbEmail.equalsIgnoreCase("0") && !fbID.equalsIgnoreCase("0")) {
				map = new HashMap<String, String>();
				map.put(KEY_ID,KEY_ID);
				map.put(KEY_NAME, Constants.setting_item6);
				map.put(KEY_CLASS, "Change Email");
				setList.add(map);
			}
			
			adapter = new SettingsAdapter(this,setList);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new ListView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> av, View view, int index,long arg3) {
							System.out.println("List Index---" + index);
							Intent intent;
							HashMap<String,String> settingsList= new HashMap<>();
							
							settingsList= setList.get(index);
					
							System.out.println("List Class--"+ settingsList);
							intent = new Intent();
							// The class name is set even for marker rows; the intent is started
							// only in the branches that reach a real activity name.
							intent.setClassName(packegename, settingsList.get(KEY_CLASS));
							// On tablets, about and terms start SettingsNext with the row index
							// and finish this activity; on phones this activity stays below it and
							// the extra class "HomeScreen" is added.
							if(isTab){
								if((index == 0)||(index == 1)){
									intent.putExtra("index", index);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
									startActivity(intent);
									finish();
								}else{
									if(settingsList.get(KEY_CLASS).equalsIgnoreCase("Logout")){
											// Logout is handled in the background; the string
											// passed to execute is not read by doInBackground.
											new AsyncLoginData(SettingsDenim.this).execute("Post Transfer Doller");
									}else if (settingsList.get(KEY_CLASS).equalsIgnoreCase("MoveBackExit")) {
										moveTaskToBack(true);
									}else if(settingsList.get(KEY_CLASS).equalsIgnoreCase("Change Email")){
											showSetLogin();
									} else {
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
										startActivity(intent);
										finish();
									}
								}
							}else{
								if((index == 0)||(index == 1)){
									intent.putExtra("index", index);
									intent.putExtra("class","HomeScreen");
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
									startActivity(intent);
								}else{
									if(settingsList.get(KEY_CLASS).equalsIgnoreCase("Logout")){
											new AsyncLoginData(SettingsDenim.this).execute("Post Transfer Doller");
									}else if (settingsList.get(KEY_CLASS).equalsIgnoreCase("MoveBackExit")) {
										moveTaskToBack(true);
									}else if(settingsList.get(KEY_CLASS).equalsIgnoreCase("Change Email")){
											showSetLogin();
									}else{
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
										startActivity(intent);
									}
								}
							}
						}
					});
		
		} catch (Exception e) {
			System.out.println("Exception in settings Class-" + e);
		}
	}
	
	/**
	 * Only the navigation button is handled, and it gets this listener only on tablets.
	 */
	public void onClick(View v){
		if(v.getId() == R.id.navigation_btn){
			Intent intent = new Intent(this,Dashboard.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}
	}
	
	/**
	 * Back is consumed in both cases: on tablets it does nothing, on phones it goes to
	 * onBackPressed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	if(isTab){
				System.out.println("Dnt Go Back from Settings");
			}else {
				this.onBackPressed();
			}
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Runs on the AsyncLoginData background thread and empties nine local tables by passing each
	 * delete statement to selectRecordsFromDBList with no arguments; an exception at any step is
	 * printed and the remaining deletes are skipped.
	 */
	public void logoutUser() {
		try {

			dbAdapter = DBAdapter.getDBAdapterInstance(this);
			dbAdapter.createDataBase();
			dbAdapter.openDataBase();
			
			String del_qr1 = "delete from denim_referal_frnd";
			dbAdapter.selectRecordsFromDBList(del_qr1, null);
			
			String del_qr2 = "delete from dnm_points";
			dbAdapter.selectRecordsFromDBList(del_qr2, null);
			
			String del_qr3 = "delete from dnm_redeem";
			dbAdapter.selectRecordsFromDBList(del_qr3, null);
		
			String del_qr4 = "delete from dnm_transfer";
			dbAdapter.selectRecordsFromDBList(del_qr4, null);
			
			String del_qr5 = "delete from dnm_members_orders";
			dbAdapter.selectRecordsFromDBList(del_qr5, null);
			
			String del_qr6 = "delete from notification";
			dbAdapter.selectRecordsFromDBList(del_qr6, null);
			
			String del_qr7 = "delete from special_deal";
			dbAdapter.selectRecordsFromDBList(del_qr7, null);
			
			String del_qr8 = "delete from gprsCoupons";
			dbAdapter.selectRecordsFromDBList(del_qr8, null);
			
			String del_qr9 = "delete from dnm_rewards";
			dbAdapter.selectRecordsFromDBList(del_qr9, null);
			
			dbAdapter.close();
		} catch (Exception e) {
			System.out.println("Exception in Table Deletion-" + e);
		}
	}
	
	/**
	 * Shows an input dialog; any non-empty text is sent to AsyncData, while empty text shows an
	 * alert instead.
	 */
	public void showSetLogin() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);	
		final EditText email = new EditText(this);

		// set dialog message	
		alertDialogBuilder
		.setPositiveButton(R.string.submit,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
						// Stored in the field so AsyncData.onPostExecute can save it after a
						// successful change.
						fbEmail=email.getText().toString();
						if (fbEmail.length() != 0) {
							new AsyncData(SettingsDenim.this).execute(fbEmail);

						} else {
							showAlert("Enter valid email");
						}
					}
				})
				.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();
					}
				});
		alertDialogBuilder.setView(email);

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Posts a form-encoded logout request carrying the stored oId, email, password and fbID field;
	 * the body goes to logoutResponse and every failure is only printed.
	 */
	protected void postLogout(ArrayList<String> parsingData) {
		System.out.println("Inside Logout Post");

		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"https://backend.example/xml.php?");

			java.util.List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			nameValuePair.add(new BasicNameValuePair("action", "logout"));
			nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
			nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
			nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));
			// fbID is the field loaded in onCreate, so it still holds the old id even after
			// doInBackground saved "0" to preferences.
			nameValuePair.add(new BasicNameValuePair("fbid",fbID));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				System.out.println("Unsupporyed Exception" + e);
				e.printStackTrace();
			}
			try {
				// Execute HTTP Post Request
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				logoutResponse = httpClient.execute(httpPost, responseHandler);
				System.out.println("Logout Response----"+ logoutResponse.toString());

			} catch (ClientProtocolException e) {
				System.out.println("ClientProtocolException" + e);
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println("IOException" + e);
				e.printStackTrace();

			}

		} catch (Exception e) {
			System.out.println("Exception in Posting Login data" + e);
		}
	}
	
	/**
	 * Does nothing on state changes; this one instance is passed to restoreSession, openForRead
	 * and added or removed in onStart and onStop.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
	    @Override
	    public void call(Session session, SessionState state, Exception exception) {
	    }
	}
	
	public void onStart() {
		super.onStart();
		// Relies on onCreate having made a session active.
		Session.getActiveSession().addCallback(statusCallback);
	}

	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the active Facebook session can finish any login flow that returns here.
		Session.getActiveSession().onActivityResult(this, requestCode,resultCode, data);
	}

	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    Session session = Session.getActiveSession();
	    // Saved so restoreSession in onCreate can recover it after recreation.
	    Session.saveSession(session, outState);
	}
	
	/**
	 * Shows a spinner while the logout steps run off the main thread, then replaces the screen
	 * with Login.
	 */
	class AsyncLoginData extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog = new ProgressDialog(SettingsDenim.this);
		private Activity context;
		
		public AsyncLoginData(Activity context) { 
			this.context = context;
		}
		
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage("Logout....");
			mProgressDialog.show();

		}

		/**
		 * The Facebook path first resets the stored status and id to "0" and closes the session,
		 * then both paths post the logout; local tables and registration data are cleared whatever
		 * the server answered.
		 */
		protected String doInBackground(String... params) {
			System.out.println("Inside Do Background");
			if (fbLoginStatus.equalsIgnoreCase("1")) {
				commonObj.saveFBLoginStatus(SettingsDenim.this, "0");
				commonObj.saveFBUserId(SettingsDenim.this, "0", "0");
				onClickLogout();
				postLogout(parsingArray);
			} else {
				postLogout(parsingArray);
			}
			logoutUser();
			commonObj.clearRegistrationData(SettingsDenim.this);
			return null;
		}

		/**
		 * If the activity is already finishing, the dialog is left and no navigation happens;
		 * otherwise Login starts and this activity plus the remembered login and dashboard
		 * activities are finished.
		 */
		protected void onPostExecute(String result) {
			// Dismiss the progress dialog
			if (!isFinishing()) {
				mProgressDialog.dismiss();
				Intent intent = new Intent(SettingsDenim.this, Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
				finish();
				if(CommonUtilities.loginActivity != null){
					CommonUtilities.loginActivity.finish();
				}
				if(CommonUtilities.dashboardActivity != null){
					CommonUtilities.dashboardActivity.finish();
				}
				System.out.println("After finish");
				System.out.println("after movetasktoback");
			}
		}
	}
	/**
	 * Clears the location login flag and closes the active session with its token if it is still
	 * open.
	 */
	private void onClickLogout() {
		GPSTracker.boolLoginLocation = false;
		Session session = Session.getActiveSession();
		if (!session.isClosed()) {
			
			System.out.println("Facebook Logout");
			session.closeAndClearTokenInformation();
		}
	}

	/**
	 * Resets response to null first, so a failed request leaves null, which AsyncData reports as a
	 * connection problem; values index 0 is sent as oId.
	 */
	public String postChangeEmail(ArrayList<String> values,String email) {
		response = null;
		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("https://backend.example/xml.php?");
			java.util.List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("action", "emailChange"));
			nameValuePair.add(new BasicNameValuePair("oId", values.get(0)));
			nameValuePair.add(new BasicNameValuePair("emailAddress", email));
			nameValuePair.add(new BasicNameValuePair("fbid",fbID));
			System.out.println("Post Change Email data---"+ nameValuePair);

			try {
				// Encoding POST data
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				// Execute HTTP Post Request
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				response = httpClient.execute(httpPost, responseHandler);
				System.out.println("Change Email Response--"+ response);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			}

		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		}

		return response;

	}
	/**
	 * Runs postChangeEmail for the entered email behind a spinner, then reports the outcome in an
	 * alert.
	 */
	class AsyncData extends AsyncTask<String, String, String> {
		String registerResponse;
		ProgressDialog mProgressDialog = new ProgressDialog(SettingsDenim.this);
		String alertMess = "";
		private Activity context;
		public AsyncData(Activity context) {
			this.context = context;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(R.string.wait));
			mProgressDialog.show();

		}

		protected String doInBackground(String... params) {
			// The return value is ignored; onPostExecute reads the shared response field instead.
			postChangeEmail(parsingArray, params[0]);
			return null;

		}

		/**
		 * null means no reply, "not available" in any case means the email is taken, and any other
		 * reply counts as success and stores fbEmail with the current fbID.
		 */
		protected void onPostExecute(String result) {
			// Dismiss the progress dialog
			if (!isFinishing()) {
				mProgressDialog.dismiss();
				if (response == null) {
					showAlert("Please connect to working Internet connection");
				} else if (response.equalsIgnoreCase("not available")) {
					showAlert("Email already exits");
				} else {
					showAlert("Email set sucessfully");
					commonObj.saveFBUserId(SettingsDenim.this, fbID, fbEmail);

					
				}

			}

		}
	}
	
	/**
	 * Shows a message with a single Ok button that only closes the dialog.
	 */
	public void showAlert(String mess) {

		// intialize the alert Builder to show alert
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set dialog message alert Mess is the message
		alertDialogBuilder.setMessage(mess);

		// On positive button press
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}
	
	/**
	 * Replaces the container with a PlaceholderFragment numbered position + 1, whose onAttach then
	 * calls onSectionAttached.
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
	 * The section number is ignored; the title comes from the "label" intent extra, which
	 * restoreActionBar later wraps in a SpannableString.
	 */
	public void onSectionAttached(int number) {
		mTitle=getIntent().getStringExtra("label");
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// While the drawer is open the default menu handling is used; otherwise the action bar is
		// restyled and true is returned.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}
	/**
	 * Looks up the platform action bar title view by its resource name, widens it to the screen
	 * width and centres it; if that fails the exception is printed and the color and title styling
	 * below still run.
	 */
	public void restoreActionBar() {

		try 
		{
			int titleId = 0;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {


				titleId = getResources().getIdentifier("action_bar_title", "id","android");


			}
			if (titleId > 0) 
			{
				TextView titleTextView = (TextView)findViewById(titleId);
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				// The cast assumes the title view sits inside a LinearLayout; any other parent
				// throws and lands in the catch.
				android.widget.LinearLayout.LayoutParams txvPars = (android.widget.LinearLayout.LayoutParams) titleTextView.getLayoutParams();
				txvPars.gravity = Gravity.CENTER_HORIZONTAL;
				txvPars.width = metrics.widthPixels;
				titleTextView.setLayoutParams(txvPars);
				titleTextView.setGravity(Gravity.CENTER);


			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}


		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);

		actionBar.setBackgroundDrawable(new GridentHeaderBg(new int[] { 
				Color.parseColor(templateData.get(0).get(0)), 
				Color.parseColor(templateData.get(0).get(1)),
				Color.parseColor(templateData.get(0).get(1))
		}, 0).SetTransparency(10));
		SpannableString s = new SpannableString(mTitle);
		// Colors the whole title with template color 2.
		s.setSpan(new ForegroundColorSpan(Color.parseColor(templateData.get(0).get(2))), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(s); 

	}
	/**
	 * Inflates fragment_main and carries only its section number as an argument.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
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
		/**
		 * Casts the host to SettingsDenim, so this fragment can only be attached to that activity.
		 */
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			((SettingsDenim) activity).onSectionAttached(
					getArguments().getInt(ARG_SECTION_NUMBER));
		}
	}
}
