package com.taltalio.clutch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.ArrayList;

/**
 * Posts each of the outlet's push messages as a notification whose tap opens the screen the push
 * is for. A push carries "message", "type" and "nid": a "reward" for a receipt opens RecieptShareFb;
 * a "notification" or "deal" opens its list under template 7 (those lists go back to HomeScreen);
 * any other push, and every push under the other templates, opens Dashboard with its message.
 */
public class GCMIntentService extends GCMBaseIntentService {

	@Override
	protected void onMessage(Context context, Intent push) {
		ArrayList<String> templateInfo = new CommonUtilities().getTemplateInfo(context);
		String message = push.getStringExtra("message");
		String type = String.valueOf(push.getStringExtra("type"));
		boolean list = "7".equals(templateInfo.get(1)) && (type.equals("notification") || type.equals("deal"));
		Intent open;
		if (type.equals("reward")) {
			open = new Intent(context, RecieptShareFb.class);
		} else if (list) {
			open = new Intent(context, type.equals("deal") ? SpecialDeals.class : NotificationListing.class).putExtra("GCM", "GCM");
			ArrayList<ArrayList<String>> tab = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDBList(
					"select label from dashboard_table where cName=?", new String[] { type.equals("deal") ? "Deals" : "Notification" });
			open.putExtra("label", tab.isEmpty() ? "" : tab.get(0).get(0));
		} else {
			open = new Intent(context, Dashboard.class).putExtra("GCM", "GCM");
		}
		open.putExtra("message", message).putExtra("nid", push.getStringExtra("nid")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int id = (int) System.currentTimeMillis();
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(templateInfo.get(3)).setContentText(message).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT)).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
