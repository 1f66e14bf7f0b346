/*
 * Shows an outlet's social media links as a pull-to-refresh list and keeps a local copy of them in
 * the dnm_social table. onCreate styles the screen from row 0 of the template color array, checks
 * connectivity and starts AsyncData. AsyncData runs parseSocial off the UI thread: it posts the
 * last sync date, parses the XML reply with SocialMediaHandler and applies deletes and inserts to
 * dnm_social. It then reads every stored row back into social_data and setList. onPostExecute
 * binds setList to SocialMediaAdapter. A tap opens the row's URL in WebbrowserActivity, and a pull
 * runs AsyncData again.
 */
package com.taltalio.clutch;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import com.flurry.android.FlurryAgent;
import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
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
 * Also acts as the NavigationDrawerFragment callback target, and it is the only activity
 * PlaceholderFragment can attach to, because onAttach casts to this class.
 */
public class SocialMedia extends Activity implements View.OnClickListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks {
    public static final String KEY_IMGURL = "KEY_IMGURL";
    /**
     * Static so SocialMediaAdapter can read it when it binds a row; it is set from templateData
     * row 0, index 4, in onCreate, before any adapter exists.
     */
    static String title_hex;
    /**
     * Holds the rows of the last select as socialId, titleSocial, urlSocial, imgUrl. The item
     * click reads index 2 by list position, so its order must match setList, which is built from
     * the same rows.
     */
    public ArrayList<ArrayList<String>> social_data;
    /**
     * Only row 0 is read: indices 0 and 1 give the gradient colors, 2 the label and title text
     * color, 3 the body background, 4 the list title color and 9 an optional background image
     * name.
     */
    public ArrayList<ArrayList<String>> templateData;
    /**
     * Copied from Login.tempId when the activity is constructed; it picks the toolbar mode and the
     * background in onCreate.
     */
    public String tempId = Login.tempId;
    static final String KEY_ID = "KEY_ID";
    static final String KEY_TITLE = "KEY_TITLE";
    static final String KEY_URL = "KEY_URL";
    Map<String, String> imageURLMap = new LinkedHashMap<String, String>();
    /**
     * Target directory for download(); files are written into it under the name the caller passes.
     */
    File direct = new File(Environment.getExternalStorageDirectory()
            + "/" + Constants.appImageDirName);
    DBAdapter dbAdapter;
    CommonUtilities commonObj = new CommonUtilities();
    private ArrayList<HashMap<String, String>> social_list;
    SocialMediaHandler socialXMLHandler;
    /**
     * parseSocial reads index 0 as the outlet id, and indices 1 and 2 as the email and password
     * when there is no Facebook id.
     */
    ArrayList<String> parsingArray = new ArrayList<String>();
    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
    String fbUSERID;
    String social_hit_date;
    public MyApplication getApp() {
        return ((MyApplication) getApplication());
    }
    ArrayList<SocialMediaGetterSetter> socialList = null;
    /**
     * Stored in the outId column of each inserted row; it is read from CommonUtilities when the
     * activity is constructed.
     */
    private String oId = CommonUtilities.outletId;
    /**
     * Rows handed to SocialMediaAdapter, one map per dnm_social row, keyed by KEY_ID, KEY_TITLE,
     * KEY_URL and KEY_IMGURL.
     */
    ArrayList<HashMap<String, String>> setList = new ArrayList<HashMap<String, String>>();
    private HashMap<String, String> map;
    SocialMediaAdapter adapter;
    TextView label;
    RelativeLayout subheader;
    private RefreshableListView mListView;
    ImageView refersh_arrow;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private CharSequence mTitle;
    Context mContext = this;
    /**
     * Set in onCreate; true shows the Dashboard button and makes the back key do nothing in
     * onKeyDown.
     */
    boolean isTab;

    LinearLayout dashboard_top_container;
    TextView text_title;
    RelativeLayout toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every view lookup and all styling sit in one try block, so any failure, such as a bad
        // color string, is printed and skips the rest of that block, including the data load. The
        // Flurry block after it still runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social);
        try {

            subheader = (RelativeLayout) findViewById(R.id.subheader);
            subheader.setVisibility(View.GONE);
            /*Initialize Menu Drawer */


            mNavigationDrawerFragment = (NavigationDrawerFragment)
                    getFragmentManager().findFragmentById(R.id.navigation_drawer);
            mTitle = getTitle();
            toolbar = (RelativeLayout) findViewById(R.id.toolbar);
            text_title = (TextView) findViewById(R.id.text_title);
            text_title.setText("Social Media Shop");
            // Set up the drawer.
            DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
                    mDrawerLayout);

