/*
 * Runs a Facebook sign-in and turns it into a backend login. onCreate opens a Facebook session;
 * once it is open, the member's Graph profile is fetched. AsyncFBLogin then posts the id and
 * e-mail off the main thread through postFBLogin. On a saved answer the activity routes to one of
 * three screens and finishes; every failure path goes through fail(). The progress dialog stays up
 * from onCreate until one of those two ends.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gcm.GCMRegistrar;
import com.taltalio.clutch.helper.FacebookLoginHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Signs the member in with Facebook: the Facebook id and e-mail go to the backend (action
 * "fbLogin"), the member it answers with is saved as a Facebook login, and the app goes on to
 * the home screen as Login does.
 */
public class LoginWithFB extends Activity {

	CommonUtilities commonObj = new CommonUtilities();
	AlertDialogManager alert = new AlertDialogManager();
	ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(R.string.wait));
		mProgressDialog.show();
		// Passing true lets the SDK show its login UI. The callback can run more than once as the
		// session changes state, and states that are neither opened nor closed are ignored.
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				if (state.isOpened()) {
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
								// A profile with no e-mail field sends "0" as the e-mail. The
								// order here, id then e-mail, is the order doInBackground reads.
								new AsyncFBLogin().execute(user.getId(), user.getInnerJSONObject().optString("email", "0"));
							} else {
								fail();
							}
						}
					});
				} else if (state.isClosed()) {
					fail();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook login screen reports back through this activity's result. Without this
		// forward the session never opens and the callback above never runs.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * Dismisses the progress dialog and shows the login error.
	 */
	private void fail() {
		mProgressDialog.dismiss();
		alert.showAlertDialog(this, getResources().getString(R.string.loginerror), "Facebook login failed", false);
	}

	/** Sends the Facebook member to the backend and saves what it answers; true when it is saved. */
	protected boolean postFBLogin(String fbid, String email) {
		try {
			HttpPost httpPost = new HttpPost("https://app-backend.example/xml.php?");
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("action", "fbLogin"));
			nameValuePair.add(new BasicNameValuePair("oId", CommonUtilities.outletId));
			nameValuePair.add(new BasicNameValuePair("fbid", fbid));
			nameValuePair.add(new BasicNameValuePair("emailAddress", email));
			nameValuePair.add(new BasicNameValuePair("platform", "android"));
			nameValuePair.add(new BasicNameValuePair("devToken", GCMRegistrar.getRegistrationId(this)));
			// The device's push registration id goes along with the login, so the backend can link
			// the member to this device.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			// BasicResponseHandler throws for an HTTP status of 300 or more. The catch below turns
			// that into false.
			String response = new DefaultHttpClient().execute(httpPost, new BasicResponseHandler());

			SAXParserFactory spf = SAXParserFactory.newInstance();
			// FacebookLoginHandler is given namespace-aware parsing, as it may rely on SAX local
			// names.
			spf.setNamespaceAware(true);
			XMLReader xr = spf.newSAXParser().getXMLReader();
			FacebookLoginHandler handler = new FacebookLoginHandler();
			xr.setContentHandler(handler);
			xr.parse(new InputSource(new StringReader(response)));
			// An answer with no login data counts as failure, and nothing is saved.
			if (handler.getLoginData().isEmpty()) {
				return false;
			}
			commonObj.saveFBUserId(this, fbid, email);
			commonObj.saveFBLoginStatus(this, "1");
			// The profile is saved under FacebookLoginHandler.fbId, a static on the handler, not
			// under the fbid argument.
			commonObj.saveUserProfileInfo(this, handler.getLoginData(), CommonUtilities.outletId, FacebookLoginHandler.fbId);
			return true;
		} catch (Exception e) {
			System.out.println("Exception in Facebook login-" + e);
			return false;
		}
	}

	/**
	 * Its doInBackground runs off the main thread, and onPostExecute runs back on it, so the
	 * dialog and navigation calls there are allowed.
	 */
	class AsyncFBLogin extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// postFBLogin returns a primitive boolean, so saved is never null when it is unboxed
			// below.
			return postFBLogin(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(Boolean saved) {
			if (!saved) {
				fail();
				return;
			}
			mProgressDialog.dismiss();
			Intent intent;
			// Tablets always go to MyDenimDoller. On phones, a Login.tempId of "7" selects
			// HomeScreen, and any other value, including null, selects Dashboard.
			if (((MyApplication) getApplication()).isTablet(LoginWithFB.this)) {
				intent = new Intent(LoginWithFB.this, MyDenimDoller.class);
			} else if ("7".equals(Login.tempId)) {
				intent = new Intent(LoginWithFB.this, HomeScreen.class);
			} else {
				intent = new Intent(LoginWithFB.this, Dashboard.class);
			}
			startActivity(intent);
			// Finishing removes the login screen from the back stack.
			finish();
		}
	}
}
