/*
 * Reuses NotificationDescription's layout and header styling, but loads a special deal by its id
 * instead of a notification.
 */
package com.taltalio.clutch;

import android.graphics.BitmapFactory;
import android.text.Html;

import java.util.ArrayList;

/** Shows one special deal (extra "sId") from the local deal table, with its image. */
public class SpecialDealDescription extends NotificationDescription {

	/**
	 * Called from the parent's onCreate inside its try, so any exception here is only printed.
	 */
	@Override
	protected void load() throws Exception {
		dbAdapter = DBAdapter.getDBAdapterInstance(this);
		dbAdapter.createDataBase();
		dbAdapter.openDataBase();
		// Columns come back in query order: name, description, end date, image name, at indices 0
		// to 3.
		ArrayList<ArrayList<String>> deal = dbAdapter.selectRecordsFromDBList(
				"select sName,sDescription,sEndDate,imageName from special_deal where sId=?",
				new String[] { getIntent().getStringExtra("sId") });
		dbAdapter.close();
		if (deal.size() != 0) {
			// Replaces the notifications header set in onCreate with the deal's name.
			label.setText(deal.get(0).get(0));
			detail_title.setText(deal.get(0).get(0));
			detail_text.setText(Html.fromHtml(deal.get(0).get(1) == null ? "" : deal.get(0).get(1)));
			detail_date.setText(commonObj.getDate(deal.get(0).get(2)));
			// The image is decoded from the local file for its name; a missing file leaves the
			// image view empty.
			detail_image.setImageBitmap(BitmapFactory.decodeFile(CommonUtilities.getImagePath(deal.get(0).get(3))));
		}
	}
}
