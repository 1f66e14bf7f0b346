/*
 * Tests the points balance, history, redeem and transfer screens, plus PointsHandler's parsing of
 * update sections. rows builds every adapter row and reads texts from it, waitForList polls until
 * a list has rows, and balance reads a member's balance from the server through XmlActionsAccess.
 * Member 101 starts at 65 points, and each change is checked both on screen and on the server,
 * with failure entries in StandInServer.failures used to force connection errors.
 */
package com.taltalio.clutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltalio.clutch.standin.StandInServer;
import com.taltalio.clutch.standin.State;
import com.taltalio.clutch.standin.XmlActionsAccess;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(AppRunner.class)
public class PointsTest extends AppTest {

	/**
	 * Each position is built through getView with no recycled view, so rows off screen are read
	 * too. The "|" goes in only once the text so far is non-empty: a row whose first id holds
	 * "12-01-2026" and whose other two ids are missing gives "12-01-2026||", while a missing first
	 * id followed by "INV-5002" and "25" gives "INV-5002|25".
	 */
	static List<String> rows(ListView list, int... ids) {
		List<String> out = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			StringBuilder sb = new StringBuilder();
			android.view.View v = a.getView(i, null, list);
			for (int id : ids) {
				TextView t = (TextView) v.findViewById(id);
				sb.append(sb.length() > 0 ? "|" : "").append(t == null ? "" : t.getText());
			}
			out.add(sb.toString());
		}
		return out;
	}

	/**
	 * The view is looked up once, so the id must already exist when this is called; the wait then
	 * needs an adapter with at least one row.
	 */
	static ListView waitForList(Activity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	static int balance(String member) {
		return XmlActionsAccess.balance(member);
	}

	@Test
	public void balanceScreenShowsTheTotalsAndPullToRefreshSyncsAgain() {
		logIn("ann@clutch.example", "secret1");
		MyDenimDoller screen = launch(MyDenimDoller.class, new Intent().putExtra("label", "My Points"));
		ListView list = waitForList(screen, R.id.mydenimdollerlist);
		// "0" in the second amount row is taken to mean the sync has not filled the figures yet.
		waitUntil(() -> !"0".equals(rows(list, R.id.mydendolleramt_text).get(1)));
		assertEquals("[Available Points|65.00, Total Earned|65, Total Used|15, Transfer In|0, Transfer Out|0, Referrals|10,"
				+ " Rewards|5.00]", rows(list, R.id.denimdoller_text, R.id.mydendolleramt_text).toString());

		// A 20-point order for member 101 should lift the available total from 65.00 to 85.00. The
		// points request count is taken before the pull, so an earlier sync cannot satisfy the
		// wait.
		StandInServer.state.add("order", "member", "101", "Order", "5009", "InvoiceNo", "INV-5009", "Amount", "20", "Points", "20",
				"Date", State.now());
		long syncs = StandInServer.requests.stream().filter(r -> "points".equals(r.get("action"))).count();
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 600, 0));
		waitUntil(() -> StandInServer.requests.stream().filter(r -> "points".equals(r.get("action"))).count() > syncs
				&& rows(list, R.id.mydendolleramt_text).get(0).equals("85.00"));
	}

	@Test
	public void historyListsEachMovementByDay() {
		logIn("ann@clutch.example", "secret1");
		MyDenimDoller screen = launch(MyDenimDoller.class, new Intent().putExtra("label", "My Points"));
		ListView list = waitForList(screen, R.id.mydenimdollerlist);
		waitUntil(() -> !"0".equals(rows(list, R.id.mydendolleramt_text).get(1)));
		list.performItemClick(null, 1, 1);
		SectionListExampleActivity history = launch(SectionListExampleActivity.class, shadowOf(screen).getNextStartedActivity());
		ListView days = waitForList(history, R.id.listView1);
		// 86400000 ms is one day, so today holds the date 24 hours ago and before the date 72
		// hours ago, both in dd-MM-yyyy. Header rows give "date||" and entries "invoice|points"
		// under the rule in rows, which makes four rows in all.
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
		String before = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - 3 * 86400000L));
		List<String> shown = rows(days, R.id.list_item_section_text, R.id.list_item_entry_title, R.id.list_item_entry_summary);
		assertEquals(4, shown.size());
		assertEquals(shown.toString(), true, shown.contains(today + "||") && shown.contains("INV-5002|25") && shown.contains(before + "||")
				&& shown.contains("INV-5001|40"));
	}

	@Test
	public void redeemChecksThePasswordAndLowersTheBalance() {
		logIn("ann@clutch.example", "secret1");
		MyRedeem redeem = launch(MyRedeem.class, new Intent().putExtra("label", "Redeem"));
		ListView rows = waitForList(redeem, R.id.mydenimdollerlist);
		waitUntil(() -> !"0".equals(rows(rows, R.id.mydendolleramt_text).get(0)));
		// The redeem screen shows the balance with one decimal, "65.0", while the points screen
		// shows "65.00".
		assertEquals("65.0", rows(rows, R.id.mydendolleramt_text).get(0));
		// The first three rows are measured at 320 wide with unbounded height, and each amount
		// view must get a positive height.
		for (int i = 0; i < 3; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
			assertTrue(row.findViewById(R.id.mydendolleramt_text).getMeasuredHeight() > 0);
		}
		// failures are cleared at the start of each round, so only the middle round fails. "nope"
		// gets "Password is not correct". "lost connection" sends the right password while redeem
		// fails, giving the connection alert and no new screen. The third round opens the redeem
		// form.
		for (String pw : new String[] { "nope", "lost connection", "secret1" }) {
			StandInServer.failures.clear();
			if (pw.equals("lost connection")) {
				StandInServer.failures.put("redeem", 0);
			}
			redeem.findViewById(R.id.right_btn).performClick();
			answerDialog(pw.equals("nope") ? pw : "secret1");
			if (pw.equals("nope")) {
				waitUntil(() -> "Password is not correct".equals(alertMessage()));
			} else if (pw.equals("lost connection")) {
				waitUntil(() -> "Please connect to working Internet connection".equals(alertMessage()));
				assertNull(shadowOf(redeem).getNextStartedActivity());
			}
		}
		Intent[] form = new Intent[1];
		// getNextStartedActivity removes what it returns, so the one-element array keeps the
		// intent that the lambda caught.
		waitUntil(() -> (form[0] = shadowOf(redeem).getNextStartedActivity()) != null);
		LocationManager lm = (LocationManager) redeem.getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, the request is expected to send latitude "0.0", which is checked after the
		// insufficient attempt.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ReedemForm screen = launch(ReedemForm.class, form[0]);
		// Empty fields give the form alert, and 500 points against 65 gives "Insufficient Amount".
		// A failing redeem gives "Error Reedeemed", and 30 points succeeds: 65 - 30 = 35. The date
		// typed as 01-12-2026 is stored as 2026-12-01 00:00:00.
		screen.findViewById(R.id.redeem_point_submit).performClick();
		assertEquals(screen.getString(R.string.rd_form_alert), alertMessage());
		type(screen, R.id.invoice_no, "INV-77");
		type(screen, R.id.date, "01-12-2026");
		type(screen, R.id.redeem_points, "500");
		screen.findViewById(R.id.redeem_point_submit).performClick();
		waitUntil(() -> "Insufficient Amount".equals(alertMessage()));
		assertEquals("0.0", StandInServer.lastRequest("redeem").get("latitude"));
		StandInServer.failures.put("redeem", 0);
		screen.findViewById(R.id.redeem_point_submit).performClick();
		waitUntil(() -> "Error Reedeemed".equals(alertMessage()));
		StandInServer.failures.clear();
		type(screen, R.id.redeem_points, "30");
		screen.findViewById(R.id.redeem_point_submit).performClick();
		waitUntil(() -> "Successfully Reedeemed".equals(alertMessage()));
		assertEquals(35, balance("101"));
		assertEquals("2026-12-01 00:00:00", StandInServer.state.where("redemption", "InvoiceNo", "INV-77").get(0).get("reCdate"));

		// The reopened list shows 30 in row 1, and tapping it must pass redeemDetails that contain
		// INV-77.
		MyRedeem again = launch(MyRedeem.class, new Intent().putExtra("label", "Redeem"));
		ListView latest = waitForList(again, R.id.mydenimdollerlist);
		waitUntil(() -> "30".equals(rows(latest, R.id.mydendolleramt_text).get(1)));
		latest.performItemClick(null, 1, 1);
		assertTrue(shadowOf(again).getNextStartedActivity().getStringArrayListExtra("redeemDetails").contains("INV-77"));
	}

	@Test
	public void transferFindsAMemberAndMovesTheAmount() {
		logIn("ann@clutch.example", "secret1");
		MyRedeem redeem = launch(MyRedeem.class, new Intent().putExtra("label", "Redeem"));
		ListView list = waitForList(redeem, R.id.mydenimdollerlist);
		// Row 0's view is passed in as the recycled view for position 2, so the adapter must make
		// the transfer layout visible again on a reused view.
		View transferRow = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
		assertEquals(View.VISIBLE, transferRow.findViewById(R.id.linear_layout_transfer).getVisibility());
		transferRow.findViewById(R.id.my_button).performClick();
		// The controller is kept so the transfer screen can be paused and stopped while the search
		// is in front, then restarted and resumed after a row is tapped.
		ActivityController<TransferDollar> transfer = Robolectric.buildActivity(TransferDollar.class,
				shadowOf(redeem).getNextStartedActivity()).setup();
		transfer.get().findViewById(R.id.name).performClick();
		TransferUserList search = launch(TransferUserList.class, shadowOf(transfer.get()).getNextStartedActivity());
		transfer.pause().stop();
		// Focus is set and Enter is dispatched on the search field, so the search runs from the
		// key event.
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.search));
		type(search, R.id.search, "bob");
		search.findViewById(R.id.search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView found = waitForList(search, R.id.transferUserlist);
		assertEquals("[Bob Stone|bob@clutch.example]", rows(found, R.id.name, R.id.email).toString());
		// a second search whose wait is dismissed with Back: a shown row is tapped while it runs
		PausedExecutorService held = new PausedExecutorService();
		// The paused executor holds the search's background work, so its wait dialog is open when
		// Back is pressed and the row is tapped before the search ends. runAll then finishes it,
		// and reset in finally restores the default executor for later tests.
		ShadowPausedAsyncTask.overrideExecutor(held);
		try {
			type(search, R.id.search, "stone");
			search.findViewById(R.id.search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			ShadowDialog.getLatestDialog().onBackPressed();
			found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
			held.runAll();
		} finally {
			ShadowPausedAsyncTask.reset();
		}
		transfer.restart().start().resume();
		// The chosen name must survive both the dismissed second search and the restart.
		assertEquals("Bob Stone", text(transfer.get(), R.id.name));

		// 100 exceeds Ann's 65, so an alert is awaited and her balance stays 65.
		type(transfer.get(), R.id.doller, "100");
		transfer.get().findViewById(R.id.trans_doller_submit).performClick();
		waitUntil(() -> StandInServer.lastRequest("transfer") != null && ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !alertMessage().isEmpty());
		assertEquals(65, balance("101"));
		// After a failed attempt that gives the connection alert, 20 points goes through: Ann
		// drops 65 → 45 and member 102 rises to 50, which means 102 held 30 before.
		StandInServer.failures.put("transfer", 0);
		type(transfer.get(), R.id.name, "Bob Stone");
		type(transfer.get(), R.id.doller, "20");
		transfer.get().findViewById(R.id.trans_doller_submit).performClick();
		waitUntil(() -> "Please connect to working Internet connection".equals(alertMessage()));
		StandInServer.failures.clear();
		type(transfer.get(), R.id.name, "Bob Stone");
		type(transfer.get(), R.id.doller, "20");
		transfer.get().findViewById(R.id.trans_doller_submit).performClick();
		waitUntil(() -> "Dollars Transferred Successfully".equals(alertMessage()));
		assertEquals(45, balance("101"));
		assertEquals(50, balance("102"));
	}

	@Test
	public void aSecondMemberOnTheDeviceSeesOnlyTheirOwnBalance() {
		logIn("ann@clutch.example", "secret1");
		ListView annRows = waitForList(launch(MyRedeem.class, new Intent().putExtra("label", "Redeem")), R.id.mydenimdollerlist);
		waitUntil(() -> "65.0".equals(rows(annRows, R.id.mydendolleramt_text).get(0)));
		// The property sets the Facebook id used by LoginWithFB; clearing it in finally keeps it
		// from reaching later tests.
		System.setProperty("facebook.user.id", "fb-900");
		try {
			LoginWithFB fb = launch(LoginWithFB.class, new Intent());
			waitUntil(() -> shadowOf(fb).getNextStartedActivity() != null);
		} finally {
			System.clearProperty("facebook.user.id");
		}
		long syncs = StandInServer.requests.stream().filter(r -> "points".equals(r.get("action"))).count();
		MyRedeem mine = launch(MyRedeem.class, new Intent().putExtra("label", "Redeem"));
		ListView rows = waitForList(mine, R.id.mydenimdollerlist);
		// The second member's Redeem list must get a new points sync and then show 0.0 rather than
		// Ann's 65.0; settle lets pending updates finish before reading.
		waitUntil(() -> StandInServer.requests.stream().filter(r -> "points".equals(r.get("action"))).count() > syncs);
		settle();
		assertEquals("0.0", rows(rows, R.id.mydendolleramt_text).get(0));
	}

	@Test
	public void sectionsThatReportNothingNewAddNoRecords() throws Exception {
		PointsHandler handler = new PointsHandler();
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		// Each of the three sections has an update with status "0" followed by one record, and the
		// sum of the three list sizes must be 0, so no record is kept after such an update.
		reader.parse(new InputSource(new StringReader("<Denim>"
				+ "<AnyOrderUpdation><update status=\"0\" dateTime=\"2026-12-01 10:00:00\"/><orders Order=\"9\" Points=\"5\"/></AnyOrderUpdation>"
				+ "<AnyReferralUpdation><update status=\"0\" dateTime=\"2026-12-01 10:00:00\"/><ref refId=\"9\" Points=\"5\"/></AnyReferralUpdation>"
				+ "<AnyRedeemUpdation><update status=\"0\" dateTime=\"2026-12-01 10:00:00\"/><redeem reId=\"9\" rePoints=\"5\"/></AnyRedeemUpdation>"
				+ "</Denim>")));
		assertEquals(0, handler.getOrderList().size() + handler.getReferralList().size() + handler.getRedeemList().size());
	}
}
