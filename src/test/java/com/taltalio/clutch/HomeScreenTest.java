/*
 * Tests template seven, where login leads to HomeScreen, a tile list plus a side drawer of
 * features. Setting tempId "7" on the outlet before login selects that template, and the helpers
 * below then click list rows and read the intent each click starts. The tests pin the extras each
 * feature reads ("class", "xtra", "label") and show that the drawer is unlocked only when a screen
 * is opened from the drawer of this template. Screens opened from a tile, or under another
 * template, get a locked-closed drawer.
 */
package com.taltalio.clutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.taltalio.clutch.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class HomeScreenTest extends AppTest {

	static HomeScreen openHomeScreen() {
		StandInServer.state.outlet(Constants.outlet_id).put("tempId", "7");
		Intent next = logIn("ann@clutch.example", "secret1");
		assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
		// Launches the home screen through backOnTheWait and then waits for its list to fill.
		HomeScreen home = backOnTheWait(() -> launch(HomeScreen.class, next));
		ListView list = (ListView) home.findViewById(R.id.homescreen_list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return home;
	}

	/**
	 * Clicks a row without building its view and returns the intent that the click started from
	 * the list's activity.
	 */
	static Intent click(ListView list, int position) {
		list.performItemClick(null, position, position);
		return shadowOf(list.getContext() instanceof android.app.Activity ? (android.app.Activity) list.getContext() : null)
				.getNextStartedActivity();
	}

	@Test
	public void tilesOpenEveryFeatureWithTheExtrasItReads() {
		HomeScreen home = openHomeScreen();
		ListView list = (ListView) home.findViewById(R.id.homescreen_list);
		assertEquals(9, list.getAdapter().getCount());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The second tile's counter text carries a leading space.
		assertEquals(" 2", ((TextView) list.getChildAt(1).findViewById(R.id.label_home)).getText().toString());

		assertEquals(MyDenimDoller.class.getName(), click(list, 0).getComponent().getClassName());
		Intent deals = click(list, 2);
		assertEquals(SpecialDeals.class.getName(), deals.getComponent().getClassName());
		// The "class" extra set to "homescreen" marks that the screen was opened from a tile.
		assertEquals("homescreen", deals.getStringExtra("class"));
		Intent gallery = click(list, 3);
		assertEquals(PhotoGallery.class.getName(), gallery.getComponent().getClassName());
		// The gallery tile passes its photo ids as a comma-separated filter.
		assertEquals("201,203", gallery.getStringExtra("xtra"));
		assertEquals(WebbrowserActivity.class.getName(), click(list, 4).getComponent().getClassName());
		// Clicking the website tile also stores the site address in CommonUtilities.URI for the
		// browser screen.
		assertEquals("http://www.clutch.example/", CommonUtilities.URI.toString());
		Intent info = click(list, 5);
		assertEquals(Information.class.getName(), info.getComponent().getClassName());
		assertEquals("0", info.getStringExtra("xtra"));
		// The info tile must start exactly one screen.
		assertNull(shadowOf(home).getNextStartedActivity());
		launch(Information.class, info).onBackPressed();
		// Back from Information starts HomeScreen again; the intent is read from the application's
		// queue.
		assertEquals(HomeScreen.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		Intent scratch = click(list, 6);
		assertEquals("com.taltalio.clutch.scratchimage.ScratchImageActivity", scratch.getComponent().getClassName());
		assertEquals("501", scratch.getStringExtra("xtra"));
		Intent spin = click(list, 7);
		assertEquals("com.taltalio.clutch.spinwheel.SpinWheelActivity", spin.getComponent().getClassName());
		assertEquals("601", spin.getStringExtra("xtra"));
	}

	@Test
	public void sideDrawerListsTheFeaturesAndOpensThemUnlockedOnlyForTemplateSeven() {
		HomeScreen home = openHomeScreen();
		Intent fromTile = click((ListView) home.findViewById(R.id.homescreen_list), 2);
		ListView menu = (ListView) home.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		// The drawer has 18 rows with Home first, so the feature rows sit at their dashboard
		// position plus one.
		assertEquals(18, menu.getAdapter().getCount());
		assertEquals("Home", menu.getAdapter().getItem(0));
		assertEquals("Special Deals", menu.getAdapter().getItem(4));
		menu.performItemClick(null, 4, 4);
		Intent deals = shadowOf(home).getNextStartedActivity();
		assertEquals(SpecialDeals.class.getName(), deals.getComponent().getClassName());
		// Opening a feature from the drawer finishes the home screen.
		assertTrue(home.isFinishing());

		SpecialDeals screen = launch(SpecialDeals.class, deals);
		DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
		ListView screenMenu = (ListView) screen.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		assertEquals("Information", screenMenu.getAdapter().getItem(16));
		screenMenu.performItemClick(null, 16, 16);
		Intent info = shadowOf(screen).getNextStartedActivity();
		assertEquals(Information.class.getName(), info.getComponent().getClassName());
		assertEquals("Information", info.getStringExtra("class"));

		// The same deals screen opened from a tile keeps its drawer locked closed.
		DrawerLayout locked = (DrawerLayout) launch(SpecialDeals.class, fromTile).findViewById(R.id.drawer_layout);
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, locked.getDrawerLockMode(Gravity.START));
	}

	@Test
	public void aDrawerRowForAFeatureTheAppLacksOpensNothing() {
		// Adds an active tab with no matching screen in the app; its label is what the drawer row
		// shows.
		StandInServer.state.add("tab", "cName", "Old Feature 2", "label", "Coming soon", "order", "19", "activeStatus", "1",
				"tabImgName", "settings.png");
		HomeScreen home = openHomeScreen();
		ListView menu = (ListView) home.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
		int row = 0;
		while (!"Coming soon".equals(menu.getAdapter().getItem(row))) {
			row++;
		}
		menu.performItemClick(null, row, row);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void featureScreensOfOtherTemplatesLockTheDrawer() {
		logIn("ann@clutch.example", "secret1");
		// Without tempId 7 the screen locks its drawer and hides the action bar, even though the
		// "class" extra is set.
		Intent deals = new Intent().putExtra("label", "Special Deals").putExtra("class", "Information");
		SpecialDeals screen = launch(SpecialDeals.class, deals);
		DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
		assertFalse(screen.getActionBar().isShowing());
	}
}
