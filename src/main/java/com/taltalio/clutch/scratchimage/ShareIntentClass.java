package com.taltalio.clutch.scratchimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a text and a link to the app with the given package, or to the chooser when that app is
 * not installed. shareService tells whether a share was handed on.
 */
public class ShareIntentClass {

	public static boolean shareService;

	public void shareurl(Context context, Activity activity, String url, String packageName, String text) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, text + " " + url);
		share.setPackage(packageName);
		if (share.resolveActivity(context.getPackageManager()) == null) {
			share.setPackage(null);
			share = Intent.createChooser(share, "Share");
		}
		activity.startActivity(share);
		shareService = true;
	}
}
