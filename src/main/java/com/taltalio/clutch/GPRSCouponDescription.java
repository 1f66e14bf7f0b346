/*
 * Unlocks a location-bound coupon. onCreate reads the coupon's name, image, coordinates and range
 * from the launching Intent, styles the header and background from the stored template, and takes
 * the device position from GPSTracker. It then compares the distance to the coupon with the range
 * and shows either the coupon image or the lock message. All of this setup runs in one try block,
 * so a failure such as an unparsable range silently stops the remaining steps. A separate block
 * then logs the coupon title to Flurry.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows a location-locked coupon. The image appears only when the device is within range
 * (kilometres or miles, as the template says) of the coupon's lat/longi; otherwise a lock message is shown.
 */
public class GPRSCouponDescription extends Activity implements OnClickListener {
	TextView label;
	String labelString, lat, longi, range, img_name;
	ImageView gpra_cp_image;
	TextView lock_mess;
	CommonUtilities commonObj = new CommonUtilities();

	Button navigation_btn;

	Context mContext = this;

	AlertDialogManager alert = new AlertDialogManager();

	public MyApplication getApp() {
		return (MyApplication) getApplication();
	}

	/**
	 * Copied from Login once, when the activity object is created; it selects which background
	 * branch onCreate takes.
	 */
	public String tempId = Login.tempId;

	public ArrayList<ArrayList<String>> templateData;
	ArrayList<String> parsingArray = new ArrayList<String>();
	double clatitude;
	double clongitude;
	double dlatitude;
	double dlongitude;
	GPSTracker gps;
	ConnectionDetector cd;

	RelativeLayout bodycontainer;
	RelativeLayout subheader;

	LinearLayout dashboard_top_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gprscoupon_desc);

		try {

			// The lat, longi and range extras are required: a missing one reaches parseDouble as
			// null and throws, which jumps to the catch and leaves the rest of the screen unset.
			Bundle extras = getIntent().getExtras();
			labelString = extras.getString("name");
			img_name = extras.getString("img_name");
			lat = extras.getString("lat");
			longi = extras.getString("longi");
			range = extras.getString("range");

			lrange = Double.parseDouble(range);
			dlatitude = Double.parseDouble(lat);
			dlongitude = Double.parseDouble(longi);

			isTab = getApp().isTablet(mContext);

			label = (TextView) findViewById(R.id.label);
			navigation_btn = (Button) findViewById(R.id.navigation_btn);
			gpra_cp_image = (ImageView) findViewById(R.id.gpra_cp_image);

			dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);

			// On tablets only, the navigation button is shown with the label Dashboard and this
			// activity as its click listener.
			if (isTab) {

				navigation_btn.setVisibility(View.VISIBLE);

				navigation_btn.setText("Dashboard");
				navigation_btn.setOnClickListener(this);

			}

			// Only the first row of the template colour table is read: entries 0 and 1 build the
			// three-stop header gradient (entry 1 used twice), entry 2 colours the label, and
			// entries 3 and 9 drive the background below.
			templateData = commonObj.getTemplateColorArray(GPRSCouponDescription.this);

			subheader = (RelativeLayout) findViewById(R.id.subheader);
			subheader.setBackgroundDrawable(new GridentHeaderBg(new int[] { Color.parseColor(templateData.get(0).get(0)),
					Color.parseColor(templateData.get(0).get(1)), Color.parseColor(templateData.get(0).get(1)) }, 0).SetTransparency(10));

			label.setTextColor(Color.parseColor(templateData.get(0).get(2)));

			label.setText(labelString);

			// A non-empty entry 9 names a background image file; templates 5 and 6 use the solid
			// colour from entry 3 instead, and the others tile the decoded bitmap in both
			// directions. With entry 9 empty, templates 1 to 4 each get a bundled drawable, and
			// any other template keeps the layout's own background.
			if (templateData.get(0).get(9) != null && !templateData.get(0).get(9).equals("")) {

				if (tempId.equals("5") || tempId.equals("6")) {
					dashboard_top_container.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));
				} else {

					String app_ICON = CommonUtilities.getImagePath(templateData.get(0).get(9));
					Bitmap bitmap1 = BitmapFactory.decodeFile(app_ICON);

					BitmapDrawable myWallImage = new BitmapDrawable(bitmap1);
					myWallImage.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					dashboard_top_container.setBackgroundDrawable(myWallImage);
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

			// When location is unavailable the settings dialog is offered, and clatitude and
			// clongitude keep their current values (0.0 on first creation), so the distance below
			// is measured from that point.
			gps = new GPSTracker(GPRSCouponDescription.this);
			if (gps.canGetLocation()) {
				clatitude = gps.getLatitude();
				clongitude = gps.getLongitude();

			} else {
				gps.showSettingsAlert();
			}

			// great-circle distance between current and coupon position, in kilometres when the
			// template's distance setting is "1", else in miles (as GPRSCoupon measures it)
			double theta = clongitude - dlongitude;
			double lat1 = clatitude;
			double lat2 = dlatitude;
			double c1 = 1.1515;
			double c2 = commonObj.getTemplateInfo(this).get(4).equals("1") ? 1.609344 : 1;
			// Spherical law of cosines: sin φ1·sin φ2 + cos φ1·cos φ2·cos Δλ, with each angle
			// converted from degrees to radians, gives the cosine of the central angle; acos
			// recovers the angle.
			double dist = Math.sin(Math.PI * lat1 / 180) * Math.sin(Math.PI * lat2 / 180) + Math.cos(Math.PI * lat1 / 180) * Math.cos(Math.PI * lat2 / 180) * Math.cos(Math.PI * theta / 180);
			dist = Math.acos(dist);
			dist = (dist * 180) / Math.PI;
			// Degrees of arc × 60 gives nautical miles, × 1.1515 gives statute miles, and ×
			// 1.609344 gives kilometres. For example, 1° of arc is 60 × 1.1515 × 1.609344 ≈ 111.19
			// km, or 69.09 miles.
			dist = dist * 60;
			dist = (dist * c1 * c2);

			// Both values are in the template's unit. A distance exactly equal to the range unlocks
			// the coupon.
			if (dist <= lrange) {

				String gprsCImgName = CommonUtilities.getImagePath(img_name);
				gpra_cp_image.setBackgroundDrawable(Drawable.createFromPath(gprsCImgName));
			} else {
				// Out of range: GONE removes the image view from the layout entirely, and the lock
				// text is shown in its place.
				gpra_cp_image.setVisibility(View.GONE);

				lock_mess = (TextView) findViewById(R.id.lock_mess);
				lock_mess.setVisibility(View.VISIBLE);

			}

		} catch (Exception e) {
			System.out.println("Exception e-----" + e);
		}

		// Analytics has its own try, so a Flurry failure cannot undo the screen set up above; a
		// session is opened only to log one GPSCoupon event carrying the coupon title, then
		// closed.
		try {
			FlurryAgent.setReportLocation(false);
			FlurryAgent.setCaptureUncaughtExceptions(false);
			FlurryAgent.onStartSession(getApplicationContext(), Constants.flurryKey);
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("title", labelString);

			FlurryAgent.logEvent("GPSCoupon", parameters);

			FlurryAgent.onEndSession(getApplicationContext());

		} catch (Exception e) {
			System.out.println("Exception In Social Flurry()-" + e.getMessage());
		}
	}

	/**
	 * Unlock radius parsed from the range extra, in the same unit as the computed distance.
	 */
	double lrange;

	boolean isTab;

	@Override
	public void onClick(View v) {

	}
}
