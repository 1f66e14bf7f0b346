/*
 * Shows a screen listing current special deals, which it first syncs from a server into a local
 * SQLite database. onCreate reads the intent extras and the outlet template, styles the views from
 * the template colours and, when online, starts AsyncSocialData. Its background step calls
 * parseSpecialDeals to post the request, parse the XML reply and delete or insert rows in
 * special_deal, then queries unexpired deals joined with ReadDeal and turns them into rows with
 * loadList. onPostExecute binds the adapter, wires item clicks (which call readDeal and open the
 * description screen) and wires pull-to-refresh (which runs the same task again). The database
 * adapter, special_data and specialListArray are fields shared by the main thread and the
 * background step.
 */
package com.taltalio.clutch;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
 * Acts as the drawer host through NavigationDrawerCallbacks, and as the click listener for its own
 * tablet Dashboard button.
 */
public class SpecialDeals extends Activity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener {

    /**
     * Static, so the title colours set by the most recently created instance are seen by every
     * instance; filled from template columns 4 and 5 in onCreate.
     */
    static String title_hex;
    static String title_value_hex;
    private RefreshableListView mListView;
    LinearLayout dashboard_top_container;
    /**
     * Deals parsed from the latest server reply; replaced on every sync.
     */
    ArrayList<DealGetterSetter> dealList = null;
    DealHandler dealXMLHandler;
    String fromClass;
    /**
     * Fragment managing the behaviors, interactions and presentation of the
     * navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Login data from commonObj: index 0 is sent as oId, and indexes 1 and 2 are sent as
     * emailAddress and password when fbUSERID is "0".
     */
    ArrayList<String> parsingArray = new ArrayList<String>();
    ImageView refersh_arrow;
    /**
     * Compared with "0" in parseSpecialDeals to choose between sending it as fbid and sending the
     * email and password instead.
     */
    String fbUSERID;
    /**
     * Notification id from the extras; AsyncJob runs only when it is non-empty and not the text
     * "null".
     */
    private String nid;
    ConnectionDetector cd;
    AlertDialogManager alert = new AlertDialogManager();
    String currentDate;
    DBAdapter dbAdapter;
    /**
     * Row 0 holds colour strings: 0 and 1 build the header gradient, 2 is the label and title text
     * colour, 3 the list background, 4 and 5 the title colours, and 9 a background image path.
     */
    public ArrayList<ArrayList<String>> templateData;
    TextView text_title,label;
    String labelString;
    boolean isTab;
    private CharSequence mTitle;
    SpecialDealsAdapter adapter;
    RelativeLayout subheader,toolbar;
    public String tempId;
    /**
     * Maps image name to URL for each inserted deal that has both; the LinkedHashMap keeps
     * insertion order, and a later deal with the same image name replaces the URL.
     */
    Map<String,String> imageURLMap = new LinkedHashMap<String, String>();
    private ArrayList<ArrayList<String>> temp_data;
    /**
     * Rows handed to SpecialDealsAdapter, one map per deal keyed by the KEY_ constants.
     */
    ArrayList<HashMap<String, String>> specialListArray = new ArrayList<HashMap<String, String>>();
    final static String KEY_ID = "KEY_ID",KEY_TITLE = "KEY_TITLE",KEY_DESC = "KEY_DESC",KEY_EXP_DATE="KEY_EXP_DATE",KEY_STATUS="KEY_STATUS";
    /**
     * Reused by loadList; a new map is assigned per row, so rows already added keep their own
     * values.
     */
    private HashMap<String, String> map;
    /**
     * Last update time stored after the previous sync and sent as the ldate parameter;
     * parseSpecialDeals replaces the stored value with the reply's dealUpdateDateTime.
     */
    String deal_hit_date;
    /**
     * count_deal holds readDeal's single count row; special_data holds the query rows in list
     * order, with columns readStatus, sId, sName, sShortDescription and sEndDate.
     */
    public ArrayList<ArrayList<String>> count_deal,special_data;
    /**
     * Field initialisers run when the instance is built, so this is the activity itself even
     * before onCreate.
     */
    Context mContext=this;

