/*
 * Drives a scratch-card screen: once the scratch container has been measured, it asks the server
 * for the card's state, then loads a cover bitmap and a prize bitmap sized to that container and
 * picks one screen state from the returned message. onResponse stores its choice in the shared
 * field i, and the later getScratchImage task reads i to decide how the prize is shown. The Prefs
 * keys "validated" and "redeemcode" keep the redeem progress across launches and decide what a
 * redeem tap does. Scratch progress is reported to the server in fixed percentage bands, and the
 * redeem code goes through a separate callback that updates those same Prefs keys.
 */
package com.taltalio.clutch.scratchimage;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.taltalio.clutch.AlertDialogManager;
import com.taltalio.clutch.CommonUtilities;
import com.taltalio.clutch.ConnectionDetector;
import com.taltalio.clutch.Login;
import com.taltalio.clutch.Prefs;
import com.taltalio.clutch.R;
import com.taltalio.clutch.RetrofitHelper;
import com.taltalio.clutch.scratchimage.model.RedeemcodeModel;
import com.taltalio.clutch.scratchimage.model.ScratchModel;
import com.taltalio.clutch.scratchimage.model.ScratchPercentModel;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Response;

public class ScratchImageActivity extends FragmentActivity implements View.OnClickListener, retrofit2.Callback<ScratchModel> {
    /**
     * Holds the cover bitmap fetched by getCoverImage. It is static, so the last loaded cover
     * stays shared across activity instances.
     */
    public static Bitmap imgBitmap;
    android.widget.Button btnTerms;
    android.widget.Button btnPrevious;
    android.widget.Button btnRedeem;
    android.widget.Button btnShare;
    private ImageView img_scratch;

