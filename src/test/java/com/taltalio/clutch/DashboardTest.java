package com.taltalio.clutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.taltalio.clutch.standin.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppRunner.class)
public class DashboardTest extends AppTest {

	/**
	 * Shared opener: logs in as the seeded user and waits until the list adapter has rows, because
	 * the tabs arrive asynchronously and an adapter read too early sees null or zero rows.
	 */
	static Dashboard openDashboard() {
		Intent next = logIn("ann@clutch.example", "secret1");
		Dashboard d = launch(Dashboard.class, next);
		ListView list = (ListView) d.findViewById(R.id.dashboard_list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return d;
	}

	@Test
	public void showsTheActiveTabsInOrderWithUnreadCountsAndOpensThem() {
		Dashboard d = openDashboard();
		ListView list = (ListView) d.findViewById(R.id.dashboard_list);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds each row with getView and a null convertView so the label can be read without
			// the list being laid out on screen.
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.d_list_text)).getText().toString());
		}
		assertEquals("[My Points, Redeem, Notifications, Special Deals, Gallery, Refer a Friend, Store Locator, Website, Social Media,"
				+ " Stamp Cards, GPS Coupons, Testimonials, Profile, Reward Level, Submit Receipt, Information, Settings]", names.toString());
		// Rows 2 and 3 are Notifications and Special Deals; their label view holds the unread
		// count, which must be "2" for each.
		View notiRow = list.getAdapter().getView(2, null, list);
		assertEquals("2", ((TextView) notiRow.findViewById(R.id.label)).getText().toString());
		View dealRow = list.getAdapter().getView(3, null, list);
		assertEquals("2", ((TextView) dealRow.findViewById(R.id.label)).getText().toString());

		// Indexed like the tab names above; index 7 (Website) is null because that row opens a
		// browser rather than an app screen, and index 13 is the row labelled Reward Level, which
		// starts SettingsNext.
		String[] screens = { "MyDenimDoller", "MyRedeem", "NotificationListing", "SpecialDeals", "PhotoGallery", "ReferToFriend",
				"StoreLocator", null, "SocialMedia", "Loyalty", "GPRSCoupon", "Testimonial", "Profile", "SettingsNext", "ReceiptSubmit",
				"Information", "SettingsDenim" };
		for (int i = 0; i < screens.length; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			// Taking the next started activity also removes it from the shadow queue, so every
			// click is checked against its own intent.
			Intent started = shadowOf(d).getNextStartedActivity();
			if (screens[i] == null) {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals("http://www.clutch.example/", started.getDataString());
			} else {
				assertEquals("com.taltalio.clutch." + screens[i], started.getComponent().getClassName());
				// Every in-app screen gets its tab's shown name in the "label" extra.
				assertEquals(names.get(i), started.getStringExtra("label"));
			}
		}
	}

	@Test
	public void theTabsShowUnderTheLogoAsAListAGridOrATable() {
		Dashboard d = openDashboard();
		// Runs pending main-looper work so the views are measured before their widths and heights
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		int width = d.getResources().getDisplayMetrics().widthPixels;
		// The logo spans the full display width, and the list below it must be taller than the
		// logo.
		assertEquals(width, d.findViewById(R.id.app_icon).getWidth());
		assertTrue(d.findViewById(R.id.dashboard_list).getHeight() > d.findViewById(R.id.app_icon).getHeight());
		assertEquals(View.GONE, d.findViewById(R.id.dashboard_grid).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.tableLayout).getVisibility());

		// tempId on the outlet picks the layout: 5 gives the grid and 6 the table; when the
		// dashboard is already open with no tempId set, the list is used.
		StandInServer.state.outlet(Constants.outlet_id).put("tempId", "5");
		// startApp goes through the launch flow again so the new tempId is read; the dashboard is
		// then built from the intent that flow starts.
		Dashboard grid = launch(Dashboard.class, shadowOf(startApp()).getNextStartedActivity());
		GridView tiles = (GridView) grid.findViewById(R.id.dashboard_grid);
		waitUntil(() -> tiles.getAdapter() != null);
		assertEquals(17, tiles.getAdapter().getCount());
		// Visibility values are View.VISIBLE (0) and View.GONE (8), listed in the order list,
		// grid, table; here only the grid shows.
		assertEquals("[8, 0, 8]", visibility(grid, R.id.dashboard_list, R.id.dashboard_grid, R.id.tableLayout));

		StandInServer.state.outlet(Constants.outlet_id).put("tempId", "6");
		Dashboard table = launch(Dashboard.class, shadowOf(startApp()).getNextStartedActivity());
		TableLayout rows = (TableLayout) table.findViewById(R.id.tableLayout);
		waitUntil(() -> rows.getChildCount() > 0);
		assertEquals("[8, 8, 0]", visibility(table, R.id.dashboard_list, R.id.dashboard_grid, R.id.tableLayout));
	}

	/**
	 * Returns the visibility of each given view as a list string such as "[8, 0, 8]", in argument
	 * order, so all three can be compared with one assertion.
	 */
	static String visibility(Dashboard d, int... ids) {
		List<Integer> shown = new ArrayList<>();
		for (int id : ids) {
			shown.add(d.findViewById(id).getVisibility());
		}
		return shown.toString();
	}

	@Test
	public void theTemplateBackgroundImageShowsBehindTheScreens() {
		// The background file name has to be set on the outlet before login, so the screens
		// launched afterwards pick it up.
		StandInServer.state.outlet(Constants.outlet_id).put("bg", "texture.png");
		Intent next = logIn("ann@clutch.example", "secret1");
		// Date, invoice number and points of one redemption, in the order RedeemDetail reads them
		// from "redeemDetails".
		ArrayList<String> redeemed = new ArrayList<>(Arrays.asList("2026-12-01", "INV-5003", "15"));
		List<Activity> screens = Arrays.asList(launch(Dashboard.class, next),
				launch(Information.class, new Intent().putExtra("label", "Information")),
				launch(SocialMedia.class, new Intent().putExtra("label", "Social Media")),
				launch(RedeemDetail.class, new Intent().putStringArrayListExtra("redeemDetails", redeemed)),
				launch(SectionListExampleActivity.class, new Intent().putExtra("position", 1).putExtra("pointType", "1")),
				launch(GPRSCouponDescription.class, new Intent().putExtra("name", "Union Station coupon").putExtra("img_name", "gprs701.png")
						.putExtra("lat", "43.6453").putExtra("longi", "-79.3806").putExtra("range", "2")));
		for (Activity screen : screens) {
			// The screen's simple class name is the failure message, so a failing run names the
			// screen whose top container has no bitmap background.
			assertTrue(screen.getClass().getSimpleName(),
					screen.findViewById(R.id.dashboard_top_container).getBackground() instanceof BitmapDrawable);
		}
	}

	@Test
	@Config(qualifiers = "large")
	public void onTabletsTheNextStartOpensTheBalanceWithADashboardButton() {
		logIn("ann@clutch.example", "secret1");
		Login again = launch(Login.class, null);
		// One-element array so the lambda can store the intent it polls for, since lambdas may
		// only capture effectively final locals.
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(again).getNextStartedActivity()) != null);
		Intent next = started[0];
		// On this second start the already logged-in user goes straight to the balance screen
		// instead of the dashboard.
		assertEquals(MyDenimDoller.class.getName(), next.getComponent().getClassName());
		MyDenimDoller balance = launch(MyDenimDoller.class, next);
		Button dashboard = (Button) balance.findViewById(R.id.navigation_btn);
		assertEquals(View.VISIBLE, dashboard.getVisibility());
		assertEquals("Dashboard", dashboard.getText().toString());
		dashboard.performClick();
		assertEquals(Dashboard.class.getName(), shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
		PhotoGallery gallery = launch(PhotoGallery.class, new Intent().putExtra("label", "Gallery"));
		gallery.findViewById(R.id.navigation_btn).performClick();
		int flags = shadowOf(gallery).getNextStartedActivity().getFlags();
		// Only the CLEAR_TOP and NO_HISTORY bits are compared; any other flags on the intent are
		// masked out.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY,
				flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY));

		SettingsDenim settings = launch(SettingsDenim.class, new Intent().putExtra("label", "Settings"));
		ListView items = (ListView) settings.findViewById(R.id.setting_list);
		assertEquals("Exit", PointsTest.rows(items, R.id.list_label).get(4));
		// Row 4 of the settings list is Exit, which moves the whole task to the back and does not
		// start any screen.
		items.performItemClick(null, 4, 4);
		assertEquals(true, shadowOf(settings).isTaskMovedToBack());
	}
}