    public MyApplication getApp() {
        return (MyApplication) getApplication();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views use it.
        setTheme(android.R.style.Theme_DeviceDefault_Light);
        setContentView(R.layout.specialdeals);

        try {
            // getExtras returns null when the intent has no extras; the getString calls then
            // throw, and the outer catch ends onCreate early, skipping everything below.
            Bundle extras = getIntent().getExtras();
            fromClass = extras.getString("GCM");
            labelString = extras.getString("label");
            Log.d("classString", "labelString" + classString);
            // classString starts as "" from its field initialiser and becomes null here when the
            // "class" extra is absent, which the check before locking the drawer allows for.
            classString = extras.getString("class");
            Log.d("classString", "classString" + classString);
            nid = extras.getString("nid");
            Log.d("notificationid", "************" + nid);

            subheader = (RelativeLayout)findViewById(R.id.subheader);
            toolbar = (RelativeLayout)findViewById(R.id.toolbar);
            text_title = (TextView)findViewById(R.id.text_title);

            subheader.setVisibility(View.GONE);

            // The drawer fragment is declared in the layout, so it exists once setContentView has
            // run.
            mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
                    .findFragmentById(R.id.navigation_drawer);
            mTitle = getTitle();
            text_title.setText("Special Deals");
            // Set up the drawer.
            DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mDrawerLayout);

        	dbAdapter = DBAdapter.getDBAdapterInstance(this);
			dbAdapter.createDataBase();
			dbAdapter.openDataBase();

            // Only the first row's tempId is used; an empty table makes get(0) throw, and the
            // outer catch then skips the rest of onCreate, so no deals load.
            String sel_template = "select tempId from dnm_outlet_template";
            temp_data = dbAdapter.selectRecordsFromDBList(sel_template, null);
            tempId = temp_data.get(0).get(0);

            dbAdapter.close();

            // Every template except "7" gets the locked drawer and full-screen toolbar layout;
            // template "7" gets it too when opened from HomeScreen, and otherwise keeps the drawer
            // and the action bar.
            if(!tempId.equalsIgnoreCase("7") || (classString != null && classString.equalsIgnoreCase("HomeScreen"))){
                //for hiding left drawer
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                subheader.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                // Below API 16 the window flag hides the status bar; from API 16 the system UI
                // flag does it and the action bar is hidden, leaving the toolbar as the header.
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

            // On tablets the Dashboard button is shown and handled by onClick; onKeyDown also
            // ignores Back on tablets.
            isTab = getApp().isTablet(mContext);
            Button navigation_btn = (Button)findViewById(R.id.navigation_btn);
            if(isTab) {
                navigation_btn.setVisibility(View.VISIBLE);
                navigation_btn.setText("Dashboard");
                navigation_btn.setOnClickListener(this);
            }

            parsingArray = commonObj.getParsingArray(this);
            templateData = commonObj.getTemplateColorArray(this);
            label = (TextView) findViewById(R.id.label);
            cd = new ConnectionDetector(getApplicationContext());
            fbUSERID = commonObj.getFBUserId(this);

            // Three stops are passed: colour 0, then colour 1 twice. Color.parseColor throws on a
            // malformed string, which sends control to the outer catch and leaves the rest of the
            // screen unset.
            subheader.setBackgroundDrawable(new GridentHeaderBg(
                    new int[]{Color.parseColor(templateData.get(0).get(0)), Color.parseColor(templateData.get(0).get(1)),
                            Color.parseColor(templateData.get(0).get(1))},0).SetTransparency(10));

            label.setTextColor(Color.parseColor(templateData.get(0).get(2)));

            deal_hit_date = commonObj.getUrlHitDatesInfo(this,"deal_hit_date");

            System.out.println("Deal Hit Date----" + deal_hit_date);

            mListView = (RefreshableListView) findViewById(R.id.specialdeals_list);
            mListView.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));

