/*
 * Shows a prize wheel whose card, prizes and stopping position come from a server, and lets the
 * user spin it by swiping, redeem a code, share, read terms and browse earlier prizes. onCreate
 * wires the views, fills the wheel with six placeholder slices and requests the card through
 * spinWheelService, whose reply arrives in this activity's own onResponse. onResponse stores the
 * stop frame, texts and attempt id in fields, loads backgrounds and prize images on worker
 * threads, then refills the wheel and dismisses the shared progress dialog. onTouchEvent reads
 * those fields to send one spin-start request and turn a vertical swipe into a spin to the stop
 * frame. When the wheel arrives the redeem panel opens, and replies for spin start, redeem and
 * share come back through three callback fields.
 */
package com.taltalio.clutch.spinwheel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.bluehomestudio.luckywheel.OnLuckyWheelReachTheTarget;
import com.bluehomestudio.luckywheel.WheelItem;
import com.bumptech.glide.Glide;
import com.taltalio.clutch.AlertDialogManager;
import com.taltalio.clutch.CommonUtilities;
import com.taltalio.clutch.ConnectionDetector;
import com.taltalio.clutch.R;
import com.taltalio.clutch.RetrofitHelper;
import com.taltalio.clutch.scratchimage.ShareIntentClass;
import com.taltalio.clutch.scratchimage.model.RedeemcodeModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Callback<Example> so that spinWheelService can pass the activity itself to
 * callSpinWheel and receive the card reply in onResponse and onFailure.
 */
