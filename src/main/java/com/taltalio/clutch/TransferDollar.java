/*
 * Sends an amount from the signed-in account to a member picked on a separate search screen.
 * Tapping the name field opens TransferUserList, and when that screen closes, onRestart copies its
 * static transUserName into the field. Submit posts the amount together with the static
 * TransferUserList.memId. The post runs on a background task that leaves the server's text in
 * transDollerRes, and onPostExecute picks the alert from that value. Colours and backgrounds come
 * from template row 0, loaded in onCreate.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class TransferDollar extends Activity implements View.OnClickListener {
	EditText name;
	EditText doller;
	Button trans_doller_submit;
	TextView label;
	/**
	 * fbUSERID decides which credentials the post sends: "0" selects email and password from
	 * parsingArray, and any other value is sent as fbid.
	 */
	String fbUSERID, nameVal, dollerVal;
	CommonUtilities commonObj = new CommonUtilities();
	/**
	 * transDollerRes is written on the background thread and read in onPostExecute, where null
	 * means no usable response.
	 */
	String transDollerRes, pointType;
	/**
	 * Only indexes 0 to 2 are read: oId in both kinds of request, and email and password when
	 * fbUSERID is "0".
	 */
	ArrayList<String> parsingArray = new ArrayList<String>();
	RelativeLayout subheader, dashboard_top_container;
	public ArrayList<ArrayList<String>> templateData;
	Context mContext = TransferDollar.this;
	/**
	 * This is copied from the static Login.tempId once, when the activity object is built, so
	 * later changes there are not seen.
	 */
	public String tempId = Login.tempId;
	AlertDialogManager alert = new AlertDialogManager();
	boolean isTab;

	public MyApplication getApp() {
		return ((MyApplication) this.getApplication());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer);
		// Only row 0 is used: columns 0 and 1 for the header gradient, 2 for text colour, 3 for
		// background colour, and 9 to choose between colour and image.
		templateData = commonObj.getTemplateColorArray(TransferDollar.this);
		isTab = this.getApp().isTablet(mContext);
		System.out.println("Devive Info ---" + isTab);
		label = (TextView) findViewById(R.id.label);
		label.setText(R.string.header_trans_doller);
		name = (EditText) findViewById(R.id.name);
		doller = (EditText) findViewById(R.id.doller);
		fbUSERID = commonObj.getFBUserId(TransferDollar.this);
		parsingArray = commonObj.getParsingArray(TransferDollar.this);
		trans_doller_submit = (Button) findViewById(R.id.trans_doller_submit);
		trans_doller_submit.setOnClickListener(TransferDollar.this);
		name.setOnClickListener(TransferDollar.this);
		Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
		if (isTab) {
			navigation_btn.setVisibility(View.VISIBLE);
			navigation_btn.setText("Redeem");
			navigation_btn.setOnClickListener(TransferDollar.this);
		}
		// A "1" at index 2 of the template info switches the wording to points; any other value
		// keeps dollars and the layout's own hint.
		if(commonObj.getTemplateInfo(this).get(2).equals("1")){
			pointType ="Points";
			doller.setHint("Points");
		}
		else{
			pointType ="Dollars";
		}	
		
		subheader = (RelativeLayout) findViewById(R.id.subheader);
		
		// The gradient uses colour 0 followed by colour 1 twice, so the second half of the header
		// is one flat colour.
		subheader.setBackgroundDrawable(new GridentHeaderBg(new int[] {
				Color.parseColor(templateData.get(0).get(0)),
				Color.parseColor(templateData.get(0).get(1)),
				Color.parseColor(templateData.get(0).get(1)) }, 
				0).SetTransparency(10));
		label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
		Log.d("color","color"+templateData.get(0).get(2));
		trans_doller_submit.setTextColor(Color.parseColor(templateData
				.get(0).get(2)));
		// A white column 1 leaves the button's default background in place, which keeps white text
		// from sitting on white.
		if (!(templateData.get(0).get(1).equalsIgnoreCase("#FFFFFF"))) {
			trans_doller_submit.setBackgroundColor(Color.parseColor(templateData
					.get(0).get(1)));
		}
		dashboard_top_container = (RelativeLayout) findViewById(R.id.dashboard_top_container);
		// A non-empty column 9 selects a plain colour from column 3, and the tempId test inside
		// sets the same colour in both branches.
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
			// Without column 9, tempId "1" to "4" each pick a bundled image, and any other id
			// keeps the layout's background.
			if (tempId.equals("1")) {
				dashboard_top_container
						.setBackgroundResource(R.drawable.bgtempone);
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

	}

	@Override
	public void onClick(View v) {
		// One listener serves three views: submit, the tablet back button and the name field.
		if (v.getId() == R.id.trans_doller_submit) {
			System.out.println("Redeem Points Clicked");
			nameVal = name.getText().toString();
			dollerVal = doller.getText().toString();
			// The name is checked first, so when both fields are empty only the name prompt is
			// shown.
			if (nameVal.length() == 0 || dollerVal.length() == 0) {
				String mess = "";
				if (nameVal.length() == 0) {
					mess = "Please enter Name";
				} else {
					mess = "Please enter Doller";
				}
				alert.showAlertDialog(TransferDollar.this, "", mess, false);
			} else {
				// The task reads nameVal and dollerVal from the fields, not from the string passed
				// to execute, which doInBackground ignores.
				new AsyncTransferDollerData(TransferDollar.this)
						.execute("Post Transfer Doller");
			}

		}
		if (v.getId() == R.id.navigation_btn) {
			onBackPressed();
		}
		// The picked member comes back through the static fields of TransferUserList, not through
		// an activity result.
		if (v.getId() == R.id.name) {
			Intent i = new Intent(this, TransferUserList.class);
			startActivity(i);
		}

	}

	class AsyncTransferDollerData extends AsyncTask<String, String, String> {

		ProgressDialog mProgressDialog;
		private Activity context;

		public AsyncTransferDollerData(Activity context) {
			// The dialog is built here but shown only in onPreExecute, on the UI thread.
			mProgressDialog = new ProgressDialog(TransferDollar.this);
			this.context = context;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(R.string.wait));
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("Inside Do Background");
			// Execute Post on httpclient

			postTransferDoller(parsingArray, nameVal, dollerVal);

			// The outcome travels in transDollerRes instead of this return value, so onPostExecute
			// ignores its argument.
			return null;
		}

		/**
		 * Nothing happens while the screen is closing. No response tells of the connection,
		 * and the exact text "insufficent points", in any case, counts as a failure; every other
		 * response is reported as a success.
		 */
		protected void onPostExecute(String unused) {
			if (!isFinishing()) {

				mProgressDialog.dismiss();
				if (transDollerRes == null) {
					alert.showAlertDialog(TransferDollar.this, "Internet Connection Error",
							"Please connect to working Internet connection", false);
				} else if (transDollerRes.equalsIgnoreCase("insufficent points")) {
					nameVal = "";
					dollerVal = "";
					alert.showAlertDialog(TransferDollar.this, "",
							"Dollars are not available", false);
				} else {
					nameVal = "";
					dollerVal = "";
					// showAlert also leaves this screen once Ok is pressed, unlike the failure
					// alerts.
					showAlert("Dollars Transferred Successfully");
				}

			}
		}
	}

	// Post Transfer Request
	protected void postTransferDoller(ArrayList<String> parsingData,
			String name, String doller) {
		// This runs on the background thread and reports only through transDollerRes; it returns
		// nothing and throws nothing.
		System.out.println("Inside Redeem Post");
		// Get Current Date Time
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The timestamp uses the device clock and zone in 24-hour form with seconds, and is sent
		// as ldate.
		String currentDateandTime = sdf.format(new Date());
		// Resetting first means that any failure below leaves null, which onPostExecute reports as
		// a connection error.
		transDollerRes = null;
		try {
			// the WebServer url
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"https://service.example/xml.php?");
			// add the parameters
			java.util.List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(
					2);
			// Both branches send action, oId, amt, transTo and ldate; only the credentials differ,
			// fbid here and emailAddress with password when fbUSERID is "0".
			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "transfer"));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
				nameValuePair.add(new BasicNameValuePair("amt", doller));
				// memId is static and holds whatever member was last tapped on the search screen.
				nameValuePair.add(new BasicNameValuePair("transTo",
						TransferUserList.memId));
				nameValuePair.add(new BasicNameValuePair("ldate",
						currentDateandTime));
			} else {
				nameValuePair.add(new BasicNameValuePair("action", "transfer"));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData
						.get(2)));
				nameValuePair.add(new BasicNameValuePair("amt", doller));
				nameValuePair.add(new BasicNameValuePair("transTo",
						TransferUserList.memId));
				nameValuePair.add(new BasicNameValuePair("ldate",
						currentDateandTime));
			}

			// We add the content that we want to pass with the POST request
			try {
				// If encoding fails, the request is still sent, but without a body.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				System.out.println("Unsupporyed Exception" + e);
				e.printStackTrace();
			}
			try {
				// Create a response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as text and throws for status codes of 300
				// and above. In that case transDollerRes stays null.
				transDollerRes = httpClient.execute(httpPost, responseHandler);
				System.out
						.println("Post Trans Doller Response----"
								+ transDollerRes.toString());

			} catch (ClientProtocolException e) {
				System.out.println("ClientProtocolException" + e);
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println("IOException" + e);
				e.printStackTrace();
			}
		} catch (Exception e) {
			// Anything else, such as parsingData holding fewer entries than the branch reads, is
			// logged here and leaves transDollerRes null.
			System.out.println("Exception in Posting Login data" + e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On tablets the back key is consumed and the screen stays, and on phones it leaves
		// through onBackPressed; both cases return true so the key goes no further.
		boolean k = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTab)
				System.out.println("Dnt Go Back from Dashboard");
			else
				onBackPressed();
			k = true;
		} else {
			k = super.onKeyDown(keyCode, event);
		}

		return k;

	}

	@Override
	public void onRestart() {
		super.onRestart();

		// When returning from the search screen, this runs before that screen's onStop blanks
		// transUserName, so the picked name is still there to copy.
		name.setText(TransferUserList.transUserName);

	}

	@Override
	public void onStop() {
		super.onStop();

		// The field is blanked whenever the screen is hidden, so onRestart decides what it shows
		// on return.
		name.setText("");
	}

	// Show Alert
	public void showAlert(String mess) {
		// Pressing Ok closes the dialog and then the screen, which returns the user to the
		// previous activity.
		final Context context = this;
		// Close Current Activity On Ok
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		// set dialog message
		alertDialogBuilder.setMessage(mess);
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, close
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
