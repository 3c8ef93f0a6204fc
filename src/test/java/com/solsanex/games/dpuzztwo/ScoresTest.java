/*
 * Tests the online score features against a local score server on a free port, with HttpUtil
 * pointed at it through a system property. Leader and position lookups finish on a background
 * thread, so the tests poll the main looper with Player.waitForText until the expected text shows.
 * After each test the server is stopped and the property cleared so no test reaches another's
 * server.
 */
package com.solsanex.games.dpuzztwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	/**
	 * Stays null in tests that never start a server, which stopServer checks for.
	 */
	private HttpServer server;

	private void startServer() throws Exception {
		// Port 0 lets the system pick a free port, read back to build the URL.
		server = ScoreServer.start(0);
		System.setProperty(HttpUtil.SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty(HttpUtil.SERVER_PROPERTY);
	}

	/**
	 * Seeds the server by submitting a user directly through HttpUtil, with a fixed country and
	 * completed levels.
	 */
	private static void submit(String name, String score) throws Exception {
		UserDTO user = new UserDTO();
		user.setUserName(name);
		user.setCountry("India");
		user.setScore(score);
		user.setCompletedLevels("3");
		new HttpUtil().submitScore(user);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the leaders screen as a user does, through home's best players button.
	 */
	private static LeaderBoardActivity openLeaders() throws Exception {
		PuzzleHomeActivity home = Player.launchHome();
		home.findViewById(R.id.best_players).performClick();
		return (LeaderBoardActivity) Player.follow(home);
	}

	@Test
	public void leadersAreShownBestFirst() throws Exception {
		startServer();
		submit("Ravi", "5000");
		submit("Asha", "7000");
		// Three submissions from two names must yield two rows with Ravi's first, so only his 9000
		// can put him above Asha's 7000.
		submit("Ravi", "9000");
		LeaderBoardActivity leaders = openLeaders();
		// An empty message marks the background load as finished.
		Player.waitForText((TextView) leaders.findViewById(R.id.leaders_message), "");
		ListView list = leaders.getListView();
		assertEquals(2, list.getAdapter().getCount());
		String[] expected = { "Name :  Ravi", "Name :  Asha" };
		for (int row = 0; row < expected.length; row++) {
			// Each row's first child holds its text lines, the name line first.
			LinearLayout lines = (LinearLayout) ((LinearLayout) list.getAdapter().getView(row, null, list)).getChildAt(0);
			assertEquals(expected[row], ((TextView) lines.getChildAt(0)).getText().toString());
		}
	}

	@Test
	public void leadersShowTheErrorWhenNothingAnswers() throws Exception {
		// Binding port 0 and closing the socket leaves a local port with nothing listening, so the
		// leaders request fails and the error shows.
		ServerSocket free = new ServerSocket(0);
		System.setProperty(HttpUtil.SERVER_PROPERTY, "http://localhost:" + free.getLocalPort());
		free.close();
		LeaderBoardActivity leaders = openLeaders();
		String error = "Error while loading Leaders details. Please retry";
		Player.waitForText((TextView) leaders.findViewById(R.id.leaders_message), error);
		assertEquals(error, text(leaders, R.id.leaders_message));
	}

	@Test
	public void aNewPlayerNeedsANameThenIsKept() {
		PuzzleHomeActivity home = Player.launchHome();
		home.findViewById(R.id.home_score).performClick();
		UserScoreActivity score = (UserScoreActivity) Player.follow(home);
		SharedPreferences preferences = score.getSharedPreferences(UserScoreActivity.PREFERENCES_NAME, 0);

		((EditText) score.findViewById(R.id.new_user_name)).setText("   ");
		// A name of only spaces is refused with a toast and nothing reaches the preferences.
		score.findViewById(R.id.new_user_submit).performClick();
		assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
		assertNull(preferences.getString(UserScoreActivity.PREF_USER_NAME, null));

		((EditText) score.findViewById(R.id.new_user_name)).setText("Asha");
		((EditText) score.findViewById(R.id.new_user_country)).setText("India");
		// A real name is saved and shown; with no stored records the completed count reads 0.
		score.findViewById(R.id.new_user_submit).performClick();
		assertEquals("Asha", preferences.getString(UserScoreActivity.PREF_USER_NAME, null));
		assertEquals("Name : Asha", text(score, R.id.my_score_username));
		assertEquals("Completed Levels : 0", text(score, R.id.my_score_completedlevels));
	}

	@Test
	public void submitNowShowsThePositionTheServerGave() throws Exception {
		startServer();
		submit("Ravi", "90000");
		Player.storeRecords(2, "10", "1 : 0");
		// Stores the same name and country preferences the new-player form writes, so the screen
		// opens for a known player.
		RuntimeEnvironment.getApplication().getSharedPreferences(UserScoreActivity.PREFERENCES_NAME, 0).edit()
				.putString(UserScoreActivity.PREF_USER_NAME, "Asha").putString(UserScoreActivity.PREF_COUNTRY, "India").commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserScoreActivity.class).putExtra("Submit_Now", true);
		UserScoreActivity score = (UserScoreActivity) Player.open(intent);

		// Two records of 10 moves in 1 : 0, that is 60 seconds: 100 and 200 for puzzles 1 and 2,
		// plus 2 × (990 + 940) = 3860, giving 4160.
		assertEquals("Score : " + (100 + 200 + 2 * (1000 - 10 + 1000 - 60)), text(score, R.id.my_score_score));
		assertEquals("Completed Levels : 2", text(score, R.id.my_score_completedlevels));
		// With Ravi's 90000 already on the server, Asha's 4160 comes second.
		Player.waitForText((TextView) score.findViewById(R.id.my_score_position), "Position : 2");
		assertEquals("Position : 2", text(score, R.id.my_score_position));
	}
}
