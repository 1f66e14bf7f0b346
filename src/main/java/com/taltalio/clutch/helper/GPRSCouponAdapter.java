/*
 * Builds one gprscoupon_row view per map in the inherited data list, reusing a recycled view when
 * the list offers one. Every call sets all four child views, so a reused row keeps nothing from
 * the coupon it showed before.
 */
package com.taltalio.clutch.helper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.clutch.CommonUtilities;
import com.taltalio.clutch.CountryStateAdapter;
import com.taltalio.clutch.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row for each location coupon: its image, name and short description, and whether the
 * device is in its range (KEY_INRANGE "1") or not.
 */
public class GPRSCouponAdapter extends CountryStateAdapter {

	public GPRSCouponAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, String> coupon = data.get(position);
		View v = convertView != null ? convertView : inflater.inflate(R.layout.gprscoupon_row, parent, false);
		((TextView) v.findViewById(R.id.coupon_name)).setText(coupon.get("KEY_NAME"));
		((TextView) v.findViewById(R.id.coupon_desc)).setText(coupon.get("KEY_SDESC"));
		((TextView) v.findViewById(R.id.coupon_range)).setText("1".equals(coupon.get("KEY_INRANGE")) ? "In range" : "Out of range");
		((ImageView) v.findViewById(R.id.coupon_image)).setImageBitmap(
				BitmapFactory.decodeFile(CommonUtilities.getImagePath(coupon.get("KEY_IMGNAME"))));
		return v;
	}
}
