/*
 * Tests profile editing, the settings menu, password changes, Facebook login and logout, the
 * invite code and registration. When a form opens a picker, the form's ActivityController is
 * paused and stopped while the picker runs, then restarted and resumed after a row is tapped, and
 * the chosen text is expected in the form's field. Outcomes are checked on screen, in data stored
 * through CommonUtilities and in StandInServer's member records. page reads what a WebView was
 * last given, and pickGenderAfterDismissingOnce is shared by the profile and registration tests.
 */
package com.taltalio.clutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.taltalio.clutch.standin.StandInServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(AppRunner.class)
public class ProfileSettingsTest extends AppTest {

	/**
	 * Prefers the data from the last loadDataWithBaseURL, then from loadData, and returns null
	 * when neither was called; callers poll until it is non-null.
	 */
	static String page(WebView web) {
		ShadowWebView shown = shadowOf(web);
		if (shown.getLastLoadDataWithBaseURL() != null) {
			return shown.getLastLoadDataWithBaseURL().data;
		}
		return shown.getLastLoadData() == null ? null : shown.getLastLoadData().data;
	}

	/** Opens the gender choice, dismisses it, then opens it again and picks the first. */
	static void pickGenderAfterDismissingOnce(Activity screen) {
		// The first dialog is cancelled, so the field must still open a working dialog afterwards.
		// Idling the main looper runs queued work, so each dialog exists before
		// getLatestAlertDialog reads it. Item 0 confirmed with the positive button gives "Male" in
		// both tests.
		screen.findViewById(R.id.gender).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		screen.findViewById(R.id.gender).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog genders = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(genders).clickOnItem(0);
		genders.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void profileShowsTheMemberAndSavesTheEdits() {
		logIn("ann@clutch.example", "secret1");
		ActivityController<Profile> c = Robolectric.buildActivity(Profile.class, new Intent().putExtra("label", "Profile")).setup();
		Profile profile = c.get();
		assertEquals("Ann", text(profile, R.id.fname));
		assertEquals("Ontario", text(profile, R.id.state));
		type(profile, R.id.fname, "Annie");
		pickGenderAfterDismissingOnce(profile);
		assertEquals("Male", text(profile, R.id.gender));

		profile.findViewById(R.id.country).performClick();
		// Country row 1 is expected to be United States, after which the state list offers only
		// New York, so the states follow the chosen country.
		CountryStateParse countries = launch(CountryStateParse.class, shadowOf(profile).getNextStartedActivity());
		c.pause().stop();
		ListView rows = PointsTest.waitForList(countries, R.id.country_state_list);
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		c.restart().start().resume();
		assertEquals("United States", text(profile, R.id.country));
		profile.findViewById(R.id.state).performClick();
		StateList states = launch(StateList.class, shadowOf(profile).getNextStartedActivity());
		c.pause().stop();
		ListView stateRows = PointsTest.waitForList(states, R.id.country_state_list);
		assertEquals("[New York]", PointsTest.rows(stateRows, R.id.list_label).toString());
		stateRows.performItemClick(stateRows.getAdapter().getView(0, null, stateRows), 0, 0);
		c.restart().start().resume();
		assertEquals("New York", text(profile, R.id.state));

		// A failing updateProfile gives "Error in registration"; the retry must write the first
		// name, gender, country and state to the server member, which the wait reads again through
		// the same map.
		StandInServer.failures.put("updateProfile", 0);
		profile.findViewById(R.id.register).performClick();
		waitUntil(() -> "Error in registration".equals(alertMessage()));
		StandInServer.failures.clear();
		profile.findViewById(R.id.register).performClick();
		Map<String, String> ann = StandInServer.state.memberByEmail("ann@clutch.example");
		waitUntil(() -> "Annie".equals(ann.get("firstName")));
		assertEquals("[Annie, Male, United States, New York]",
				"[" + ann.get("firstName") + ", " + ann.get("gender") + ", " + ann.get("country") + ", " + ann.get("state") + "]");
		// In the stored profile info, index 3 is expected to hold the first name and index 14 the
		// referral code.
		waitUntil(() -> new CommonUtilities().getUserProfileInfo(profile).get(3).equals("Annie"));
		assertEquals("ANN101", new CommonUtilities().getUserProfileInfo(profile).get(14));
	}

	@Test
	public void settingsShowAboutTermsLevelAndTheReferralCode() {
		logIn("ann@clutch.example", "secret1");
		launch(Dashboard.class, new Intent());
		SettingsDenim settings = launch(SettingsDenim.class, new Intent().putExtra("label", "Settings"));
		assertEquals("Referral Code: ANN101", text(settings, R.id.text_refferal));
		ListView items = (ListView) settings.findViewById(R.id.setting_list);
		// An email member sees Change Password; item 1 opens the terms, which load into a WebView
		// and are polled for.
		assertEquals("[About Store, Terms & Conditions, Change Password, Logout]", PointsTest.rows(items, R.id.list_label).toString());
		items.performItemClick(null, 1, 1);
		SettingsNext terms = launch(SettingsNext.class, shadowOf(settings).getNextStartedActivity());
		WebView web = (WebView) terms.findViewById(R.id.webView1);
		waitUntil(() -> page(web) != null && page(web).contains("Points expire after one year."));
		assertEquals("Terms & Conditions", text(terms, R.id.label));

		// The Reward Level page is expected to name the Gold level and Ann's 65 points.
		SettingsNext level = launch(SettingsNext.class, new Intent().putExtra("label", "Reward Level"));
		WebView levelWeb = (WebView) level.findViewById(R.id.webView1);
		waitUntil(() -> page(levelWeb) != null && page(levelWeb).contains("Gold") && page(levelWeb).contains("65 points"));
	}

	@Test
	public void changePasswordNeedsTheRightOldPassword() {
		logIn("ann@clutch.example", "secret1");
		ChangePassword screen = launch(ChangePassword.class, new Intent());
		type(screen, R.id.old_pass, "wrong");
		type(screen, R.id.new_pass, "fresh9");
		type(screen, R.id.re_new_pass, "fresh9");
		screen.findViewById(R.id.update_pass).performClick();
		// A wrong old password still sends changePwd, but the server keeps secret1; the right one
		// changes it to fresh9.
		waitUntil(() -> StandInServer.lastRequest("changePwd") != null);
		waitUntil(() -> "Password not changed".equals(alertMessage()));
		assertEquals("secret1", StandInServer.state.memberByEmail("ann@clutch.example").get("password"));
		type(screen, R.id.old_pass, "secret1");
		type(screen, R.id.new_pass, "fresh9");
		type(screen, R.id.re_new_pass, "fresh9");
		screen.findViewById(R.id.update_pass).performClick();
		waitUntil(() -> "Password sucessfully changed".equals(alertMessage()));
		assertEquals("fresh9", StandInServer.state.memberByEmail("ann@clutch.example").get("password"));
		// When changePwd fails, the saved parsing array must keep fresh9 at index 2, and the
		// Reward Level page must still load.
		StandInServer.failures.put("changePwd", 0);
		type(screen, R.id.old_pass, "fresh9");
		type(screen, R.id.new_pass, "other3");
		type(screen, R.id.re_new_pass, "other3");
		screen.findViewById(R.id.update_pass).performClick();
		settle();
		assertEquals("fresh9", new CommonUtilities().getParsingArray(screen).get(2));
		WebView level = (WebView) launch(SettingsNext.class, new Intent().putExtra("label", "Reward Level")).findViewById(R.id.webView1);
		waitUntil(() -> page(level) != null && page(level).contains("Gold"));
	}

	@Test
	public void logoutClearsTheMemberAndFacebookMembersSetAnEmail() {
		// The system property sets the Facebook id that the login uses; it is cleared in finally,
		// including the ids set in the loop below.
		System.setProperty("facebook.user.id", "fb-777");
		try {
			Login start = startApp();
			start.findViewById(R.id.login_with_fb).performClick();
			Intent fb = shadowOf(start).getNextStartedActivity();
			assertEquals(LoginWithFB.class.getName(), fb.getComponent().getClassName());
			LoginWithFB login = launch(LoginWithFB.class, fb);
			Intent[] home = new Intent[1];
			waitUntil(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
			assertEquals(Dashboard.class.getName(), home[0].getComponent().getClassName());
			assertEquals("1", new CommonUtilities().getFBLoginStatus(login));

			SettingsDenim settings = launch(SettingsDenim.class, new Intent().putExtra("label", "Settings"));
			ToggleButton share = (ToggleButton) settings.findViewById(R.id.fbtoggle);
			share.performClick();
			// Equivalent to requiring the stored share status to equal the toggle's checked state
			// after the click.
			assertEquals(!share.isChecked(), !new CommonUtilities().getFbShareStatus(settings));
			ListView items = (ListView) settings.findViewById(R.id.setting_list);
			// A Facebook member gets no Change Password item, and Set Email is item 3 while Logout
			// is item 2.
			assertEquals("[About Store, Terms & Conditions, Logout, Set Email]", PointsTest.rows(items, R.id.list_label).toString());
			items.performItemClick(null, 3, 3);
			// bob's address is already taken, then a failing emailChange gives the connection
			// alert, and only the third try stores fox's address on the member with fbid fb-777.
			answerDialog("bob@clutch.example");
			waitUntil(() -> "Email already exits".equals(alertMessage()));
			StandInServer.failures.put("emailChange", 0);
			items.performItemClick(null, 3, 3);
			answerDialog("fox@clutch.example");
			waitUntil(() -> "Please connect to working Internet connection".equals(alertMessage()));
			StandInServer.failures.clear();
			items.performItemClick(null, 3, 3);
			answerDialog("fox@clutch.example");
			waitUntil(() -> "Email set sucessfully".equals(alertMessage()));
			assertEquals("fox@clutch.example", StandInServer.state.first("member", "fbid", "fb-777").get("email"));

			// Logout must return to Login and reset both the profile info at index 0 and the
			// Facebook status to "0".
			items.performItemClick(null, 2, 2);
			Intent[] back = new Intent[1];
			waitUntil(() -> (back[0] = shadowOf(settings).getNextStartedActivity()) != null);
			assertEquals(Login.class.getName(), back[0].getComponent().getClassName());
			assertEquals("0", new CommonUtilities().getUserProfileInfo(settings).get(0));
			assertEquals("0", new CommonUtilities().getFBLoginStatus(settings));

			for (String id : new String[] { "fb-778", "fb-779" }) {
				System.setProperty("facebook.user.id", id);
				LoginWithFB next = launch(LoginWithFB.class, new Intent());
				waitUntil(() -> shadowOf(next).getNextStartedActivity() != null);
			}
			Map<String, String> first = StandInServer.state.first("member", "fbid", "fb-778");
			// Each new Facebook id must create its own member: the record for fb-778 exists and is
			// not the same object as the one for fb-779.
			assertTrue(first != null && first != StandInServer.state.first("member", "fbid", "fb-779"));
		} finally {
			System.clearProperty("facebook.user.id");
		}
	}

	@Test
	public void aNewMemberEntersAReferralCodeOrSkips() {
		// logIn with an unknown email returns the intent for the invite screen. NOPE is refused,
		// BOB102 links the member to 102 and opens HomeScreen, and skip also leads home.
		Intent invite = logIn("new@clutch.example", "pw12345");
		InviteCodeActivity screen = launch(InviteCodeActivity.class, invite);
		type(screen, R.id.referral_code, "NOPE");
		screen.findViewById(R.id.submit).performClick();
		waitUntil(() -> "Please enter AGAIN.".equals(alertMessage()));
		type(screen, R.id.referral_code, "BOB102");
		screen.findViewById(R.id.submit).performClick();
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals(HomeScreen.class.getName(), next[0].getComponent().getClassName());
		assertEquals("102", StandInServer.state.memberByEmail("new@clutch.example").get("referredBy"));
		screen.findViewById(R.id.skip).performClick();
		assertEquals(HomeScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registrationRegistersANewMember() {
		startApp();
		ActivityController<Registration> c = Robolectric.buildActivity(Registration.class, new Intent()).setup();
		Registration form = c.get();
		form.findViewById(R.id.register).performClick();
		// Submitting the empty form must raise some alert with a non-empty message.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && !alertMessage().isEmpty());
		type(form, R.id.fname, "Gil");
		type(form, R.id.lname, "Moss");
		type(form, R.id.email, "bob@clutch.example");
		type(form, R.id.phone, "5550150");
		type(form, R.id.address, "5 Elm St");
		type(form, R.id.password, "gil123");
		type(form, R.id.confirmpassword, "gil123");
		pickGenderAfterDismissingOnce(form);
		assertEquals("Male", text(form, R.id.gender));
		type(form, R.id.agegroup, "1990-01-01");
		form.findViewById(R.id.country).performClick();
		CountryStateParse countries = launch(CountryStateParse.class, shadowOf(form).getNextStartedActivity());
		c.pause().stop();
		ListView rows = PointsTest.waitForList(countries, R.id.country_state_list);
		// Country row 0 and state row 1 are expected to give Canada and Quebec, as the final check
		// shows.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		c.restart().start().resume();
		form.findViewById(R.id.state).performClick();
		StateList states = launch(StateList.class, shadowOf(form).getNextStartedActivity());
		c.pause().stop();
		ListView stateRows = PointsTest.waitForList(states, R.id.country_state_list);
		stateRows.performItemClick(stateRows.getAdapter().getView(1, null, stateRows), 1, 1);
		c.restart().start().resume();
		form.findViewById(R.id.referred).performClick();
		Intent pickReferrer = shadowOf(form).getNextStartedActivity();
		// The referrer picker is launched through backOnTheWait; its row 0 is Ann Lee, whose id
		// 101 becomes referredBy.
		ReferFriend refer = backOnTheWait(() -> launch(ReferFriend.class, pickReferrer));
		c.pause().stop();
		ListView members = PointsTest.waitForList(refer, R.id.country_state_list);
		members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
		c.restart().start().resume();
		assertEquals("Ann Lee", text(form, R.id.referred));

		form.findViewById(R.id.register).performClick();
		// The register click may queue main-looper work, which is idled before polling for the
		// request and a dialog.
		shadowOf(Looper.getMainLooper()).idle();
		waitUntil(() -> StandInServer.lastRequest("register") != null && ShadowDialog.getLatestDialog() != null);
		// bob's email is already registered, so the request is sent but no member named Gil may
		// exist.
		assertEquals(null, StandInServer.state.first("member", "firstName", "Gil"));
		type(form, R.id.email, "gil@clutch.example");
		type(form, R.id.password, "gil123");
		type(form, R.id.confirmpassword, "gil123");
		// A failing register gives "Error in registration" and no navigation; after clearing, the
		// same form registers gil with the chosen country, state and referrer.
		StandInServer.failures.put("register", 0);
		form.findViewById(R.id.register).performClick();
		waitUntil(() -> "Error in registration".equals(alertMessage()));
		assertNull(shadowOf(form).getNextStartedActivity());
		StandInServer.failures.clear();
		form.findViewById(R.id.register).performClick();
		waitUntil(() -> StandInServer.state.memberByEmail("gil@clutch.example") != null);
		Map<String, String> gil = StandInServer.state.memberByEmail("gil@clutch.example");
		assertEquals("[Canada, Quebec, 101]", "[" + gil.get("country") + ", " + gil.get("state") + ", " + gil.get("referredBy") + "]");
	}

	@Test
	public void olderPasswordAndAboutScreensWorkWhenTheHostStartsThem() {
		logIn("ann@clutch.example", "secret1");
		Password password = launch(Password.class, new Intent());
		type(password, R.id.editText1, "secret1");
		type(password, R.id.editText2, "newer7");
		type(password, R.id.editText3, "newer7");
		password.findViewById(R.id.button1).performClick();
		// The older password screen must change the server password and confirm with a toast.
		waitUntil(() -> "newer7".equals(StandInServer.state.memberByEmail("ann@clutch.example").get("password")));
		waitUntil(() -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));

		// The stored profile is saved again with newer7 through withPassword, or with null when
		// nothing is stored, before the older about screen opens.
		new CommonUtilities().saveUserProfileInfo(password, new CommonUtilities().getUserProfileInfo(password).size() > 0
				? withPassword(new CommonUtilities().getUserProfileInfo(password), "newer7") : null, Constants.outlet_id, "101");
		// status "0" is expected to show the about text and "1" the terms.
		Next about = launch(Next.class, new Intent().putExtra("status", "0"));
		waitUntil(() -> page((WebView) about.findViewById(R.id.webView1)) != null);
		assertTrue(page((WebView) about.findViewById(R.id.webView1)).contains("Clutch Club rewards every visit."));
		Next terms = launch(Next.class, new Intent().putExtra("status", "1"));
		waitUntil(() -> page((WebView) terms.findViewById(R.id.webView1)) != null);
		assertTrue(page((WebView) terms.findViewById(R.id.webView1)).contains("Points expire after one year."));
		// Even with the info action failing, the screen must still load some page.
		StandInServer.failures.put("info", 500);
		Next offline = launch(Next.class, new Intent().putExtra("status", "1"));
		waitUntil(() -> page((WebView) offline.findViewById(R.id.webView1)) != null);
	}

	/**
	 * Copies info from index 2 to the end into a new list and puts the password in its first slot;
	 * for example [a, b, old, x] gives [newer7, x], and info itself stays unchanged.
	 */
	static java.util.ArrayList<String> withPassword(java.util.ArrayList<String> info, String password) {
		java.util.ArrayList<String> list = new java.util.ArrayList<>(info.subList(2, info.size()));
		list.set(0, password);
		return list;
	}
}
