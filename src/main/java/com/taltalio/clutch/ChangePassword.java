/*
 * Runs a change-password screen: it checks connectivity, checks that the three fields are filled
 * and that the two new entries match, then posts the old and new password as a form on a
 * background thread. onClick puts the old and new password into passwordArray and starts
 * AsyncData. AsyncData calls postChangePasswordInfo, which stores the server's reply in the shared
 * field response. onPostExecute reads that reply, clears passwordArray and saves the new password
 * on success. Screen colours and backgrounds come from row 0 of templateData, and the background
 * is also chosen by Login.tempId.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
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

public class ChangePassword extends Activity implements View.OnClickListener {
	EditText old_pass, new_pass, re_new_pass;
	Button update_password;
	/**
	 * The three password strings are captured on each valid click; response is written on the
	 * worker thread and read back in onPostExecute.
	 */
	String oldpass, pass, rePass, response;
	TextView label;
	ImageView img_back_button;

	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * postChangePasswordInfo sends entry 0 as oId and entry 1 as emailAddress, so this list needs
	 * at least two entries.
	 */
	ArrayList<String> parsingArray = new ArrayList<String>();
	ConnectionDetector cd;
	/**
	 * Holds one request's passwords, the old one at index 0 and the new one at index 1; it is
	 * cleared after each reply so the next click writes to index 0 again.
	 */
	ArrayList<String> passwordArray = new ArrayList<String>();
	CommonUtilities commonObj = new CommonUtilities();
	public ArrayList<ArrayList<String>> templateData;
	Context mContext = this;
	boolean isTab;
	LinearLayout dashboard_top_container;
	/**
	 * Copied from Login.tempId once, when the activity instance is created.
	 */
	public String tempId = Login.tempId;
	RelativeLayout subheader;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);

		// Any exception during setup, such as an unparsable colour string, is printed and the
		// remaining steps are skipped, so views bound later may get no listener.
		try {
			parsingArray = commonObj.getParsingArray(this);
			templateData = commonObj.getTemplateColorArray(this);

			label = (TextView) findViewById(R.id.label);
			isTab  = getApp().isTablet(mContext);
			subheader = (RelativeLayout) findViewById(R.id.subheader);
			img_back_button = (ImageView) findViewById(R.id.img_back_button);
			img_back_button.setVisibility(View.VISIBLE);
			img_back_button.setOnClickListener(this);
			// The header gradient uses entry 0 of row 0 followed by entry 1 twice; entry 2 becomes
			// the label text colour below.
			GridentHeaderBg grad = new GridentHeaderBg(
					new int[] 
							{ Color.parseColor(templateData.get(0).get(0) ),
					Color.parseColor(templateData.get(0).get(1)), 
					Color.parseColor(templateData.get(0).get(1)), 
							}, 0);
			subheader.setBackgroundDrawable(grad .SetTransparency(10));
			
			label.setTextColor(Color.parseColor(templateData.get(0).get(2)));

			Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
			// Only tablets show the Dashboard button, and onClick treats it like the back image by
			// finishing the activity.
			if (isTab ) {
				navigation_btn.setVisibility(View.VISIBLE);
				navigation_btn.setText("Dashboard");
				navigation_btn.setOnClickListener(this);
			}

			update_password = (Button) findViewById(R.id.update_pass);

			old_pass = (EditText) findViewById(R.id.old_pass);
			new_pass = (EditText) findViewById(R.id.new_pass);
			re_new_pass = (EditText) findViewById(R.id.re_new_pass);
			
			label.setText(R.string.password);
			
			cd = new ConnectionDetector(getApplicationContext());

			update_password.setOnClickListener(this);
			
			dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
			// When entry 9 is non-empty, every tempId gets the plain colour from entry 3.
			// Otherwise ids "1" to "4" pick a drawable, and any other id leaves the layout's own
			// background.
			if (templateData.get(0).get(9) != null && !templateData.get(0).get(9).equals("")) {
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
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempfive);
				} else if (tempId.equals("4")) {
					dashboard_top_container.setBackgroundResource(R.drawable.bgtempfour);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.update_pass) {
			
			
			// Connectivity is checked again on every click rather than reusing the detector from
			// onCreate.
			cd = new ConnectionDetector(ChangePassword.this);
			if (!cd.isConnectingToInternet()) {
				// Internet Connection is not present

				alert.showAlertDialog(ChangePassword.this,
						"Internet Connection Error",
						"Please connect to working Internet connection", false);
			} else {
				oldpass = old_pass.getText().toString();
				pass = new_pass.getText().toString();
				rePass = re_new_pass.getText().toString();
				
				
				// The emptiness check trims, but the match check compares the raw text, so "abc "
				// and "abc" count as a mismatch.
				if (oldpass.trim().length() == 0 || pass.trim().length() == 0 || rePass.trim().length() == 0) {
					alert.showAlertDialog(ChangePassword.this, "",
							"Please fill all required fields", false);
				} else if (pass.length() != 0 && rePass.length() != 0) {
					if (pass.equals(rePass)) {
						
						// Order matters: postChangePasswordInfo reads index 0 as the old password
						// and index 1 as the new one.
						passwordArray.add(oldpass);
						passwordArray.add(pass);
						// The string passed to execute is never read by doInBackground.
						new AsyncData(this)
								.execute("update pass");
					} else {
						alert.showAlertDialog(ChangePassword.this, "",
								"Please re-enter correct password", false);
					}
				}
			}
			
		}

		else if (v.getId() == R.id.navigation_btn
				|| v.getId() == R.id.img_back_button) {
			finish();
		}
	}

	/**
	 * On tablets the back key is consumed and nothing happens; on phones it goes to onBackPressed.
	 * Both cases return true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTab) {
				ret = true;
			} else {
				onBackPressed();
				ret = true;
			}
		} else
			ret = super.onKeyDown(keyCode, event);

		return ret;
	}
	
	/**
	 * The cast throws ClassCastException unless the application object is a MyApplication.
	 */
	public MyApplication getApp() {
		return (MyApplication) getApplication();
	}

	/**
	 * Blocks on network I/O, so it is called only from AsyncData.doInBackground. Resetting
	 * response to null first means any failure leaves null for onPostExecute to see.
	 */
	public  void postChangePasswordInfo(ArrayList<String> parsingData,ArrayList<String> passData){
		response = null;
		try {
			// 1. create HttpClient
			HttpClient httpclient = new DefaultHttpClient();

			// 2. make POST request to the given URL
			HttpPost httppost = new HttpPost("https://api.example/xml.php?");
			// Two is only an initial capacity; the list grows to the five form fields.
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			nameValuePair.add(new BasicNameValuePair("action", "changePwd"));
			nameValuePair.add(new BasicNameValuePair("oId",parsingData.get(0)));
			nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
			nameValuePair.add(new BasicNameValuePair("password", passData
					.get(0)));
			nameValuePair.add(new BasicNameValuePair("newPwd", passData.get(1)));
						

			try {
				// An encoding failure is printed, and the request is still executed without a form
				// body.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// Execute HTTP Post Request
			try {
				
				  // BasicResponseHandler returns the body as a string for 2xx statuses; other
				  // statuses throw, which the ClientProtocolException handler catches, leaving
				  // response null.
				  ResponseHandler<String> responseHandler = new BasicResponseHandler();
				 response = httpclient.execute(httppost,
				  responseHandler);
				  Log.d("Http Response:", response.toString());
				  
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			// Also catches failures outside the inner handlers, for example parsingArray holding
			// fewer than two entries.
			Log.e("log_tag", "Error in http connection " + e.toString());
		}

		
	}
	
	/**
	 * Wraps the password post: a spinner shows before the request and the reply is handled on the
	 * UI thread afterwards.
	 */
	class AsyncData extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog = new ProgressDialog(
				ChangePassword.this);

		private Activity context;

		public AsyncData(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(
					R.string.loading));
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			// Reads the activity's shared lists directly and returns null, so the result comes
			// from the response field, not from the result parameter.
			postChangePasswordInfo(parsingArray, passwordArray);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// If the activity is finishing, the dialog is not dismissed and passwordArray is not
			// cleared.
			if (!isFinishing()) {
				mProgressDialog.dismiss();
								
				passwordArray.clear();
				// response stays null when the request failed
				if("0".equalsIgnoreCase(response)){
					alert.showAlertDialog(ChangePassword.this,"","Password not changed",false);
				}else if("1".equalsIgnoreCase(response)){
					commonObj.savePassword(ChangePassword.this, pass);
					alert.showAlertDialog(ChangePassword.this,"","Password sucessfully changed",false);
				}
			}

		}

	}
	
}
