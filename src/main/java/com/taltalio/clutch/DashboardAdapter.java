/*
 * Binds a list of dashboard entries, each a map of string keys, to rows whose layout depends on
 * the template type given at construction. Types 5 and 6 use a grid cell layout and every other
 * type uses a list row. The constructor reads the template's font code from CommonUtilities, and
 * getView turns that code into a typeface and text size on each bind. Rows are recycled through a
 * ViewHolder kept in the view tag, so getView sets badge and arrow visibility on every call. Badge
 * counts and gradient colours are read from static fields on Dashboard at bind time.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.util.ArrayList;
import java.util.HashMap;

public class DashboardAdapter extends BaseAdapter {

	private Activity activity;

	private ArrayList<HashMap<String, String>> data;

	public ArrayList<ArrayList<String>> templateData;

	private static final int TYPE_GRID = 0;

	private static final int TYPE_LIST = 1;

	private static final int TYPE_MAX_COUNT = 2;

	/**
	 * Static, so each new adapter replaces the inflater obtained from the previous activity.
	 */
	private static LayoutInflater inflater = null;

	/**
	 * Font code taken from entry 6 of the template info: its last two digits pick a typeface and
	 * the digits above them give the text size in sp.
	 */
	String font;

	int status = 0;

	boolean showStatus;

	String tempType;
	Typeface tf;
	CommonUtilities commonObj = new CommonUtilities();
	/**
	 * Copied once from Dashboard.isTab when the adapter is built.
	 */
	boolean isTab = Dashboard.isTab;

	public DashboardAdapter(Activity a, ArrayList<HashMap<String, String>> d,
			String temp) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tempType = temp;
		ArrayList<String> list = commonObj.getTemplateInfo(activity);
		font = list.get(6);
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends only on the template, so every position in one adapter gets the same
		// view type.
		if (tempType.equalsIgnoreCase("5") || tempType.equalsIgnoreCase("6"))
			return TYPE_GRID;
		else
			return TYPE_LIST;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the entry's map; callers needing the entry read it from
		// the data list.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		HashMap<String, String> dashboardListObj = new HashMap<String, String>();
		dashboardListObj = data.get(position);

		int type = getItemViewType(position);

		ViewHolder holder;

		if (convertView == null) {
			if (type == TYPE_LIST) {
				convertView = inflater.inflate(R.layout.dashboard_listrow, null);

				holder = new ViewHolder();

				holder.dashboardText = (TextView) convertView
						.findViewById(R.id.d_list_text);
				holder.dashboardIcon = (ImageView) convertView
						.findViewById(R.id.d_list_icon);
				holder.listbg = (RelativeLayout) convertView
						.findViewById(R.id.listbg);
				holder.right = (ImageView) convertView.findViewById(R.id.right);
				
				holder.label = (TextView) convertView.findViewById(R.id.label);

				convertView.setTag(holder);
			} else {

				holder = new ViewHolder();

				if (tempType.equalsIgnoreCase("5") || tempType.equalsIgnoreCase("6")) {
					convertView = inflater.inflate(R.layout.single_row, null);

					holder.dashboardText = (TextView) convertView
							.findViewById(R.id.grid_text);
					holder.dashboardIcon = (ImageView) convertView
							.findViewById(R.id.grid_image);
					holder.listbg = (RelativeLayout) convertView
							.findViewById(R.id.listbg);
					holder.label = (TextView) convertView.findViewById(R.id.label);
				}
				convertView.setTag(holder);
			}
		} else {
			// A recycled view keeps the holder stored when it was first inflated; reporting two
			// view types keeps list and grid rows from being handed to each other.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The font code must be a decimal integer string, or parseInt throws
		// NumberFormatException. Example: "1403" gives 1403 % 100 = 3, selecting UTSAAH.ttf; a
		// remainder of 0 or above 12 falls back to Typeface.DEFAULT. The typeface is loaded from
		// assets again on every bind.
		switch (Integer.parseInt(font) % 100) {
		case 1:
			tf = Typeface.createFromAsset(activity.getAssets(),
					"fonts/times.ttf");

			break;
		case 2:
			tf = Typeface.createFromAsset(activity.getAssets(),
					"fonts/Tunga.ttf");
			break;
		case 3:
			tf = Typeface.createFromAsset(activity.getAssets(),
					"fonts/UTSAAH.ttf");
			break;
		case 4:
			tf = Typeface.createFromAsset(activity.getAssets(),
					"fonts/Verdana.ttf");
			break;
		case 5:
			tf = Typeface.createFromAsset(activity.getAssets(),
					"fonts/VRINDA.ttf");
			break;
		case 6:
			tf = Typeface.createFromAsset(activity.getAssets(),
					"fonts/KozGoPro.ttf");
			break;
		case 7:
			tf = Typeface.createFromAsset(activity.getAssets(),
					"fonts/Meiryo.ttf");
			break;
		case 8:
			tf = Typeface.createFromAsset(activity.getAssets(),
					"fonts/MSPGOTHIC.TTF");
			break;
		case 9:
			tf = Typeface.createFromAsset(activity.getAssets(), "fonts/ROD.ttf");
			break;
		case 10:
			tf = Typeface.createFromAsset(activity.getAssets(),
					"fonts/SEGOEPRINT.ttf");
			break;
		case 11:
			tf = Typeface.createFromAsset(activity.getAssets(),
					"fonts/RAVIE.TTF");
			break;
		case 12:
			tf = Typeface.createFromAsset(activity.getAssets(),
					"fonts/Raavi.ttf");
			break;
		default:
			tf = Typeface.DEFAULT;
			break;
		}
		int FontSize=0;
		// Example: "1403" / 100 = 14, so the text is 14 sp; a code below 100 such as "7" has no
		// size part and gets 16 sp.
		if(Integer.parseInt(font)/100<1)
		{
			FontSize=16;
		}
		else
		{
		FontSize=Integer.parseInt(font)/100;
		}
		
		if (type == TYPE_LIST) {
			holder.dashboardText.setTextSize(FontSize);
			holder.dashboardText.setTypeface(tf);
			// Made visible before the badge check below, since a recycled row may have had the
			// arrow hidden.
			holder.right.setVisibility(View.VISIBLE);

			holder.dashboardText.setText(dashboardListObj
					.get("KEY_NAME"));
			holder.dashboardText.setTextColor(Color.parseColor(commonObj.getTemplateColorArray(activity).get(0).get(2)));
			Resources res = activity.getResources();
			// KEY_ICON is lower-cased and looked up as a drawable resource name in this app's
			// package; a name with no match gives id 0, and getDrawable then throws
			// Resources.NotFoundException.
			int resId = res.getIdentifier(
					dashboardListObj.get("KEY_ICON").toLowerCase(), "drawable",
					activity.getPackageName());
			Drawable drawable = res.getDrawable(resId);
			// Only an iconValue of "1" shows the icon; otherwise the text gets new layout params
			// aligned to the parent's left edge with 15 px of left padding.
			if (Dashboard.iconValue.equals("1")) {
				holder.dashboardIcon.setVisibility(View.VISIBLE);
				holder.dashboardIcon.setImageDrawable(drawable);
			} else {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				holder.dashboardText.setLayoutParams(params);
				holder.dashboardText.setPadding(15, 0, 0, 0);
			}			
			
			// Notification and SpecialDeals rows swap the right arrow for a count badge when their
			// Dashboard count is not "0"; every other label shows the arrow and hides the badge.
			// Both states are set each time because rows are recycled.
			if(dashboardListObj.get("KEY_LABEL").equalsIgnoreCase("Notification"))
			{
				if (! Dashboard.notiCount.equals("0")) {
					holder.right.setVisibility(View.GONE);
					holder.label.setVisibility(View.VISIBLE);
					holder.label.setText(Dashboard.notiCount);
					
					
				}else{
					holder.right.setVisibility(View.VISIBLE);
					holder.label.setVisibility(View.GONE);
				}
			}else if(dashboardListObj.get("KEY_LABEL").equalsIgnoreCase("SpecialDeals"))
			{
				if (! Dashboard.sDealCount.equals("0")) {
					holder.right.setVisibility(View.GONE);
					holder.label.setVisibility(View.VISIBLE);
					holder.label.setText(Dashboard.sDealCount);
				}else{
					holder.right.setVisibility(View.VISIBLE);
					holder.label.setVisibility(View.GONE);
				}
			}else{
				holder.right.setVisibility(View.VISIBLE);
				holder.label.setVisibility(View.GONE);
			}

			// Templates 1, 3 and 4 use fixed background drawables; any other list template gets a
			// gradient from Dashboard's nav colours, with the top colour repeated so it fills two
			// of the three stops.
			if (tempType.equalsIgnoreCase("1")) {
				holder.listbg.setBackgroundResource(R.drawable.button1);
			}

			else if (tempType.equalsIgnoreCase("3")) {
				holder.listbg.setBackgroundResource(R.drawable.listgrident_bg);
			}

			else if (tempType.equalsIgnoreCase("4")) {
				holder.listbg.setBackgroundResource(R.drawable.btntemp4);
			}

			else {
				
				holder.listbg
						.setBackgroundDrawable(new GridentHeaderBg(
								new int[] {
										Color.parseColor(Dashboard.nav_top_hex),
										Color.parseColor(Dashboard.nav_top_hex),
										Color.parseColor(Dashboard.nav_bot_hex) },
								0)
								.SetTransparency(0));
			}
		} else if (tempType.equalsIgnoreCase("5")) {
			// Only template 5 is bound here; a template 6 grid cell is returned as inflated or
			// recycled, with no text, icon or badge set in this method.
			holder.dashboardText.setTextSize(FontSize);
			holder.dashboardText.setTypeface(tf);
			holder.dashboardText.setText(dashboardListObj
					.get("KEY_NAME"));
			holder.dashboardText.setTextColor(Color.parseColor(commonObj.getTemplateColorArray(activity).get(0).get(2)));
			// KEY_IMG is mapped to a file path and decoded from disk, unlike list icons, which
			// come from app resources.
			String image_name = CommonUtilities
					.getImagePath(dashboardListObj.get("KEY_IMG"));
			holder.dashboardIcon.setImageDrawable(Drawable
					.createFromPath(image_name));
			// Same badge rule as list rows, but grid cells have no arrow to swap.
			if(dashboardListObj.get("KEY_LABEL").equalsIgnoreCase("Notification"))
			{
				if (! Dashboard.notiCount.equals("0")) {
					
					holder.label.setVisibility(View.VISIBLE);
					holder.label.setText(Dashboard.notiCount);
					
				}else{
					holder.label.setVisibility(View.GONE);
				}
			}else if(dashboardListObj.get("KEY_LABEL").equalsIgnoreCase("SpecialDeals"))
			{
				if (! Dashboard.sDealCount.equals("0")) {
					holder.label.setVisibility(View.VISIBLE);
					holder.label.setText(Dashboard.sDealCount);
				}else{
					holder.label.setVisibility(View.GONE);
				}
			}else{
				holder.label.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById; which fields get set depends
	 * on whether the row uses the list or grid layout.
	 */
	static class ViewHolder {
		TextView dashboardText;
		ImageView dashboardIcon;
		RelativeLayout listbg;
		RelativeLayout rel2;
		ImageView right;
		TextView label;
	}
}
