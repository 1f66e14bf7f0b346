/*
 * Shows gallery photos one per page in a ViewPager, loaded from the local gallery table and
 * coloured from template data, and lets the user share the photo on screen. onCreate reads the
 * starting position from the intent, loads the rows (optionally limited to the ids in the "xtra"
 * extra), fills the header texts, sets up the pager and logs a Flurry event. The field position is
 * the shared current index; the page listener and showPhoto keep the counter, titles and the share
 * fields shareimgName, shareImgUrl and caption in step with it. The share button opens a bottom
 * action sheet: email also posts a share record through AsyncPostShare off the UI thread, while
 * Facebook and Twitter hand off to Share.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.taltalio.clutch.helper.TouchImageView;
import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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

/**
 * Each gal_img row follows the SELECT column order: 0 imageId, 1 name, 2 description, 3 title, 4
 * imageURL.
 */
public class PhotoGalleryDetail extends Activity implements View.OnClickListener {
	RelativeLayout photoContainer, subheader, nextpre;
	LinearLayout dashboard_top_container;
	TextView desc, pro_name, label, photo_no;
	GestureDetector gestureDetector;
	TouchListener onTouchListener;
	Display display;
	int i = 0, pindex = 0,width;
	ImageButton nxt, pre;
	ImageView  back;
	public ArrayList<ArrayList<String>> gal_img;
	DBAdapter dbAdapter;
	/**
	 * The share fields always describe the photo at position; response holds the body of the last
	 * successful share post.
	 */
	String shareimgName, shareImgUrl,caption,response,fbUSERID;
	ViewPager view;
	/**
	 * Index into gal_img of the photo on screen; written by onCreate, the page listener and
	 * GestureListener.
	 */
	int position;
	Button right_btn;
	/**
	 * Copied once when the activity is constructed, so later changes to Login.tempId are not seen
	 * here.
	 */
	public  String tempId = Login.tempId;
	CommonUtilities commonObj = new CommonUtilities();
	public ArrayList<ArrayList<String>> templateData;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phto_detail);
		// All setup runs in one try, so an exception partway leaves the later views unconfigured
		// and is only printed.
		try {
			// Bundle.getInt returns 0 when "position" is absent; getExtras() itself must be
			// non-null.
			position = getIntent().getExtras().getInt("position");
			dbAdapter = DBAdapter.getDBAdapterInstance(this);

			templateInfo = commonObj.getTemplateInfo(this);
			templateData = commonObj.getTemplateColorArray(this);
			
			DisplayMetrics displaymetrics = new DisplayMetrics();
	         getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	         
	         width = displaymetrics.widthPixels;
			
			fbUSERID = commonObj.getFBUserId(this);
			parsingArray = commonObj.getParsingArray(this);

			label = (TextView) findViewById(R.id.label);
			nxt = (ImageButton) findViewById(R.id.nxt);
			nxt.setVisibility(View.GONE);
			pre = (ImageButton) findViewById(R.id.pre);
			pre.setVisibility(View.GONE);
			desc = (TextView) findViewById(R.id.desc);
			photo_no = (TextView) findViewById(R.id.photo_no);

			pro_name = (TextView) findViewById(R.id.pro_name);
			view = (ViewPager) findViewById(R.id.frame_container);
			photoContainer = (RelativeLayout) findViewById(R.id.containerphoto);
			nextpre = (RelativeLayout) findViewById(R.id.nextpre);
			right_btn = (Button) findViewById(R.id.right_btn);
			right_btn.setVisibility(View.VISIBLE); 
			right_btn.setBackgroundResource(R.drawable.sharess);
			right_btn.setOnClickListener(this);
			
			subheader = (RelativeLayout) findViewById(R.id.subheader);
			// The header gradient uses template colours 0 and 1 (with 1 repeated) at transparency
			// 10.
			subheader.setBackgroundDrawable(new GridentHeaderBg(new int[] {Color.parseColor(templateData.get(0).get(0)), 
					Color.parseColor(templateData.get(0).get(1)), Color.parseColor(templateData.get(0).get(1)) }, 0).SetTransparency(10));

			label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
			
			dashboard_top_container = (LinearLayout)findViewById(R.id.dashboard_top_container);
			
			// Column 9 of the template row names a background image: templates other than 5 and 6
			// decode it from its local path and tile it, while 5 and 6 use the flat colour in
			// column 3. With no image, templates 1 to 4 get fixed drawables and any other id keeps
			// the layout's default.
			if(templateData.get(0).get(9) != null && !templateData.get(0).get(9).equals("")){
       			if(!tempId.equals("5") && !tempId.equals("6")){
       				String app_ICON = CommonUtilities.getImagePath(templateData.get(0).get(9));
       				BitmapDrawable navigationBackground = new BitmapDrawable(BitmapFactory.decodeFile(app_ICON));
       				navigationBackground.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
       				dashboard_top_container.setBackgroundDrawable(navigationBackground);
				}else {
					dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
				}
			} else {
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
			
			// The database must be created and opened before the query; it is closed right after,
			// so gal_img is a snapshot.
			dbAdapter.createDataBase();
			dbAdapter.openDataBase();
			String sel_gal;
			String xtra = getIntent().getStringExtra("xtra");
			// xtra is placed as-is inside IN (...), so it must be a comma-separated id list; rows
			// come highest imageOrder first, so position counts from that end.
			if(!TextUtils.isEmpty(xtra)){
				 sel_gal = "select imageId,name,description,title,imageURL from gallery where imageId IN ("+xtra+") ORDER BY imageOrder DESC";
			}
			else{
				 sel_gal = "select imageId,name,description,title,imageURL from gallery ORDER BY imageOrder DESC";
			}
			gal_img = dbAdapter.selectRecordsFromDBList(sel_gal, null);
			dbAdapter.close();
			System.out.println("gallery images" + gal_img);
			
			pro_name.setTextColor(Color.parseColor(templateData.get(0).get(10)));
			
			// One-based for display: position 2 with 7 rows shows "3 of 7".
			pindex = position + 1;
			
			photo_no.setTextColor(Color.parseColor(templateData.get(0).get(10)));	
			photo_no.setText(pindex + " of " + gal_img.size());
			// position must be below gal_img.size(), otherwise get throws and the catch below
			// skips the rest of setup.
			shareimgName = gal_img.get(position).get(1);
			shareImgUrl = gal_img.get(position).get(4);
			caption = gal_img.get(position).get(3);
			// Templates 5 and 6 put the title in the header label and the description in pro_name,
			// and hide the separate description and the prev/next bar.
			if (tempId.equalsIgnoreCase("5") || tempId.equalsIgnoreCase("6")){
				label.setText((CharSequence) gal_img.get(position).get(3));
			    pro_name.setText((CharSequence) gal_img.get(position).get(2));
			    photoContainer.setBackgroundDrawable(null);
			    desc.setVisibility(View.GONE);
				nextpre.setVisibility(View.GONE);
				
			      display = getWindowManager().getDefaultDisplay();
			      Point size = new Point();
			      display.getSize(size);
			    int x = size.x;
			} else {
				// Other templates show the fixed gallery label and put the title in pro_name.
				label.setText(R.string.gallery);
				pro_name.setText(gal_img.get(position).get(3));
			}
			
			label.setTextColor(Color.parseColor(templateData.get(0).get(2)));

			ViewAdapter adapter = new ViewAdapter(this, gal_img, position);
			view.setAdapter(adapter);
			// The listener is added after setCurrentItem, so the starting page does not trigger
			// showPhoto; its texts were filled directly above.
			view.setCurrentItem(position);
			view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int page) {
					position = page;
					showPhoto();
				}
			});
			desc.setTextColor(Color.parseColor(templateData.get(0).get(10)));
			desc.setText(gal_img.get(position).get(2).toString());

		} catch (Exception e) {

			System.out.println("Exception in PhotoGallery Class-" + e);
			e.printStackTrace();
		}
		
		
		// flurry
		try {
			FlurryAgent.setReportLocation(false);//collecting location info is disabled 
			FlurryAgent.setCaptureUncaughtExceptions(false);//don't let flurry capture uncaught exceptions
			FlurryAgent.onStartSession(getApplicationContext(),Constants.flurryKey); 
			HashMap<String, String> articleParams = new HashMap<String, String>();
			articleParams.put("title", gal_img.get(position).get(3));
			FlurryAgent.logEvent("Gallery", articleParams);        
			FlurryAgent.onEndSession(getApplicationContext()); 
		} catch (Exception e) {
			System.out.println("Exception In Social Flurry()-" + e.getMessage());
		}
	}
	
	@Override
	public void onClick(View v) {
		showActionSheet(); 
	}
	
	/**
	 * Builds a fresh dialog on each call; every option dismisses it before acting.
	 */
	public void showActionSheet() {
		
		 final Dialog myDialog = new Dialog(this,R.style.CustomTheme);
		 myDialog.setContentView(R.layout.actionsheet);

		
		 ImageView sharebyemail = (ImageView) myDialog.findViewById(R.id.sharebyemail);
		 sharebyemail.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				myDialog.dismiss();

				// The share record is posted in the background with medium "EMAIL" while the
				// chooser opens; neither waits for the other.
				AsyncPostShare aps = new PhotoGalleryDetail.AsyncPostShare(PhotoGalleryDetail.this);
				aps.execute("EMAIL");

				
				String imagePath = CommonUtilities.getImagePath(shareimgName);
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("application/image");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,templateInfo.get(3));
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,caption);
				emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,Uri.parse("file:///" + imagePath));
				PhotoGalleryDetail.this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

			}
		});

		
		 ImageView sharebyfb = (ImageView) myDialog.findViewById(R.id.sharebyfb);
		 sharebyfb.setOnClickListener(new View.OnClickListener() {
			 
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
					
					// Hands the current photo's name, URL and id to Share; the Facebook path also
					// passes the outlet name and the caption.
					Intent fb = new Intent(PhotoGalleryDetail.this,Share.class);
					fb.putExtra("to", "facebook");
					fb.putExtra("imageName", shareimgName);
					fb.putExtra("imgURL", shareImgUrl);
					fb.putExtra("outletName", templateInfo.get(3));
					fb.putExtra("caption",caption);
					fb.putExtra("id",gal_img.get(position).get(0));
					startActivity(fb);
					
				}
			});

		 ImageView sharebytw = (ImageView) myDialog.findViewById(R.id.sharebytw);
		 sharebytw.setOnClickListener(new View.OnClickListener() {
			 
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
					
					Intent twiter = new Intent(PhotoGalleryDetail.this,Share.class);
					twiter.putExtra("to", "twitter");
					twiter.putExtra("imageName", shareimgName);
					twiter.putExtra("imgURL", shareImgUrl);
					twiter.putExtra("id",gal_img.get(position).get(0));
					startActivity(twiter);
					
				}
			});
		 
		 
		 	TextView action_cancle = (TextView) myDialog.findViewById(R.id.action_cancle);
			action_cancle.setText("Cancel");
			action_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});

			// width is the screen width measured in onCreate; BOTTOM gravity is applied after show
			// so the sheet sits at the bottom edge.
			WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
			lp.width = width;
			
			myDialog.show();
			myDialog.getWindow().setGravity(Gravity.BOTTOM);
		
	}
	
	
	/**
	 * Called from AsyncPostShare.doInBackground, so it runs off the UI thread. parsingData entry 0
	 * is the oId, and entries 1 and 2 are the email and password used when there is no Facebook
	 * id. Every exception is printed and swallowed, and response is assigned only on success, so
	 * after a failure it keeps its previous value.
	 */
	protected void postShare(	ArrayList<String> parsingData,String name) {
		  System.out.println("Inside Redeem Post");
		   SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		   sdf.format(new Date());
		    
				try {
					
					HttpClient httpClient = new DefaultHttpClient();

					HttpPost httpPost = new HttpPost("https://share-service.example/xml.php?");

					// The capacity of 2 is only a hint; the list grows to six or seven pairs.
					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);

					// Login with Fbid
					if(!fbUSERID.equals("0")){
						nameValuePair.add(new BasicNameValuePair("action", "share"));
						nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
						nameValuePair.add(new BasicNameValuePair("fbid", fbUSERID));
						nameValuePair.add(new BasicNameValuePair("medium", name));
						nameValuePair.add(new BasicNameValuePair("section", "GALLERY"));
						nameValuePair.add(new BasicNameValuePair("id", gal_img.get(position).get(0)));
						
						//Login with email and password
					}else{
				
					nameValuePair.add(new BasicNameValuePair("action", "share"));
					nameValuePair.add(new BasicNameValuePair("oId", parsingData.get(0)));
					nameValuePair.add(new BasicNameValuePair("emailAddress", parsingData.get(1)));  
					nameValuePair.add(new BasicNameValuePair("password", parsingData.get(2)));
					nameValuePair.add(new BasicNameValuePair("medium", name));
					nameValuePair.add(new BasicNameValuePair("section", "GALLERY"));
					nameValuePair.add(new BasicNameValuePair("id", gal_img.get(position).get(0)));
					}

				   System.out.println("Post Redeem Password  Data--"	+ nameValuePair.size() + " fields");

					try {
						// UrlEncodedFormEntity is an entity composed of a list
						// of url-encoded pairs.
						// This is typically useful while sending an HTTP POST
						// request.
						httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

					} catch (UnsupportedEncodingException e) {
						System.out.println("Unsupporyed Exception" + e);
						e.printStackTrace();
					}

					try {
						ResponseHandler<String> responseHandler = new BasicResponseHandler();
						// BasicResponseHandler returns the body for 2xx statuses and throws
						// HttpResponseException, a ClientProtocolException, for 300 and above.
						response = httpClient.execute(httpPost,responseHandler);

						System.out.println("Post Trans Doller Response----"+ response.toString());
						

						} catch (ClientProtocolException e) {
						System.out.println("ClientProtocolException" + e);
						e.printStackTrace();

					}catch (IOException e) {
						System.out.println("IOException" + e);
						e.printStackTrace();
					

				}
			} catch (Exception e) {
				System.out.println("Exception in Posting Login data" + e);
			}
	    

	  
}
  
	ArrayList<String> parsingArray = new ArrayList<String>();
	ArrayList<String> templateInfo = new ArrayList<String>();
	/**
	 * Shows a spinner on the UI thread, posts the share in the background with parsingArray and
	 * the medium passed to execute, then dismisses the spinner.
	 */
	class AsyncPostShare extends AsyncTask<String, String, String> {
		private Activity context;
		ProgressDialog mProgressDialog = new ProgressDialog(PhotoGalleryDetail.this);
		public AsyncPostShare(Activity context) {
			super();
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setMessage(getResources().getString(
					R.string.wait));
			mProgressDialog.show();


		}

		@Override
		protected String doInBackground(String... ParamArray) {
			System.out.println("Inside Do Background");
			// execute must be given at least one argument, the medium name.
			postShare(parsingArray,ParamArray[0]);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Skips dismissing once the activity is finishing.
			if (!isFinishing()) {
				mProgressDialog.dismiss();
				
				if("1".equalsIgnoreCase(response)){
				}

			}

		}

	}
    /**
     * Makes one pager page per gal_img row, each showing the description and a zoomable image
     * loaded from the URL column.
     */
    public class ViewAdapter extends PagerAdapter {
		LayoutInflater inflater;
		ArrayList<ArrayList<String>> galImage;
		Context context;

		public ViewAdapter(Context context, ArrayList<ArrayList<String>> galImage, int position) {
			this.galImage = galImage;
			this.context = context;
			

		}

		@Override
		public int getCount() {
			return galImage.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Holds only because the viewpager layout's root is a RelativeLayout and
			// instantiateItem returns that root as the page key.
			return view == ((RelativeLayout) object);
		}

		@SuppressWarnings("deprecation")
		public Object instantiateItem(ViewGroup container, int position) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The view is inflated without attaching and then added explicitly, so the pager holds
			// it until destroyItem removes it.
			View itemView = inflater.inflate(R.layout.viewpager, container,
					false);
			
			TextView txt = (TextView) itemView.findViewById(R.id.txt);
			txt.setText(galImage.get(position).get(2));
			System.out.println("MyText  "+galImage.get(position).get(2));
			
			TouchImageView img = (TouchImageView) itemView.findViewById(R.id.img);
			// Limits pinch zoom to twice the fitted size.
			img.setMaxZoom( 2f );
			String img_name = galImage.get(position).get(4).toString();
			System.out.println("Myimagename  "+img_name);
			
			if (img_name != null) {
				Constants.setImage(context, img_name, img);
			}

			((ViewPager) container).addView(itemView);
			return itemView;
		}
		 
		 /**
		  * Removes the same root view that instantiateItem returned as the key.
		  */
		 @Override
		 public void destroyItem(ViewGroup container, int position, Object object) {
		        ((ViewPager) container).removeView((RelativeLayout) object);
		    }

	}
	
	/** Shows the name, description and number of the photo at position, and shares that photo. */
	void showPhoto() {
		// Reads the shared position, which must be in range, and refreshes the share fields so
		// that the action sheet acts on the photo now visible; it repeats onCreate's split between
		// templates 5 and 6 and the rest.
		String img_name = gal_img.get(position).get(1).toString();
		desc.setText(gal_img.get(position).get(2));
		pindex = position + 1;
		if(!tempId.equalsIgnoreCase("5")&&!tempId.equalsIgnoreCase("6")){
			pro_name.setText(gal_img.get(position).get(3));
		}else {
			pro_name.setText(gal_img.get(position).get(2));
		}
		photo_no.setText(pindex + " of "+ gal_img.size());
		shareimgName = img_name;
		shareImgUrl = gal_img.get(position).get(4);
		caption = gal_img.get(position).get(3);
	}

	/**
	 * A fling counts as horizontal when it moves at least 80 px across, drifts under 100 px
	 * vertically and reaches 100 px/s; right moves back one photo and left moves forward. For
	 * example, down at x=300 and up at x=180 with 20 px drift at 500 px/s gives diffX = -120,
	 * which moves forward. Vertical flings that meet the mirrored limits are consumed without
	 * action.
	 */
	public class GestureListener extends GestureDetector.SimpleOnGestureListener {
		private static final int SWIPE_MIN_DISTANCE = 80;
		private static final int SWIPE_MAX_OFF_PATH = 100;
		private static final int SWIPE_THRESHOLD_VELOCITY = 100;

		private MotionEvent mLastOnDownEvent = null;

		@Override
		public boolean onDown(MotionEvent e) {
			mLastOnDownEvent = e;
			return super.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// When the first event is null, the last onDown event is used instead.
			if (e1 == null) {
				e1 = mLastOnDownEvent;
			}

			boolean result = false;
			if (e1 != null && e2 != null) {
				float diffX = e2.getX() - e1.getX();
				float diffY = e1.getY() - e2.getY();
				if (Math.abs(diffY) < SWIPE_MAX_OFF_PATH
						&& Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY
						&& Math.abs(diffX) >= SWIPE_MIN_DISTANCE) {
					if (diffX > 0) {
						
						// At position 0 a back fling changes nothing.
						if (position != 0) {

							if (position >= 1) {
								position--;
								if (position < gal_img.size()) {
									showPhoto();
								}


							}
							else {
								position = gal_img.size();
							}
						}

					} else {
						
						// Past the last photo the index is clamped back: with 5 photos, 4 becomes
						// 5, then 4 again, and there is no refresh.
						position++;
						if (position < gal_img.size()) {
									showPhoto();
						}

						else {
							position = gal_img.size() - 1;
						}
					}
					result = true;
				} else if (Math.abs(diffX) < SWIPE_MAX_OFF_PATH
						&& Math.abs(velocityY) >= SWIPE_THRESHOLD_VELOCITY
						&& Math.abs(diffY) >= SWIPE_MIN_DISTANCE) {
					result = true;
				}
			}

			return result;
		}

	}
	
	
	/**
	 * Passes every touch to gestureDetector and always reports it as handled, so the view gets no
	 * other touch handling; gestureDetector must be set before any touch arrives.
	 */
	protected class TouchListener implements View.OnTouchListener {

		private int mActivePointerId;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			MotionEventCompat.getActionMasked(event);
			
			if (gestureDetector.onTouchEvent(event)) {

				return true;
			}

			return true;
		}

	}

}
