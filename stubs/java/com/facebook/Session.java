// Stand-in for the Facebook Android SDK 3.x Session (Facebook sign-in, a service not rebuilt here).
// No Facebook server is asked: a session opens for the user whose id and e-mail the settings
// (system properties "facebook.user.id" and "facebook.user.email") give, and fails when none is set.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;
		List<String> permissions = new ArrayList<String>();

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = new ArrayList<String>(permissions);
			return this;
		}
	}

	public static class NewPermissionsRequest {
		List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = new ArrayList<String>(permissions);
		}
	}

	private static Session activeSession;
	private SessionState state = SessionState.CREATED;
	private final List<String> permissions = new ArrayList<String>();
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * This always returns null, whereas the SDK rebuilds a session from its token cache when a
	 * token is stored.
	 */
	public static Session restoreSession(Context context, Object cache, StatusCallback callback, Bundle bundle) {
		return null;
	}

	public static void saveSession(Session session, Bundle bundle) {
	}

	/**
	 * allowLoginUi and the activity are ignored and no login screen appears, unlike in the SDK;
	 * the session opens at once when facebook.user.id is set.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUi, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.open(callback, new ArrayList<String>());
		return session;
	}

	static String userId() {
		return System.getProperty("facebook.user.id");
	}

	static String userEmail() {
		return System.getProperty("facebook.user.email");
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void openForRead(OpenRequest request) {
		open(request.callback, request.permissions);
	}

	public void openForPublish(OpenRequest request) {
		open(request.callback, request.permissions);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		permissions.addAll(request.permissions);
		state = SessionState.OPENED_TOKEN_UPDATED;
		notifyCallbacks(null);
	}

	private void open(StatusCallback callback, List<String> requested) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
		if (userId() == null) {
			state = SessionState.CLOSED_LOGIN_FAILED;
			notifyCallbacks(new Exception("No Facebook user is signed in"));
			return;
		}
		permissions.addAll(requested);
		state = SessionState.OPENED;
		notifyCallbacks(null);
	}

	/** Tells the callbacks on the main thread, as the SDK does. */
	private void notifyCallbacks(final Exception exception) {
		final SessionState now = state;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					callback.call(Session.this, now, exception);
				}
			});
		}
	}

	public void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/**
	 * This always returns false: unlike the SDK, which handles the result of its login activity
	 * here, this stub handles no result.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void closeAndClearTokenInformation() {
		permissions.clear();
		state = SessionState.CLOSED;
		notifyCallbacks(null);
	}
}
