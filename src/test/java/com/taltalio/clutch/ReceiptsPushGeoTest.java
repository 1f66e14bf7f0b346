/*
 * Robolectric tests that run the app's receipt upload, reward push, geofence download and login
 * registration flows end to end, then check the screens, intents and records that StandInServer
 * keeps. Every test except the last logs a member in first. Each test waits with waitUntil for the
 * outcome it can see instead of asserting straight after a click. Two tests set system properties:
 * the Facebook Session reads facebook.user.id, and the login test expects gcm.registration.id to
 * be sent. Both tests clear their property in finally so that later tests don't inherit it.
 */
package com.taltalio.clutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.facebook.Request;
import com.facebook.Session;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.taltalio.clutch.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class ReceiptsPushGeoTest extends AppTest {

	@Test
	public void aPickedReceiptIsUploadedAndOneWithoutAnImageIsAnswered() throws Exception {
		logIn("ann@clutch.example", "secret1");
		ReceiptSubmit screen = launch(ReceiptSubmit.class, new Intent().putExtra("label", "Submit Receipt"));
		// Submitting before any image is picked must be answered with the no-image status, not an
		// error.
		screen.findViewById(R.id.receipt_submit).performClick();
		waitUntil(() -> "No receipt image was sent".equals(text(screen, R.id.receipt_status)));

		// The ten bytes written here are what the server's stored "bytes" value of "10" is checked
		// against after the upload.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "till.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5, 6 });
		}
		screen.findViewById(R.id.receipt_gallery).performClick();
		// The gallery button must start an ACTION_PICK activity; its result is then fed back with
		// the file's Uri as though the user had chosen it.
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		screen.findViewById(R.id.receipt_submit).performClick();
		waitUntil(() -> "Receipt received".equals(text(screen, R.id.receipt_status)));
		// get(1) needs at least two receipt rows, and the row at index 1 must record the ten-byte
		// upload.
		assertEquals("10", StandInServer.state.table("receipt").get(1).get("bytes"));
		// A failure is registered for the "receipt" action, so the third submit is expected to end
		// in the error status rather than a receipt.
		StandInServer.failures.put("receipt", 0);
		screen.findViewById(R.id.receipt_submit).performClick();
		waitUntil(() -> text(screen, R.id.receipt_status).startsWith("Error occurred!"));
	}

	@Test
	public void aRewardPushShowsItsMessageAndPostsItToFacebook() {
		logIn("ann@clutch.example", "secret1");
		// Sharing is switched on and a Facebook user id is set so that Session opens instead of
		// ending in CLOSED_LOGIN_FAILED; the active session is cleared so the share screen must
		// open a fresh one.
		new CommonUtilities().saveFbShareStatus(RuntimeEnvironment.getApplication(), true);
		System.setProperty("facebook.user.id", "fb-ann");
		try {
			Session.setActiveSession(null);
			Notification reward = push("message", "You earned a free coffee!", "type", "reward", "nid", "1");
			assertEquals("You earned a free coffee!", reward.extras.getString(Notification.EXTRA_TEXT));
			RecieptShareFb screen = tap(reward, RecieptShareFb.class);
			assertEquals("You earned a free coffee!", text(screen, R.id.shareText));
			// Opening the notification is expected to send one "read" record for notification 1.
			waitUntil(() -> StandInServer.state.where("read", "nId", "1").size() == 1);
			// POSTED is static and outlives each test, so the count is taken here and the new post
			// is looked up at index before.
			int before = Request.POSTED.size();
			screen.findViewById(R.id.button).performClick();
			// The first click is expected only to open the session, which Session reports through
			// a main-thread callback; the second click makes the post.
			waitUntil(() -> Session.getActiveSession().isOpened());
			screen.findViewById(R.id.button).performClick();
			waitUntil(() -> Request.POSTED.size() == before + 1);
			assertEquals("You earned a free coffee!", Request.POSTED.get(before).getString("message"));
		} finally {
			System.clearProperty("facebook.user.id");
		}
	}

	@Test
	public void whenTheNetworkComesUpTheGeofencePointsAreDownloaded() {
		logIn("ann@clutch.example", "secret1");
		// The connectivity broadcast is what starts the geofence download, after which exactly two
		// geoDetailTable rows are expected and id 902 must hold its message.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		DBAdapter db = DBAdapter.getDBAdapterInstance(RuntimeEnvironment.getApplication());
		waitUntil(() -> db.selectRecordsFromDBList("select geoFencing_id from geoDetailTable", null).size() == 2);
		assertEquals("Drop by our Bay Street store",
				db.selectRecordsFromDBList("select message from geoDetailTable where geoFencing_id='902'", null).get(0).get(0));
	}

	@Test
	public void loginSendsThePushIdAndRegistersTheDeviceOnce() {
		System.setProperty("gcm.registration.id", "push-123");
		try {
			logIn("ann@clutch.example", "secret1");
			assertEquals("push-123", StandInServer.lastRequest("login").get("devToken"));
			// After the registration data is cleared, a second login must still leave a single
			// device row with the same token, while both logins reach the server.
			new CommonUtilities().clearRegistrationData(RuntimeEnvironment.getApplication());
			logIn("ann@clutch.example", "secret1");
			assertEquals(1, StandInServer.state.table("device").size());
			assertEquals("push-123", StandInServer.state.table("device").get(0).get("devToken"));
			assertTrue(StandInServer.requests.stream().filter(r -> "login".equals(r.get("action"))).count() == 2);
		} finally {
			System.clearProperty("gcm.registration.id");
		}
	}

	@Test
	public void geofenceAndLocationCodesTurnIntoTheirMessages() {
		android.content.Context app = RuntimeEnvironment.getApplication();
		assertEquals(app.getString(R.string.geofence_too_many_geofences),
				GeofenceErrorMessages.getErrorString(app, GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES));
		// Codes 42 and 99 are expected to fall back to the unknown-error strings, and code 7 to
		// the network connection message.
		assertEquals(app.getString(R.string.unknown_geofence_error), GeofenceErrorMessages.getErrorString(app, 42));
		assertEquals(app.getString(R.string.connection_error_network),
				com.taltalio.clutch.lochelper.LocationServiceErrorMessages.getErrorString(app, 7));
		assertEquals(app.getString(R.string.connection_error_unknown),
				com.taltalio.clutch.lochelper.LocationServiceErrorMessages.getErrorString(app, 99));
	}
}
