/*
 * Shows one stamp-card loyalty programme, picked by the "Id" extra, and lets the user add punches
 * or clear a full card. onCreate styles the screen from template colours, reads the programme row
 * from the local database and starts a stamp-card request; its callback stores the stamp image
 * URLs and calls loadGrid. loadGrid turns the count of unused punch rows into a grid of selected
 * and unselected cells and toggles the two buttons. Punching or clearing goes through
 * showStampDialog, which asks for a count and a password; AsyncStampData then posts them and, on a
 * reply of "1", updates the local rows and reloads the grid.
 */
package com.taltalio.clutch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltalio.clutch.helper.LoyaltyGridAdapter;
import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoyaltyDescription extends Activity implements View.OnClickListener,Callback<StampCardModel>{
	private static String LOG_TAG = LoyaltyDescription.class.getSimpleName();
	CommonUtilities commonObj = new CommonUtilities();
	DBAdapter dbAdapter;
	/**
	 * Template colour rows; only row 0 is read, and its entries hold colour strings passed to
	 * Color.parseColor.
	 */
	public ArrayList<ArrayList<String>> templateData; 
	public ArrayList<ArrayList<String>> loyalty_data,redeemCount,countArray;
	public ArrayList<ArrayList<String>> gal_data;
	/**
	 * Static, so the stamp image URLs set in onResponse outlive this activity instance; they are
	 * assigned just before loadGrid builds the grid adapter.
	 */
	public static String selectUrl,deSelectUrl;
	public String tempId;
	/**
	 * id is the programme key used in every SQL query here; count is overwritten by loadGrid with
	 * the total number of cleared cards.
	 */
	String id,count;
	TextView label,l_desc,l_mess,l_title,count_text;
	RelativeLayout subheader;
	LinearLayout muti_image_container,dashboard_top_container;
	RelativeLayout top_layout;
	RelativeLayout bottom_layout;
	RelativeLayout muti_image_container_top;
	ScrollView scroll_container;
	Button stamp_card;
	Button right_btn;
	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	Calendar cal = Calendar.getInstance();
	/**
	 * status is sent to the server in postStamp and is set by onClick or the grid click before
	 * each dialog; response holds the raw server reply, null when the request failed.
	 */
	String password,number,fbUSERID,status,response,coupon_hit_date;
	ArrayList<String> parsingArray = new ArrayList<String>(), user_credentials = new ArrayList<String>();
	/**
	 * num is the number of punches chosen in the dialog, activeNew the number of cells on the
	 * card, and rCount the number of punches already on it.
	 */
	int num,activeNew,rCount;
	/**
	 * One entry per cell, "selected" or "unselected", built by loadGrid and read by the grid click
	 * handler.
	 */
	String[] imgArray;
	GridView gridView;
	ImageView pre;
	Button redeem;
	/**
	 * Created only when the device is online; onResponse and onFailure both dismiss it.
	 */
	private ProgressDialog mProgressDialog;


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loyalty);
		try{
			Bundle extras = getIntent().getExtras();
			id = extras.getString("Id");
			count = extras.getString("count");
			dbAdapter=DBAdapter.getDBAdapterInstance(this);
			templateData = commonObj.getTemplateColorArray(this);
			parsingArray = commonObj.getParsingArray(this);
			tempId = commonObj.getTemplateInfo(this).get(1);
			fbUSERID = commonObj.getFBUserId(this);
			cd = new ConnectionDetector(this);
			user_credentials = commonObj.getUserProfileInfo(this);
			// With no connection only an alert is shown, so the views are never bound and loadGrid
			// is never reached.
			if(cd.isConnectingToInternet()){
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setMessage(getResources().getString(R.string.loading));
				mProgressDialog.setCanceledOnTouchOutside(true);
				mProgressDialog.show();
				// A fbUSERID of "0" means the request is sent with two entries of the stored user
				// profile instead of the fbUSERID value.
				if(!fbUSERID.equals("0")){
					// The request is started before the views below are bound and before activeNew
					// is read; loadGrid, reached from the callback, relies on both.
					RetrofitHelper.getInstance().callStampCard(LoyaltyDescription.this, CommonUtilities.outletId, "", "","punchimage", id, fbUSERID);
				}else{
					RetrofitHelper.getInstance().callStampCard(LoyaltyDescription.this, CommonUtilities.outletId, user_credentials.get(5), user_credentials.get(2),"punchimage", id, "");
				}
				top_layout=(RelativeLayout)findViewById(R.id.top_layout);
				bottom_layout=(RelativeLayout)findViewById(R.id.bottom_layout);
				muti_image_container_top=(RelativeLayout)findViewById(R.id.muti_image_container_top);
				label=(TextView)findViewById(R.id.label);
				stamp_card=(Button)findViewById(R.id.stamp_card);
				l_desc=(TextView)findViewById(R.id.l_desc);
				l_mess=(TextView)findViewById(R.id.l_mess);
				scroll_container = (ScrollView)findViewById(R.id.scroll_container);
				l_title=(TextView)findViewById(R.id.l_title);
				count_text=(TextView)findViewById(R.id.count_text);
				gridView=(GridView)findViewById(R.id.gridView); 
				right_btn =(Button)findViewById(R.id.right_btn);
				right_btn.setText("Redeem");
				right_btn.setOnClickListener(this);
				// Screen height is split to size the two panels: for a height of 800, 50 is kept
				// for buttons, leaving 750, so the top panel gets 375, the bottom 375 and the
				// image area 187.
				Display display = getWindowManager().getDefaultDisplay(); 
				int width = display.getWidth();  										
				int height = display.getHeight();  
				int btn=50;
				int height_grr=height-btn;
				int top_container_height=height_grr/2;
				int bottom_container_height=height_grr-top_container_height;
				int image_containner_height=top_container_height/2;
				subheader=(RelativeLayout)findViewById(R.id.subheader);
				subheader.setBackgroundDrawable(new GridentHeaderBg(new int[] {Color.parseColor(templateData.get(0).get(0)), Color.parseColor(templateData.get(0).get(1)), Color.parseColor(templateData.get(0).get(1))},0).SetTransparency(10));
				label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
				dashboard_top_container=(LinearLayout)findViewById(R.id.dashboard_top_container);
				// When template entry 9 is non-empty, entry 3 is used as a plain colour; otherwise
				// tempId picks a background drawable, and any tempId other than 1 to 4 leaves the
				// layout's own background.
				if(templateData.get(0).get(9)!=null && !templateData.get(0).get(9).isEmpty()){
					dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
				}else{
					if(tempId.equals("1")){
						dashboard_top_container.setBackgroundResource(R.drawable.bgtempone);
					}else if(tempId.equals("2")){
						dashboard_top_container.setBackgroundResource(R.drawable.bg);
					}else if(tempId.equals("3")){
						dashboard_top_container.setBackgroundResource(R.drawable.bgtempfive);
					}else if(tempId.equals("4")){
						dashboard_top_container.setBackgroundResource(R.drawable.bgtempfour);
					}
				}
				LinearLayout.LayoutParams scroll_container_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,top_container_height);
				scroll_container_lp.setMargins(15, 15, 15, 15);
				top_layout.setLayoutParams(scroll_container_lp);
				top_layout.setBackgroundDrawable(setGridentBGWithRoundRect(Color.parseColor(templateData.get(0).get(4)), 10));
				RelativeLayout.LayoutParams muti_image_container_top_rl = new RelativeLayout.LayoutParams(-1, image_containner_height+50);
				muti_image_container_top.setId(R.id.mutiImageContainerTopId);
				RelativeLayout.LayoutParams divsion_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,image_containner_height - 60);
				divsion_lp.addRule(RelativeLayout.BELOW, 1);
				LinearLayout.LayoutParams bottom_container_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottom_container_height);
				bottom_container_lp.setMargins(15, 15, 15, 15);
				bottom_layout.setLayoutParams(bottom_container_lp);
				bottom_layout.setPadding(5, 5, 5, 5);
				bottom_layout.setBackgroundDrawable(setGridentBGWithRoundRect(Color.parseColor(templateData.get(0).get(4)),10));
				dbAdapter.createDataBase();
				dbAdapter.openDataBase();
				// Reads name, description, validno and activeNew; get(0) assumes the programme row
				// exists, and a missing row ends onCreate in the catch below.
				String sel_testi="select name,description,validno,activeNew from couponProgramme where cpId="+id;
				loyalty_data=dbAdapter.selectRecordsFromDBList(sel_testi, null);
				// activeNew sets the number of cells on the card and the punch limit checked in
				// onClick and the count dialog.
				activeNew=Integer.parseInt(loyalty_data.get(0).get(3));
				stamp_card.setBackgroundDrawable(new GridentHeaderBg(new int[] {Color.parseColor(templateData.get(0).get(4)), Color.parseColor(templateData.get(0).get(4)), Color.parseColor(templateData.get(0).get(4))},10).SetTransparency(0));
				stamp_card.setText(getResources().getString(R.string.punch));
				stamp_card.setTextColor(Color.parseColor(templateData.get(0).get(3)));
				stamp_card.setOnClickListener(this);
				label.setText(loyalty_data.get(0).get(0));
				l_desc.setText(loyalty_data.get(0).get(1));
				l_mess.setText(getResources().getString(R.string.handyourmobile));
				l_title.setText(loyalty_data.get(0).get(0));
				l_desc.setTextColor(Color.parseColor(templateData.get(0).get(4)));
				l_mess.setTextColor(Color.parseColor(templateData.get(0).get(4)));
				l_title.setTextColor(Color.parseColor(templateData.get(0).get(4)));
			}else{
				alert.showAlertDialog(LoyaltyDescription.this, "Internet Connection Error",
						"Please connect to working Internet connection", false);
			}
		}catch(Exception e){
			Log.d(LOG_TAG, " Exception in LoyaltyDescription : "+e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Each button acts only in its own state: the right button only when the card is full (rCount
	 * at least activeNew), the stamp button only while cells remain.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			try{
				// A full card skips the count dialog and goes straight to the password dialog with
				// the "Clear Grid" condition.
				status="punch";
				if(rCount>=activeNew){
					showStampDialog("Clear Grid");
				}
			}catch(Exception e){
				System.out.println("Exception e"+e);
			}
			break;
		case R.id.stamp_card:
			if(rCount<activeNew){
				status="redeem";
				// The empty condition opens the count dialog first, which then opens the password
				// dialog.
				showStampDialog("");
			}
			break;
		default:
			break;
		}
	}

	//Post Stamp
	protected void postStamp(ArrayList<String> parsingData,String cpId,String password){
		response = null;
		try{
			final HttpClient httpClient =  new DefaultHttpClient();
			HttpPost httpPost =  new HttpPost("https://loyalty-server.example/xml.php?");
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
			// Both branches send the same action, outlet, cpId, status, password and punch count;
			// they differ only in identifying the user by fbUSERID or by the email and password
			// held at indices 1 and 2 of parsingData.
			if(!fbUSERID.equals("0")){
				nameValuePair.add(new BasicNameValuePair("action","validate"));
				nameValuePair.add(new BasicNameValuePair("oId",parsingData.get(0)));
				nameValuePair.add(new BasicNameValuePair("fbid",fbUSERID)); 
				nameValuePair.add(new BasicNameValuePair("cpId",cpId));
				nameValuePair.add(new BasicNameValuePair("status",status));
				nameValuePair.add(new BasicNameValuePair("cpassword",password));
				nameValuePair.add(new BasicNameValuePair("number",number));
			}else{
				nameValuePair.add(new BasicNameValuePair("action","validate"));
				nameValuePair.add(new BasicNameValuePair("oId",parsingData.get(0)));
				nameValuePair.add(new BasicNameValuePair("emailAddress",parsingData.get(1)));
				nameValuePair.add(new BasicNameValuePair("password",parsingData.get(2))); 
				nameValuePair.add(new BasicNameValuePair("cpId",cpId));
				nameValuePair.add(new BasicNameValuePair("status",status));
				nameValuePair.add(new BasicNameValuePair("cpassword",password));
				nameValuePair.add(new BasicNameValuePair("number",number));
			}
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			}catch (UnsupportedEncodingException e) {
				System.out.println("Unsupporyed Exception"+e);
				e.printStackTrace();
			}
			try {
				//Execute the POST request and store the response locally.
				ResponseHandler<String> responseHandler=new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws for non-success
				// HTTP statuses, which lands in the IOException branch and leaves response null.
				response=httpClient.execute(httpPost,responseHandler);
				System.out.println("Response Of redem-------"+response.toString());
			} catch (ClientProtocolException e) {
				System.out.println("ClientProtocolException"+e);
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println("IOException"+e);
				e.printStackTrace();	
			}
		}catch(Exception e){
			System.out.println("Exzception in Posting Login data"+e);
		}
	}

	//STAMP DIALOG BOX: an empty condition asks for the number of punches, otherwise for the password
	void showStampDialog(final String condition) {
		System.out.println("Condition Inside Alert----"+condition);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				LoyaltyDescription.this);
		final EditText input = new EditText(this);
		// The count dialog starts at "1" and accepts digits only.
		if(condition.length()==0){
			input.setText("1");
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			alertDialogBuilder.setTitle(getResources().getString(R.string.numberofpunch));
			alertDialogBuilder.setPositiveButton(getResources().getString(R.string.com_facebook_dialogloginactivity_ok_button),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
					number=input.getText().toString();
					try{
						// Input that does not parse, such as an empty field, becomes 0 and is
						// rejected by the check below.
						num=Integer.parseInt(number);
					}catch(NumberFormatException e){
						num=0;
					}
					// Allows 1 up to the free cells: with activeNew 10 and rCount 7, 1 to 3 are
					// accepted and 4 shows the limit alert.
					if(num<=((activeNew)-(rCount)) && num!=0 ){
						// Any non-empty condition opens the password dialog; "Redeem" differs from
						// "Clear Grid", so the task inserts punches.
						showStampDialog("Redeem");
					}else{
						alert.showAlertDialog(LoyaltyDescription.this, "", getResources().getString(R.string.punchesnotexceedlimit),false);
					}
				}
			});
		}else{
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			input.setTransformationMethod(PasswordTransformationMethod.getInstance());
			alertDialogBuilder.setTitle(getResources().getString(R.string.pleaseenterpwd));
			alertDialogBuilder.setPositiveButton(getResources().getString(R.string.com_facebook_dialogloginactivity_ok_button),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
					password=input.getText().toString();
					// An empty password shows an alert and sends nothing; any other text is
					// checked by the server.
					if(password.length()!=0){
						AsyncStampData asyncStampData= new AsyncStampData( LoyaltyDescription.this);  
						asyncStampData.execute(condition);	
					}else{
						alert.showAlertDialog(LoyaltyDescription.this, "", getResources().getString(R.string.invalidpwd),false);
					}
				}
			});
		}
		alertDialogBuilder.setNegativeButton(getResources().getString(R.string.com_facebook_loginview_cancel_action),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			}
		});
		alertDialogBuilder.setView(input);
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	//LOAD stamp card
	public void loadGrid(){
		try{
			System.out.println("Load Grid Called");
			dbAdapter.createDataBase();
			dbAdapter.openDataBase();
			rCount=0;
			String sel_qry="SELECT count(*) FROM reedemCoupon  WHERE cpId="+id+" and useStatus=0";
			System.out.println("Redeem Coupon Count----"+sel_qry);		
			redeemCount=dbAdapter.selectRecordsFromDBList(sel_qry, null);
			rCount=Integer.parseInt(redeemCount.get(0).get(0));
			String count_qry="SELECT redeemNumber FROM redeemcount  WHERE cpId="+id;
			countArray=dbAdapter.selectRecordsFromDBList(count_qry, null);
			// get(0) assumes a redeemcount row exists for this programme; without one the catch
			// below ends the reload before the grid is rebuilt.
			count=countArray.get(0).get(0);
			count_text.setText(getResources().getString(R.string.ld_total_redeemed));
			Button count_button=(Button)findViewById(R.id.count_button);
			count_button.setText(count);
			dbAdapter.close();
			imgArray=new String[activeNew];
			// The first rCount cells are filled: with activeNew 5 and rCount 2 the array is
			// selected, selected, unselected, unselected, unselected.
			for(int i=0;i<activeNew;i++){
				if(i<rCount){
					imgArray[i]="selected";
				}else{
					imgArray[i]="unselected";
				}
			}
			gridView.setAdapter(new LoyaltyGridAdapter(LoyaltyDescription.this, imgArray));
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int imgno, long arg3) {
					// Tapping a filled cell does nothing; tapping an empty one starts the same
					// punch flow as the stamp button.
					if(imgArray[imgno].equalsIgnoreCase("unselected")){
						status="redeem";
						showStampDialog("");
					}
				}
			});
			// A full card disables punching and shows the redeem button, which clears the card.
			if(rCount==activeNew){
				stamp_card.setEnabled(false);
				right_btn.setVisibility(View.VISIBLE);	
			}else{
				stamp_card.setEnabled(true);
				right_btn.setVisibility(View.INVISIBLE);
			}
		}catch(Exception e){
			System.out.println("Load Grid Exception---"+e);
		}
	}

	//SetGridendBG with RoundRec 
	public Drawable setGridentBGWithRoundRect(int strockColor,int radious){
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TR_BL , new int[] {android.R.color.transparent ,android.R.color.transparent });

		gd.setStroke(2, strockColor);
		gd.setCornerRadius(radious); 
		return gd;
	}

	/**
	 * Posts the count and password off the main thread and applies the result to the local
	 * database on the main thread; password, num, status and id are read from the activity's
	 * fields.
	 */
	class AsyncStampData extends AsyncTask<String, String, String>{
		Activity context;
		ProgressDialog mProgressDialog =  new ProgressDialog(LoyaltyDescription.this);  
		String condition;
		public AsyncStampData( Activity activity) {
			super();
			this.context = activity;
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
			// The condition is kept so onPostExecute can choose between clearing and inserting.
			condition=params[0];
			postStamp(parsingArray,id,password);
			return null;
		}
		@Override
		protected void onPostExecute(String result) { 
			// Skips dialog and database work once the activity is closing.
			if (!isFinishing()) {
				mProgressDialog.dismiss();
			

				// Only a reply of exactly "1", in any case, changes the local rows; any other
				// reply, including null from a failed request, shows the wrong-password alert.
				if("1".equalsIgnoreCase(response)){
				try{
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					// The date comes from cal, which is set when the activity object is created,
					// not when this task runs.
					String currentDate = df.format(cal.getTime());
					String sel_testi;
					dbAdapter.createDataBase();
					dbAdapter.openDataBase();
					if(condition.equalsIgnoreCase("Clear Grid")){
						// Marks at most activeNew rows that are not yet used as used, so rCount
						// returns to 0, and adds one to the total of cleared cards.
						String update_testi="Update reedemCoupon set useStatus=1  WHERE rId IN (SELECT rId FROM reedemCoupon where cpId="+id+" and useStatus!=1 LIMIT "+activeNew+")";
						dbAdapter.selectRecordsFromDBList(update_testi, null);
						System.out.println("Upadate Into reedemCoupon---"+update_testi);
						String update_redeem_count="update redeemcount set redeemNumber=redeemNumber+1 where cpId="+id;
						dbAdapter.selectRecordsFromDBList(update_redeem_count, null);
					}else{
						sel_testi="INSERT INTO reedemCoupon(cpId,rDate,useStatus) values "+"('"+id+"','"+currentDate+"','"+0+"')";
						int temp=activeNew-rCount;
						// Inserts one unused row per chosen punch; with num 3 the same insert runs
						// three times and rCount rises by 3 after loadGrid.
						for(int i=0;i<num;i++){
							dbAdapter.selectRecordsFromDBList(sel_testi, null);
						}
						System.out.println("Insert Into reedemCoupon---"+sel_testi);
					}
					dbAdapter.close();
					// Reloading reads the new counts and refreshes the cells, the total and the
					// button states.
					LoyaltyDescription.this.loadGrid();
				}catch(Exception e){
					System.out.println("Exception in Redeem Insertion-"+e);
				}  
			}else{
				alert.showAlertDialog(LoyaltyDescription.this, "", getResources().getString(R.string.wrongpwd),false);
			}
			}
		}
	}	

	@Override
	public void onResponse(Call<StampCardModel> call, Response<StampCardModel> response) {
		mProgressDialog.dismiss();
		// Only a non-null body with code "1" stores the image URLs and builds the grid; otherwise
		// the spinner closes and the grid stays empty.
		if(response.body() != null && response.body().getCode().equalsIgnoreCase("1")){
			deSelectUrl=response.body().getImages().getStampDeImageUrl();
			selectUrl=response.body().getImages().getStampImageUrl();
			LoyaltyDescription.this.loadGrid();
			Log.d("imagepathurl","*******"+selectUrl+"********"+deSelectUrl);
		}
		Log.d("exception", "*******success");
	}

	@Override
	public void onFailure(Call<StampCardModel> call, Throwable t) {
		mProgressDialog.dismiss();
		Log.d("exception", "*******failure");
	}
}
