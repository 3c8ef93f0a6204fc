/*
 * Checks the home screen's buttons, grid, options menu and back handling, each test launching the
 * app fresh through its launcher intent with Player. Stored records set how far the player has
 * come; the tests then read the intents home starts, the dialogs and toasts it shows, and what the
 * database holds afterwards.
 */
package com.solsanex.games.dpuzztwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.solsanex.tools.Ask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensOnEmptyDatabaseAndPlayNextStartsPuzzleOne() {
		PuzzleHomeActivity home = Player.launchHome();
		assertEquals(0, new DatabaseUtil(home).getCompletedCount());
		assertEquals("Select Play Next to start the game", text(home, R.id.home_empty));
		// launchHome ran the ad bootstrap's message: on writable storage it found the AdView and loaded it
		assertEquals(1, new Ask().canIDoThis(Environment.getExternalStorageDirectory().getPath()));
		home.findViewById(R.id.home_start_play).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ThreeMatrixActivity.class.getName(), next.getComponent().getClassName());
		// With no records Play Next targets puzzle 1 on the three board, and the puzzle travels as
		// the PuzzleNow extra.
		assertEquals("1", ((PuzzleDTO) next.getSerializableExtra("PuzzleNow")).getImageNumber());
	}

	@Test
	public void playNextOpensTheBoardForTheCompletedCount() {
		// Nine completed puzzles send Play Next to puzzle 10, the first on the five board.
		Player.storeRecords(9, "10", "1 : 0");
		PuzzleHomeActivity home = Player.launchHome();
		home.findViewById(R.id.home_start_play).performClick();
		FiveMatrixActivity board = (FiveMatrixActivity) Player.follow(home);
		assertEquals("Puzzle : 10", text(board, R.id.five_dim_puzzle_number_view));
	}

	@Test
	public void playNextPastSeventyShowsTheGameCompleteDialog() {
		// With 70 records Play Next starts nothing and shows the completion dialog instead: its
		// download button opens a store link, its cancel button closes it, and View All still
		// opens.
		Player.storeRecords(70, "10", "1 : 0");
		PuzzleHomeActivity home = Player.launchHome();
		home.findViewById(R.id.home_start_play).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		AlertDialog dialog = home.completeAdDialog;
		dialog.findViewById(R.id.ad_download).performClick();
		assertEquals("market://details?id=com.frago.games.spuzten", shadowOf(home).getNextStartedActivity().getDataString());
		dialog.findViewById(R.id.ad_cancel).performClick();
		assertFalse(dialog.isShowing());
		home.findViewById(R.id.home_view_all).performClick();
		assertEquals(ViewAllImagesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gridShowsEachCompletedPuzzleAndATapReplaysIt() {
		// Three records fill three grid cells and blank the empty-state text.
		Player.storeRecords(3, "12", "0 : 40");
		PuzzleHomeActivity home = Player.launchHome();
		GridView grid = (GridView) home.findViewById(R.id.home_grid);
		assertEquals(3, grid.getChildCount());
		assertEquals("", text(home, R.id.home_empty));
		// Tapping position 2 replays puzzle 3 on the four board with its stored record loaded, so
		// status is complete and moves read 12.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		FourMatrixActivity board = (FourMatrixActivity) Player.follow(home);
		assertEquals("Puzzle : 3", text(board, R.id.four_dim_puzzle_number_view));
		assertEquals(PuzzleConstants.STATUS_COMPLETE, board.puzzleDTO.getStatus());
		assertEquals("12", board.puzzleDTO.getMoves());
	}

	@Test
	public void viewAllNeedsACompletedPuzzle() {
		PuzzleHomeActivity home = Player.launchHome();
		// With nothing completed View All only shows a toast and starts no activity.
		home.findViewById(R.id.home_view_all).performClick();
		assertEquals("You are yet to complete a puzzle", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		Player.storeRecords(1, "10", "1 : 0");
		// A fresh home is needed so it reads the record just stored.
		home = Player.launchHome();
		home.findViewById(R.id.home_view_all).performClick();
		assertEquals(ViewAllImagesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void helpExplainsTheDustbin() {
		PuzzleHomeActivity home = Player.launchHome();
		home.findViewById(R.id.home_help).performClick();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message.contains("DUSTBIN"));
	}

	@Test
	public void scoreRecordsAndBestPlayersOpenTheirScreens() {
		PuzzleHomeActivity home = Player.launchHome();
		// The two arrays are parallel: the button at each index must start the screen at the same
		// index.
		int[] buttons = { R.id.home_score, R.id.my_records, R.id.best_players };
		Class<?>[] screens = { UserScoreActivity.class, MyRecords.class, LeaderBoardActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void resetDeletesAllRecordsAfterConfirming() {
		Player.storeRecords(2, "10", "1 : 0");
		PuzzleHomeActivity home = Player.launchHome();
		// The PopupMenu only provides a Menu object for onCreateOptionsMenu to fill.
		android.view.Menu menu = new PopupMenu(home, home.findViewById(R.id.home_help)).getMenu();
		home.onCreateOptionsMenu(menu);
		MenuItem reset = menu.findItem(R.id.resetGame);
		assertEquals("Reset", reset.getTitle().toString());
		home.onOptionsItemSelected(reset);
		// Reset asks first; only the positive button deletes, and idling lets that work and the
		// refresh of the empty text finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Player.idle();
		assertEquals(0, new DatabaseUtil(home).getCompletedCount());
		assertEquals("Select Play Next to start the game", text(home, R.id.home_empty));
	}

	@Test
	public void backOffersTheOtherAppThenTheRating() {
		PuzzleHomeActivity home = Player.launchHome();
		// With the other game not installed, back shows the app's own offer; download opens that
		// game's store page and finishes home.
		home.onBackPressed();
		home.selfAdDialog.findViewById(R.id.ad_download).performClick();
		assertEquals("market://details?id=com.frago.games.spuznine", shadowOf(home).getNextStartedActivity().getDataString());
		assertTrue(home.isFinishing());

		// Registering a package under that name makes home see the other game as installed, so
		// back offers the rating instead, and declining it still finishes home.
		PackageInfo other = new PackageInfo();
		other.packageName = "com.frago.games.spuznine";
		other.versionName = "1.0";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
		home = Player.launchHome();
		home.onBackPressed();
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to rate this game in Google Play", shadowOf(rating).getMessage().toString());
		rating.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Player.idle();
		assertTrue(home.isFinishing());
	}
}
