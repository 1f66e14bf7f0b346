/*
 * Searches members by keyword and lets the user pick one as the recipient of a transfer. Pressing
 * Enter in the search box starts a background task that posts the keyword with the account's
 * credentials, parses the XML reply with TransferUserHandler, and fills one row map and one member
 * id per result, in the same order. onPostExecute binds those rows to the list. A tap stores the
 * row's name and id in the static transUserName and memId and leaves through onBackPressed, and
 * TransferDollar reads both after it returns.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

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
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TransferUserList extends Activity implements View.OnClickListener {
	String fbUSERID, searchVal, pointType;
	CommonUtilities commonObj = new CommonUtilities();
	ArrayList<String> parsingArray = new ArrayList<String>();
	TransferUserHandler userXMLHandler;
	/**
	 * userList is the parsed result of the latest reply, replaced on each search.
	 */
	ArrayList<TransferUserGetterSetter> userList = null;
	/**
	 * userListArray and memIdArray are swapped for new lists at the start of each search, and
	 * entry i of one matches entry i of the other.
	 */
	ArrayList<HashMap<String, String>> userListArray = new ArrayList<HashMap<String, String>>();
	ArrayList<String> memIdArray = new ArrayList<String>();
	/**
	 * These statics carry the pick back to TransferDollar, which reads transUserName in onRestart
	 * and memId when it posts.
	 */
	static String transUserName, memId;
	Context mContext = TransferUserList.this;
	TransferUserListAdapter adapter;
	ListView list;
	/**
	 * Each row map uses these keys: member id, display name and email.
	 */
	static final String KEY_ID = "KEY_ID";
	static final String KEY_NAME = "KEY_NAME";
	static final String KEY_EMAIL = "KEY_EMAIL";
	AlertDialogManager alert = new AlertDialogManager();
	boolean isTab;

	public MyApplication getApp() {
		return ((MyApplication) this.getApplication());
	}

	private HashMap<String, String> map;
	EditText search;
	TextView label;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transuser_layout);
		// Any exception during setup is caught and dropped, and every step after the one that
		// threw is skipped.
		try {
			isTab = this.getApp().isTablet(mContext);
			System.out.println("Devive Info ---" + isTab);
			fbUSERID = commonObj.getFBUserId(TransferUserList.this);
			parsingArray = commonObj.getParsingArray(TransferUserList.this);
			search = (EditText) findViewById(R.id.search);
			Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
			list = (ListView) findViewById(R.id.transferUserlist);
			label = (TextView) findViewById(R.id.label);
			label.setText("Search");
			// A "1" at index 2 of the template info means points; the word only labels the tablet
			// back button.
			if (commonObj.getTemplateInfo(this).get(2).equals("1"))
				pointType = "Points";
			else
				pointType = "Dollars";
			if (isTab) {
				navigation_btn.setVisibility(View.VISIBLE);
				navigation_btn.setText("Transfer " + pointType);
				navigation_btn.setOnClickListener(TransferUserList.this);
			}

			search.setCompoundDrawablesWithIntrinsicBounds(this.getResources()
					.getDrawable(R.drawable.magnifier), null, null, null);
			search.setOnKeyListener(new View.OnKeyListener() {
				public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

					// Only the key-down of Enter starts a search; the key-up and every other key
					// return false, so the field handles them as usual.
					if ((event.getAction() == KeyEvent.ACTION_DOWN)
							&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
						// Hide KeyBoard on enter Click
						InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

						inputManager.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						
						System.out.println("Enter Pressed");
						// The keyword is stored in searchVal because doInBackground reads the
						// field rather than its parameter; the box is then cleared for the next
						// search.
						searchVal = search.getText().toString();
						search.setText("");
						new AsyncTransferDollerData(TransferUserList.this)
								.execute(searchVal);
						return true;
					}
					return false;
				}
			});

		} catch (Exception e) {
		}
	}

	// Search Users To Transfer To
	protected void postTransferUserList(ArrayList<String> parsingData,
			String keyword) {
		// This runs on the background thread, appends results to the current userListArray and
		// memIdArray, and reports failures only to the log.
		System.out.println("Inside Redeem Post");
		try {
			// the WebServer url
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"https://service.example/xml.php?");
			// add the parameters
			java.util.List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(
					2);
			// Both branches send action "search", oId and keyword; only the credentials differ,
			// fbid here and emailAddress with password when fbUSERID is "0".
			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "search"));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
				nameValuePair.add(new BasicNameValuePair("keyword", keyword));

			} else {
				nameValuePair.add(new BasicNameValuePair("action", "search"));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData
						.get(2)));
				nameValuePair.add(new BasicNameValuePair("keyword", keyword));

			}
			// We add the content that we want to pass with the POST request
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				System.out.println("Unsupporyed Exception" + e);
				e.printStackTrace();
			}
			try {
				// Create a response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as text and throws for status codes of 300
				// and above, and that exception is a ClientProtocolException caught below, so
				// nothing is appended.
				String searchResponse = httpClient.execute(httpPost,
						responseHandler);
				System.out
						.println("Post Trans Doller Response----"
								+ searchResponse.toString());
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// Do not resolve external entities where the parser supports it
				try {
					// A parser that rejects either feature throws SAXException, which is dropped
					// so that parsing still goes ahead.
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
				}
				userXMLHandler = new TransferUserHandler();
				xr.setContentHandler(userXMLHandler);
				xr.parse(new InputSource(new StringReader(searchResponse)));
				userList = userXMLHandler.getItemsList();
				System.out.println("Transfer User Data Size-"
						+ userList.size());

				// Rows are appended in the order the reply lists them, and each row's id goes into
				// memIdArray at the same index, which the tap handler relies on.
				if (userList != null && userList.size() != 0)
					for (TransferUserGetterSetter objTrans : userList) {
						try {
							System.out.println("Name List--"
									+ objTrans.getname());
							// A new map is built for every row, so no two rows share one map.
							map = new HashMap<String, String>();
							map.put(KEY_ID, objTrans.getmemId());
							map.put(KEY_NAME, objTrans.getname());
							map.put(KEY_EMAIL, objTrans.getemailId());
							userListArray.add(map);

							memIdArray.add(objTrans.getmemId());

						} catch (Exception e) {
							// A failure in one row is logged and the loop moves on to the next
							// row.
							System.out.println("Exception In map Insertion-"
									+ e);
						}
					}

			} catch (ClientProtocolException e) {
				System.out.println("ClientProtocolException" + e);
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println("IOException" + e);
				e.printStackTrace();
			}
		} catch (Exception e) {
			// Failures outside the HTTP calls, such as a parse error or a short parsingData, end
			// up here, and the rows appended so far are kept.
			System.out.println("Exception in Posting Login data" + e);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navigation_btn) {
			onBackPressed();
		}

	}

	class AsyncTransferDollerData extends AsyncTask<String, String, String> {

		ProgressDialog mProgressDialog;
		private Activity context;
		// the lists this search fills; its shown list and taps read these, not the fields a later search replaces
		ArrayList<HashMap<String, String>> rows;
		ArrayList<String> ids;

		public AsyncTransferDollerData(Activity context) {
			mProgressDialog = new ProgressDialog(TransferUserList.this);
			this.context = context;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(R.string.wait));
			mProgressDialog.show();
			// new lists, so the ones the shown list reads stay as they are until the new rows are set
			userListArray = rows = new ArrayList<HashMap<String, String>>();
			memIdArray = ids = new ArrayList<String>();
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("Inside Do Background");
			// Execute Post on httpclient
			userListArray.clear();
			memIdArray.clear();
			// The lists being filled are the same objects as rows and ids, because onPreExecute
			// assigned them to both the fields and this task.
			postTransferUserList(parsingArray, searchVal);

			return null;
		}

		protected void onPostExecute(String unused) {
			// Results are shown unless the screen is closing, also when the spinner was cancelled.
			if (!isFinishing()) {

				mProgressDialog.dismiss();
				search.setHint("Search By Name");
				// The adapter gets this task's own rows, so a later search does not change what
				// this list shows until that search sets its own adapter.
				adapter = new TransferUserListAdapter(TransferUserList.this,
						rows);
				list.setAdapter(adapter);

				// Each search replaces the click listener, so taps always read the ids of the
				// search whose rows are showing.
				list.setOnItemClickListener(new ListView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The name is taken from the tapped row's view, while the id comes from
						// ids at the same position, for example the third row gives ids.get(2).
						TextView name = (TextView) arg1.findViewById(R.id.name);
						transUserName = name.getText().toString();
						memId = ids.get(arg2);
						onBackPressed();

					}
				});
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// When this screen closes after a pick, TransferDollar.onRestart has already copied the
		// name, because the previous activity restarts before this one stops; leaving without a
		// pick then shows an empty name.
		transUserName = "";

	}

}
