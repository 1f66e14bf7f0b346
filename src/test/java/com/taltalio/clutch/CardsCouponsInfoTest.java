/*
 * Drives the stamp-card, location-coupon, testimonial and information screens as a logged-in
 * member, checking what the member sees and what the backend records. Each test logs the same
 * member in, opens a screen by launching its activity with an intent, and waits for that screen's
 * list. It then launches the intents the screen starts to follow the member's path. Errors are
 * injected by putting a request action into StandInServer.failures, to check that the screens
 * survive them.
 */
package com.taltalio.clutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.taltalio.clutch.model.Data;
import com.taltalio.clutch.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class CardsCouponsInfoTest extends AppTest {

	/**
	 * Reads the recorded punch count of card 601 and returns "0" when no row exists yet, so the
	 * waits below can compare strings before the first punch.
	 */
	static String punches() {
		java.util.List<java.util.Map<String, String>> rows = StandInServer.state.where("punch", "cpId", "601");
		return rows.isEmpty() ? "0" : rows.get(0).get("count");
	}

	/**
	 * Takes one card through a wrong staff password, too many punches, filling the card, clearing
	 * it, a failed validation and a failed image load.
	 */
	@Test
	public void stampCardTakesPunchesWithTheStaffPasswordAndClearsWhenFull() {
		logIn("ann@clutch.example", "secret1");
		Loyalty cards = launch(Loyalty.class, new Intent().putExtra("label", "Stamp Cards"));
		ListView list = PointsTest.waitForList(cards, R.id.ourteamlist);
		// Each row shows the card name and its stamp count, and both cards start at zero.
		assertEquals("[Coffee card|0, Sandwich card|0]", PointsTest.rows(list, R.id.name, R.id.email).toString());
		list.performItemClick(null, 0, 0);
		LoyaltyDescription card = launch(LoyaltyDescription.class, shadowOf(cards).getNextStartedActivity());
		GridView stamps = (GridView) card.findViewById(R.id.gridView);
		waitUntil(() -> stamps.getAdapter() != null);
		// The card shows five stamp cells; below, 6 punches is refused and 5 fills the card.
		assertEquals(5, stamps.getAdapter().getCount());
		assertTrue(card.findViewById(R.id.bottom_layout).getLayoutParams().height >= card.findViewById(R.id.top_layout).getLayoutParams().height);

		// The first dialog takes the number of punches and the second the staff password; a wrong
		// password shows wrongpwd and must leave every punch row at 0.
		card.findViewById(R.id.stamp_card).performClick();
		answerDialog("2");
		answerDialog("0000");
		waitUntil(() -> card.getString(R.string.wrongpwd).equals(alertMessage()));
		assertEquals(0, StandInServer.state.where("punch", "cpId", "601").stream().filter(r -> !r.get("count").equals("0")).count());

		card.findViewById(R.id.stamp_card).performClick();
		// A count above the card's size is refused at once, before any password dialog appears.
		answerDialog("6");
		assertEquals(card.getString(R.string.punchesnotexceedlimit), alertMessage());
		card.findViewById(R.id.stamp_card).performClick();
		answerDialog("5");
		// The password is sent while background work is held and Back is pressed on the wait
		// dialog; the punch must still be recorded once that work finishes.
		backOnTheWait(() -> {
			answerDialog("4321");
			return null;
		});
		// A full card shows right_btn, which clears it.
		waitUntil(() -> "5".equals(punches()) && card.findViewById(R.id.right_btn).getVisibility() == View.VISIBLE);

		card.findViewById(R.id.right_btn).performClick();
		// Clearing also takes the staff password; the backend resets the count to 0 and marks the
		// row cleared, and count_button then reads 1.
		answerDialog("4321");
		waitUntil(() -> "0".equals(punches()));
		assertEquals("1", StandInServer.state.where("punch", "cpId", "601").get(0).get("cleared"));
		waitUntil(() -> "1".equals(text(card, R.id.count_button)));

		// With validate failing, a punch attempt must leave no record for card 601 in the local
		// reedemCoupon table whose useStatus is other than 1.
		StandInServer.failures.put("validate", 0);
		card.findViewById(R.id.stamp_card).performClick();
		answerDialog("2");
		answerDialog("4321");
		settle();
		assertEquals("0", DBAdapter.getDBAdapterInstance(card)
				.selectRecordsFromDBList("select count(*) from reedemCoupon where cpId=601 and useStatus!=1", null).get(0).get(0));

		// With punchimage failing, reopening the card must still send that request, close the wait
		// dialog and keep the screen open.
		StandInServer.failures.put("punchimage", 500);
		LoyaltyDescription failed = launch(LoyaltyDescription.class, card.getIntent());
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(StandInServer.lastRequest("punchimage") != null && !failed.isFinishing());
	}

	/**
	 * Range is judged from the device position placed before the test: tapping the out-of-range
	 * coupon starts nothing, and the in-range one opens without the lock message.
	 */
	@Test
	public void locationCouponsOpenOnlyInRange() {
		logIn("ann@clutch.example", "secret1");
		GPRSCoupon coupons = launch(GPRSCoupon.class, new Intent().putExtra("label", "GPS Coupons"));
		ListView list = PointsTest.waitForList(coupons, R.id.store_list);
		assertEquals("[Union Station coupon|In range, Airport coupon|Out of range]",
				PointsTest.rows(list, R.id.coupon_name, R.id.coupon_range).toString());
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(coupons).getNextStartedActivity());
		list.performItemClick(null, 0, 0);
		GPRSCouponDescription open = launch(GPRSCouponDescription.class, shadowOf(coupons).getNextStartedActivity());
		assertEquals(View.GONE, open.findViewById(R.id.lock_mess).getVisibility());

		// After the device moves, the same coupon opened by intent with range "2" must show
		// gprs_lock_message.
		placeDevice(43.70, -79.40);
		Intent far = new Intent().putExtra("name", "Union Station coupon").putExtra("img_name", "gprs701.png")
				.putExtra("lat", "43.6453").putExtra("longi", "-79.3806").putExtra("range", "2");
		GPRSCouponDescription locked = launch(GPRSCouponDescription.class, far);
		assertEquals(View.VISIBLE, locked.findViewById(R.id.lock_mess).getVisibility());
		assertEquals(locked.getString(R.string.gprs_lock_message), text(locked, R.id.lock_mess));
	}

	@Test
	public void testimonialsListAndANewOneShowsAfterItIsSent() {
		logIn("ann@clutch.example", "secret1");
		Testimonial list = launch(Testimonial.class, new Intent().putExtra("label", "Testimonials"));
		ListView rows = PointsTest.waitForList(list, R.id.testimoniallistview);
		assertEquals("[Great coffee and friendly staff|Carol Diaz]", PointsTest.rows(rows, R.id.feedbacktext, R.id.feedbackname).toString());
		list.findViewById(R.id.right_btn).performClick();
		AddTestimonial add = launch(AddTestimonial.class, shadowOf(list).getNextStartedActivity());
		// An empty testimonial shows fillrequiredfield; a filled one finishes the screen, and a
		// fresh list shows it under the logged-in member's name.
		add.findViewById(R.id.submit).performClick();
		assertEquals(add.getString(R.string.fillrequiredfield), alertMessage());
		type(add, R.id.testimonial_text, "Lovely new seats & tables");
		add.findViewById(R.id.submit).performClick();
		waitUntil(add::isFinishing);

		Testimonial again = launch(Testimonial.class, new Intent().putExtra("label", "Testimonials"));
		ListView more = PointsTest.waitForList(again, R.id.testimoniallistview);
		// The new entry can arrive after the list's first load, so the test waits for a count of 2
		// before reading the rows.
		waitUntil(() -> more.getAdapter().getCount() == 2);
		assertEquals(true, PointsTest.rows(more, R.id.feedbacktext, R.id.feedbackname).contains("Lovely new seats & tables|Ann Lee"));
	}

	@Test
	public void infoPagesOpenAsTheirTypeSays() {
		logIn("ann@clutch.example", "secret1");
		Information info = launch(Information.class, new Intent().putExtra("label", "Information"));
		ListView pages = PointsTest.waitForList(info, R.id.listview);
		assertEquals("[About us, Our menu, Visit our website]", PointsTest.rows(pages, R.id.textview).toString());
		// getView builds a new row, and its click handler starts the page's screen, which
		// getNextStartedActivity then gives.
		pages.getAdapter().getView(0, null, pages).performClick();
		Intent about = shadowOf(info).getNextStartedActivity();
		assertEquals("<p>We roast our own beans.</p>", ((Data) about.getSerializableExtra("DESCRIPTION_DATA")).getDescription());
		launch(DescriptionActivity.class, about);

		pages.getAdapter().getView(1, null, pages).performClick();
		Intent menu = shadowOf(info).getNextStartedActivity();
		// The second page is a parent: it opens ChildActivity with PARENT_ID "2", which lists that
		// page's children.
		assertEquals("2", menu.getStringExtra("PARENT_ID"));
		ChildActivity child = launch(ChildActivity.class, menu);
		ListView sub = PointsTest.waitForList(child, R.id.listview);
		assertEquals("[Drinks]", PointsTest.rows(sub, R.id.textview).toString());

		pages.getAdapter().getView(2, null, pages).performClick();
		Intent site = shadowOf(info).getNextStartedActivity();
		DescriptionActivity web = launch(DescriptionActivity.class, site);
		// The third page opens DescriptionActivity, which loads its URL into the WebView.
		assertEquals("http://www.clutch.example/",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		// With wordinfo failing, both list screens must still send their request and must leave
		// their lists without an adapter.
		StandInServer.failures.put("wordinfo", 500);
		long before = StandInServer.requests.size();
		Information failedInfo = launch(Information.class, new Intent().putExtra("label", "Information"));
		ChildActivity failedMenu = launch(ChildActivity.class, menu);
		// Only requests made after "before" are counted, so the earlier wordinfo calls in this
		// test don't satisfy the wait.
		waitUntil(() -> StandInServer.requests.stream().skip(before).filter(r -> "wordinfo".equals(r.get("action"))).count() == 2);
		settle();
		assertEquals(null, ((ListView) failedInfo.findViewById(R.id.listview)).getAdapter());
		assertEquals(null, ((ListView) failedMenu.findViewById(R.id.listview)).getAdapter());
	}
}
