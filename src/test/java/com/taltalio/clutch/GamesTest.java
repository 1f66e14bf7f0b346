/*
 * Plays the scratch-card and spin-wheel games with synthetic touch events and checks the attempt
 * rows that StandInServer.state keeps for each game. Both games report progress to the server,
 * then take a pass code: a wrong code leaves the attempt with validated "0", and the right one
 * sets it to "1" and shows the validated text. The tests wait on server state or view state
 * instead of sleeping for a fixed time, because the app updates asynchronously. The last test
 * makes both card loads fail and checks that neither game spins, crashes or closes.
 */
package com.taltalio.clutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.taltalio.clutch.scratchimage.ScratchImageActivity;
import com.taltalio.clutch.scratchimage.ScratchImageView;
import com.taltalio.clutch.spinwheel.SpinWheelActivity;
import com.taltalio.clutch.standin.StandInServer;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppRunner.class)
public class GamesTest extends AppTest {

	/**
	 * Returns the first row of the "<kind>attempt" table; it needs at least one attempt to exist.
	 */
	static Map<String, String> attempt(String kind) {
		return StandInServer.state.table(kind + "attempt").get(0);
	}

	/** Scratches the card row by row in short strokes until the backend has heard 85 %. */
	static void scratch(ScratchImageView card) {
		// Brush height of 24 dp converted to pixels, so the strokes cover the same share of the
		// card at any screen density.
		int brush = (int) (24 * card.getResources().getDisplayMetrics().density);
		// Rows advance by half a brush so strokes overlap, and scratching stops as soon as the
		// server records 85.
		for (int y = brush / 2; y < card.getHeight() + brush && !"85".equals(attempt("scratch").get("scratchpercentage")); y += brush / 2) {
			// Each stroke covers one twentieth of the width; for example, a 400 px card gives 20
			// px strokes, 20 per row.
			for (int x = 0; x < card.getWidth() && !"85".equals(attempt("scratch").get("scratchpercentage")); x += card.getWidth() / 20) {
				long t = SystemClock.uptimeMillis();
				card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
				card.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_MOVE, x + card.getWidth() / 20f, y, 0));
				card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x + card.getWidth() / 20f, y, 0));
				String before = attempt("scratch").get("scratchpercentage");
				// After each stroke, idles the main looper for up to 300 ms or until the reported
				// percentage changes, so the app's report can reach the server before the next
				// stroke.
				long end = System.currentTimeMillis() + 300;
				while (System.currentTimeMillis() < end && before.equals(attempt("scratch").get("scratchpercentage"))) {
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		}
	}

	@Test
	public void scratchCardRevealsThePrizeAndTheRightPassCodeValidatesIt() {
		logIn("ann@clutch.example", "secret1");
		Intent open = new Intent().putExtra("xtra", "501");
		ScratchImageActivity game = launch(ScratchImageActivity.class, open);
		LinearLayout area = (LinearLayout) game.findViewById(R.id.ll_scratch);
		// The card view is the second child of the scratch area and is usable only once it has a
		// height.
		waitUntil(() -> area.getChildCount() == 2 && area.getChildAt(1).getHeight() > 0);
		ScratchImageView card = (ScratchImageView) area.getChildAt(1);
		scratch(card);
		assertEquals("85", attempt("scratch").get("scratchpercentage"));
		// At least one progress report of 33 percent must have been sent before the final 85.
		assertTrue(StandInServer.requests.stream().anyMatch(r -> "scratchpercentage".equals(r.get("action")) && "33".equals(r.get("scratch_percent"))));
		waitUntil(() -> game.findViewById(R.id.btnRedeem).getVisibility() == View.VISIBLE);

		type(game, R.id.edtPwd, "0000");
		game.findViewById(R.id.btnRedeem).performClick();
		waitUntil(() -> StandInServer.lastRequest("submitpasscode") != null);
		// Waits until the wrong code has been stored as not validated and the redeem button is
		// enabled again.
		waitUntil(() -> "0".equals(attempt("scratch").get("validated")) && game.findViewById(R.id.btnRedeem).isEnabled());
		type(game, R.id.edtPwd, "7788");
		game.findViewById(R.id.btnRedeem).performClick();
		waitUntil(() -> game.getString(R.string.validated).equals(text(game, R.id.btnRedeem)));
		assertEquals("1", attempt("scratch").get("validated"));

		ScratchImageActivity again = launch(ScratchImageActivity.class, open);
		waitUntil(() -> text(again, R.id.btnRedeem).startsWith("Try Again in "));
		// Reopening the card shows a countdown and must not create a second attempt.
		assertEquals(1, StandInServer.state.table("scratchattempt").size());
	}

	@Test
	public void spinLandsOnTheDrawnPrizeValidatesAndShares() {
		logIn("ann@clutch.example", "secret1");
		SpinWheelActivity game = launch(SpinWheelActivity.class, new Intent().putExtra("xtra", "601"));
		LuckyWheel wheel = (LuckyWheel) game.findViewById(R.id.lwv);
		// Waits until the spin attempt exists and the loading dialog is closed before touching the
		// wheel.
		waitUntil(() -> StandInServer.state.table("spinattempt").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
		int width = game.getResources().getDisplayMetrics().widthPixels;
		long t = SystemClock.uptimeMillis();
		// A downward drag near the right edge starts the spin; the looper then runs four seconds
		// of animation.
		game.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 10, 100, 0));
		game.onTouchEvent(MotionEvent.obtain(t, t + 25, MotionEvent.ACTION_MOVE, width - 10, 200, 0));
		game.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, width - 10, 300, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, StandInServer.requests.stream().filter(r -> "spinstart".equals(r.get("action"))).count());
		// No OkHttp log line may contain "password=", so request logging must not expose it.
		assertTrue(ShadowLog.getLogsForTag("OkHttp").stream().noneMatch(l -> l.msg.contains("password=")));
		int drawn = Integer.parseInt(attempt("spin").get("winchance"));
		assertEquals(drawn, wheel.getTarget());
		// Each prize gets an equal slice; a 1-based draw rests at minus (drawn - 1) slices,
		// normalised into 0 to 360. For example, 6 prizes give 60 degrees, and drawn 3 gives -120,
		// which is 240.
		float sweep = 360f / StandInServer.state.where("spinprize", "card_id", "601").size();
		assertEquals(((-(drawn - 1) * sweep) % 360 + 360) % 360, (wheel.getChildAt(0).getRotation() % 360 + 360) % 360, 0.01);
		waitUntil(() -> game.findViewById(R.id.layoutRedeem).getVisibility() == View.VISIBLE);
		assertTrue(attempt("spin").containsKey("spinstart"));

		type(game, R.id.edtPwd, "0000");
		game.findViewById(R.id.btnRedeem).performClick();
		waitUntil(() -> StandInServer.lastRequest("submitspinpasscode") != null);
		assertEquals("0", attempt("spin").get("validated"));
		game.findViewById(R.id.btnShare).performClick();
		// Sharing to Twitter marks the attempt as shared before the right code is entered.
		game.findViewById(R.id.rl_twitter).performClick();
		waitUntil(() -> "1".equals(attempt("spin").get("shared")));
		game.findViewById(R.id.btnShare).performClick();
		type(game, R.id.edtPwd, "7788");
		game.findViewById(R.id.btnRedeem).performClick();
		waitUntil(() -> game.getString(R.string.validated).equals(((Button) game.findViewById(R.id.btnRetry)).getText().toString()));
		assertEquals("1", attempt("spin").get("validated"));

		game.findViewById(R.id.btnRetry).performClick();
		// Retry asks the server for a new wheel, and the button goes back to the retry text.
		waitUntil(() -> StandInServer.lastRequest("spinwheelnew") != null && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(game.getString(R.string.retry), ((Button) game.findViewById(R.id.btnRetry)).getText().toString());
	}

	@Test
	public void aFailedCardLoadLeavesBothGamesStillAndWhole() {
		logIn("ann@clutch.example", "secret1");
		StandInServer.failures.put("spinwheel", 500);
		StandInServer.failures.put("scratchcard", 500);
		SpinWheelActivity spin = launch(SpinWheelActivity.class, new Intent().putExtra("xtra", "601"));
		waitUntil(() -> StandInServer.lastRequest("spinwheel") != null);
		int width = spin.getResources().getDisplayMetrics().widthPixels;
		long t = SystemClock.uptimeMillis();
		spin.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 10, 100, 0));
		spin.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, width - 10, 300, 0));
		// With no card loaded, the swipe must not pick a target; it stays 0.
		assertEquals(0, ((LuckyWheel) spin.findViewById(R.id.lwv)).getTarget());

		ScratchImageActivity scratch = launch(ScratchImageActivity.class, new Intent().putExtra("xtra", "501"));
		waitUntil(() -> StandInServer.lastRequest("scratchcard") != null && !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(scratch.isFinishing());
	}
}
