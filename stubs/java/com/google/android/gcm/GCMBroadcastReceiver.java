// Stand-in for the legacy GCM client library's receiver (a push service, not rebuilt here): it
// takes GCM's RECEIVE broadcast and hands the push to the app's GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}
}