            title_hex= templateData.get(0).get(4);
            title_value_hex  = templateData.get(0).get(5);

            dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
            // A non-empty column 9 wins: templates 5 and 6 take the plain list colour, and others
            // tile the image file at that path in both directions. Without it, templates 1 to 4
            // get a bundled drawable and any other template keeps the layout's background.
            if (templateData.get(0).get(9) != null && !templateData.get(0).get(9).equals("")) {
                if(tempId.equals("5") || tempId.equals("6")) {
                    dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
                }else {
                    String app_ICON = CommonUtilities.getImagePath(templateData.get(0).get(9));
                    BitmapDrawable navigationBackground = new BitmapDrawable(BitmapFactory.decodeFile(app_ICON));
                    navigationBackground.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
                    dashboard_top_container.setBackgroundDrawable(navigationBackground);
                }
            } else {
                if (tempId.equals("1")) {
                    dashboard_top_container
                            .setBackgroundResource(R.drawable.bgtempone);
                } else if (tempId.equals("2")) {
                    dashboard_top_container
                            .setBackgroundResource(R.drawable.bg);
                } else if (tempId.equals("3")) {
                    dashboard_top_container
                            .setBackgroundResource(R.drawable.bgtempfive);
                } else if (tempId.equals("4")) {
                    dashboard_top_container
                            .setBackgroundResource(R.drawable.bgtempfour);
                }
            }

