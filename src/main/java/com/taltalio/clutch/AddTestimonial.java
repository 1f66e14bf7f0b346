/*
 * Collects a testimonial, refuses blank text, and posts it to the backend as a form away from the
 * main thread. onClick hands the trimmed text to AsyncPost, whose doInBackground calls
 * postTestimonial; that method stores the server's reply in the shared response field, which
 * onPostExecute then reads back on the main thread. Only a reply of exactly "1" counts as success
 * and closes the screen; any other reply, or a failed request that leaves response unset, shows
 * the failure alert.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/** The member writes a testimonial and sends it to the backend (action "addReview"). */
public class AddTestimonial extends Activity implements View.OnClickListener {

	CommonUtilities commonObj = new CommonUtilities();
	AlertDialogManager alert = new AlertDialogManager();
	EditText testimonial_text;
	Button submit;
	TextView label;
	String response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_testimonial);
		label = (TextView) findViewById(R.id.label);
		label.setText(getResources().getString(R.string.feedback));
		testimonial_text = (EditText) findViewById(R.id.testimonial_text);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming makes text that is only spaces count as empty, so it is never sent.
		String text = testimonial_text.getText().toString().trim();
		if (text.length() == 0) {
			alert.showAlertDialog(this, "", getResources().getString(R.string.fillrequiredfield), false);
		} else {
			// The request runs in a background task because network calls can't run on the main
			// thread; each valid click starts a new task.
			new AsyncPost().execute(text);
		}
	}

	protected void postTestimonial(String text) {
		// The list holds the outlet at index 0, then the member's e-mail at 1 and password at 2.
		ArrayList<String> parsingData = commonObj.getParsingArray(this);
		String fbid = commonObj.getFBUserId(this);
		try {
			HttpPost httpPost = new HttpPost("https://backend.example/xml.php?");
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("action", "addReview"));
			nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
			// "0" is the value getFBUserId gives when no Facebook id is saved, so those members
			// sign the request with e-mail and password instead.
			if (!fbid.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("fbid", fbid));
			} else {
				nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));
			}
			nameValuePair.add(new BasicNameValuePair("description", text));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));
			response = new DefaultHttpClient().execute(httpPost, new BasicResponseHandler());
		} catch (Exception e) {
			// Any failure, including a non-2xx status that BasicResponseHandler turns into an
			// exception, leaves response unchanged.
			System.out.println("Exception in posting testimonial-" + e);
		}
	}

	class AsyncPost extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog = new ProgressDialog(AddTestimonial.this);

		@Override
		protected void onPreExecute() {
			mProgressDialog.setMessage(getResources().getString(R.string.wait));
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			postTestimonial(params[0]);
			// The result is not used: the outcome reaches onPostExecute only through the response
			// field.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.dismiss();
			// Comparing from the literal side copes with a response that is still null.
			if ("1".equals(response)) {
				Toast.makeText(AddTestimonial.this, "Thank you for your testimonial", Toast.LENGTH_LONG).show();
				finish();
			} else {
				alert.showAlertDialog(AddTestimonial.this, "", "Your testimonial could not be sent", false);
			}
		}
	}
}
