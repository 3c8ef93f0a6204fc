package com.solsanex.games.dpuzztwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SixMatrixActivityTest {

	@Test
	public void puzzleNineteenSolvedByDraggingThenTheNextStaysOnThisBoard() {
		SixMatrixActivity board = (SixMatrixActivity) BoardTest.playNext(18);
		assertEquals("Puzzle : 19", BoardTest.text(board.findViewById(R.id.six_dim_puzzle_number_view)));
		assertEquals(1, board.paddingPuzzled);
		ViewGroup layout = (ViewGroup) board.findViewById(R.id.six_dim_main_relative);
		int drags = Player.solve(layout, board.imageArrageList, 30);

		for (String decoy : board.dustbinArray) {
			View tile = layout.findViewWithTag(decoy);
			assertTrue(tile.getTop() >= 5 * tile.getHeight());
		}
		assertTrue(board.complete);
		assertEquals(String.valueOf(drags), new DatabaseUtil(board).getThisPuzzleDetails("19").getMoves());
		assertEquals("Great Job....New Record, Congrats !", BoardTest.text(board.gameCompleteDialog.findViewById(R.id.show_success_message)));
		int earlier = 100 * (18 * 19 / 2) + 18 * (1000 - 10 + 1000 - 60);
		assertEquals("Submit latest score " + (earlier + 1900 + 1000 - drags + 1000 - 1),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		board.gameCompleteDialog.findViewById(R.id.show_image_next_puzzle).performClick();
		assertEquals("Puzzle : 20", BoardTest.text(board.findViewById(R.id.six_dim_puzzle_number_view)));
		assertFalse(board.complete);
		assertEquals(0, board.move);
		assertNull(shadowOf(board).getNextStartedActivity());
		assertFalse(board.isFinishing());
	}

	@Test
	public void dropOnNoTileChangesNothing() {
		SixMatrixActivity board = (SixMatrixActivity) BoardTest.playNext(30);
		ViewGroup layout = (ViewGroup) board.findViewById(R.id.six_dim_main_relative);
		View tile = Player.tile(layout, 7);
		int left = tile.getLeft();
		int top = tile.getTop();
		Player.drop(tile, layout, layout.getWidth() - 1, layout.getHeight() - 1);
		assertEquals(left, tile.getLeft());
		assertEquals(top, tile.getTop());
		assertEquals("Moves : 0", ((TextView) board.findViewById(R.id.six_dim_move_count_view)).getText().toString());
	}
}
