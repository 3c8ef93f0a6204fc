/*
 * Exercises the screens reached from home or from a solved puzzle: the record list, the picture
 * browser with save and wallpaper, and the success screen. Each test seeds records with Player,
 * opens a screen through the button or intent a user would, and checks its text, toasts, dialogs
 * and the activity it starts next.
 */
package com.solsanex.games.dpuzztwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void myRecordsListsEachCompletedPuzzleAndATapReplaysIt() {
		PuzzleHomeActivity home = Player.launchHome();
		home.findViewById(R.id.my_records).performClick();
		MyRecords records = (MyRecords) Player.follow(home);
		// With an empty database the list shows its empty text.
		assertEquals("You are yet to finish a puzzle", ((TextView) records.findViewById(android.R.id.empty)).getText().toString());

		Player.storeRecords(2, "14", "0 : 50");
		// The records are stored after home opened, so pressing the button again starts a fresh
		// records screen that reads them.
		home.findViewById(R.id.my_records).performClick();
		records = (MyRecords) Player.follow(home);
		ListView list = records.getListView();
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is puzzle 2: its first child shows the number and its third child holds the best
		// moves, time and played count.
		LinearLayout row = (LinearLayout) list.getAdapter().getView(1, null, list);
		assertEquals("   2", ((TextView) row.getChildAt(0)).getText().toString());
		LinearLayout info = (LinearLayout) row.getChildAt(2);
		assertEquals("Best Moves :  14", ((TextView) info.getChildAt(0)).getText().toString());
		assertEquals("Time :  0 : 50", ((TextView) info.getChildAt(1)).getText().toString());
		assertEquals("Times Played :  1", ((TextView) info.getChildAt(2)).getText().toString());

		// Tapping that row replays puzzle 2, which opens on the three board.
		list.performItemClick(row, 1, 1);
		ThreeMatrixActivity board = (ThreeMatrixActivity) Player.follow(records);
		assertEquals("Puzzle : 2", ((TextView) board.findViewById(R.id.three_dim_puzzle_number_view)).getText().toString());
	}

	/**
	 * Stores the given number of records, then reaches the picture browser through home's View All
	 * button.
	 */
	private static ViewAllImagesActivity openViewAll(int completed) {
		Player.storeRecords(completed, "10", "1 : 0");
		PuzzleHomeActivity home = Player.launchHome();
		home.findViewById(R.id.home_view_all).performClick();
		return (ViewAllImagesActivity) Player.follow(home);
	}

	@Test
	public void viewAllPagesThroughTheCompletedPicturesAndSavesOne() {
		ViewAllImagesActivity viewAll = openViewAll(2);

		// Paging stops at both ends with a toast; with two records next reaches image2 and then
		// reports no more.
		viewAll.findViewById(R.id.view_all_previous).performClick();
		assertEquals("You are at the begin", ShadowToast.getTextOfLatestToast());
		viewAll.findViewById(R.id.view_all_next).performClick();
		assertEquals("image2", viewAll.puzzleDTO.getImageName());
		viewAll.findViewById(R.id.view_all_next).performClick();
		assertEquals("No More Images", ShadowToast.getTextOfLatestToast());

		// Saving writes the current picture as a JPEG named after it in a Puzzle folder on
		// external storage.
		viewAll.findViewById(R.id.view_all_save_image).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Puzzle/image2.jpg").length() > 0);
	}

	@Test
	public void setWallpaperAsksFirst() {
		ViewAllImagesActivity viewAll = openViewAll(1);
		viewAll.findViewById(R.id.view_all_set_wallpaper).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Set Wallpaper ?", shadowOf(confirm).getMessage().toString());
		// Nothing is set until the confirm dialog's positive button runs; then a toast confirms
		// and the shadowed wallpaper manager holds a system bitmap.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Player.idle();
		assertEquals("Wallpaper Successfully Set", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void successScreenShowsAStoredPuzzleAndOffersRedoAndNext() {
		// Puzzle 4's record of 21 moves in 2 : 5 is sent as a new record with its image cleared.
		Player.storeRecords(4, "21", "2 : 5");
		PuzzleDTO solved = new DatabaseUtil(RuntimeEnvironment.getApplication()).getThisPuzzleDetails("4");
		solved.setImage(null);
		solved.setNewRecord(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowSuccessImageActivity.class).putExtra("PuzzleNow", solved);
		ShowSuccessImageActivity success = (ShowSuccessImageActivity) Player.open(intent);
		assertEquals("Puzzle : 4", ((TextView) success.findViewById(R.id.show_success_number_view)).getText().toString());
		assertEquals("Great Job....\nNew Record, Congrats !", ((TextView) success.findViewById(R.id.show_success_message)).getText().toString());
		// 100 times the sum of puzzles 1 to 4 gives 1000, and each of the four records adds (1000
		// − 21) + (1000 − 125 seconds) = 1854, for 8416 in all.
		int score = 10 * 100 + 4 * (1000 - 21 + 1000 - 125);
		assertEquals("Submit latest score " + score, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Redo replays puzzle 4 on the four board with its stored moves.
		success.findViewById(R.id.show_image_redo).performClick();
		FourMatrixActivity redo = (FourMatrixActivity) Player.follow(success);
		assertEquals("21", redo.puzzleDTO.getMoves());

		// The success screen is opened again from the same intent before Next, which moves to
		// puzzle 5, still on the four board.
		success = (ShowSuccessImageActivity) Player.open(intent);
		success.findViewById(R.id.show_image_next_puzzle).performClick();
		FourMatrixActivity next = (FourMatrixActivity) Player.follow(success);
		assertEquals("Puzzle : 5", ((TextView) next.findViewById(R.id.four_dim_puzzle_number_view)).getText().toString());
	}
}
