/*
 * Tests the notification, deal and social-link lists and what a tapped push opens. The static
 * helpers feed synthetic input and layout into a ListView: swipeLeft and pull build touch
 * sequences, and scrollTo forces a measure and layout so the rows on screen are known. openSynced
 * launches a screen and waits until StandInServer.requests holds one more request for the given
 * action and no dialog is showing. Row texts come from PointsTest.rows, which joins the given ids
 * with "|"; removing "|" compares the combined text of both title views in each row.
 */
package com.taltalio.clutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.taltalio.clutch.standin.StandInServer;
import com.taltalio.clutch.standin.State;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class NotificationsTest extends AppTest {

	/**
	 * Sends down, two moves and up along the row's vertical middle, with x going 300, 200, 100, 20
	 * at 10 ms steps, a leftward drag of 280 pixels. row is a child index among the laid-out
	 * views, not an adapter position.
	 */
	static void swipeLeft(ListView list, int row) {
		View child = list.getChildAt(row);
		float y = child.getTop() + child.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 20, y, 0));
	}

	/** Shows the list from the given row in a window of the given height. */
	static void scrollTo(ListView list, int row, int height) {
		// setSelection only takes effect at the next layout, so the list is measured and laid out
		// at 320 by height here; the assert confirms that row is now the first visible position.
		list.setSelection(row);
		list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 320, height);
		assertEquals(row, list.getFirstVisiblePosition());
	}

	/** Scrolls the list so that only its second row shows, and swipes that row. */
	static View swipeTheSecondRowScrolledToTheTop(ListView list) {
		// The first pass at 480 high lays out row 0 so it has a height. The second pass uses that
		// height for the window, so only position 1 is visible, as child 0, which is why both the
		// swipe and the lookup use index 0. For example, with 60-pixel rows the list becomes 60
		// high and shows position 1 alone.
		scrollTo(list, 0, 480);
		scrollTo(list, 1, list.getChildAt(0).getHeight());
		swipeLeft(list, 0);
		return list.getChildAt(0).findViewById(R.id.delete);
	}

	@Test
	public void listShowsNotificationsAndCurrentDealsOpensMarksReadAndDeletes() {
		logIn("ann@clutch.example", "secret1");
		NotificationListing screen = launch(NotificationListing.class, new Intent().putExtra("label", "Notifications"));
		ListView list = PointsTest.waitForList(screen, R.id.notilistview);
		assertEquals("[Visit our new store downtown, Earn double points this weekend, Free dessert, Coffee for two]",
				PointsTest.rows(list, R.id.noti_title, R.id.deal_title).toString().replace("|", ""));

		// Position 1 is expected to carry nId 1; opening its detail must record it in
		// ReadNotification exactly once.
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals("1", detail.getStringExtra("nId"));
		NotificationDescription shown = launch(NotificationDescription.class, detail);
		assertEquals("Double points weekend", text(shown, R.id.detail_title));
		assertEquals("Every purchase earns double points until Sunday.", text(shown, R.id.detail_text).trim());
		DBAdapter db = DBAdapter.getDBAdapterInstance(screen);
		assertEquals("1", db.selectRecordsFromDBList("select count(*) from ReadNotification where p_id='1'", null).get(0).get(0));

		list.performItemClick(null, 2, 2);
		SpecialDealDescription deal = launch(SpecialDealDescription.class, shadowOf(screen).getNextStartedActivity());
		assertEquals("Free dessert", text(deal, R.id.detail_title));

		// The second row, "Earn double points this weekend", is swiped and deleted, so the list
		// keeps the other three rows in their order.
		Button delete = (Button) swipeTheSecondRowScrolledToTheTop(list);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals("[Visit our new store downtown, Free dessert, Coffee for two]",
				PointsTest.rows(list, R.id.noti_title, R.id.deal_title).toString().replace("|", ""));
	}

	/**
	 * A down at y 5 and an up at y 600 with no moves in between; the list is expected to start a
	 * sync from this pull.
	 */
	static void pull(ListView list) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 600, 0));
	}

	/**
	 * Requests accumulate over a test, so callers compare this count before and after a step
	 * rather than testing for a single request.
	 */
	static long syncs(String action) {
		return StandInServer.requests.stream().filter(r -> action.equals(r.get("action"))).count();
	}

	/** Opens the screen and waits until its sync with the backend has been shown. */
	static ListView openSynced(Class<? extends android.app.Activity> type, String label, int listId, String action) {
		// The count is taken before the launch, so the wait below is satisfied by the sync that
		// the launch itself starts.
		long before = syncs(action);
		ListView list = PointsTest.waitForList(launch(type, new Intent().putExtra("label", label)), listId);
		// The request count shows that the sync reached the server; a latest dialog that is null
		// or hidden lets the rows be read only after any wait dialog has closed.
		waitUntil(() -> syncs(action) > before && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
		return list;
	}

	@Test
	public void syncsBringOnlyWhatChangedSoEachNotificationAndLinkShowsOnce() {
		launch(Dashboard.class, logIn("ann@clutch.example", "secret1"));
		// The loop starts only after the Dashboard's deal request was received and the latest
		// dialog is no longer showing.
		waitUntil(() -> StandInServer.lastRequest("deal") != null && !ShadowDialog.getLatestDialog().isShowing());
		String shown = "[Visit our new store downtown, Earn double points this weekend, Free dessert, Coffee for two]";
		// The list is opened twice and must show the same four rows both times, so a repeated sync
		// must not add items again. On the second visit a notification starting today at 12:30 is
		// added and pulled in; it must come first, show only its time in the day column, appear
		// once, and open with nId 4.
		for (int visit = 0; visit < 2; visit++) {
			ListView list = openSynced(NotificationListing.class, "Notifications", R.id.notilistview, "notification");
			assertEquals(shown, PointsTest.rows(list, R.id.noti_title, R.id.deal_title).toString().replace("|", ""));
			if (visit == 1) {
				StandInServer.state.add("notification", "notId", "4", "notName", "Late opening", "shortDescription", "Open until ten",
						"description", "<p>Open late.</p>", "startDate", LocalDate.now() + " 12:30:00", "expireDate", "2099-01-01 00:00:00");
				long before = syncs("notification");
				pull(list);
				waitUntil(() -> syncs("notification") > before && PointsTest.rows(list, R.id.noti_title).contains("Open until ten"));
				assertEquals("12:30:00", PointsTest.rows(list, R.id.noti_day).get(0));
				assertEquals("[Open until ten, " + shown.substring(1), PointsTest.rows(list, R.id.noti_title, R.id.deal_title).toString().replace("|", ""));
				list.performItemClick(null, 0, 0);
				assertEquals("4", shadowOf((NotificationListing) list.getContext()).getNextStartedActivity().getStringExtra("nId"));
			}
		}
		// Between the two opens, link 402 gets a new URL on the server; the second open must still
		// list exactly facebook and twitter, so the changed link replaces its row instead of
		// adding one.
		for (int visit = 0; visit < 2; visit++) {
			ListView links = openSynced(SocialMedia.class, "Social Media", R.id.social_list, "social");
			assertEquals("[facebook, twitter]", PointsTest.rows(links, R.id.social_title).toString());
			StandInServer.state.first("social", "socialId", "402").put("urlSocial", "http://www.clutch.example/x");
		}
	}

	@Test
	public void aPushOpensTheDashboardWithItsMessageOrItsListThatTellsTheBackendAndGoesBackHome() {
		logIn("ann@clutch.example", "secret1");
		// A plain message push opens the Dashboard, which must show the message in a visible
		// AlertDialog.
		tap(push("message", "Happy hour at five"), Dashboard.class);
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof AlertDialog
				&& "Happy hour at five".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));

		// With template 7 stored after a restart, pushes of type notification and deal open their
		// lists. Each list must report its item as read, a single read record for the pushed nId,
		// and Back must lead to HomeScreen.
		StandInServer.state.outlet(Constants.outlet_id).put("tempId", "7");
		startApp();
		NotificationListing list = tap(push("message", "New store open", "type", "notification", "nid", "2"), NotificationListing.class);
		waitUntil(() -> StandInServer.state.where("read", "nId", "2").size() == 1);
		assertEquals("Notifications", list.getIntent().getStringExtra("label"));
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(HomeScreen.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		SpecialDeals deals = tap(push("message", "Coffee for two", "type", "deal", "nid", "11"), SpecialDeals.class);
		waitUntil(() -> StandInServer.state.where("read", "nId", "11").size() == 1);
		deals.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(HomeScreen.class.getName(), shadowOf(deals).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dealsListShowsOnlyCurrentDeals() {
		logIn("ann@clutch.example", "secret1");
		SpecialDeals screen = launch(SpecialDeals.class, new Intent().putExtra("label", "Special Deals"));
		ListView list = PointsTest.waitForList(screen, R.id.specialdeals_list);
		// Only the two current deals are expected; opening row 1 must show "Coffee for two".
		assertEquals("[Free dessert, Coffee for two]", PointsTest.rows(list, R.id.deal_title).toString());
		list.performItemClick(null, 1, 1);
		SpecialDealDescription deal = launch(SpecialDealDescription.class, shadowOf(screen).getNextStartedActivity());
		assertEquals("Coffee for two", text(deal, R.id.detail_title));
	}

	@Test
	public void olderListsShowTheirRowsWhenTheHostStartsThem() {
		logIn("ann@clutch.example", "secret1");
		// The older list is launched through backOnTheWait and shows only the two seeded
		// notifications, not deals.
		NotificationListing1 older = backOnTheWait(() -> launch(NotificationListing1.class, new Intent().putExtra("label", "Notifications")));
		ListView list = PointsTest.waitForList(older, R.id.notilistview);
		assertEquals("[Visit our new store downtown, Earn double points this weekend]", PointsTest.rows(list, R.id.noti_title).toString());

		// A notification starting now is added and pulled in at position 0. Deleting the second
		// row then leaves "Open until ten" and "Earn double points this weekend", and
		// MyNotifications built afterwards must show those same two rows.
		StandInServer.state.add("notification", "notId", "4", "notName", "Late opening", "shortDescription", "Open until ten",
				"description", "<p>Open late.</p>", "startDate", State.now(), "expireDate", "2099-01-01 00:00:00");
		pull(list);
		waitUntil(() -> PointsTest.rows(list, R.id.noti_title).contains("Open until ten"));
		list.performItemClick(null, 0, 0);
		assertEquals("4", shadowOf(older).getNextStartedActivity().getStringExtra("nId"));
		Button delete = (Button) swipeTheSecondRowScrolledToTheTop(list);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals("[Open until ten, Earn double points this weekend]", PointsTest.rows(list, R.id.noti_title).toString());

		ActivityController<MyNotifications> mine = Robolectric.buildActivity(MyNotifications.class).setup();
		ListView rows = (ListView) mine.get().findViewById(R.id.list);
		assertEquals("[Open until ten, Earn double points this weekend]", PointsTest.rows(rows, R.id.noti_title).toString());
	}
}
