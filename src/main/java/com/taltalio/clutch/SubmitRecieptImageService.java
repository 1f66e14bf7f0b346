/*
 * Posts a multipart form to a fixed web service URL on a background thread and hands the response
 * text to an OnRequestListener. The flow follows AsyncTask: onPreExecute shows a spinner dialog on
 * the UI thread, and doInBackground builds and sends the request, storing the body or an error
 * message in strResponse. onPostExecute then dismisses the dialog and calls listener.success with
 * that string. The form always carries oId and action, adds a pic file part when an image path is
 * given, and identifies the user either by fbUserId or by email and password. HTTP and I/O errors
 * reach success as text starting with "Error occurred!", not through a separate callback.
 */
package com.taltalio.clutch;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SubmitRecieptImageService extends AsyncTask<Void, String, String> {

	/**
	 * context must be able to host a dialog, because onPreExecute builds a ProgressDialog on it.
	 * fbUserId must not be null, because doInBackground calls equals on it.
	 */
	public SubmitRecieptImageService(Context context, String outletId,
			String email, String password, String action,
			String profile_image, String fbUserId, OnRequestListener listener) {
		super();
		this.context = context;
		this.outletId = outletId;
		this.email = email;
		this.password = password;
		this.action = action;
		this.profile_image = profile_image;
		this.fbUserId = fbUserId;
		this.listener = listener;
	}

	private static final String webServiceUrl = "https://www.appvendor.example/jsonappfeatures.php";
	Context context;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
	 */
	ProgressDialog mProgressHUD;
	String strResponse, outletId;
	String email, password, action, profile_image;
	String fbUserId;

	OnRequestListener listener;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		mProgressHUD = new ProgressDialog(context);
		mProgressHUD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressHUD.setMessage(context.getString(R.string.loading));
		// A touch outside hides the dialog but does not cancel the task, so the request still
		// completes and the listener is still called.
		mProgressHUD.setCanceledOnTouchOutside(true);
		mProgressHUD.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(webServiceUrl);

		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

			// adding images in multipart form
			AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
					new AndroidMultiPartEntity.ProgressListener() {

						// Byte counts are ignored here, so no upload progress is published.
						@Override
						public void transferred(long num) {
						}
					});
			File sourceFile;

			// A null or empty path sends no pic part. Otherwise the path must name a readable
			// file, or sending fails into the IOException branch.
			if (profile_image != null && profile_image.length() > 0) {
				sourceFile = new File(profile_image);
				entity.addPart("pic", new FileBody(sourceFile));

			}

			// Extra parameters if you want
			entity.addPart("oId", new StringBody(outletId));
			entity.addPart("action", new StringBody(action));
			// Any value other than "0" sends fbid in place of credentials. With "0", the form
			// carries oId, action, emailAddress and password.
			if (!fbUserId.equals("0")) {
				entity.addPart("fbid", new StringBody(fbUserId));
			} else {
				entity.addPart("emailAddress", new StringBody(email));
				entity.addPart("password", new StringBody(password));
			}

			JSONObject jsonObj = new JSONObject();
			httppost.setEntity(entity);

			HttpParams paramss = httpclient.getParams();
			// Both limits are 30 * 1000 = 30000 ms: one for connecting and one for waiting on data
			// from the socket.
			HttpConnectionParams.setConnectionTimeout(paramss, 30 * 1000);
			HttpConnectionParams.setSoTimeout(paramss, 30 * 1000);

			// Making server call
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity r_entity = response.getEntity();

			int statusCode = response.getStatusLine().getStatusCode();
			// Only status 200 reads the body. A 404, for example, yields "Error occurred! Http
			// Status Code: 404".
			if (statusCode == 200) {
				// Server response
				strResponse = EntityUtils.toString(r_entity);
				Log.d("ProfileUploadService", "response*********** "
						+ strResponse);

			} else {
				strResponse = "Error occurred! Http Status Code: " + statusCode;
			}
			Log.d("SignupService", "SignupService Response*******"
					+ strResponse);
		} catch (ClientProtocolException e) {
			// Failures become text rather than exceptions, so callers must inspect the string to
			// tell success from error.
			Log.d("SignupService", "ClientProtocolException*******" + e);
			strResponse = "Error occurred! " + e;
		} catch (IOException e) {
			Log.d("SignupService", "IOException*******" + e);
			strResponse = "Error occurred! " + e;
		}

		return strResponse;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (mProgressHUD.isShowing()) {
			mProgressHUD.dismiss();
		}

		// strResponse is the same value as result, because doInBackground returned that field.
		listener.success(strResponse);
	}

	/**
	 * Reads every line and joins them without separators, then closes the stream; "a\nb" becomes
	 * "ab".
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;

	}
}
