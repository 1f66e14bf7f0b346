/*
 * Posts the device's push id to the backend once. GCMRegistrar's registered-on-server flag guards
 * against repeats, and it is set only after a successful post.
 */
package com.taltalio.clutch;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/** Registers the device's push id with the backend, once. */
public final class ServerUtilities {

	public static boolean register(Context context, String regId) {
		// Returns false without a request for an empty or null id, or when the device is already
		// marked as registered.
		if (CommonUtilities.isNullOrEmpty(regId) || GCMRegistrar.isRegisteredOnServer(context)) {
			return false;
		}
		try {
			HttpPost httpPost = new HttpPost(CommonUtilities.SERVER_URL);
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("action", "deviceRegister"));
			nameValuePair.add(new BasicNameValuePair("oId", CommonUtilities.outletId));
			nameValuePair.add(new BasicNameValuePair("devToken", regId));
			nameValuePair.add(new BasicNameValuePair("platform", "android"));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			// The response body is not read. BasicResponseHandler throws for a status of 300 or
			// more, which skips the flag below.
			new DefaultHttpClient().execute(httpPost, new BasicResponseHandler());
			// Set only after a successful post, so a failed attempt leaves it false and a later
			// call tries again.
			GCMRegistrar.setRegisteredOnServer(context, true);
			return true;
		} catch (Exception e) {
			System.out.println("Exception in device registration-" + e);
			return false;
		}
	}
}
