// Stand-in for the legacy GCM client library's service base (a push service, not rebuilt here):
// each push that GCMBroadcastReceiver hands on is given to the app's onMessage.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		onMessage(this, intent);
	}

	/** A push message: its payload is in the intent's extras. */
	protected abstract void onMessage(Context context, Intent intent);
}
