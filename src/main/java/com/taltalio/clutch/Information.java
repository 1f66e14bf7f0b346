/*
 * An Activity that fetches a list of information entries from a remote service, shows them in a
 * ListView, and colors its header from stored template colors. onCreate reads the "label" and
 * "xtra" extras, sets up the navigation drawer and loads the user's profile list. It then calls
 * callInformationService, which shows a spinner and sends the request through RetrofitHelper with
 * this activity as the callback. onResponse or onFailure dismisses that spinner and, on success,
 * sets an InformationAdapter on the list. A drawer selection swaps in a PlaceholderFragment whose
 * attach sets mTitle, which restoreActionBar then draws in the template text color.
 */
package com.taltalio.clutch;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltalio.clutch.lochelper.GridentHeaderBg;
import com.taltalio.clutch.model.InformationResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Retrofit callback, click listener for the tablet Dashboard button, and
 * navigation drawer callback.
 */
public class Information extends Activity implements Callback<InformationResponse>, View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks {

    // declare objects
    Toolbar toolbar;
    /**
     * Only row 0 is read: index 0 and 1 are the header gradient colors, 2 the title text color, 3
     * a plain background color for templates 5 and 6, and 9 a background image name.
     */
    public ArrayList<ArrayList<String>> templateData;
    ConnectionDetector cd;
    AlertDialogManager alert = new AlertDialogManager();
    public ProgressDialog mProgressDialog;
    ListView listView;
    InformationAdapter informationAdapter;
    Button navigation_btn;

    RelativeLayout dashboard_top_container;
    ArrayList<String> user_credentials = new ArrayList<>();
    ArrayList<String> parsingArray = new ArrayList<>();
    CommonUtilities commonObj = new CommonUtilities();
    /**
     * Read from Login once, when the instance is created; it picks the drawer lock and the
     * background branch in onCreate.
     */
    public String tempId = Login.tempId;
    private String oId = CommonUtilities.outletId;
    public MyApplication getApp() {
        return (MyApplication) this.getApplication();
    }
    /**
     * Xtra starts as "" but is overwritten by getStringExtra, which returns null when the "xtra"
     * extra is absent; callInformationService sends "0" in that case.
     */
    String labelString, Xtra = "";
    /*** navigation drawer related declaration start here*/
    private NavigationDrawerFragment mNavigationDrawerFragment;
    TextView text_title;
    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;
    private boolean isTab;
    DrawerLayout mDrawerLayout;

