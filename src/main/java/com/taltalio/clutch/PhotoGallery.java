/*
 * Shows an outlet's photo gallery as a grid. On create it styles the screen from the template
 * colour rows and the template id, then starts a background task. That task posts a request for
 * gallery changes, parses the XML reply, applies each changed image to the local gallery table and
 * downloads its file. It then reads the table back, ordered by imageOrder, into four parallel
 * arrays. When the task finishes, the arrays feed the grid adapter, and a tapped cell opens a zoom
 * dialog on tablets or a detail screen on phones. The arrays, the database adapter and the hit
 * date are shared fields, so the grid can only be filled after the task has set them.
 */
package com.taltalio.clutch;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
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
 * Activity that also receives navigation drawer callbacks; a drawer selection swaps a numbered
 * fragment into the container view.
 */
@SuppressLint("NewApi")
public class PhotoGallery extends FragmentActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    DBAdapter dbAdapter;
    ArrayList<GalleryGetterSetter> galleryList = null;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private CharSequence mTitle;
    String fbUSERID;
    /**
     * Status and date are copied from the last parse. gallery_hit_date is the saved date sent as
     * ldate. When xtra is non-empty, it is a comma-separated list of image ids that limits which
     * rows are shown.
     */
    String galleryUpdateStatus, galleryUpdateDateTime, gallery_hit_date, xtra, screenLabel, title;
    RelativeLayout subheader;
    ImageView app_icon;
    String app_ICON;
    TextView label, text_title;
    public ArrayList<ArrayList<String>> templateData;
    GridView gridView;
    /**
     * Parallel arrays filled in doInBackground, one entry per gallery row in descending
     * imageOrder; index i in each refers to the same image, and grid positions index straight into
     * them.
     */
    String[] imgArray, imgIdArray, imgIdTitle, imgDesc;
    public ArrayList<ArrayList<String>> temp_data;
    public ArrayList<ArrayList<String>> gal_data;
    public ArrayList<ArrayList<String>> select_data;
    boolean isTab;
    LinearLayout dashboard_top_container;
    CommonUtilities commonObj = new CommonUtilities();
    ArrayList<String> parsingArray = new ArrayList<String>();
    /**
     * Target folder for download; each file is written here under the name the feed gives for that
     * image.
     */
    File direct = new File(Environment.getExternalStorageDirectory() + "/" + Constants.appImageDirName);
    Map<String, String> imageURLMap = new LinkedHashMap<String, String>();
    GalleryHandler galleryXMLHandler;
    Context mContext = PhotoGallery.this;
    /**
     * Template id copied from Login when the activity is built; it selects the column count, the
     * backgrounds and whether the logo is shown.
     */
    public String tempId = Login.tempId;
    RelativeLayout toolbar;

    int screenHeight;
    int screenWidth;
    private Animator mCurrentAnimator;
    private int mShortAnimationDuration;

    public MyApplication getApp() {
        return (MyApplication) getApplication();
    }

    /**
     * Outlet id stored in the outId column of every row inserted by parseGalleryData.
     */
    private String oId = CommonUtilities.outletId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the inflated views pick it up.
        setTheme(android.R.style.Theme_DeviceDefault_Light);
        setContentView(R.layout.photogallery);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText("Gallery");
        // All remaining setup runs inside this one try, so any exception skips everything after
        // it, including starting the data load.
        try {
            Bundle extra = getIntent().getExtras();
            xtra = extra.getString("xtra");
            screenLabel = extra.getString("label");
            System.out.println("xtra+screenLabel" + xtra + "  " +screenLabel);

            mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
                    .findFragmentById(R.id.navigation_drawer);
            mTitle = getTitle();

            // Set up the drawer.
            DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            mNavigationDrawerFragment.setUp(R.id.navigation_drawer, mDrawerLayout);

            subheader = (RelativeLayout) findViewById(R.id.subheader);
            label = (TextView) findViewById(R.id.label);
            subheader.setVisibility(View.GONE);
            // && binds tighter than ||, so the drawer is locked and the screen made full screen
            // for every template except 7, and for template 7 only when the caller passed class
            // HomeScreen.
            if (!tempId.equalsIgnoreCase("7") || getIntent().getStringExtra("class") != null
                    && getIntent().getStringExtra("class").equalsIgnoreCase("HomeScreen")) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                subheader.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                // Set full screen
                if (Build.VERSION.SDK_INT < 16) {
                    // Below API 16 the window flag is used; newer versions hide the status bar
                    // through the decor view's system UI flag and also hide the action bar.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {

                    final View decorView = getWindow().getDecorView();
                    final int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                    decorView.setSystemUiVisibility(uiOptions);

                    getActionBar().hide();

                }
            }
            // Get a Display object to access screen details
            Display display = getWindowManager().getDefaultDisplay();


            // Row 0 holds template values as strings: indexes 0 and 1 build the header background,
            // 2 is the label text colour, 3 a solid background colour, and 9 an image name whose
            // file is tiled as background.
            templateData = commonObj.getTemplateColorArray(PhotoGallery.this);
            //Grid View
            gridView = (GridView) findViewById(R.id.gridView);
            Log.d("template id", "template id" + tempId);
            // Templates 5, 6 and 7 show two columns; other templates keep the column count from
            // the layout.
            if (tempId.equalsIgnoreCase("5") || tempId.equalsIgnoreCase("6") || tempId.equalsIgnoreCase("7"))
                gridView.setNumColumns(2);
            label.setText(R.string.gallery);


            // Colour 1 is passed twice with colour 0. Color.parseColor throws on a malformed
            // string, which ends setup through the outer catch.
            subheader.setBackgroundDrawable(new GridentHeaderBg(
                    new int[]{Color.parseColor(templateData.get(0)
                            .get(0)),
                            Color.parseColor(templateData.get(0)
                                    .get(1)),
                            Color.parseColor(templateData.get(0)
                                    .get(1))}, 0).SetTransparency(10));
            label.setTextColor(Color.parseColor(templateData.get(0).get(2)));

            dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
            // A non-empty index 9 chooses a solid colour for templates 5 to 7 and a tiled image
            // for the rest. Otherwise templates 1 to 4 get a fixed drawable, and any other id
            // keeps the layout's background.
            if (templateData.get(0).get(9) != null
                    && !templateData.get(0).get(9).equals("")) {
                if (tempId.equals("5") || tempId.equals("6") || tempId.equals("7")) {
                    dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
                } else {
                    String app_ICON = CommonUtilities.getImagePath(templateData.get(0).get(9));
                    BitmapDrawable bg = new BitmapDrawable(BitmapFactory.decodeFile(app_ICON));
                    // REPEAT on both axes tiles the bitmap across the container instead of
                    // stretching it.
                    bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    dashboard_top_container.setBackgroundDrawable(bg);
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
            isTab = getApp().isTablet(mContext);
            Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
            if (isTab) {

                // Tablets get columns a third of the display width; for example, a 1200 px wide
                // display gives 400 px columns. They also get a Dashboard button.
                gridView.setColumnWidth(display.getWidth() / 3);
                navigation_btn.setVisibility(View.VISIBLE);
                navigation_btn.setText("Dashboard");
                navigation_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PhotoGallery.this,
                                Dashboard.class);
                        // CLEAR_TOP reuses an existing Dashboard by finishing the activities above
                        // it; NO_HISTORY keeps Dashboard off the back stack once the user leaves
                        // it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                    }
                });

            }

            // The database is opened for this single query and closed again; parseGalleryData and
            // the task each reopen it later.
            dbAdapter = DBAdapter.getDBAdapterInstance(this);
            dbAdapter.createDataBase();
            dbAdapter.openDataBase();
            String sel_template = "select outletLogoName,tempId from dnm_outlet_template";
            temp_data = dbAdapter.selectRecordsFromDBList(sel_template, null);
            System.out.println("Gallery Data-" + temp_data);
            dbAdapter.close();
            // Uses the logo name from the first template row; an empty result throws here and
            // skips the rest of setup, including the load.
            app_ICON = CommonUtilities.getImagePath(temp_data.get(0)
                    .get(0));
            System.out.println("Gallery Data Path-" + app_ICON);
            app_icon = (ImageView) findViewById(R.id.app_icon);
            // Only templates other than 5, 6 and 7 show the logo, scaled to the full screen width.
            if (!tempId.equalsIgnoreCase("5") && !tempId.equalsIgnoreCase("6") && !tempId.equalsIgnoreCase("7")) {
                app_icon.setImageDrawable(Drawable.createFromPath(app_ICON));


                display = getWindowManager().getDefaultDisplay();

                Point size = new Point();
                display.getSize(size);
                int width = size.x;

                // a logo that failed to download leaves no drawable to scale
                if (app_icon.getDrawable() != null) {
                    // The cast assumes createFromPath produced a BitmapDrawable, which is the case
                    // when it decodes an image file.
                    Bitmap b = ((BitmapDrawable) app_icon.getDrawable()).getBitmap();
                    int w = b.getWidth();
                    int h = b.getHeight();

                    // The height keeps the bitmap's aspect ratio at screen width. For example, a
                    // width of 1080 and a 540 by 200 bitmap give 1080 * 200 / 540 = 400.
                    // Multiplying before dividing keeps integer precision.
                    int height = ((width * h) / w);

                    app_icon.requestLayout();
                    app_icon.getLayoutParams().height = height;
                }
            } else
                app_icon.setVisibility(View.GONE);


            // A user id of "0" makes parseGalleryData send email and password instead of fbid.
            // parsingArray supplies the outlet id at 0, the email at 1 and the password at 2.
            fbUSERID = commonObj.getFBUserId(PhotoGallery.this);
            parsingArray = commonObj.getParsingArray(PhotoGallery.this);
            gallery_hit_date = commonObj.getUrlHitDatesInfo(PhotoGallery.this, "gallery_hit_date");
            System.out.println("Gallery Hit Date on Create----" + gallery_hit_date);
            // Loading runs off the UI thread; doInBackground does not read the "parsegallery"
            // argument.
            new AsyncData(PhotoGallery.this).execute("parsegallery");
        } catch (Exception e) {
            System.out.println("Exceeption in PhotoGallery" + e);
        }
    }

    /**
     * Runs on the task's background thread. Every failure is printed and swallowed, so the caller
     * always goes on to read whatever the gallery table holds.
     */
    public void parseGalleryData(ArrayList<String> parsingData, String date) {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("https://gallery-feed.example/xml.php?");
            // add Name value pair to post data.
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
            // With a user id, the request sends ldate 0 whatever the saved date is, and identifies
            // by fbid. Without one, it sends the saved hit date plus the email address and
            // password from parsingData.
            if (!fbUSERID.equals("0")) {
                nameValuePair.add(new BasicNameValuePair("action", "gallery"));
                nameValuePair.add(new BasicNameValuePair("ldate", "0"));
                nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
                nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
            } else {
                nameValuePair.add(new BasicNameValuePair("action", "gallery"));
                nameValuePair.add(new BasicNameValuePair("ldate", date));
                nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
                nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));
                nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));
            }
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
                System.out.println("http Post Data----" + httpPost);
            } catch (UnsupportedEncodingException e) {
                // writing e to the log
                System.out.println("Exception Check-------" + e);
            }
            try {

                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                // BasicResponseHandler returns the body as a string and throws for status codes of
                // 300 and above; the inner catch then prints the error and nothing is stored.
                String responseBody = httpClient.execute(httpPost, responseHandler);
                System.out.println("Photo Gallery Response---" + responseBody);
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                // Do not resolve external entities in the response
                try {
                    // Turns off external general and parameter entities. A reader that rejects
                    // either feature only logs it and parses with its defaults.
                    xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception e) {
                    System.out.println("XML feature not supported-" + e);
                }

                // Create a new ContentHandler and apply it to the XML-Reader

                galleryXMLHandler = new GalleryHandler();
                xr.setContentHandler(galleryXMLHandler);
                // Parse the xml-data of the response

                xr.parse(new InputSource(new StringReader(responseBody)));

                // The item list comes from the handler instance, while the update status and date
                // are read from static fields of GalleryHandler, which hold the values from the
                // most recent parse.
                galleryList = galleryXMLHandler.getItemsList();
                System.out.println("Gallery Data Size-" + galleryList.size());
                galleryUpdateStatus = GalleryHandler.galleryUpdateStatus;
                galleryUpdateDateTime = GalleryHandler.galleryUpdateDateTime;
                System.out.println("Gallery update Status----" + galleryUpdateStatus);
                System.out.println("Gallery update Date Time-----" + galleryUpdateDateTime);
                // An empty list leaves the table untouched and does not save a new hit date, so
                // the next request sends the same date again.
                if (galleryList != null && galleryList.size() != 0) {
                    dbAdapter.createDataBase();
                    dbAdapter.openDataBase();
                    // Only an update status of "1" applies the items; any other value stores
                    // nothing and keeps the old hit date.
                    if (galleryUpdateStatus.equalsIgnoreCase("1")) {
                        for (GalleryGetterSetter obj : galleryList) {
                            try {
                                String[] idArgs = {String.valueOf(obj.getImageId())};
                                // An item status of "1" only removes the row. Any other status
                                // deletes the row, inserts it again and downloads the image, so a
                                // repeated id replaces its row rather than duplicating it.
                                if (obj.getGallerystatus().equalsIgnoreCase("1")) {
                                    String qry_del = "delete from gallery where imageId=?";
                                    dbAdapter.selectRecordsFromDBList(qry_del, idArgs);
                                } else {
                                    String qry_del = "delete from gallery where imageId=?";
                                    dbAdapter.selectRecordsFromDBList(qry_del, idArgs);
                                    // banner and mdate are literal strings and imageDeleteStatus
                                    // is empty; activeStatus takes the item's gallery status, and
                                    // every other value is bound as an argument.
                                    String insert_gallery = "insert into gallery (imageId,outId,banner,name,description,imageOrder,imageDeleteStatus,activeStatus,galleryModifiedDate,title,imageURL)" +
                                            "values (?,?,'banner',?,?,?,'',?,'mdate',?,?)";
                                    String[] insertArgs = {String.valueOf(obj.getImageId()), String.valueOf(oId),
                                            String.valueOf(obj.getName()), String.valueOf(obj.getDescription()),
                                            String.valueOf(obj.getOrder()), String.valueOf(obj.getGallerystatus()),
                                            String.valueOf(obj.getTitle()), String.valueOf(obj.getImage())};
                                    System.out.println("Insert Into gallery---" + insert_gallery);
                                    dbAdapter.selectRecordsFromDBList(insert_gallery, insertArgs);
                                    // The download runs after the row is inserted, so a failed
                                    // download leaves the row in place and only prints the error.
                                    download(obj.getImage(), obj.getName());
                                }
                            } catch (Exception e) {
                                // The catch is per item, so one bad item is skipped while the loop
                                // goes on with the rest.
                                System.out.println("Exception In map Insertion-" + e);
                            }
                        }
                        dbAdapter.close();
                        // The reply's update date is saved only after every item has been tried;
                        // later loads send it as ldate.
                        commonObj.saveUrlHitDatesInfo(PhotoGallery.this, "gallery_hit_date", galleryUpdateDateTime);
                        System.out.println("Gallery Hit Date Saved in ---" + galleryUpdateDateTime);
                    } else
                        System.out.println("Gallery has no updates");
                }

            } catch (Exception e) {
                System.out.println("Exception in database Insertion-" + e);
            }
        } catch (Exception e) {
            System.out.println("EXception in Parsing data--" + e);
        }
    }


    /**
     * Streams the URL into a file named imgName inside direct, 1 KB at a time. The loop ends when
     * read returns -1. A missing folder makes the FileOutputStream constructor throw, which is
     * printed, and nothing is saved. The finally block closes output, then input.
     */
    public void download(String url, String imgName) {
        try {
            URL uRL = new URL(url);
            InputStream input = uRL.openStream();

            // Save the stream under the given image name
            OutputStream output = new FileOutputStream(new File(direct, imgName));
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
     * Shows a spinner, runs the sync and the table query in the background, then fills the grid on
     * the UI thread.
     */
    class AsyncData extends AsyncTask<String, String, String> {
        /**
         * The dialog is built with the outer activity when the task object is created, before
         * execute is called.
         */
        ProgressDialog mProgressDialog = new ProgressDialog(PhotoGallery.this);
        private Activity context;

        public AsyncData(Activity context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog
                    .setMessage(getResources().getString(R.string.wait));
            // A touch outside the spinner does not dismiss it; it stays until onPostExecute.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            System.out.println("----Inside Do In background----");
            // The sync runs first so the query below sees any rows it has just changed.
            parseGalleryData(parsingArray, gallery_hit_date);

            try {
                dbAdapter.createDataBase();
                dbAdapter.openDataBase();
                String sel_gal;
                String[] selArgs = null;
                // For example, xtra "12, 15" splits into "12" and " 15". Trimming gives ids "12"
                // and "15", and the placeholders become "?,?", so the query ends IN (?,?) with the
                // ids bound as arguments.
                if (!TextUtils.isEmpty(xtra)) {
                    String[] ids = xtra.split(",");
                    StringBuilder placeholders = new StringBuilder();
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = ids[i].trim();
                        placeholders.append(i == 0 ? "?" : ",?");
                    }
                    selArgs = ids;
                    sel_gal = "select imageId,name,title,description,imageOrder,imageURL from gallery WHERE imageId IN (" + placeholders + ") ORDER BY imageOrder DESC";
                } else {
                    sel_gal = "select imageId,name,title,description,imageOrder,imageURL from gallery ORDER BY imageOrder DESC";
                }
                // selArgs stays null when there is no filter, which matches the unfiltered query
                // with no placeholders.
                gal_data = dbAdapter.selectRecordsFromDBList(sel_gal, selArgs);
                System.out.println("Ordered data---" + gal_data.toString());
                dbAdapter.close();

                // Columns 0, 5, 2 and 3 of each row are the image id, image URL, title and
                // description, in that order.
                imgArray = new String[gal_data.size()];
                imgIdArray = new String[gal_data.size()];
                imgIdTitle = new String[gal_data.size()];
                imgDesc = new String[gal_data.size()];
                for (int i = 0; i < gal_data.size(); i++) {
                    imgIdArray[i] = gal_data.get(i).get(0);
                    imgArray[i] = gal_data.get(i).get(5);
                    imgIdTitle[i] = gal_data.get(i).get(2);
                    imgDesc[i] = gal_data.get(i).get(3);

                    System.out.println("Img Array-----" + imgArray[i]);
                }
            } catch (Exception e) {
                System.out.println("Exception in Select Gallery Data--" + e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog and grid are only touched while the activity is still alive; if it is
            // finishing, the results are dropped.
            if (!isFinishing()) {
                mProgressDialog.dismiss();
                showGallery(imgArray, imgIdTitle);
            }
        }

    }

    /**
     * The adapter gets the image URLs and titles from its parameters, but the click handler reads
     * the imgArray, imgIdTitle and imgDesc fields, so both must come from the same load to stay
     * aligned.
     */
    void showGallery(String[] imgArrayName, String[] imgIdTitleArray) {
        try {
            gridView.setAdapter(new PhotoGalleryAdapter(PhotoGallery.this,
                    imgArrayName, isTab, imgIdTitleArray));
            // Click event for single grid item
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // Tablets open a zoom dialog with the URL, title and description at that
                    // position; phones start the detail screen with the position and the same xtra
                    // filter used to build this grid.
                    if (isTab) {
                        showGridZoomView(PhotoGallery.this,
                                imgArray[position], imgIdTitle[position], imgDesc[position]);
                    } else {
                        Intent edit = new Intent(PhotoGallery.this,
                                PhotoGalleryDetail.class);
                        edit.putExtra("position", position);
                        edit.putExtra("xtra", xtra);
                        startActivity(edit);
                    }
                }
            });

            // Retrieve and cache the system's default "short" animation time.
            mShortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        } catch (Exception e) {
            System.out.println("Exception in Gallery Class-" + e);
        }
    }

    /**
     * Builds a dialog showing the image file found through getImagePath, with its title and
     * description; tapping the image dismisses the dialog.
     */
    public void showGridZoomView(Context context, String imgName, String title, String desc) {
        System.out.println("Inside Dialog");
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.grid_img_popup);
        String img_name = CommonUtilities.getImagePath(imgName);
        System.out.println("Inside Dialog Image Name-" + img_name);
        ImageView image = (ImageView) dialog.findViewById(R.id.expanded_image);
        // createFromPath returns null when the file cannot be decoded, which leaves the image view
        // with no background.
        image.setBackgroundDrawable(Drawable.createFromPath(img_name));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView expanded_title = (TextView) dialog.findViewById(R.id.expanded_title);
        expanded_title.setText(title);
        TextView expanded_desc = (TextView) dialog.findViewById(R.id.expanded_desc);
        expanded_desc.setText(desc);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On tablets the back key is consumed and does nothing; on phones it calls onBackPressed.
        // Both return true, so the default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTab == true) {
                System.out.println("Dnt Go Back from PhotoGallery");
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getFragmentManager();
        // Each drawer selection replaces the container content with a fragment numbered position +
        // 1.
        fragmentManager
                .beginTransaction()
                .replace(R.id.container,
                        PlaceholderFragment.newInstance(position + 1)).commit();
    }

    /**
     * The title is taken from the label extra whatever section number is passed.
     */
    public void onSectionAttached(int number) {
        mTitle = getIntent().getStringExtra("label");
    }

    /**
     * When the system action bar title view is found, it is centred and stretched to the full
     * screen width. The bar is then given the template header background, and mTitle is shown in
     * template colour 2.
     */
    public void restoreActionBar() throws NullPointerException {
        try {
            int titleId = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                titleId = getResources().getIdentifier("action_bar_title",
                        "id", "android");
            }
            // getIdentifier returns 0 when no such id exists, and below Honeycomb titleId stays 0,
            // so either case skips the title resizing.
            if (titleId > 0) {
                TextView titleTextView = (TextView) findViewById(titleId);
                DisplayMetrics metrics = getResources().getDisplayMetrics();

                // Width calculation
                LinearLayout.LayoutParams txvPars = (LinearLayout.LayoutParams) titleTextView
                        .getLayoutParams();
                // The cast assumes the title's parent is a LinearLayout; a ClassCastException or a
                // missing view is caught and printed, and styling continues below.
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
        actionBar.setBackgroundDrawable(new GridentHeaderBg(
                new int[]{Color.parseColor(templateData.get(0).get(0)),
                        Color.parseColor(templateData.get(0).get(1)),
                        Color.parseColor(templateData.get(0).get(1))}, 0).SetTransparency(10));
        SpannableString s = new SpannableString(mTitle);
        s.setSpan(new ForegroundColorSpan(Color.parseColor(templateData.get(0).get(2))), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(s);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is closed, the action bar is restyled and true is returned without
        // inflating any menu items.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            try {
                restoreActionBar();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    // Header Button Click Listeners
    public void onClickBack(View v) {
        // Finishes directly, so unlike the back key it also closes the screen on tablets.
        finish();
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
            // The section number is stored in the fragment's arguments, which the framework keeps
            // when it recreates the fragment.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The framework needs this public no-argument constructor to recreate the fragment.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // The view is inflated without attaching it to the container; the fragment transaction
            // adds it.
            View rootView = inflater.inflate(R.layout.fragment_main, container,
                    false);
            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            // Tells the host of its section number; the cast assumes the fragment is only attached
            // to a PhotoGallery.
            super.onAttach(activity);
            ((PhotoGallery) activity)
                    .onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

}
