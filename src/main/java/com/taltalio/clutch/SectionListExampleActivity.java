/*
 * Shows one history screen of a loyalty account as a list grouped under date headers, with the
 * "position" extra choosing the data: 1 orders earned, 2 redemptions, 3 transfers in, 4 transfers
 * out, 5 referrals. onCreate reads the intent extras, colors the screen from row 0 of the template
 * color table and opens the local database through DBAdapter. It then runs one query for the
 * distinct days (newest first) and one query per day for that day's rows. The rows are gathered in
 * map_total and flattened into SectionItem headers followed by EntryItem rows for EntryAdapter.
 * The back key is ignored on tablets, where the navigation button closes the screen instead.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionListExampleActivity extends Activity implements View.OnClickListener{
	/**
	 * Rows of the day being processed. A new list is made for each day and handed to map_total, so
	 * no list is shared between days.
	 */
	private ArrayList<HashMap<String, String>> arrayLocal;
	/**
	 * Flattened list given to EntryAdapter: each day's SectionItem header directly followed by
	 * that day's EntryItems.
	 */
	ArrayList<Item> items = new ArrayList<Item>();
	TextView label, tv_left, tv_right, tv_title, tv_dollor;
	String title_text,dollor_text;
	/**
	 * Copied from Login.tempId when the activity object is built, so this screen does not see
	 * later changes to Login.tempId.
	 */
	public String tempId = Login.tempId;
	HashMap<String, String> map;
	public ArrayList<ArrayList<String>> select_date;
	public ArrayList<ArrayList<String>> select_data;
	public ArrayList<ArrayList<String>> templateData;
	/**
	 * getInt returns 0 when the extra is missing. Zero, or any value outside 1 to 5, matches no
	 * branch and leaves the list empty.
	 */
	Integer position;
	DBAdapter dbAdapter;
	/**
	 * LinkedHashMap keeps days in insertion order, which is the DESC order of the date query. If
	 * two raw days format to the same label, the later day's list replaces the earlier one but
	 * keeps the first position.
	 */
	Map<String, ArrayList<HashMap<String, String>>> map_total = new LinkedHashMap<String, ArrayList<HashMap<String, String>>>();
	LinearLayout dashboard_top_container;
	RelativeLayout subheader, list_lenear;
	String type, pointType;
	Context mContext = this;
	CommonUtilities commonObj = new CommonUtilities();

	String earnedText, usedText,pType;
	boolean isTab;

	public MyApplication getApp() {
		return (MyApplication) this.getApplication();
	}

	/**
	 * Static, so these colors are shared by every instance and overwritten each time onCreate
	 * runs.
	 */
	public static String point_head_hex, point_subhead_hex, title_value_hex,point_headtitle_hex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Any exception during setup is printed and the rest of onCreate is skipped, leaving the
		// screen partly set up instead of crashing. Causes include missing extras, an unparsable
		// color string, a short template row or a database error.
		try {

		isTab = getApp().isTablet(mContext);
		System.out.println("Devive Info ---" + isTab);

		// getExtras() is null when the intent carries no extras; the next line then throws into
		// the catch below.
		Bundle extras1 = getIntent().getExtras();
		title_text = extras1.getString("title_text");
		dollor_text = extras1.getString("doller_text");
		position = extras1.getInt("position");
		pointType=extras1.getString("pointType");
		System.out.println("Position---" + position);

		label = (TextView) findViewById(R.id.label);
		tv_title = (TextView) findViewById(R.id.list_title);
		tv_dollor = (TextView) findViewById(R.id.list_dollor);
		tv_left = (TextView) findViewById(R.id.text_left);
		tv_right = (TextView) findViewById(R.id.text_right);
		final ListView lv = (ListView) findViewById(R.id.listView1);
		final Button navigation_btn = (Button) findViewById(R.id.navigation_btn);
		dashboard_top_container = (LinearLayout) findViewById(R.id.dashboard_top_container);
		subheader = (RelativeLayout) findViewById(R.id.subheader);
		list_lenear = (RelativeLayout) findViewById(R.id.list_lenear);


		label.setText(title_text);
	
		// Row 0 is the template in use. Its indexes are used below as follows: 0 and 1 for the
		// header gradient, 2 for label text, 3 for the list background, 5 to 8 for the static hex
		// colors, 9 for an optional background image name, 10 for title and amount text.
		templateData = commonObj.getTemplateColorArray(this);

		point_head_hex = templateData.get(0).get(6);
		point_subhead_hex = templateData.get(0).get(7);
		title_value_hex = templateData.get(0).get(5);
		point_headtitle_hex=templateData.get(0).get(8);

		// Get Background Color
		Drawable header = new GridentHeaderBg(new int[] {
				Color.parseColor(templateData.get(0).get(0)), Color.parseColor(templateData.get(0).get(1)),
				Color.parseColor(templateData.get(0).get(1)) }, 0).SetTransparency(10);
		subheader.setBackgroundDrawable(header);

		label.setTextColor(Color.parseColor(templateData.get(0).get(2)));

		// A non-empty image name at index 9 takes precedence and is tiled in both directions.
		// Otherwise the background comes from tempId, and a tempId other than "1" to "4" keeps the
		// layout's own background.
		if (templateData.get(0).get(9)!=null && !templateData.get(0).get(9).equals("")) {
			String app_ICON = CommonUtilities.getImagePath(templateData.get(0).get(9));
			// BitmapFactory.decodeFile returns null when the file is missing or can't be decoded,
			// which gives a drawable with no bitmap.
			Drawable navigationDrawable = new BitmapDrawable(BitmapFactory.decodeFile(app_ICON));
			((BitmapDrawable) navigationDrawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			dashboard_top_container.setBackgroundDrawable(navigationDrawable);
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
		tv_title.setTextColor(Color.parseColor(templateData.get(0).get(10)));
		tv_dollor.setTextColor(Color.parseColor(templateData.get(0).get(10)));
		tv_left.setTextColor(Color.parseColor(point_headtitle_hex));
		tv_right.setTextColor(Color.parseColor(point_headtitle_hex));
		list_lenear.setBackgroundColor(Color.parseColor(point_head_hex));
		lv.setBackgroundColor(Color.parseColor(templateData.get(0).get(3)));

		

		// pointType "1" selects points wording with no prefix; anything else selects dollars with
		// a "$ " prefix. For a stored amount of 25, the row shows "25" or "$ 25". pType is also
		// the map key for the amount, so the writes and reads below use the same key. A null
		// pointType throws into the catch.
		if(pointType.equals("1")){
			earnedText=getResources().getString(R.string.pointsearned);
			usedText=getResources().getString(R.string.pointsused);
			pType=getResources().getString(R.string.points);
			type="";
		}else{
			earnedText=getResources().getString(R.string.dollarsearned);
			usedText=getResources().getString(R.string.dollarsused);
			pType=getResources().getString(R.string.dollars);
			type="$ ";
		}
		

		// Only tablets show this button, labelled "My " plus the points or dollars word. onKeyDown
		// ignores the back key on tablets, and this button's click calls onBackPressed instead.
		if (isTab) {
			navigation_btn.setVisibility(View.VISIBLE);
			navigation_btn.setText("My "+pType);
			navigation_btn.setOnClickListener(this);
		}

		tv_title.setText(title_text);
		tv_dollor.setText(dollor_text);
		


		// The database is opened once before the branches and closed after them, so every query
		// below runs on the same open connection.
		dbAdapter=DBAdapter.getDBAdapterInstance(this);
		 dbAdapter.createDataBase();
		 dbAdapter.openDataBase();

		if (position == 1) {
			
			

			tv_left.setText(getResources().getString(R.string.invoiceno));
			tv_right.setText(earnedText);
			// Groups orders by calendar day as a '%Y-%m-%d' string, newest first. Each returned
			// row holds only that string, at index 0.
			String sql_query_date = "select strftime('%Y-%m-%d', orderDate)  from dnm_members_orders group by strftime('%Y-%m-%d', orderDate) order by orderDate DESC";
			select_date = dbAdapter.selectRecordsFromDBList(sql_query_date, null);
			System.out.println("Select Query Position 1------" + select_date);
			for (int i = 0; i < select_date.size(); i++) {
				arrayLocal = new ArrayList<HashMap<String, String>>();
				String date = select_date.get(i).get(0);
				// The day string from the first query is put into a second query, so rows are
				// fetched one day at a time. The text must match the strftime output it came from
				// exactly.
				String sql_query_data = "select orderInvoiceNo,orderPoints from dnm_members_orders  WHERE strftime('%Y-%m-%d', orderDate)='"
						+ date + "'";
				select_data = dbAdapter.selectRecordsFromDBList(sql_query_data, null);
				System.out.println("Select Inside Loop------" + select_date);
				for (int j = 0; j < select_data.size(); j++) {
					map = new HashMap<String, String>();
					map.put("InvoiceNo", select_data.get(j).get(0));
					// The amount is stored already carrying the prefix, so EntryItem receives the
					// display string.
					map.put(pType, type + select_data.get(j).get(1));
					arrayLocal.add(map);
				}

				// The header label comes from commonObj.getDate applied to the raw day string. The
				// raw string itself serves only the query.
				String dateVal = commonObj.getDate(select_date.get(i).get(0));
				map_total.put(dateVal, arrayLocal);
				System.out.println("Map Total Values----" + map_total);
			}

			// Flattening example: two days with three and one orders give six items: header, three
			// entries, header, one entry.
			for (String key : map_total.keySet()) {
				ArrayList<HashMap<String, String>> value = map_total.get(key);
				items.add(new SectionItem(key));
				for (int i = 0; i < value.size(); i++) {
					HashMap<String, String> get_map = value.get(i);
					items.add(new EntryItem(get_map.get("InvoiceNo"), get_map.get(pType)));
				}

			}

		} else if (position == 2) {
			
			

			tv_left.setText(getResources().getString(R.string.invoiceno));
			tv_right.setText(usedText);
			// Same two-step shape as position 1, over dnm_redeem and its reDate, reInvoiceNo and
			// rePoints columns.
			String sql_query_date = "select strftime('%Y-%m-%d', reDate)  from dnm_redeem group by strftime('%Y-%m-%d', reDate) order by reDate DESC";
			System.out.println("Select Redeem Query---------" + sql_query_date);
			select_date = dbAdapter.selectRecordsFromDBList(sql_query_date, null);
			System.out.println("Select Query Position 2------" + select_date);
			for (int i = 0; i < select_date.size(); i++) {
				arrayLocal = new ArrayList<HashMap<String, String>>();

				String date = select_date.get(i).get(0);

				String sql_query_data = "select reInvoiceNo,rePoints from dnm_redeem  WHERE strftime('%Y-%m-%d', reDate)='"
						+ date + "'";
				System.out.println("Select Query Inside Foor Loop-" + sql_query_data);
				select_data = dbAdapter.selectRecordsFromDBList(sql_query_data, null);
				System.out.println("Select Query Inside For Loop Position 2------" + select_date);

				for (int j = 0; j < select_data.size(); j++) {
					map = new HashMap<String, String>();
					map.put("InvoiceNo", select_data.get(j).get(0));
					map.put(pType, type + select_data.get(j).get(1));
					arrayLocal.add(map);
				}

				String dateVal = commonObj.getDate(select_date.get(i).get(0));
				map_total.put(dateVal, arrayLocal);
				System.out.println("Map TotalRedeem Values Position 2----" + map_total);
			}

			for (String key : map_total.keySet()) {
				ArrayList<HashMap<String, String>> value = map_total.get(key);
				items.add(new SectionItem(key));
				for (int i = 0; i < value.size(); i++) {
					HashMap<String, String> get_map = value.get(i);
					items.add(new EntryItem(get_map.get("InvoiceNo"), get_map.get(pType)));
				}

			}

		} else if (position == 3) {
			
			

			tv_left.setText(getResources().getString(R.string.transferin));
			tv_right.setText(getResources().getString(R.string.transferred));
			// Both queries filter on transFrm != ''. Without the filter in the day query, a day
			// with only outgoing transfers would show here as an empty section.
			String sql_query_date = "select strftime('%Y-%m-%d', transDate) "+
									"from dnm_transfer where transFrm !='' "+
									 "group by strftime('%Y-%m-%d',transDate) order by transDate DESC";
			System.out.println("Query Trans In------" + sql_query_date);
			select_date = dbAdapter.selectRecordsFromDBList(sql_query_date, null);
			System.out.println("Select Query Position 3------" + select_date);
			for (int i = 0; i < select_date.size(); i++) {
				arrayLocal = new ArrayList<HashMap<String, String>>();

				String date = select_date.get(i).get(0);

				String sql_query_data = "select transFrm,transPoints from dnm_transfer  WHERE strftime('%Y-%m-%d', transDate)='"
						+ date + "' and transFrm !=''";
				System.out.println("Select Query Trans In Result----" + sql_query_data);
				select_data = dbAdapter.selectRecordsFromDBList(sql_query_data, null);
				System.out.println("Select Query Inside For Loop Position 3------" + select_date);

				for (int j = 0; j < select_data.size(); j++) {
					// Declares a local map that shadows the field, so the field map is not touched
					// in this branch.
					HashMap<String, String> map = new HashMap<String, String>();
					// The sender's value goes under the InvoiceNo key, because the flattening loop
					// reads that key for the first EntryItem field in every position.
					map.put("InvoiceNo", select_data.get(j).get(0));
					map.put(pType, type + select_data.get(j).get(1));
					arrayLocal.add(map);
				}

				String dateVal = commonObj.getDate(select_date.get(i).get(0));
				map_total.put(dateVal, arrayLocal);
				System.out.println("Map Inside  Position 3------" + map_total);

			}

			for (String key : map_total.keySet()) {
				ArrayList<HashMap<String, String>> value = map_total.get(key);
				items.add(new SectionItem(key));
				for (int i = 0; i < value.size(); i++) {
					HashMap<String, String> get_map = value.get(i);
					items.add(new EntryItem(get_map.get("InvoiceNo"), get_map.get(pType)));
				}

			}

		} else if (position == 4) {
			
			

			tv_left.setText(getResources().getString(R.string.transferredto));
			tv_right.setText(getResources().getString(R.string.transferred));
			// Mirror of position 3 over transTo: both the day query and the row query keep only
			// rows with a non-empty transTo.
			String sql_query_date = "select strftime('%Y-%m-%d', transDate) from dnm_transfer "+
				 "where transTo !='' group by strftime('%Y-%m-%d',transDate) order by transDate DESC ";
			System.out.println("Query Trans To Position 4------" + sql_query_date);
			select_date = dbAdapter.selectRecordsFromDBList(sql_query_date, null);
			System.out.println("Select Query Position 4------" + select_date);
			for (int i = 0; i < select_date.size(); i++) {
				arrayLocal = new ArrayList<HashMap<String, String>>();

				String date = select_date.get(i).get(0);

				String sql_query_data = "select transTo ,transPoints from dnm_transfer  WHERE strftime('%Y-%m-%d', transDate)='"
						+ date + "' and transTo !=''";
				select_data = dbAdapter.selectRecordsFromDBList(sql_query_data, null);
				System.out.println("Select Query Inside For Loop Position 4-----" + select_date);

				for (int j = 0; j < select_data.size(); j++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("InvoiceNo", select_data.get(j).get(0));
					map.put(pType, type + select_data.get(j).get(1));
					arrayLocal.add(map);
				}

				String dateVal = commonObj.getDate(select_date.get(i).get(0));
				map_total.put(dateVal, arrayLocal);
				System.out.println("Map Inside  Position 3------" + map_total);
			}

			for (String key : map_total.keySet()) {
				ArrayList<HashMap<String, String>> value = map_total.get(key);
				items.add(new SectionItem(key));
				for (int i = 0; i < value.size(); i++) {
					HashMap<String, String> get_map = value.get(i);
					items.add(new EntryItem(get_map.get("InvoiceNo"), get_map.get(pType)));
				}

			}

		} else if (position == 5) {
			
			

			// Here the amount heading goes into the title. tv_right keeps whatever the layout gave
			// it, since this branch never sets it.
			tv_title.setText(title_text + " " + getResources().getString(R.string.amount));
			tv_left.setText(getResources().getString(R.string.awardforamount));
			String sql_query_date = "select strftime('%Y-%m-%d', refDate)  from denim_referal_frnd group by strftime('%Y-%m-%d', refDate) order by refDate DESC";
			System.out.println("Referal Query------" + sql_query_date);
			select_date = dbAdapter.selectRecordsFromDBList(sql_query_date, null);
			System.out.println("Select From Referal----" + select_date);
			for (int i = 0; i < select_date.size(); i++) {
				arrayLocal = new ArrayList<HashMap<String, String>>();

				String date = select_date.get(i).get(0);

				// The columns are selected as amount, then friend name, the reverse of the other
				// branches. So index 1 feeds the InvoiceNo key and index 0 the amount.
				String sql_query_data = "select refPoint,refFrndName from denim_referal_frnd  WHERE strftime('%Y-%m-%d', refDate)='"
						+ date + "'";
				select_data = dbAdapter.selectRecordsFromDBList(sql_query_data, null);
				System.out.println("Select From Referal Points----" + select_date);
				for (int j = 0; j < select_data.size(); j++) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("InvoiceNo", select_data.get(j).get(1));
					map.put(pType, type + select_data.get(j).get(0));
					arrayLocal.add(map);
				}
				String dateVal = commonObj.getDate(select_date.get(i).get(0));
				map_total.put(dateVal, arrayLocal);
				System.out.println("Select From Referal Map----" + select_date);
			}

			for (String key : map_total.keySet()) {
				ArrayList<HashMap<String, String>> value = map_total.get(key);
				items.add(new SectionItem(key));
				for (int i = 0; i < value.size(); i++) {
					HashMap<String, String> get_map = value.get(i);
					items.add(new EntryItem(get_map.get("InvoiceNo"), get_map.get(pType)));
				}

			}
		}
		
		// Closed once all queries have run; from here on the list is built from data already held
		// in items.
		dbAdapter.close();
		EntryAdapter adapter = new EntryAdapter(this, items);
		lv.setAdapter(adapter);
		
		}
		catch (Exception e) {
			System.out.println("Exception In Section List Class-"+e);
		}

	}

	@Override
	public void onClick(View v) {
		// Acts like the back key, giving tablets, where onKeyDown ignores that key, a way to leave
		// the screen.
		if (v.getId() == R.id.navigation_btn) {
			onBackPressed();
		}

	}

	/**
	 * Returning true for the back key marks it handled. On a tablet nothing happens and the screen
	 * stays; on a phone onBackPressed closes it. Every other key goes to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTab) {
				System.out.println("Dnt Go Back from Dashboard");
			} else {
				onBackPressed();
			}

		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

}
