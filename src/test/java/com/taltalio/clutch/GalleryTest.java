package com.taltalio.clutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Request;
import com.taltalio.clutch.standin.StandInServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class GalleryTest extends AppTest {

	/**
	 * Logs in, opens the gallery with an optional comma-separated id filter, and waits until the
	 * grid adapter has at least one photo.
	 */
	static PhotoGallery openGallery(String xtra) {
		logIn("ann@clutch.example", "secret1");
		PhotoGallery gallery = launch(PhotoGallery.class, new Intent().putExtra("label", "Gallery").putExtra("xtra", xtra));
		GridView grid = (GridView) gallery.findViewById(R.id.gridView);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		return gallery;
	}

	@Test
	public void galleryShowsThePhotosOrOnlyThoseOfItsExtra() {
		// With no filter all three seeded photos show.
		assertEquals(3, ((GridView) openGallery(null).findViewById(R.id.gridView)).getAdapter().getCount());
		// "201,203" keeps only the photos with those two ids, giving 2 tiles.
		PhotoGallery some = launch(PhotoGallery.class, new Intent().putExtra("label", "Gallery").putExtra("xtra", "201,203"));
		GridView grid = (GridView) some.findViewById(R.id.gridView);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertEquals(2, grid.getAdapter().getCount());

		// The stored logo file is deleted first, and the gallery must still load all three photos
		// without it.
		assertTrue(new File(CommonUtilities.getImagePath("logo.png")).delete());
		GridView withoutLogo = (GridView) launch(PhotoGallery.class, new Intent().putExtra("label", "Gallery")).findViewById(R.id.gridView);
		waitUntil(() -> withoutLogo.getAdapter() != null && withoutLogo.getAdapter().getCount() == 3);
	}

	@Test
	public void detailFollowsTheSwipeAndSharesThatPhotoByEmailFacebookAndTwitter() {
		PhotoGallery gallery = openGallery(null);
		GridView grid = (GridView) gallery.findViewById(R.id.gridView);
		// Clicks the second tile; its position (1) travels to the detail screen in the "position"
		// extra.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent open = shadowOf(gallery).getNextStartedActivity();
		assertEquals(1, open.getIntExtra("position", -1));
		PhotoGalleryDetail detail = launch(PhotoGalleryDetail.class, open);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.frame_container);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Coffee roasted every morning", text(detail, R.id.desc));
		long t = SystemClock.uptimeMillis();
		// A drag from x 300 to x 40 at a fixed y: a leftward swipe that should move the pager one
		// page forward, from item 1 to item 2.
		float[] xs = { 300, 260, 200, 120, 40 };
		for (int i = 0; i < xs.length; i++) {
			// The first event is DOWN, the last is UP and the ones between are MOVE; events are 10
			// ms apart.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xs[i], 200, 0));
		}
		assertEquals(2, pager.getCurrentItem());
		// Page 2 is the third photo, so the counter reads "3 of 3" (1-based).
		assertEquals("[Our team, 3 of 3]", "[" + text(detail, R.id.pro_name) + ", " + text(detail, R.id.photo_no) + "]");

		detail.findViewById(R.id.right_btn).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		List<String> choices = new ArrayList<>();
		for (int id : new int[] { R.id.sharebyemail, R.id.sharebyfb, R.id.sharebytw }) {
			View icon = sheet.findViewById(id);
			assertNotNull(icon.getBackground());
			// The label of each share option is the second child of the icon's parent layout.
			choices.add(((TextView) ((ViewGroup) icon.getParent()).getChildAt(1)).getText().toString());
		}
		assertEquals("[E-mail, Facebook, Twitter]", choices.toString());
		sheet.findViewById(R.id.sharebyemail).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		// The started intent is a chooser; the actual ACTION_SEND mail intent is wrapped inside it
		// under EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		String attached = ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
		// The attachment must be the current photo's file, team.png, and must be non-empty on
		// disk.
		assertTrue(attached, attached.endsWith("/team.png") && new File(attached).length() > 0);
		waitUntil(() -> StandInServer.lastRequest("share") != null);
		// Each share is also reported to the server, tagged with its medium and the photo id 203.
		assertEquals("203", StandInServer.state.where("share", "medium", "EMAIL").get(0).get("id"));

		detail.findViewById(R.id.right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sharebyfb).performClick();
		Intent toFacebook = shadowOf(detail).getNextStartedActivity();
		assertEquals("facebook", toFacebook.getStringExtra("to"));
		// The Facebook share reads the user id from this system property; the finally block clears
		// it so later tests do not inherit it.
		System.setProperty("facebook.user.id", "fb-ann");
		try {
			Share share = launch(Share.class, toFacebook);
			// Posts made before this point are counted so that only the new one is checked.
			int before = Request.POSTED.size();
			share.findViewById(R.id.share_post).performClick();
			waitUntil(() -> Request.POSTED.size() == before + 1);
			assertEquals("Our team", Request.POSTED.get(before).getString("message"));
			waitUntil(() -> StandInServer.state.where("share", "medium", "FACEBOOK").size() == 1);
			assertEquals("203", StandInServer.state.where("share", "medium", "FACEBOOK").get(0).get("id"));
		} finally {
			System.clearProperty("facebook.user.id");
		}
		detail.findViewById(R.id.right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sharebytw).performClick();
		launch(Share.class, shadowOf(detail).getNextStartedActivity()).findViewById(R.id.share_post).performClick();
		waitUntil(() -> StandInServer.state.where("share", "medium", "TWITTER").size() == 1);
		assertEquals("203", StandInServer.state.where("share", "medium", "TWITTER").get(0).get("id"));
	}

	@Test
	public void templateFourGalleryDownloadsAndListsTheImages() {
		StandInServer.state.outlet(Constants.outlet_id).put("tempId", "4");
		Intent next = logIn("ann@clutch.example", "secret1");
		Dashboard d = launch(Dashboard.class, next);
		ListView list = PointsTest.waitForList(d, R.id.dashboard_list);
		// Row 4 is Gallery; with tempId 4 it opens TemplateFour instead of PhotoGallery.
		list.performItemClick(null, 4, 4);
		Intent open = shadowOf(d).getNextStartedActivity();
		assertEquals(TemplateFour.class.getName(), open.getComponent().getClassName());
		TemplateFour four = backOnTheWait(() -> launch(TemplateFour.class, open));
		ListView images = PointsTest.waitForList(four, R.id.list);
		assertEquals(3, images.getAdapter().getCount());
		// The download must leave team.png on disk with content.
		assertTrue(new File(CommonUtilities.getImagePath("team.png")).length() > 0);

		// Clears the stored gallery rows and makes the gallery request return 500, so neither
		// source can supply images and the new screen must settle on an empty list.
		DBAdapter.getDBAdapterInstance(four).selectRecordsFromDBList("delete from gallery", null);
		StandInServer.failures.put("gallery", 500);
		TemplateFour empty = launch(TemplateFour.class, open);
		settle();
		assertEquals(0, ((ListView) empty.findViewById(R.id.list)).getAdapter().getCount());
	}
}
