/*
 * Shows the device's contacts by display name, filters them as the user types in a search box, and
 * sends a referral to a chosen person by email or SMS through a form POST. onCreate builds and
 * themes the screen from CommonUtilities data, loads the contact list and wires the list click. A
 * click looks up that contact's email and phone in the Contacts provider, and openReferDialog then
 * offers the channels found. The send button instead opens a dialog for typing a name and email by
 * hand. Both paths leave name, email, number and via in shared fields before starting AsyncData,
 * which posts them off the main thread and, for SMS, opens the messaging app with refer_text.
 */
package com.taltalio.clutch;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as the click listener for its two header buttons, the navigation drawer callback target,
 * and the listener for the contact search box.
 */
public class ReferToFriend extends Activity implements View.OnClickListener,
		NavigationDrawerFragment.NavigationDrawerCallbacks,
		SearchView.OnQueryTextListener {

	/**
	 * Casts the application object so that isTablet can be called on it.
	 */
	public MyApplication getApp() {
		return ((MyApplication) this.getApplication());
	}

	Context mContext = this;
	ConnectionDetector cd;
	AlertDialogManager alert = new AlertDialogManager();
	LinearLayout dashboard_top_container;
	Button right_btn;
	/**
	 * via is set to "email" or "SMS" by the dialogs and read by postReferData and AsyncData; name,
	 * email and number hold the current referral target and are shared by the list click handler,
	 * both dialogs and the background task.
	 */
	String url = "https://api.example/xml.php?", via, labelString,
			fbUSERID, email, number, name;
	TextView label;
	ListView list;
	ReferToFriendAdapter adapter;
	/**
	 * Only row 0 is read: entries 0 and 1 give the gradient colors, 2 the label and title color, 3
	 * the container color, 4 title_hex, and 9 decides between a plain color and a drawable.
	 */
	public ArrayList<ArrayList<String>> templateData;
	RelativeLayout subheader;
	boolean isTab;
	CommonUtilities commonObj = new CommonUtilities();
	/**
	 * Index 0 is sent as oId, 1 and 2 as login fields when there is no Facebook id, and 4, 5 and 6
	 * are placed into refer_text.
	 */
	ArrayList<String> parsingArray = new ArrayList<String>();
	ArrayList<String> nameArray = new ArrayList<String>();
	ArrayList<String> emailArray = new ArrayList<String>();
	ArrayList<String> numberArray = new ArrayList<String>();;
	private SearchView mSearchView;
	/**
	 * The list click handler uses the clicked position as an index here, so this list has to be
	 * replaced every time the adapter is replaced.
	 */
	ArrayList<String> stringList = new ArrayList<String>();

	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Copied from Login.tempId once, when the activity object is built.
	 */
	public String tempId = Login.tempId;
	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView so that the layout is inflated with it.
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		this.setContentView(R.layout.refertofriend);
		// The permission request is asynchronous, so the contact queries below run before the user
		// answers. Without READ_CONTACTS they throw, and the catch below shows the permission
		// toast; once the user grants it, onRequestPermissionsResult creates the screen again.
		checkPermission();
		try {

			subheader = (RelativeLayout) findViewById(R.id.subheader);
			label = (TextView) findViewById(R.id.label);
			label.setVisibility(View.GONE);
			mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
					.findFragmentById(R.id.navigation_drawer);
			mTitle = getTitle();

			// Set up the drawer.
			DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
					mDrawerLayout);
			// Locks the drawer closed, shows the label and goes full screen if tempId is not "7"
			// or the class extra is "HomeScreen". Only tempId "7" opened from somewhere else keeps
			// the drawer usable and the label hidden.
			if (!tempId.equalsIgnoreCase("7")
					|| (getIntent().getStringExtra("class") != null && getIntent()
							.getStringExtra("class").equalsIgnoreCase(
							"HomeScreen"))) {
				mDrawerLayout
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				label.setVisibility(View.VISIBLE);
				// Below API 16 the window flag hides the status bar; from 16 on the system UI flag
				// is used and the action bar is hidden along with it.
				if (Build.VERSION.SDK_INT < 16) {
					getWindow()
							.setFlags(
									WindowManager.LayoutParams.FLAG_FULLSCREEN,
									WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					View decorView = getWindow().getDecorView();
					// Hide the status bar.
					int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
					decorView.setSystemUiVisibility(uiOptions);
					// Remember that you should never show the action bar if the
					// status bar is hidden, so hide that too if necessary.
					ActionBar actionBar = getActionBar();
					actionBar.hide();
				}
			}

			// The label extra becomes the header text here and, through onSectionAttached, the
			// action bar title.
			labelString = getIntent().getExtras().getString("label");
			isTab = getApp().isTablet(mContext);

			Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
			// The Dashboard button is shown only on tablets; onClick handles it.
			if (isTab) {
				navigation_btn.setVisibility(View.VISIBLE);
				navigation_btn.setText("Dashboard");
				navigation_btn.setOnClickListener(this);

			}

			cd = new ConnectionDetector(getApplicationContext());
			label.setText(labelString);

			mSearchView = (SearchView) findViewById(R.id.friendserach);

			list = (ListView) findViewById(R.id.friendlist);
			right_btn = (Button) findViewById(R.id.right_btn);
			right_btn.setVisibility(View.VISIBLE);
			right_btn.setText(R.string.send_referral);
			right_btn.setOnClickListener(this);
			list.setTextFilterEnabled(true);
			list.setFastScrollEnabled(true);
			list.setFastScrollAlwaysVisible(true);

			// Has to run after list is assigned, because InitListViewData sets the adapter on it;
			// passing null loads every named contact.
			stringList = InitListViewData(null);

			// Hands the list to the side index bar so that it can scroll the list.
			ContactListSideBar indexBar = (ContactListSideBar) findViewById(R.id.sideBar);
			indexBar.setListView(list);

			getContactList();
			setupSearchView();

			// Everything below indexes these arrays directly, so parsingArray needs at least seven
			// entries and templateData a row 0 with at least ten.
			parsingArray = commonObj.getParsingArray(ReferToFriend.this);
			templateData = commonObj
					.getTemplateColorArray(ReferToFriend.this);

			// This becomes the SMS body in AsyncData: index 4 goes after "Download the", index 6
			// after the iPhone label and index 5 after the Android label.
			refer_text = "Download the " + parsingArray.get(4) + "App"
					+ ", you earn rewards on every purchase. For IPHONES:"
					+ parsingArray.get(6) + "\nFor ANDROIDS:"
					+ parsingArray.get(5);
			Log.d("parsing", "parsing" + parsingArray.get(4));
			Log.d("parsing", "parsing" + parsingArray.get(5));
			Log.d("parsing", "parsing" + parsingArray.get(6));
			fbUSERID = commonObj.getFBUserId(ReferToFriend.this);
			// Builds the header gradient from template colors 0, 1 and 1 and passes a transparency
			// of 10.
			subheader
					.setBackgroundDrawable(new GridentHeaderBg(new int[] {
							Color.parseColor(templateData.get(0).get(0)),
							Color.parseColor(templateData.get(0).get(1)),
							Color.parseColor(templateData.get(0).get(1))}, 0)
									.SetTransparency(10));
			label.setTextColor(Color
					.parseColor(templateData.get(0).get(2)));

			dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
			// A non-empty entry 9 selects the color in entry 3. Otherwise tempIds "1" to "4" each
			// pick a bundled drawable, and any other id leaves the layout's own background.
			if (templateData.get(0).get(9) != null
					&& !templateData.get(0).get(9).equals("")) {
				if (tempId.equals("5") || tempId.equals("6")) {
					dashboard_top_container
							.setBackgroundColor(Color
									.parseColor(templateData.get(0)
											.get(3)));
				} else {
					dashboard_top_container
							.setBackgroundColor(Color
									.parseColor(templateData.get(0)
											.get(3)));
				}
			} else {

				if (tempId.equals("1"))
					dashboard_top_container
							.setBackgroundResource(R.drawable.bgtempone);

				else if (tempId.equals("2"))
					dashboard_top_container
							.setBackgroundResource(R.drawable.bg);

				else if (tempId.equals("3"))
					dashboard_top_container
							.setBackgroundResource(R.drawable.bgtempfive);

				else if (tempId.equals("4"))
					dashboard_top_container
							.setBackgroundResource(R.drawable.bgtempfour);

			}
			title_hex = templateData.get(0).get(4);
			// Needs a working connection. Takes the clicked name from stringList, then queries
			// every contact whose display name equals it exactly, and for each one reads its email
			// and phone rows into the shared fields.
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					if (!cd.isConnectingToInternet()) {

						alert.showAlertDialog(ReferToFriend.this,
								"Internet Connection Error",
								"Please connect to working Internet connection",
								false);
					} else {
						name = stringList.get(arg2);
						System.out.println("name clicked=" + name);
						ContentResolver cr = getContentResolver();
						Cursor cur = cr
								.query(ContactsContract.Contacts.CONTENT_URI,
										null,
										ContactsContract.Contacts.DISPLAY_NAME
												+ " = ?", new String[] { name },
										"display_name ASC");
						// With duplicate display names each matching contact overwrites email and
						// number, so the last contact in the cursor decides.
						if (cur.getCount() > 0) {
							while (cur.moveToNext()) {
								String id = cur
										.getString(cur
												.getColumnIndex(ContactsContract.Contacts._ID));
								System.out.println("id=" + id);

								Cursor emailCur = cr
										.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
												null,
												ContactsContract.CommonDataKinds.Email.CONTACT_ID
														+ " = ?",
												new String[] { id },
												"display_name ASC");
								System.out.println("size of emailCur="
										+ emailCur.getCount());
								if (emailCur.getCount() != 0) {
									while (emailCur.moveToNext()) {
										System.out
												.println("inside emailcursor");
										email = emailCur
												.getString(emailCur
														.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
										System.out.println("email value="
												+ email);

									}
								} else {
									email = "";
								}
								emailCur.close();

								Cursor phoneCur = cr
										.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
												null,
												ContactsContract.CommonDataKinds.Phone.CONTACT_ID
														+ " = ?",
												new String[] { id },
												"display_name ASC");
								if (phoneCur.getCount() != 0) {
									while (phoneCur.moveToNext()) {
										// The HAS_PHONE_NUMBER column is parsed as an int; a value
										// above 0 takes DATA1 as the number, otherwise the number
										// is "". As with email, the last phone row wins.
										if (Integer
												.parseInt(phoneCur.getString(phoneCur
														.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER))) > 0) {
											number = phoneCur
													.getString(phoneCur
															.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));

										} else
											number = "";

										System.out.println("number=" + number);
									}
								} else {
									number = "";
								}
								phoneCur.close();
							}

						}
						cur.close();

						// The channel dialog opens only when at least one channel was found; with
						// neither an email nor a number nothing happens.
						if (email.length() != 0 || number.length() != 0) {
							openReferDialog();
						}
					}
				}
			});
		} catch (Exception e) {

			System.out.println("Exception in ReferToFriend" + e);
			Toast.makeText(mContext, "Please allow permission in settings",
					Toast.LENGTH_LONG).show();

		}
		// Starts an analytics session, logs one "Refer Friend" event and ends the session at once;
		// any exception is only printed.
		try {
			FlurryAgent.setReportLocation(false);
			FlurryAgent.setCaptureUncaughtExceptions(false);
			FlurryAgent.onStartSession(this.getApplicationContext(),
					Constants.flurryKey);
			Map<String, String> articleParams = new HashMap<String, String>();

			FlurryAgent.logEvent("Refer Friend");
			FlurryAgent.onEndSession(this.getApplicationContext());
		} catch (Exception e) {
			System.out.println("Exception In Social Flurry()-" + e.getMessage());
		}

	}

	/**
	 * Keeps the search field expanded, with a submit button, and routes its text events to this
	 * activity.
	 */
	private void setupSearchView() {

		mSearchView.setIconifiedByDefault(false);
		mSearchView.setOnQueryTextListener(this);
		mSearchView.setSubmitButtonEnabled(true);
		mSearchView.setQueryHint("Search Here");

	}

	/**
	 * Both branches query all contacts sorted by display name and skip null or empty names. A
	 * non-empty s keeps only names that contain it regardless of case; for example "an" matches
	 * "Dana" and "ANNE" but not "Bob". The method replaces nameArray and stringList, sets a new
	 * adapter on the list and returns the new list.
	 */
	private ArrayList<String> InitListViewData(String s) {
		if (s != null && !s.equalsIgnoreCase("")) {
			nameArray = new ArrayList<String>();
			stringList = new ArrayList<String>();
			ContentResolver cr1 = getContentResolver();
			Cursor cur1 = cr1.query(ContactsContract.Contacts.CONTENT_URI,
					null, null, null, "display_name ASC");

			if (cur1.getCount() > 0) {
				while (cur1.moveToNext()) {

					String cname = cur1.getString(cur1
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					if (cname != null && !cname.equalsIgnoreCase("")) {
						if (cname.toLowerCase().contains(s.toLowerCase())) {
							System.out.println("display name=" + cname + " : "
									+ s);
							nameArray.add(cname);
							stringList.add(cname);
						}
					}
				}
			}
			cur1.close();
		} else {
			nameArray = new ArrayList<String>();
			stringList = new ArrayList<String>();
			ContentResolver cr = getContentResolver();
			Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
					null, null, "display_name ASC");

			if (cur.getCount() > 0) {
				while (cur.moveToNext()) {

					String cname = cur.getString(cur
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					if (cname != null && !cname.equalsIgnoreCase("")) {
						nameArray.add(cname);
						stringList.add(cname);
					}
				}
			}
			cur.close();

		}
		System.out.println("String List------" + stringList);
		adapter = new ReferToFriendAdapter(ReferToFriend.this, stringList);
		list.setAdapter(adapter);
		return stringList;
	}

	public void getContactList() {
	}

	String refer_text;
	EditText refFrndName, refFrndEmail;
	String refFrndEmailVal, refFrndNameVal;

	static String title_hex;

	// search mechanism
	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if (TextUtils.isEmpty(newText)) {
			list.clearTextFilter();
			stringList = InitListViewData(null);
			adapter = new ReferToFriendAdapter(ReferToFriend.this, stringList);
			list.setAdapter(adapter);

		} else {
			stringList = InitListViewData(newText);
			adapter = new ReferToFriendAdapter(ReferToFriend.this, stringList);
			list.setAdapter(adapter);
		}

		return true;

	}

	/**
	 * Runs a blocking HTTP POST, so it is called from AsyncData.doInBackground rather than the
	 * main thread. If fbUSERID is not "0" the form carries fbid, otherwise the login fields from
	 * parsingData indexes 1 and 2. refFrndEid is the email parameter when via is "email" in any
	 * case; otherwise it is the number field, plus type=sms. Returns the response body, or ""
	 * after any failure.
	 */
	public String postReferData(ArrayList<String> parsingData, String name,
			String email) {
		String responseBody = "";

		System.out.println("----Post Name----" + name);
		System.out.println("----Post Email----" + email);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "refer"));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
				if (via.equalsIgnoreCase("email"))
					nameValuePair.add(new BasicNameValuePair("refFrndEid",
							email));
				else {
					nameValuePair.add(new BasicNameValuePair("refFrndEid",
							number));
					nameValuePair.add(new BasicNameValuePair("type", "sms"));
				}
				nameValuePair.add(new BasicNameValuePair("refFrndName", name));
			} else {
				nameValuePair.add(new BasicNameValuePair("action", "refer"));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password",
						parsingData.get(2)));
				if (via.equalsIgnoreCase("email"))
					nameValuePair.add(new BasicNameValuePair("refFrndEid",
							email));
				else {
					nameValuePair.add(new BasicNameValuePair("refFrndEid",
							number));
					nameValuePair.add(new BasicNameValuePair("type", "sms"));
				}
				nameValuePair.add(new BasicNameValuePair("refFrndName", name));
			}

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Making HTTP Request

			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler throws for status codes of 300 and above; the catch below
				// then leaves responseBody as "".
				responseBody = httpClient.execute(httpPost, responseHandler);
				System.out.println("Registration Response--" + responseBody);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		}
		return responseBody;
	}

	@Override
	public void onClick(View v) {
		// The send button opens the manual entry dialog; the tablet-only navigation button goes to
		// Dashboard.
		if(v.getId()==R.id.right_btn){
			showSendReferAlert();
		}
		if(v.getId()==R.id.navigation_btn){
			Intent intent = new Intent(ReferToFriend.this,
					com.taltalio.clutch.Dashboard.class);
			// CLEAR_TOP reuses an existing Dashboard in the task, and NO_HISTORY keeps the started
			// Dashboard out of the back stack once the user leaves it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

			startActivity(intent);			
		}
	}

	/**
	 * Builds a dialog with two EditTexts stacked in a RelativeLayout. The fields are kept in
	 * members so that the Submit listener can read them after the dialog is built.
	 */
	public void showSendReferAlert() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				ReferToFriend.this);

		RelativeLayout relLayout = new RelativeLayout(ReferToFriend.this);

		// Setting Dialog Message
		refFrndName = new EditText(ReferToFriend.this);
		// The id is needed so that the email field's BELOW rule can refer to this view.
		refFrndName.setId(R.id.refFrndNameId);
		refFrndEmail = new EditText(ReferToFriend.this);

		// First
		RelativeLayout.LayoutParams layU = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layU.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relLayout.addView(refFrndName, layU);

		// Second
		RelativeLayout.LayoutParams layP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layP.addRule(RelativeLayout.BELOW, refFrndName.getId());
		relLayout.addView(refFrndEmail, layP);

		// Set labels
		refFrndName.setHint("Referral Name");
		refFrndEmail.setHint("Email Id");

		alertDialogBuilder.setPositiveButton(R.string.submit,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						name = refFrndName.getText().toString();
						email = refFrndEmail.getText().toString();
						String mes = "";
						if ((email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"))
								&& (name.trim() != null && name.length() != 0)) {
							via = "email";
							new AsyncData(ReferToFriend.this)
									.execute("SendRefToFrnd");

						} else {
							if (!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"))
								mes = "Enter a valid email address";
							else if (name.trim() == null
									|| name.length() == 0)
								mes = "Fill mandatory fields";
							alert.showAlertDialog(ReferToFriend.this, "", mes,
									false);
						}
					}
				});

		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});

		alertDialogBuilder.setView(relLayout);

		// Choosing a regular alert dialog:
		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();
	}

	/**
	 * Back is always consumed: tablets stay on this screen and phones call onBackPressed. Other
	 * keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ans;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTab) {
				System.out.println("Dnt Go Back from Settings");
			} else {
				onBackPressed();

			}
			ans = true;
		} else {
			ans = super.onKeyDown(keyCode, event);
		}
		return ans;
	}

	/**
	 * E-Mail is added only if email is non-empty and SMS only if number is non-empty, so the
	 * dialog shows one or both. Each button records via before starting AsyncData, which reads it
	 * when the post finishes.
	 */
	public void openReferDialog() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				ReferToFriend.this);

		// setting Dialog Title
		alertDialogBuilder.setTitle("Send Referal By");

		if (email.length() != 0) {

			alertDialogBuilder.setPositiveButton("E-Mail",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							via = "email";
							new AsyncData(ReferToFriend.this)
									.execute("SendRefToFriend");
						}
					});

		}
		if (number.length() != 0) {
			alertDialogBuilder.setNegativeButton("SMS",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							via = "SMS";
							new AsyncData(ReferToFriend.this)
									.execute("SendRefToFriend");
						}
					});
		}
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show alert
		alertDialog.show();
	}

	/**
	 * Swaps a PlaceholderFragment numbered position + 1 into the container. Its onAttach calls
	 * onSectionAttached, which sets mTitle to labelString whatever the number.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager
				.beginTransaction()
				.replace(R.id.container,
						PlaceholderFragment.newInstance(position + 1)).commit();
	}

	public void onSectionAttached(int number) {
		mTitle = labelString;
	}

	/**
	 * While the drawer is closed the action bar is restyled and true is returned without adding
	 * menu items; while it is open the default handling runs.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * On API 11 and up it looks up the platform's action_bar_title view and stretches it to the
	 * full screen width, centered. Any failure there, such as layout params that are not
	 * LinearLayout params, is only printed, and the bar is still restyled below.
	 */
	public void restoreActionBar() {

		try {

			int actionBarTitleId = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				actionBarTitleId = getResources()
						.getIdentifier(
								"action_bar_title",
								"id",
								"android");
			}
			if (actionBarTitleId > 0) {
				TextView title = (TextView) findViewById(actionBarTitleId);

				DisplayMetrics metrics = this.getResources()
						.getDisplayMetrics();

				android.widget.LinearLayout.LayoutParams txvPars = (android.widget.LinearLayout.LayoutParams) title
						.getLayoutParams();
				txvPars.gravity = Gravity.CENTER_HORIZONTAL;

				txvPars.width = metrics.widthPixels;
				title.setLayoutParams(txvPars);
				title.setGravity(Gravity.CENTER);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		// Both template styles are skipped while templateData is null, so the bar then keeps its
		// default background and title color.
		if (templateData != null)
			actionBar.setBackgroundDrawable(new GridentHeaderBg(
					new int[] {
							Color.parseColor(templateData.get(0).get(0)),
							Color.parseColor(templateData.get(0).get(1)),
							Color.parseColor(templateData.get(0).get(1)) }, 0)
					.SetTransparency(10));
		// The foreground span covers the whole title and takes template color 2.
		SpannableString s = new SpannableString(mTitle);
		if (templateData != null)
			s.setSpan(new ForegroundColorSpan(Color
					.parseColor(templateData.get(0).get(2))), 0, s
					.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		actionBar.setTitle(s);

	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			// The section number goes into the arguments bundle rather than a field, so that it is
			// still present when the system rebuilds the fragment.
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			((ReferToFriend) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}

	/**
	 * The request code checkPermission sends and onRequestPermissionsResult matches.
	 */
	private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only a grant of the first requested permission recreates the activity so that the
		// contact queries run again; a denial leaves the screen as it is.
		if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			recreate();
		}
	}

	/**
	 * Requests READ_CONTACTS only when it is not granted and the platform reports that no
	 * rationale should be shown; when a rationale is due, no request is made.
	 */
	private void checkPermission() {
		int permissionCheck = ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_CONTACTS);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.READ_CONTACTS)) {

				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.READ_CONTACTS },
						MY_PERMISSIONS_REQUEST_READ_CONTACTS);
			}
		}
	}

	/**
	 * Shows a spinner, posts the referral off the main thread, then dismisses the spinner and for
	 * SMS opens the messaging app. It reads the outer name, email, number and via when it runs, so
	 * those must be set before execute.
	 */
	class AsyncData extends AsyncTask<String, String, String> {

		/**
		 * Created along with the task object, which happens on the main thread in every caller
		 * here.
		 */
		ProgressDialog mProgressDialog = new ProgressDialog(ReferToFriend.this);
		String registerResponse;
		String alertMess = "";
		private Activity context;

		public AsyncData(Activity context) {
			this.context = context;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(context.getResources().getString(
					R.string.wait));
			mProgressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// The execute argument and the response body are both ignored; the result passed on is
			// always null.
			postReferData(parsingArray, name, email);
			return null;
		}

		protected void onPostExecute(String unused) {
			if (mProgressDialog.isShowing())
				mProgressDialog.dismiss();

			// Only the SMS channel opens the messaging app, addressed to number with refer_text as
			// the body; the email channel ends once the spinner is dismissed.
			if (via.equalsIgnoreCase("SMS")) {
				Intent smsintent = new Intent(Intent.ACTION_VIEW);
				smsintent.setType("vnd.android-dir/mms-sms");
				smsintent.putExtra("address", number);
				smsintent.putExtra("sms_body", refer_text);
				startActivity(smsintent);
			}
		}
	};

}
