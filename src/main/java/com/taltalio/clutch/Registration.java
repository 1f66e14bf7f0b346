/*
 * Runs the sign-up screen: it collects profile fields, several of them through pickers (a radio
 * dialog for gender, a date dialog for birth date, and separate activities for country, state and
 * referrer), checks email and password, then posts the form on a background task. Picker
 * activities hand their choice back through static fields, which onRestart reads when this screen
 * comes back to the front. The register button fills registerData (ids sent to the server) and
 * saveData (text stored on the device) in the same index order. AsyncData posts registerData
 * through postRegisterData, and onPostExecute reads the reply to show an alert, or to save the
 * profile and move on.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Registration extends Activity implements AlertDialogRadio.AlertPositiveListener{
	
	/**
	 * Request code given to showDialog; onCreateDialog builds the date picker only for this id.
	 */
	static final int DATE_PICKER_ID = 1111;
	ImageButton register;
	EditText fname,lname,email,gender,phone,address,referred,password,confirmpassword,agegroup,country,state;
	 /**
	  * Endpoint for the form POST in postRegisterData; its query string is empty and every value
	  * travels in the request body.
	  */
	 String url = "https://registration-service.example/xml.php?";
	/**
	 * Set to 2 by a click on the state field; onRestart reads StateList.sName only while it is 2
	 * and then resets it to 1, so coming back from the country picker alone leaves the state as it
	 * was.
	 */
	int flag = 1;
	/**
	 * Same eleven-entry order as registerData, but indexes 8 and 9 hold the country and state text
	 * shown on screen instead of their ids; handed to saveUserProfileInfo after a successful
	 * sign-up.
	 */
	ArrayList<String> saveData = new ArrayList<String>();
	/**
	 * Positional form values: 0 password, 1 first name, 2 last name, 3 email, 4 gender, 5 birth
	 * date, 6 phone, 7 address, 8 country id, 9 state id, 10 referrer id; postRegisterData reads
	 * them by these indexes.
	 */
	ArrayList<String> registerData = new ArrayList<String>();
	
	int position;
	LinearLayout dashboard_top_container;
	RelativeLayout subheader;
	TextView label;
	Button navigation_btn;
	// Email, fname, lname Variable
	String fnameVal,lnameVal,emailVal,genderVal,phoneVal,addressVal,referredVal,passwordVal,confirmpasswordVal,agegroupVal,countryVal,stateVal;
	/**
	 * cName and sName hold picker results as "name<#@#>id" pairs, cId and sId hold the id part
	 * after onRestart splits them, and regId is the push registration id read on submit.
	 */
	String cName,sName,cId,sId,regId,userId,refFrendName,refFrndId;
	/**
	 * Date the picker dialog opens on; starts as today and then takes each chosen date.
	 */
	private int year;
	private int month;
	private int day;
	String alertMess = "";
	Context mContext = this;
	/**
	 * Grows by one on each click on the referred field; onRestart copies ReferFriend.userName only
	 * while it equals 2.
	 */
	int refflag = 1;
	/**
	 * genderFlag and ageFlag choose which field onPositiveClick fills; each is reset to 1 after it
	 * is used.
	 */
	int genderFlag = 1;
	int ageFlag = 1;
	CommonUtilities commonObj = new CommonUtilities();
	 AlertDialogManager alert = new AlertDialogManager();
	 /**
	  * Stay 0.0 when the tracker cannot get a location, and are then posted as "0.0".
	  */
	 double longitude,latitude;
	 GPSTracker gps;
	 /**
	  * Theme rows from CommonUtilities; onCreate uses only row 0, whose entries 0 to 3 and 9 set
	  * the header gradient, label color, background color or tiled background image.
	  */
	 public ArrayList<ArrayList<String>> templateData;
	 boolean isTab;
	  ArrayList<String> templateArray = new ArrayList<String>();

	public MyApplication getApp() {
		return (MyApplication) getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		isTab = getApp().isTablet(mContext);
		System.out.println("Devive Info ---"+isTab);
		// Seeds the date picker with today's date; onDateSet later overwrites these with the last
		// chosen date.
		final Calendar c = Calendar.getInstance();
		year  = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day   = c.get(Calendar.DAY_OF_MONTH);
		  templateData = commonObj.getTemplateColorArray(Registration.this);
		  gps = new GPSTracker(Registration.this);
		// Location is read once here; if it is unavailable the settings prompt is shown and
		// latitude and longitude keep 0.0.
		if (gps.canGetLocation())
		{
			latitude = gps.getLatitude();
			longitude = gps.getLongitude();
			System.out.println("Local Latitude After Rounding ---"+latitude);
			System.out.println("Local Longitude After Rounding ---"+longitude);
		} else {
			gps.showSettingsAlert();
		}
		label = (TextView) findViewById(R.id.label);
		subheader = (RelativeLayout) findViewById(R.id.subheader);
		// Gradient built from row 0 entries 0, 1 and 1 again; Color.parseColor throws
		// IllegalArgumentException for any entry that is not a color string, which would stop
		// onCreate.
		subheader.setBackgroundDrawable(new GridentHeaderBg(new int[]{Color.parseColor(templateData.get(0).get(0)),Color.parseColor(templateData.get(0).get(1)),Color.parseColor(templateData.get(0).get(1))}, 0).SetTransparency(10));
		label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
		dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
		// A non-empty entry 9 names an image file that is tiled across the container; otherwise
		// entry 3 is parsed as a plain background color.
		if (templateData.get(0).get(9) != null && !(templateData.get(0).get(9).equals("")))
		{
			String app_ICON = CommonUtilities.getImagePath(templateData.get(0).get(9));
			
			BitmapDrawable navigationBackground = new BitmapDrawable(BitmapFactory.decodeFile(app_ICON));
			navigationBackground.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			dashboard_top_container.setBackgroundDrawable(navigationBackground);
		} else {
			dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
		}
		label.setText("SIGN UP!");
		
		register = (ImageButton)findViewById(R.id.register);
		fname = (EditText)findViewById(R.id.fname);
		lname = (EditText)findViewById(R.id.lname);
		email = (EditText)findViewById(R.id.email);
		gender = (EditText)findViewById(R.id.gender);
		phone = (EditText)findViewById(R.id.phone);
		address = (EditText)findViewById(R.id.address);
		referred = (EditText)findViewById(R.id.referred);
		password = (EditText)findViewById(R.id.password);
		confirmpassword = (EditText)findViewById(R.id.confirmpassword);
		agegroup = (EditText)findViewById(R.id.agegroup);
		country = (EditText)findViewById(R.id.country);
		state = (EditText)findViewById(R.id.state);
		
		// Opens the radio dialog on the gender list; genderFlag is set to 2 first so that
		// onPositiveClick writes the chosen entry into the gender field.
		gender.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				genderFlag = 2;
				System.out.println("Gender Flag---"+genderFlag);
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				FragmentManager manager = getFragmentManager();
				AlertDialogRadio alert = new AlertDialogRadio();
				  Bundle b  = new Bundle();
				  b.putInt("position", 0);
				  b.putString("condition", "gender");
		          alert.setArguments(b);
		          alert.show(manager, "alert_dialog_radio");
				
			}
		});
		
		// The first click runs onCreateDialog; Activity caches managed dialogs per id, so later
		// clicks reuse the same picker.
		agegroup.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			showDialog(DATE_PICKER_ID);
				
			}
		});
		
				
		
		// Clears cName before opening the country picker; onRestart reads the new choice from
		// CountryStateParse.cNameVal.
		country.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cName = "";
				Intent i = new Intent(Registration.this, CountryStateParse.class);
				startActivity(i);
			}
		});
		
		// Passes the current country as the "country" extra and bumps flag, so that onRestart
		// takes StateList.sName on return.
		state.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sName = "";
				System.out.println("State On Click-"+cName);
				Intent i = new Intent(Registration.this, StateList.class);
				i.putExtra("country", cName);
				startActivity(i);
				flag++;
			}
		});
		
		// The referrer picker is given the email typed so far, so an empty email field shows an
		// alert instead of opening it.
		referred.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				refflag++;
				emailVal = email.getText().toString();
				if(emailVal.length() != 0)
				{
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					Intent i = new Intent(Registration.this, ReferFriend.class);
					i.putExtra("email", emailVal);
					startActivity(i);
				}else
				{
					alert.showAlertDialog(Registration.this, "", "First Fill Email Address", false);
				}
			}
		});
		
		
		// Reads every field and requires a non-empty email and password plus a matching
		// confirmation, then fills both lists and starts AsyncData.
		register.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				fnameVal = fname.getText().toString();
				lnameVal = lname.getText().toString();
				emailVal = email.getText().toString();
				genderVal = gender.getText().toString();
				phoneVal = phone.getText().toString();
				addressVal = address.getText().toString();
				referredVal = referred.getText().toString();
				passwordVal = password.getText().toString();
				confirmpasswordVal = confirmpassword.getText().toString();
				agegroupVal = agegroup.getText().toString();
				countryVal = country.getText().toString();
				stateVal = state.getText().toString();
				
				if (emailVal.length() != 0 && passwordVal.length() != 0)
				{
					
					// Exact string compare: "abc" against "abc " fails, and only the alert is
					// shown.
					if(!passwordVal.equals(confirmpasswordVal))
					{
						
						alert.showAlertDialog(Registration.this, "Registeration Error", "Re-enter conform password", false);
					
					}else
					{
						// Cleared first so that a second press does not append to values from an
						// earlier attempt, since both lists depend on fixed indexes.
						registerData.clear();
						saveData.clear();
						registerData.add(passwordVal);
						registerData.add(fnameVal);
						registerData.add(lnameVal);
						registerData.add(emailVal);
						registerData.add(genderVal);
						registerData.add(agegroupVal);
						registerData.add(phoneVal);
						registerData.add(addressVal);
						// Ids parsed in onRestart; if no picker result arrived they are still
						// null, and null is added as is.
						registerData.add(cId);
						registerData.add(sId);
						registerData.add(ReferFriend.userId);
						
						saveData.add(passwordVal);
						saveData.add(fnameVal);
						saveData.add(lnameVal);
						saveData.add(emailVal);
						saveData.add(genderVal);
						saveData.add(agegroupVal);
						saveData.add(phoneVal);
						saveData.add(addressVal);
						saveData.add(countryVal);
						saveData.add(stateVal);
						saveData.add(ReferFriend.userId);
						
						// Push registration id sent as devToken; the AsyncData argument below
						// decides whether ServerUtilities.register also runs before the form post.
						regId = GCMRegistrar.getRegistrationId(Registration.this);
						System.out.println("Denim GSM Registered On Registertraion Id--"+regId);
						
						
						if (!GCMRegistrar.isRegisteredOnServer(Registration.this))
						{
							// Register on the GCM server before posting, off the UI thread
							new AsyncData(Registration.this).execute("RegisteredOnGCMServer");
							
						} else {
							new AsyncData(Registration.this).execute("AlreadyRegisteredOnGCMServer");
							
						}
					}
				}
				else
				{
					// Names the first empty required field, checking email before password.
					if(emailVal.length() == 0)
					{
						alertMess = "Please enter email";
					}
					else if(passwordVal.length() == 0)
					{
						alertMess = "Please enter password";
					}
					else if(confirmpasswordVal.length() == 0)
					{
						alertMess = "Please enter conform password";
					}
					alert.showAlertDialog(Registration.this, "", alertMess, false);
				}
			}
		});
		
		
	}

	 protected void onResume()
	 {
		 super.onResume();
		 System.out.println("Registration OnResume Called");
	 }
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
		System.out.println("Registration OnRestart Called");
		country.setTextColor(Color.BLACK);
		
		// Picker result as "name<#@#>id": "Peru<#@#>12" gives the text "Peru" and cId "12". An
		// empty value also skips the state and referrer checks below, and a non-empty value
		// without the separator throws ArrayIndexOutOfBoundsException at index 1.
		cName = CountryStateParse.cNameVal;
		if (cName.length() != 0)
		{
			String[] seperated = cName.split("<#@#>");
			country.setText(seperated[0]);
			cId = seperated[1];
			
	
		// True only after a state click; the same split gives the state text and sId, and then
		// flag goes back to 1.
		if(flag == 2)
		{
			System.out.println("State Nme on Resume-"+StateList.sName);
			sName = StateList.sName;
			state.setTextColor(Color.BLACK);
			String[] seperated1 = sName.split("<#@#>");
			state.setText(seperated1[0]);
			flag = 1;
			sId = seperated1[1];
			
		}
		if(refflag == 2)
		{
			referred.setText(ReferFriend.userName);
		}
	  }
	}
	
	/**
	 * Builds a form with fixed keys from registerData indexes, so the body order differs from the
	 * list order (the DOB at index 5 is added last). Returns the response body, or "" when
	 * anything fails.
	 */
	public String postRegisterData(ArrayList<String> dataArray, String regId)
	{
		String result = "";
		System.out.println("Post Data----"+dataArray.size()+" fields");
		//http post
		try{
		   HttpClient httpclient = new DefaultHttpClient();
		    HttpPost httppost = new HttpPost(url);
		    List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();		
		    
		    nameValuePair.add(new BasicNameValuePair("action","register"));
		    // The outlet id comes from the static field in CommonUtilities, not from the list.
		    nameValuePair.add(new BasicNameValuePair("oId",CommonUtilities.outletId));
		    nameValuePair.add(new BasicNameValuePair("password",registerData.get(0)));
		    nameValuePair.add(new BasicNameValuePair("firstName",registerData.get(1)));//fname
		    nameValuePair.add(new BasicNameValuePair("lastName",registerData.get(2))); //lname
		    nameValuePair.add(new BasicNameValuePair("emailAddress",registerData.get(3))); //email
		    nameValuePair.add(new BasicNameValuePair("gender",registerData.get(4)));
	        nameValuePair.add(new BasicNameValuePair("phone",registerData.get(6)));
	        nameValuePair.add(new BasicNameValuePair("address",registerData.get(7)));
	        nameValuePair.add(new BasicNameValuePair("country"  , registerData.get(8)));
		    nameValuePair.add(new BasicNameValuePair("province",registerData.get(9)));
		    nameValuePair.add(new BasicNameValuePair("referredBy", registerData.get(10)));
		    nameValuePair.add(new BasicNameValuePair("DOB", registerData.get(5)));
	        nameValuePair.add(new BasicNameValuePair("platform", "android"));
	        nameValuePair.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
		    nameValuePair.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));
		    nameValuePair.add(new BasicNameValuePair("devToken", regId));
		    
		    System.out.println("Post Registration data---"+nameValuePair.size()+" fields");
		
			// If encoding fails, the request still executes, only without a body entity.
			try {
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				// BasicResponseHandler throws for status 300 and above, so a 404 leaves result as
				// "" and onPostExecute shows the registration error.
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				String response = httpclient.execute(httppost, responseHandler);
				System.out.println("Registration Response--"+response);
				result = response;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		}catch(Exception e)
		{
			// Any other error, such as a missing registerData index, is logged and leaves result
			// empty.
			Log.e("log_tag", "Error in http connection "+e.toString());
		}
		
		return result;
	}
	/**
	 * Callback from AlertDialogRadio with the chosen index; only a field whose flag is 2 is
	 * filled, from Constants.topSelectionList or Constants.genderArray.
	 */
	@Override
	public void onPositiveClick(int position)
	{
		System.out.println("On Positive Click-"+position);
		System.out.println("On Positive Click Age Flag-"+ageFlag);
		System.out.println("On Positive Click Gender Flag-"+genderFlag);
	
		if(ageFlag == 2)
		{
			agegroup.setText(Constants.topSelectionList[position]);
			ageFlag = 1;
		}
		if(genderFlag == 2)
		{
			gender.setText(Constants.genderArray[position]);
				genderFlag = 1;
		}
	
	}
	
	/**
	 * Runs the network work off the UI thread: onPreExecute shows a spinner, doInBackground stores
	 * the reply in registerResponse, and onPostExecute reads it back on the UI thread.
	 */
	class AsyncData extends AsyncTask<String, String, String>{
		
		ProgressDialog mProgressDialog = new ProgressDialog(Registration.this);
		String alertMess = "";
		private Activity context;
		String registerResponse;
		
		public AsyncData(Activity context2) {
			this.context = context2;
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
			// The argument decides whether ServerUtilities.register runs first; both branches then
			// post registerData with the same regId.
			if (params[0].equalsIgnoreCase("AlreadyRegisteredOnGCMServer")) {
				registerResponse = postRegisterData(registerData, regId);

			} else if (params[0].equalsIgnoreCase("RegisteredOnGCMServer")) {
				ServerUtilities.register(Registration.this, regId);
				registerResponse = postRegisterData(registerData, regId);	
			}
			// The return value is unused; the result travels through the registerResponse field.
			return null;
		}
		
		@Override
		protected void onPostExecute(String unused) {
			
			// Skips all dialog and view work once the activity is finishing.
			if (!isFinishing()) {
				mProgressDialog.dismiss();
				// Reply codes: "1" means a verification mail was sent, "0" or empty means failure
				// (empty also covers network errors inside postRegisterData), and "not available"
				// means the email is already taken; any other reply is taken as the new user id.
				if(registerResponse.equalsIgnoreCase("1"))
				{
					alertMess = "Verification email has been sent at  "+emailVal;
					showAlert(alertMess);
				}else if(registerResponse.equalsIgnoreCase("0") || registerResponse.length() == 0)
				{
					alertMess = "Error in registration";
					showAlert(alertMess);
				}
				else if(registerResponse.equalsIgnoreCase("not available"))
				{
					
					alertMess = "This user is already a member of this App";
					showAlert(alertMess);
				}
				else
				{
					// Success path: clear the form, keep the reply as userId, store saveData on
					// the device, then leave this screen.
					fname.setText("");
					lname.setText("");
					email.setText("");
					gender.setText("");
					address.setText("");
					referred.setText("");
					password.setText("");
					confirmpassword.setText("");
					agegroup.setText("");
					country.setText("");
					state.setText("");
					phone.setText("");
					
					userId = registerResponse;
					
					System.out.println("Registered User Id--"+userId);
					
					//Save User registration data
					commonObj.saveUserProfileInfo(Registration.this, saveData, CommonUtilities.outletId, userId);
						
					
					System.out.println("Registration data Saved--"+registerData.size()+" fields");
					registerData.clear();
					saveData.clear();
					
					// Tablets go to MyDenimDoller and phones go to Login; CLEAR_TOP and NO_HISTORY
					// together with finish keep this screen off the back stack.
					if(isTab)
					{
						Intent intent = new Intent(Registration.this, MyDenimDoller.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(intent);
						finish();
					}else
					{
						Intent intent = new Intent(Registration.this, Login.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(intent);
						finish();
					}
					
				}
			}

		}
	}
	
	
/**
 * Plain message dialog whose Ok button also clears registerData.
 */
public void showAlert(String mess)
{
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setMessage(mess);
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) 
					{
						dialog.cancel();
						registerData.clear();
					}
				});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		

	}


	/**
	 * Writes the chosen date as year-month-day with a trailing space, adding 1 because DatePicker
	 * months start at 0: 2000, 0, 5 gives "2000-1-5 ".
	 */
	private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		// when a date is set in the dialog, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			
				year  = selectedYear;
				month = selectedMonth;
				day   = selectedDay;

				agegroup.setText(new StringBuilder().append(year).append("-")
						.append(month + 1).append("-").append(day).append(" "));
			
		}


	};

	/**
	 * Builds the date picker for DATE_PICKER_ID, opening on year, month and day and capped at the
	 * current time so that no future date can be picked; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		DatePickerDialog dp = null;
		switch(id)
		{
		case DATE_PICKER_ID:
		
			dp =  new DatePickerDialog(this, pickerListener, year, month, day);
			dp.getDatePicker().setMaxDate(System.currentTimeMillis());
			break;
		}
		return dp;
	}	

}
