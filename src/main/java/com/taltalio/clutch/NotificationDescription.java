/*
 * Shows one notification's title, text and date on the shared detail layout. onCreate finds the
 * views, applies the template colours, then calls load(), which a subclass can override to fill
 * the same views from another table. Failures in colouring or loading are only printed, so the
 * screen still opens with whatever was set.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltalio.clutch.lochelper.GridentHeaderBg;

import java.util.ArrayList;

/** Shows one notification (extra "nId") from the local notification table. */
public class NotificationDescription extends Activity {

	CommonUtilities commonObj = new CommonUtilities();
	DBAdapter dbAdapter;
	TextView label, detail_title, detail_date, detail_text;
	ImageView detail_image;
	RelativeLayout subheader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.description_detail);

		label = (TextView) findViewById(R.id.label);
		subheader = (RelativeLayout) findViewById(R.id.subheader);
		detail_title = (TextView) findViewById(R.id.detail_title);
		detail_date = (TextView) findViewById(R.id.detail_date);
		detail_text = (TextView) findViewById(R.id.detail_text);
		detail_image = (ImageView) findViewById(R.id.detail_image);
		label.setText(getResources().getString(R.string.header_my_notifications));

		try {
			ArrayList<ArrayList<String>> templateData = commonObj.getTemplateColorArray(this);
			// The first template row gives three colours: index 0, then index 1 used twice. A
			// missing row or an unparsable colour throws and skips only the styling.
			subheader.setBackgroundDrawable(new GridentHeaderBg(new int[] { Color.parseColor(templateData.get(0).get(0)),
					Color.parseColor(templateData.get(0).get(1)), Color.parseColor(templateData.get(0).get(1)) }, 0).SetTransparency(10));
			label.setTextColor(Color.parseColor(templateData.get(0).get(2)));
		} catch (Exception e) {
			System.out.println("Exception in template colours-" + e);
		}

		try {
			// Runs after the views and header label are set, so an override of load() may replace
			// them.
			load();
		} catch (Exception e) {
			System.out.println("Exception in Description-" + e);
		}
	}

	/** Fills the screen from the local table. */
	protected void load() throws Exception {
		// The database is opened for the one query and closed right after, before the results are
		// used.
		dbAdapter = DBAdapter.getDBAdapterInstance(this);
		dbAdapter.createDataBase();
		dbAdapter.openDataBase();
		ArrayList<ArrayList<String>> noti = dbAdapter.selectRecordsFromDBList(
				"select notificationName,description,startDate from notification where nId=?",
				new String[] { getIntent().getStringExtra("nId") });
		dbAdapter.close();
		// When no row matches the id, or the extra is missing, the views keep their layout
		// defaults.
		if (noti.size() != 0) {
			detail_title.setText(noti.get(0).get(0));
			// A null description is turned into "" before HTML parsing, so Html.fromHtml never
			// gets null.
			detail_text.setText(Html.fromHtml(noti.get(0).get(1) == null ? "" : noti.get(0).get(1)));
			detail_date.setText(commonObj.getDate(noti.get(0).get(2)));
		}
	}
}
