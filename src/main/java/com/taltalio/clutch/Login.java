/*
 * Runs the app's launch and sign-in screen. On creation it brings the local SQLite schema up to
 * date from a stored version row, reads the GPS position, and starts AsyncData, which fetches
 * template and tab settings from the server by form POST, parses the XML reply, stores it in the
 * database and shared preferences, and downloads the images it names. When that task finishes, a
 * saved Facebook flag or user profile sends the user straight to a tablet, home or dashboard
 * screen; otherwise the login layout is inflated and themed by template. Clicks validate the input
 * and run AsyncLoginData for login or password reset. The fields response, loginScreenStatus,
 * LOGINTYPE and tempId are written on the background thread and read afterwards on the UI thread.
 */
package com.taltalio.clutch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.taltalio.clutch.helper.DashboardGetterSetter;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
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

/**
 * The activity is its own click listener for the login button, the Facebook row and the
 * forgot-password text, but it registers itself only once AsyncData has inflated the login layout.
 */
public class Login extends Activity implements View.OnClickListener {

	/**
	 * Spinner created and shown by AsyncData; AsyncLoginData has its own dialog field with the
	 * same name that hides this one.
	 */
	public ProgressDialog mProgressDialog;
	EditText user_id, password;
	Button login, logout_with_fb;
	ImageView app_icon;
	TextView forgot_password_text;
	/**
	 * Filled by postloginData or postForgetPassData on the background thread and read by
	 * AsyncLoginData.onPostExecute; a null response there means the login request got no body.
	 */
	String response, loginScreenStatus;
	RelativeLayout login_with_fb;
	RelativeLayout temp_bg;
	RelativeLayout header_bg;
	/**
	 * Copied from CommonUtilities.outletId when the instance is built and sent as oId in the
	 * template request; login clicks also put it at index 0 of loginData.
	 */
	private String oId = CommonUtilities.outletId;
	private static String nid;
	private MyApplication application;

	// Connection detector class
	ConnectionDetector cd;
	/**
	 * Outlet id, email and password taken from LoginHandler after a login reply; passed as the
	 * LOGIN_DETAILS extra when the reply marks a signup.
	 */
	public ArrayList<String> alistInfo = new ArrayList<String>();

	// Alert Dialog Manager
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Field initializer that refers to the activity itself; used as the context for the tablet
	 * check.
	 */
	Context mContext = this;
	// GPS Location
	GPSTracker gps;

	/**
	 * Decides which background image URL is downloaded and, in AsyncData, whether a signed-in user
	 * goes to MyDenimDoller.
	 */
	boolean isTab;

	/**
	 * Set in onCreate only when GPS can give a location; postloginData sends them unless
	 * GPSTracker.boolLoginLocation is set, in which case it sends "0" for both.
	 */
	Double latitude, longitude;
	/**
	 * Single endpoint for all three requests; the "action" form field (template, login, forgetPwd)
	 * selects what the server does.
	 */
	String tempURL = "https://app-backend.example/xml.php?";

	CommonUtilities commonObj = new CommonUtilities();

	/**
	 * Shared adapter from DBAdapter.getDBAdapterInstance; each block that uses it calls
	 * createDataBase and openDataBase first and close afterwards.
	 */
	DBAdapter dbAdapter;
	/**
	 * temp_data holds rows of dnm_outlet_template, where column 2 is the template id; templateData
	 * comes from getTemplateColorArray, and column 9 of its first row names the background image.
	 */
	public ArrayList<ArrayList<String>> temp_data, tab_data,templateData;
	String email, pass;

	ArrayList<String> templateInfo = new ArrayList<String>();
	/**
	 * Saved profile read in AsyncData; a first element equal to "0" is treated as having no
	 * signed-in user.
	 */
	ArrayList<String> profileInfo = new ArrayList<String>();
	/**
	 * Built by a login click in the order postloginData reads it: index 0 outlet id, 1 email, 2
	 * password.
	 */
	ArrayList<String> loginData = new ArrayList<String>();
	ArrayList<String> parseLoginData = new ArrayList<String>();

	/**
	 * temp_hit_date is the stored date of the last template reply, sent as ldate on later
	 * launches; regId is the GCM registration id read at the login click.
	 */
	String temp_hit_date, regId;
	/**
	 * Template entries and dashboard tabs produced by TemplateHandler in parseTempateData.
	 */
	ArrayList<TemplateGetterSetter> tempList = null;
	TemplateHandler tempXMLHandler;
	LoginHandler loginXMLHandler;