           /* Templates other than 7, and template 7 opened from HomeScreen, show the toolbar with the drawer locked closed. */


            if (!tempId.equalsIgnoreCase("7") || (getIntent().getStringExtra("class") != null && getIntent().getStringExtra("class").equalsIgnoreCase("HomeScreen"))) {

                toolbar.setVisibility(View.VISIBLE);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                subheader.setVisibility(View.GONE);
                //hide status bar and action bar
                if (Build.VERSION.SDK_INT < 16) {
                    // Below API 16 the window fullscreen flag hides the status bar. From API 16
                    // the system UI flag does it, and the action bar is hidden as well.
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
            // On tablets a Dashboard button is shown and wired to onClick; on phones it keeps its
            // layout visibility.
            isTab = getApp().isTablet(mContext);
            Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
            if (isTab == true) {
                navigation_btn.setVisibility(View.VISIBLE);
                navigation_btn.setText("Dashboard");
                navigation_btn.setOnClickListener(this);
            }


            // These loads must come before the styling below, which indexes templateData row 0.
            // title_hex must be set before AsyncData builds the adapter.
            dbAdapter = DBAdapter.getDBAdapterInstance(this);
            parsingArray = commonObj.getParsingArray(this);
            templateData = commonObj.getTemplateColorArray(this);
            title_hex = templateData.get(0).get(4);
            cd = new ConnectionDetector(this);
            fbUSERID = commonObj.getFBUserId(this);
            label = (TextView) findViewById(R.id.label);
            // Vertical gradient from color 0 to color 1; color 1 is passed twice.
            // SetTransparency(10) is applied to the result.
            subheader.setBackgroundDrawable(new GridentHeaderBg(new int[]{Color.parseColor(templateData.get(0).get(0)), Color.parseColor(templateData.get(0).get(1)), Color.parseColor(templateData.get(0).get(1))}, 0).SetTransparency(10));
            label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
            // Sent as ldate in the request. parseSocial saves the server's date under the same key
            // only after it has applied an update.
            social_hit_date = commonObj.getUrlHitDatesInfo(this, "social_hit_date");
            refersh_arrow = (ImageView) findViewById(R.id.refersh_arrow);
            label.setText(R.string.header_social_media);
            System.out.println("Social Hit Saved In Prefence---"
                    + social_hit_date);
            mListView = (RefreshableListView) findViewById(R.id.social_list);
            RelativeLayout bodycontainer = (RelativeLayout) findViewById(R.id.bodycontainer);
            bodycontainer.setBackgroundColor(Color.parseColor(templateData
                    .get(0).get(3)));
            dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
            // With an image name at index 9, templates 5 and 6 use the plain color at index 3 and
            // the others tile the decoded image. Without one, templates 1 to 4 get a built-in
            // drawable and other templates keep the layout's background.
            if (templateData.get(0).get(9) != null
                    && !templateData.get(0).get(9).equals("")) {

                if (tempId.equals("5") || tempId.equals("6")) {
                    dashboard_top_container.setBackgroundColor(Color
                            .parseColor(templateData.get(0).get(3)));
                } else {
                    String app_ICON = CommonUtilities
                            .getImagePath(templateData.get(0).get(9));
                    Bitmap myBitmap = BitmapFactory.decodeFile(app_ICON);
                    BitmapDrawable background = new BitmapDrawable(myBitmap);
                    background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    dashboard_top_container.setBackgroundDrawable(background);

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

            // Offline, the alert is shown and onCreate returns at once, so neither the list load
            // nor the Flurry event happens.
            if (!cd.isConnectingToInternet()) {
                alert.showAlertDialog(this, "Internet Connection Error",
                        "Please connect to working Internet connection", false);
                return;
            }
            // The task runs parseSocial and then the table read on a background thread, so network
            // and database work stay off the UI thread.
            new AsyncData(this).execute("Parse Social Data");

        } catch (Exception e) {
            System.out.println("Exception in Social Media Class--" + e);
        }
/*Flurry Start */

        try {

            // Opens a session, logs one "Social Media" event and closes it straight away, with
            // location and crash capture off. Any error is only printed.
            FlurryAgent.setReportLocation(false);
            FlurryAgent.setCaptureUncaughtExceptions(false);
            FlurryAgent.onStartSession(getApplicationContext(),
                    Constants.flurryKey);

            Map<String, String> param = new HashMap<String, String>();
            FlurryAgent.logEvent("Social Media");
            FlurryAgent.onEndSession(getApplicationContext());
        } catch (Exception e) {
            System.out.println("Exception In Social Flurry()-"
                    + e.getMessage());
        }
/* Flurry End */

    }

/*Social Media Parsing here */
    public void parseSocial(ArrayList<String> parsingData, String date) {
        // Called from AsyncData.doInBackground, never on the UI thread, since it does blocking
        // HTTP and database work. On success with update status "1" it rewrites the matching
        // dnm_social rows and stores the new sync date. On any failure the table and the date are
        // left as they were.
        System.out.println("Inside Info Parsing Block");

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("https://backend.example/xml.php?");
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
            // A Facebook id of "0" selects the email and password form. Both forms put action,
            // ldate and oId first, which is what the subList(0, 3) log relies on.
            if (!fbUSERID.equals("0")) {
                nameValuePair.add(new BasicNameValuePair("action", "social"));
                nameValuePair.add(new BasicNameValuePair("ldate", date));
                nameValuePair.add(new BasicNameValuePair("oId", parsingData
                        .get(0)));
                nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
            } else {
                nameValuePair.add(new BasicNameValuePair("action", "social"));
                nameValuePair.add(new BasicNameValuePair("ldate", date));
                nameValuePair.add(new BasicNameValuePair("oId", parsingData
                        .get(0)));
                nameValuePair.add(new BasicNameValuePair("emailAddress",
                        parsingData.get(1)));
                nameValuePair.add(new BasicNameValuePair("password", parsingData
                        .get(2)));
            }
            // only the non-credential parameters are logged
            System.out.println("Social Post Data-" + nameValuePair.subList(0, 3));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                // BasicResponseHandler returns the body as a string and throws an
                // HttpResponseException, a ClientProtocolException, for any status of 300 or
                // above.
                final String response = httpClient.execute(httpPost,
                        responseHandler);
                Log.d("Http Response:", response.toString());
          /* Sax Parser Start */
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                // A new handler is made for each call. Besides getItemsList it exposes its results
                // through the static fields socialUpdateStatus and social_date_time, which are
                // read right after parsing.
                socialXMLHandler = new SocialMediaHandler();
                xr.setContentHandler(socialXMLHandler);
                InputSource is = new InputSource(new StringReader(response));
                xr.parse(is);
                socialList = socialXMLHandler.getItemsList();
                System.out.println("Socila List Size---" + socialList.size());
                System.out.println("Rewsponse Body: " + response);
/* Sax Parser End */
                String socialUpdateStatus = SocialMediaHandler.socialUpdateStatus;
                String socialdateTime = SocialMediaHandler.social_date_time;
                System.out.println("Social Update Status---"
                        + socialUpdateStatus);
                // A null or empty list writes nothing and keeps the old sync date, so the next
                // request sends the same ldate.
                if (socialList != null && socialList.size() != 0) {
                    System.out.println("SOCIAL UPDATE STATUS----"
                            + socialUpdateStatus);
                    // Only update status "1" touches the table; any other value leaves both the
                    // rows and the stored date unchanged.
                    if (socialUpdateStatus.equalsIgnoreCase("1")) {
                        dbAdapter.createDataBase();
                        dbAdapter.openDataBase();
                        for (SocialMediaGetterSetter obj : socialList) {
                            System.out
                                    .println("Inside For Loop Social Title-"
                                            + obj.gettitleSocial());
                            try {
                                System.out.println("Inside Social Insert Block");
                                String social_delqry = "";
                                // Item status "1" only deletes the row. Any other status deletes
                                // and then re-inserts, so the row is replaced. For example,
                                // socialId 12 sent twice with status "0" runs delete, insert,
                                // delete, insert and ends as one row holding the second copy.
                                if (obj.getstatus().equalsIgnoreCase("1")) {
                                    social_delqry = "delete from dnm_social where socialId=?";
                                    System.out.println("Social Delete  Query-"
                                            + social_delqry + " " + obj.getsocialId());
                                    dbAdapter
                                            .selectRecordsFromDBList(
                                                    social_delqry,
                                                    new String[]{String.valueOf(obj.getsocialId())});
                                } else {
                                    social_delqry = "delete from dnm_social where socialId=?";
                                    System.out.println("Social Delete  Query-"
                                            + social_delqry + " " + obj.getsocialId());
                                    dbAdapter.selectRecordsFromDBList(social_delqry,
                                            new String[]{String.valueOf(obj.getsocialId())});
                                    // modi_date is stored as the literal text m_date. The six
                                    // placeholders take socialId, outId, title, URL, status and
                                    // image in that order.
                                    String social_qry = "insert into dnm_social (socialId,outId,titleSocial,urlSocial,modi_date,status,imgUrl)"
                                            + " values "
                                            + "(?,?,?,?,'m_date',?,?)";
                                    System.out.println("Social Insert Query-"
                                            + social_qry);
                                    dbAdapter
                                            .selectRecordsFromDBList(
                                                    social_qry,
                                                    new String[]{
                                                            String.valueOf(obj.getsocialId()),
                                                            String.valueOf(oId),
                                                            String.valueOf(obj.gettitleSocial()),
                                                            String.valueOf(obj.geturlSocial()),
                                                            String.valueOf(obj.getstatus()),
                                                            String.valueOf(obj.getImage())});

                                }
                            } catch (Exception e) {
                                // A failing item is printed and the loop moves on to the next one,
                                // so one bad item does not stop the rest.
                                System.out
                                        .println("Exception In dnm_social Insertion-"
                                                + e);
                            }

                        }

                        System.out
                                .println("Update in Social Hit Date in Prefrenced--"
                                        + socialdateTime);
                        // The new date is saved only after the loop ends, so an exception before
                        // this point keeps the old date and the same changes are requested again.
                        dbAdapter.close();
                        commonObj.saveUrlHitDatesInfo(this, "social_hit_date",
                                socialdateTime);
                    }

                } else {
                    System.out.println("Notification has no updates");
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

/* Social Parsing Code End */
    @Override
    public void onClick(final View v) {
        // Only the tablet Dashboard button is handled. CLEAR_TOP brings an existing Dashboard
        // forward and drops activities above it, and NO_HISTORY keeps the Dashboard out of the
        // back stack once the user leaves it.
        switch (v.getId()) {
            case R.id.navigation_btn:
                Intent intent_dashboard = new Intent(this, Dashboard.class);
                intent_dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent_dashboard.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent_dashboard);
                break;
        }
    }

    /* Save Image Library */
    public void download(String url, String imgName) {
        // Copies the stream in 1024-byte chunks until read returns -1; a read of 0 keeps the loop
        // going. The finally block closes both streams. Errors are only printed, and a file that
        // was partly written stays on disk.
        try {
            URL imageUrl = new URL(url);
            InputStream input = imageUrl.openStream();
            File storagePath = direct;
            OutputStream output = new FileOutputStream(new File(storagePath, imgName));
            try {
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
                    output.write(buffer, 0, bytesRead);
                }
            } finally {
                output.close();
                input.close();
            }
        } catch (Exception e) {
            System.out.println("Execption in e Saving Image-" + e);
        }
    }


    /**
     * Inner task that writes the outer activity's fields social_data and setList in the background
     * and binds them on the UI thread. Each run shows its own ProgressDialog.
     */
    class AsyncData extends AsyncTask<String, String, String> {

        ProgressDialog mProgressDialog = new ProgressDialog(SocialMedia.this);
        private Activity context;

        public AsyncData(Activity context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog
                    .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(getResources().getString(R.string.loading));
            mProgressDialog.show();
            // a new list, so the one the shown list reads stays as it is until the new rows are set
            setList = new ArrayList<HashMap<String, String>>();
        }

        @Override
        protected String doInBackground(String... params) {
            // parseSocial comes first so the select below sees any rows it has just written. The
            // task's string parameter is not read.
            System.out.println("Inside Do Background Social Hit Date-"
                    + social_hit_date);
            parseSocial(parsingArray, social_hit_date);

            /* Select data from Social Table */
            try {

                // Reads every stored row, not only the changes, so the list shows the full table
                // even when the server sent nothing new. An exception here is printed and leaves
                // setList with whatever rows were added so far.
                dbAdapter.createDataBase();
                dbAdapter.openDataBase();
                String qry = "";

                qry = "select socialId,titleSocial,urlSocial,imgUrl from dnm_social";
                social_data = dbAdapter.selectRecordsFromDBList(qry,
                        null);

                Log.d("social_data", "social_data" + social_data.size());
                dbAdapter.close();
                setList.clear();
                for (int i = 0; i < social_data.size(); i++) {

                    // Each row becomes one map; for example the row {"12", "Page", "u", "p.png"}
                    // gives KEY_ID=12, KEY_TITLE=Page, KEY_URL=u, KEY_IMGURL=p.png.
                    map = new HashMap<>();
                    map.put(KEY_ID, social_data.get(i).get(0));
                    map.put(KEY_TITLE, social_data.get(i).get(1));
                    map.put(KEY_URL, social_data.get(i).get(2));
                    map.put(KEY_IMGURL, social_data.get(i).get(3));
                    setList.add(map);

                }


            } catch (Exception e) {
                System.out.println("Exception in Social Selection--" + e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            // The list is bound unless the screen is closing, also when the dialog was cancelled.
            if (!isFinishing()) {
                // Each run ends the refresh animation, hides the arrow and builds a new adapter on
                // the setList made for this run. It also sets both listeners again.
                mProgressDialog.dismiss();
                refersh_arrow.setVisibility(View.GONE);
                mListView.completeRefreshing();
                adapter = new SocialMediaAdapter(SocialMedia.this, setList);
                Log.d("data", "data" + setList.size());
                mListView.setAdapter(adapter);
                mListView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(
                                    AdapterView<?> parent,
                                    View view, int position, long id) {

                                // The position indexes social_data, which lines up with setList
                                // because both come from the same select in the same order. The
                                // URL reaches WebbrowserActivity through the static
                                // CommonUtilities.URI, which is set before startActivity.
                                System.out.println("List Index Val-"
                                        + social_data.get(position).get(2));
                                Uri uri = Uri.parse(social_data
                                        .get(position).get(2));
                                CommonUtilities.URI = uri;

                                Intent intent = new Intent(
                                        SocialMedia.this,
                                        WebbrowserActivity.class);
                                startActivity(intent);
                            }
                        });


                // A pull shows the arrow and starts a new AsyncData. Its request again uses the
                // social_hit_date field that was loaded in onCreate.
                mListView.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {

                    @Override
                    public void onRefresh(
                            RefreshableListView listView) {
                        refersh_arrow.setVisibility(View.VISIBLE);
                        new AsyncData(SocialMedia.this).execute("Parse Social Data");
                    }
                });

            }
        }
    }


    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
                .commit();
    }

