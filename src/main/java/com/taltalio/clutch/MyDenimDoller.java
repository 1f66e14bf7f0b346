/*
 * Shows a loyalty balance summary as a seven-row list (available, earned, used, transfer in,
 * transfer out, referrals, rewards) themed from stored template colours. onCreate builds the
 * screen, fills the list with zero placeholders and starts AsyncSocialData. On a worker thread
 * that task calls parsePoints, which posts to the points server, parses the XML reply with
 * PointsHandler and rewrites matching rows in local tables by deleting and then inserting each id.
 * It then sums those tables for the user into the total fields, which onPostExecute reads to
 * rebuild the list, wire row clicks and enable pull-to-refresh, which runs the task again.
 */
package com.taltalio.clutch;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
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

/**
 * The activity itself handles the tablet Dashboard button through onClick and receives navigation
 * drawer selections through the drawer callback interface.
 */
public class MyDenimDoller extends Activity implements View.OnClickListener,
		NavigationDrawerFragment.NavigationDrawerCallbacks {

	private NavigationDrawerFragment mNavigationDrawerFragment;
	/**
	 * Replaced with a new adapter on every refresh instead of being updated in place.
	 */
	MyDenimDollerAdapter adapter;
	private RefreshableListView mListView;
	DBAdapter dbAdapter;
	/**
	 * Row map keys; every row stores KEY_ID with its own name as the value, so rows are told apart
	 * only by their position.
	 */
	static final String KEY_ID = "KEY_ID";
	static final String KEY_TITLE = "KEY_TITLE";
	static final String KEY_AMT = "KEY_AMT";
	static final String KEY_DATE = "KEY_DATE";
	private HashMap<String, String> map;
	/**
	 * Result grids from DBAdapter.selectRecordsFromDBList, one inner list of column values per
	 * row; each SUM query yields a single row with a single column.
	 */
	public ArrayList<ArrayList<String>> select_redeem;
	public ArrayList<ArrayList<String>> select_referal;
	public ArrayList<ArrayList<String>> select_order;
	public ArrayList<ArrayList<String>> select_transferOut;
	public ArrayList<ArrayList<String>> select_transferIn;
	public ArrayList<ArrayList<String>> select_rewards;
	public ArrayList<ArrayList<String>> select_AmountUsed;
	public ArrayList<ArrayList<String>> select_AmountTransfered;
	/**
	 * Row 0 of the template grid supplies colours by column: 0 and 1 for the header gradient, 2
	 * for title text, 3 for list and plain backgrounds, 4 and 5 for the static hex fields, 9 for a
	 * background image name.
	 */
	public ArrayList<ArrayList<String>> templateData;
	/**
	 * pointType is the amount prefix, "" in points mode or "$ " in dollar mode;
	 * my_dollars_points_hit_date is the last sync date sent to the server as ldate.
	 */
	String pointType, my_dollars_points_hit_date;
	static String title_hex, title_value_hex;
	ArrayList<OrderGetterSetter> orderList = null;
	ArrayList<ReferralGetterSetter> referralList = null;
	ArrayList<RedeemGetterSetter> redeemList = null;
	ArrayList<TransferOutGetterSetter> transOutList = null;
	ArrayList<TransferInGetterSetter> transInList = null;
	ArrayList<RewardGetterSetter> rewardList = null;
	PointsHandler pointXMLHandler;
	CommonUtilities commonObj = new CommonUtilities();
	/**
	 * Stored login data read by index: 0 outlet id, 1 email, 2 password, 3 the user id written to
	 * and filtered on in every table.
	 */
	ArrayList<String> parsingArray = new ArrayList<String>();
	ImageView refersh_arrow;
	/**
	 * Totals are written by doInBackground on a worker thread and read by onPostExecute on the UI
	 * thread; rewards is a float because its sum is parsed with parseFloat.
	 */
	int totalOrder = 0;
	int totalRedeem = 0;
	int totalReferal = 0;
	int totalTransOut = 0;
	int totalTransIn = 0;
	float totalRewards = 0;
	float totalAvilableDoller = 0;
	/**
	 * Formats the available and rewards totals to two decimals, for example 90.5 becomes "90.50".
	 */
	DecimalFormat form = new DecimalFormat("0.00");
	String available, fbUSERID, password, labelVal, labelString;
	/**
	 * Taken from the static CommonUtilities.outletId when the activity object is created and
	 * written into the outId column of orders, redeems and transfers.
	 */
	private String oId = CommonUtilities.outletId;
	boolean isTab;
	AlertDialogManager alert = new AlertDialogManager();

	ArrayList<HashMap<String, String>> myDenimDollerList = new ArrayList<HashMap<String, String>>();
	TextView label, doller_amt;
	private CharSequence mTitle;
	Button right_btn;
	TextView text_title;
	RelativeLayout toolbar, subheader;
	LinearLayout dashboard_top_container;
	ListView listView;
	/**
	 * The activity itself, passed to calls that need a Context.
	 */
	Context mContext = this;

	public MyApplication getApp() {
		return ((MyApplication) this.getApplication());
	}

	/**
	 * Template id copied from Login when the instance is created; it is compared as a string ("1"
	 * to "7") to choose drawer and background behaviour.
	 */
	public String tempId = Login.tempId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light);
		setContentView(R.layout.mydenimdoller);
		toolbar = (RelativeLayout) findViewById(R.id.toolbar);
		text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("Redeem Dollar");
		// Every setup step is inside this try, so one failure skips all later steps, including the
		// adapter and the background task, and is only printed.
		try {
			// If the intent has no extras, getExtras() returns null and this line throws into the
			// catch below.
			labelString = getIntent().getExtras().getString("label");
			subheader = (RelativeLayout) findViewById(R.id.subheader);
			subheader.setVisibility(View.GONE);
			mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
					.findFragmentById(R.id.navigation_drawer);
			mTitle = getTitle();
			DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			// Set up the drawer.
			mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
					mDrawerLayout);
			// && binds tighter than ||, so the drawer is locked when the template is not "7", or
			// when the "class" extra is "HomeScreen"; for example, template "7" with no "class"
			// extra leaves the drawer usable.
			if (!tempId.equalsIgnoreCase("7")
					|| getIntent().getStringExtra("class") != null
					&& getIntent().getStringExtra("class").equalsIgnoreCase(
							"HomeScreen")) {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				toolbar.setVisibility(View.VISIBLE);
				subheader.setVisibility(View.GONE);
				// Below API 16 fullscreen uses the window flag; from 16 on it uses the decor
				// view's system UI flag and hides the action bar as well.
				if (Build.VERSION.SDK_INT < 16) {
					getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					View decorView = getWindow().getDecorView();
					// Hide the status bar.
					int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
					decorView.setSystemUiVisibility(uiOptions);
					// Remember that you should never show the
					// action bar if the
					// status bar is hidden, so hide that too if necessary.
					ActionBar actionBar = getActionBar();
					actionBar.hide();
				}
			}

			// Tablet detection decides below whether the Dashboard button is shown.
			isTab = getApp().isTablet(mContext);
			dbAdapter = DBAdapter.getDBAdapterInstance(this);
			parsingArray = commonObj.getParsingArray(this);
			templateData = commonObj.getTemplateColorArray(this);
			System.out.println("template Array----" + templateData);
			// Stored in static fields, so the values stay shared across instances of this
			// activity.
			title_hex = templateData.get(0).get(4);
			title_value_hex = templateData.get(0).get(5);
			System.out.println("Parsing Array----" + parsingArray);
			label = (TextView) findViewById(R.id.label);
			fbUSERID = commonObj.getFBUserId(this);

			// Header gradient: the first stop comes from column 0 and the other two from column 1,
			// the same drawable that restoreActionBar builds for the action bar.
			subheader.setBackgroundDrawable(new GridentHeaderBg(new int[] {
					Color.parseColor(templateData.get(0).get(0)),
					Color.parseColor(templateData.get(0).get(1)),
					Color.parseColor(templateData.get(0).get(1)) }, 0)
					.SetTransparency(10));
			toolbar.setBackgroundDrawable(new GridentHeaderBg(new int[] {
					Color.parseColor(templateData.get(0).get(0)),
					Color.parseColor(templateData.get(0).get(1)),
					Color.parseColor(templateData.get(0).get(1)) }, 0)
					.SetTransparency(10));
			text_title.setTextColor(Color.parseColor(templateData.get(0).get(2)));
			label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
			// Last sync date saved under "points_hit_date"; parsePoints sends it to the server and
			// then saves a new one after a successful parse.
			my_dollars_points_hit_date = commonObj.getUrlHitDatesInfo(this,
					"points_hit_date");
			System.out.println("Points Hit Date Inside MyDenikm Dollars----"
					+ my_dollars_points_hit_date);
			Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
			// Only tablets show the navigation button, labelled Dashboard and handled in onClick.
			if (isTab) {
				navigation_btn.setVisibility(View.VISIBLE);
				navigation_btn.setText("Dashboard");
				navigation_btn.setOnClickListener(this);
			}
			refersh_arrow = (ImageView) findViewById(R.id.refersh_arrow);
			System.out.println("Type-----");
			// Template info index 2 equal to "1" selects points mode (no prefix, points strings);
			// any other value selects dollar mode with a "$ " prefix.
			if (commonObj.getTemplateInfo(this).get(2).equals("1")) {
				pointType = "";
				available = getResources().getString(R.string.availablepoints);
				labelVal = getResources().getString(R.string.mydenimpoints);
			} else {
				pointType = "$ ";
				available = getResources().getString(R.string.available_doller);
				labelVal = getResources().getString(
						R.string.header_denim_dollers);
			}
			// A missing "label" extra shows as empty text instead of null.
			labelString = labelString == null ? "" : labelString;
			label.setText(labelString);
			mListView = (RefreshableListView) findViewById(R.id.mydenimdollerlist);

			mListView.setBackgroundColor(Color.parseColor(templateData.get(0)
					.get(3)));
			dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
			// top background: template colour or default images per template
			if (templateData.get(0).get(9) != null
					&& !(templateData.get(0).get(9).equals(""))) {
				if (tempId.equals("5") || tempId.equals("6")) {
					dashboard_top_container.setBackgroundColor(Color
							.parseColor(templateData.get(0).get(3)));
				} else {
					String app_ICON = CommonUtilities.getImagePath(templateData
							.get(0).get(9));
					BitmapDrawable navigationBackground = new BitmapDrawable(
							BitmapFactory.decodeFile(app_ICON));
					navigationBackground.setTileModeXY(Shader.TileMode.REPEAT,
							Shader.TileMode.REPEAT);
					dashboard_top_container.setBackgroundDrawable(navigationBackground);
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

			// Seven placeholder rows hold the totals' starting values so the list is not empty
			// during the first sync; with "$ " the int rows read "$ 0", while the float rewards
			// row reads "$ 0.0".
			map = new HashMap<String, String>();
			map.put(KEY_ID, KEY_ID);
			map.put(KEY_TITLE, available);
			map.put(KEY_AMT, pointType + 0);
			myDenimDollerList.add(map);

			map = new HashMap<String, String>();
			map.put(KEY_ID, KEY_ID);
			map.put(KEY_TITLE, getResources().getString(
					R.string.header_total_earned));
			map.put(KEY_AMT, pointType + totalOrder);
			myDenimDollerList.add(map);

			map = new HashMap<String, String>();
			map.put(KEY_ID, KEY_ID);
			map.put(KEY_TITLE,
					getResources().getString(R.string.header_total_uesd));
			map.put(KEY_AMT, pointType + totalRedeem);
			myDenimDollerList.add(map);

			map = new HashMap<String, String>();
			map.put(KEY_ID, KEY_ID);
			map.put(KEY_TITLE,
					getResources().getString(R.string.header_transfer_in));
			map.put(KEY_AMT, pointType + totalTransIn);
			myDenimDollerList.add(map);

			map = new HashMap<String, String>();
			map.put(KEY_ID, KEY_ID);
			map.put(KEY_TITLE,
					getResources().getString(R.string.header_transfer_out));
			map.put(KEY_AMT, pointType + totalTransOut);
			myDenimDollerList.add(map);

			map = new HashMap<String, String>();
			map.put(KEY_ID, KEY_ID);
			map.put(KEY_TITLE,
					getResources().getString(R.string.header_referrals));
			map.put(KEY_AMT, pointType + totalReferal);
			myDenimDollerList.add(map);

			map = new HashMap<String, String>();
			map.put(KEY_ID, KEY_ID);
			map.put(KEY_TITLE, getResources().getString(R.string.header_rewards));
			map.put(KEY_AMT, pointType + totalRewards);
			myDenimDollerList.add(map);

			adapter = new MyDenimDollerAdapter(MyDenimDoller.this,
					myDenimDollerList);
			// The adapter is attached before the sync task starts, so onPostExecute can clear the
			// list and call notifyDataSetChanged on a live adapter.
			mListView.setAdapter(adapter);

			/********************** UI And List Data Refresh Method *******************/
			new AsyncSocialData(this).execute("");

		} catch (Exception e) {
			System.out.println("Exception in ChangePassword: " + e);
		}
	}

	/**
	 * Makes a SQL string literal with DatabaseUtils.sqlEscapeString: it wraps the value in single
	 * quotes and doubles inner quotes, so O'Neil becomes 'O''Neil'; a null value becomes the text
	 * 'null'.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/********************** Method to parse points XML *******************************/
	public void parsePoints(ArrayList<String> parsingData,
			String points_hit_date) {

		// Runs synchronously on AsyncSocialData's worker thread and blocks it for the whole
		// network call, parse and database write.
		System.out.println("Inside Info Special Deal Block Date"
				+ points_hit_date);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("https://points-server.example/xml.php?");
			// Both branches send action=points, ldate and oId (parsingData index 0); a Facebook id
			// other than "0" is sent as fbid, otherwise email and password come from indexes 1 and
			// 2.
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "points"));
				nameValuePair.add(new BasicNameValuePair("ldate",
						points_hit_date));
				nameValuePair.add(new BasicNameValuePair("oId", (parsingData
						.get(0))));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
			} else {
				nameValuePair.add(new BasicNameValuePair("action", "points"));
				nameValuePair.add(new BasicNameValuePair("ldate",
						points_hit_date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password",
						parsingData.get(2)));

			}

			// Url Encoding the POST parameters
			try {
				// If encoding fails the error is printed and the request is still sent, without a
				// body.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws an
				// HttpResponseException, a ClientProtocolException, for status codes of 300 and
				// above, which is caught below.
				final String response = httpClient.execute(httpPost,
						responseHandler);
				Log.d("Http Response:", response.toString());

				SAXParserFactory spf = SAXParserFactory.newInstance();

				// Get a SAXParser from the SAXPArserFactory.
				SAXParser sp = spf.newSAXParser();

				// Get the XMLReader of the SAXParser we created.
				XMLReader xr = sp.getXMLReader();
				// Do not resolve external entities from the response
				try {
					// Turning off both external entity features keeps the parser from fetching
					// entity content named in the response; if the reader rejects a feature, the
					// error is printed and parsing goes on.
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Create a new ContentHandler and apply it to the XML-Reader
				pointXMLHandler = new PointsHandler();
				xr.setContentHandler(pointXMLHandler);

				// Parse the xml-data from the response.
				xr.parse(new InputSource(new StringReader(response)));
				// Parsing has finished.

				// The handler now provides the parsed data to us.
				orderList = pointXMLHandler.getOrderList();
				String orderUpdateStatus = pointXMLHandler.orderUpdateStatus;
				String orderUpdateDateTime = pointXMLHandler.orderDateTime;
				System.out.println("Order List Size in MyDenimDoller-"
						+ orderList.size());

				redeemList = pointXMLHandler.getRedeemList();
				String redeemUpdateStatus = pointXMLHandler.redeemUpdateStatus;
				String redeemDataTime = pointXMLHandler.redeemDataTime;

				referralList = pointXMLHandler.getReferralList();
				String referralUpdateStatus = pointXMLHandler.referralUpdateStatus;
				String referralDateTime = pointXMLHandler.referralDateTime;

				transOutList = pointXMLHandler.getTransferOutList();
				String transOutUpdateStatus = pointXMLHandler.transOutUpdateStatus;
				String transOutDateTime = pointXMLHandler.transOutDateTime;

				transInList = pointXMLHandler.getTransferInList();
				String transInUpdateStatus = pointXMLHandler.transInUpdateStatus;
				String transInDateTime = pointXMLHandler.transIndateTime;

				rewardList = pointXMLHandler.getRewardList();
				String rewardUpdateStatus = pointXMLHandler.rewardUpdateStatus;
				String rewardDataTime = pointXMLHandler.rewardDataTime;

				// The database is created and opened before any writes and closed only after all
				// six sections have run.
				dbAdapter.createDataBase();
				dbAdapter.openDataBase();

				// ******************* Replacing Members Orders ********
				if (orderList != null && orderList.size() != 0) {
					if (orderUpdateStatus.equalsIgnoreCase("1")) {

						for (OrderGetterSetter obj : orderList) {

							try {
								// Each record has its own try, so one failed delete or insert is
								// printed and the loop goes on to the next record.
								String sql_order_del = "delete from dnm_members_orders where orderId="
										+ quote(obj.getOrder());
								dbAdapter.selectRecordsFromDBList(sql_order_del,
										null);

								// userId comes from the parsingArray field (index 3), not from the
								// parsingData parameter, and outId from the oId field.
								String qry_order_insert = "insert into dnm_members_orders(orderInvoiceNo,orderId,orderPrice,orderPoints,userId,outId,orderDate) values ("
										+ quote(obj.getInvoiceNo())
										+ ","
										+ quote(obj.getOrder())
										+ ","
										+ quote(obj.getAmount())
										+ ","
										+ quote(obj.getPoints())
										+ ","
										+ quote(parsingArray.get(3))
										+ ","
										+ quote(oId)
										+ ","
										+ quote(obj.getDate()) + ")";
								dbAdapter.selectRecordsFromDBList(
										qry_order_insert, null);

							} catch (Exception e) {
								System.out
										.println("Exception In Order Insertion-"
												+ e);
							}

						}

					}
				}

				// ******************* Replacing Redeem entries *************************
				if (redeemList != null && redeemList.size() != 0) {
					if (redeemUpdateStatus.equalsIgnoreCase("1")) {

						for (RedeemGetterSetter obj : redeemList) {
							try {
								String sql_delete_redeem = "delete from dnm_redeem where reId="
										+ quote(obj.getreId());

								dbAdapter.selectRecordsFromDBList(
										sql_delete_redeem, null);

								// The orderId column of a redeem row is always written as '0'.
								String qry_insert_redeem = "insert into dnm_redeem(reInvoiceNo,reId,rePoints,orderId,outId,userId,reDate) values ("
										+ quote(obj.getInvoiceNo())
										+ ","
										+ quote(obj.getreId())
										+ ","
										+ quote(obj.getrePoints())
										+ ",'"
										+ 0
										+ "',"
										+ quote(oId)
										+ ","
										+ quote(parsingArray.get(3))
										+ ","
										+ quote(obj.getreCdate()) + ")";
								dbAdapter.selectRecordsFromDBList(
										qry_insert_redeem, null);

							} catch (Exception e) {
								System.out
										.println("Exception In Redeem Insertion-"
												+ e);
							}
						}

					}
				}

				// ******************* Replacing Referral Friend entries ********************
				if (referralList != null && referralList.size() != 0) {
					if (referralUpdateStatus.equalsIgnoreCase("1")) {

						for (ReferralGetterSetter obj : referralList) {
							try {

								String sql_del_referal = "delete from denim_referal_frnd where refId="
										+ quote(obj.getrefId());
								dbAdapter.selectRecordsFromDBList(
										sql_del_referal, null);

								// Unlike orders and redeems, a referral row's outId comes from the
								// server record, not from the oId field.
								String sql_insert_referal = "insert into denim_referal_frnd(refFrndName,refId,refFrndEid,userId,outId,refPoint,refDate) values ("
										+ quote(obj.getrefFrnd())
										+ ","
										+ quote(obj.getrefId())
										+ ","
										+ quote(obj.getrefFrndEid())
										+ ","
										+ quote(parsingArray.get(3))
										+ ","
										+ quote(obj.getoutId())
										+ ","
										+ quote(obj.getPoints())
										+ ","
										+ quote(obj.getrefDate()) + ")";
								dbAdapter.selectRecordsFromDBList(
										sql_insert_referal, null);

							} catch (Exception e) {
								System.out
										.println("Exception In Denim Referal Friend Insertion-"
												+ e);
							}

						}

					}
				}

				// ******************* Replacing Transfers Out ********************
				if (transOutList != null && transOutList.size() != 0) {
					if (transOutUpdateStatus.equalsIgnoreCase("1")) {

						for (TransferOutGetterSetter obj : transOutList) {
							try {
								System.out
										.println("Transfer Out Id-"
												+ obj.gettransId());

								// Transfers out and in share dnm_transfer: an outgoing row fills
								// transTo and leaves transFrm as '', which the summary queries use
								// to tell the two directions apart; transStatus is set to '0'.
								String sql_del_transOut = "delete from dnm_transfer where transId="
										+ quote(obj.gettransId());
								dbAdapter.selectRecordsFromDBList(
										sql_del_transOut, null);

								String qry_insert_notification = "insert into dnm_transfer(userId,transId,transTo,transFrm,transPoints,outId,transStatus,transDate) values ("
										+ quote(parsingArray.get(3))
										+ ","
										+ quote(obj.gettransId())
										+ ","
										+ quote(obj.gettransTo())
										+ ",'"
										+ ""
										+ "',"
										+ quote(obj.gettransPoints())
										+ ","
										+ quote(oId)
										+ ",'"
										+ "0"
										+ "',"
										+ quote(obj.gettransDate()) + ")";
								System.out
										.println("Trasfer Out Query---"
												+ qry_insert_notification);

								dbAdapter.selectRecordsFromDBList(
										qry_insert_notification, null);

							} catch (Exception e) {
								System.out
										.println("Exception In Denim Transfer Out  Insertion-"
												+ e);
							}
						}

					}
				}

				// ******************* Replacing Transfers In ********************
				if (transInList != null && transInList.size() != 0) {
					if (transInUpdateStatus.equalsIgnoreCase("1")) {

						for (TransferInGetterSetter obj : transInList) {
							try {
								System.out
										.println("Transfer In Id-"
												+ obj.gettransId());

								// Deleting by transId in the shared table means an incoming record
								// replaces any row with the same transId, whichever direction it
								// had.
								String sql_del_transOut = "delete from dnm_transfer where transId="
										+ quote(obj.gettransId());
								dbAdapter.selectRecordsFromDBList(
										sql_del_transOut, null);

								// Mirror of the transfer-out insert: transTo is '' and transFrm
								// holds the sender, so this row counts only toward the transfer-in
								// sum.
								String qry_insert_notification = "insert into dnm_transfer(userId,transId,transTo,transFrm,transPoints,outId,transStatus,transDate) values ("
										+ quote(parsingArray.get(3))
										+ ","
										+ quote(obj.gettransId())
										+ ",'"
										+ ""
										+ "',"
										+ quote(obj.gettransFrm())
										+ ","
										+ quote(obj.gettransPoints())
										+ ","
										+ quote(oId)
										+ ",'"
										+ "0"
										+ "',"
										+ quote(obj.gettransDate()) + ")";
								System.out
										.println("Transfer In Query---"
												+ qry_insert_notification);

								dbAdapter.selectRecordsFromDBList(
										qry_insert_notification, null);

							} catch (Exception e) {
								System.out
										.println("Exception In Denim Transfer In Insertion-"
												+ e);
							}
						}

					}
				}

				// ******************* Rewards Table ********************
				if (rewardList != null && rewardList.size() != 0) {
					if (rewardUpdateStatus.equalsIgnoreCase("1")) {
						for (RewardGetterSetter obj : rewardList) {
							try {
								System.out
										.println("reward Id-"
												+ obj.getEarnedId());

								// Rewards are rewritten by earnedId in the same delete-then-insert
								// way.
								String sql_del_transOut = "delete from dnm_rewards where earnedId="
										+ quote(obj.getEarnedId());
								dbAdapter.selectRecordsFromDBList(
										sql_del_transOut, null);

								// The outId column of a reward row is always written as '7'.
								String qry_insert_notification = "insert into dnm_rewards(userId,earnedId,earnedPoints,outId,earnedCdate,actionname) values ("
										+ quote(parsingArray.get(3))
										+ ","
										+ quote(obj.getEarnedId())
										+ ","
										+ quote(obj.getEarnedPoints())
										+ ",'"
										+ "7"
										+ "',"
										+ quote(obj.getEarnedCdate())
										+ ","
										+ quote(obj.getActionname()) + ")";
								System.out
										.println("Rewards Query---"
												+ qry_insert_notification);
								dbAdapter.selectRecordsFromDBList(
										qry_insert_notification, null);

							} catch (Exception e) {
								System.out
										.println("Exception In Denim Reward Insertion-"
												+ e);
							}
						}
					}
				}

				// Closed before the new hit date is saved; the saved value is the order section's
				// timestamp, sent as ldate on the next sync.
				dbAdapter.close();

				System.out.println("Point Hit Date Saved----"
						+ orderUpdateDateTime);
				commonObj.saveUrlHitDatesInfo(this, "points_hit_date",
						orderUpdateDateTime);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {

			// Failures outside the per-record blocks, such as parser setup or opening the
			// database, end up here, and the hit date is then left unchanged.
			Log.e("log_tag", "Error in http connection " + e.toString());
		}
	}

	/**
	 * One instance runs one sync and recount; onCreate and each pull-to-refresh create a new one.
	 */
	class AsyncSocialData extends AsyncTask<String, String, String> {

		/**
		 * Created with the task, so it must be constructed on the UI thread, as onCreate and the
		 * refresh listener do.
		 */
		ProgressDialog mProgressDialog = new ProgressDialog(MyDenimDoller.this);
		private Activity context;
		String alertMess="";
		public AsyncSocialData(Activity context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Spinner that ignores outside touches; it is dismissed only in onPostExecute and only
			// while the activity is not finishing.
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(R.string.wait));
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("Inside Denim Dollers Dobackground");

			// The network sync completes before any sum is read, so the totals include rows
			// written by this same run.
			parsePoints(parsingArray, my_dollars_points_hit_date);
			try {
				dbAdapter.createDataBase();
				dbAdapter.openDataBase();

				// ************************* Calculating Total Earn **********
				String sel_order = "SELECT SUM(orderPoints) from dnm_members_orders where userId=?";
				select_order = dbAdapter.selectRecordsFromDBList(sel_order,
						new String[] { parsingArray.get(3) });
				String tOrder = select_order.get(0).get(0);
				System.out.println("Select Sum Of Order-----" + select_order);
				if (select_order.size() == 0) {
					totalOrder = 0;
				} else if (tOrder != null && !(tOrder.trim().equals(""))) {
					// Integer.parseInt throws on a fractional sum such as "12.5"; the catch below
					// then skips every later total and the latest-row queries.
					totalOrder = Integer.parseInt(tOrder);
				} else {
					totalOrder = 0;
				}
				System.out.println("Total Order---" + totalOrder);
				// **************************** Calculating Total Redeem *******
				String sql_redeem = "SELECT SUM(rePoints) from dnm_redeem where userId=?";
				select_redeem = dbAdapter
						.selectRecordsFromDBList(sql_redeem, new String[] { parsingArray.get(3) });
				String tRedeem = select_redeem.get(0).get(0);
				System.out.println("Select Redeem Sum----" + select_redeem);
				if (select_redeem.size() == 0) {
					totalRedeem = 0;
				} else if (tRedeem != null && !(tRedeem.trim().equals(""))) {
					totalRedeem = Integer.parseInt(tRedeem);
				} else {
					totalRedeem = 0;
				}
				System.out.println("Total Redeem---" + totalRedeem);
				// ************************** Calculating Tatal Referal Points **********
				String sql_refPoints = "SELECT SUM(refPoint) from denim_referal_frnd where userId=?";
				select_referal = dbAdapter.selectRecordsFromDBList(
						sql_refPoints, new String[] { parsingArray.get(3) });
				String tReferal = select_referal.get(0).get(0);
				System.out.println("Select Sum Of Referal----" + select_referal);
				if (select_referal.size() == 0) {
					totalReferal = 0;
				} else if (tReferal != null && !(tReferal.trim().equals(""))) {
					totalReferal = Integer.parseInt(tReferal);
				} else {
					totalReferal = 0;
				}
				System.out.println("Total Referal---" + totalReferal);
				// *************************** Calculating Total Tranfer Out Points ****************
				String sql_query1 = "SELECT SUM(transPoints) from dnm_transfer where transTo !='' and userId=?";
				select_transferOut = dbAdapter.selectRecordsFromDBList(
						sql_query1, new String[] { parsingArray.get(3) });
				String tTransOut = select_transferOut.get(0).get(0);
				System.out.println("Select sum Of Trans Out----"
						+ select_transferOut);
				if (select_transferOut.size() == 0) {
					totalTransOut = 0;
				} else if (tTransOut != null && !(tTransOut.trim().equals(""))) {
					totalTransOut = Integer.parseInt(tTransOut);
				} else {
					totalTransOut = 0;
				}
				System.out.println("Total Trans Out---" + totalTransOut);
				// *************************** Calculating Total Tranfer In Points ****************
				String sql_transIn = "SELECT SUM(transPoints) from dnm_transfer where transFrm !='' and userId=?";
				select_transferIn = dbAdapter.selectRecordsFromDBList(
						sql_transIn, new String[] { parsingArray.get(3) });
				String tTransIn = select_transferIn.get(0).get(0);
				System.out.println("Select Sum Of Trans Out----"
						+ select_transferIn);
				if (select_transferIn.size() == 0) {
					totalTransIn = 0;
				} else if (tTransIn != null && !(tTransIn.trim().equals(""))) {
					totalTransIn = Integer.parseInt(tTransIn);
				} else {
					totalTransIn = 0;
				}
				System.out.println("Total Trans In---" + totalTransIn);
				// ************************** Calculating Total Reward Points **********
				String sql_rewardPoints = "SELECT SUM(earnedPoints) from dnm_rewards where userId=?";
				select_rewards = dbAdapter.selectRecordsFromDBList(
						sql_rewardPoints, new String[] { parsingArray.get(3) });
				String tRewards = select_rewards.get(0).get(0);
				System.out.println("Select Sum Of Referal----"
						+ select_rewards);
				if (select_rewards.size() == 0) {
					totalRewards = 0;
				} else if (tRewards != null && !(tRewards.trim().equals(""))) {
					// Rewards use parseFloat, so a fractional sum such as "2.5" is kept.
					totalRewards = Float.parseFloat(tRewards);
				} else {
					totalRewards = 0;
				}
				System.out.println("Total Rewards---" + totalRewards);
				// ************** Calculating Total Avilable Points *****************

				totalAvilableDoller = totalOrder + totalReferal + totalTransIn
						+ totalRewards - (totalRedeem + totalTransOut);
				System.out.println("Total Available points-----"
						+ totalAvilableDoller);

				// Latest redeem row for the user, its date formatted as day-month-year; here the
				// user id is inlined with quote instead of being bound as in the SUM queries.
				String qry_available = "select strftime('%d-%m-%Y', reDate) ,reInvoiceNo,rePoints from dnm_redeem where userId="
						+ quote(parsingArray.get(3)) + " order by reDate desc limit 1";
				select_AmountUsed = dbAdapter.selectRecordsFromDBList(
						qry_available, null);
				System.out.println("Amount Used--------"
						+ select_AmountUsed.size());

				// Latest transfer with transStatus 0 for the user, newest first and limited to one
				// row.
				String sql2 = "select strftime('%d-%m-%Y', transDate),transTo,transPoints from dnm_transfer where userId="
						+ quote(parsingArray.get(3))
						+ " and transStatus=0 order by transDate desc limit 1";
				select_AmountTransfered = dbAdapter.selectRecordsFromDBList(
						sql2, null);
				System.out.println("Amount Transfered-----"
						+ select_AmountTransfered.size());

				dbAdapter.close();

			} catch (Exception e) {
				System.out.println("Exception In Select Query" + e);
			}

			// The result is ignored; onPostExecute reads the total fields instead.
			return null;
		}

		@Override
		protected void onPostExecute(String unused) {

			// When the activity is finishing, the dialog, list and listeners are left untouched.
			if (!isFinishing()) {
				mProgressDialog.dismiss();
				mListView.completeRefreshing();
				refersh_arrow.setVisibility(View.GONE);
				// The shared list is emptied and the old adapter notified before the seven rows
				// are rebuilt, in the same order onCreate uses.
				myDenimDollerList.clear();
				mListView.invalidate();
				adapter.notifyDataSetChanged();
				map = new HashMap<String, String>();
				map.put(KEY_ID, KEY_ID);
				map.put(KEY_TITLE, available);
				// Available and rewards go through the 0.00 format; the integer totals are
				// appended as they are, for example "$ 120".
				map.put(KEY_AMT,
						pointType + form.format(totalAvilableDoller));
				myDenimDollerList.add(map);

				map = new HashMap<String, String>();
				map.put(KEY_ID, KEY_ID);
				map.put(KEY_TITLE, getResources().getString(
						R.string.header_total_earned));
				map.put(KEY_AMT, pointType + totalOrder);
				myDenimDollerList.add(map);

				map = new HashMap<String, String>();
				map.put(KEY_ID, KEY_ID);
				map.put(KEY_TITLE,
						getResources().getString(R.string.header_total_uesd));
				map.put(KEY_AMT, pointType + totalRedeem);
				myDenimDollerList.add(map);

				map = new HashMap<String, String>();
				map.put(KEY_ID, KEY_ID);
				map.put(KEY_TITLE,
						getResources().getString(R.string.header_transfer_in));
				map.put(KEY_AMT, pointType + totalTransIn);
				myDenimDollerList.add(map);

				map = new HashMap<String, String>();
				map.put(KEY_ID, KEY_ID);
				map.put(KEY_TITLE,
						getResources().getString(R.string.header_transfer_out));
				map.put(KEY_AMT, pointType + totalTransOut);
				myDenimDollerList.add(map);

				map = new HashMap<String, String>();
				map.put(KEY_ID, KEY_ID);
				map.put(KEY_TITLE,
						getResources().getString(R.string.header_referrals));
				map.put(KEY_AMT, pointType + totalReferal);
				myDenimDollerList.add(map);

				map = new HashMap<String, String>();
				map.put(KEY_ID, KEY_ID);
				map.put(KEY_TITLE,
						getResources().getString(R.string.header_rewards));
				map.put(KEY_AMT, pointType + form.format(totalRewards));
				myDenimDollerList.add(map);

				// A fresh adapter is built over the same list object rather than reusing the old
				// one.
				adapter = new MyDenimDollerAdapter(MyDenimDoller.this,
						myDenimDollerList);
				mListView.setAdapter(adapter);

				mListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int position, long id) {

								// Rows 0 (available) and 6 (rewards) do nothing; rows 1 to 5 open
								// the detail screen with their title, amount text, position and
								// the template's points flag.
								if (position == 0 || position == 6) {

								} else {

									Intent obj = new Intent(MyDenimDoller.this,
											SectionListExampleActivity.class);
									HashMap<String, String> list = myDenimDollerList.get(position);

									System.out
											.println("Item At Position---"
													+ position);
									obj.putExtra("title_text",
											list.get(KEY_TITLE));
									obj.putExtra("doller_text",
											list.get(KEY_AMT));
									obj.putExtra("position", position);
									obj.putExtra("pointType",
											commonObj.getTemplateInfo(MyDenimDoller.this).get(2));
									startActivity(obj);
								}
							}
						});

				// Each pull starts a new task and shows the arrow, which the task's onPostExecute
				// hides again; these listeners exist only after a first run has completed.
				mListView
						.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
							@Override
							public void onRefresh(RefreshableListView listView) {
								refersh_arrow.setVisibility(View.VISIBLE);
								new AsyncSocialData(MyDenimDoller.this)
										.execute("");
							}
						});

			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the Dashboard button is handled; CLEAR_TOP removes activities above an existing
		// Dashboard, and NO_HISTORY keeps the Dashboard off the back stack once the user leaves
		// it.
		switch (v.getId()) {
		case R.id.navigation_btn:

			Intent intent = new Intent(this, Dashboard.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// update the main content by replacing fragments
		FragmentManager fragmentManager = getFragmentManager();
		// Sections are numbered from 1, so drawer position 0 becomes section 1; the new fragment's
		// onAttach then calls onSectionAttached.
		fragmentManager
				.beginTransaction()
				.replace(R.id.container,
						PlaceholderFragment.newInstance(position + 1)).commit();
	}

	public void onSectionAttached(int number) {

		// The section number is ignored and the title is always the intent label followed by
		// padding spaces.
		mTitle = labelString + "      ";

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With the drawer closed the bar is restyled and true returned without inflating a menu;
		// if the drawer fragment is null because onCreate failed, the exception is printed and the
		// super call runs.
		try {
			if (!mNavigationDrawerFragment.isDrawerOpen()) {
				// Only show items in the action bar relevant to this screen
				// if the drawer is not showing. Otherwise, let the drawer
				// decide what to show in the action bar.
				restoreActionBar();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.onCreateOptionsMenu(menu);
	}

	public void restoreActionBar() {
		// to center align the text ona action bar
		try {
			// The platform's action bar title view is found by resource name; below API 11 the id
			// stays 0 and centering is skipped.
			int android_2 = 0;
			android_2 = (Build.VERSION.SDK_INT >= 11) ? getResources()
					.getIdentifier("action_bar_title", "id", "android") : 0;
			if (android_2 > 0) {
				TextView actionBarTextView = (TextView) findViewById(android_2);
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				// The cast assumes the title's parent is a LinearLayout; a different parent throws
				// into the catch, leaving the title uncentered while the styling below still runs.
				LinearLayout.LayoutParams linearLayoutParamsnew = (LinearLayout.LayoutParams) actionBarTextView
						.getLayoutParams();
				linearLayoutParamsnew.gravity = Gravity.CENTER_HORIZONTAL;
				linearLayoutParamsnew.width = metrics.widthPixels;
				actionBarTextView.setLayoutParams(linearLayoutParamsnew);
				actionBarTextView.setGravity(Gravity.CENTER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Uses the same gradient as the toolbar and colours the whole title, from index 0 to its
		// length, with template column 2.
		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setBackgroundDrawable(new GridentHeaderBg(new int[] {
				Color.parseColor(templateData.get(0).get(0)),
				Color.parseColor(templateData.get(0).get(1)),
				Color.parseColor(templateData.get(0).get(1)) }, 0)
				.SetTransparency(10));
		// mTitle comes from getTitle() in onCreate or from onSectionAttached, whichever ran last.
		SpannableString s = new SpannableString(mTitle);
		s.setSpan(
				new ForegroundColorSpan(Color.parseColor(templateData.get(0)
						.get(2))), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(s);

	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a
		 * fragment.
		 */
		private static final String ARG_SECTION_NUMBER = "section_number";

		/**
		 * Returns a new instance of this fragment for the given section number.
		 */
		public static PlaceholderFragment newInstance(int sectionNumber) {
			// The section number goes into the arguments Bundle so it is still there when the
			// framework recreates the fragment.
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_SECTION_NUMBER, sectionNumber);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * The framework recreates fragments through a public no-argument constructor, so this must
		 * stay.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflated with attachToRoot false because the fragment manager adds the view to the
			// container itself.
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			return rootView;
		}

		@Override
		public void onAttach(Activity activity) {
			// Casts the host to MyDenimDoller, so this fragment works only inside this activity.
			super.onAttach(activity);
			((MyDenimDoller) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}

	/**
	 * Public with a single View parameter, the signature an android:onClick attribute needs; it
	 * simply closes the screen.
	 */
	public void onClickBack(View v){
		finish();
	}
}
