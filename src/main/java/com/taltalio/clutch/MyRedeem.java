/*
 * Shows a member's balance in points or dollars as three list rows (available, most recent used,
 * most recent transfer) and starts a password-checked redeem. On create, the activity adds three
 * zero rows. An AsyncTask then posts a "points" request, parses the XML reply, rewrites six local
 * tables by record id, sums them for the user and rebuilds the rows on the UI thread; pulling the
 * list runs the same task again. The redeem button opens a password dialog whose text a second
 * AsyncTask posts, and the reply chooses between an alert and the redeem form. Background and UI
 * steps share state through fields (parsingArray, the totals, the latest-row results,
 * redeemResponse), so doInBackground must write each one before onPostExecute reads it.
 */
package com.taltalio.clutch;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class MyRedeem extends Activity implements View.OnClickListener,
		NavigationDrawerFragment.NavigationDrawerCallbacks {
	// declare variables
	private HashMap<String, String> map;
	Context mContext;
	DBAdapter dbAdapter;
	/**
	 * Theme colors read once in onCreate. Row 0 gives two gradient colors at indices 0 and 1, the
	 * text color at 2, the list background at 3, and at 4 and 5 the values copied into the static
	 * title fields.
	 */
	public ArrayList<ArrayList<String>> templateData;
	/**
	 * Single-row results for the latest redeem and the latest open transfer, filled by the
	 * background task. The row click handler reads the date at index 0, the invoice or recipient
	 * at 1 and the amount at 2.
	 */
	public ArrayList<ArrayList<String>> select_AmountUsed,
			select_AmountTransfered;
	PointsHandler pointXMLHandler;
	String password, fbUSERID, points_hit_date, transferAmtVal, usedAmtVal,
			pointType, available, used, transfer, labelString;
	/**
	 * Per-table SUM results, each holding one row with one column: the sum as text, or null when
	 * the user has no rows in that table.
	 */
	public ArrayList<ArrayList<String>> select_order, select_redeem,
			select_referal, select_rewards, select_transferOut,
			select_transferIn;
	ArrayList<OrderGetterSetter> orderList = null;
	ArrayList<ReferralGetterSetter> referralList = null;
	ArrayList<RedeemGetterSetter> redeemList = null;
	ArrayList<TransferOutGetterSetter> transOutList = null;
	ArrayList<TransferInGetterSetter> transInList = null;
	CommonUtilities commonObj = new CommonUtilities();
	/**
	 * Login data from CommonUtilities, read by index: 0 is the outlet id sent as oId, 1 the email,
	 * 2 the password, and 3 the user id that every local table stores and is filtered on.
	 */
	ArrayList<String> parsingArray = new ArrayList<String>();
	static String title_hex, title_value_hex;
	RelativeLayout toolbar, subheader;
	TextView label, text_title, doller_amt;
	ImageView refersh_arrow;
	MyRedeemAdapter adapter;
	ListView listView;
	/**
	 * Both values are copied from static fields when the activity object is constructed, so they
	 * reflect whatever those fields hold at that moment.
	 */
	public String tempId = Login.tempId;
	private String oId= CommonUtilities.outletId;

	/**
	 * Parts of the balance: integer sums for orders, redeems, referrals and transfers, and a float
	 * sum for rewards; mixing them in one expression makes the available balance a float.
	 */
	float totalRewards = 0, totalAvilableDoller = 0;
	boolean isTab;
	int totalOrder = 0, totalRedeem = 0, totalReferal = 0, totalTransOut = 0,
			totalTransIn = 0;
	/**
	 * Text shown in the used and transfer rows. It is "0" when no row exists or the stored amount
	 * is null or blank.
	 */
	String usedAmt, transAmt, redeemResponse;
	AlertDialogManager alert = new AlertDialogManager();
	private RefreshableListView mListView;
	Button right_btn;

	// Constant for insert data
	static final String KEY_ID = "KEY_ID";
	/**
	 * Map keys for each list row; every row stores KEY_ID under its own name and an empty date.
	 */
	static final String KEY_TITLE = "KEY_TITLE";
	static final String KEY_AMT = "KEY_AMT";
	static final String KEY_DATE = "KEY_DATE";

	/**
	 * Three values handed to RedeemDetail on a row click. onPause empties the list, so after each
	 * launch the next click starts from an empty list.
	 */
	ArrayList<String> redeemDetail = new ArrayList<String>();
	/**
	 * Backing list of the adapter. Its order fixes the positions the click handler tests: 0
	 * available, 1 used, 2 transfer.
	 */
	ArrayList<HashMap<String, String>> myDenimDollerList = new ArrayList<HashMap<String, String>>();

	public MyApplication getApp() {
		return ((MyApplication) this.getApplication());
	}

	/**
	 * Turns any value into a quoted SQL literal. String.valueOf runs first, then sqlEscapeString
	 * wraps the text in single quotes and doubles any inner quote, so O'Neil becomes 'O''Neil' and
	 * null becomes the text 'null'. Callers paste the result straight into statement strings.
	 */
	private static String sqlValue(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/** Called when the activity is first created. */
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light);

		setContentView(R.layout.myredeem);
		Bundle bundle = getIntent().getExtras();
		// A "label" extra is expected. It becomes the header text and, through onSectionAttached,
		// the action bar title.
		labelString = bundle.getString("label");
		try {
			label = (TextView) findViewById(R.id.label);
			subheader = (RelativeLayout) findViewById(R.id.subheader);
			label.setVisibility(View.GONE);
			/* slider menu */
			mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
					.findFragmentById(R.id.navigation_drawer);
			mTitle = getTitle();
			DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
					mDrawerLayout);
			/*club whole screen view*/
			if (!tempId.equalsIgnoreCase("7")
					|| (getIntent().getStringExtra("class") != null && getIntent()
							.getStringExtra("class").equalsIgnoreCase(
									"HomeScreen"))) {

				// The drawer is locked and the screen goes fullscreen unless tempId is "7" and the
				// "class" extra is not "HomeScreen". When the activity is opened from HomeScreen,
				// the drawer is always locked.
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				label.setVisibility(View.VISIBLE);
				// Below API 16 fullscreen is set with the window flag; from 16 on, the system UI
				// flag is set and the action bar is hidden instead.
				if (Build.VERSION.SDK_INT < 16) {
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					View decorView = getWindow().getDecorView();
					int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
					decorView.setSystemUiVisibility(uiOptions);
					ActionBar actionBar = getActionBar();
					actionBar.hide();
				}
			}
		}
		catch (Exception e) {
			System.out.println("Exception in ChangePassword" + e);
		}
		mContext = this;
		// isTab decides whether the Dashboard button is shown and wired below.
		isTab = getApp().isTablet(this);
		System.out.println("Devive Info ---" + isTab);
		dbAdapter = DBAdapter.getDBAdapterInstance(this);
		parsingArray = commonObj.getParsingArray(this);
		templateData = commonObj.getTemplateColorArray(this);

		// These fields are static, so every instance shares them and each onCreate overwrites
		// them.
		title_hex = templateData.get(0).get(4);
		title_value_hex = templateData.get(0).get(5);

		fbUSERID = commonObj.getFBUserId(this);
		// set background gredient

		subheader.setBackgroundDrawable(new GridentHeaderBg(new int[] {
				Color.parseColor(templateData.get(0).get(0)),
				Color.parseColor(templateData.get(0).get(1)),
				Color.parseColor(templateData.get(0).get(1)) }, 0)
				.SetTransparency(10));

		label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
		// Date of the last points sync. It is sent as the ldate parameter of the points request
		// and replaced, after a full store, by the order update time from the reply.
		points_hit_date = commonObj.getUrlHitDatesInfo(this,
				"points_hit_date");

		label.setText(labelString);
		refersh_arrow = (ImageView) findViewById(R.id.refersh_arrow);

		// Pull-to-refresh list. Its refresh and click listeners are attached only after the first
		// fetch finishes, in onPostExecute.
		mListView = (RefreshableListView) findViewById(R.id.mydenimdollerlist);
		mListView.setBackgroundColor(Color.parseColor(templateData.get(0)
				.get(3)));
		//btn_redeem
		right_btn = (Button) findViewById(R.id.right_btn);
		// The header button is reused as the redeem button; onClick routes clicks by view id.
		right_btn.setVisibility(View.VISIBLE);
		right_btn
				.setBackgroundResource(R.drawable.reedembtn_backgrnd);
		right_btn.setText(getResources().getString(R.string.redeem));
		right_btn.setTextSize(15);
		right_btn.setOnClickListener(this);

		Button navigation_btn = (Button) findViewById(R.id.navigation_btn);

		if (isTab) {
			navigation_btn.setVisibility(View.VISIBLE);
			navigation_btn.setText("Dashboard");
			navigation_btn.setOnClickListener(this);
		}

		// initial view Adapter for List View

		if (commonObj.getTemplateInfo(this).get(2).equals("1")) {
			// Template info index 2 equal to "1" selects points wording with no prefix. Any other
			// value selects dollar wording, and pointType then prefixes every amount, giving "$ 0"
			// here.
			pointType = "";
			available = "Available Points";
			used = "Points Used";
			transfer = "Point Transfer";
		} else {
			pointType = "$ ";
			available = "Available Dollars";
			used = "Amount used";
			transfer = "Amount Transfer";
		}

		// Three placeholder rows with zero amounts give the list content while the first fetch
		// runs. onPostExecute replaces them in the same order.
		map = new HashMap<String, String>();

		map.put(KEY_ID, KEY_ID);
		map.put(KEY_TITLE, available);
		map.put(KEY_AMT, pointType + "0");
		map.put(KEY_DATE, "");

		myDenimDollerList.add(map);

		map = new HashMap<String, String>();
		map.put(KEY_ID, KEY_ID);
		map.put(KEY_TITLE, used);
		map.put(KEY_AMT, pointType + "0");
		map.put(KEY_DATE, "");
		myDenimDollerList.add(map);

		map = new HashMap<String, String>();
		map.put(KEY_ID, KEY_ID);
		map.put(KEY_TITLE, transfer);
		map.put(KEY_AMT, pointType + "0");
		map.put(KEY_DATE, "");
		myDenimDollerList.add(map);

		// The adapter receives the same template mode string that chose the labels above.
		adapter = new MyRedeemAdapter(this, myDenimDollerList,
				commonObj.getTemplateInfo(this).get(2));
		mListView.setAdapter(adapter);

		// The fetch starts as soon as the views exist. Its onPostExecute checks isFinishing before
		// touching them.
		AsyncSocialData pointTask = new AsyncSocialData(this);
		pointTask.execute("");

	}

	/**
	 * Runs on the background thread. It posts a form to the points endpoint and parses the XML
	 * with PointsHandler. For each record kind whose update status is "1", it replaces each record
	 * by id in the local database, then saves the order update time as the next sync date. The
	 * date argument is only logged; ldate comes from the field. Failures are logged, and writes
	 * already made stay in place.
	 */
	public void parsePoints(ArrayList<String> parsingData, String date) {
		System.out.println("Inside Info Special Deal Block" + "Date" + date);
		try {
			// Initialize
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"https://loyalty-api.example/xml.php?");

			// Set params
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(5);

			// fbUSERID "0" selects email and password login from parsingArray. Any other value is
			// sent as fbid, with no password.
			if (!fbUSERID.equals("0")) {
				nameValuePair.add(new BasicNameValuePair("action", "points"));
				nameValuePair.add(new BasicNameValuePair("ldate",
						points_hit_date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
			} else {

				nameValuePair.add(new BasicNameValuePair("action", "points"));
				nameValuePair.add(new BasicNameValuePair("ldate",
						points_hit_date));
				nameValuePair.add(new BasicNameValuePair("oId", parsingData
						.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",
						parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password", parsingData
						.get(2)));
			}

			try {
				// An encoding failure is only printed, and the request is then sent without the
				// form body.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a String and throws
				// HttpResponseException for status 300 or above. That exception is a
				// ClientProtocolException, so the branch below catches it, no table is touched and
				// the sync date stays.
				String response = httpClient.execute(httpPost, responseHandler);
				Log.d("Http Response:", response.toString());

				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();

				/* Create a new ContentHandler and apply it to the XML-Reader; */
				pointXMLHandler = new PointsHandler();
				xr.setContentHandler(pointXMLHandler);
				// Parsing fills the handler's lists and its static status and time fields. The
				// lines below read the lists through getters and the statuses through the class.
				xr.parse(new InputSource(new StringReader(response)));

				// get order array list
				orderList = pointXMLHandler.getOrderList();
				// Of the time values read here, only the order update time is saved later as the
				// next sync date.
				String orderUpdateStatus = PointsHandler.orderUpdateStatus;
				String orderUpdateDateTime = PointsHandler.orderDateTime;

				redeemList = pointXMLHandler.getRedeemList();
				String redeemUpdateStatus = PointsHandler.redeemUpdateStatus;
				String redeemDataTime = PointsHandler.redeemDataTime;

				// get referral array list

				referralList = pointXMLHandler.getReferralList();
				String referralUpdateStatus = PointsHandler.referralUpdateStatus;
				String referralDateTime = PointsHandler.referralDateTime;

				// get transfer out array list

				transOutList = pointXMLHandler.getTransferOutList();
				String transOutUpdateStatus = PointsHandler.transOutUpdateStatus;
				String transOutDateTime = PointsHandler.transOutDateTime;

				// get transfer in array list

				transInList = pointXMLHandler.getTransferInList();
				String transInUpdateStatus = PointsHandler.transInUpdateStatus;
				String transInDateTime = PointsHandler.transIndateTime;

				// The database is created if needed and opened before any writes, and closed once
				// all six lists are stored.
				dbAdapter.createDataBase();
				dbAdapter.openDataBase();
				/*Order Insert*/
				if (orderList != null) {
					if (orderList.size() != 0) {
						// Each list is written only when it is non-null, non-empty and its status
						// is "1". Any other status leaves that table as it is.
						if (orderUpdateStatus.equalsIgnoreCase("1")) {
							for (OrderGetterSetter obj : orderList) {
								// insert record into database
								try {

									// Delete-then-insert by record id keeps one row per id, so
									// fetching the same order again replaces it instead of
									// duplicating it. Both statements go through
									// selectRecordsFromDBList with no bound arguments.
									String sql_order_del = "delete from dnm_members_orders where orderId="
											+ sqlValue(obj.getOrder());
									dbAdapter.selectRecordsFromDBList(
											sql_order_del, null);
									// Insert data
									String qry_order_insert = "insert into dnm_members_orders(orderInvoiceNo,orderId,orderPrice,orderPoints,userId,outId,orderDate) values ("
											+ sqlValue(obj.getInvoiceNo())
											+ ","
											+ sqlValue(obj.getOrder())
											+ ","
											+ sqlValue(obj.getAmount())
											+ ","
											+ sqlValue(obj.getPoints())
											+ ","
											+ sqlValue(parsingArray.get(3))
											+ ","
											+ sqlValue(oId)
											+ ","
											+ sqlValue(obj.getDate()) + ")";
									// A failure on one record is printed and the loop moves on to
									// the next record.
									dbAdapter.selectRecordsFromDBList(
											qry_order_insert, null);
								} catch (Exception e) {
									System.out
											.println("Exception In Deal Insertion-"
													+ e);
								}
							}
						}
					}
				}
				// redeem

				if (redeemList != null) {
					if (redeemList.size() != 0) {
						if (redeemUpdateStatus.equalsIgnoreCase("1")) {
							for (RedeemGetterSetter obj : redeemList) {
								try {
									String sql_delete_redeem = "delete from dnm_redeem where reId="
											+ sqlValue(obj.getreId());
									dbAdapter.selectRecordsFromDBList(
											sql_delete_redeem, null);

									// Redeem rows get orderId '0'. rePoints feeds both the redeem
									// sum and the latest-redeem query.
									String qry_insert_redeem = "insert into dnm_redeem(reInvoiceNo,reId,rePoints,orderId,outId,userId,reDate) values ("
											+ sqlValue(obj.getInvoiceNo())
											+ ","
											+ sqlValue(obj.getreId())
											+ ","
											+ sqlValue(obj.getrePoints())
											+ ",'0',"
											+ sqlValue(oId)
											+ ","
											+ sqlValue(parsingArray.get(3))
											+ ","
											+ sqlValue(obj.getreCdate())
											+ ")";

									dbAdapter.selectRecordsFromDBList(
											qry_insert_redeem, null);

								} catch (Exception e) {
									System.out
											.println("Exception In Deal Insertion-"
													+ e);
								}

							}
						}
					}
				}
				// referral friend

				if (referralList != null) {
					if (referralList.size() != 0) {

						if (referralUpdateStatus.equalsIgnoreCase("1")) {
							for (ReferralGetterSetter obj : referralList) {
								// insert record into database
								try {

									// Referral rows take outId from the record itself, while the
									// other tables use the current outlet id.
									String sql_del_referal = "delete from denim_referal_frnd where refId="
											+ sqlValue(obj.getrefId());
									dbAdapter.selectRecordsFromDBList(
											sql_del_referal, null);

									// Insert data
									String sql_insert_referal = "insert into denim_referal_frnd(refFrndName,refId,refFrndEid,userId,outId,refPoint,refDate) values ("
											+ sqlValue(obj.getrefFrnd())
											+ ","
											+ sqlValue(obj.getrefId())
											+ ","
											+ sqlValue(obj.getrefFrndEid())
											+ ","
											+ sqlValue(parsingArray.get(3))
											+ ","
											+ sqlValue(obj.getoutId())
											+ ","
											+ sqlValue(obj.getPoints())
											+ ","
											+ sqlValue(obj.getrefDate()) + ")";
									dbAdapter.selectRecordsFromDBList(
											sql_insert_referal, null);
								} catch (Exception e) {
									System.out
											.println("Exception In Deal Insertion-"
													+ e);
								}
							}
						}
					}
				}
				// out transfer
				if (transOutList != null) {
					if (transOutList.size() != 0) {
						if (transOutUpdateStatus.equalsIgnoreCase("1")) {
							for (TransferOutGetterSetter obj : transOutList) {
								// insert record into database
								try {

									// Outgoing transfers store the recipient in transTo and an
									// empty transFrm; incoming ones do the reverse, and the sum
									// queries tell them apart by which column is non-empty. Both
									// kinds share the transId key, so an incoming record with the
									// same id as an outgoing one replaces it.
									String sql_del_transOut = "delete from dnm_transfer where transId="
											+ sqlValue(obj.gettransId());
									dbAdapter.selectRecordsFromDBList(
											sql_del_transOut, null);

									// Insert data
									String qry_insert_notification = "insert into dnm_transfer(userId,transId,transTo,transFrm,transPoints,outId,transStatus,transDate) values ("
											+ sqlValue(parsingArray.get(3))
											+ ","
											+ sqlValue(obj.gettransId())
											+ ","
											+ sqlValue(obj.gettransTo())
											+ ",'',"
											+ sqlValue(obj.gettransPoints())
											+ ","
											+ sqlValue(oId)
											+ ",'0',"
											+ sqlValue(obj.gettransDate()) + ")";
									dbAdapter.selectRecordsFromDBList(
											qry_insert_notification, null);
								} catch (Exception e) {
									System.out
											.println("Exception Out Deal Insertion-"
													+ e);
								}
							}
						}
					}
				}

				// in transfer
				if (transInList != null) {
					if (transInList.size() != 0) {
						if (transInUpdateStatus.equalsIgnoreCase("1")) {
							for (TransferInGetterSetter obj : transInList) {
								// insert record into database
								try {

									// Incoming rows also get transStatus '0', so the
									// latest-transfer query, which filters on status 0, can pick
									// one of these as well.
									String sql_del_transOut = "delete from dnm_transfer where transId="
											+ sqlValue(obj.gettransId());
									dbAdapter.selectRecordsFromDBList(
											sql_del_transOut, null);

									// Insert data
									String qry_insert_notification = "insert into dnm_transfer(userId,transId,transTo,transFrm,transPoints,outId,transStatus,transDate) values ("
											+ sqlValue(parsingArray.get(3))
											+ ","
											+ sqlValue(obj.gettransId())
											+ ","
											+ "''"
											+ ","
											+ sqlValue(obj.gettransFrm())
											+ ","
											+ sqlValue(obj.gettransPoints())
											+ ","
											+ sqlValue(oId)
											+ ",'0',"
											+ sqlValue(obj.gettransDate()) + ")";

									dbAdapter.selectRecordsFromDBList(
											qry_insert_notification, null);
								} catch (Exception e) {
									System.out
											.println("Exception In Deal Insertion-"
													+ e);
								}
							}
						}
					}
				}

				// rewards, which the available balance counts
				if (pointXMLHandler.getRewardList() != null && "1".equalsIgnoreCase(PointsHandler.rewardUpdateStatus)) {
					for (RewardGetterSetter obj : pointXMLHandler.getRewardList()) {
						// Reward rows use bound arguments instead of sqlValue. There is no
						// per-record catch here, so an exception goes to the outer catch and skips
						// the close and the sync date update below.
						dbAdapter.selectRecordsFromDBList("delete from dnm_rewards where earnedId=?", new String[] { obj.getEarnedId() });
						dbAdapter.selectRecordsFromDBList(
								"insert into dnm_rewards(userId,earnedId,earnedPoints,outId,earnedCdate,actionname) values (?,?,?,?,?,?)",
								new String[] { parsingArray.get(3), obj.getEarnedId(), obj.getEarnedPoints(), oId, obj.getEarnedCdate(),
										obj.getActionname() });
					}
				}

				dbAdapter.close();
				// Saved only after every table has been written. The next request sends it as
				// ldate.
				commonObj.saveUrlHitDatesInfo(this, "points_hit_date",
						orderUpdateDateTime);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		}

	}

	@Override
	public void onClick(View v) {
		// Both ids are tested separately. The navigation button has a listener only on tablets,
		// where onCreate wires it.
		if (v.getId() == R.id.right_btn)
		{
			// redeem Points/Amount Dialog
			showRedeemDialog();
		}
		if (v.getId() == R.id.navigation_btn) {
			Intent intent = new Intent(MyRedeem.this, Dashboard.class);
			// CLEAR_TOP reuses an existing Dashboard in the task by finishing the activities above
			// it. NO_HISTORY keeps the started Dashboard off the back stack once the user leaves
			// it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}

	}

	/**
	 * Builds a dialog with a masked text field. The OK handler copies the text into the password
	 * field before starting AsyncRedeeData, which reads it on the background thread.
	 */
	void showRedeemDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		input.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		alertDialogBuilder
				.setTitle(getResources().getString(R.string.pleaseenterpwd));
		alertDialogBuilder.setPositiveButton(getResources().getString(
				R.string.com_facebook_dialogloginactivity_ok_button), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// close the dialog, then verify the entered password
				dialog.cancel();
				password = input.getText().toString();
				// An empty entry shows an alert and sends nothing.
				if (password.length() != 0) {
					AsyncRedeeData task = new AsyncRedeeData(MyRedeem.this);
					task.execute("Redeem");
				} else {
					alert.showAlertDialog(
							MyRedeem.this,
							"",
							"Please enter password", false);
				}
			}
		});

		alertDialogBuilder.setNegativeButton(getResources().getString(
				R.string.com_facebook_loginview_cancel_action),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});
		alertDialogBuilder.setView(input);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Sends the stored login (outlet, email, password) plus the password just typed as rePwd. The
	 * raw reply goes into redeemResponse; on a network error that field is null.
	 */
	protected void postRedeemData(ArrayList<String> parsingData, String password) {
		// Cleared first so that a failed request leaves null, which onPostExecute reads as a
		// connection error instead of reusing an earlier reply.
		redeemResponse = null;

		System.out.println("Inside Redeem Post");
		// Create new HttpClient and Post Header
		try {

			// Initialize
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"https://loyalty-api.example/xml.php?");

			// Set params
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			// The stored account password goes in password and the newly typed one in rePwd; the
			// reply text alone decides what happens next.
			nameValuePair.add(new BasicNameValuePair("action", "redeem"));
			nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
			nameValuePair.add(new BasicNameValuePair("emailAddress",
					parsingData.get(1)));
			nameValuePair.add(new BasicNameValuePair("password", parsingData
					.get(2)));
			nameValuePair.add(new BasicNameValuePair("rePwd", password));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

			} catch (UnsupportedEncodingException e) {
				System.out.println("Unsupporyed Exception" + e);
				e.printStackTrace();
			}
			try {
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				String response = httpClient.execute(httpPost, responseHandler);
				// Set only after execute returns a body; any exception before this leaves it null.
				redeemResponse = response;
				System.out.println("Redeem Response----"
						+ redeemResponse.toString());

			} catch (ClientProtocolException e) {
				// Log exception
				System.out.println("ClientProtocolException" + e);
				e.printStackTrace();
			} catch (IOException e) {
				// Log exception
				System.out.println("IOException" + e);
				e.printStackTrace();
			}
		} catch (Exception e) {
			System.out.println("Exception in Posting Login data" + e);

		}

	}

	/**
	 * Posts the typed password in the background and acts on the reply. The progress dialog stays
	 * up for the whole request.
	 */
	class AsyncRedeeData extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog;
		private Activity context;

		public AsyncRedeeData(Activity context) {
			mProgressDialog = new ProgressDialog(MyRedeem.this);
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
			System.out.println("Inside Do Background");

			// Reads the shared password field, which the dialog handler set just before execute.
			// It returns nothing; the result travels through redeemResponse.
			postRedeemData(parsingArray, password);
			return null;
		}

		@Override
		protected void onPostExecute(String unused) {

			// Results are applied unless the screen is closing, also when the dialog was cancelled.
			if (!isFinishing()) {
				mProgressDialog.dismiss();

				// The reply text "invalid", in any case, means a wrong password. Any other reply
				// opens the redeem form; no reply tells of the connection.
				if (redeemResponse == null) {
					alert.showAlertDialog(MyRedeem.this, "Internet Connection Error",
							"Please connect to working Internet connection", false);
				} else if (redeemResponse.equalsIgnoreCase("invalid")) {
					alert.showAlertDialog(MyRedeem.this,
							"", "Password is not correct", false);
				} else {
					Intent intent = new Intent(MyRedeem.this,
							ReedemForm.class);
					startActivity(intent);
				}

			}

		}

	}

	/**
	 * Background sync and balance computation, used for the first load and for each
	 * pull-to-refresh. Each run creates and shows its own progress dialog.
	 */
	class AsyncSocialData extends AsyncTask<String, String, String> {
		ProgressDialog mProgressDialog;
		private Activity context;
		String registerResponse;
		String alertMess = "";

		public AsyncSocialData(Activity context) {
			mProgressDialog = new ProgressDialog(MyRedeem.this);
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
			System.out.println("Inside Special Deals Dobackground");

			// The server reply is written into the local tables first, so the sums below include
			// it. If the request fails, the sums come from what is already stored.
			parsePoints(parsingArray, points_hit_date);

			try {
				dbAdapter.createDataBase();
				dbAdapter.openDataBase();

				/* Total Order*/
				
				String sel_order = "SELECT SUM(orderPoints) from dnm_members_orders where userId=?";
				// Every aggregate query binds the user id at parsingArray index 3. SUM over no
				// rows gives one row holding null, which the last else branch turns into 0.
				select_order = dbAdapter.selectRecordsFromDBList(sel_order,
						new String[] { parsingArray.get(3) });
				String tOrder=select_order.get(0).get(0);
				//if database size is zero then set value to 0
				if (select_order.size() == 0) {
					totalOrder =0;
				}else if(tOrder!=null&&!tOrder.trim().equals("")){
					// A sum that is not an integer text makes parseInt throw. The outer catch then
					// prints it, and the remaining totals keep their previous values.
					totalOrder =Integer.parseInt(tOrder);
				}else{
					totalOrder =0;
				}
				/*Total Redeem*/
				String sql_redeem = "SELECT SUM(rePoints) from dnm_redeem where userId=?";
				select_redeem = dbAdapter.selectRecordsFromDBList(sql_redeem,
						new String[] { parsingArray.get(3) });
				String tRedeem = select_redeem.get(0).get(0);
				if (select_redeem.size() == 0) {
					totalRedeem=0;
				}else if(tRedeem!=null&&!tRedeem.trim().equals("")){
					totalRedeem =Integer.parseInt(tRedeem);
				}else{
					totalRedeem =0;
				}
				/*Total Referal*/
				
				String sql_refPoints = "SELECT SUM(refPoint) from denim_referal_frnd where userId=?";
				select_referal = dbAdapter.selectRecordsFromDBList(
						sql_refPoints, new String[] { parsingArray.get(3) });
				String tReferal = select_referal.get(0).get(0);
				if (select_referal.size() == 0) {
					totalReferal =0;
				}else if(tReferal!=null&&!tReferal.trim().equals("")){
					totalReferal =Integer.parseInt(tReferal);
				}else{
					totalReferal =0;
				}
				/*Total Transfer*/
				String sql_query1 = "SELECT SUM(transPoints) from dnm_transfer where transTo !='' and userId=?";
				select_transferOut = dbAdapter.selectRecordsFromDBList(
						sql_query1, new String[] { parsingArray.get(3) });
				String tTransOut = select_transferOut.get(0).get(0);

				if (select_transferOut.size() == 0) {
					totalTransOut =0;
				}else if(tTransOut!=null&&!tTransOut.trim().equals("")){
					totalTransOut =Integer.parseInt(tTransOut);
				}else{
					totalTransOut =0;
				}
				/*Total Fransfer in*/
				String sql_transIn = "SELECT SUM(transPoints) from dnm_transfer where transFrm !='' and userId=?";
				select_transferIn = dbAdapter.selectRecordsFromDBList(
						sql_transIn, new String[] { parsingArray.get(3) });

				String tTransIn = select_transferIn.get(0).get(0);
				if (select_transferIn.size() == 0) {
					totalTransIn =0;
				}else if(tTransIn!=null&&!tTransIn.trim().equals("")){
					totalTransIn = Integer.parseInt(tTransIn);
				}else{
					totalTransIn =0;
				}
				
				/*Total Rewards*/
				String sql_rewardPoints = "SELECT SUM(earnedPoints) from dnm_rewards where userId=?";
				select_rewards = dbAdapter.selectRecordsFromDBList(
						sql_rewardPoints, new String[] { parsingArray.get(3) });
				String tRewards = select_rewards.get(0).get(0);
				if (select_rewards.size() == 0) {
					totalRewards = 0;
				}else if(tRewards!=null&&!tRewards.trim().equals("")){
					// Rewards are parsed as a float, so fractional earned points are kept in the
					// balance.
					totalRewards = Float.parseFloat((tRewards));
				}else{
					totalRewards=0;
				}
				// Example: orders 120, referrals 20, transfers in 10, rewards 5.5, redeems 50 and
				// transfers out 30 give 155.5 minus 80, which is 75.5. Because the result is a
				// float, the row shows "$ 75.5", and a whole balance such as 100 shows as "100.0".
				totalAvilableDoller = (totalOrder + totalReferal + totalTransIn + totalRewards)
						- (totalRedeem + totalTransOut);

				// Latest redeem by highest reId: date as YYYY-MM-DD, invoice number and points.
				// The user id is inlined with sqlValue rather than bound.
				String qry_available = "select strftime('%Y-%m-%d', reDate) ,reInvoiceNo,rePoints from dnm_redeem where userId="
						+ sqlValue(parsingArray.get(3)) + " order by reId desc limit 1";
				select_AmountUsed = dbAdapter.selectRecordsFromDBList(
						qry_available, null);

				// Latest transfer with status 0 by transDate, in either direction: date, recipient
				// and points. For an incoming transfer the recipient column is empty.
				String sql2 = "select strftime('%Y-%m-%d', transDate),transTo,transPoints from dnm_transfer where userId="
						+ sqlValue(parsingArray.get(3))
						+ " and transStatus=0 order by transDate desc limit 1";
				select_AmountTransfered = dbAdapter.selectRecordsFromDBList(
						sql2, null);
				// set UsedAmount
				if (select_AmountUsed.size() == 0) {
					// No row, a null amount or a blank amount all show as "0"; otherwise the
					// stored text is shown as it is.
					usedAmt = "0";
				} else {
					usedAmtVal = select_AmountUsed.get(0).get(2);
					if (usedAmtVal == null) {
						usedAmt = "0";
					} else if (usedAmtVal != null && usedAmtVal.trim().equals("")) {

						usedAmt = "0";
					} else {
						usedAmt = usedAmtVal;
					}
				}
				// transfer amount
				if (select_AmountTransfered.size() == 0) {
					transAmt = "0";
				} else {
					transferAmtVal = select_AmountTransfered.get(0).get(2);
					if (transferAmtVal == null) {
						transAmt = "0";
					} else if (transferAmtVal != null && transferAmtVal.trim().equals("")) {
						transAmt = "0";
					} else {
						transAmt = transferAmtVal;
					}

				}

				dbAdapter.close();

			} catch (Exception e) {
				System.out.println("Exception In Select Query" + e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String unused) {

			if (!isFinishing()) {
				mProgressDialog.dismiss();
				// Hides the indicator that onRefresh showed and ends the pull animation.
				refersh_arrow.setVisibility(View.GONE);
				mListView.completeRefreshing();

				// adapter notification
				myDenimDollerList.clear();
				// The old rows are removed and the adapter notified before the three new rows are
				// added. A new adapter then replaces the old one, so the list shows the freshly
				// computed values.
				mListView.invalidate();
				adapter.notifyDataSetChanged();

				map = new HashMap<String, String>();

				map.put(KEY_ID, KEY_ID);
				map.put(KEY_TITLE, available);
				map.put(KEY_AMT, pointType + totalAvilableDoller);
				map.put(KEY_DATE, "");

				myDenimDollerList.add(map);

				map = new HashMap<String, String>();
				map.put(KEY_ID, KEY_ID);
				map.put(KEY_TITLE, used);
				map.put(KEY_AMT, pointType + usedAmt);
				map.put(KEY_DATE, "");
				myDenimDollerList.add(map);

				map = new HashMap<String, String>();
				map.put(KEY_ID, KEY_ID);
				map.put(KEY_TITLE, transfer);
				map.put(KEY_AMT, pointType + transAmt);
				map.put(KEY_DATE, "");
				myDenimDollerList.add(map);

				adapter = new MyRedeemAdapter(MyRedeem.this, myDenimDollerList,
						commonObj.getTemplateInfo(MyRedeem.this).get(2));
				mListView.setAdapter(adapter);

				// Listeners are set again on every run, replacing the ones from the previous run.
				mListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View v, int position, long id) {
								System.out.println("going to click.........");
								Intent intnet = new Intent(MyRedeem.this,
										RedeemDetail.class);
								String cond = "";

								// Row 0 adds nothing and opens nothing. Rows 1 and 2 each add
								// three values (formatted date, invoice or recipient, amount), or
								// three "0" when the query found no row.
								if (position == 0) {

								} else if (position == 1) {

									if (select_AmountUsed.size() != 0) {
										redeemDetail.add(commonObj.getDate(select_AmountUsed
												.get(0).get(0)));
										redeemDetail.add(select_AmountUsed
												.get(0).get(1));
										redeemDetail.add(select_AmountUsed
												.get(0).get(2));
									} else {
										// value set to 0

										redeemDetail.add("0");
										redeemDetail.add("0");
										redeemDetail.add("0");

									}

									cond = available;
								} else if (position == 2) {

									if (select_AmountTransfered.size() != 0) {

										redeemDetail.add(commonObj.getDate(select_AmountTransfered
												.get(0).get(0)));
										redeemDetail
												.add(select_AmountTransfered
														.get(0).get(1));
										redeemDetail
												.add(select_AmountTransfered
														.get(0).get(2));

									} else {
										// value set to 0

										redeemDetail.add("0");
										redeemDetail.add("0");
										redeemDetail.add("0");
									}

									cond = transfer;
								}

								// RedeemDetail receives the three values, the label in cond and
								// the template mode string.
								intnet.putExtra("redeemDetails", redeemDetail);
								intnet.putExtra("cond", cond);
								intnet.putExtra("type", commonObj.getTemplateInfo(MyRedeem.this).get(2));
								// For row 0 the intent is built but never started.
								if (position != 0)
									startActivity(intnet);
							

							}
						});
				mListView
						.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
							@Override
							public void onRefresh(RefreshableListView listView) {
								refersh_arrow.setVisibility(View.VISIBLE);
								// Each pull starts a new task whose onPostExecute rebuilds the
								// rows again.
								new AsyncSocialData(MyRedeem.this)
										.execute("");
							}
						});
			}

		}

	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Runs when RedeemDetail opens on top, so the next row click builds its three values from
		// an empty list.
		redeemDetail.clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// BACK is handled by calling onBackPressed in both branches and returning true. Other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTab) {
				System.out.println("Dnt Go Back from Settings");
				onBackPressed();
			} else {
				onBackPressed();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/** FOR TABS LEFT SLIDER */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()} .
	 */
	private CharSequence mTitle;

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		
		// A drawer selection replaces the container content with a placeholder whose section
		// number is the position plus one; position 0 gives section 1.
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager
				.beginTransaction()
				.replace(R.id.container,
						PlaceholderFragment.newInstance(position + 1)).commit();
	}

	public void onSectionAttached(int number) {
		// The section number is ignored: the title always becomes the label passed in the intent.
		mTitle = labelString;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With the drawer closed, the action bar is restyled and true is returned so the menu
		// shows. With it open, the default result is returned.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {

			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	public void restoreActionBar() {
		try {
			int titleId = 0;
			// From API 11 on, the platform title view id is looked up by name. A result of 0 means
			// it was not found, and the centering step is skipped.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				titleId = getResources().getIdentifier("action_bar_title",
						"id", "android");
			}
			if (titleId > 0) {

				TextView titleTextView = (TextView) findViewById(titleId);
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				// The cast expects the title to sit in a LinearLayout. Any exception is printed,
				// and styling continues with the colors below.
				LinearLayout.LayoutParams txvPars = (LinearLayout.LayoutParams) titleTextView
						.getLayoutParams();
				txvPars.gravity = Gravity.CENTER_HORIZONTAL;
				txvPars.width = metrics.widthPixels;
				titleTextView.setLayoutParams(txvPars);
				titleTextView.setGravity(Gravity.CENTER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ActionBar actionBar = getActionBar();

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);

		// Same gradient and text color as the sub-header in onCreate, using template row 0 indices
		// 0, 1 and 2.
		actionBar.setBackgroundDrawable(new GridentHeaderBg(new int[] {
				Color.parseColor(templateData.get(0).get(0)),
				Color.parseColor(templateData.get(0).get(1)),
				Color.parseColor(templateData.get(0).get(1)) }, 0)
				.SetTransparency(10));
		// mTitle holds the label once a placeholder fragment has attached and called
		// onSectionAttached; before that it holds the activity title read in onCreate.
		SpannableString s = new SpannableString(mTitle);
		s.setSpan(
				new ForegroundColorSpan(Color.parseColor(templateData.get(0)
						.get(2))), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
			// The section number is stored in the arguments so that onAttach can read it.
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
			// After attaching, the fragment reports its section number to the host. The cast
			// requires the host to be MyRedeem.
			super.onAttach(activity);
			((MyRedeem) activity).onSectionAttached(getArguments().getInt(
					ARG_SECTION_NUMBER));
		}
	}
}