    /**
     * Ignores the section number and takes the title from the intent's "label" extra, which
     * restoreActionBar then shows.
     */
    public void onSectionAttached(int number) {

        mTitle = getIntent().getStringExtra("label");


    }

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
     * Finds the platform's action bar title view by resource name, from HONEYCOMB on, and centers
     * it by stretching it to the screen width. A failed lookup or cast is printed and skipped. It
     * then applies the template gradient and colors the whole title with templateData color 2.
     */
    public void restoreActionBar() {
        int titleId = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                titleId = getResources().getIdentifier("action_bar_title",
                        "id", "android");
            }

            if (titleId > 0) {

                TextView titleTextView = (TextView) findViewById(titleId);

                DisplayMetrics metrics = getResources().getDisplayMetrics();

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

        actionBar.setBackgroundDrawable(new GridentHeaderBg(new int[]{Color.parseColor(templateData.get(0).get(0)), Color.parseColor(templateData.get(0).get(1)), Color.parseColor(templateData.get(0).get(1))}, 0).SetTransparency(10));

        SpannableString s = new SpannableString(mTitle);
        s.setSpan(new ForegroundColorSpan(
                        Color.parseColor(templateData.get(0).get(2))), 0,
                s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(s);
    }

    /**
     * Static with a public no-argument constructor so the framework can re-create it; its section
     * number travels in the arguments bundle instead of a field.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment newInstance(int sectionNumber) {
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
            // Reports the section number to the host activity, which must be a SocialMedia or the
            // cast throws.
            super.onAttach(activity);
            ((SocialMedia) activity).onSectionAttached(getArguments().getInt(
                    ARG_SECTION_NUMBER));
        }
    }

    /**
     * Closes the screen; it takes a View so it can serve as a layout click handler.
     */
    public void onClickBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {

        boolean val = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isTab){
                System.out.println("Dnt Go Back from Social Media");
            }
            else{
                onBackPressed();
            }
        } else
            val = super.onKeyDown(keyCode, e);

        return val;

    }
}