public class SpinWheelActivity extends Activity implements View.OnClickListener, Callback<Example>
{
    Button btnRetry,btnShare,btnRedeem,btnPrevious,btnTerms;
    EditText edtPwd;
    TextView txtShare;
    WebView txtDialog;
    RelativeLayout rl_facebook,rl_gmail,rl_twitter;
    LinearLayout ll_bottom;
    ConnectionDetector cd;
    ListView listview;
    /**
     * One dialog reference shared by spinWheelService and the redeem button; each request replaces
     * it, and the callbacks that follow dismiss whichever dialog was created last.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Filled in onCreate; entries 5 and 2 are sent with every request, so the list must hold at
     * least six entries.
     */
    ArrayList<String> user_credentials=new ArrayList<>();
    AlertDialogManager alert = new AlertDialogManager();
    CommonUtilities commonObj = new CommonUtilities();
    ShareIntentClass shareIntentClass = new ShareIntentClass();
    /**
     * Built in onResponse, so it stays null until the first reply with code "1".
     */
    DailySpinPrizeAdapter dailySpinPrizeAdapter;
    RelativeLayout relLaySpinWheel, relLayMainSpinWheel;
    /**
     * Prize slices built by onResponse; onCreate's placeholder list is a separate local variable.
     */
    List<WheelItem> wheelItems;
    private static final String TAG = "ContentValues";
    /**
     * Xtra comes from the launching intent and is passed on in the card, redeem and share
     * requests; shareUrl holds the card's back image URL.
     */
    String Xtra = "", terms_msg = "",shareText="",shareUrl="";
    public LuckyWheel lw;
    public  String direction;
    /**
     * x1 and y1 are taken on ACTION_DOWN, x2 and y2 on ACTION_UP.
     */
    public float x1,y1,x2,y2,dx,dy;
    public int height,width;
    /**
     * Cleared after a spin starts and set again only by an "attempt" reply, so each attempt allows
     * one spin.
     */
    public boolean boolTouch;
    /**
     * strAttempt set to "attempt" arms a single spin-start request; stopFrame must parse as an
     * integer because it is the target handed to the wheel's rotate calls.
     */
    String strAttempt,spinAttemptId,stopFrame;
    public RelativeLayout relLayBackSpinWheel;
    /**
     * flag is true while the history list is shown, checkRetryAttempt picks which panel returns
     * when the list closes, and flagterms and flagShare track the terms and share toggles.
     */
    boolean flag,checkRetryAttempt,flagterms,flagShare;
    View layoutRetry,layoutRedeem,terms_dialog,layoutShare;
    ImageView imgViewCentre;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spin_wheel_activity);
        // getStringExtra gives null when the intent has no "xtra" extra, and that null is then
        // sent as it is.
        Xtra = getIntent().getStringExtra("xtra");
        Log.d("checkxtra", "*********" + Xtra);
        initialization();

        // Placeholder slices keep the wheel drawable until the server's prize images replace them.
        List<WheelItem> wheelItems = new ArrayList<>();
        wheelItems.add(new WheelItem(Color.LTGRAY, BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_name)));
        wheelItems.add(new WheelItem(Color.BLUE, BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_name)));
        wheelItems.add(new WheelItem(Color.BLACK, BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_name)));
        wheelItems.add(new WheelItem(Color.GRAY, BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_name)));
        wheelItems.add(new WheelItem(Color.RED, BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_name)));
        wheelItems.add(new WheelItem(Color.GREEN, BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_name)));

        lw = (LuckyWheel) this.findViewById(R.id.lwv);
        lw.addWheelItems(wheelItems);

        relLayBackSpinWheel=(RelativeLayout)findViewById(R.id.relLayBackSpinWheel);
        relLayBackSpinWheel.setOnClickListener(this);

        // Only the width is used later, to split swipes into left and right halves.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        cd=new ConnectionDetector(SpinWheelActivity.this);
        user_credentials = commonObj.getUserProfileInfo(SpinWheelActivity.this);

        // Runs after cd and user_credentials are set, because spinWheelService reads both.
        spinWheelService("spinwheel");

        // Fires when a spin reaches its target; the visible redeem panel then also blocks further
        // swipes through the guard in onTouchEvent.
        lw.setLuckyWheelReachTheTarget(new OnLuckyWheelReachTheTarget()
        {
            @Override
            public void onReachTarget()
            {
                layoutRedeem.setVisibility(View.VISIBLE);
                txtShare.setText(getResources().getString(R.string.sharesocially) + " - " + shareText);
            }
        });

        // Touch is enabled here, but swipes still do nothing until onResponse supplies stopFrame.
        boolTouch = true;
    }

    private void initialization()
    {
        layoutRetry=findViewById(R.id.layoutRetry);
        layoutRedeem=findViewById(R.id.layoutRedeem);
        terms_dialog=findViewById(R.id.terms_dialog);
        layoutShare=findViewById(R.id.layoutShare);
        btnRetry=(Button)findViewById(R.id.btnRetry);
        btnRedeem=(Button)findViewById(R.id.btnRedeem);
        btnShare=(Button)findViewById(R.id.btnShare);
        btnTerms=(Button)findViewById(R.id.btnTerms);
        btnPrevious=(Button)findViewById(R.id.btnPrevious);
        edtPwd=(EditText)findViewById(R.id.edtPwd);
        txtDialog=(WebView)findViewById(R.id.txtDialog);
        listview=(ListView)findViewById(R.id.listview);
        relLayMainSpinWheel=(RelativeLayout)findViewById(R.id.relLayMainSpinWheel);
        relLaySpinWheel=(RelativeLayout)findViewById(R.id.relLaySpinWheel);
        txtShare=(TextView)findViewById(R.id.txtShare);
        ll_bottom=(LinearLayout)findViewById(R.id.ll_bottom);
        rl_facebook=(RelativeLayout)findViewById(R.id.rl_facebook);
        rl_gmail=(RelativeLayout)findViewById(R.id.rl_gmail);
        rl_twitter=(RelativeLayout)findViewById(R.id.rl_twitter);
        imgViewCentre=(ImageView)findViewById(R.id.imgViewCentre);
        btnRetry.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnRedeem.setOnClickListener(this);
        btnTerms.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        rl_facebook.setOnClickListener(this);
        rl_gmail.setOnClickListener(this);
        rl_twitter.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Swipes count only after a card has been loaded and while neither the retry nor the
        // redeem panel is showing.
        if(boolTouch && stopFrame != null && layoutRetry.getVisibility() != View.VISIBLE && layoutRedeem.getVisibility() != View.VISIBLE)
        {
            // Checked on every event that passes the guard, so the spin-start request goes out on
            // the first touch of an attempt.
            if (strAttempt != null && !strAttempt.equalsIgnoreCase("") && strAttempt.equalsIgnoreCase("attempt"))
            {
                if (cd.isConnectingToInternet())
                {
                    // Its reply lands in spinWheelStartCallback, which only dismisses the progress
                    // dialog.
                    RetrofitHelper.getInstance().callSpinWheelStart(spinWheelStartCallback, CommonUtilities.outletId,user_credentials.get(5), user_credentials.get(2),
                            "spinstart", "", spinAttemptId);
                    // one spin-start request per attempt, not one per touch event
                    strAttempt = "";
                } else
                {
                    alert.showAlertDialog(SpinWheelActivity.this, "Internet Connection Error", "Please connect to working Internet connection", false);
                }
            }
            switch(ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    x1 = ev.getX();
                    y1 = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    x2 = ev.getX();
                    y2 = ev.getY();
                    // A positive dx means a swipe to the right and a positive dy a swipe downward,
                    // since screen y grows downward.
                    dx = x2-x1;
                    dy = y2-y1;
                    // When the horizontal move is larger the direction is only recorded and no
                    // spin starts; an exact tie goes to the vertical branch.
                    if(Math.abs(dx) > Math.abs(dy))
                    {
                        if(dx>0)
                        {
                            direction = "right";
                        }
                        else
                        {
                            direction = "left";
                        }
                    }
                    else
                    {
                        // Only a downward drag of more than 20 pixels counts as down; shorter
                        // downward drags and any upward drag fall into the up branch.
                        if(dy>20)
                        {
                            direction = "down";
                            // Down uses the start point: with width 1080 the split is at 540, so a
                            // swipe from (800,300) to (810,600) has dy 300 and x1 800, and spins
                            // with rotateWheelTo.
                            if(x1>(width/2))
                            {
                                // A start point exactly on the middle column matches neither
                                // branch, so no spin starts and touch stays enabled.
                                lw.rotateWheelTo(Integer.parseInt(stopFrame));
                                boolTouch=false;
                            }
                            else if(x1<(width/2))
                            {
                                lw.rotateWheelToUp(Integer.parseInt(stopFrame));
                                boolTouch=false;
                            }
                        }
                        else
                        {
                            direction = "up";
                            // Up uses the end point: a swipe from (300,600) to (310,300) has dy
                            // -300 and x2 310, under 540, so it spins with rotateWheelTo.
                            if(x2>(width/2))
                            {
                                lw.rotateWheelToUp(Integer.parseInt(stopFrame));
                                boolTouch=false;
                            }
                            else if(x2<(width/2))
                            {
                                lw.rotateWheelTo(Integer.parseInt(stopFrame));
                                boolTouch=false;
                            }
                        }
                    }
            }
        }
        // Every event is still passed to the base Activity, whatever this method did with it.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnRetry:
                // Decides by the button's current label, which onResponse sets to the expired
                // string for expired cards.
                if(btnRetry.getText().toString().equalsIgnoreCase("Sorry This Card has Expired"))
                {
                    Toast.makeText(SpinWheelActivity.this,"Sorry This Card has Expired",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Asks for a fresh card with the "spinwheelnew" action; the reply goes through
                    // onResponse again.
                    spinWheelService("spinwheelnew");
                }
                break;
            case R.id.btnShare:
                // The first press opens the share panel and hides the bottom bar, redeem button
                // and code field; the second press restores them.
                if(!flagShare)
                {
                    flagShare=true;
                    layoutShare.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.INVISIBLE);
                    btnRedeem.setVisibility(View.INVISIBLE);
                    edtPwd.setVisibility(View.INVISIBLE);
                }
                else
                {
                    flagShare=false;
                    layoutShare.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    btnRedeem.setVisibility(View.VISIBLE);
                    edtPwd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnRedeem:
                // Offline presses do nothing here, and an empty code only shows a toast.
                if (cd.isConnectingToInternet())
                {
                    if(!TextUtils.isEmpty(edtPwd.getText().toString()))
                    {
                        mProgressDialog = new ProgressDialog(SpinWheelActivity.this);
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mProgressDialog.setMessage(getResources().getString(R.string.loading));
                        // Unlike the card request, this dialog does not close when the user
                        // touches outside it.
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.show();
                        RetrofitHelper.getInstance().callSpinWheelValidation(spinWheelValidateCallback, CommonUtilities.outletId,user_credentials.get(5), user_credentials.get(2),
                                "submitspinpasscode", "", Xtra, spinAttemptId, edtPwd.getText().toString());
                    }
                    else
                    {
                        Toast.makeText(SpinWheelActivity.this,"Please enter the Reedem code",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.btnTerms:
                if(!flagterms)
                {
                    flagterms=true;
                    btnTerms.setText(getResources().getString(R.string.closeterms));
                    terms_dialog.setVisibility(View.VISIBLE);
                    // The HTML is reloaded each time the panel opens, so it shows the terms from
                    // the latest card reply.
                    txtDialog.loadDataWithBaseURL("", terms_msg, "text/html", "utf-8", "");
                }
                else
                {
                    flagterms=false;
                    btnTerms.setText(getResources().getString(R.string.terms));
                    terms_dialog.setVisibility(View.GONE);
                }
                break;
            case R.id.btnPrevious:
                // The first press hides both card panels and shows the prize history; the second
                // press brings back the card.
                if(!flag)
                {
                    flag=true;
                    layoutRetry.setVisibility(View.GONE);
                    layoutRedeem.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    // Before any reply with code "1" the adapter is still null.
                    listview.setAdapter(dailySpinPrizeAdapter);
                    btnPrevious.setText(getResources().getString(R.string.viewcard));
                }
                else
                {
                    flag=false;
                    // checkRetryAttempt was set by the last "Retry" or "attempt" reply and decides
                    // which panel returns.
                    if(checkRetryAttempt)
                    {
                        layoutRetry.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        layoutRedeem.setVisibility(View.VISIBLE);
                        txtShare.setText(getResources().getString(R.string.sharesocially) + " - " + shareText);
                    }
                    listview.setVisibility(View.GONE);
                    btnPrevious.setText(getResources().getString(R.string.previous));
                }
                break;
            case R.id.rl_facebook:
                // ShareIntentClass opens the share with the given app package, and its static
                // shareService flag decides whether the share is reported to the server;
                // spinWheelShareCallback clears that flag again.
                shareIntentClass.shareurl(SpinWheelActivity.this,SpinWheelActivity.this,shareUrl,"com.facebook.katana",shareText);
                if(ShareIntentClass.shareService)
                {
                    spinWheelShare();
                }
                break;
            case R.id.rl_gmail:
                shareIntentClass.shareurl(SpinWheelActivity.this,SpinWheelActivity.this,shareUrl,"com.google.android.apps.plus",shareText);
                if(ShareIntentClass.shareService)
                {
                    spinWheelShare();
                }
                break;
            case R.id.rl_twitter:
                shareIntentClass.shareurl(SpinWheelActivity.this,SpinWheelActivity.this,shareUrl,"com.twitter.android",shareText);
                if(ShareIntentClass.shareService)
                {
                    spinWheelShare();
                }
                break;
            // finish() runs and control falls through to default, which only breaks.
            case R.id.relLayBackSpinWheel:
                finish();
            default:
                break;
        }
    }

    /**
     * Sends the card request with the given action; the reply goes to this activity's onResponse
     * and onFailure.
     */
    public void spinWheelService(String Action)
    {
        if (cd.isConnectingToInternet())
        {
            mProgressDialog = new ProgressDialog(SpinWheelActivity.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage(getResources().getString(R.string.loading));
            // This dialog can be closed by touching outside it while the card loads.
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.show();
            RetrofitHelper.getInstance().callSpinWheel(SpinWheelActivity.this,CommonUtilities.outletId,
                    user_credentials.get(5),user_credentials.get(2),Action,"",Xtra);

        } else
        {
            alert.showAlertDialog(SpinWheelActivity.this, "Internet Connection Error", "Please connect to working Internet connection", false);
        }
    }

    /**
     * Reports a share for the current attempt without a progress dialog; the reply is handled by
     * spinWheelShareCallback.
     */
    public void spinWheelShare()
    {
        if (cd.isConnectingToInternet())
        {
            RetrofitHelper.getInstance().callSpinWheelShare(spinWheelShareCallback,CommonUtilities.outletId,
                    user_credentials.get(5),user_credentials.get(2),"spinshare","",spinAttemptId,Xtra);

        } else
        {
            alert.showAlertDialog(SpinWheelActivity.this, "Internet Connection Error", "Please connect to working Internet connection", false);
        }
    }

    @Override
    public void onResponse(Call<Example> call, final Response<Example> response)
    {
        Log.d("exception", "*******success");
        // The prize list starts empty on every reply, so each card builds its own slices.
        wheelItems = new ArrayList<>();
        if(response.isSuccessful())
        {
            // Only code "1" replies change the screen; unsuccessful replies and other codes leave
            // it as it was.
            if(response.body().getCode().equalsIgnoreCase("1"))
            {
                terms_msg = response.body().getCard().getTermsncondition();
                shareText = response.body().getCard().getSharetext();
                shareUrl = response.body().getCard().getBackimageurl();
                // Setting stopFrame here is what lets onTouchEvent start accepting swipes.
                stopFrame = response.body().getCard().getFrame();

                Glide.with(SpinWheelActivity.this)
                        .load(response.body().getCard().getCenterimageurl())
                        .into(imgViewCentre);

                dailySpinPrizeAdapter = new DailySpinPrizeAdapter(SpinWheelActivity.this,
                        response.body().getList(),response.body().getCard().getCardtitle());

                // getBitmapFromURL returns null when the download fails, and that null is still
                // wrapped as the background drawable. The downloads run off the UI thread.
                new AsyncTask<Void, Void, Drawable[]>()
                {
                    @Override
                    protected Drawable[] doInBackground(Void... params)
                    {
                        Bitmap myImage = getBitmapFromURL(response.body().getCard().getBackimageurl());
                        Drawable dr = new BitmapDrawable(myImage);

                        Bitmap myImage1 = getBitmapFromURL(response.body().getCard().getAndroidframeimageurl());
                        Drawable dr1 = new BitmapDrawable(myImage1);
                        return new Drawable[] { dr, dr1 };
                    }

                    @Override
                    protected void onPostExecute(Drawable[] backgrounds)
                    {
                        relLayMainSpinWheel.setBackgroundDrawable(backgrounds[0]);
                        relLaySpinWheel.setBackgroundDrawable(backgrounds[1]);
                    }
                }.execute();

                // "Retry" and the expired message both show the retry panel with different labels;
                // the expired branch leaves checkRetryAttempt unchanged.
                if(response.body().getMessage().equalsIgnoreCase("Retry"))
                {
                    checkRetryAttempt=true;
                    layoutRetry.setVisibility(View.VISIBLE);
                    btnRetry.setText(getResources().getString(R.string.retry));
                }
                else if(response.body().getMessage().equalsIgnoreCase("Sorry This Card has Expired"))
                {
                    layoutRetry.setVisibility(View.VISIBLE);
                    btnRetry.setText(getResources().getString(R.string.cardexpired));
                }
                else if(response.body().getMessage().equalsIgnoreCase("attempt"))
                {
                    checkRetryAttempt=false;
                    boolTouch = true;
                    // The attempt id is taken from the first entry of the reply's data list and is
                    // sent later with the spin-start, redeem and share requests.
                    spinAttemptId=response.body().getData().get(0).getSpinAttempId();
                    strAttempt = "attempt";
                    layoutRetry.setVisibility(View.INVISIBLE);
                }

                // Loads two images per prize on a worker thread and then builds one wheel slice
                // for each prize.
                new AsyncTask<Void, Void, Void>()
                {
                    // Both arrays are sized from the prize count when the task is created, one
                    // slot per prize.
                    Bitmap[] theBitmap = new Bitmap[response.body().getCard().getPrizes().size()];
                    Bitmap[] bitmap = new Bitmap[response.body().getCard().getPrizes().size()];

                    @Override
                    protected Void doInBackground(Void... params)
                    {
                       // Prepares a Looper on the worker thread if it has none, before Glide is
                       // used there.
                       if (Looper.myLooper() == null) Looper.prepare();
                        try {
                            {
                                // Each get() blocks until its image is ready; an exception ends
                                // the whole loop, so later slots stay null.
                                for (int i = 0; i < response.body().getCard().getPrizes().size(); i++)
                                {
                                    theBitmap[i] = Glide.with(SpinWheelActivity.this)
                                            .load(response.body().getCard().getPrizes().get(i).getAndroid3bgimageurl())
                                            .asBitmap()
                                            .into(-1, -1)
                                            .get();
                                    bitmap[i] = Glide.with(SpinWheelActivity.this)
                                            .load(response.body().getCard().getPrizes().get(i).getImageurl())
                                            .asBitmap()
                                            .into(-1, -1)
                                            .get();
                                }
                            }
                        } catch (final ExecutionException e) {
                            Log.e(TAG, e.getMessage());
                        } catch (final InterruptedException e) {
                            Log.e(TAG, e.getMessage());
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void dummy) {
                        // Both arrays exist from the moment the task is created, so this test
                        // always passes and the slices are built even when some images are
                        // missing.
                        if (bitmap != null && theBitmap != null) {
                            for (int i = 0; i < response.body().getCard().getPrizes().size(); i++)
                                wheelItems.add(new WheelItem(Color.LTGRAY, bitmap[i], theBitmap[i]));
                            lw.addWheelItems(wheelItems);
                            lw.setVisibility(View.VISIBLE);
                            relLaySpinWheel.setVisibility(View.VISIBLE);
                            // The progress dialog from the card request closes only after the
                            // prize images are in place.
                            mProgressDialog.dismiss();
                        }
                    }
                }.execute();
            }
        }
    }

    @Override
    public void onFailure(Call<Example> call, Throwable t)
    {
        // Closes the card request's dialog and logs the error; the screen keeps its previous
        // state.
        mProgressDialog.dismiss();
        Log.d("exception", "*******failure" + t.getMessage());
    }

    /**
     * Reply to the spin-start request sent from onTouchEvent; either way it only dismisses the
     * progress dialog and logs.
     */
    Callback<RedeemcodeModel> spinWheelStartCallback = new Callback<RedeemcodeModel>()
    {
        @Override
        public void onResponse(Call<RedeemcodeModel> call, Response<RedeemcodeModel> response) {
            mProgressDialog.dismiss();
            Log.d("exception", "*******success");
        }

        @Override
        public void onFailure(Call<RedeemcodeModel> call, Throwable t) {
            mProgressDialog.dismiss();
            Log.d("exception", "*******failure" + t.getMessage());
        }
    };

    /**
     * Reply to the redeem request: code "3" with "Validated" swaps the redeem panel for a
     * validated label, code "4" with "Password Not matched" shows a toast, and other replies only
     * close the dialog.
     */
    Callback<RedeemcodeModel> spinWheelValidateCallback = new Callback<RedeemcodeModel>()
    {
        @Override
        public void onResponse(Call<RedeemcodeModel> call, Response<RedeemcodeModel> response) {
            mProgressDialog.dismiss();
            if(response.isSuccessful())
            {
                if(response.body().getCode().equalsIgnoreCase("3"))
                {
                    if(response.body().getMessage().equalsIgnoreCase("Validated"))
                    {
                        layoutRetry.setVisibility(View.VISIBLE);
                        btnRetry.setText(getResources().getString(R.string.validated));
                        layoutRedeem.setVisibility(View.INVISIBLE);
                        layoutShare.setVisibility(View.INVISIBLE);
                        ll_bottom.setVisibility(View.INVISIBLE);
                    }
                }
                else if(response.body().getCode().equalsIgnoreCase("4"))
                {
                    if(response.body().getMessage().equalsIgnoreCase("Password Not matched"))
                    {
                        Toast.makeText(SpinWheelActivity.this,"Password Not matched",Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<RedeemcodeModel> call, Throwable t) {
            mProgressDialog.dismiss();
        }
    };

    /**
     * Reply to the share report: code "5" with "Shared" closes the share panel and clears the
     * static share flag so the next share is reported only after the flag is set again.
     */
    Callback<RedeemcodeModel> spinWheelShareCallback = new Callback<RedeemcodeModel>()
    {
        @Override
        public void onResponse(Call<RedeemcodeModel> call, Response<RedeemcodeModel> response)
        {
            Log.d("exception", "*******success");
            if(response.isSuccessful())
            {
                if(response.body().getCode().equalsIgnoreCase("5"))
                {
                    if(response.body().getMessage().equalsIgnoreCase("Shared"))
                    {
                        flagShare=false;
                        ShareIntentClass.shareService=false;
                        layoutShare.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        btnRedeem.setVisibility(View.VISIBLE);
                        edtPwd.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<RedeemcodeModel> call, Throwable t) {
            Log.d("exception", "*******failure" + t.getMessage());
        }
    };

    /**
     * Downloads and decodes an image over HttpURLConnection; it is called only from a background
     * task, since Android forbids network access on the main thread.
     */
    public Bitmap getBitmapFromURL(String src)
    {
        Bitmap myBitmap = null;
        try
        {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream gives null when the data is not an image, just as an IOException leaves
            // myBitmap null.
            myBitmap = BitmapFactory.decodeStream(input);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return myBitmap;
    }
}
