/*
 * Fetches the users linked to an email address and outlet from the backend, shows them in a list,
 * and hands the tapped entry back to the previous screen through static fields. onCreate reads the
 * email from the intent extras, styles the header and list divider from the template colors, and
 * starts AsyncData. Its doInBackground calls parsingCountryState, which posts a dropdownList
 * request, parses the XML reply with CountryStateHandler and fills referFriendList and refId in
 * matching order. onPostExecute binds referFriendList to the list and installs a click handler
 * that reads the row's name and the id at the same position.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
import org.xml.sax.XMLReader;

public class ReferFriend extends Activity {

	// All static variables
	static final String KEY_ID = "KEY_ID";
	static final String KEY_NAME = "KEY_NAME";
	static final String KEY_EMAIL = "KEY_EMAIL";

	/**
	 * Taken from the static CountryStateHandler.refList when the activity object is built; this
	 * class only prints it and builds its own rows in referFriendList.
	 */
	ArrayList<HashMap<String, String>> refList =  CountryStateHandler.refList ;

	/**
	 * These statics outlive the activity: email is set in onCreate, and userName and userId are
	 * set on a row tap just before leaving, so the calling screen can read them afterward; they
	 * keep their last values until a later tap.
	 */
	public static String id;
	public static String name;
	public static String email;
	 	public static String userName, userId;

	HashMap<String, String> map;
	TextView label;
	RelativeLayout subheader;
	String fbUSERID;
	ArrayList<ReferListGetterSetter> referList = null;

	ReferFriendAdapter adapter;
	CountryStateHandler csXMLHandler;
	ListView list;
	ListView listview;

	ArrayList<ArrayList<String>> templateData = new ArrayList<ArrayList<String>>();

	ArrayList<HashMap<String, String>> referFriendList = new ArrayList<HashMap<String, String>>();
	/**
	 * Parallel to referFriendList: entry i holds the id of row i, which lets the click handler
	 * turn a list position into an id.
	 */
	ArrayList<String> refId = new ArrayList<String>() ;
	 
	CommonUtilities commonObj = new CommonUtilities();
	/**
	 * Copied from CommonUtilities.outletId when the activity is constructed, and sent as oId.
	 */
	private String oId = CommonUtilities.outletId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_state);

		// Any exception here, such as missing extras or an unparsable template color, is only
		// printed, and the fetch is then never started.
		try {

			Bundle getBundle = this.getIntent().getExtras(); 

			email = getBundle.getString("email");
			System.out.println("Email---"+email);
			
			System.out.println("Ref Friend List"+refList); 
			
			label = (TextView) findViewById(R.id.label);
			label.setText("Referred By");

			templateData = commonObj.getTemplateColorArray(this);

			subheader = (RelativeLayout)findViewById(R.id.subheader);
			int[] subheaderColor = {Color.parseColor(templateData.get(0).get(0)),Color.parseColor(templateData.get(0).get(1)),Color.parseColor(templateData.get(0).get(1))} ;

			subheader.setBackgroundDrawable(new GridentHeaderBg(subheaderColor,0).SetTransparency(10));

			label.setTextColor(Color.parseColor(templateData.get(0).get(2)));

			list = (ListView) findViewById(R.id.country_state_list);


			// Listview Divider Color
			int[] colors = { Color.parseColor(templateData.get(0).get(0)),Color.parseColor(templateData.get(0).get(0)),
					Color.parseColor(templateData.get(0).get(0)) };
			list.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors));
			list.setDividerHeight(2);

			// Started last, so the list view already exists when onPostExecute sets its adapter.
			new AsyncData(ReferFriend.this)
			.execute("Parse Refer");

		} catch (Exception e) {
			System.out.println("Exception in ReferFriend"+e);
		}



	}

	class AsyncData extends AsyncTask<String, String, String> {

		ProgressDialog mProgressDialog = new ProgressDialog(ReferFriend.this);
		private Activity context;

		public AsyncData(Activity context) {
			super();
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources()
					.getString(R.string.loading));
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			parsingCountryState(email);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("On Post Execute Called" + result);
			// The adapter is built even when the fetch failed, in which case the list is shown
			// empty.
			if (!isFinishing()) {
				mProgressDialog.dismiss();

				System.out.println();
				adapter = new ReferFriendAdapter(ReferFriend.this,
						referFriendList);
				list.setAdapter(adapter);

				// Click event for single list row
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						TextView listText = (TextView) view
								.findViewById(R.id.name);
						userName = listText.getText().toString();

						// position indexes refId directly, since its entries were appended in step
						// with referFriendList, the list handed to the adapter.
						userId = refId.get(position) ;

						// Leaving at once lets the previous screen read userName and userId.
						onBackPressed() ;

					} 
				});
			}
		}

	}
	/**
	 * Its only caller is doInBackground, started once from onCreate; it appends to referFriendList
	 * and refId without clearing them.
	 */
	public void parsingCountryState(String email) {

		System.out.println("Post Country Data----");

		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"https://backend.example/xml.php?");

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

			nameValuePair.add(new BasicNameValuePair("action", "dropdownList"));
			nameValuePair.add(new BasicNameValuePair("emailAddress", email));
			nameValuePair.add(new BasicNameValuePair("oId", oId));

			System.out.println("Post Country Data----" + nameValuePair);

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// A status of 300 or above throws here, skipping the parsing below and leaving
				// both lists empty.
				String response = httpClient.execute(httpPost, responseHandler);
				System.out.println("Response --" + response.toString());

				String responseBody = response.toString();

				/* Get a SAXParser from the SAXPArserFactory. */
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();

				/* Get the XMLReader of the SAXParser we created. */
				XMLReader xr = sp.getXMLReader();
				/* Create a new ContentHandler and apply it to the XML-Reader */
				csXMLHandler = new CountryStateHandler();
				// CountryStateHandler collects the parsed records, and getReferList hands them
				// back after parse returns.
				xr.setContentHandler(csXMLHandler);
				xr.parse(new InputSource(new StringReader(responseBody)));

				referList = csXMLHandler.getReferList(); 
				System.out.println("Refer Data-"+referList.size());

				// Each record becomes a row map under KEY_ID, KEY_NAME and KEY_EMAIL, and its id
				// goes into refId in the same step to keep both lists aligned; a record whose
				// getters throw is printed and skipped.
				if(referList !=null && referList.size() != 0) {
					for (ReferListGetterSetter rlgs : referList) {
						try {
							System.out.println("Refer Id----"+rlgs.getId());
							System.out.println("Refer Name----"+rlgs.getuserName());
							System.out.println("Refer Email----"+rlgs.getemailAddress());

							map = new HashMap<String, String>();
							map.put(KEY_ID, rlgs.getId());
							map.put(KEY_NAME, rlgs.getuserName());
							map.put(KEY_EMAIL, rlgs.getemailAddress());
							// adding HashList to ArrayList

							referFriendList.add(map);
							refId.add(rlgs.getId());

						} catch (Exception e) {
							System.out.println(
									"Exception in Template Data Insertion-" + e);
						}
					}
				} else {
					// has no updates.
					System.out.println("Information has no updates");
				}

				Log.w("Country Tag Parsing Done", "Country State");
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			// Any other failure, including a parser error, is only logged and leaves the lists
			// unchanged.
			Log.e("log_tag",
					"Error in http connection " + e.toString());
		}

	}




}
