/*
 * Drives the login screen end to end through helpers from AppTest such as startApp, logIn, type,
 * answerDialog, waitUntil and alertMessage. StandInServer.state seeds the backend data before a
 * screen starts, and StandInServer.failures makes a named action fail until it is cleared. Each
 * test then checks the outcome in up to three places: the next activity the screen started, the
 * local database read through DBAdapter, and the requests and records kept by StandInServer.
 */
package com.taltalio.clutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taltalio.clutch.standin.StandInServer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class LoginTest extends AppTest {

	@Test
	public void startFetchesTheTemplateAndShowsTheLoginForm() {
		Login login = startApp();
		assertNotNull(login.findViewById(R.id.login));
		CommonUtilities common = new CommonUtilities();
		// The template info read back from local storage is expected to hold the template id at
		// index 1 and the outlet name at index 3.
		assertEquals("1", common.getTemplateInfo(login).get(1));
		assertEquals("Clutch Club", common.getTemplateInfo(login).get(3));
		DBAdapter db = DBAdapter.getDBAdapterInstance(login);
		assertEquals("1", db.selectRecordsFromDBList("select tempId from dnm_outlet_template", null).get(0).get(0));
		// Only dashboard rows with activeStatus 1 are counted; the seeded template is expected to
		// give exactly 17 of them.
		assertEquals(17, db.selectRecordsFromDBList("select cName from dashboard_table where activeStatus=1", null).size());
	}

	@Test
	public void quotesInTheTemplateAreStoredAsSent() {
		// The apostrophes and double quotes go into the server data before the app starts, so the
		// first template fetch carries them and the asserts read the exact strings back from
		// SQLite.
		StandInServer.state.outlet(Constants.outlet_id).put("outletName", "Ann's Club");
		StandInServer.state.first("tab", "cName", "Points").put("label", "Ann's \"Points\"");
		DBAdapter db = DBAdapter.getDBAdapterInstance(startApp());
		assertEquals("Ann's Club", db.selectRecordsFromDBList("select outletName from dnm_outlet_template", null).get(0).get(0));
		assertEquals("Ann's \"Points\"", db.selectRecordsFromDBList("select label from dashboard_table where cName='Points'", null).get(0).get(0));
	}

	@Test
	public void memberLogsInAndLandsOnTheDashboard() {
		Intent next = logIn("ann@clutch.example", "secret1");
		assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
		ArrayList<String> parsing = new CommonUtilities().getParsingArray(RuntimeEnvironment.getApplication());
		// The whole parsing array saved at login is compared through its toString form, so any
		// change to its order or to one of its entries fails here.
		assertEquals("[34, ann@clutch.example, secret1, 101, Clutch Club, http://www.clutch.example/, http://www.clutch.example/]", parsing.toString());
	}

	@Test
	public void wrongPasswordAndEmptyFieldsAreRefused() {
		Login login = startApp();
		// With both fields empty the click must show the required-field alert from the string
		// resources.
		login.findViewById(R.id.login).performClick();
		assertEquals(login.getString(R.string.fillrequiredfield), alertMessage());
		type(login, R.id.user_id, "ann@clutch.example");
		type(login, R.id.password, "wrong");
		login.findViewById(R.id.login).performClick();
		// The wrong-password message only appears after the request returns, so it is polled for;
		// afterwards no next activity may have been started.
		waitUntil(() -> "Please enter correct password".equals(alertMessage()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void newEmailSignsUpAndAsksForAnInviteCode() {
		Intent next = logIn("new@Mail2.example", "pw12345");
		assertEquals(InviteCodeActivity.class.getName(), next.getComponent().getClassName());
		assertNotNull(StandInServer.state.memberByEmail("new@Mail2.example"));
	}

	@Test
	public void forgotPasswordSendsTheRequest() {
		Login login = startApp();
		login.findViewById(R.id.forgot_password_text).performClick();
		answerDialog("bob@clutch.example");
		waitUntil(() -> login.getString(R.string.passwordsent).equals(alertMessage()));
		waitUntil(() -> StandInServer.lastRequest("forgetPwd") != null);
		assertEquals("bob@clutch.example", StandInServer.lastRequest("forgetPwd").get("emailAddress"));
	}

	@Test
	public void aLostConnectionIsToldAndAForgottenPasswordAfterALoginOpensNothing() {
		Login login = startApp();
		// A failure entry for the login action makes the same valid credentials end in the
		// connection alert, with no navigation.
		StandInServer.failures.put("login", 0);
		type(login, R.id.user_id, "ann@clutch.example");
		type(login, R.id.password, "secret1");
		login.findViewById(R.id.login).performClick();
		waitUntil(() -> "Please connect to working Internet connection".equals(alertMessage()));
		assertNull(shadowOf(login).getNextStartedActivity());

		StandInServer.failures.clear();
		login.findViewById(R.id.login).performClick();
		// getNextStartedActivity removes the intent it returns, so this wait consumes the login's
		// navigation; the null check after settle then proves the forgot-password flow started
		// nothing further.
		waitUntil(() -> shadowOf(login).getNextStartedActivity() != null);
		login.findViewById(R.id.forgot_password_text).performClick();
		answerDialog("bob@clutch.example");
		waitUntil(() -> StandInServer.lastRequest("forgetPwd") != null);
		settle();
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aMemberWhoseTemplateFailedToLoadStillGetsIn() {
		logIn("ann@clutch.example", "secret1");
		// The stored template is deleted and the template action fails, so the relaunched Login
		// finds the template neither locally nor on the server.
		DBAdapter.getDBAdapterInstance(RuntimeEnvironment.getApplication()).selectRecordsFromDBList("delete from dnm_outlet_template", null);
		StandInServer.failures.put("template", 500);
		// tempId is static and keeps its value between launches within one test run, so it is
		// reset here.
		Login.tempId = null; // as in a new process
		Login again = launch(Login.class, null);
		waitUntil(again::isFinishing);
		assertEquals(Dashboard.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void templateFourShowsItsHeaderAndItsFormWorksOnTheNextStart() {
		// The first start stores template 4; only the second start is checked for the header
		// background and for the form's empty-field alert.
		StandInServer.state.outlet(Constants.outlet_id).put("tempId", "4");
		startApp();
		Login again = startApp();
		assertNotNull(again.findViewById(R.id.header_bg).getBackground());
		again.findViewById(R.id.login).performClick();
		assertEquals(again.getString(R.string.fillrequiredfield), alertMessage());
	}

	@Test
	public void loggedInMemberPassesTheFormOnTheNextStart() {
		logIn("ann@clutch.example", "secret1");
		Login again = launch(Login.class, null);
		// A logged-in member skips the form, so the wait accepts either a started activity or a
		// finishing screen, and the login button must then be absent.
		waitUntil(() -> shadowOf(again).getNextStartedActivity() != null || again.isFinishing());
		assertNull(again.findViewById(R.id.login));
		assertEquals(true, again.isFinishing());
	}
}
