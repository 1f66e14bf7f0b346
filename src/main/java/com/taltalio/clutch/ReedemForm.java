/*
 * Shows a form where the user enters points to redeem, an invoice number and a date, then posts
 * them with the device location to the backend on a background thread. onCreate styles the header
 * and background from the template color array, reads the location once through GPSTracker, and
 * fills the date field with today. A tap on submit checks that all three fields are non-empty,
 * copies them into fields and starts AsyncRedeeData. Its doInBackground calls postRedeemPoints,
 * which leaves the server's reply in redeemResponse, and onPostExecute reads that field to choose
 * the alert to show.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

public class ReedemForm extends Activity implements View.OnClickListener {

	EditText redeem_points, invoice_no, date;
	ImageButton redeem_point_submit;
	private int mYear;
	private int mMonth;
	private int mDay;
	static final int Alert_DATE_DIALOG_ID = 1;
	Calendar calendar = Calendar.getInstance();
	AlertDialogManager alert = new AlertDialogManager();
	CommonUtilities commonObj = new CommonUtilities();
	ArrayList<String> parsingArray = new ArrayList<String>();
	/**
	 * ponits, invNo and dateVal are written on the UI thread in onClick and read by
	 * postRedeemPoints on the worker thread; redeemResponse goes the other way, set in the
	 * background and read in onPostExecute.
	 */
	String redeemResponse, fbUSERID, redeemDate, ponits, invNo, dateVal;
	Context mContext = this;
	/**
	 * Copied from Login.tempId when the activity object is constructed, so a later change to
	 * Login.tempId does not reach this screen; onCreate calls equals on it, so it must not be null
	 * by then.
	 */
	public String tempId = Login.tempId;
	TextView label ;
	RelativeLayout subheader ;
	LinearLayout dashboard_top_container;
	public ArrayList<ArrayList<String>> templateData ;
	boolean isTab ; 
	DBAdapter dbAdapter ;
	GPSTracker gps;

	/**
	 * Both stay 0.0 when no location is available, and those zeros are still posted.
	 */
	double latitude;
	double longitude;

	public MyApplication getApp() {
		return ((MyApplication) getApplication());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redeem);
		isTab = getApp().isTablet(mContext);
		System.out.println("Devive Info ---" + isTab);

		Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
		// Only tablets show the header button; on phones it gets no click listener, so onClick
		// never sees its id.
		if (isTab) {
			navigation_btn.setVisibility(View.VISIBLE);
			navigation_btn.setText("Reedem");
			navigation_btn.setOnClickListener(this);
		}

		dbAdapter = DBAdapter.getDBAdapterInstance(this);
		label = (TextView) findViewById(R.id.label);
		label.setText(R.string.header_redeem_form);

		templateData = commonObj.getTemplateColorArray(this);

		subheader = (RelativeLayout)findViewById(R.id.subheader);
			
		// Index 0 of templateData holds the active template's color strings: positions 0 and 1
		// feed a three-stop gradient with the second color repeated, and position 2 colors the
		// header text. Color.parseColor throws on a null or malformed string, which would abort
		// onCreate.
		int[] subheaderColor = {Color.parseColor(templateData.get(0).get(0)),Color.parseColor(templateData.get(0).get(1)),Color.parseColor(templateData.get(0).get(1))} ;

		subheader.setBackgroundDrawable(new GridentHeaderBg(subheaderColor,0).SetTransparency(10));

		label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
		dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
		// this blow code is for background color and background image
		// check of template color is null or not
		if (templateData.get(0).get(9) != null
				&& !templateData.get(0).get(9).equals("")) {
			if (tempId.equals("5") || tempId.equals("6")) {
				dashboard_top_container.setBackgroundColor(Color
						.parseColor(templateData.get(0).get(3)));
			} else {
				dashboard_top_container.setBackgroundColor(Color
						.parseColor(templateData.get(0).get(3)));
			}
		} else {
			if (tempId.equals("1")) {
				dashboard_top_container.setBackgroundResource(R.drawable.bgtempone);
			} else if (tempId.equals("2")) {
				dashboard_top_container.setBackgroundResource(R.drawable.bg);
			} else if (tempId.equals("3")) {
				dashboard_top_container
						.setBackgroundResource(R.drawable.bgtempfive);
			} else if (tempId.equals("4")) {
				dashboard_top_container
						.setBackgroundResource(R.drawable.bgtempfour);
			}
		}


		gps = new GPSTracker(ReedemForm.this);// Calling GPS Tracker
		// The location is read only here, so the coordinates posted on submit are those from when
		// the screen opened, not from the moment of submitting.
		if (gps.canGetLocation()){ // Checking internet availability and GPS enabled or not

			latitude = gps.getLatitude();
			longitude = gps.getLongitude();

			System.out.println("Local Latitude After Rounding ---" + latitude);
			System.out.println("Local Longitude After Rounding ---" + longitude);
			System.out.println("latitude in String" + Double.toString(latitude));

		} else {
			// Can't get location.
			// GPS or Network is not enabled.
			// Ask user to enable GPS/network in settings.
			gps.showSettingsAlert();
		}
		


		redeem_points = (EditText) findViewById(R.id.redeem_points);
		invoice_no = (EditText) findViewById(R.id.invoice_no);
		date = (EditText) findViewById(R.id.date);
		redeem_point_submit = (ImageButton) findViewById(R.id.redeem_point_submit);

		// A fbUSERID of "0" makes postRedeemPoints send the email and password held in
		// parsingArray instead of the id.
		fbUSERID = commonObj.getFBUserId(ReedemForm.this);
		parsingArray = commonObj.getParsingArray(ReedemForm.this);
		date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// showDialog uses the managed-dialog mechanism: onCreateDialog builds the picker
				// the first time, and onPrepareDialog runs before every display.
				showDialog(Alert_DATE_DIALOG_ID);
			}
		});

		// Seeds both the picker and the text field with today; Calendar months are zero-based, so
		// mMonth runs from 0 to 11.
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);

		// display the current date
		updateDisplayAlert();

		redeem_point_submit.setOnClickListener(this);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only the date dialog id is handled; any other id gets null and no dialog is built for
		// it.
		switch (id) {
		case Alert_DATE_DIALOG_ID:
			DatePickerDialog dialog = new DatePickerDialog(this,
					mDateSetListenerAlert, mYear, mMonth, mDay);

			return dialog;
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The cached dialog would otherwise keep the date it was first built with; this resets it
		// to the last chosen date each time it opens.
		switch (id) {
		case Alert_DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	/**
	 * Writes day-month-year without zero padding, the month shifted to one-based, plus a trailing
	 * space; for example mDay 5 and mMonth 2 give "5-3-" then the year and a space. onClick trims
	 * the space and postRedeemPoints parses this same dd-MM-yyyy shape, so the two must change
	 * together.
	 */
	private void updateDisplayAlert() {
		date.setText(new StringBuilder().append(mDay).append("-")
				.append((mMonth + 1)).append("-").append(mYear).append(" "));

	}

	/**
	 * Stores the pick in the fields onPrepareDialog reads, so reopening the picker starts from the
	 * last choice.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerAlert = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplayAlert();
		}
	};

	@Override
	public void onClick(View v) {

		// This activity listens for the submit button and, on tablets, the navigation button, so
		// both ids are checked.
		if (v.getId() == R.id.redeem_point_submit) {
			System.out.println("Redeem Points Clicked");
			ponits = redeem_points.getText().toString().trim();
			invNo = invoice_no.getText().toString().trim();
			dateVal = date.getText().toString().trim();

			// Only emptiness is checked; points and invoice text are sent as typed, and a date not
			// in dd-MM-yyyy form is caught later in postRedeemPoints.
			if (ponits.isEmpty() || invNo.isEmpty() || dateVal.isEmpty()) {
				alert.showAlertDialog(ReedemForm.this, "Error", getResources()
						.getString(R.string.rd_form_alert), false);
			} else {
				// A new task is made for each submit because an AsyncTask instance can run only
				// once; the string argument is not read by doInBackground.
				new AsyncRedeeData(ReedemForm.this)
				.execute("Post reedem Form");
			}
		}

		if(v.getId() == R.id.navigation_btn) {
			onBackPressed() ;
		}
	}

	class AsyncRedeeData extends AsyncTask<String, String, String> {

		ProgressDialog mProgressDialog = new ProgressDialog(ReedemForm.this);
		private Activity context;

		public AsyncRedeeData(Activity context) {
			super();
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(R.string.wait));
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			System.out.println("Inside Do Background");

			// The outcome comes back through redeemResponse, not the return value, which is always
			// null.
			postRedeemPoints(parsingArray, ponits, invNo, dateVal);

			return null;
		}

		protected void onPostExecute(String result) {

			// The dismiss and all alerts are skipped when the activity is already finishing.
			if (!isFinishing()) {
				mProgressDialog.dismiss();

				// Replies are compared ignoring case: "1" is success, "err" and "insufficent
				// points" get their own messages, and anything else, including null after a failed
				// request, gets the generic error. Clearing ponits, invNo and dateVal resets only
				// the copied values, not the text fields.
				if ("1".equalsIgnoreCase(redeemResponse)) {
					ponits = "";
					invNo = "";
					dateVal = "";
					// showAlert returns to the previous screen once Ok is pressed.
					showAlert("Successfully Reedeemed");
				} else if ("err".equalsIgnoreCase(redeemResponse)) {
					ponits = "";
					invNo = "";
					dateVal = "";
					alert.showAlertDialog(ReedemForm.this, "",
							"Error Reedeemed", false);

				} else if ("insufficent points"
						.equalsIgnoreCase(redeemResponse)) {
					ponits = "";
					invNo = "";
					dateVal = "";
					alert.showAlertDialog(ReedemForm.this, "",
							"Insufficient Amount", false);

				} else {
					alert.showAlertDialog(ReedemForm.this, "",
							"Error Reedeemed", false);
				}

			}

		}
	}

	/**
	 * Runs on the worker thread and never throws: every failure is printed, and a failed request
	 * leaves redeemResponse null for onPostExecute to report as an error.
	 */
	protected void postRedeemPoints(ArrayList<String> parsingData,
			String points, String invNo, String date) {

		System.out.println("Inside Redeem Post");
		// Cleared first so a reply from an earlier submit cannot be taken for this one.
		redeemResponse = null;
		try {
			// Converts the shown date to the server format, so "5-3-" plus a year becomes that
			// year followed by "-03-05 00:00:00". If parsing fails, redeemDate keeps its previous
			// value, null on the first submit, and the post still goes ahead.
			SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
			Date dateObj = curFormater.parse(date);
			SimpleDateFormat postFormater = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			redeemDate = postFormater.format(dateObj);

			System.out.println("Redeem Post Date-" + redeemDate);
		} catch (Exception e) {
			System.out.println("Exception in Date Conversion-" + e);
		}

		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"https://backend.example/xml.php?");

			// The 2 is only an initial capacity; the list grows to eight entries in the first
			// branch and ten in the second.
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

			// Both branches take the outlet id from index 0 of parsingData; the second also needs
			// the email and password at indices 1 and 2, and a shorter list throws into the outer
			// catch.
			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "redeem"));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
				nameValuePair.add(new BasicNameValuePair("rePoints", points));
				nameValuePair.add(new BasicNameValuePair("orderId", invNo));
				nameValuePair.add(new BasicNameValuePair("date", redeemDate));
				nameValuePair.add(new BasicNameValuePair("latitude", Double.toString(latitude)));
				nameValuePair.add(new BasicNameValuePair("longitude", Double.toString(longitude)));


			} else {
				nameValuePair.add(new BasicNameValuePair("action", "redeem"));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password",
						parsingData.get(2)));
				nameValuePair.add(new BasicNameValuePair("rePoints", points));
				nameValuePair.add(new BasicNameValuePair("orderId", invNo));
				nameValuePair.add(new BasicNameValuePair("date", redeemDate));
				nameValuePair.add(new BasicNameValuePair("latitude", Double.toString(latitude)));
				nameValuePair.add(new BasicNameValuePair("longitude", Double.toString(longitude)));
			}

			System.out.println("Post Redeem Data--" + nameValuePair.size());

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

			} catch (UnsupportedEncodingException e) {
				System.out.println("Unsupported Exception" + e);
				e.printStackTrace();
			}
			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws
				// HttpResponseException, a ClientProtocolException, for status 300 and above, so a
				// server error leaves redeemResponse null.
				String response = httpClient.execute(httpPost, responseHandler);
				redeemResponse = response.toString();
				System.out.println("Post Redeem Response----"
						+ redeemResponse.toString());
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
	 * Unlike the AlertDialogManager alerts, pressing Ok here also calls onBackPressed, which is
	 * how a successful redeem leaves the form.
	 */
	public void showAlert(String mess) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mContext);

		// set dialog message
		alertDialogBuilder.setMessage(mess);
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// if this button is clicked, close
				// current activity
				dialog.cancel();

				onBackPressed();
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}
}
