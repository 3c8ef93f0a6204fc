/*
 * Runs a five-by-five picture puzzle in which the player drags square tiles to swap them until
 * each tile sits in its home cell, with an extra row of five decoy tiles below the board. On
 * creation it measures the screen and loads the puzzle record passed in the intent. It cuts the
 * scaled picture into 25 grid tiles plus five tiles taken at half-tile offsets, deals them onto 30
 * image views in the order PuzzleUtil supplies, and places the views by margins in a
 * RelativeLayout. In onTouch, a press records the tile and its origin, moves keep it under the
 * finger, and a release either swaps it with the tile underneath or sends it back. Each swap
 * updates imageArrageList and completeMap and counts a move; once completeMap holds no false
 * value, the result is saved through DatabaseUtil and a completion dialog offers a replay or the
 * next puzzle. A Handler-driven tick updates the timer text once a second until the puzzle is
 * complete.
 */
package com.solsanex.games.dpuzztwo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.psonak.kupoyp149448.AirPlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The activity is the touch listener for the layout and for all 30 tiles; constants used
 * unqualified below, such as HEADER_PADDING_TOTAL and TOTAL_PUZZLE_IN_APP, come through
 * PuzzleConstants.
 */
public class FiveMatrixActivity extends Activity implements
		View.OnTouchListener, PuzzleConstants {

	/**
	 * Parent of every tile; tiles are positioned only by leftMargin and topMargin within it.
	 * Because its own listener consumes the first press of a gesture, it is the view that receives
	 * the move and release events of a drag, so those coordinates are in its space.
	 */
	private RelativeLayout mainLayout;

	/**
	 * True from a press on a tile until the next release; move events reposition a tile only while
	 * this is set.
	 */
	private boolean dragging = false;

	/**
	 * The tile being dragged, set on press; targetView below is the tile it is dropped on, set by
	 * decideTargetBlock.
	 */
	ImageView currentView;
	ImageView targetView;

	/**
	 * Reusable buffers, one per tile, refilled with each tile's bounds in parent coordinates on
	 * every drop so the release point can be tested without allocating new rectangles.
	 */
	private Rect hitRect1 = new Rect();
	private Rect hitRect2 = new Rect();
	private Rect hitRect3 = new Rect();
	private Rect hitRect4 = new Rect();
	private Rect hitRect5 = new Rect();
	private Rect hitRect6 = new Rect();
	private Rect hitRect7 = new Rect();
	private Rect hitRect8 = new Rect();
	private Rect hitRect9 = new Rect();
	private Rect hitRect10 = new Rect();
	private Rect hitRect11 = new Rect();
	private Rect hitRect12 = new Rect();
	private Rect hitRect13 = new Rect();
	private Rect hitRect14 = new Rect();
	private Rect hitRect15 = new Rect();
	private Rect hitRect16 = new Rect();
	private Rect hitRect17 = new Rect();
	private Rect hitRect18 = new Rect();
	private Rect hitRect19 = new Rect();
	private Rect hitRect20 = new Rect();
	private Rect hitRect21 = new Rect();
	private Rect hitRect22 = new Rect();
	private Rect hitRect23 = new Rect();
	private Rect hitRect24 = new Rect();
	private Rect hitRect25 = new Rect();
	private Rect hitRect26 = new Rect();
	private Rect hitRect27 = new Rect();
	private Rect hitRect28 = new Rect();
	private Rect hitRect29 = new Rect();
	private Rect hitRect30 = new Rect();

	/**
	 * Margins the dragged tile had when pressed; the tile returns there after a missed drop, and
	 * the tile it swaps with moves there after a hit.
	 */
	int currentSelectionPixelX = 0;
	int currentSelectionPixelY = 0;
	/**
	 * Tiles per row and column; the tile side is (screen width - imageBorderPadding) / matrixLoad.
	 */
	int matrixLoad = 5;
	/**
	 * Extra pixels between neighbouring cells in prepareImages; at 0 the tiles touch.
	 */
	int gap = 0;

	/**
	 * Padding given to a tile in its home cell; paddingPuzzled goes on tiles elsewhere and is
	 * raised to 1 when the record asks for padding help, so misplaced tiles show a 1-pixel inset.
	 */
	int paddingCorrect = 0;
	int paddingPuzzled = 0;
	/**
	 * Replaced in onCreate by a seventh of the screen width; that amount is taken off the board
	 * width, and half of it becomes the left offset so the board is centred. At width 1080 it
	 * becomes 154, leaving a 926-pixel board with 185-pixel tiles.
	 */
	int imageBorderPadding = 2;

	/**
	 * Tag of the tile being dragged, "Image1" to "Image30", so the drop test can skip the dragged
	 * tile, which always lies under the finger.
	 */
	String currentSelection;

	/**
	 * One record per slot, built in slot order by createPuzzleImage, holding the tile item shown
	 * there with its current and home slot; swaps exchange records so the list stays in slot
	 * order.
	 */
	ArrayList<ImagePuzzleDTO> imageArrageList;
	/**
	 * The 30 tile bitmaps: indices 0 to 24 are the grid tiles in row order and 25 to 29 the
	 * decoys. The previous bitmaps are recycled when the list is rebuilt.
	 */
	ArrayList<Bitmap> imageList;
	/**
	 * Keyed by view tag; an entry is true while that tile sits in its home cell. The puzzle counts
	 * as solved when no false value remains.
	 */
	HashMap<String, Boolean> completeMap;
	ArrayList<String> imageIdList;
	/**
	 * Holds the 16 half-offset candidate bitmaps only while createImageArrays runs.
	 */
	ArrayList<Bitmap> dustbinImageList;

	PuzzleUtil puzzleUtil;
	DatabaseUtil databaseUtil;
	/**
	 * Filled in onCreate before anything is sized; every size in this class derives from
	 * widthPixels.
	 */
	DisplayMetrics metrics;
	PuzzleDTO puzzleDTO;

	String currentImage;

	TextView timerView;
	TextView moveCountView;
	TextView puzzleNumberView;
	/**
	 * Last computed time as "minutes : seconds" without zero padding, for example "2 : 5"; it is
	 * saved as the record time and parsed back on a later completion.
	 */
	String timerTime;
	/**
	 * Drives the once-a-second tick; message code 0 is the only one it uses.
	 */
	private TimerHandler timerHandler = new TimerHandler();

	ImageView image1;
	ImageView image2;
	ImageView image3;
	ImageView image4;
	ImageView image5;
	ImageView image6;
	ImageView image7;
	ImageView image8;
	ImageView image9;
	ImageView image10;
	ImageView image11;
	ImageView image12;
	ImageView image13;
	ImageView image14;
	ImageView image15;
	ImageView image16;
	ImageView image17;
	ImageView image18;
	ImageView image19;
	ImageView image20;
	ImageView image21;
	ImageView image22;
	ImageView image23;
	ImageView image24;
	ImageView image25;
	ImageView image26;
	ImageView image27;
	ImageView image28;
	ImageView image29;
	ImageView image30;
	AlertDialog.Builder gameCompleteBuilder;
	AlertDialog gameCompleteDialog;

	/**
	 * Set when the solved state is first reached; it stops the tick and keeps the completion
	 * dialog from being built twice for one game.
	 */
	boolean complete = false;
	/**
	 * Clock counted by updateUI, one second per tick; timeMin takes the overflow at 60.
	 */
	int timeSec = 0;
	int timeMin = 0;
	/**
	 * Successful swaps in the current game; drops that land on no other tile are not counted.
	 */
	int move = 0;
	/**
	 * Set by updateDatabaseOnSuccess when the result was stored as a record; read once by the
	 * completion dialog and then cleared.
	 */
	boolean newRecord = false;
	/**
	 * Tags of the views that were dealt a decoy bitmap, an index above 24, filled in slot order by
	 * createPuzzleImage; the array has room for five.
	 */
	String[] dustbinArray = new String[5];
	/**
	 * Divisor of the screen width that gives imageBorderPadding.
	 */
	int spaceWidth=7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The calls below depend on their order: metrics before any sizing, header views before
		// they are written, the map before dealing, and dealing before listeners are attached.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle_five_matrix);

		mainLayout = (RelativeLayout) findViewById(R.id.five_dim_main_relative);

		// Screen metrics are read before prepareHeaderView and before imageBorderPadding is
		// derived, since both use widthPixels.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		imageBorderPadding=metrics.widthPixels/spaceWidth;
		// Header views are looked up first because receivePuzzleData writes the puzzle number and
		// move count into them.
		prepareHeaderView();
		receivePuzzleData();
		// The map exists before createPuzzleImage, which sets entries to true for tiles dealt into
		// their home cell.
		createCompleteMap();
		// createPuzzleImage also assigns image1 to image30, so listeners can only be attached
		// after it.
		createPuzzleImage();

		// The layout gets the listener too: after a tile press it takes over the gesture and
		// receives the move and release events.
		mainLayout.setOnTouchListener(this);
		image1.setOnTouchListener(this);
		image2.setOnTouchListener(this);
		image3.setOnTouchListener(this);
		image4.setOnTouchListener(this);
		image5.setOnTouchListener(this);
		image6.setOnTouchListener(this);
		image7.setOnTouchListener(this);
		image8.setOnTouchListener(this);
		image9.setOnTouchListener(this);
		image10.setOnTouchListener(this);
		image11.setOnTouchListener(this);
		image12.setOnTouchListener(this);
		image13.setOnTouchListener(this);
		image14.setOnTouchListener(this);
		image15.setOnTouchListener(this);
		image16.setOnTouchListener(this);
		image17.setOnTouchListener(this);
		image18.setOnTouchListener(this);
		image19.setOnTouchListener(this);
		image20.setOnTouchListener(this);
		image21.setOnTouchListener(this);
		image22.setOnTouchListener(this);
		image23.setOnTouchListener(this);
		image24.setOnTouchListener(this);
		image25.setOnTouchListener(this);
		image26.setOnTouchListener(this);
		image27.setOnTouchListener(this);
		image28.setOnTouchListener(this);
		image29.setOnTouchListener(this);
		image30.setOnTouchListener(this);
		// Positions the tiles on the board; until then they sit where the layout file put them.
		prepareImages();
		// The first call starts the timer tick and already counts one second.
		updateUI();
	}

	/**
	 * Reads the puzzle record passed under "PuzzleNow", loads its picture from assets as the image
	 * name plus ".jpg", and fills the header. The activity has to be started with that extra,
	 * since getExtras() is used without a check.
	 */
	private void receivePuzzleData() {
		puzzleDTO = (PuzzleDTO) getIntent().getExtras().getSerializable(
				"PuzzleNow");
		puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(
				puzzleDTO.getImageName() + ".jpg"));
		puzzleNumberView.setText("Puzzle : " + puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : " + String.valueOf(move));
		// With padding help, tiles outside their home cell get a 1-pixel inset so they can be told
		// apart.
		if (puzzleDTO.isPaddingHelp()){
			paddingPuzzled=1;
		}
	}

	/**
	 * Deals a fresh arrangement of the same puzzle and resets the move count and clock. Unlike
	 * redoGame it leaves paddingPuzzled and the puzzle number as they are and reuses the picture
	 * already loaded.
	 */
	public void restartGame() {

		createCompleteMap();
		createPuzzleImage();
		prepareImages();
		// complete has to be false before updateUI, otherwise the tick would not be scheduled
		// again.
		complete = false;
		move = 0;
		timeMin = 0;
		timeSec = 0;
		updateUI();
		moveCountView.setText("Moves : " + String.valueOf(move));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Defaults to true: a press on the layout itself is consumed, which makes the layout the
		// target for the rest of that gesture.
		boolean eventConsumed = true;
		int x = (int) event.getX();
		int y = (int) event.getY();

		int action = event.getAction();
		// A press on a tile records its slot and origin and starts the drag. Returning false lets
		// the press fall through to the layout's listener, which consumes it, so the later moves
		// and release arrive for the layout in its coordinates.
		if (action == MotionEvent.ACTION_DOWN) {
			if (isViewIsImage(v)) {
				recordCurrentSelection(v);
				currentView = (ImageView) v;
				dragging = true;
				eventConsumed = false;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			// x and y are layout coordinates here, the same space as the hit rectangles filled by
			// getHitRect.
			if (dragging) {
				// Drop the item
				if (decideTargetBlock(x, y)) {
					setSameAbsoluteLocation(currentView, targetView);
				} else {
					getBackPosition(currentView, currentSelectionPixelX,
							currentSelectionPixelY);
				}
			}
			// Cleared on every release, whether the drop hit a tile or not.
			dragging = false;
			eventConsumed = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Only events reported for the layout move the tile, so the coordinates are always
			// relative to the parent.
			if (isViewNotImage(v))
				if (dragging)
					// Bring the item with the finger
					setAbsoluteLocationCentered(currentView, x, y);
		}

		return eventConsumed;
	}

	/**
	 * Completes a drop of v1 onto v2. It exchanges their slot records, checks whether each now
	 * sits at its home slot, and counts the move. It then moves v1 to v2's margins and v2 to the
	 * margins v1 had when pressed.
	 */
	private void setSameAbsoluteLocation(View v1, View v2) {
		int sourceCurrentPosition = 0;
		int targetCurrentPosition = 0;
		int sourceIndex = 0;
		int targetIndex = 0;
		boolean sourceGoalFound = false;
		boolean targetGoalFound = false;
		ImagePuzzleDTO sourceDTO = null;
		ImagePuzzleDTO targetDTO = null;
		// Finds the records whose item name matches each view's tag; both must be found, as the
		// DTOs are used without a null check.
		for (int i = 0; i < imageArrageList.size(); i++) {
			ImagePuzzleDTO dto = imageArrageList.get(i);
			if (v1.getTag().toString().equalsIgnoreCase(dto.getImageItem())) {
				sourceCurrentPosition = dto.getCurrentPosition();
				sourceIndex = i;
				sourceDTO = dto;
			}
			if (v2.getTag().toString().equalsIgnoreCase(dto.getImageItem())) {
				targetCurrentPosition = dto.getCurrentPosition();
				targetIndex = i;
				targetDTO = dto;
			}
		}

		// Each record takes the other's slot number and list index, keeping the list in slot
		// order. Example: a record at slot 4 (index 3) dropped on one at slot 9 (index 8) becomes
		// slot 9 at index 8, and the other becomes slot 4 at index 3.
		sourceDTO.setCurrentPosition(targetCurrentPosition);
		imageArrageList.set(targetIndex, sourceDTO);
		targetDTO.setCurrentPosition(sourceCurrentPosition);
		imageArrageList.set(sourceIndex, targetDTO);

		// These flags go to setAbsoluteLocation, which records them in completeMap and picks the
		// padding.
		if (sourceDTO.getCurrentPosition() == sourceDTO.getOriginalPosition()) {
			sourceGoalFound = true;
		}
		if (targetDTO.getCurrentPosition() == targetDTO.getOriginalPosition()) {
			targetGoalFound = true;
		}

		move++;
		moveCountView.setText("Moves : " + String.valueOf(move));
		// At 50, 100 and 150 moves, startSmartWallAd is called on an AirPlay instance that is
		// created on the first of these and reused afterwards.
		if ((move == 50) || (move == 100) || (move == 150)) {
			if (airpush == null) {
				airpush = new AirPlay(this, null, true);
			}
			airpush.startSmartWallAd();
		}

		// v2's margins are read before either view moves. v1's origin comes from the press,
		// because v1's own params were replaced while it was dragged.
		RelativeLayout.LayoutParams alp2 = (RelativeLayout.LayoutParams) v2.getLayoutParams();
		setAbsoluteLocation(v1, alp2.leftMargin, alp2.topMargin, sourceGoalFound);
		setAbsoluteLocation(v2, currentSelectionPixelX, currentSelectionPixelY,
				targetGoalFound);
	}

	/**
	 * Places v so that its centre sits under the touch point, keeping the tile size. Width serves
	 * for both offsets because tiles are square. Example: with 185-pixel tiles and the finger at
	 * (500, 300), the margins become (408, 208).
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {

		int imageWidth = metrics.widthPixels - imageBorderPadding;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				imageWidth / matrixLoad, imageWidth
						/ matrixLoad);

		params.leftMargin = x - v.getWidth() / 2;
		params.topMargin = y - v.getWidth() / 2;

		v.setLayoutParams(params);
	}

	/**
	 * Moves a tile to the given margins after a swap and records whether it is home. If that
	 * leaves completeMap with no false value, the game is finished. It is called twice per swap,
	 * so the completion check runs after each of the two tiles is placed.
	 */
	private void setAbsoluteLocation(View v, int x, int y, boolean isGoal) {

		// Only tile tags are recorded. After the tile's own entry, each tag in dustbinArray is
		// forced to true, so the views holding decoys never hold back completion and only the grid
		// tiles decide it.
		if (v.getTag().toString().startsWith("Image")) {
			if (isGoal) {
				completeMap.put(v.getTag().toString(), new Boolean(true));
			} else {
				completeMap.put(v.getTag().toString(), new Boolean(false));
			}
			completeMap.put(dustbinArray[0], new Boolean(true));
			completeMap.put(dustbinArray[1], new Boolean(true));
			completeMap.put(dustbinArray[2], new Boolean(true));
			completeMap.put(dustbinArray[3], new Boolean(true));
			completeMap.put(dustbinArray[4], new Boolean(true));
		}
		// checkSuccess returns true while any entry is false, so false here means every tracked
		// tile is home; the complete flag limits this block to the first time.
		if (checkSuccess() == false && complete == false) {
			complete = true;
			// The result is saved before the dialog is built, so newRecord is already set when the
			// message is chosen.
			updateDatabaseOnSuccess();
			gameCompleteBuilder = new AlertDialog.Builder(this);
			View tryLayout = getLayoutInflater().inflate(
					R.layout.game_complete_dialog, null);
			gameCompleteBuilder.setView(tryLayout);
			gameCompleteDialog = gameCompleteBuilder.create();
			// The window feature is requested before show(), since a feature must be set before
			// the dialog's content is installed.
			gameCompleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			gameCompleteDialog.show();
			// Size, background and gravity are applied after show(), making the dialog a
			// full-width transparent strip at the bottom of the screen.
			gameCompleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			gameCompleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			gameCompleteDialog.getWindow().setGravity(Gravity.BOTTOM);
			// The padding of the inflated layout's parent is removed so the layout reaches the
			// edges of the strip.
			ViewGroup parent = (ViewGroup) tryLayout.getParent();
			parent.setPadding(0, 0, 0, 0);
			// Cancelling the dialog, for example with Back, closes the activity instead of
			// returning to the finished board.
			gameCompleteDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							finish();
						}
					});
			Button replayButton = (Button) gameCompleteDialog
					.findViewById(R.id.show_image_redo);
			Button nextPuzzleButton = (Button) gameCompleteDialog
					.findViewById(R.id.show_image_next_puzzle);
			// Both buttons share one params object that is a third of the screen wide.
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					metrics.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
			replayButton.setLayoutParams(layoutParam);
			nextPuzzleButton.setLayoutParams(layoutParam);
			TextView messageView = (TextView) gameCompleteDialog
					.findViewById(R.id.show_success_message);
			// A record also offers to submit the new total score.
			if (newRecord) {
				messageView.setText("Great Job....New Record, Congrats !");
				showUpdateScoreDialog();
			} else {
				messageView.setText("Completed, But you were better earlier");
			}
			// Cleared so that the next completion does not inherit the record flag.
			newRecord = false;
		}
		
		// The tile is positioned after the completion handling, so the last tile still moves into
		// place behind the dialog.
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				imageWidth / matrixLoad, imageWidth
						/ matrixLoad);
		params.leftMargin = x;
		params.topMargin = y;

		v.setLayoutParams(params);
		// The padding shows at a glance whether the tile is home.
		if (isGoal) {
			v.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			v.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

	}

	/**
	 * Returns a tile that was dropped on no other tile to its recorded origin, restoring
	 * tile-sized params; no move is counted and completeMap is unchanged.
	 */
	private void getBackPosition(View v, int x, int y) {

		int imageWidth = metrics.widthPixels - imageBorderPadding;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				imageWidth / matrixLoad, imageWidth
						/ matrixLoad);
		params.leftMargin = x;
		params.topMargin = y;

		v.setLayoutParams(params);
	}

	/**
	 * Scales the puzzle picture to a square board and cuts 30 equal tiles from it. The first 25
	 * come from a 5x5 grid in row order. The other five are picked at random from 16 tiles cut at
	 * half-tile offsets, which overlap the grid and act as decoys. Example: on a 926-pixel board
	 * each tile is 185 pixels; grid tiles start at 0, 185, 370, 555 and 740, and decoys start at
	 * 92, 277, 462 or 647 on each axis.
	 */
	public ArrayList<Bitmap> createImageArrays() {
		// Added to every offset; at 0 it changes nothing.
		int extraVariable = 0;
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		// Height equals width, so the picture is stretched to a square whatever its aspect.
		int imageHeight = metrics.widthPixels - imageBorderPadding;
		int devider1 = imageWidth / matrixLoad;
		int devider2 = 2 * (devider1);
		int devider3 = 3 * (devider1);
		int devider4 = 4 * (devider1);

		// Not used further here; createPuzzleImage replaces it with the instance that supplies the
		// dealing order.
		puzzleUtil = new PuzzleUtil(getApplicationContext(), null);
		Bitmap bMap = puzzleDTO.getImage();
		Bitmap bMapScaled = Bitmap.createScaledBitmap(bMap, imageWidth,
				imageHeight, true);
		// On a replay the old tile bitmaps are recycled before the list is replaced;
		// createPuzzleImage then gives the views the new ones.
		if (imageList != null) {
			for (Bitmap image : imageList) {
				image.recycle();
			}
		}
		imageList = new ArrayList<Bitmap>();

		// Row 0 runs through x offsets 0 to devider4 at y 0; each following block of five moves
		// down one tile.
		imageList.add(Bitmap.createBitmap(bMapScaled, 0 + extraVariable,
				0 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1 + extraVariable, 0
				+ extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2 + extraVariable, 0
				+ extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3 + extraVariable, 0
				+ extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4 + extraVariable, 0
				+ extraVariable, devider1, devider1));

		imageList.add(Bitmap.createBitmap(bMapScaled, 0 + extraVariable, devider1
				+ extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1 + extraVariable,
				devider1 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2 + extraVariable,
				devider1 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3 + extraVariable,
				devider1 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4 + extraVariable,
				devider1 + extraVariable, devider1, devider1));

		imageList.add(Bitmap.createBitmap(bMapScaled, 0 + extraVariable, devider2
				+ extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1 + extraVariable,
				devider2 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2 + extraVariable,
				devider2 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3 + extraVariable,
				devider2 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4 + extraVariable,
				devider2 + extraVariable, devider1, devider1));

		imageList.add(Bitmap.createBitmap(bMapScaled, 0 + extraVariable, devider3
				+ extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1 + extraVariable,
				devider3 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2 + extraVariable,
				devider3 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3 + extraVariable,
				devider3 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4 + extraVariable,
				devider3 + extraVariable, devider1, devider1));

		imageList.add(Bitmap.createBitmap(bMapScaled, 0 + extraVariable, devider4
				+ extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1 + extraVariable,
				devider4 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2 + extraVariable,
				devider4 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3 + extraVariable,
				devider4 + extraVariable, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider4 + extraVariable,
				devider4 + extraVariable, devider1, devider1));

		// Half a tile, then one, two and three tiles past it: the starts of the four candidate
		// columns and rows.
		int devider5 = (devider1) / 2;
		int devider6 = devider1 + devider5;
		int devider7 = devider1 + devider1 + devider5;
		int devider8 = (devider1) + (2 * (devider1)) + devider5;

		dustbinImageList = new ArrayList<Bitmap>();
		// Four x offsets times four y offsets give 16 candidates, each a full tile wide; the
		// largest start, devider8, plus one tile still ends inside the board.
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider5
				+ extraVariable, devider5 + extraVariable, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider6 + extraVariable,
				devider5 + extraVariable, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider7 + extraVariable,
				devider5 + extraVariable, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider8 + extraVariable,
				devider5 + extraVariable, devider1, devider1));

		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider5
				+ extraVariable, devider6 + extraVariable, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider6 + extraVariable,
				devider6 + extraVariable, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider7 + extraVariable,
				devider6 + extraVariable, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider8 + extraVariable,
				devider6 + extraVariable, devider1, devider1));

		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider5
				+ extraVariable, devider7 + extraVariable, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider6 + extraVariable,
				devider7 + extraVariable, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider7 + extraVariable,
				devider7 + extraVariable, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider8 + extraVariable,
				devider7 + extraVariable, devider1, devider1));

		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider5
				+ extraVariable, devider8 + extraVariable, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider6 + extraVariable,
				devider8 + extraVariable, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider7 + extraVariable,
				devider8 + extraVariable, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider8 + extraVariable,
				devider8 + extraVariable, devider1, devider1));

		// Shuffling and taking the first five gives five distinct decoys in random order; they
		// become indices 25 to 29.
		Collections.shuffle(dustbinImageList);
		imageList.add(dustbinImageList.get(0));
		imageList.add(dustbinImageList.get(1));
		imageList.add(dustbinImageList.get(2));
		imageList.add(dustbinImageList.get(3));
		imageList.add(dustbinImageList.get(4));

		// The other candidates are dropped; only the five copied into imageList stay referenced.
		dustbinImageList = null;

		return imageList;
	}

	/**
	 * Deals the 30 bitmaps onto the 30 views. For each view in slot order it takes the next index
	 * from PuzzleUtil, shows that bitmap, tags the view with its slot name and adds a record whose
	 * current slot is the view number and whose home slot is index + 1. Views dealt into their
	 * home cell get paddingCorrect, and for slots 1 to 25 a true entry in completeMap. Views
	 * showing a decoy index above 24 have their tag stored in dustbinArray.
	 */
	public void createPuzzleImage() {
		imageList = createImageArrays();
		imageArrageList = new ArrayList<ImagePuzzleDTO>();
		image1 = (ImageView) findViewById(R.id.five_dim_image_1);
		image2 = (ImageView) findViewById(R.id.five_dim_image_2);
		image3 = (ImageView) findViewById(R.id.five_dim_image_3);
		image4 = (ImageView) findViewById(R.id.five_dim_image_4);
		image5 = (ImageView) findViewById(R.id.five_dim_image_5);
		image6 = (ImageView) findViewById(R.id.five_dim_image_6);
		image7 = (ImageView) findViewById(R.id.five_dim_image_7);
		image8 = (ImageView) findViewById(R.id.five_dim_image_8);
		image9 = (ImageView) findViewById(R.id.five_dim_image_9);
		image10 = (ImageView) findViewById(R.id.five_dim_image_10);
		image11 = (ImageView) findViewById(R.id.five_dim_image_11);
		image12 = (ImageView) findViewById(R.id.five_dim_image_12);
		image13 = (ImageView) findViewById(R.id.five_dim_image_13);
		image14 = (ImageView) findViewById(R.id.five_dim_image_14);
		image15 = (ImageView) findViewById(R.id.five_dim_image_15);
		image16 = (ImageView) findViewById(R.id.five_dim_image_16);
		image17 = (ImageView) findViewById(R.id.five_dim_image_17);
		image18 = (ImageView) findViewById(R.id.five_dim_image_18);
		image19 = (ImageView) findViewById(R.id.five_dim_image_19);
		image20 = (ImageView) findViewById(R.id.five_dim_image_20);
		image21 = (ImageView) findViewById(R.id.five_dim_image_21);
		image22 = (ImageView) findViewById(R.id.five_dim_image_22);
		image23 = (ImageView) findViewById(R.id.five_dim_image_23);
		image24 = (ImageView) findViewById(R.id.five_dim_image_24);
		image25 = (ImageView) findViewById(R.id.five_dim_image_25);
		image26 = (ImageView) findViewById(R.id.five_dim_image_26);
		image27 = (ImageView) findViewById(R.id.five_dim_image_27);
		image28 = (ImageView) findViewById(R.id.five_dim_image_28);
		image29 = (ImageView) findViewById(R.id.five_dim_image_29);
		image30 = (ImageView) findViewById(R.id.five_dim_image_30);
		// This instance, made with "FIVE_DIM", supplies the dealing order through
		// getNextNumberFiveDim; each value is used directly as an index into imageList, so it has
		// to lie between 0 and 29.
		puzzleUtil = new PuzzleUtil(getApplicationContext(), "FIVE_DIM");
		// Next free slot in dustbinArray.
		int dustbinCompleted = 0;
		int position = puzzleUtil.getNextNumberFiveDim();
		image1.setImageBitmap(imageList.get(position));
		image1.setTag("Image1");
		ImagePuzzleDTO imageDTO = new ImagePuzzleDTO();
		// indexOf on the element just fetched gives back position, as each bitmap is a separate
		// entry, so both the item name and the home slot are position + 1. Example: index 6 gives
		// item "Image7" with home slot 7.
		imageDTO.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO.setCurrentPosition(1);
		imageDTO.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO);
		// A tile dealt straight into its home slot starts out marked as solved.
		if (imageDTO.getCurrentPosition() == imageDTO.getOriginalPosition()) {
			completeMap.put(image1.getTag().toString(), new Boolean(true));
			image1.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image1.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}
		// Indices 25 to 29 are decoys; the view's tag is kept so setAbsoluteLocation can exclude
		// it from the completion test.
		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image1";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image2.setImageBitmap(imageList.get(position));
		image2.setTag("Image2");
		ImagePuzzleDTO imageDTO1 = new ImagePuzzleDTO();
		imageDTO1.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO1.setCurrentPosition(2);
		imageDTO1.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO1);
		if (imageDTO1.getCurrentPosition() == imageDTO1.getOriginalPosition()) {
			completeMap.put(image2.getTag().toString(), new Boolean(true));
			image2.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image2.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}
		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image2";

			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image3.setImageBitmap(imageList.get(position));
		image3.setTag("Image3");
		ImagePuzzleDTO imageDTO2 = new ImagePuzzleDTO();
		imageDTO2.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO2.setCurrentPosition(3);
		imageDTO2.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO2);
		if (imageDTO2.getCurrentPosition() == imageDTO2.getOriginalPosition()) {
			completeMap.put(image3.getTag().toString(), new Boolean(true));
			image3.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image3.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image3";

			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image4.setImageBitmap(imageList.get(position));
		image4.setTag("Image4");
		ImagePuzzleDTO imageDTO3 = new ImagePuzzleDTO();
		imageDTO3.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO3.setCurrentPosition(4);
		imageDTO3.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO3);
		if (imageDTO3.getCurrentPosition() == imageDTO3.getOriginalPosition()) {
			completeMap.put(image4.getTag().toString(), new Boolean(true));
			image4.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image4.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image4";

			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image5.setImageBitmap(imageList.get(position));
		image5.setTag("Image5");
		ImagePuzzleDTO imageDTO4 = new ImagePuzzleDTO();
		imageDTO4.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO4.setCurrentPosition(5);
		imageDTO4.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO4);
		if (imageDTO4.getCurrentPosition() == imageDTO4.getOriginalPosition()) {
			completeMap.put(image5.getTag().toString(), new Boolean(true));
			image5.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image5.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image5";

			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image6.setImageBitmap(imageList.get(position));
		image6.setTag("Image6");
		ImagePuzzleDTO imageDTO5 = new ImagePuzzleDTO();
		imageDTO5.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO5.setCurrentPosition(6);
		imageDTO5.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO5);
		if (imageDTO5.getCurrentPosition() == imageDTO5.getOriginalPosition()) {
			completeMap.put(image6.getTag().toString(), new Boolean(true));
			image6.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image6.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image6";

			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image7.setImageBitmap(imageList.get(position));
		image7.setTag("Image7");
		ImagePuzzleDTO imageDTO6 = new ImagePuzzleDTO();
		imageDTO6.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO6.setCurrentPosition(7);
		imageDTO6.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO6);
		if (imageDTO6.getCurrentPosition() == imageDTO6.getOriginalPosition()) {
			completeMap.put(image7.getTag().toString(), new Boolean(true));
			image7.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image7.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image7";

			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image8.setImageBitmap(imageList.get(position));
		image8.setTag("Image8");
		ImagePuzzleDTO imageDTO7 = new ImagePuzzleDTO();
		imageDTO7.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO7.setCurrentPosition(8);
		imageDTO7.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO7);
		if (imageDTO7.getCurrentPosition() == imageDTO7.getOriginalPosition()) {
			completeMap.put(image8.getTag().toString(), new Boolean(true));
			image8.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image8.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image8";

			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image9.setImageBitmap(imageList.get(position));
		image9.setTag("Image9");
		ImagePuzzleDTO imageDTO8 = new ImagePuzzleDTO();
		imageDTO8.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO8.setCurrentPosition(9);
		imageDTO8.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO8);
		if (imageDTO8.getCurrentPosition() == imageDTO8.getOriginalPosition()) {
			completeMap.put(image9.getTag().toString(), new Boolean(true));
			image9.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image9.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image9";

			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image10.setImageBitmap(imageList.get(position));
		image10.setTag("Image10");
		ImagePuzzleDTO imageDTO9 = new ImagePuzzleDTO();
		imageDTO9.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO9.setCurrentPosition(10);
		imageDTO9.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO9);
		if (imageDTO9.getCurrentPosition() == imageDTO9.getOriginalPosition()) {
			completeMap.put(image10.getTag().toString(), new Boolean(true));
			image10.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image10.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image10";

			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image11.setImageBitmap(imageList.get(position));
		image11.setTag("Image11");
		ImagePuzzleDTO imageDTO10 = new ImagePuzzleDTO();
		imageDTO10.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO10.setCurrentPosition(11);
		imageDTO10.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO10);
		if (imageDTO10.getCurrentPosition() == imageDTO10.getOriginalPosition()) {
			completeMap.put(image11.getTag().toString(), new Boolean(true));
			image11.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image11.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image11";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image12.setImageBitmap(imageList.get(position));
		image12.setTag("Image12");
		ImagePuzzleDTO imageDTO11 = new ImagePuzzleDTO();
		imageDTO11.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO11.setCurrentPosition(12);
		imageDTO11.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO11);
		if (imageDTO11.getCurrentPosition() == imageDTO11.getOriginalPosition()) {
			completeMap.put(image12.getTag().toString(), new Boolean(true));
			image12.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image12.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image12";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image13.setImageBitmap(imageList.get(position));
		image13.setTag("Image13");
		ImagePuzzleDTO imageDTO12 = new ImagePuzzleDTO();
		imageDTO12.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO12.setCurrentPosition(13);
		imageDTO12.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO12);
		if (imageDTO12.getCurrentPosition() == imageDTO12.getOriginalPosition()) {
			completeMap.put(image13.getTag().toString(), new Boolean(true));
			image13.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image13.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image13";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image14.setImageBitmap(imageList.get(position));
		image14.setTag("Image14");
		ImagePuzzleDTO imageDTO13 = new ImagePuzzleDTO();
		imageDTO13.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO13.setCurrentPosition(14);
		imageDTO13.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO13);
		if (imageDTO13.getCurrentPosition() == imageDTO13.getOriginalPosition()) {
			completeMap.put(image14.getTag().toString(), new Boolean(true));
			image14.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image14.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image14";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image15.setImageBitmap(imageList.get(position));
		image15.setTag("Image15");
		ImagePuzzleDTO imageDTO14 = new ImagePuzzleDTO();
		imageDTO14.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO14.setCurrentPosition(15);
		imageDTO14.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO14);
		if (imageDTO14.getCurrentPosition() == imageDTO14.getOriginalPosition()) {
			completeMap.put(image15.getTag().toString(), new Boolean(true));
			image15.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image15.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image15";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image16.setImageBitmap(imageList.get(position));
		image16.setTag("Image16");
		ImagePuzzleDTO imageDTO15 = new ImagePuzzleDTO();
		imageDTO15.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO15.setCurrentPosition(16);
		imageDTO15.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO15);
		if (imageDTO15.getCurrentPosition() == imageDTO15.getOriginalPosition()) {
			completeMap.put(image16.getTag().toString(), new Boolean(true));
			image16.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image16.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image16";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image17.setImageBitmap(imageList.get(position));
		image17.setTag("Image17");
		ImagePuzzleDTO imageDTO16 = new ImagePuzzleDTO();
		imageDTO16.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO16.setCurrentPosition(17);
		imageDTO16.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO16);
		if (imageDTO16.getCurrentPosition() == imageDTO16.getOriginalPosition()) {
			completeMap.put(image17.getTag().toString(), new Boolean(true));
			image17.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image17.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image17";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image18.setImageBitmap(imageList.get(position));
		image18.setTag("Image18");
		ImagePuzzleDTO imageDTO17 = new ImagePuzzleDTO();
		imageDTO17.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO17.setCurrentPosition(18);
		imageDTO17.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO17);
		if (imageDTO17.getCurrentPosition() == imageDTO17.getOriginalPosition()) {
			completeMap.put(image18.getTag().toString(), new Boolean(true));
			image18.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image18.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image18";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image19.setImageBitmap(imageList.get(position));
		image19.setTag("Image19");
		ImagePuzzleDTO imageDTO18 = new ImagePuzzleDTO();
		imageDTO18.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO18.setCurrentPosition(19);
		imageDTO18.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO18);
		if (imageDTO18.getCurrentPosition() == imageDTO18.getOriginalPosition()) {
			completeMap.put(image19.getTag().toString(), new Boolean(true));
			image19.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);

		} else {
			image19.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image19";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image20.setImageBitmap(imageList.get(position));
		image20.setTag("Image20");
		ImagePuzzleDTO imageDTO19 = new ImagePuzzleDTO();
		imageDTO19.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO19.setCurrentPosition(20);
		imageDTO19.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO19);
		if (imageDTO19.getCurrentPosition() == imageDTO19.getOriginalPosition()) {
			completeMap.put(image20.getTag().toString(), new Boolean(true));
			image20.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image20.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image20";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image21.setImageBitmap(imageList.get(position));
		image21.setTag("Image21");
		ImagePuzzleDTO imageDTO20 = new ImagePuzzleDTO();
		imageDTO20.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO20.setCurrentPosition(21);
		imageDTO20.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO20);
		if (imageDTO20.getCurrentPosition() == imageDTO20.getOriginalPosition()) {
			completeMap.put(image21.getTag().toString(), new Boolean(true));
			image21.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image21.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image21";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image22.setImageBitmap(imageList.get(position));
		image22.setTag("Image22");
		ImagePuzzleDTO imageDTO21 = new ImagePuzzleDTO();
		imageDTO21.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO21.setCurrentPosition(22);
		imageDTO21.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO21);
		if (imageDTO21.getCurrentPosition() == imageDTO21.getOriginalPosition()) {
			completeMap.put(image22.getTag().toString(), new Boolean(true));
			image22.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);

		} else {
			image22.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image22";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image23.setImageBitmap(imageList.get(position));
		image23.setTag("Image23");
		ImagePuzzleDTO imageDTO22 = new ImagePuzzleDTO();
		imageDTO22.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO22.setCurrentPosition(23);
		imageDTO22.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO22);
		if (imageDTO22.getCurrentPosition() == imageDTO22.getOriginalPosition()) {
			completeMap.put(image23.getTag().toString(), new Boolean(true));
			image23.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image23.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image23";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image24.setImageBitmap(imageList.get(position));
		image24.setTag("Image24");
		ImagePuzzleDTO imageDTO23 = new ImagePuzzleDTO();
		imageDTO23.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO23.setCurrentPosition(24);
		imageDTO23.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO23);
		if (imageDTO23.getCurrentPosition() == imageDTO23.getOriginalPosition()) {
			completeMap.put(image24.getTag().toString(), new Boolean(true));
			image24.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image24.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image24";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image25.setImageBitmap(imageList.get(position));
		image25.setTag("Image25");
		ImagePuzzleDTO imageDTO24 = new ImagePuzzleDTO();
		imageDTO24.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO24.setCurrentPosition(25);
		imageDTO24.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO24);
		if (imageDTO24.getCurrentPosition() == imageDTO24.getOriginalPosition()) {
			completeMap.put(image25.getTag().toString(), new Boolean(true));
			image25.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image25.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image25";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image26.setImageBitmap(imageList.get(position));
		image26.setTag("Image26");
		ImagePuzzleDTO imageDTO25 = new ImagePuzzleDTO();
		imageDTO25.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO25.setCurrentPosition(26);
		imageDTO25.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO25);
		// From slot 26 on, completeMap is not touched here; those entries change only through
		// dustbinArray or a later drop.
		if (imageDTO25.getCurrentPosition() == imageDTO25.getOriginalPosition()) {
			image26.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image26.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image26";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image27.setImageBitmap(imageList.get(position));
		image27.setTag("Image27");
		ImagePuzzleDTO imageDTO26 = new ImagePuzzleDTO();
		imageDTO26.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO26.setCurrentPosition(27);
		imageDTO26.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO26);
		if (imageDTO26.getCurrentPosition() == imageDTO26.getOriginalPosition()) {
			image27.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image27.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image27";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image28.setImageBitmap(imageList.get(position));
		image28.setTag("Image28");
		ImagePuzzleDTO imageDTO27 = new ImagePuzzleDTO();
		imageDTO27.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO27.setCurrentPosition(28);
		imageDTO27.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO27);
		if (imageDTO27.getCurrentPosition() == imageDTO27.getOriginalPosition()) {
			image28.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image28.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image28";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image29.setImageBitmap(imageList.get(position));
		image29.setTag("Image29");
		ImagePuzzleDTO imageDTO28 = new ImagePuzzleDTO();
		imageDTO28.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO28.setCurrentPosition(29);
		imageDTO28.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO28);
		if (imageDTO28.getCurrentPosition() == imageDTO28.getOriginalPosition()) {
			image29.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image29.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image29";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFiveDim();
		image30.setImageBitmap(imageList.get(position));
		image30.setTag("Image30");
		ImagePuzzleDTO imageDTO29 = new ImagePuzzleDTO();
		imageDTO29.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO29.setCurrentPosition(30);
		imageDTO29.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO29);
		if (imageDTO29.getCurrentPosition() == imageDTO29.getOriginalPosition()) {
			image30.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image30.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 24) {
			dustbinArray[dustbinCompleted] = "Image30";
			dustbinCompleted++;
		}

		// Cleared so that getPuzzleUtil builds a fresh instance on later calls.
		puzzleUtil = null;
	}

	/**
	 * Tests a release point against the current bounds of each tile, from image1 on. It returns
	 * true with targetView set to the first tile, other than the dragged one, that contains the
	 * point. With no such tile it returns false and targetView keeps its previous value.
	 */
	public boolean decideTargetBlock(int x, int y) {

		// Rectangles are read at drop time because tiles change places after every swap.
		image1.getHitRect(hitRect1);
		image2.getHitRect(hitRect2);
		image3.getHitRect(hitRect3);
		image4.getHitRect(hitRect4);
		image5.getHitRect(hitRect5);
		image6.getHitRect(hitRect6);
		image7.getHitRect(hitRect7);
		image8.getHitRect(hitRect8);
		image9.getHitRect(hitRect9);
		image10.getHitRect(hitRect10);
		image11.getHitRect(hitRect11);
		image12.getHitRect(hitRect12);
		image13.getHitRect(hitRect13);
		image14.getHitRect(hitRect14);
		image15.getHitRect(hitRect15);
		image16.getHitRect(hitRect16);
		image17.getHitRect(hitRect17);
		image18.getHitRect(hitRect18);
		image19.getHitRect(hitRect19);
		image20.getHitRect(hitRect20);
		image21.getHitRect(hitRect21);
		image22.getHitRect(hitRect22);
		image23.getHitRect(hitRect23);
		image24.getHitRect(hitRect24);
		image25.getHitRect(hitRect25);
		image26.getHitRect(hitRect26);
		image27.getHitRect(hitRect27);
		image28.getHitRect(hitRect28);
		image29.getHitRect(hitRect29);
		image30.getHitRect(hitRect30);

		boolean passed = false;
		// The dragged tile always contains the release point, so it is skipped by comparing its
		// tag.
		if (hitRect1.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image1"))) {
			passed = true;
			targetView = image1;
		} else if (hitRect2.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image2"))) {
			passed = true;
			targetView = image2;
		} else if (hitRect3.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image3"))) {
			passed = true;
			targetView = image3;
		} else if (hitRect4.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image4"))) {
			passed = true;
			targetView = image4;
		} else if (hitRect5.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image5"))) {
			passed = true;
			targetView = image5;
		} else if (hitRect6.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image6"))) {
			passed = true;
			targetView = image6;
		} else if (hitRect7.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image7"))) {
			passed = true;
			targetView = image7;
		} else if (hitRect8.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image8"))) {
			passed = true;
			targetView = image8;
		} else if (hitRect9.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image9"))) {
			passed = true;
			targetView = image9;
		} else if (hitRect10.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image10"))) {
			passed = true;
			targetView = image10;
		} else if (hitRect11.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image11"))) {
			passed = true;
			targetView = image11;
		} else if (hitRect12.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image12"))) {
			passed = true;
			targetView = image12;
		} else if (hitRect13.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image13"))) {
			passed = true;
			targetView = image13;
		} else if (hitRect14.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image14"))) {
			passed = true;
			targetView = image14;
		} else if (hitRect15.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image15"))) {
			passed = true;
			targetView = image15;
		} else if (hitRect16.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image16"))) {
			passed = true;
			targetView = image16;
		} else if (hitRect17.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image17"))) {
			passed = true;
			targetView = image17;
		} else if (hitRect18.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image18"))) {
			passed = true;
			targetView = image18;
		} else if (hitRect19.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image19"))) {
			passed = true;
			targetView = image19;
		} else if (hitRect20.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image20"))) {
			passed = true;
			targetView = image20;
		} else if (hitRect21.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image21"))) {
			passed = true;
			targetView = image21;
		} else if (hitRect22.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image22"))) {
			passed = true;
			targetView = image22;
		} else if (hitRect23.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image23"))) {
			passed = true;
			targetView = image23;
		} else if (hitRect24.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image24"))) {
			passed = true;
			targetView = image24;
		} else if (hitRect25.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image25"))) {
			passed = true;
			targetView = image25;
		} else if (hitRect26.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image26"))) {
			passed = true;
			targetView = image26;
		} else if (hitRect27.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image27"))) {
			passed = true;
			targetView = image27;
		} else if (hitRect28.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image28"))) {
			passed = true;
			targetView = image28;
		} else if (hitRect29.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image29"))) {
			passed = true;
			targetView = image29;
		} else if (hitRect30.contains(x, y) && !(currentSelection.equalsIgnoreCase("Image30"))) {
			passed = true;
			targetView = image30;
		}

		return passed;
	}

	/**
	 * Saves the pressed tile's margins as its origin and raises it above its siblings so it is
	 * drawn on top while dragged. It then stores its slot name, the same text createPuzzleImage
	 * set as that view's tag.
	 */
	public void recordCurrentSelection(View view) {
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		currentSelectionPixelX = lay.leftMargin;
		currentSelectionPixelY = lay.topMargin;
		view.bringToFront();
		if (view == image1) {
			currentSelection = "Image1";
		} else if (view == image2) {
			currentSelection = "Image2";
		} else if (view == image3) {
			currentSelection = "Image3";
		} else if (view == image4) {
			currentSelection = "Image4";
		} else if (view == image5) {
			currentSelection = "Image5";
		} else if (view == image6) {
			currentSelection = "Image6";
		} else if (view == image7) {
			currentSelection = "Image7";
		} else if (view == image8) {
			currentSelection = "Image8";
		} else if (view == image9) {
			currentSelection = "Image9";
		} else if (view == image10) {
			currentSelection = "Image10";
		} else if (view == image11) {
			currentSelection = "Image11";
		} else if (view == image12) {
			currentSelection = "Image12";
		} else if (view == image13) {
			currentSelection = "Image13";
		} else if (view == image14) {
			currentSelection = "Image14";
		} else if (view == image15) {
			currentSelection = "Image15";
		} else if (view == image16) {
			currentSelection = "Image16";
		} else if (view == image17) {
			currentSelection = "Image17";
		} else if (view == image18) {
			currentSelection = "Image18";
		} else if (view == image19) {
			currentSelection = "Image19";
		} else if (view == image20) {
			currentSelection = "Image20";
		} else if (view == image21) {
			currentSelection = "Image21";
		} else if (view == image22) {
			currentSelection = "Image22";
		} else if (view == image23) {
			currentSelection = "Image23";
		} else if (view == image24) {
			currentSelection = "Image24";
		} else if (view == image25) {
			currentSelection = "Image25";
		} else if (view == image26) {
			currentSelection = "Image26";
		} else if (view == image27) {
			currentSelection = "Image27";
		} else if (view == image28) {
			currentSelection = "Image28";
		} else if (view == image29) {
			currentSelection = "Image29";
		} else if (view == image30) {
			currentSelection = "Image30";
		}
	}

	/**
	 * True when view is one of the 30 tile views.
	 */
	public boolean isViewIsImage(View view) {
		boolean isImage = false;
		if ((view == image1) || (view == image2) || (view == image3)
				|| (view == image4) || (view == image5) || (view == image6)
				|| (view == image7) || (view == image8) || (view == image9)
				|| (view == image10) || (view == image11) || (view == image12)
				|| (view == image13) || (view == image14) || (view == image15)
				|| (view == image16) || (view == image17) || (view == image18)
				|| (view == image19) || (view == image20) || (view == image21)
				|| (view == image22) || (view == image23) || (view == image24)
				|| (view == image25) || (view == image26) || (view == image27)
				|| (view == image28) || (view == image29) || (view == image30)) {
			isImage = true;
		}
		return isImage;
	}

	/**
	 * True when view is none of the tile views, which in this class means the layout.
	 */
	public boolean isViewNotImage(View view) {
		boolean isImage = false;
		if ((view != image1) && (view != image2) && (view != image3)
				&& (view != image4) && (view != image5) && (view != image6)
				&& (view != image7) && (view != image8) && (view != image9)
				&& (view != image10) && (view != image11) && (view != image12)
				&& (view != image13) && (view != image14) && (view != image15)
				&& (view != image16) && (view != image17) && (view != image18)
				&& (view != image19) && (view != image20) && (view != image21)
				&& (view != image22) && (view != image23) && (view != image24)
				&& (view != image25) && (view != image26) && (view != image27)
				&& (view != image28) && (view != image29) && (view != image30)) {
			isImage = true;
		}
		return isImage;
	}

	/**
	 * Lays out the 30 views as a 5x5 board plus one row of five below it, each a square of (board
	 * width / 5). Columns start at centerPixel plus multiples of tile + gap, and the extra row
	 * sits another centerPixel below the board. Example: at width 1080 the tile is 185 and
	 * centerPixel is 77; columns start at 77, 262, 447, 632 and 817, rows at 0, 185, 370, 555 and
	 * 740, and the decoy row at 1002.
	 */
	public void prepareImages() {
		int imageWidth = metrics.widthPixels - imageBorderPadding;

		// Half of the trimmed width, used as the left offset that centres the board and as the
		// spacing above the decoy row.
		int centerPixel=imageBorderPadding/2;
		// Each view gets its own params object; sharing one would make every view follow the same
		// margins.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);

		params.leftMargin =centerPixel;
		params.topMargin = 0;
		image1.setLayoutParams(params);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params1.leftMargin = (imageWidth /matrixLoad + gap)+centerPixel;
		params1.topMargin = 0;
		image2.setLayoutParams(params1);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params2.leftMargin = (imageWidth /matrixLoad + gap) * 2 + centerPixel;
		params2.topMargin = 0;
		image3.setLayoutParams(params2);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params3.leftMargin = (imageWidth /matrixLoad + gap) * 3 + centerPixel;
		params3.topMargin = 0;
		image4.setLayoutParams(params3);

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params4.leftMargin = (imageWidth /matrixLoad + gap) * 4 + centerPixel;
		params4.topMargin = 0;
		image5.setLayoutParams(params4);

		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params5.leftMargin = centerPixel;
		params5.topMargin = (imageWidth /matrixLoad + gap);
		image6.setLayoutParams(params5);

		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params6.leftMargin = (imageWidth /matrixLoad + gap) + centerPixel;
		params6.topMargin = (imageWidth /matrixLoad + gap);
		image7.setLayoutParams(params6);

		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params7.leftMargin = (imageWidth /matrixLoad + gap) * 2 + centerPixel;
		params7.topMargin = (imageWidth /matrixLoad + gap);
		image8.setLayoutParams(params7);

		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params8.leftMargin = (imageWidth /matrixLoad + gap) * 3 + centerPixel;
		params8.topMargin = (imageWidth /matrixLoad + gap);
		image9.setLayoutParams(params8);

		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params9.leftMargin = (imageWidth /matrixLoad + gap) * 4 + centerPixel;
		params9.topMargin = (imageWidth /matrixLoad + gap);
		image10.setLayoutParams(params9);

		RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params10.leftMargin = centerPixel;
		params10.topMargin = (imageWidth /matrixLoad + gap) * 2;
		image11.setLayoutParams(params10);

		RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params11.leftMargin = (imageWidth /matrixLoad + gap) + centerPixel;
		params11.topMargin = (imageWidth /matrixLoad + gap) * 2;
		image12.setLayoutParams(params11);

		RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params12.leftMargin = (imageWidth /matrixLoad + gap) * 2 + centerPixel;
		params12.topMargin = (imageWidth /matrixLoad + gap) * 2;
		image13.setLayoutParams(params12);

		RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params13.leftMargin = (imageWidth /matrixLoad + gap) * 3 + centerPixel;
		params13.topMargin = (imageWidth /matrixLoad + gap) * 2;
		image14.setLayoutParams(params13);

		RelativeLayout.LayoutParams params14 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params14.leftMargin = (imageWidth /matrixLoad + gap) * 4 + centerPixel;
		params14.topMargin = (imageWidth /matrixLoad + gap) * 2;
		image15.setLayoutParams(params14);

		RelativeLayout.LayoutParams params15 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params15.leftMargin = centerPixel;
		params15.topMargin = (imageWidth /matrixLoad + gap) * 3;
		image16.setLayoutParams(params15);

		RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params16.leftMargin = (imageWidth /matrixLoad + gap) + centerPixel;
		params16.topMargin = (imageWidth /matrixLoad + gap) * 3;
		image17.setLayoutParams(params16);

		RelativeLayout.LayoutParams params17 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params17.leftMargin = (imageWidth /matrixLoad + gap) * 2 + centerPixel;
		params17.topMargin = (imageWidth /matrixLoad + gap) * 3;
		image18.setLayoutParams(params17);

		RelativeLayout.LayoutParams params18 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params18.leftMargin = (imageWidth /matrixLoad + gap) * 3 + centerPixel;
		params18.topMargin = (imageWidth /matrixLoad + gap) * 3;
		image19.setLayoutParams(params18);

		RelativeLayout.LayoutParams params19 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params19.leftMargin = (imageWidth /matrixLoad + gap) * 4 + centerPixel;
		params19.topMargin = (imageWidth /matrixLoad + gap) * 3;
		image20.setLayoutParams(params19);

		RelativeLayout.LayoutParams params20 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params20.leftMargin = centerPixel;
		params20.topMargin = (imageWidth /matrixLoad + gap) * 4;
		image21.setLayoutParams(params20);

		RelativeLayout.LayoutParams params21 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params21.leftMargin = (imageWidth /matrixLoad + gap) + centerPixel;
		params21.topMargin = (imageWidth /matrixLoad + gap) * 4;
		image22.setLayoutParams(params21);

		RelativeLayout.LayoutParams params22 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params22.leftMargin = (imageWidth /matrixLoad + gap) * 2 + centerPixel;
		params22.topMargin = (imageWidth /matrixLoad + gap) * 4;
		image23.setLayoutParams(params22);

		RelativeLayout.LayoutParams params23 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params23.leftMargin = (imageWidth /matrixLoad + gap) * 3 + centerPixel;
		params23.topMargin = (imageWidth /matrixLoad + gap) * 4;
		image24.setLayoutParams(params23);

		RelativeLayout.LayoutParams params24 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params24.leftMargin = (imageWidth /matrixLoad + gap) * 4 + centerPixel;
		params24.topMargin = (imageWidth /matrixLoad + gap) * 4;
		image25.setLayoutParams(params24);

		// Vertical space that separates the decoy row from the board.
		int dustbinGap=centerPixel;
		RelativeLayout.LayoutParams params25 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params25.leftMargin = centerPixel;
		params25.topMargin = (imageWidth /matrixLoad + gap) * 5+dustbinGap;
		image26.setLayoutParams(params25);

		RelativeLayout.LayoutParams params26 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params26.leftMargin = (imageWidth / matrixLoad + gap) + centerPixel;
		params26.topMargin = (imageWidth / matrixLoad + gap) * 5+dustbinGap;
		image27.setLayoutParams(params26);

		RelativeLayout.LayoutParams params27 = new RelativeLayout.LayoutParams(
				imageWidth / matrixLoad,
				imageWidth / matrixLoad);
		params27.leftMargin = (imageWidth /matrixLoad + gap) * 2 + centerPixel;
		params27.topMargin = (imageWidth /matrixLoad + gap) * 5+dustbinGap;
		image28.setLayoutParams(params27);

		RelativeLayout.LayoutParams params28 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params28.leftMargin = (imageWidth /matrixLoad + gap) * 3 + centerPixel;
		params28.topMargin = (imageWidth /matrixLoad + gap) * 5+dustbinGap;
		image29.setLayoutParams(params28);

		RelativeLayout.LayoutParams params29 = new RelativeLayout.LayoutParams(
				imageWidth /matrixLoad,
				imageWidth / matrixLoad);
		params29.leftMargin = (imageWidth /matrixLoad + gap) * 4 + centerPixel;
		params29.topMargin = (imageWidth /matrixLoad + gap) * 5+dustbinGap;
		image30.setLayoutParams(params29);

	}

	/**
	 * Starts a game with all 30 tags set to false; createPuzzleImage and later drops switch
	 * entries to true.
	 */
	public void createCompleteMap() {
		completeMap = new HashMap<String, Boolean>();
		for (int i = 1; i <= 30; i++) {
			completeMap.put("Image" + String.valueOf(i), new Boolean(false));
		}
	}

	/**
	 * Returns true while some tag is still false, that is while the puzzle is unsolved; callers
	 * treat false as solved.
	 */
	public boolean checkSuccess() {
		return completeMap.containsValue(new Boolean(false));
	}

	/**
	 * Each message calls updateUI, which schedules the next message while the game runs, giving a
	 * one-second tick on the thread that created the handler.
	 */
	class TimerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			updateUI();
		}

		public void sleep(long delayMillis) {
			// Any pending tick is removed first, so a restart never leaves two ticks running.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	/**
	 * Advances the clock by one second and rolls 60 seconds into a minute; while the game is not
	 * complete it shows the time and schedules the next call. Example: from 1 : 59 the next call
	 * gives 2 : 0. Once complete, timerTime is still updated but the text stays and no further
	 * tick follows.
	 */
	private void updateUI() {
		timeSec++;
		if (timeSec == 60) {
			timeMin++;
			timeSec = 0;
		}
		timerTime = String.valueOf(timeMin) + " : " + String.valueOf(timeSec);
		if (!complete) {
			// The next tick is queued here, so the chain stops once complete is set.
			timerHandler.sleep(1000);
			timerView.setText("Time : " + timerTime);
		}
	}

	/**
	 * Saves the finished game according to the record's status. With "P" the result is stored as a
	 * first completion and counts as a record. With "C" the moves and time are replaced only for
	 * fewer moves, or for equal moves in less time, and the play count rises by one either way.
	 * Any other status writes nothing.
	 */
	public void updateDatabaseOnSuccess() {
		if (puzzleDTO.getStatus().equalsIgnoreCase("P")) {
			puzzleDTO.setMoves(String.valueOf(move));
			puzzleDTO.setTime(String.valueOf(timerTime));
			puzzleDTO.setPlayedTimes("1");
			newRecord = true;
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		} else if (puzzleDTO.getStatus().equalsIgnoreCase("C")) {
			// The stored moves are parsed as an integer, so they must be numeric text.
			if (move < Integer.parseInt(puzzleDTO.getMoves())) {
				puzzleDTO.setMoves(String.valueOf(move));
				puzzleDTO.setTime(String.valueOf(timerTime));
				newRecord = true;
			} else if (move == Integer.parseInt(puzzleDTO.getMoves())) {
				// Times are compared in seconds; the stored "m : s" text is split on ':' and each
				// part trimmed. Example: "2 : 5" gives 125.
				int currentTime = timeMin * 60 + timeSec;
				String[] lastTime = puzzleDTO.getTime().split(":");
				int previousTime = Integer.parseInt(lastTime[0].trim()) * 60
						+ Integer.parseInt(lastTime[1].trim());
				if (currentTime < previousTime) {
					puzzleDTO.setMoves(String.valueOf(move));
					puzzleDTO.setTime(String.valueOf(timerTime));
					newRecord = true;
				}
			}
			// The play count goes up on every completion of an already completed puzzle, record or
			// not.
			puzzleDTO.setPlayedTimes(String.valueOf(Integer.parseInt(puzzleDTO
					.getPlayedTimes()) + 1));
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		}
	}

	/**
	 * Looks up the three header views and gives each a third of the screen width less
	 * HEADER_PADDING_TOTAL; metrics must be filled first.
	 */
	private void prepareHeaderView() {
		timerView = (TextView) findViewById(R.id.five_dim_timer_view);
		moveCountView = (TextView) findViewById(R.id.five_dim_move_count_view);
		puzzleNumberView = (TextView) findViewById(R.id.five_dim_puzzle_number_view);
		timerView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL) / 3);
		moveCountView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL) / 3);
		puzzleNumberView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL) / 3);

	}

	/**
	 * Returns the stored instance or, when the field is null, a new one that is not stored, so
	 * each such call builds its own.
	 */
	public PuzzleUtil getPuzzleUtil() {
		return puzzleUtil == null ? new PuzzleUtil(getApplicationContext())
				: puzzleUtil;
	}

	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}

	/**
	 * As with getPuzzleUtil, a missing instance is created per call and not kept.
	 */
	public DatabaseUtil getDatabaseUtil() {
		return databaseUtil == null ? new DatabaseUtil(getApplicationContext())
				: databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.restart, menu);
		// Returning true lets the menu be shown.
		return true;
	}

	/**
	 * The restart item reshuffles the current puzzle; other items go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean success;
		switch (item.getItemId()) {
		case R.id.restartGame:
			restartGame();
			success = true;
			break;
		default:
			success = super.onOptionsItemSelected(item);
			break;
		}
		return success;
	}


	@Override
	public void onBackPressed() {
		
		// A garbage collection is requested before the default back handling closes the activity.
		System.gc();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// A queued tick would otherwise go on rescheduling itself after the screen is gone.
		timerHandler.removeMessages(0);
		super.onDestroy();
	}
	
	/**
	 * Created at the first move milestone and reused at later ones.
	 */
	private AirPlay airpush;
	/**
	 * Starts the current puzzle again after showSuccessClickLisnter has reloaded its record and
	 * picture. It resets padding help from the record, deals a new arrangement, zeroes moves and
	 * clock, refreshes the header and restarts the tick.
	 */
	public void redoGame() {
			// Reset first so a record without padding help does not keep the 1-pixel inset of an
			// earlier game.
			paddingPuzzled = 0;
			if (puzzleDTO.isPaddingHelp()){
				paddingPuzzled=1;
			}
			createCompleteMap();
			createPuzzleImage();
			prepareImages();
			complete = false;
			move = 0;
			timeMin = 0;
			timeSec = 0;
			puzzleNumberView.setText("Puzzle : " + puzzleDTO.getImageNumber());
			moveCountView.setText("Moves : " + String.valueOf(move));
			updateUI();
	}

	/**
	 * Starts a newly created five-by-five puzzle in this same activity, with the same steps as
	 * redoGame; the record and picture are already set by the caller.
	 */
	public void playNextGame() {

		paddingPuzzled = 0;
		if (puzzleDTO.isPaddingHelp()){
			paddingPuzzled=1;
		}
		createCompleteMap();
		createPuzzleImage();
		prepareImages();
		complete = false;
		move = 0;
		timeMin = 0;
		timeSec = 0;
		puzzleNumberView.setText("Puzzle : " + puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : " + String.valueOf(move));
		updateUI();
	}

	/**
	 * Handles the two buttons of the completion dialog, chosen by view id.
	 */
	public void showSuccessClickLisnter(View view) {
		switch (view.getId()) {
		// Replay reloads this puzzle's record from the database, so the stored best moves, time
		// and status are current, derives its type and reloads the picture before dealing again.
		case R.id.show_image_redo:
			gameCompleteDialog.dismiss();
			puzzleDTO = getDatabaseUtil().getThisPuzzleDetails(
					puzzleDTO.getImageNumber());
			puzzleDTO = getPuzzleUtil().deriveTarget(puzzleDTO);
			puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(
					puzzleDTO.getImageName() + ".jpg"));
			redoGame();
			break;
		case R.id.show_image_next_puzzle:
			// The next puzzle number is one past the completed count. Example: with 12 completed
			// it is puzzle 13, using the asset "image13.jpg".
			int count = getDatabaseUtil().getCompletedCount();

			// If that would pass TOTAL_PUZZLE_IN_APP, a toast is shown and the dialog stays open.
			if ((count + 1) > TOTAL_PUZZLE_IN_APP) {
				Toast.makeText(getApplicationContext(),
						"You have solved all the puzzles", Toast.LENGTH_SHORT)
						.show();
				break;
			} else {
				gameCompleteDialog.dismiss();
				// A fresh record with status "P" makes updateDatabaseOnSuccess treat the next
				// finish as a first completion.
				puzzleDTO = new PuzzleDTO();
				puzzleDTO.setImageNumber(String.valueOf(count + 1));
				puzzleDTO.setImageName("image" + String.valueOf(count + 1));
				puzzleDTO.setStatus("P");
				puzzleDTO.setMoves("0");
				puzzleDTO.setTime("0");
				puzzleDTO.setPlayedTimes("0");
				// deriveTarget fills in the puzzle type and the activity class used below.
				puzzleDTO = getPuzzleUtil().deriveTarget(puzzleDTO);
				// A five-by-five puzzle reuses this activity; any other type starts the activity
				// named by getPuzzleClass with the record under "PuzzleNow", the key
				// receivePuzzleData reads, and this one finishes.
				if (puzzleDTO.getPuzzleType().equalsIgnoreCase("FIVE_DIM")) {
					puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(
							puzzleDTO.getImageName() + ".jpg"));
					playNextGame();
				} else {
					Intent puzzleNewActivity = new Intent(
							getApplicationContext(),
							puzzleDTO.getPuzzleClass());
					puzzleNewActivity.putExtra("PuzzleNow", puzzleDTO);
					puzzleNewActivity
							.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(puzzleNewActivity);
					finish();
				}
				break;
			}
		}
	}

	/**
	 * Offers to submit the current total score. Submit opens UserScoreActivity with "Submit_Now"
	 * set and closes this activity; Later only dismisses the box.
	 */
	private void showUpdateScoreDialog() {
		AlertDialog.Builder confirmAlertbox = new AlertDialog.Builder(FiveMatrixActivity.this);
		confirmAlertbox.setMessage("Submit latest score "
				+ String.valueOf(calculateUserCurrentScore()));
		confirmAlertbox.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent scoreActivity = new Intent(
								getApplicationContext(), UserScoreActivity.class);
						scoreActivity.putExtra("Submit_Now", true);
						scoreActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(scoreActivity);
						finish();
					}
				});
		confirmAlertbox.setNegativeButton("Later", null);
		confirmAlertbox.show();
	}
	
	/**
	 * Sums a score over every completed puzzle: its number times 100, plus 1000 minus its moves,
	 * plus 1000 minus its time in seconds. Example: puzzle 3 finished in 40 moves and "1 : 30"
	 * adds 300 + 960 + 910 = 2170. A null list gives 0.
	 */
	private int calculateUserCurrentScore() {
		ArrayList<PuzzleDTO> completePuzzleList = getDatabaseUtil()
				.getCompletedPuzzleListWithoutImage();
		if (completePuzzleList != null) {
			int totalScore = 0;
			int puzzleScore = 100;
			for (PuzzleDTO dto : completePuzzleList) {
				totalScore = totalScore
						+ (Integer.valueOf(dto.getImageNumber()) * puzzleScore)
								+ 1000 - Integer.parseInt(dto.getMoves());
				// Stored times have the "m : s" form written by updateUI, so splitting on ':' and
				// trimming gives minutes and seconds.
				String[] timeScore = dto.getTime().split(":");
				totalScore = totalScore + 1000 - Integer.parseInt(timeScore[0].trim())
						* 60 - Integer.parseInt(timeScore[1].trim());
			}
			return totalScore;
		}
		return 0;
	}
}
