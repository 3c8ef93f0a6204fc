/*
 * Tests the rules beneath the screens directly: which board and padding help each puzzle number
 * gets, when a replay replaces the stored record, and when a storage path counts as writable.
 * Board state is set field by field instead of by dragging tiles, so each case hits exact values.
 */
package com.solsanex.games.dpuzztwo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.solsanex.tools.Ask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void deriveTargetSendsEachPuzzleToItsBoard() {
		PuzzleUtil puzzleUtil = new PuzzleUtil(RuntimeEnvironment.getApplication());
		// Each row is puzzle number, expected board and expected padding help: three for 1 and 2,
		// four for 3 to 9, five for 10 to 18 and six from 19, with help on at 1, 3, 5, 10, 13, 19
		// and 23 and off at 2, 6, 9, 14, 18, 24 and 70.
		Object[][] bounds = {
				{ 1, ThreeMatrixActivity.class, true }, { 2, ThreeMatrixActivity.class, false },
				{ 3, FourMatrixActivity.class, true }, { 5, FourMatrixActivity.class, true },
				{ 6, FourMatrixActivity.class, false }, { 9, FourMatrixActivity.class, false },
				{ 10, FiveMatrixActivity.class, true }, { 13, FiveMatrixActivity.class, true },
				{ 14, FiveMatrixActivity.class, false }, { 18, FiveMatrixActivity.class, false },
				{ 19, SixMatrixActivity.class, true }, { 23, SixMatrixActivity.class, true },
				{ 24, SixMatrixActivity.class, false }, { 70, SixMatrixActivity.class, false } };
		for (Object[] bound : bounds) {
			PuzzleDTO puzzleDTO = new PuzzleDTO();
			puzzleDTO.setImageNumber(String.valueOf(bound[0]));
			puzzleDTO = puzzleUtil.deriveTarget(puzzleDTO);
			assertEquals("puzzle " + bound[0], bound[1], puzzleDTO.getPuzzleClass());
			assertEquals("puzzle " + bound[0], bound[2], puzzleDTO.isPaddingHelp());
		}
	}

	/**
	 * Sets the finishing moves and time straight on the board and clears newRecord, so
	 * updateDatabaseOnSuccess alone decides whether the replay beats the stored record.
	 */
	private static void finish(ThreeMatrixActivity board, int move, int timeMin, int timeSec) {
		board.move = move;
		board.timeMin = timeMin;
		board.timeSec = timeSec;
		board.timerTime = timeMin + " : " + timeSec;
		board.newRecord = false;
		board.updateDatabaseOnSuccess();
	}

	@Test
	public void aReplayIsKeptOnlyOnFewerMovesOrEqualMovesInLessTime() {
		Context context = RuntimeEnvironment.getApplication();
		Player.storeRecords(1, "10", "1 : 0");
		// deriveTarget fills in the board class and help for the stored record before it opens the
		// board.
		PuzzleDTO stored = new PuzzleUtil(context).deriveTarget(new DatabaseUtil(context).getThisPuzzleDetails("1"));
		stored.setImage(null);
		ThreeMatrixActivity board = (ThreeMatrixActivity) Player.open(
				new Intent(context, ThreeMatrixActivity.class).putExtra("PuzzleNow", stored));
		DatabaseUtil databaseUtil = new DatabaseUtil(context);
		// Against a record of 10 moves in 1 : 0, 11 moves loses even though faster, equal moves in
		// equal time loses, equal moves in 0 : 59 wins and 9 moves wins even in 5 : 0. Columns are
		// moves, minutes, seconds, expected newRecord, stored moves, stored time and played count;
		// the count rises on every replay, kept or not.
		Object[][] replays = {
				{ 11, 0, 30, false, "10", "1 : 0", "2" },
				{ 10, 1, 0, false, "10", "1 : 0", "3" },
				{ 10, 0, 59, true, "10", "0 : 59", "4" },
				{ 9, 5, 0, true, "9", "5 : 0", "5" } };
		for (Object[] replay : replays) {
			finish(board, (Integer) replay[0], (Integer) replay[1], (Integer) replay[2]);
			PuzzleDTO record = databaseUtil.getThisPuzzleDetails("1");
			String what = replay[0] + " moves in " + board.timerTime;
			assertEquals(what, replay[3], board.newRecord);
			assertEquals(what, replay[4], record.getMoves());
			assertEquals(what, replay[5], record.getTime());
			assertEquals(what, replay[6], record.getPlayedTimes());
		}
	}

	@Test
	public void theAdLoadsOnlyOnWritableStorage() throws Exception {
		// A temp file name gives a unique path; deleting it leaves nothing there, so the answer is
		// 0, and making a folder there turns it to 1.
		File storage = File.createTempFile("storage", "");
		storage.delete();
		assertEquals(0, new Ask().canIDoThis(storage.getPath()));
		storage.mkdir();
		assertEquals(1, new Ask().canIDoThis(storage.getPath()));
	}
}
