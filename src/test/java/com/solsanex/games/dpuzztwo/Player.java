package com.solsanex.games.dpuzztwo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the app as a person does: starts it through its launcher intent, follows the intents it
 * starts, and drags tiles with touch events.
 */
final class Player {

	static PuzzleHomeActivity launchHome() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		PuzzleHomeActivity home = (PuzzleHomeActivity) open(launch);
		idle();
		return home;
	}

	/** Starts the activity that the intent names, as the system would. */
	static Activity open(Intent intent) {
		return start(intent).get();
	}

	/** Starts it as open does, keeping the controller that can later destroy it. */
	static ActivityController<? extends Activity> start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens what the activity started last. */
	static Activity follow(Activity from) {
		Activity next = open(shadowOf(from).getNextStartedActivity());
		idle();
		return next;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the text shows, as a background thread's message arrives. */
	static void waitForText(TextView view, String text) throws InterruptedException {
		for (int i = 0; i < 500 && !text.equals(view.getText().toString()); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	/** Presses the tile and lets it go on the board at (x, y). */
	static void drop(View tile, ViewGroup board, int x, int y) {
		tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	static void drag(View tile, ViewGroup board, View target) {
		drop(tile, board, target.getLeft() + target.getWidth() / 2, target.getTop() + target.getHeight() / 2);
	}

	/**
	 * Solves a freshly dealt board: each grid slot in turn gets its own piece, by dragging that
	 * piece onto whatever tile lies in the slot. The deal tells which piece view k holds; the
	 * decoys end in the spare row. Returns the number of drags.
	 */
	static int solve(ViewGroup board, List<ImagePuzzleDTO> deal, int gridTiles) {
		Map<Integer, Integer> slotOfView = new HashMap<Integer, Integer>();
		Map<Integer, Integer> viewOfPiece = new HashMap<Integer, Integer>();
		for (int view = 1; view <= deal.size(); view++) {
			slotOfView.put(view, view);
			viewOfPiece.put(deal.get(view - 1).getOriginalPosition(), view);
		}
		int drags = 0;
		for (int slot = 1; slot <= gridTiles; slot++) {
			int view = viewOfPiece.get(slot);
			int from = slotOfView.get(view);
			if (from != slot) {
				int target = 0;
				for (Map.Entry<Integer, Integer> entry : slotOfView.entrySet()) {
					if (entry.getValue() == slot) {
						target = entry.getKey();
					}
				}
				drag(tile(board, view), board, tile(board, target));
				slotOfView.put(view, slot);
				slotOfView.put(target, from);
				drags++;
			}
		}
		return drags;
	}

	/** Stores puzzles 1 to count as completed, each in the given moves and time, played once. */
	static void storeRecords(int count, String moves, String time) {
		DatabaseUtil databaseUtil = new DatabaseUtil(RuntimeEnvironment.getApplication());
		databaseUtil.createDatabase();
		for (int number = 1; number <= count; number++) {
			PuzzleDTO puzzleDTO = new PuzzleDTO();
			puzzleDTO.setImageNumber(String.valueOf(number));
			puzzleDTO.setImageName("image" + number);
			puzzleDTO.setMoves(moves);
			puzzleDTO.setTime(time);
			puzzleDTO.setPlayedTimes("1");
			puzzleDTO.setStatus(PuzzleConstants.STATUS_PENDING);
			databaseUtil.insertUpdatePuzzleData(puzzleDTO);
		}
	}

	static View tile(ViewGroup board, int view) {
		return board.findViewWithTag("Image" + view);
	}
}
