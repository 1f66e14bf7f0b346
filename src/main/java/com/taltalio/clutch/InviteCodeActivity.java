/*
 * Lets a signed-in user submit a referral code for their outlet, or skip to HomeScreen. On
 * creation it reads the login details from the LOGIN_DETAILS extra, binds the views, and starts a
 * background download of an outlet-specific image shown behind the layout. Submitting a non-empty
 * code runs a form POST with the outlet id, email, password and code. The server's reply string
 * decides whether HomeScreen opens or a not-found alert appears. Each background task shows a
 * spinner dialog that its onPostExecute dismisses.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class InviteCodeActivity extends Activity implements View.OnClickListener {

	
	private static String TAG = InviteCodeActivity.class.getSimpleName();
	EditText editText_code;
	Button button_submit;
	TextView textView_skip;
	ConnectionDetector cd;
	RelativeLayout temp_bg;
	public ProgressDialog mProgressDialog;
	/**
	 * Filled from the LOGIN_DETAILS extra; the submit task reads indices 0 to 2, so it must hold
	 * at least three strings.
	 */
	ArrayList<String> loginData;
	/**
	 * Set from the text field just before each submit task starts, and read by that task on its
	 * background thread.
	 */
	String referralcode = "";
	/**
	 * Holds the last server reply; a failed POST leaves it unchanged, so the task then returns
	 * null or an earlier reply.
	 */
	String response;
	AlertDialogManager alert = new AlertDialogManager();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refferal);
		loginData = (ArrayList<String>) getIntent().getSerializableExtra(
				"LOGIN_DETAILS");
		// Views must be bound before the listeners are set and before the image task finishes,
		// since both use these fields.
		initViews();
		new DownloadImage().execute(CommonUtilities.outletId);
		setonclicklistners();
	}

	public void initViews() {
		cd = new ConnectionDetector(this);
		editText_code = (EditText) findViewById(R.id.referral_code);
		button_submit = (Button) findViewById(R.id.submit);
		temp_bg = (RelativeLayout) findViewById(R.id.temp_bg);
		textView_skip = (TextView) findViewById(R.id.skip);

	}

	public void setonclicklistners() {
		button_submit.setOnClickListener(this);
		textView_skip.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			if (!TextUtils.isEmpty(editText_code.getText().toString())) {
				referralcode = editText_code.getText().toString();
				// A new task is made per tap, since an AsyncTask instance can be executed only
				// once.
				new AsyncLoginData(this).execute();
			} else {
				Toast.makeText(this, "Please Enter Referral Code.",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.skip:
			// Finishing here removes this screen from the back stack, so Back from HomeScreen does
			// not return to it.
			startActivity(new Intent(InviteCodeActivity.this,
					HomeScreen.class));
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Fetches the background image on a worker thread and applies it to temp_bg; its spinner is
	 * kept in the activity's mProgressDialog field.
	 */
	private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(InviteCodeActivity.this);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(R.string.wait));
			mProgressDialog.show();
		}

		@Override
		protected Bitmap doInBackground(String... outlet_id) {
			String _imagepath = "_bgrefer.jpg";
			// For outlet id 12 this gives the path bg/12_bgrefer.jpg on the image host.
			String imageURL = "http://apps.example/bg/" + outlet_id[0]
					+ _imagepath;
			Log.d("image_url", "image_url" + imageURL);
			Bitmap bitmap = null;
			// Any download or decode failure lands in the catch below and leaves bitmap null,
			// which onPostExecute still wraps and applies.
			try {
				// Download Image from URL
				InputStream input = new URL(imageURL).openStream();
				// Decode Bitmap
				bitmap = BitmapFactory.decodeStream(input);

			} catch (Exception e) {
				e.printStackTrace();
				Log.d("image_url", "image_url" + e);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			Log.d("image_url", "image_url" + result);
			Drawable dr = new BitmapDrawable(result);
			temp_bg.setBackgroundDrawable(dr);
			mProgressDialog.dismiss();
		}
	}

	class AsyncLoginData extends AsyncTask<Void, Void, String> {
		/**
		 * Separate from the activity's mProgressDialog, so the image task and this task each
		 * dismiss only their own dialog.
		 */
		ProgressDialog mProgressDialog = new ProgressDialog(
				InviteCodeActivity.this);
		Activity context;

		public AsyncLoginData(Activity context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {

				Log.d("alistinfo", "" + loginData.size());
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(
						"https://apps.example/xml.php?");
				// Fields action, oId, emailAddress, password and refercode are sent URL-encoded as
				// the request body.
				java.util.List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(
						2);
				nameValuePair.add(new BasicNameValuePair("action", "refersubmit"));
				nameValuePair.add(new BasicNameValuePair("oId", loginData
						.get(0)));// 0 - OutletID , 1 - emailId, 2- pwd
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						loginData.get(1)));
				nameValuePair
						.add(new BasicNameValuePair("password", loginData.get(2)));
				nameValuePair
						.add(new BasicNameValuePair("refercode", referralcode));
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				try {
					ResponseHandler<String> responseHandler = new BasicResponseHandler();
					// BasicResponseHandler returns the body as a string and throws for status
					// codes of 300 or above, which the ClientProtocolException catch handles.
					response = httpClient.execute(httpPost, responseHandler);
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
			return response;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(R.string.wait));
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(String response) {
			Log.d(TAG, "@Awd::loginScreenStatus:  response: " + response);
			// When the activity is already finishing, the dialog and navigation are skipped.
			if (!isFinishing()) {
				mProgressDialog.dismiss();
				// Reply 1 opens HomeScreen and reply 2 shows the not-found alert; any other reply,
				// including null, only closes the spinner.
				if (response != null && response.equalsIgnoreCase("1")) 
					startActivity(new Intent(InviteCodeActivity.this, HomeScreen.class));
				 else if (response != null && response.equalsIgnoreCase("2")) 
					alert.showAlertDialog(InviteCodeActivity.this,
							"ReferraL CODE NOT FOUND", "Please enter AGAIN.",
							false);
			
			}
		}
	}

}
