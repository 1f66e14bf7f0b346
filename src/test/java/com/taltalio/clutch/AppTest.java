package com.taltalio.clutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltalio.clutch.standin.StandInServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the stand-in backend for each test and drives screens as a member would. */
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		signApp();
		placeDevice(43.6532, -79.3832);
	}

	/**
	 * Lets the screens' background tasks finish before the next test: AsyncTask runs them one
	 * at a time, and one left waiting for this test's main looper would hold up the next test.
	 */
	@After
	public void finishBackgroundWork() {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		waitUntil(() -> done.getCount() == 0);
	}

	/** The backend is reached only over HTTPS, and the member's password never travels in a URL. */
	@After
	public void membersDataTravelsEncrypted() {
		for (Map<String, String> r : StandInServer.requests) {
			if (r.get("path").endsWith(".php")) {
				assertEquals(r.get("path") + " " + r.get("action"), "https", r.get("scheme"));
				assertFalse(r.get("action"), r.get("query").contains("password"));
			}
		}
	}

	/** The device's location, as its GPS gives it, with the location permissions granted. */
	public static void placeDevice(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(location);
	}

	/** Android gives every installed app its signing certificate; Robolectric's host gives none. */
	public static void signApp() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("3082") };
	}

	/** Idles the main looper until the condition holds (background work included), for 20 s at most. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		return c.setup().get();
	}

	/** Starts the app on Login and waits until its form or its next screen shows. */
	public static Login startApp() {
		Login login = launch(Login.class, null);
		waitUntil(() -> login.findViewById(R.id.login) != null || shadowOf(login).getNextStartedActivity() != null);
		return login;
	}

	/** Logs the member in through the login form; gives the screen Login starts. */
	public static Intent logIn(String email, String password) {
		Login login = startApp();
		type(login, R.id.user_id, email);
		type(login, R.id.password, password);
		login.findViewById(R.id.login).performClick();
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		return next[0];
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static boolean shown(View v) {
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	/** Types into the text field of the dialog shown last and presses its positive button. */
	public static void answerDialog(String text) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The host's part of a push, as Android delivers it: GCM's RECEIVE broadcast with the payload,
	 * then the service that the broadcast starts. Gives the notification the app posts.
	 */
	public static Notification push(String... payload) {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> before = shadowOf(manager).getAllNotifications();
		Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		for (int i = 0; i < payload.length; i += 2) {
			receive.putExtra(payload[i], payload[i + 1]);
		}
		app.sendBroadcast(receive);
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		shown.removeAll(before);
		assertEquals(1, shown.size());
		return shown.get(0);
	}

	/** The member taps the notification: the screen it opens. */
	public static <T extends Activity> T tap(Notification notification, Class<T> type) {
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(type.getName(), open.getComponent().getClassName());
		return launch(type, open);
	}

	/**
	 * Does what the member does while the background work it starts is held, presses Back on the
	 * wait dialog, then lets that work finish.
	 */
	public static <T> T backOnTheWait(Supplier<T> action) {
		PausedExecutorService held = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(held);
		try {
			T result = action.get();
			ShadowDialog.getLatestDialog().onBackPressed();
			held.runAll();
			shadowOf(Looper.getMainLooper()).idle();
			return result;
		} finally {
			ShadowPausedAsyncTask.reset();
		}
	}

	/** Lets the background work started so far finish, and its results reach the screen. */
	public void settle() {
		finishBackgroundWork();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the alert shown last. */
	public static String alertMessage() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return shadowOf(dialog).getMessage().toString();
	}
}
