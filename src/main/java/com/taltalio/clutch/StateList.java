/*
 * Shows the provinces of one country, chosen by the "country" string extra, and hands the tapped
 * one back to the caller through the static field sName. onCreate colours the subheader from the
 * template colour table and looks up the country in CountryStateParse.countyStateList, which must
 * already be filled. It then builds one row map per province in the map's insertion order, while
 * sId keeps the matching keys at the same indexes. A tap joins the row's label and key with
 * "<#@#>" into sName and goes back. The back button only finishes, leaving sName as an earlier
 * visit may have set it.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class StateList extends Activity implements View.OnClickListener {


	CountryStateAdapter adapter;
	ImageView img_back_button;
	TextView label;
	RelativeLayout subheader;
	ListView list, listview;
	HashMap<String, String> map;
	public ArrayList<ArrayList<String>> templateData;
	
	/**
	 * Read when the activity object is created, so this holds whatever map the static field
	 * referred to at that moment.
	 */
	Map<String, LinkedHashMap<String, String>> countyStateList = CountryStateParse.countyStateList;
	LinkedHashMap<String, String> sList = new LinkedHashMap<String, String>();
    String	cName ="";
    /**
     * Keys in the same order as the adapter rows, so a click position indexes the matching key.
     */
    ArrayList<String> sId = new ArrayList<String>();
    
    static String sName;
    ArrayList<String> templateArray = new ArrayList<String>();
	
	CommonUtilities commonObj = new CommonUtilities();
	static final String KEY_NAME = "KEY_NAME";
	static final String KEY_ID = "KEY_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_state);

		img_back_button = (ImageView) findViewById(R.id.img_back_button);
		img_back_button.setVisibility(View.VISIBLE);
		// getExtras() is called outside the try, so the starting intent must carry extras with
		// "country".
		cName = getIntent().getExtras().getString("country");
		
		templateData = commonObj.getTemplateColorArray(this);
		img_back_button.setOnClickListener(this);
		
		try {
			
			label = (TextView) findViewById(R.id.label);
			label.setText("Province");
			
			
			subheader = (RelativeLayout) findViewById(R.id.subheader);
			// Three-stop gradient from the first template row: index 0, then index 1 twice. Index
			// 2 is used below as the label colour.
			GridentHeaderBg subHeaderBg=new GridentHeaderBg(new int[] { Color.parseColor(templateData.get(0).get(0)), Color.parseColor(templateData.get(0).get(1)),Color.parseColor(templateData.get(0).get(1))},GradientDrawable.LINEAR_GRADIENT);
        	subheader.setBackgroundDrawable(subHeaderBg.SetTransparency(10));
        	label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
			
			list = (ListView) findViewById(R.id.country_state_list);
			ArrayList<HashMap<String, String>> catList = new ArrayList<HashMap<String, String>>();
			
			// If cName has no entry, sList is null and keySet() throws. The catch below prints it,
			// and no adapter is ever set.
			sList = countyStateList.get(cName);
			for (Iterator<String> myVeryOwnIterator = sList.keySet().iterator(); myVeryOwnIterator.hasNext();) {
				String key = myVeryOwnIterator.next();
				System.out.println("State Map Key---" + key);

				map = new HashMap<String, String>();
				map.put(KEY_NAME, sList.get(key));

				catList.add(map);
				sId.add(key);
				

			}

			adapter = new CountryStateAdapter(StateList.this, catList);
			list.setAdapter(adapter);
			
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					
						// The name comes from the clicked row's list_label text, not from catList,
						// while the key comes from sId at the same position.
						TextView listText = (TextView) view.findViewById(R.id.list_label);
						String lVal = listText.getText().toString();
						System.out.println("State Name on list Click---" + lVal);
						sName = lVal+"<#@#>"+sId.get(position);
						// The inherited onBackPressed finishes this activity, returning to the
						// caller, which can then read sName.
						onBackPressed();
				}
			});
		}

		catch (Exception e) {
			// Any setup failure, such as an unknown country or a bad colour string, is only
			// printed, and the screen stays open.
			System.out.println("Exception in StateList" + e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_button:
			finish();
			break;
		}
	}
}