            // Offline, only the alert shows: no task starts and refersh_arrow stays unset.
            if (!cd.isConnectingToInternet()) {

                // Internet Connection is not present
                alert.showAlertDialog(SpecialDeals.this,
                        "Internet Connection Error",
                        "Please connect to working Internet connection", false);
            } else {

                if (nid != null && !nid.isEmpty()
                        && !nid.equalsIgnoreCase("null")) {
                    // Runs separately from the deal list; its result is not used by this screen.
                    new AsyncJob().execute("");
                }
                // Calling async task to get display content
                new AsyncSocialData(this).execute("");
                label.setText(labelString);
                // Found after execute, yet onPostExecute sees it, because onPostExecute runs on
                // the main thread only after onCreate has returned.
                refersh_arrow = (ImageView) findViewById(R.id.refersh_arrow);
            }
        } catch (Exception e) {
            System.out.println("Exception in Special Deals" + e);
            e.printStackTrace();
        }
    }

    /**
     * Background sync and load of the deal list: onPreExecute and onPostExecute run on the main
     * thread, doInBackground on a worker. Each refresh creates a new instance, since an AsyncTask
     * runs only once.
     */
    class AsyncSocialData extends AsyncTask<String, String, String> {

        String registerResponse;
        ProgressDialog mProgressDialog;
        String alertMess = "";

        public AsyncSocialData(Activity context) {
            this.context = context;
            mProgressDialog = new ProgressDialog(SpecialDeals.this);
        }

        private Activity context;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(getResources()
                    .getString(R.string.wait));
            mProgressDialog.show();
            // a new list, so the one the shown list reads stays as it is until the new rows are set
            specialListArray = new ArrayList<HashMap<String, String>>();
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected String doInBackground(String... params) {

            System.out.println("Inside Special Deals Dobackground");
            // The network sync runs first so the query below reads the updated special_deal table;
            // sync failures are logged inside it, and the stored rows are still listed.
            parseSpecialDeals(parsingArray, deal_hit_date);

            try {

                // Today is formatted as text and compared with sEndDate as text, so only deals
                // whose end value sorts after today's yyyy-MM-dd string are kept; an end value
                // equal to that string is excluded.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sdf
                        .format(new Date());

                System.out.println("Current Date--" + currentDate);

                dbAdapter.createDataBase();
                dbAdapter.openDataBase();

                // loadList appends to this field, so it must start empty.
                specialListArray.clear();

                // The left join gives readStatus 1 when ReadDeal has the deal's id and 0
                // otherwise; rows come in start-date order, which becomes the list order.
                String sel_qry = "select case when ReadDeal.p_id is null then  0 else  1 end as readStatus,sId,sName,sShortDescription,sEndDate from special_deal left join ReadDeal on special_deal.sId=ReadDeal.p_id  where sEndDate > '"
                        + currentDate + "' order by sStartDate";
                System.out.println("Special Deal Query-" + sel_qry);
                special_data = dbAdapter.selectRecordsFromDBList(sel_qry, null);

                dbAdapter.close();

                // loadList fills and returns the same list object, so the field keeps pointing at
                // that list.
                specialListArray = loadList(special_data);

            } catch (Exception e) {
                System.out.println("Exception in Selection" + e);
            }
            // Any query failure is only logged; onPostExecute then shows whatever rows were added
            // before it.
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {

            // The list, adapter and listeners are set unless the screen is closing, also when the
            // dialog was cancelled.
            if (!isFinishing()) {
                mProgressDialog.dismiss();
                refersh_arrow.setVisibility(View.GONE);

                mListView.completeRefreshing();

                System.out.println("Array----" + specialListArray);

                /* Adapter */
                adapter = new SpecialDealsAdapter(SpecialDeals.this, specialListArray);

                mListView.setAdapter(adapter);

                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        try {

                            // The clicked position indexes special_data, whose rows are in the
                            // same order as the adapter's rows; column 1 is sId. Marking the deal
                            // read happens on the main thread before the description opens, so the
                            // next load shows it as read.
                            readDeal(special_data.get(arg2).get(1));

                            Intent i = new Intent(SpecialDeals.this,
                                    SpecialDealDescription.class);

                            // Sending deal id to Deal description class
                            i.putExtra("sId", special_data.get(arg2).get(1));
                            Log.d("notificationid",
                                    "**************" + special_data.get(arg2).get(1));
                            startActivity(i);

                        } catch (Exception e) {
                            System.out
                                    .println("Exception in Opening Del class---"
                                            + e);
                        }
                    }
                });

                mListView
                        .setOnRefreshListener(new RefreshableListView.OnRefreshListener() {

                            @Override
                            public void onRefresh(RefreshableListView listView) {

                                System.out
                                        .println("**************Refresh Methos Called*************");
                                refersh_arrow.setVisibility(View.VISIBLE);
                                // Each pull starts a fresh task, which shows the spinner and
                                // reloads from the server.
                                new AsyncSocialData(SpecialDeals.this).execute("");

                            }
                        });
            }
        }

    }

    /**
     * Turns query rows into adapter maps: column 1 is the id, 2 the title, 3 the short
     * description, 4 the end date passed through commonObj.getDate, and 0 the read flag. A row
     * whose conversion throws is logged and left out. Rows are appended to the specialListArray
     * field and that same list is returned, so callers must clear it first.
     */
    public ArrayList<HashMap<String, String>> loadList(ArrayList<ArrayList<String>> special_data){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        for(int i=0;i<special_data.size();i++) {
            try {

                String dealExpDate = commonObj.getDate(special_data.get(i).get(4));

                map = new HashMap<String, String>();

                map.put(KEY_ID, special_data.get(i).get(1));
                map.put(KEY_TITLE, special_data.get(i).get(2));
                map.put(KEY_DESC, special_data.get(i).get(3));

                map.put(KEY_EXP_DATE, dealExpDate);

                map.put(KEY_STATUS, special_data.get(i).get(0));
                specialListArray.add(map);
            } catch (Exception e) {
                System.out.println("Exception in Deal Load List--" + e);
            }
        }

        return specialListArray;
    }

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String sqlEscape(Object value) {
        // String.valueOf turns null into the text "null"; for example, it's becomes it''s, which
        // SQLite reads back as it's.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Read from CommonUtilities.outletId when the activity object is built, and stored with each
     * inserted deal as outId.
     */
    private String oId = CommonUtilities.outletId;
    CommonUtilities commonObj = new CommonUtilities();
    /**
     * Posts a deal request, parses the XML reply with DealHandler and applies it to special_deal;
     * it runs on the worker thread. Every failure is logged and swallowed, so callers carry on
     * with whatever the table already holds. date is sent as ldate; parsingData supplies oId and,
     * when fbUSERID is "0", the login.
     */
    public void parseSpecialDeals(ArrayList<String> parsingData,String date) {
        System.out.println("Inside Info Special Deal Block Date" + date);
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("https://deals.example/xml.php?");

            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

            if (!fbUSERID.equals("0")) {
                nameValuePair.add(new BasicNameValuePair("action", "deal"));
                nameValuePair.add(new BasicNameValuePair("ldate", date));
                nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
                nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
            } else {
                nameValuePair.add(new BasicNameValuePair("action", "deal"));
                nameValuePair.add(new BasicNameValuePair("ldate", date));
                nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
                nameValuePair.add(new BasicNameValuePair("emailAddress",parsingData.get(1)));
                nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));
            }

            // Password is masked before the parameters are logged
            List<NameValuePair> loggedPairs = new ArrayList<NameValuePair>();
            // Only the copy is masked; the real pairs keep the password for the request body.
            for (NameValuePair pair : nameValuePair) {
                loggedPairs.add("password".equals(pair.getName())
                        ? new BasicNameValuePair("password", "****") : pair);
            }

            System.out.println("Post Deal Data----" + loggedPairs);

            // Encoding POST data
            try {
                Log.d("urlVal", "urlVal" + "https://deals.example/xml.php?"
                        + loggedPairs);

                // UrlEncodedFormEntity uses ISO-8859-1 by default; if the entity cannot be built,
                // the request is sent without a body.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

            } catch (UnsupportedEncodingException e) {
                // log exception
                e.printStackTrace();
            }

            // making POST request.
            try {
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                // BasicResponseHandler throws HttpResponseException for status codes of 300 or
                // above; the ClientProtocolException catch handles it, so nothing is parsed or
                // stored.
                String responseBody = httpClient.execute(httpPost,responseHandler);

                // Parsing Deal Response...
                Log.d("Http Response:", responseBody.toString());


                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                /* Create a new ContentHandler and apply it to the XML-Reader */
                dealXMLHandler = new DealHandler();
                xr.setContentHandler(dealXMLHandler);
                // DealHandler collects the deals; the update status and time are read from its
                // static fields, so they reflect the most recent parse in the process.
                xr.parse(new InputSource(new StringReader(responseBody)));

                dealList = dealXMLHandler.getItemsList();

                String dealUpdateStatus = DealHandler.dealUpdateStatus;
                String dealUpdateDateTime = DealHandler.dealUpdateDateTime;

                System.out.println("Deal Update Status-"+dealUpdateStatus);
                System.out.println("Deal Update Time-"+dealUpdateDateTime);

                System.out.println("Deal Size" + dealList.size());

                // The reply's update time is stored before the deals are applied, so it is saved
                // even when the list is empty or applying a deal fails.
                commonObj.saveUrlHitDatesInfo(this,"deal_hit_date",dealUpdateDateTime);

                if (dealList != null && dealList.size() != 0) {
                    // Only status "1" applies the deals; any other status leaves the table as it
                    // is.
                    if (dealUpdateStatus.equalsIgnoreCase("1")) {
                        dbAdapter.createDataBase();
                        dbAdapter.openDataBase();

                        for (DealGetterSetter obj : dealList) {
                            try {

                                System.out
                                        .println("---Inside Deal Insert Block Deal Id---"
                                                + obj.getDealId());

                                // Per deal, status "1" deletes its row; any other status deletes
                                // and then inserts, so a deal sent again replaces its old row
                                // rather than duplicating it.
                                if (obj.getDealstatus().equalsIgnoreCase(
                                        "1")) {

                                    System.out.println("---Inside If----");

                                    String delqry = "delete from special_deal where sId='"
                                            + sqlEscape(obj.getDealId()) + "'";

                                    // The helper also runs delete and insert statements; its
                                    // returned rows are ignored.
                                    dbAdapter.selectRecordsFromDBList(delqry, null);

                                } else {

                                    String delqry = "delete from special_deal where sId='"
                                            + sqlEscape(obj.getDealId()) + "'";

                                    dbAdapter.selectRecordsFromDBList(delqry, null);

                                    String qry = "insert into special_deal (imageUrl,imageName,sId,sName,sShortDescription,sDescription,sStartDate,sEndDate,outId) values('"
                                            + sqlEscape(obj.getDealImageUrl())
                                            + "','"
                                            + sqlEscape(obj.getDealImageName())
                                            + "','"
                                            + sqlEscape(obj.getDealId())
                                            + "','"
                                            + sqlEscape(obj.getName())
                                            + "','"
                                            + sqlEscape(obj.getShortDescription())
                                            + "','"
                                            + sqlEscape(obj.getDescription())
                                            + "','"
                                            + sqlEscape(obj.getStartDate())
                                            + "','"
                                            + sqlEscape(obj.getExpireDate())
                                            + "','"
                                            + sqlEscape(oId) + "')";

                                    System.out
                                            .println("Deal Insert Query---"
                                                    + qry);

                                    dbAdapter.selectRecordsFromDBList(qry, null);

                                    // Only deals with both an image name and a URL are queued for
                                    // their images.
                                    if(!obj.getDealImageName().equalsIgnoreCase("") && !obj.getDealImageUrl().equalsIgnoreCase("")){
                                        imageURLMap.put(obj.getDealImageName(),obj.getDealImageUrl());
                                    }
                                }

                            } catch (Exception e) {
                                // A failing deal is logged and the loop moves on, so one bad
                                // record does not stop the rest.
                                System.out
                                        .println("Exception In Deal Insertion-"
                                                + e);
                            }

                        }

                        dbAdapter.close();
                    }

                } else {
                    System.out.println("Special Deals has no updates");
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

    /**
     * Records sId in ReadDeal at most once: it counts rows for the id and inserts only when the
     * count is "0". It runs on the main thread from the item click and reassigns the shared
     * dbAdapter field. Failures are only logged, and the deal then stays unread.
     */
    public void readDeal(String sId){

        try {

            System.out.println("Inside Read Deal Status---" + sId);

            dbAdapter = DBAdapter.getDBAdapterInstance(this);
            dbAdapter.createDataBase();

            dbAdapter.openDataBase();

            String sel_read_noti = "SELECT count(*) FROM ReadDeal where p_id='" + sqlEscape(sId) + "'";

            count_deal = dbAdapter.selectRecordsFromDBList(sel_read_noti, null);

            System.out.println("Read Deal Count Val -----" + count_deal.get(0)
                    .get(0));

            if (count_deal.get(0).get(0).equalsIgnoreCase(
                    "0")) {

                String update_noti = "insert into ReadDeal (p_id) values ('"
                        + sqlEscape(sId) + "')";

                dbAdapter.selectRecordsFromDBList(update_noti, null);

            }

            dbAdapter.close();
        } catch (Exception e) {
            System.out.println("Exception in Select Deal Query--" + e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the tablet Dashboard button is registered with this listener. CLEAR_TOP returns
            // to an existing Dashboard by finishing the activities above it, and NO_HISTORY keeps
            // the new one off the back stack once the user leaves it.
            case R.id.navigation_btn:
                Intent intent = new Intent(SpecialDeals.this, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);

                break;
        }
    }

    // Handles the device back button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true, so it is consumed even when nothing happens on tablets.
        boolean d = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Tablets ignore Back entirely on this screen.
            if (isTab) {
                System.out.println("Dnt Go Back from Settings");
            } else {
                // When opened from a notification with the GCM extra "GCM", Back goes to
                // HomeScreen with the stack above it cleared and this screen finished, instead of
                // returning to whatever launched it.
                if (fromClass != null
                        && fromClass.equalsIgnoreCase("GCM")) {
                    Intent intent = new Intent(this, HomeScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    finish();
                } else {
                    onBackPressed();
                }
            }
        } else {
            d = super.onKeyDown(keyCode, event);
        }
        return d;
    }

    @SuppressWarnings("unused")
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments

        FragmentManager fragmentManager = getFragmentManager();
        // Drawer positions are 0-based; the fragment receives position + 1.
        fragmentManager
                .beginTransaction()
                .replace(R.id.container,
                        PlaceholderFragment.newInstance(position + 1)).commit();

    }

    /**
     * Sets the title to the label extra for every section; the list lookup throws
     * IndexOutOfBoundsException when number falls outside navList.
     */
    public void onSectionAttached(int number) {
        mTitle = labelString;
        NavigationDrawerFragment.navList.get(number - 1);

    }

    /**
     * Centres the platform's own action-bar title, found by the resource name action_bar_title,
     * and stretches it to the full screen width; any failure there is caught, so the bar is still
     * styled. The bar then gets the same gradient as the subheader and a title coloured with
     * template colour 2.
     */
    public void restoreActionBar() {
        try {
            /*** For Center title **/
            int titleId = 0;

            if (Build.VERSION.SDK_INT >= 11)
                titleId = getResources().getIdentifier("action_bar_title", "id", "android");
            if (titleId > 0) {
                TextView titleTextView = (TextView) findViewById(titleId);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float screen_width = metrics.widthPixels;
                LinearLayout.LayoutParams txvPars = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
                txvPars.gravity = Gravity.CENTER_HORIZONTAL;
                txvPars.width = (int) screen_width;
                titleTextView.setLayoutParams(txvPars);
                titleTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            }
			/*** For Center title **/
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setBackgroundDrawable(new GridentHeaderBg(
                new int[]{Color.parseColor(templateData.get(0).get(0)), Color.parseColor(templateData.get(0).get(1)),
                        Color.parseColor(templateData.get(0).get(1))},0).SetTransparency(10));
        // mTitle is labelString after a section attaches, and otherwise the activity title read in
        // onCreate.
        SpannableString s = new SpannableString(mTitle);
        s.setSpan(new ForegroundColorSpan(Color.parseColor(templateData.get(0).get(2))), 0,
                s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(s);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            restoreActionBar();
            // Returning true with no items added shows the menu, but empty.
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * An empty fragment whose only role is to tell the activity its section number when attached.
     */
    @SuppressLint("ValidFragment")
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * A public no-argument constructor lets the framework recreate the fragment; the number
         * survives in the arguments bundle.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflated with attachToRoot false, because the fragment transaction adds the view to
            // the container.
            View rootView = inflater.inflate(R.layout.fragment_main, container,
                    false);
            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            // The host is cast to SpecialDeals, so attaching to any other activity throws
            // ClassCastException.
            super.onAttach(activity);
            ((SpecialDeals) activity).onSectionAttached(getArguments().getInt(
                    ARG_SECTION_NUMBER));
        }
    }

    /**
     * Finishes this activity without the GCM or tablet handling that onKeyDown applies to Back.
     */
    public void onClickBack(View view) {
        finish();
    }

    /**
     * Runs CommonUtilities.autopilot for the notification id on a worker thread; no UI step
     * follows, and the result is ignored.
     */
    public class AsyncJob extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            CommonUtilities.autopilot(nid);
            return null;
        }
    }

    /**
     * Declared here but initialised with the other fields before onCreate runs, so it is "" until
     * the "class" extra is read.
     */
    public String classString = "";

}