    private LinearLayout ll_scratch;
    private RelativeLayout rl_facebook,rl_twitter,rl_gmail;
    private ImageView image_back;
    /**
     * Set when a cover is loaded. The Previous toggle reads it to choose between the scratch
     * container and the revealed image, and getScratchImage case 3 clears it after one use.
     */
    private boolean cover_image;
    private ScratchImageView imgScratch;
    ConnectionDetector cd;
    android.widget.Button btnRetry;
    View layoutRedeem,layoutShare,layoutRetry;
    private ProgressDialog mProgressDialog;
    DailyPrizeAdapter dailyPrizeAdapter;
    String fbUSERID;
    /**
     * width and height come from the first measured layout of ll_scratch and set the Glide target
     * size. i is the state code from onResponse: 0 for an attempt with a cover, 1 for Retry, 2 for
     * expired, 3 for a locked or final result, and 4 for Try Again before validation.
     */
    private int width, height,i;
    public EditText edtPwd;
    View terms_dialog;
    WebView txtDialog;
    String response;
    /**
     * Toggle states for the previous-prizes list, the share panel and the terms panel. Each click
     * flips its flag and swaps the matching view's visibility.
     */
    boolean flag,flagShare,flagterms;
    ViewTreeObserver vto;
    ListView listview;
    private TextView txtShare;
    ArrayList<String> templateInfo = new ArrayList<>();
    ArrayList<String> parsingArray = new ArrayList<>();
    /**
     * Xtra comes from the launching intent's "xtra" extra and is forwarded on every server call.
     * terms_msg stays empty until a status-1 response fills it, so opening terms earlier shows an
     * empty page.
     */
    String nId,Xtra="",terms_msg="",strMessage;
    CommonUtilities commonObj = new CommonUtilities();
    /**
     * Indices 5 and 2 of this list are sent as the user identifiers on every scratch, percentage
     * and redeem request, so the list must hold at least six entries.
     */
    ArrayList<String> user_credentials = new ArrayList<>();
    /**
     * Copied from Login.tempId when the instance is created, so later changes to Login.tempId are
     * not seen here.
     */
    public String tempId = Login.tempId;
    /**
     * Last percentage band label sent to the server. shareText is empty until a status-1 card
     * response supplies it.
     */
    private String strPercent="";
    private String shareText="";
    ShareIntentClass shareIntentClass=new ShareIntentClass();
    Bitmap theBitmap;
    AlertDialogManager alert = new AlertDialogManager();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Xtra is read before initView because the layout listener registered there ends up
        // calling callScratch, which sends Xtra. Listeners are attached afterwards because they
        // need the views that initView finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_image);
        Xtra = getIntent().getStringExtra("xtra");
        Log.d("Xtra", "Xtra**************" +Xtra);
        initView();
        setOnClicklistener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the scratch container visible on every resume, overriding any GONE or INVISIBLE
        // state set by the response handlers.
        ll_scratch.setVisibility(View.VISIBLE);

    }

    /**
     * Routes every clickable control to onClick, which dispatches on the view id.
     */
    private void setOnClicklistener() {
        btnTerms.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        btnRetry.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnRedeem.setOnClickListener(this);
        image_back.setOnClickListener(this);
        rl_facebook.setOnClickListener(this);
        rl_gmail.setOnClickListener(this);
        rl_twitter.setOnClickListener(this);
    }

    /**
     * Finds the views, loads the cached profile data, and defers the first server request until
     * ll_scratch has a real size.
     */
    private void initView() {
        ll_scratch = (LinearLayout) findViewById(R.id.ll_scratch);
        layoutRedeem = findViewById(R.id.layoutRedeem);
        terms_dialog = findViewById(R.id.terms_dialog);
        image_back=(ImageView)findViewById(R.id.image_back);
        layoutRetry = findViewById(R.id.layoutRetry);
        btnTerms = (Button) findViewById(R.id.btnTerms);
        btnPrevious = (Button) findViewById(R.id.btnPrevious);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        btnShare = (Button) findViewById(R.id.btnShare);
        btnRedeem = (Button) findViewById(R.id.btnRedeem);
        edtPwd = (EditText) findViewById(R.id.edtPwd);
        listview = (ListView) findViewById(R.id.listview);
        img_scratch = (ImageView) findViewById(R.id.img_scratch);
        txtShare=(TextView)findViewById(R.id.txtShare);
        txtDialog = (WebView) findViewById(R.id.txtDialog);
        templateInfo=commonObj.getTemplateInfo(this);
        cd= new ConnectionDetector(this);
        fbUSERID=commonObj.getFBUserId(this);
        user_credentials=commonObj.getUserProfileInfo(this);
        parsingArray = commonObj.getParsingArray(this);
        vto = ll_scratch.getViewTreeObserver();
        // These are looked up before the layout callback fires, so they exist before any share
        // click can arrive.
        rl_facebook=(RelativeLayout)findViewById(R.id.rl_facebook);
        rl_gmail=(RelativeLayout)findViewById(R.id.rl_gmail);
        rl_twitter=(RelativeLayout)findViewById(R.id.rl_twitter);
        layoutShare=findViewById(R.id.layoutShare);
        // The first server call waits for layout because the bitmaps are requested at the
        // container's measured width and height. Before layout both are 0.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes the callback run once. Without it, every later
                // layout pass would start another scratchcard request.
                // removeOnGlobalLayoutListener only exists from API 16, so older devices use the
                // deprecated name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_scratch.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_scratch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                //after the scratch layout has been measured
                width = ll_scratch.getMeasuredWidth();
                height = ll_scratch.getMeasuredHeight();
                // The initial request uses type "scratchcard". The redeem button later uses
                // "scratchnew" for a fresh card.
                callScratch("scratchcard");
                Log.d("onglobalayout", "onGlobalLayout: "+width+"***** "+height );
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rl_facebook:
                // Each share target sends the same fixed cover image address plus shareText. The
                // package string names the app the share intent is aimed at.
                shareIntentClass.shareurl(this,this, "http://www.cardhost.example//scratchimg//5_coverimage_SCRATCH1.png","com.facebook.katana",shareText);
                break;

            case R.id.rl_gmail:
                shareIntentClass.shareurl(this,this,"http://www.cardhost.example//scratchimg//5_coverimage_SCRATCH1.png" ,"com.google.android.apps.plus",shareText);
                break;

            case R.id.rl_twitter:
                shareIntentClass.shareurl(this,this, "http://www.cardhost.example//scratchimg//5_coverimage_SCRATCH1.png","com.twitter.android",shareText);
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.btnTerms:
                // The terms HTML is loaded on each open, so the latest terms_msg from the server
                // is shown.
                if(!flagterms){
                    flagterms=true;
                    btnTerms.setText(getResources().getString(R.string.closeterms));
                    terms_dialog.setVisibility(View.VISIBLE);
                    txtDialog.loadDataWithBaseURL("", terms_msg, "text/html", "utf-8", "");
                }
                else{
                    flagterms=false;
                    btnTerms.setText(getResources().getString(R.string.terms));
                    terms_dialog.setVisibility(View.GONE);
                }
                break;
            case R.id.btnPrevious:
                // Opening the list hides the card views and shows the previous prizes from
                // dailyPrizeAdapter. That adapter is null until a status-1 response has built it.
                if(!flag){
                    flag=true;
                    layoutRetry.setVisibility(View.GONE);
                    layoutRedeem.setVisibility(View.GONE);
                    ll_scratch.setVisibility(View.GONE);
                    img_scratch.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    listview.setAdapter(dailyPrizeAdapter);
                    btnPrevious.setText(getResources().getString(R.string.viewcard));
                }
                else{
                    // On the way back, a loaded cover returns to the scratch container. Otherwise
                    // the revealed prize and the redeem panel are shown again.
                    flag=false;
                    if(cover_image){
                        ll_scratch.setVisibility(View.VISIBLE);
                        img_scratch.setVisibility(View.GONE);
                    }
                    else{
                    ll_scratch.setVisibility(View.GONE);
                    img_scratch.setVisibility(View.VISIBLE);
                    layoutRedeem.setVisibility(View.VISIBLE);
                    }
                    listview.setVisibility(View.GONE);
                    btnPrevious.setText(getResources().getString(R.string.previous));
                }
                break;
            case R.id.btnShare:
                if(!flagShare){
                    flagShare=true;
                    layoutShare.setVisibility(View.VISIBLE);
                }
                else{
                    flagShare=false;
                    layoutShare.setVisibility(View.GONE);
                }
                break;
            case R.id.btnRedeem:
                // What a redeem tap does depends on the stored "validated" value. "retry" requests
                // a new card. "tryagain" submits the typed code. Any other value, including
                // "validated" or an empty string, does nothing.
                if(cd.isConnectingToInternet()){
                    if(Prefs.getString(this,"validated","").equalsIgnoreCase("retry")){
                        callScratch("scratchnew");
                    }
                    else if(Prefs.getString(this,"validated","").equalsIgnoreCase("tryagain")){
                        if (!TextUtils.isEmpty(edtPwd.getText().toString())) {
                            // A new dialog replaces the reference each time, and
                            // redeemcodeModelCallback dismisses whichever one is current.
                            mProgressDialog = new ProgressDialog(this);
                            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            mProgressDialog.setMessage(getResources().getString(R.string.loading));
                            mProgressDialog.setCanceledOnTouchOutside(false);
                            mProgressDialog.show();
                            // The code is sent with CommonUtilities.SCRATCHCARD_ID, which is the
                            // attempt id stored by the last status-1 scratch response.
                            RetrofitHelper.getInstance().callRedeemService(redeemcodeModelCallback, CommonUtilities.outletId, user_credentials.get(5), user_credentials.get(2), "submitpasscode", Xtra, edtPwd.getText().toString(),CommonUtilities.SCRATCHCARD_ID);
                        } else {
                            Toast.makeText(ScratchImageActivity.this, "Please enter the Reedem code", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                else{
                    alert.showAlertDialog(ScratchImageActivity.this, "Internet Connection Error",
                            "Please connect to working Internet connection", false);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onResponse(Call<ScratchModel> call, Response<ScratchModel> response) {
        // Dismisses the dialog shown by callScratch. A null body goes to onFailure with a null
        // throwable, so only the log line differs.
        mProgressDialog.dismiss();
        Log.d("scratchhhsss", "********* "+commonObj.SCRATCHCARD_ID);
        if (response.body() == null) {
            onFailure(call, null);
        } else if(response.body().getListstatus().equalsIgnoreCase("1")){
            terms_msg=response.body().getCard().getTermsncondition();
            strMessage=response.body().getMessage();
            shareText=response.body().getCard().getSharetext();
            Log.d("scratchhhsss", "********* "+commonObj.SCRATCHCARD_ID);
            // For a card still to be scratched, the cover is fetched, the redeem button is hidden
            // until the reveal reaches the 80–90% band, and state 0 tells getScratchImage to
            // attach the scratch view.
            if(response.body().getMessage().equalsIgnoreCase("attempt")){

                btnRedeem.setText(getResources().getString(R.string.redeemcoupon));
                img_scratch.setVisibility(View.GONE);
                ll_scratch.setVisibility(View.VISIBLE);
                btnRedeem.setVisibility(View.GONE);
                getCoverImage(response.body().getCard().getCoverimageurl());
                i=0;
            }
            else if(response.body().getMessage().equalsIgnoreCase("Retry")){
                // Saves "retry" so the next redeem tap requests a new card instead of submitting a
                // code.
                btnRedeem.setEnabled(true);
                btnRedeem.setText(response.body().getMessage());
                Prefs.saveString(this,"validated","retry");
                img_scratch.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.INVISIBLE);
                layoutRedeem.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.INVISIBLE);
                txtShare.setVisibility(View.INVISIBLE);
                ll_scratch.setVisibility(View.GONE);
                edtPwd.setVisibility(View.INVISIBLE);
                i=1;
                Prefs.saveString(this,"redeemcode","5");
            }
            else if(response.body().getMessage().equalsIgnoreCase("Expired")){
                // This exact "Expired" text only changes the button label. The longer expired
                // message below also disables the button and hides the share and code inputs.
                btnRedeem.setText(response.body().getMessage());
                i=2;
            }
            else if(response.body().getMessage().equalsIgnoreCase("Sorry This Card has Expired")){
                btnRedeem.setText(response.body().getMessage());
                btnRedeem.setEnabled(false);
                img_scratch.setVisibility(View.INVISIBLE);
                layoutRedeem.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.INVISIBLE);
                edtPwd.setVisibility(View.INVISIBLE);
                i=2;
            }
            else if(response.body().getMessage().contains("Try Again in ")){
                if(!Prefs.getString(this,"validated","").equalsIgnoreCase("validated")){
                    Log.d("scratchhhsss", "*********attempt ");
                    img_scratch.setVisibility(View.VISIBLE);
                    ll_scratch.setVisibility(View.VISIBLE);
                    i=4;
                }
                else{
                    img_scratch.setVisibility(View.VISIBLE);
                    layoutRedeem.setVisibility(View.VISIBLE);
                    ll_scratch.setVisibility(View.GONE);
                    txtShare.setVisibility(View.INVISIBLE);
                    btnShare.setVisibility(View.INVISIBLE);
                    edtPwd.setVisibility(View.INVISIBLE);
                    btnRedeem.setEnabled(false);
                    btnRedeem.setVisibility(View.VISIBLE);
                    btnRedeem.setText(response.body().getMessage());
                    i=3;
                    btnRedeem.setText(response.body().getMessage());
                    btnShare.setVisibility(View.INVISIBLE);
                }
            }
            else {
                img_scratch.setVisibility(View.VISIBLE);
                layoutRedeem.setVisibility(View.VISIBLE);
                ll_scratch.setVisibility(View.GONE);
                txtShare.setVisibility(View.INVISIBLE);
                edtPwd.setVisibility(View.INVISIBLE);
                btnRedeem.setEnabled(false);
                i=3;
                btnRedeem.setText(response.body().getMessage());
                btnRedeem.setEnabled(false);
                btnShare.setVisibility(View.INVISIBLE);
            }
            // Stores the first list entry's attempt id, which later percentage reports and redeem
            // calls send. This assumes the list is non-empty.
            commonObj.SCRATCHCARD_ID=response.body().getList().get(0).getScratch_attemp_id();
            dailyPrizeAdapter=new DailyPrizeAdapter(this,response.body().getList(),response.body().getCard().getCardtitle());
            // The prize image is taken from data[0] when data has entries, and from list[0]
            // otherwise.
            if(response.body().getData()!=null && response.body().getData().size()>0){
                getScratchImage(response.body().getData().get(0).getImageurl());
            }
            else{
            getScratchImage(response.body().getList().get(0).getImageurl());
            }

        }
        else if(response.body().getMessage().equalsIgnoreCase("attempt")){
            Log.d("scratchhhsss", "*********first attempt ");
            strMessage=response.body().getMessage();
            img_scratch.setVisibility(View.GONE);
            ll_scratch.setVisibility(View.VISIBLE);
            getCoverImage(response.body().getCard().getCoverimageurl());
            i=0;
            getScratchImage(response.body().getData().get(0).getImageurl());
        }
    }

    @Override
    public void onFailure(Call<ScratchModel> call, Throwable t) {
        mProgressDialog.dismiss();
        Log.d("esssss", "*************** "+t);
    }

    /**
     * Shows a blocking spinner and sends the scratch request. This activity is the Retrofit
     * callback, so the reply arrives in onResponse or onFailure. When offline, only an alert is
     * shown.
     */
    public void callScratch(String AttemptedType) {
        if(cd.isConnectingToInternet()){
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(getResources().getString(R.string.loading));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
            RetrofitHelper.getInstance().callScratchService(ScratchImageActivity.this,CommonUtilities.outletId,user_credentials.get(5),user_credentials.get(2),AttemptedType,Xtra);
        }
        else{
            alert.showAlertDialog(ScratchImageActivity.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        }

    }
    /**
     * Marks that a cover exists, then fetches it off the main thread with a blocking Glide get()
     * at the measured size. If the load fails, the exception is printed and imgBitmap keeps its
     * previous value.
     */
    public void getCoverImage(final String imageurl){
        this.cover_image=true;
        new AsyncTask<Void, Void, Void>() {


            @Override
            protected Void doInBackground(Void... params) {
                try {
                    imgBitmap = Glide
                            .with(ScratchImageActivity.this)
                            .load(imageurl)
                            .asBitmap()
                            .into(width,height)
                            .get();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Log.d("scratchhhsss", "********* "+commonObj.SCRATCHCARD_ID);
                if(mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                // Creates the scratch view here but does not attach it. getScratchImage adds it to
                // ll_scratch in case 0, or in case 3 when it has no parent. This task is started
                // before the prize task, and execute() runs tasks one after another on AsyncTask's
                // default serial executor.
                imgScratch = new ScratchImageView(ScratchImageActivity.this);
                imgScratch.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                imgScratch.setRevealListener(new ScratchImageView.IRevealListener() {
                    @Override
                    public void onRevealed(ScratchImageView iv) {


                    }

                    @Override
                    public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {
                        Log.d("reveallistener", "**************** "+percent);
                        if((percent>=0.01 && percent<=0.05) ){
                            strPercent="4";
                            scratchPercentage(strPercent);
                        }
                        else  if((percent>=0.3 && percent<=0.35) ){
                            strPercent="33";
                            scratchPercentage(strPercent);
                        }
                        else  if((percent>=0.5 && percent<=0.55) ){
                            strPercent="54";
                            scratchPercentage(strPercent);
                        }
                        else if((percent>=0.8 && percent<=0.9)){
                            strPercent="85";
                            Prefs.saveString(ScratchImageActivity.this, commonObj.HAS_USER__RECEIVED_FIRST_TIME,"false");
                            scratchPercentage(strPercent);
                            img_scratch.setVisibility(View.GONE);
                            layoutRedeem.setVisibility(View.VISIBLE);
                            edtPwd.setVisibility(View.VISIBLE);
                            btnRedeem.setVisibility(View.VISIBLE);
                            btnShare.setVisibility(View.VISIBLE);
                            ll_scratch.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }.execute();
    }
    /**
     * Reports a band label for the current attempt id. The reply is ignored by
     * scratchPercentModelCallback, so failures have no visible effect.
     */
    private void scratchPercentage(String percent) {
        RetrofitHelper.getInstance().callPercentage(scratchPercentModelCallback,CommonUtilities.outletId,user_credentials.get(5),user_credentials.get(2),percent,"scratchpercentage",commonObj.SCRATCHCARD_ID, Xtra);

    }

    /**
     * Handles the redeem-code reply. Code "3" means accepted.
     */
    retrofit2.Callback<RedeemcodeModel> redeemcodeModelCallback = new retrofit2.Callback<RedeemcodeModel>() {
        @Override
        public void onResponse(Call<RedeemcodeModel> call, Response<RedeemcodeModel> response) {
            mProgressDialog.dismiss();
            try {
                // Saving "validated" makes later "Try Again in" responses take the locked state 3.
                // A null body throws on getCode and is caught below, where redeemcode is saved as
                // "9". A rejected code saves "5".
                if (response.body().getCode().equalsIgnoreCase("3")) {
                    btnRedeem.setText(getResources().getString(R.string.validated));
                    btnRedeem.setEnabled(false);
                    edtPwd.setVisibility(View.INVISIBLE);
                    txtShare.setVisibility(View.INVISIBLE);
                    btnShare.setVisibility(View.INVISIBLE);
                    Prefs.saveString(ScratchImageActivity.this,"redeemcode","3");
                    Prefs.saveString(ScratchImageActivity.this,"validated","validated");
                } else {
                    Toast.makeText(ScratchImageActivity.this, "Invalid Coupon code", Toast.LENGTH_SHORT).show();
                    Prefs.saveString(ScratchImageActivity.this,"redeemcode","5");
                }
            }catch(Exception e){
                Prefs.saveString(ScratchImageActivity.this,"redeemcode","9");
                Toast.makeText(ScratchImageActivity.this, "Invalid Coupon code", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onFailure(Call<RedeemcodeModel> call, Throwable t) {
            mProgressDialog.dismiss();
        }
    };

    /**
     * Receives the percentage reports. Both methods are empty, so nothing in the UI depends on
     * them.
     */
    retrofit2.Callback<ScratchPercentModel> scratchPercentModelCallback = new retrofit2.Callback<ScratchPercentModel>() {
        @Override
        public void onResponse(Call<ScratchPercentModel> call, Response<ScratchPercentModel> response) {

        }

        @Override
        public void onFailure(Call<ScratchPercentModel> call, Throwable t) {

        }
    };
    /**
     * Fetches the prize bitmap at the measured size in the background, then lays out the screen by
     * the state code i set in onResponse.
     */
    public void getScratchImage(final String imageurl){
        new AsyncTask<Void, Void, Void>() {
            // This shadows the activity field of the same name, so only this task sees the loaded
            // bitmap.
            Bitmap theBitmap;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    theBitmap = Glide
                            .with(ScratchImageActivity.this)
                            .load(imageurl)
                            .asBitmap()
                            .into(width,height)
                            .get();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
                // i is read when the task finishes, on the main thread. onResponse has set it
                // before starting this task.
                switch (i){
                    // The prize bitmap goes under the scratch view created by getCoverImage, so
                    // imgScratch must already exist. Saving "tryagain" makes the next redeem tap
                    // submit the typed code.
                    case 0: imgScratch.setImageBitmap(theBitmap);
                        ll_scratch.addView(imgScratch);
                        ll_scratch.setVisibility(View.VISIBLE);
                        img_scratch.setVisibility(View.GONE);
                        Prefs.saveString(ScratchImageActivity.this,"validated","tryagain");
                        break;
                    // Retry and expired states show the prize directly in img_scratch, scaled with
                    // fitCenter, with no scratch layer.
                    case 1: ll_scratch.setVisibility(View.GONE);
                        img_scratch.setVisibility(View.VISIBLE);
                        Glide.with(ScratchImageActivity.this)
                                .load(imageurl)

                                .fitCenter()
                                .into(img_scratch);

                        break;
                    case 2: ll_scratch.setVisibility(View.GONE);
                        img_scratch.setVisibility(View.VISIBLE);
                        Glide.with(ScratchImageActivity.this)
                                .load(imageurl)
                                .fitCenter()
                                .into(img_scratch);
                        break;
                    case 3:
                        // cover_image is true here only if a cover was loaded earlier in this
                        // instance. Clearing it makes this path run once, and later state-3
                        // results show the plain image instead.
                        if(cover_image){
                            cover_image=false;
                        ll_scratch.setVisibility(View.VISIBLE);
                        img_scratch.setVisibility(View.GONE);
                        imgScratch.setImageBitmap(theBitmap);
                        // case 0 may have attached this cover already
                        if (imgScratch.getParent() == null) {
                            ll_scratch.addView(imgScratch);
                        }
                        }
                        else {
                            ll_scratch.setVisibility(View.INVISIBLE);
                            img_scratch.setVisibility(View.VISIBLE);
                            ll_scratch.setVisibility(View.VISIBLE);
                            Glide.with(ScratchImageActivity.this)
                                    .load(imageurl)
                                    .fitCenter()
                                    .into(img_scratch);
                        }
                        break;
                    case 4:
                        // A stored redeemcode "3" means an earlier code was accepted. That branch
                        // also resets the button label to the redeem prompt. Both branches show
                        // the prize, the code field and the share and redeem buttons.
                        if(Prefs.getString(ScratchImageActivity.this,"redeemcode","").equalsIgnoreCase("3")){
                        ll_scratch.setVisibility(View.INVISIBLE);
                        img_scratch.setVisibility(View.VISIBLE);
                        layoutRedeem.setVisibility(View.VISIBLE);
                        btnShare.setVisibility(View.INVISIBLE);
                        edtPwd.setVisibility(View.VISIBLE);
                        btnRedeem.setVisibility(View.VISIBLE);
                        btnRedeem.setText(getResources().getString(R.string.redeemcoupon));

                        btnShare.setVisibility(View.VISIBLE);
                        Glide.with(ScratchImageActivity.this)
                                .load(imageurl)
                                .fitCenter()
                                .into(img_scratch);
                    }
                        else{
                            ll_scratch.setVisibility(View.INVISIBLE);
                            img_scratch.setVisibility(View.VISIBLE);
                            layoutRedeem.setVisibility(View.VISIBLE);
                            btnShare.setVisibility(View.VISIBLE);
                            edtPwd.setVisibility(View.VISIBLE);
                            btnRedeem.setVisibility(View.VISIBLE);
                            Glide.with(ScratchImageActivity.this)
                                    .load(imageurl)
                                    .fitCenter()
                                    .into(img_scratch);
                        }
                        break;
                    default:break;
                }


            }
        }.execute();
    }






}