	ArrayList<DashboardGetterSetter> tabList = null;
	/**
	 * Destination chosen in AsyncData.onPostExecute and started there.
	 */
	Intent intent;

	/**
	 * Casts the application object to MyApplication, which supplies the tablet check and receives
	 * the home logo name and URL.
	 */
	public MyApplication getApp() {
		return (MyApplication) getApplication();
	}

	/**
	 * Relaxes StrictMode, prints signature digests, migrates the database schema, reads the
	 * location and then starts AsyncData: "Second Launch" when the template preferences file
	 * exists and the network is up, or "First Launch" with no network check. Any exception is
	 * caught and printed, and no layout is set here, because AsyncData.onPostExecute sets it.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try

		{
			// Permits everything on this thread, so the disk and database work below may run on
			// the main thread without StrictMode penalties.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			isTab = getApp().isTablet(mContext);

			// For each signing certificate of the package, computes a SHA digest of its bytes and
			// prints it Base64-encoded to standard output.
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.taltalio.clutch", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				System.out.println("FB Key Hash Of XClusive:----"
						+ Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}

			// Stays true only when the version table is missing, which leads to
			// upgradeDatabase("1") below.
			boolean versionnotexist = true;

			dbAdapter = DBAdapter.getDBAdapterInstance(this);

			dbAdapter.createDataBase();
			dbAdapter.openDataBase();

			// Looks in sqlite_master to test whether a table named version exists before reading
			// from it.
			String sel_template = "SELECT * FROM sqlite_master WHERE type='table' AND name='version'";
			ArrayList<ArrayList<String>> records = dbAdapter
					.selectRecordsFromDBList(sel_template, null);
			if (records.size() > 0) {
				String version_query = "select * from version";
				ArrayList<ArrayList<String>> version_records = dbAdapter
						.selectRecordsFromDBList(version_query, null);
				// Maps the stored version to an upgrade step: no row gives "2", "5" gives "3", "6"
				// clears template preferences then gives "4", "7" clears them then gives "5"; any
				// other value runs no upgrade. For example a stored "6" clears the cached template
				// and runs upgradeDatabase("4").
				if (version_records.size() == 0) {
					dbAdapter.upgradeDatabase("2");
				} else {
					// Only the first column of the first row is compared, case-insensitively.
					if (version_records.get(0).get(0).equalsIgnoreCase("5")) {
						dbAdapter.upgradeDatabase("3");
					} else if (version_records.get(0).get(0)
							.equalsIgnoreCase("6")) {

						commonObj.clearTemplateInfo(this);
						dbAdapter.upgradeDatabase("4");
					} else if (version_records.get(0).get(0)
							.equalsIgnoreCase("7")) {
						commonObj.clearTemplateInfo(this);
						dbAdapter.upgradeDatabase("5");	
					}
				}
				versionnotexist = false;
			} else {
				// With no version table, cached template and URL-hit-date preferences are cleared
				// before the schema is created at step "1"; a failure here is printed and does not
				// stop the upgrade.
				try {

					commonObj.clearTemplateInfo(this);
					commonObj.clearUrlHitInfo(this);

				} catch (Exception e) {
					System.out.println("exception occured" + e);
				}

			}
			if (versionnotexist) {
				try {
					dbAdapter.upgradeDatabase("1");
				} catch (Exception e) {
					System.out.println("Exception in upgrade" + e);
				}
			}

			// Closed here because AsyncData reopens the adapter on its own thread.
			dbAdapter.close();
			// Connection detector class
			cd = new ConnectionDetector(getApplicationContext());
			// The existence of this shared-preferences file on disk decides between first and
			// second launch; prefTemplate names the same file.
			File file = new File(
					getApplicationInfo().dataDir + "/shared_prefs/DenimTemplateInfo.xml");

			boolean exists = file.exists();
			gps = new GPSTracker(this);

			// Without a location a settings prompt is shown and latitude and longitude stay null.
			if (gps.canGetLocation()) {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
			} else {
				gps.showSettingsAlert();
			}
			if (exists) {
				if (cd.isConnectingToInternet()) {
					try {

						new AsyncData(this).execute("Second Launch");
						Log.d("secondlaunch", "*************");

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Show dialog if no internet connection
					alert.showAlertDialog(this, "Internet Connection Error",
							"Please connect to working Internet connection",
							false);
				}
			} else {

				try {
					new AsyncData(this).execute("First Launch");
					Log.d("secondlaunch", "******");
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			System.out.println("Exception in Login Class-" + e);
		}

	}

	/**
	 * Runs on the AsyncData thread. POSTs action=template with the outlet id and last hit date,
	 * parses the reply with TemplateHandler, writes template, store website and dashboard tabs to
	 * the database, saves preferences and downloads the logo, home logo, background and tab
	 * images. Network errors are printed and leave the stored data as it was.
	 */
	protected void parseTempateData(String temp_hit_date) {

		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(tempURL);

			// The capacity 2 is only an initial size; the list grows to six pairs.
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			nameValuePair.add(new BasicNameValuePair("action", "template"));
			nameValuePair.add(new BasicNameValuePair("oId", oId));
			nameValuePair.add(new BasicNameValuePair("ldate", temp_hit_date));
			nameValuePair.add(new BasicNameValuePair("platform", "android"));
			nameValuePair.add(new BasicNameValuePair("version", "4"));
			nameValuePair.add(new BasicNameValuePair("feat", "combined"));

			System.out.println("Post Template Data----" + nameValuePair);

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws
				// HttpResponseException, a ClientProtocolException, for status codes of 300 and
				// above, so such replies skip all parsing.
				String responseBody = httpClient.execute(httpPost,
						responseHandler);

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				tempXMLHandler = new TemplateHandler();
				xr.setContentHandler(tempXMLHandler);
				xr.parse(new InputSource(new StringReader(responseBody)));
				tempList = tempXMLHandler.getItemsList();
				tabList = tempXMLHandler.getTabList();

				// A null or empty template list skips every database write and download, including
				// the tab loop.
				if (tempList != null) {
					if (tempList.size() != 0) {

						try {

							dbAdapter.createDataBase();
							dbAdapter.openDataBase();
							int count = 0;

							for (TemplateGetterSetter obj : tempList) {
								count = count + 1;

								if (obj.getstatus().equalsIgnoreCase("1")) {

								}

								// Entries with a missing, empty or non-positive tempId are
								// skipped; a non-numeric one throws NumberFormatException, caught
								// below, which also skips the remaining entries and the tab loop.
								if (obj.gettempId() != null
										&& !obj.gettempId().isEmpty()) {
									if (Integer.parseInt(obj.gettempId()) > 0) {
										// The whole table is emptied before each insert, so after
										// the loop it holds only the last qualifying entry; with
										// ids 3 then 7 only the row for 7 remains.
										String temp_update_del = "delete from dnm_outlet_template";
										dbAdapter
												.selectRecordsFromDBList(
														temp_update_del, null);

										String qry_insert_template = "insert into dnm_outlet_template(outTempId,outId,tempId,outletName,outletLogoName,pointSystem,"
												+ "socialStatus,bg,nav_top_hex,nav_bot_hex,nav_title_hex,background_hex,title_hex,title_value_hex,point_head_hex,point_subhead_hex,"
												+ "point_headtitle_hex,gallery_text_hex) values "
												+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
										// Eighteen values in the column order of the insert; the
										// template id fills both outTempId and tempId.
										String[] template_values = {
												obj.gettempId(),
												oId,
												obj.gettempId(),
												obj.getoutletName(),
												obj.getoutletLogoName(),
												obj.getpointSystem(),
												obj.getsocialStatus(),
												obj.getbg(),
												obj.getnav_top_hex(),
												obj.getnav_bot_hex(),
												obj.getnav_title_hex(),
												obj.getbackground_hex(),
												obj.gettitle_hex(),
												obj.gettitle_value_hex(),
												obj.getpoint_head_hex(),
												obj.getpoint_subhead_hex(),
												obj.getpoint_headtitle_hex(),
												obj.getgallery_text_hex() };

										dbAdapter
												.selectRecordsFromDBList(
														qry_insert_template,
														template_values);

										String count_storeInfo = "select count (*) from storeInformation";
										ArrayList<ArrayList<String>> count_records = dbAdapter
												.selectRecordsFromDBList(
														count_storeInfo, null);
										// When storeInformation has rows, the website of the row
										// addressed by rowid 0 is updated; otherwise a new row is
										// inserted. TemplateHandler.webUrl is a static value set
										// during parsing.
										if (Integer
												.parseInt(count_records.get(0)
														.get(0)) > 0) {
											String alter_info = "UPDATE storeInformation set website = ? where rowid=0";
											dbAdapter
													.selectRecordsFromDBList(
															alter_info, new String[] { TemplateHandler.webUrl });

										} else {
											String insert_storeInfo = "insert into storeInformation(website) values (?)";
											dbAdapter.selectRecordsFromDBList(
													insert_storeInfo, new String[] { TemplateHandler.webUrl });

										}

										// Downloads the logo under its name and publishes its URL
										// in the static outLetLogoURL.
										CommonUtilities.download(
												obj.getoutletLogoUrl(),
												obj.getoutletLogoName());
										outLetLogoURL = obj.getoutletLogoUrl();

										commonObj
												.saveTemplateInfo(
														this,
														obj.getdateTime(),
														obj.gettempId(),
														obj.getpointSystem(),
														obj.getoutletName(),
														obj.getDistance(),
														obj.getIcon(),
														obj.getFont());
										// Saves the entry's dateTime as temp_hit_date, which the
										// next second launch sends as ldate.
										commonObj.saveUrlHitDatesInfo(this,
												"temp_hit_date",
												obj.getdateTime());
										commonObj
										.savOutletHomeLogoNameUrl(
												getApp(),
												obj.getOutletHomeLogoName(),
												obj.getOutletHomeLogoUrl());
										// Downloading Image from server
										CommonUtilities.download(obj.getOutletHomeLogoUrl(),obj.getOutletHomeLogoName());
									
										// The background is saved under the same name whichever
										// URL is used; tablets fetch the tablet URL, phones the
										// phone URL.
										if (isTab) {
											CommonUtilities.download(
													obj.getbgTabletUrl(),
													obj.getbg());
										} else {
											CommonUtilities.download(
													obj.getbgPhoneUrl(),
													obj.getbg());
										}
									}
								}

							}
							try {
								// Each tab is matched by cName: an existing row is updated, a new
								// one inserted, and its image is downloaded either way. A null
								// tabList throws inside this try and is only printed, so the
								// database is still closed below.
								for (DashboardGetterSetter obj : tabList) {

									String dbQuery = "select cName from dashboard_table where cName=?";
									ArrayList<ArrayList<String>> dbRecord = dbAdapter
											.selectRecordsFromDBList(dbQuery,
													new String[] { obj.getcName() });

									if (dbRecord.size() != 0) {

										String tab_ins_qry = "update dashboard_table set cName=?,label=?,order_value=?,activeStatus=?,tabUrl=?,tabImageName=?"
												+ " where  cName=?";
										dbAdapter.selectRecordsFromDBList(
												tab_ins_qry, new String[] { obj.getcName(), obj.getlabel(), obj.getorder(),
														obj.getactiveStatus(), obj.getTabUrl(), obj.getTabImgName(), obj.getcName() });

									} else {

										String tab_ins_qry = "insert into dashboard_table(cName,label,order_value,activeStatus,tabUrl,tabImageName) values "
												+ "(?,?,?,?,?,?) ";

										dbAdapter.selectRecordsFromDBList(
												tab_ins_qry, new String[] { obj.getcName(), obj.getlabel(), obj.getorder(),
														obj.getactiveStatus(), obj.getTabUrl(), obj.getTabImgName() });
									}

									CommonUtilities.download(obj.getTabUrl(),
											obj.getTabImgName());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							dbAdapter.close();

						} catch (Exception e) {

							System.out
									.println("Exception in Template Data Insertion-"
											+ e);
							e.printStackTrace();
						}

					}

				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		}

	}

	/************************** Login Data Send *********************************/

	protected void postloginData(ArrayList<String> data, String regId) {

		// Runs on the AsyncLoginData thread. Sends action=login with outlet id, email and password
		// from data indexes 0 to 2 plus the GCM id and coordinates, parses the XML reply with
		// LoginHandler, copies its static results into LOGINTYPE and alistInfo and saves the
		// profile through CommonUtilities.
		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(tempURL);

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			nameValuePair.add(new BasicNameValuePair("action", "login"));
			nameValuePair.add(new BasicNameValuePair("oId", data.get(0)));
			nameValuePair
					.add(new BasicNameValuePair("emailAddress", data.get(1)));
			nameValuePair.add(new BasicNameValuePair("password", data.get(2)));
			nameValuePair.add(new BasicNameValuePair("platform", "android"));
			nameValuePair.add(new BasicNameValuePair("devToken", regId));
			// When GPSTracker.boolLoginLocation is set the position is not sent; both coordinates
			// are "0".
			if (GPSTracker.boolLoginLocation) {
				nameValuePair.add(new BasicNameValuePair("latitude", "0"));
				nameValuePair.add(new BasicNameValuePair("longitude", "0"));
			} else {
				nameValuePair.add(new BasicNameValuePair("latitude", Double
						.toString(latitude)));
				nameValuePair.add(new BasicNameValuePair("longitude", Double
						.toString(longitude)));
			}
			// Status is set and response cleared before the request, so onPostExecute takes the
			// login branch and sees null when the request throws.
			loginScreenStatus = "Login";
			response = null;

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				/********************** Response Handler *****************************/
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				response = httpClient.execute(httpPost, responseHandler);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				loginXMLHandler = new LoginHandler();
				xr.setContentHandler(loginXMLHandler);
				xr.parse(new InputSource(new StringReader(response)));

				// LoginHandler hands back the user id, login type, outlet id, email and password
				// through static fields, which are read right after parsing.
				parseLoginData = loginXMLHandler.getLoginData();
				String userId = LoginHandler.userId;
				LOGINTYPE = LoginHandler.logintype;
				alistInfo.add(LoginHandler.outid);
				alistInfo.add(LoginHandler.email);
				alistInfo.add(LoginHandler.password);
				Log.d("loginresponse", "type************* " + LOGINTYPE);
				Log.d("loginresponse", "id************* " + userId);
				Log.d("loginresponse",
						"parseLoginData************* " + parseLoginData.size());

				// Saves the parsed profile under the current outlet id and the returned user id;
				// AsyncData reads this profile on a later launch.
				commonObj.saveUserProfileInfo(this, parseLoginData,
						CommonUtilities.outletId, userId);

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

	// /////////forget password//////////////
	protected void postForgetPassData(String email) {

		// Runs on the AsyncLoginData thread. Posts action=forgetPwd with only the email and stores
		// the body in response; the status "Forget Password" makes onPostExecute ignore it.
		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(tempURL);

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			nameValuePair
					.add(new BasicNameValuePair("action", "forgetPwd"));
			loginScreenStatus = "Forget Password";
			nameValuePair.add(new BasicNameValuePair("emailAddress", email));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				System.out.println("Unsupporyed Exception" + e);
				e.printStackTrace();
			}

			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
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

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view id: the Facebook row opens LoginWithFB, the login button
		// validates and signs in, and the forgot-password text opens the email dialog.
		if (v.getId() == R.id.login_with_fb) {
			Intent loginwithFB = new Intent(Login.this, LoginWithFB.class);
			startActivity(loginwithFB);
		} else if (v.getId() == R.id.login) {

			// Stores "0" for both Facebook user values so the email login is not seen as a
			// Facebook session.
			commonObj.saveFBUserId(this, "0", "0");
			
				email = user_id.getText().toString();
				pass = password.getText().toString();
				// Empty fields are checked first so they get the required-field message instead of
				// the domain message.
				if (email.length() == 0 || pass.length() == 0) {

					alert.showAlertDialog(Login.this, getResources().getString(R.string.loginerror),
							getResources().getString(R.string.fillrequiredfield), false);
					user_id.setText("");
					password.setText("");
					loginData.clear();
				
				} 
				else if (email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
					loginData.add(oId);
					loginData.add(email);
					loginData.add(pass);
					// The GCM id is read at click time, and the task argument
					// "RegisteredOnGCMServer" makes the task register it with ServerUtilities
					// before posting the login.
					regId = GCMRegistrar.getRegistrationId(this);
					System.out.println("Denim GSM Registered Id--" + regId);
					new AsyncLoginData(this)
							.execute("RegisteredOnGCMServer");
				} 
				else {
					alert.showAlertDialog(
							Login.this,
							getResources().getString(R.string.loginerror),getResources().getString(R.string.enterproperdomain), false);
					user_id.setText("");
					password.setText("");
					loginData.clear();
				}

		} else if (v.getId() == R.id.forgot_password_text) {
				
			showForgetPassDialog();
		}

	}

	/**
	 * Background task for login and password reset. The argument picks the work:
	 * "AlreadyRegisteredOnGCMServer" only logs in, "RegisteredOnGCMServer" registers the GCM id
	 * and then logs in, and any other value sends the reset for forgetPassEmail. onPostExecute
	 * acts only on login results.
	 */
	class AsyncLoginData extends AsyncTask<String, String, String>

	{
		/**
		 * Each task builds its own spinner when constructed, apart from the activity's
		 * mProgressDialog.
		 */
		ProgressDialog mProgressDialog = new ProgressDialog(Login.this);

		Activity context;

		public AsyncLoginData(Activity context) {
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
			// Comparisons ignore case; "Forget Password" from the email dialog falls to the last
			// branch.
			if (params[0]
					.equalsIgnoreCase("AlreadyRegisteredOnGCMServer")) {
				postloginData(loginData, regId);
			} else if (params[0]
					.equalsIgnoreCase("RegisteredOnGCMServer")) {
				ServerUtilities.register(Login.this, regId);
				postloginData(loginData, regId);
			} 
			else {
				postForgetPassData(forgetPassEmail);
				
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result)

		{
			try {
				Log.d(TAG, "@Awd::loginScreenStatus: " + loginScreenStatus
						+ ", unused: " + result + " response: " + response);
				
				// Skips all UI work once the activity is finishing.
				if (!isFinishing()) {
					mProgressDialog.dismiss();
					
					// Reset requests only dismiss the spinner here; their message was already
					// shown by the dialog.
					if (loginScreenStatus.equalsIgnoreCase("Login")) {

						if (response == null) {
							alert.showAlertDialog(Login.this, "Internet Connection Error",
									"Please connect to working Internet connection", false);
						} else if (response.equalsIgnoreCase("0")) {

							user_id.setText("");
							password.setText("");
							loginData.clear();
							alert.showAlertDialog(
									Login.this,
									"Login " + "Error",
									"Please enter correct password",
									false);
						} else {
							user_id.setText("");
							password.setText("");
							loginData.clear();
							Intent intent;
							// A signup reply goes to InviteCodeActivity with the login details;
							// otherwise template "7" opens HomeScreen and anything else Dashboard.
							// This activity is not finished here.
							if (LOGINTYPE.equalsIgnoreCase("signup")) {
								intent = new Intent(Login.this,
										InviteCodeActivity.class);
								intent.putExtra("LOGIN_DETAILS",alistInfo);}
							else if ("7"
									.equalsIgnoreCase(tempId)) {
								intent = new Intent(Login.this,
										HomeScreen.class);
								Log.d("HomeScreen", "HomeScreen");
							} 
							else {
								intent = new Intent(Login.this, Dashboard.class);
								Log.d("Dashboard", "Dashboard");
							}
							startActivity(intent);
						}
					}

				}
			} catch (Exception e) {
			}

		}
	}

	/************************ Async Class For Template Loading On Launch *****************************/

	class AsyncData extends AsyncTask<String, String, String> {
		private Activity context;

		public AsyncData(Activity context) {
			this.context = context;
		}

		/**
		 * Builds the activity's spinner that doInBackground's work hides behind; touches outside
		 * it do not dismiss it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(Login.this);

			// Set progressdialog message
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog
					.setMessage(getResources().getString(R.string.loading));
			mProgressDialog.setCanceledOnTouchOutside(false);
			// Show progressdialog
			mProgressDialog.show();
		}

		/**
		 * First launch requests templates with ldate "0"; a later launch sends the saved hit date.
		 * Afterwards tempId is read from column 2 of the first dnm_outlet_template row; an empty
		 * table throws, is printed and leaves tempId as it was.
		 */
		@Override
		protected String doInBackground(String... params) {

			temp_hit_date = commonObj.getUrlHitDatesInfo(Login.this,
					"temp_hit_date");
			if (params[0].equalsIgnoreCase("First Launch")) {
				parseTempateData("0");
				Log.d("parsedate", "***********************");
			} else {

				templateInfo = commonObj.getTemplateInfo(Login.this);

				parseTempateData(temp_hit_date);
				Log.d("parsedate", "******");
			}
			try {

				dbAdapter.createDataBase();
				dbAdapter.openDataBase();

				String sel_template = "select * from dnm_outlet_template";
				temp_data = dbAdapter.selectRecordsFromDBList(sel_template,
						null);
				System.out.println("Template Data-" + temp_data);
				tempId = temp_data.get(0).get(2);
				System.out.println("tempid----Tempid" + tempId);

				dbAdapter.close();
			} catch (Exception e) {

				System.out.println("Exception in Template Select Query" + e);

			}

			return null;
		}

		/**
		 * Chooses where to go: a Facebook status file with status "1" wins, then a saved login
		 * profile whose first entry is not "0"; both start a tablet, home or dashboard screen and
		 * finish. Otherwise the login layout is inflated, themed and wired to the click listener.
		 */
		@Override
		protected void onPostExecute(String result) {

			if (!isFinishing()) {
				mProgressDialog.dismiss();

				templateData = commonObj.getTemplateColorArray(Login.this);
				File file1 = new File(
						getApplicationInfo().dataDir + "/shared_prefs/DenimUserLogin.xml");

				boolean exists1 = file1.exists();
				System.out.println("Login Pref File Exits----" + exists1);
				File fbLoginFile = new File(
						getApplicationInfo().dataDir + "/shared_prefs/DenimFBLoginStatus.xml");

				boolean fbLoginexists = fbLoginFile.exists();
				String fbLoginStatus = commonObj.getFBLoginStatus(Login.this);
				System.out.println("tempId-------tempId " + tempId);
				if (fbLoginexists && fbLoginStatus.equalsIgnoreCase("1")) {

					if (isTab) {
						intent = new Intent(Login.this, MyDenimDoller.class);
					} else {

						// On phones template "7" opens HomeScreen and any other id Dashboard.
						if ("7".equalsIgnoreCase(tempId)  ) {
							intent = new Intent(Login.this, HomeScreen.class);

						} else {
							intent = new Intent(Login.this, Dashboard.class);

						}
					}

					startActivity(intent);
					finish();
				} else {

					if (exists1) {

						profileInfo = commonObj.getUserProfileInfo(Login.this);
						System.out.println("Profile get Information--"
								+ profileInfo);

						System.out.println("tempId-------tempId " + tempId);

						// A first profile entry of "0" counts as signed out and shows the login
						// form.
						if (!profileInfo.get(0).equalsIgnoreCase("0")) {

							if (isTab) {
								intent = new Intent(Login.this,
										MyDenimDoller.class);
								intent.putExtra("label", "MyDenim Dollars");
							} 
							else {
								if ("7".equalsIgnoreCase(tempId)) {intent = new Intent(
											Login.this, HomeScreen.class);
									intent.putExtra("label", "MyDenim Dollars");
								} else {
									intent = new Intent(Login.this,
											Dashboard.class);
									intent.putExtra("label", "MyDenim Dollars");
								}

							}

							startActivity(intent);
							finish();

						} else {
							setContentView(R.layout.login);
							temp_bg = (RelativeLayout) findViewById(R.id.temp_bg);
							header_bg = (RelativeLayout) findViewById(R.id.header_bg);
							user_id = (EditText) findViewById(R.id.user_id);
							password = (EditText) findViewById(R.id.password);
							login = (Button) findViewById(R.id.login);
							forgot_password_text = (TextView) findViewById(R.id.forgot_password_text);

							login_with_fb = (RelativeLayout) findViewById(R.id.login_with_fb);

							// Numeric outlet ids of 39 and above hide the Facebook login row; for
							// example "39" hides it and "12" shows it.
							if (Integer.parseInt(CommonUtilities.outletId) >= 39) {
								login_with_fb.setVisibility(View.GONE);
							} else {
								login_with_fb.setVisibility(View.VISIBLE);
							}

							temp_bg.invalidate();

							Display display = getWindowManager()
									.getDefaultDisplay();
							Point size = new Point();
							display.getSize(size);
							int width = size.x;
							// A non-empty template background name wins and is decoded from the
							// path getImagePath gives; otherwise template ids 1 to 4 pick a
							// built-in drawable, with 4 also setting the header, and other ids
							// keep the layout's default.
							if (templateData.get(0).get(9) != null && !templateData.get(0).get(9).equals("")) {
								Bitmap bitmap = null;
								String bg = CommonUtilities
										.getImagePath(templateData.get(0).get(9));
								bitmap = BitmapFactory.decodeFile(bg);

								BitmapDrawable navigationBackground = new BitmapDrawable(
										bitmap);
								temp_bg.setBackgroundDrawable(navigationBackground);
							} else if (tempId.equals("1")) {
								temp_bg.setBackgroundResource(R.drawable.bgtempone);
							} else if (tempId.equals("2")) {
								temp_bg.setBackgroundResource(R.drawable.bg);
							} else if (tempId.equals("3")) {
								temp_bg.setBackgroundResource(R.drawable.bgtempfive);
							} else if (tempId.equals("4")) {
								header_bg.setBackgroundResource(R.drawable.topbg);
								temp_bg.setBackgroundResource(R.drawable.bgtempfour);
							}
							// Listeners are attached only after the views exist, since onClick
							// reads user_id and password.
							forgot_password_text.setOnClickListener(Login.this);
							login.setOnClickListener(Login.this);
							login_with_fb.setOnClickListener(Login.this);
						}
					} else {
						// Same form as above, but tempId is re-read from temp_data and the theming
						// sits in a try, so an empty table or missing color row is printed and the
						// listeners are still attached.
						setContentView(R.layout.login);
						temp_bg = (RelativeLayout) findViewById(R.id.temp_bg);
						header_bg = (RelativeLayout) findViewById(R.id.header_bg);
						user_id = (EditText) findViewById(R.id.user_id);
						password = (EditText) findViewById(R.id.password);

						login = (Button) findViewById(R.id.login);
						forgot_password_text = (TextView) findViewById(R.id.forgot_password_text);

						login_with_fb = (RelativeLayout) findViewById(R.id.login_with_fb);

						if (Integer.parseInt(CommonUtilities.outletId) >= 39) {
							login_with_fb.setVisibility(View.GONE);
						} else {
							login_with_fb.setVisibility(View.VISIBLE);
						}

						temp_bg.invalidate();

						Display display = getWindowManager()
								.getDefaultDisplay();
						Point size = new Point();
						display.getSize(size);
						int width = size.x;
						try {
							tempId = temp_data.get(0).get(2);

							if (templateData.get(0).get(9) != null && !templateData.get(0).get(9).equals("")) {
								Bitmap bitmap = null;

								String bg = CommonUtilities
										.getImagePath(templateData.get(0).get(9));
								bitmap = BitmapFactory.decodeFile(bg);

								BitmapDrawable navigationBackground = new BitmapDrawable(
										bitmap);
								temp_bg.setBackgroundDrawable(navigationBackground);
							} else if (tempId.equals("1")) {
								temp_bg.setBackgroundResource(R.drawable.bgtempone);
							} else if (tempId.equals("2")) {
								temp_bg.setBackgroundResource(R.drawable.bg);
							} else if (tempId.equals("3")) {
								temp_bg.setBackgroundResource(R.drawable.bgtempfive);
							} else if (tempId.equals("4")) {
								header_bg.setBackgroundResource(R.drawable.topbg);
								temp_bg.setBackgroundResource(R.drawable.bgtempfour);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						forgot_password_text.setOnClickListener(Login.this);
						login.setOnClickListener(Login.this);
						login_with_fb.setOnClickListener(Login.this);

					}
				}
			}
		}
	}

	// forget password
	public static String forgetPassEmail;
	/**
	 * Login type copied from LoginHandler; "signup" routes to InviteCodeActivity.
	 */
	public static String LOGINTYPE;

	/**
	 * Preference names whose files the launch checks look for directly on disk under shared_prefs.
	 */
	public static String prefTemplate = "DenimTemplateInfo";
	public static String prefUserLogin = "DenimUserLogin";
	public static String outLetLogoURL;
	/**
	 * Static template id written by AsyncData's background thread and read by both onPostExecute
	 * methods to pick HomeScreen for "7".
	 */
	public static String tempId;

	private static String TAG = Login.class.getSimpleName();

	/**
	 * Asks for an email in a dialog; OK checks it with the same pattern as login, stores it in
	 * forgetPassEmail and starts AsyncLoginData with "Forget Password", showing the sent message
	 * at once without waiting for the reply.
	 */
	public void showForgetPassDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		final EditText input = new EditText(this);

		alertDialogBuilder
				.setTitle(getResources().getString(R.string.enteremail));
		alertDialogBuilder
				.setPositiveButton(getResources().getString(R.string.com_facebook_dialogloginactivity_ok_button),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								forgetPassEmail = input.getText().toString();
								if (forgetPassEmail
										.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") && forgetPassEmail.length()!=0) {

									new AsyncLoginData(Login.this)
											.execute("Forget Password");
									alert.showAlertDialog(
											Login.this,
											"",
											getResources().getString(R.string.passwordsent), false);
								}
								else
								{
									alert.showAlertDialog(
											Login.this,
											"",
											getResources().getString(R.string.entervalidemail), false);
								}
							}
						});
		alertDialogBuilder
				.setNegativeButton(getResources().getString(R.string.com_facebook_loginview_cancel_action),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
		alertDialogBuilder.setView(input);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	 /**
	  * Sends the task to the background instead of finishing, so this activity stays alive.
	  */
	 @Override
	 public void onBackPressed() {
		 moveTaskToBack(true);
		 }

	/**
	 * Publishes this instance in CommonUtilities.loginActivity while it is started; onDestroy sets
	 * it back to null.
	 */
	@Override
	public void onStart() {
		super.onStart(); // Always call the superclass method first
		CommonUtilities.loginActivity = this;
	}
	
	 @Override
	    protected void onDestroy() {
	        try {
	          super.onDestroy();
	          CommonUtilities.loginActivity = null;
	        } catch (Exception e) {
	            Log.e("Login", "UnRegister Receiver Error> " + e.getMessage());
	        }
	       
	    }
}
