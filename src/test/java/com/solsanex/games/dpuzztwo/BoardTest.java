/*
 * Drives the puzzle boards end to end under Robolectric. Each test stores some completed records,
 * opens home, presses Play Next so the board for the next puzzle opens, then drags tiles through
 * Player and checks moves, times, database records and the dialogs that follow. Player.solve
 * returns how many drags it used, and the tests use that count both to check the stored moves and
 * to rebuild the expected score. The main looper only advances when a test idles it, so timers and
 * posted work move at the test's pace.
 */
package com.solsanex.games.dpuzztwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	/** Plays Next from home after the given number of stored records. */
	static Activity playNext(int completed) {
		// Play Next opens the puzzle after the last completed one: 0 records give puzzle 1 on the
		// three board, 2 give puzzle 3 on the four board and 9 give puzzle 10 on the five board,
		// which is why callers cast the result as they do.
		Player.storeRecords(completed, "10", "1 : 0");
		PuzzleHomeActivity home = Player.launchHome();
		home.findViewById(R.id.home_start_play).performClick();
		return Player.follow(home);
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void threeBoardSolvedStoresTheRecordAndOffersTheScore() {
		ThreeMatrixActivity board = (ThreeMatrixActivity) playNext(0);
		ViewGroup layout = (ViewGroup) board.findViewById(R.id.three_dim_mainLayout_relative);
		// Nine is the three board's grid tile count; any further dealt pieces are left in the
		// spare row.
		int drags = Player.solve(layout, board.imageArrageList, 9);

		PuzzleDTO stored = new DatabaseUtil(board).getThisPuzzleDetails("1");
		assertEquals(String.valueOf(drags), stored.getMoves());
		// Time 0 : 1 and a played count of 1 show the first solve of puzzle 1 became its record.
		assertEquals("0 : 1", stored.getTime());
		assertEquals("1", stored.getPlayedTimes());
		assertEquals("Great Job....New Record, Congrats !", text(board.gameCompleteDialog.findViewById(R.id.show_success_message)));

		AlertDialog submit = ShadowAlertDialog.getLatestAlertDialog();
		// The expected score for puzzle 1 alone is 100, plus 1000 less the moves, plus 1000 less
		// the one second; with 5 drags that is 100 + 995 + 999 = 2094.
		assertEquals("Submit latest score " + (100 + 1000 - drags + 1000 - 1), shadowOf(submit).getMessage().toString());
		submit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the positive button's work start the score screen before the started intent
		// is read.
		Player.idle();
		Intent score = shadowOf(board).getNextStartedActivity();
		assertEquals(UserScoreActivity.class.getName(), score.getComponent().getClassName());
		assertTrue(score.getBooleanExtra("Submit_Now", false));
	}

	@Test
	public void replayAndNextPuzzleFromTheCompletionDialog() {
		ThreeMatrixActivity board = (ThreeMatrixActivity) playNext(0);
		ViewGroup layout = (ViewGroup) board.findViewById(R.id.three_dim_mainLayout_relative);
		Player.solve(layout, board.imageArrageList, 9);
		// Redo stays in the same activity: complete goes back to false and moves to zero, while
		// the record's status stays complete.
		board.gameCompleteDialog.findViewById(R.id.show_image_redo).performClick();
		assertFalse(board.complete);
		assertEquals(PuzzleConstants.STATUS_COMPLETE, board.puzzleDTO.getStatus());
		assertEquals("Moves : 0", text(board.findViewById(R.id.three_dim_move_count_view)));

		Player.solve(layout, board.imageArrageList, 9);
		// A second solve of the same puzzle raises the played count to 2.
		assertEquals("2", new DatabaseUtil(board).getThisPuzzleDetails("1").getPlayedTimes());
		// Next from puzzle 1 stays in this activity because puzzle 2 also uses the three board.
		board.gameCompleteDialog.findViewById(R.id.show_image_next_puzzle).performClick();
		assertEquals("Puzzle : 2", text(board.findViewById(R.id.three_dim_puzzle_number_view)));

		Player.solve(layout, board.imageArrageList, 9);
		// From puzzle 2 the next puzzle needs the four board, so a new activity starts and this
		// one finishes.
		board.gameCompleteDialog.findViewById(R.id.show_image_next_puzzle).performClick();
		FourMatrixActivity next = (FourMatrixActivity) Player.follow(board);
		assertEquals("Puzzle : 3", text(next.findViewById(R.id.four_dim_puzzle_number_view)));
		assertTrue(board.isFinishing());
	}

	@Test
	public void fourBoardSolvedStoresTheRecord() {
		FourMatrixActivity board = (FourMatrixActivity) playNext(2);
		int drags = Player.solve((ViewGroup) board.findViewById(R.id.four_dim_main_relative), board.imageArrageList, 16);
		assertEquals(String.valueOf(drags), new DatabaseUtil(board).getThisPuzzleDetails("3").getMoves());
		assertTrue(board.gameCompleteDialog.isShowing());
	}

	@Test
	public void fiveBoardSolvedStoresTheRecord() {
		FiveMatrixActivity board = (FiveMatrixActivity) playNext(9);
		int drags = Player.solve((ViewGroup) board.findViewById(R.id.five_dim_main_relative), board.imageArrageList, 25);
		assertEquals(String.valueOf(drags), new DatabaseUtil(board).getThisPuzzleDetails("10").getMoves());
		assertTrue(board.gameCompleteDialog.isShowing());
	}

	@Test
	public void leavingABoardStopsItsTimer() {
		// Nineteen records make grid positions 0, 2, 9 and 18 open puzzles 1, 3, 10 and 19, one on
		// each board size, each paired with that board's timer view.
		Player.storeRecords(19, "10", "1 : 0");
		PuzzleHomeActivity home = Player.launchHome();
		GridView grid = (GridView) home.findViewById(R.id.home_grid);
		int[] positions = {0, 2, 9, 18};
		int[] timers = {R.id.three_dim_timer_view, R.id.four_dim_timer_view, R.id.five_dim_timer_view, R.id.six_dim_timer_view};
		for (int i = 0; i < positions.length; i++) {
			grid.performItemClick(grid.getAdapter().getView(positions[i], null, grid), positions[i], positions[i]);
			ActivityController<? extends Activity> board = Player.start(shadowOf(home).getNextStartedActivity());
			TextView timer = (TextView) board.get().findViewById(timers[i]);
			// The board is backed out and destroyed, then the looper runs three seconds; an
			// unchanged timer text shows no tick reached the view after the activity was gone.
			board.get().onBackPressed();
			board.pause().stop().destroy();
			String shown = text(timer);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals(shown, text(timer));
		}
	}

	@Test
	public void dropOnNoTilePutsTheTileBack() {
		FourMatrixActivity board = (FourMatrixActivity) playNext(2);
		ViewGroup layout = (ViewGroup) board.findViewById(R.id.four_dim_main_relative);
		View tile = Player.tile(layout, 1);
		int left = tile.getLeft();
		// The board's bottom-right pixel holds no tile, so the tile must return to its old left
		// margin and no move is counted.
		Player.drop(tile, layout, layout.getWidth() - 1, layout.getHeight() - 1);
		assertEquals(left, ((RelativeLayout.LayoutParams) tile.getLayoutParams()).leftMargin);
		assertEquals(0, board.move);
	}

	@Test
	public void restartDealsAFreshBoard() {
		ThreeMatrixActivity board = (ThreeMatrixActivity) playNext(0);
		ViewGroup layout = (ViewGroup) board.findViewById(R.id.three_dim_mainLayout_relative);
		Player.drag(Player.tile(layout, 1), layout, Player.tile(layout, 2));
		// One drag counts as one move; two more seconds of looper time bring the timer to 0 : 3.
		assertEquals(1, board.move);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("Time : 0 : 3", text(board.findViewById(R.id.three_dim_timer_view)));
		Object deal = board.imageArrageList;

		// The PopupMenu only supplies a real Menu for the options to be inflated into, so the
		// restart item can be selected without an action bar.
		Menu menu = new PopupMenu(board, layout).getMenu();
		board.onCreateOptionsMenu(menu);
		board.onOptionsItemSelected(menu.findItem(R.id.restartGame));
		assertEquals(0, board.move);
		assertEquals("Moves : 0", text(board.findViewById(R.id.three_dim_move_count_view)));
		assertEquals("Time : 0 : 1", text(board.findViewById(R.id.three_dim_timer_view)));
		// Restart zeroes the moves, sets the timer back to 0 : 1 and replaces the deal list with a
		// different object.
		assertNotSame(deal, board.imageArrageList);
	}
}
