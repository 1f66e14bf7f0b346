/*
 * Robolectric tests for the refer-a-friend, store locator, store map and social media screens.
 * They check what each screen lists, the intents it starts and the rows StandInServer records. The
 * referral tests register DeviceContacts under the contacts authority, so the friend list has a
 * contact to show once READ_CONTACTS is granted. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so each step acts on whichever dialog opened last. List reading
 * and waiting are borrowed from PointsTest and NotificationsTest.
 */
package com.taltalio.clutch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.taltalio.clutch.standin.StandInServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class StoresAndReferralsTest extends AppTest {

	/**
	 * Fills the dialog that opened last and presses OK. Its view must be a RelativeLayout whose
	 * first two children are the name field and then the e-mail field; if that order changes, the
	 * casts fail or the values land in the wrong field.
	 */
	static void answerReferForm(String name, String email) {
		AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
		RelativeLayout fields = (RelativeLayout) shadowOf(form).getView();
		((EditText) fields.getChildAt(0)).setText(name);
		((EditText) fields.getChildAt(1)).setText(email);
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void referralsAreSentByTypedEmailOrByAPickedContactsSms() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");
		logIn("ann@clutch.example", "secret1");
		ReferToFriend screen = launch(ReferToFriend.class, new Intent().putExtra("label", "Refer a Friend"));

		screen.findViewById(R.id.right_btn).performClick();
		// "eve@clutchexample" has no dot after the @, so the invalid-address alert is expected.
		// The next address, with its capital M, must be accepted and stored exactly as typed.
		answerReferForm("Eve", "eve@clutchexample");
		waitUntil(() -> "Enter a valid email address".equals(alertMessage()));
		screen.findViewById(R.id.right_btn).performClick();
		answerReferForm("Eve", "eve@Mail.clutch.example");
		// Waiting for the dialog to close as well confirms that the form was dismissed after the
		// valid entry.
		waitUntil(() -> StandInServer.state.where("referral", "refFrndEid", "eve@Mail.clutch.example").size() == 1
				&& !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Eve", StandInServer.state.first("referral", "refFrndEid", "eve@Mail.clutch.example").get("refFrnd"));

		ListView contacts = (ListView) screen.findViewById(R.id.friendlist);
		assertEquals("Dana Fox", contacts.getAdapter().getItem(0));
		// Picking the first contact opens a choice dialog, and its negative button is expected to
		// choose SMS. That choice is checked by the intent's type, the contact's number as address
		// and a referral row of type "sms".
		contacts.performItemClick(null, 0, 0);
		AlertDialog via = (AlertDialog) ShadowDialog.getLatestDialog();
		via.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A one-element array lets the lambda keep the intent it polls for.
		Intent[] sms = new Intent[1];
		waitUntil(() -> (sms[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals("vnd.android-dir/mms-sms", sms[0].getType());
		assertEquals("5550199", sms[0].getStringExtra("address"));
		waitUntil(() -> StandInServer.state.first("referral", "refFrndEid", "5550199") != null);
		assertEquals("sms", StandInServer.state.first("referral", "refFrndEid", "5550199").get("type"));
	}

	@Test
	public void contactsShowOnceTheMemberGrantsTheFirstAsk() {
		Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");
		logIn("ann@clutch.example", "secret1");
		ActivityController<ReferToFriend> c = Robolectric.buildActivity(ReferToFriend.class,
				new Intent().putExtra("label", "Refer a Friend")).setup();
		// Setting up the screen must ask for READ_CONTACTS. Replying with request code 100 and
		// GRANTED, then idling the main looper, must fill the list without relaunching the screen.
		assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(c.get()).getLastRequestedPermission().requestedPermissions[0]);
		// The grant is set on the application before the reply so that any permission check made
		// in the callback sees it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		c.get().onRequestPermissionsResult(100, new String[] { Manifest.permission.READ_CONTACTS },
				new int[] { PackageManager.PERMISSION_GRANTED });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Dana Fox", ((ListView) c.get().findViewById(R.id.friendlist)).getAdapter().getItem(0));
	}

	@Test
	public void storeListShowsDistancesAndTheMapCallsAndMailsTheStore() {
		logIn("ann@clutch.example", "secret1");
		StoreLocator stores = launch(StoreLocator.class, new Intent().putExtra("label", "Store Locator"));
		ListView list = PointsTest.waitForList(stores, R.id.store_list);
		// Rows print as name|distance in the adapter's order, which here is alphabetical rather
		// than by distance.
		assertEquals("[Airport|19.62 Kilometers, Bay Street|1.12 Kilometers, Union Station|0.9 Kilometers]",
				PointsTest.rows(list, R.id.store_name_text, R.id.kilometer_text).toString());
		// The row is renamed in StandInServer's state and the screen reopened; this checks that a
		// new sync replaces the name while the distances stay the same.
		StandInServer.state.first("store", "place", "Airport").put("place", "Airport T1");
		ListView again = NotificationsTest.openSynced(StoreLocator.class, "Store Locator", R.id.store_list, "mapPoints");
		assertEquals("[Airport T1|19.62 Kilometers, Bay Street|1.12 Kilometers, Union Station|0.9 Kilometers]",
				PointsTest.rows(again, R.id.store_name_text, R.id.kilometer_text).toString());
		// Position 1 is Bay Street, and its intent must carry that store's e-mail to the map
		// screen.
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(stores).getNextStartedActivity();
		assertEquals("bay@clutch.example", open.getStringExtra("email"));

		// CALL_PHONE is granted before the map opens, so the phone button is expected to start
		// ACTION_CALL with the store's number.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		MapTest map = launch(MapTest.class, open);
		GoogleMap shown = mapOf(map);
		assertEquals(43.6629, shown.getCameraTarget().latitude, 1e-6);
		assertEquals("Bay Street", shown.getMarkers().get(0).getTitle());
		map.findViewById(R.id.img_phone).performClick();
		Intent call = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4165550302", call.getDataString());
		map.findViewById(R.id.img_mail).performClick();
		Intent chooser = shadowOf(map).getNextStartedActivity();
		// The mail button must start exactly one activity, a chooser whose EXTRA_INTENT holds the
		// mail intent addressed to the store.
		assertNull(shadowOf(map).getNextStartedActivity());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "bay@clutch.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	/**
	 * Returns the map only if getMapAsync calls back before it returns; otherwise the slot stays
	 * null.
	 */
	static GoogleMap mapOf(MapTest map) {
		GoogleMap[] shown = new GoogleMap[1];
		((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> shown[0] = m);
		return shown[0];
	}

	@Test
	public void socialMediaListsTheLinksAndOpensThemInTheBrowser() {
		logIn("ann@clutch.example", "secret1");
		SocialMedia social = launch(SocialMedia.class, new Intent().putExtra("label", "Social Media"));
		ListView list = PointsTest.waitForList(social, R.id.social_list);
		assertEquals("[facebook, twitter]", PointsTest.rows(list, R.id.social_title).toString());
		// Position 1 is the twitter row. It must target WebbrowserActivity, which is then launched
		// with that intent so the URL its WebView loaded can be checked.
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(social).getNextStartedActivity();
		assertEquals(WebbrowserActivity.class.getName(), open.getComponent().getClassName());
		WebbrowserActivity browser = launch(WebbrowserActivity.class, open);
		assertEquals("http://www.clutch.example/twitter",
				shadowOf((android.webkit.WebView) browser.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