    /**
     * navigation drawer related declaration end here*
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        // Any exception in this block is printed and skipped, so the steps after the failing one
        // do not run, including loading user_credentials and setting up the drawer.
        try {

            labelString = getIntent().getExtras()
                    .getString("label");

                    Xtra = getIntent().getStringExtra("xtra");
            Log.d("labelString", "labelString" + labelString + "***********" + Xtra);
            mTitle = getTitle();
            mNavigationDrawerFragment = (NavigationDrawerFragment)
                    getFragmentManager().findFragmentById(R.id.navigation_drawer);

            navigation_btn = (Button) findViewById(R.id.navigation_btn);

            dashboard_top_container = (RelativeLayout) findViewById(R.id.dashboard_top_container);

            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

            // The logging below reads indices 0 to 13, so this list needs at least 14 entries or
            // get throws IndexOutOfBoundsException; the request uses indices 5 and 2.
            user_credentials = commonObj.getUserProfileInfo(Information.this);

            // Set up the drawer.
            mNavigationDrawerFragment.setUp(
                    R.id.navigation_drawer,
                    mDrawerLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initialize variables
        cd = new ConnectionDetector(Information.this);
        listView = (ListView) findViewById(R.id.listview);
        text_title = (TextView) findViewById(R.id.text_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);


        Log.d("user_credentials", "user_credentials" + user_credentials.get(0));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(1));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(2));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(3));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(4));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(5));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(6));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(7));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(8));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(9));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(10));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(11));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(12));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(13));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(13));
        Log.d("user_credentials", "user_credentials" + user_credentials.get(13));
        // The request runs before the theming below, and its result arrives later through
        // onResponse or onFailure.
        callInformationService();

        // The drawer is locked closed and the toolbar shown in two cases: tempId is not "7", or
        // the "class" extra is "HomeScreen". For example, tempId "7" with no "class" extra keeps
        // the drawer usable, but tempId "7" with "class" set to "HomeScreen" locks it.
        if (!tempId.equalsIgnoreCase("7") || (getIntent().getStringExtra("class") != null && getIntent().getStringExtra("class").equalsIgnoreCase("HomeScreen"))) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toolbar.setVisibility(View.VISIBLE);

            // Below API 16 the window fullscreen flag hides the status bar; from 16 on, the system
            // UI flag does it and the action bar is hidden as well.
            if (Build.VERSION.SDK_INT < 16) {
                getWindow().setFlags(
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
        isTab = getApp().isTablet(getApplicationContext());
        templateData = commonObj.getTemplateColorArray(Information.this);
        parsingArray = commonObj.getParsingArray(this);
        // The gradient uses template color 0 and then color 1 twice; Color.parseColor throws
        // IllegalArgumentException on a malformed color string.
        toolbar.setBackgroundDrawable(new GridentHeaderBg(
                new int[]{
                        Color.parseColor(templateData.get(0).get(0)),
                        Color.parseColor(templateData.get(0).get(1)),
                        Color.parseColor(templateData.get(0).get(1))
                },
                0).SetTransparency(10));
        text_title.setTextColor(Color.parseColor(templateData.get(0).get(2)));

        // Only tablets get the visible Dashboard button, so onClick only receives navigation_btn
        // there.
        if (isTab) {
            navigation_btn.setVisibility(View.VISIBLE);
            navigation_btn.setText("Dashboard");
            navigation_btn.setOnClickListener(this);
        }
        // With a nonblank image name at index 9, templates 5 and 6 use the solid color at index 3
        // and the others tile the stored image. With no image, templates 1 to 4 use bundled
        // drawables, and any other id keeps the layout's own background.
        if (templateData.get(0).get(9) != null && !templateData.get(0).get(9).equals("")) {
            if (tempId.equals("5") || tempId.equals("6")) {
                dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
            } else{
                String app_ICON = CommonUtilities.getImagePath(templateData.get(0).get(9));
                Bitmap bitmap = null;
                // BitmapFactory.decodeFile returns null when the file is missing or cannot be
                // decoded.
                bitmap = BitmapFactory.decodeFile(app_ICON);
                BitmapDrawable background = new BitmapDrawable(bitmap);
                // REPEAT on both axes tiles the image across the whole container instead of
                // stretching it.
                background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                dashboard_top_container.setBackgroundDrawable(background);
            }
        } else {
            if (tempId.equals("1")) {
            dashboard_top_container.setBackgroundResource(R.drawable.bgtempone);
            } else if (tempId.equals("2")) {

                dashboard_top_container.setBackgroundResource(R.drawable.bg);
            } else if (tempId.equals("3")) {
                dashboard_top_container.setBackgroundResource(R.drawable.bgtempfive);
            } else if (tempId.equals("4")) {
                dashboard_top_container.setBackgroundResource(R.drawable.bgtempfour);
            }

        }

    }
    /**
     * Without a connection only the alert is shown, so no dialog is created and no callback
     * follows.
     */
    public void callInformationService(){
        if (cd.isConnectingToInternet()) {


            mProgressDialog = new ProgressDialog(Information.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(getResources().getString(R.string.loading));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
            // The request sends the outlet id, profile entries 5 and 2, "wordinfo", an empty
            // string, and Xtra, or "0" when Xtra is null; an empty "xtra" extra is passed on as
            // "".
            if(Xtra==null)
                RetrofitHelper.getInstance().callInfoService(Information.this, CommonUtilities.outletId, user_credentials.get(5), user_credentials.get(2), "wordinfo", "", "0");
            else
                RetrofitHelper.getInstance().callInfoService(Information.this, CommonUtilities.outletId, user_credentials.get(5), user_credentials.get(2), "wordinfo", "", Xtra);


        } else {
            alert.showAlertDialog(
                    Information.this,
                    "Internet Connection Error",
                    "Please connect to working Internet connection",
                    false);

        }
    }


    @Override
    public void onResponse(Call<InformationResponse> call, Response<InformationResponse> response) {
        // Dismissing first clears the spinner on every branch below.
        mProgressDialog.dismiss();
        // An error status has no body and is handled as a failure. Only a message equal to
        // "success", ignoring case, builds the list. Any other message is shown as a toast and the
        // list keeps its previous adapter.
        if (response.body() == null) {
            // Passing a null throwable reuses the failure handling; dismissing a dialog that is no
            // longer showing has no effect.
            onFailure(call, null);
        } else if (response.body().getMessage().equalsIgnoreCase("success")) {
            // The adapter reads the row type and the background RGB from this response's setting
            // in its constructor, and the same type becomes the screen title.
            informationAdapter = new InformationAdapter(response.body(), Information.this);
            text_title.setText(response.body().getSetting().getType());
            listView.setAdapter(informationAdapter);
        } else {
            Toast.makeText(Information.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(Call<InformationResponse> call, Throwable t) {
        mProgressDialog.dismiss();
        // The toast shows the call's string form; the throwable is not used.
        Toast.makeText(Information.this, "" + call, Toast.LENGTH_SHORT).show();

        Log.d("call", "call" + call);
    }


    /**
     * Unlike onBackPressed, this only finishes and does not start HomeScreen.
     */
    public void onClickBack(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_btn:
                final Intent navmenu = new Intent(Information.this, Dashboard.class);
                // CLEAR_TOP removes any activities above an existing Dashboard in the task, and
                // NO_HISTORY keeps Dashboard out of the back stack once the user leaves it.
                navmenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                navmenu.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(navmenu);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments


        FragmentManager fragmentManager = getFragmentManager();
        // Drawer positions start at 0 and sections at 1, so position 0 becomes section 1.
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
                .commit();
    }


    public void onSectionAttached(int number) {
        // The section number is ignored; the title is always the label plus six spaces, and a null
        // label gives "null      ".
        mTitle = labelString+"      ";

    }


    /**
     * Tries to center the platform action bar title by looking up its system id. A failed lookup
     * or a non-LinearLayout params cast is caught, so the background and title color are still
     * applied below.
     */
    public void restoreActionBar() {
        int actionBarTitle = 0;
        try {
            if (Build.VERSION.SDK_INT >= 11)
                actionBarTitle = getResources().getIdentifier("action_bar_title", "id", "android");
            if (actionBarTitle > 0) {
                TextView actionBarTitleView = (TextView) findViewById(actionBarTitle);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                LinearLayout.LayoutParams txvPars = (LinearLayout.LayoutParams) actionBarTitleView.getLayoutParams();
                txvPars.gravity = Gravity.CENTER_HORIZONTAL;
                txvPars.width = metrics.widthPixels;
                actionBarTitleView.setLayoutParams(txvPars);
                actionBarTitleView.setGravity(Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setBackgroundDrawable(new GridentHeaderBg(
                new int[]{
                        Color.parseColor(templateData.get(0).get(0)),
                        Color.parseColor(templateData.get(0).get(1)),
                        Color.parseColor(templateData.get(0).get(1))
                },
                0).SetTransparency(10));
        // The span covers the whole title, from 0 to its length, so every character gets the
        // template text color.
        SpannableString s = new SpannableString(mTitle);
        s.setSpan(
                new ForegroundColorSpan(Color.parseColor(templateData.get(0).get(2))),
                0,
                s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(s);

    }

    /**
     * super finishes this activity, and HomeScreen is then started, so Back always leads to
     * HomeScreen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, HomeScreen.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // When the drawer is closed, the action bar is restyled and true is returned without
            // inflating a menu. When it is open, or if the drawer fragment is missing and the
            // exception is caught, the default is used.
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

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number is kept in the arguments Bundle so it is still there when the
            // fragment is recreated.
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
            // The section number is not used in the view; it only matters in onAttach.
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            // The cast requires the host to be Information; any other activity throws
            // ClassCastException here.
            super.onAttach(activity);
            ((Information) activity).onSectionAttached(
                    getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

}
