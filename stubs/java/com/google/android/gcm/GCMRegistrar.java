// Stand-in for the legacy GCM client library (a push service, not rebuilt here). The device's
// registration id is the one the setting "gcm.registration.id" (a system property) gives, else "".
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	public static String getRegistrationId(Context context) {
		return System.getProperty("gcm.registration.id", "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE)
				.getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit()
				.putBoolean("onServer", flag).apply();
	}
}
