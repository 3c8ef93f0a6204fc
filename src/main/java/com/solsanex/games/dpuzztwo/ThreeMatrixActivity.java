/*
 * Runs a three-by-three picture puzzle. The image passed in the starting intent is scaled to a
 * square and cut into nine tiles, plus three decoy tiles cut at half-tile offsets. These are dealt
 * into twelve ImageViews: a 3x3 grid and a spare row of three. The player drags one tile onto
 * another to swap them. Touch input passes through onTouch, decideTargetBlock and
 * setSameAbsoluteLocation, which update imageArrageList and completeMap. When completeMap has no
 * false value left, the handler-driven timer stops, moves and time are stored through
 * DatabaseUtil, and a dialog offers replay or the next puzzle. Each new deal runs
 * createCompleteMap, createPuzzleImage and prepareImages, in that order.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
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
 * Serves as touch listener for both the layout and all twelve tiles, so one onTouch sees the press
 * on a tile as well as the later moves and releases delivered to the layout.
 */
public class ThreeMatrixActivity extends Activity implements
		OnTouchListener, PuzzleConstants {

	/**
	 * True from a press on a tile until the next up event; move events reposition currentView only
	 * while it is set.
	 */
	private boolean dragging = false;
	/**
	 * Keys "Image1" to "Image12" are slot view tags. A value is true when that slot holds its own
	 * piece, and the slots named in dustbinArray are forced to true on every swap. The puzzle
	 * counts as finished once no false value remains.
	 */
	HashMap<String, Boolean> completeMap;
	/**
	 * Tag of the tile pressed last; decideTargetBlock uses it so the dragged tile is never picked
	 * as its own drop target.
	 */
	String currentSelection;
	ImageView currentView;
	ImageView targetView;
	PuzzleUtil puzzleUtil;
	DatabaseUtil databaseUtil;

	TextView timerView;
	TextView moveCountView;
	TextView puzzleNumberView;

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

	int id = 0;
	/**
	 * Margins the dragged tile had at the press. A failed drop puts it back here, and a swap sends
	 * the target tile here.
	 */
	int currentSelectionPixelX = 0;
	int currentSelectionPixelY = 0;
	/**
	 * Tiles per row and column; every tile side is the usable width divided by this.
	 */
	int matrixLoad = 3;
	int gap = 0;
	/**
	 * paddingCorrect is the inset for a tile in its home slot, paddingPuzzled the inset for a
	 * misplaced one. paddingPuzzled becomes 1 when the puzzle asks for padding help, so misplaced
	 * tiles show a one-pixel border.
	 */
	int paddingCorrect = 0;
	int paddingPuzzled = 0;
	/**
	 * Replaced in onCreate by widthPixels / spaceWidth. The usable square is widthPixels minus
	 * this value, with half of it left as a margin on the left.
	 */
	int imageBorderPadding = 2;

	DisplayMetrics metrics;
	private RelativeLayout mainLayout;

	/**
	 * Drives the one-second clock; updateUI keeps rescheduling it until complete is set.
	 */
	private TimerHandler timerHandler = new TimerHandler();
	boolean complete = false;
	int timeSec = 0;
	int timeMin = 0;
	int move = 0;
	String timerTime;
	boolean newRecord = false;

	AlertDialog.Builder gameCompleteBuilder;
	AlertDialog gameCompleteDialog;

	/**
	 * One entry per slot, linking a piece name (imageItem), the slot it sits in (currentPosition)
	 * and the slot it belongs to (originalPosition).
	 */
	ArrayList<ImagePuzzleDTO> imageArrageList;
	ArrayList<Bitmap> imageList;
	ArrayList<String> imageIdList;
	ArrayList<Bitmap> dustbinImageList;
	/**
	 * Tags of the slots that received a decoy tile (piece index above 8) when the puzzle was
	 * dealt.
	 */
	String[] dustbinArray = new String[3];
	PuzzleDTO puzzleDTO;

	private AirPlay airpush;

	/**
	 * Divisor of the screen width for the border. With a 720-pixel width the border is 102 pixels,
	 * leaving a 618-pixel square and 206-pixel tiles.
	 */
	int spaceWidth = 7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle_three_matrix);

		mainLayout = (RelativeLayout) findViewById(R.id.three_dim_mainLayout_relative);
		metrics = new DisplayMetrics();
		// Metrics must be read before anything is sized, since header widths, tile sizes and the
		// border all derive from widthPixels.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		imageBorderPadding = metrics.widthPixels/spaceWidth;

		// Header views are looked up before receivePuzzleData, because it writes the puzzle number
		// and move count into them.
		prepareHeaderView();

		receivePuzzleData();
		// The map must exist before createPuzzleImage, which marks slots that were dealt their own
		// piece. createPuzzleImage also looks up image1 to image12, so listeners can only be
		// attached after it.
		createCompleteMap();
		createPuzzleImage();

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
		// Positions every tile by explicit margins, replacing the placement from the layout XML.
		prepareImages();

		// The first call starts the one-second tick chain and advances the clock to 0 : 1 at once.
		updateUI();
	}

	/**
	 * Receive Puzzle details from the starting intent and render that one
	 * 
	 * 
	 */
	private void receivePuzzleData() {
		puzzleDTO = (PuzzleDTO) getIntent().getExtras().getSerializable(
				"PuzzleNow");

		// The bitmap is loaded from assets by imageName plus ".jpg"; createImageArrays scales and
		// cuts it later.
		puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(
				puzzleDTO.getImageName() + ".jpg"));
		puzzleNumberView.setText("Puzzle : " + puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : " + String.valueOf(move));

		// paddingPuzzled keeps its initial 0 when no padding help is asked for.
		if (puzzleDTO.isPaddingHelp()) {
			paddingPuzzled = 1;
		}
	}

	/**
	 * RESTART GAME, when requirement is to reset all the values, data and
	 * reinitialize everything without re-activity call
	 * 
	 * 
	 */
	public void restartGame() {
		// Rebuilds in the same order as onCreate: map, deal, layout. Unlike redoGame, it keeps the
		// current paddingPuzzled and the puzzle number text.
		this.createCompleteMap();
		this.createPuzzleImage();
		this.prepareImages();
		complete = false;
		move = 0;
		timeMin = 0;
		timeSec = 0;
		// Counters are reset before updateUI, so the clock restarts at 0 : 1. TimerHandler.sleep
		// drops any pending tick, so the clock does not run twice as fast.
		updateUI();
		moveCountView.setText("Moves : " + String.valueOf(move));
	}

	/**
	 * ONTOUCHLISTENER implementation to detect dragging and dropping of the
	 * images
	 * 
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// Coordinates are relative to v, the view the event was delivered to.
		int x = (int) event.getX();
		int y = (int) event.getY();
		boolean eventConsumed = true;
		int action = event.getAction();
		// A press on a tile records its slot and starting margins, then returns false so the tile
		// does not keep the gesture. Moves and the release are then handled when delivered to
		// mainLayout, whose coordinates share a space with tile margins and hit rectangles.
		if (action == MotionEvent.ACTION_DOWN) {
			if (isViewIsImage(v)) {
				recordCurrentSelection(v);
				currentView = (ImageView) v;
				dragging = true;
				eventConsumed = false;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			// On release, a drop over another tile swaps the two; anywhere else the dragged tile
			// snaps back to its recorded margins.
			if (dragging) {
				if (decideTargetBlock(x, y)) {
					setSameAbsoluteLocation(currentView, targetView);
				} else {
					getBackPosition(currentView, currentSelectionPixelX,
							currentSelectionPixelY);
				}
			}
			// Cleared on every up event, including releases that never started a drag.
			dragging = false;
			eventConsumed = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			// The tile follows the finger only for events arriving at the layout, not at a tile.
			if (isViewNotImage(v) && dragging) {
				setAbsoluteLocationCentered(currentView, x, y);
			}
		}
		return eventConsumed;
	}

	/**
	 * function to change two view positions like switching of photos
	 * source_view and destination view passed to switch the position and number
	 * provided
	 * 
	 * @param ImageView
	 *            v1: Source_view, ImageView v2: Destination_view
	 * 
	 */
	private void setSameAbsoluteLocation(View v1, View v2) {

		int sourceCurrentPosition = 0;
		int targetCurrentPosition = 0;
		int sourceIndex = 0;
		int targetIndex = 0;
		ImagePuzzleDTO sourceDTO = null;
		ImagePuzzleDTO targetDTO = null;
		boolean sourceGoalFound = false;
		boolean targetGoalFound = false;

		// Scans all twelve entries, matching each view tag against imageItem case-insensitively.
		// If two entries carry the same name, the later one wins.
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

		// Exchanges the two entries' currentPosition values and also their indexes in the list, so
		// the list order keeps following the slots.
		sourceDTO.setCurrentPosition(targetCurrentPosition);
		imageArrageList.set(targetIndex, sourceDTO);
		targetDTO.setCurrentPosition(sourceCurrentPosition);
		imageArrageList.set(sourceIndex, targetDTO);

		// A tile is in its goal when its new currentPosition equals its originalPosition. Example:
		// a piece with originalPosition 4 moved into slot 4 sets the flag.
		if (sourceDTO.getCurrentPosition() == sourceDTO.getOriginalPosition()) {
			sourceGoalFound = true;
		}
		if (targetDTO.getCurrentPosition() == targetDTO.getOriginalPosition()) {
			targetGoalFound = true;
		}

		// Each successful drop counts as one move; drops that snap back do not.
		move++;
		moveCountView.setText("Moves : " + String.valueOf(move));
		// The target's margins are read from v2 before anything moves. v1 goes there, and v2 takes
		// the dragged tile's recorded start, because v1's own params were overwritten while it was
		// dragged.
		RelativeLayout.LayoutParams alp2 = (RelativeLayout.LayoutParams) v2
				.getLayoutParams();
		setAbsoluteLocation(v1, alp2.leftMargin, alp2.topMargin,
				sourceGoalFound);
		setAbsoluteLocation(v2, currentSelectionPixelX, currentSelectionPixelY,
				targetGoalFound);
	}

	/**
	 * function to center the display of image on touch, need to centralize
	 * every image on the point of touch of finger on display
	 * 
	 * @param View
	 *            v, int x, int y
	 * 
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {

		// Tile side is (widthPixels - border) / 3. The fresh params replace any alignment rules
		// the layout XML gave the view.
		int imageWidth = metrics.widthPixels - imageBorderPadding;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		// Half of getWidth is subtracted on both axes because tiles are square. Example: a
		// 206-pixel tile under a finger at (300, 400) gets margins (197, 297).
		params.leftMargin = x - v.getWidth() / 2;
		params.topMargin = y - v.getWidth() / 2;

		v.setLayoutParams(params);
	}

	/**
	 * Basic utility to change position of any view by provided x, y values
	 * 
	 * @param View
	 *            v, int x, int y
	 * 
	 */
	private void setAbsoluteLocation(View v, int x, int y, boolean isGoal) {

		// Records whether this slot now holds its own piece, then forces the decoy slots to true,
		// so only the remaining slots decide completion.
		if (v.getTag().toString().startsWith("Image")) {
			if (isGoal) {
				completeMap.put(v.getTag().toString(), new Boolean(true));
			} else {
				completeMap.put(v.getTag().toString(), new Boolean(false));
			}
			completeMap.put(dustbinArray[0], new Boolean(true));
			completeMap.put(dustbinArray[1], new Boolean(true));
			completeMap.put(dustbinArray[2], new Boolean(true));
		}

		// checkSuccess is true while any value is false, so this branch runs once, when the last
		// slot turns true. Setting complete blocks later entries and also stops the timer chain in
		// updateUI.
		if (!checkSuccess() && !complete) {
			complete = true;

			// The result is stored before the dialog is built, so newRecord is already known when
			// the message is chosen.
			updateDatabaseOnSuccess();

			gameCompleteBuilder = new AlertDialog.Builder(this);
			View tryLayout = getLayoutInflater().inflate(
					R.layout.game_complete_dialog, null);
			gameCompleteBuilder.setView(tryLayout);
			gameCompleteDialog = gameCompleteBuilder.create();
			gameCompleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			gameCompleteDialog.show();
			// Layout and gravity are applied to the dialog window after show, stretching it to
			// full width and pinning it to the bottom.
			gameCompleteDialog.getWindow().setLayout(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// A clear dialog window background leaves only the inflated layout showing.
			gameCompleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			gameCompleteDialog.getWindow().setGravity(Gravity.BOTTOM);

			ViewGroup parent = (ViewGroup) tryLayout.getParent();
			// The parent is the dialog frame that wraps the inflated layout; its padding is
			// removed so the layout reaches the edges.
			parent.setPadding(0, 0, 0, 0);

			// Cancelling the dialog, for example with the back key, ends the activity rather than
			// leaving the finished board open.
			gameCompleteDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						public void onCancel(DialogInterface dialog) {
							finish();
						}
					});

			Button replayButton = (Button) gameCompleteDialog
					.findViewById(R.id.show_image_redo);
			Button nextPuzzleButton = (Button) gameCompleteDialog
					.findViewById(R.id.show_image_next_puzzle);

			// Each dialog button gets a third of the screen width.
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					metrics.widthPixels / 3, LinearLayout.LayoutParams.WRAP_CONTENT);

			replayButton.setLayoutParams(layoutParam);
			nextPuzzleButton.setLayoutParams(layoutParam);

			TextView messageView = (TextView) gameCompleteDialog
					.findViewById(R.id.show_success_message);

			// newRecord comes from updateDatabaseOnSuccess. A record also offers score submission,
			// and the flag is then cleared so the next completion decides afresh.
			if (newRecord) {
				messageView.setText("Great Job....New Record, Congrats !");
				showUpdateScoreDialog();
			} else {
				messageView.setText("Completed, But you were better earlier");
			}

			newRecord = false;
		}

		// Placement runs after the completion handling, so the moved tile still lands in its new
		// slot on the final swap.
		int imageWidth = metrics.widthPixels - imageBorderPadding;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params.leftMargin = x;
		params.topMargin = y;
		v.setLayoutParams(params);

		// Tiles in their home slot get paddingCorrect; all others get paddingPuzzled.
		if (isGoal) {
			v.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			v.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}
	}

	/**
	 * Utility to get same position back, in case when target is not a image to
	 * shift with
	 * 
	 * @param View
	 *            v, int x, int y
	 * 
	 */
	private void getBackPosition(View v, int x, int y) {

		// Uses the same size computation as the other placement helpers. It changes no map entry,
		// move count or completion state.
		int imageWidth = metrics.widthPixels - imageBorderPadding;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params.leftMargin = x;
		params.topMargin = y;

		v.setLayoutParams(params);
	}

	/**
	 * Utility to create image arrays from parent image, crop it and cetenralize
	 * the same
	 * 
	 * 
	 */

	public ArrayList<Bitmap> createImageArrays() {
		// Example with a 720-pixel width: imageWidth is 618, devider1 206 and devider2 412. The
		// nine crops start at 0, 206 and 412 on each axis in row-major order, so index = row * 3 +
		// column.
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		int imageHeight = imageWidth;

		int devider1 = imageWidth / matrixLoad;
		int devider2 = devider1 + devider1;

		puzzleUtil = new PuzzleUtil(getApplicationContext(), null);
		Bitmap bMap = puzzleDTO.getImage();
		// Scaling to a square stretches any source image that is not square.
		Bitmap bMapScaled = Bitmap.createScaledBitmap(bMap, imageWidth,
				imageHeight, true);

		// Bitmaps from a previous deal are recycled before the list is replaced.
		if (this.imageList != null) {
			for (Bitmap image : this.imageList) {
				image.recycle();
			}
		}

		imageList = new ArrayList<Bitmap>();
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, 0, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, 0, devider1,
				devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, 0, devider1,
				devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider1, devider1,
				devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider1,
				devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider1,
				devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider2, devider1,
				devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider2,
				devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider2,
				devider1, devider1));

		// Decoys are four tile-sized crops at half-tile offsets (n1 = 103, n2 = 309 in the
		// example). Each straddles grid lines so it resembles real tiles, and the last one ends at
		// 309 + 206 = 515, inside the 618 square.
		int n1 = devider1 / 2;
		int n2 = devider1 + n1;
		dustbinImageList = new ArrayList<Bitmap>();
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n1, n1, devider1,
				devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n2, n1, devider1,
				devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n1, n2, devider1,
				devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n2, n2, devider1,
				devider1));

		// Three of the four decoys are picked at random and appended as indexes 9, 10 and 11. The
		// fourth is dropped with the temporary list.
		Collections.shuffle(dustbinImageList);
		imageList.add(dustbinImageList.get(0));
		imageList.add(dustbinImageList.get(1));
		imageList.add(dustbinImageList.get(2));

		dustbinImageList = null;
		return imageList;
	}

	/**
	 * Utility to randomly arrange 9 images and 3 dustbin intially in puzzle
	 * 
	 * 
	 */

	public void createPuzzleImage() {
		// Cuts fresh tiles first; every later step in the deal indexes into this list.
		this.imageList = createImageArrays();
		imageArrageList = new ArrayList<ImagePuzzleDTO>();

		image1 = (ImageView) findViewById(R.id.three_dim_image_1);
		image2 = (ImageView) findViewById(R.id.three_dim_image_2);
		image3 = (ImageView) findViewById(R.id.three_dim_image_3);
		image4 = (ImageView) findViewById(R.id.three_dim_image_4);
		image5 = (ImageView) findViewById(R.id.three_dim_image_5);
		image6 = (ImageView) findViewById(R.id.three_dim_image_6);
		image7 = (ImageView) findViewById(R.id.three_dim_image_7);
		image8 = (ImageView) findViewById(R.id.three_dim_image_8);
		image9 = (ImageView) findViewById(R.id.three_dim_image_9);
		image10 = (ImageView) findViewById(R.id.three_dim_image_10);
		image11 = (ImageView) findViewById(R.id.three_dim_image_11);
		image12 = (ImageView) findViewById(R.id.three_dim_image_12);

		// Each getNextNumber call yields the imageList index of the piece dealt into the next
		// slot, starting with slot 1.
		puzzleUtil = new PuzzleUtil(getApplicationContext(), "THREE_DIM");
		int position = 0;
		int dustbinCompleted = 0;

		position = puzzleUtil.getNextNumber();
		image1.setImageBitmap(imageList.get(position));
		image1.setTag("Image1");

		ImagePuzzleDTO imageDTO = new ImagePuzzleDTO();
		// indexOf finds this same bitmap object, so it returns position. imageItem becomes "Image"
		// + (position + 1) and originalPosition becomes position + 1. Example: piece index 4 dealt
		// to slot 1 gives imageItem "Image5", currentPosition 1 and originalPosition 5.
		imageDTO.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO.setCurrentPosition(1);
		imageDTO.setOriginalPosition(imageList.indexOf(imageList
				.get(position)) + 1);
		imageArrageList.add(imageDTO);

		// A piece dealt straight into its home slot is marked done at once and drawn without the
		// hint padding.
		if (imageDTO.getCurrentPosition() == imageDTO.getOriginalPosition()) {
			completeMap.put(image1.getTag().toString(), new Boolean(true));
			image1.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image1.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		// Pieces above index 8 are decoys. The receiving slot's tag is remembered so
		// setAbsoluteLocation can force that slot to true.
		if (position > 8) {
			dustbinArray[dustbinCompleted] = "Image1";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumber();
		image2.setImageBitmap(imageList.get(position));
		image2.setTag("Image2");

		ImagePuzzleDTO imageDTO1 = new ImagePuzzleDTO();
		imageDTO1.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO1.setCurrentPosition(2);
		imageDTO1.setOriginalPosition(imageList.indexOf(imageList
				.get(position)) + 1);
		imageArrageList.add(imageDTO1);

		if (imageDTO1.getCurrentPosition() == imageDTO1.getOriginalPosition()) {
			completeMap.put(image2.getTag().toString(), new Boolean(true));
			image2.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image2.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 8) {
			dustbinArray[dustbinCompleted] = "Image2";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumber();
		image3.setImageBitmap(imageList.get(position));
		image3.setTag("Image3");

		ImagePuzzleDTO imageDTO2 = new ImagePuzzleDTO();
		imageDTO2.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO2.setCurrentPosition(3);
		imageDTO2.setOriginalPosition(imageList.indexOf(imageList
				.get(position)) + 1);
		imageArrageList.add(imageDTO2);

		if (imageDTO2.getCurrentPosition() == imageDTO2.getOriginalPosition()) {
			completeMap.put(image3.getTag().toString(), new Boolean(true));
			image3.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image3.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 8) {
			dustbinArray[dustbinCompleted] = "Image3";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumber();
		image4.setImageBitmap(imageList.get(position));
		image4.setTag("Image4");

		ImagePuzzleDTO imageDTO3 = new ImagePuzzleDTO();
		imageDTO3.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO3.setCurrentPosition(4);
		imageDTO3.setOriginalPosition(imageList.indexOf(imageList
				.get(position)) + 1);
		imageArrageList.add(imageDTO3);

		if (imageDTO3.getCurrentPosition() == imageDTO3.getOriginalPosition()) {
			completeMap.put(image4.getTag().toString(), new Boolean(true));
			image4.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image4.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 8) {
			dustbinArray[dustbinCompleted] = "Image4";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumber();
		image5.setImageBitmap(imageList.get(position));
		image5.setTag("Image5");

		ImagePuzzleDTO imageDTO4 = new ImagePuzzleDTO();
		imageDTO4.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO4.setCurrentPosition(5);
		imageDTO4.setOriginalPosition(imageList.indexOf(imageList
				.get(position)) + 1);
		imageArrageList.add(imageDTO4);

		if (imageDTO4.getCurrentPosition() == imageDTO4.getOriginalPosition()) {
			completeMap.put(image5.getTag().toString(), new Boolean(true));
			image5.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image5.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 8) {
			dustbinArray[dustbinCompleted] = "Image5";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumber();
		image6.setImageBitmap(imageList.get(position));
		image6.setTag("Image6");

		ImagePuzzleDTO imageDTO5 = new ImagePuzzleDTO();
		imageDTO5.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO5.setCurrentPosition(6);
		imageDTO5.setOriginalPosition(imageList.indexOf(imageList
				.get(position)) + 1);
		imageArrageList.add(imageDTO5);

		if (imageDTO5.getCurrentPosition() == imageDTO5.getOriginalPosition()) {
			completeMap.put(image6.getTag().toString(), new Boolean(true));
			image6.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image6.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 8) {
			dustbinArray[dustbinCompleted] = "Image6";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumber();
		image7.setImageBitmap(imageList.get(position));
		image7.setTag("Image7");

		ImagePuzzleDTO imageDTO6 = new ImagePuzzleDTO();
		imageDTO6.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO6.setCurrentPosition(7);
		imageDTO6.setOriginalPosition(imageList.indexOf(imageList
				.get(position)) + 1);
		imageArrageList.add(imageDTO6);

		if (imageDTO6.getCurrentPosition() == imageDTO6.getOriginalPosition()) {
			completeMap.put(image7.getTag().toString(), new Boolean(true));
			image7.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image7.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 8) {
			dustbinArray[dustbinCompleted] = "Image7";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumber();
		image8.setImageBitmap(imageList.get(position));
		image8.setTag("Image8");

		ImagePuzzleDTO imageDTO7 = new ImagePuzzleDTO();
		imageDTO7.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO7.setCurrentPosition(8);
		imageDTO7.setOriginalPosition(imageList.indexOf(imageList
				.get(position)) + 1);
		imageArrageList.add(imageDTO7);

		if (imageDTO7.getCurrentPosition() == imageDTO7.getOriginalPosition()) {
			completeMap.put(image8.getTag().toString(), new Boolean(true));
			image8.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image8.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 8) {
			dustbinArray[dustbinCompleted] = "Image8";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumber();
		image9.setImageBitmap(imageList.get(position));
		image9.setTag("Image9");

		ImagePuzzleDTO imageDTO8 = new ImagePuzzleDTO();
		imageDTO8.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO8.setCurrentPosition(9);
		imageDTO8.setOriginalPosition(imageList.indexOf(imageList
				.get(position)) + 1);
		imageArrageList.add(imageDTO8);

		if (imageDTO8.getCurrentPosition() == imageDTO8.getOriginalPosition()) {
			completeMap.put(image9.getTag().toString(), new Boolean(true));
			image9.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image9.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 8) {
			dustbinArray[dustbinCompleted] = "Image9";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumber();
		image10.setImageBitmap(imageList.get(position));
		image10.setTag("Image10");

		ImagePuzzleDTO imageDTO9 = new ImagePuzzleDTO();
		imageDTO9.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO9.setCurrentPosition(10);
		imageDTO9.setOriginalPosition(imageList.indexOf(imageList
				.get(position)) + 1);
		imageArrageList.add(imageDTO9);

		// For slots 10 to 12 the map entry is not written here, so it stays false until a swap
		// writes the decoy slots.
		if (imageDTO9.getCurrentPosition() == imageDTO9.getOriginalPosition()) {
			image10.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image10.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 8) {
			dustbinArray[dustbinCompleted] = "Image10";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumber();
		image11.setImageBitmap(imageList.get(position));
		image11.setTag("Image11");

		ImagePuzzleDTO imageDTO10 = new ImagePuzzleDTO();
		imageDTO10.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO10.setCurrentPosition(11);
		imageDTO10.setOriginalPosition(imageList.indexOf(imageList
				.get(position)) + 1);
		imageArrageList.add(imageDTO10);

		if (imageDTO10.getCurrentPosition() == imageDTO10.getOriginalPosition()) {
			image11.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image11.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 8) {
			dustbinArray[dustbinCompleted] = "Image11";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumber();
		image12.setImageBitmap(imageList.get(position));
		image12.setTag("Image12");

		ImagePuzzleDTO imageDTO11 = new ImagePuzzleDTO();
		imageDTO11.setImageItem("Image"
				+ String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO11.setCurrentPosition(12);
		imageDTO11.setOriginalPosition(imageList.indexOf(imageList
				.get(position)) + 1);
		imageArrageList.add(imageDTO11);

		if (imageDTO11.getCurrentPosition() == imageDTO11
				.getOriginalPosition()) {
			image12.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			image12.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

		if (position > 8) {
			dustbinArray[dustbinCompleted] = "Image12";
			dustbinCompleted++;
		}

		// Cleared so that later getPuzzleUtil calls build a fresh default instance.
		puzzleUtil = null;
	}

	/**
	 * Utility to derive the location on touch of finger, In which view we are
	 * trying to swap images
	 * 
	 * 
	 */

	public boolean decideTargetBlock(int x, int y) {
		// Rectangles are refreshed on every release because tiles move. getHitRect reports each in
		// the parent's coordinates, matching the layout-relative x and y.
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

		// Slots are checked in order and the first containing rectangle wins. The dragged tile is
		// skipped because it lies under the finger. When nothing matches, the result is false and
		// targetView keeps its old value.
		boolean passed = false;
		if (hitRect1.contains(x, y)
				&& !currentSelection.equalsIgnoreCase("Image1")) {
			passed = true;
			targetView = image1;
		} else if (hitRect2.contains(x, y)
				&& !currentSelection.equalsIgnoreCase("Image2")) {
			passed = true;
			targetView = image2;
		} else if (hitRect3.contains(x, y)
				&& !currentSelection.equalsIgnoreCase("Image3")) {
			passed = true;
			targetView = image3;
		} else if (hitRect4.contains(x, y)
				&& !currentSelection.equalsIgnoreCase("Image4")) {
			passed = true;
			targetView = image4;
		} else if (hitRect5.contains(x, y)
				&& !currentSelection.equalsIgnoreCase("Image5")) {
			passed = true;
			targetView = image5;
		} else if (hitRect6.contains(x, y)
				&& !currentSelection.equalsIgnoreCase("Image6")) {
			passed = true;
			targetView = image6;
		} else if (hitRect7.contains(x, y)
				&& !currentSelection.equalsIgnoreCase("Image7")) {
			passed = true;
			targetView = image7;
		} else if (hitRect8.contains(x, y)
				&& !currentSelection.equalsIgnoreCase("Image8")) {
			passed = true;
			targetView = image8;
		} else if (hitRect9.contains(x, y)
				&& !currentSelection.equalsIgnoreCase("Image9")) {
			passed = true;
			targetView = image9;
		} else if (hitRect10.contains(x, y)
				&& !currentSelection.equalsIgnoreCase("Image10")) {
			passed = true;
			targetView = image10;
		} else if (hitRect11.contains(x, y)
				&& !currentSelection.equalsIgnoreCase("Image11")) {
			passed = true;
			targetView = image11;
		} else if (hitRect12.contains(x, y)
				&& !currentSelection.equalsIgnoreCase("Image12")) {
			passed = true;
			targetView = image12;
		}
		return passed;
	}

	/**
	 * Utility to record current selection, on user touch record the view,
	 * button, image etc
	 * 
	 * 
	 */

	public void recordCurrentSelection(View view) {
		// Margins are read at the press, before dragging overwrites them.
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		currentSelectionPixelX = lay.leftMargin;
		currentSelectionPixelY = lay.topMargin;
		// Draws the dragged tile above the others while it moves.
		view.bringToFront();

		// The slot name comes from identity comparison with the twelve fields; any other view
		// leaves currentSelection unchanged.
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
		}
	}

	/**
	 * Boolean Utility to check if the touched view is image
	 * 
	 * 
	 */
	public boolean isViewIsImage(View view) {
		// Identity comparison, so only the twelve views currently held in the fields count as
		// images.
		boolean isImage = false;
		if (view == image1 || view == image2 || view == image3
				|| view == image4 || view == image5 || view == image6
				|| view == image7 || view == image8 || view == image9
				|| view == image10 || view == image11 || view == image12)
			isImage = true;
		return isImage;
	}

	/**
	 * Boolean Utility to check if the touched view is not image
	 * 
	 * 
	 */
	public boolean isViewNotImage(View view) {
		// True only when the view matches none of the twelve fields.
		boolean isImage = false;
		if (view != image1 && view != image2 && view != image3
				&& view != image4 && view != image5 && view != image6
				&& view != image7 && view != image8 && view != image9
				&& view != image10 && view != image11 && view != image12)
			isImage = true;
		return isImage;
	}

	/**
	 * Prepare/Draw images on activity
	 * 
	 * 
	 */

	public void prepareImages() {

		// Example with a 720-pixel width: side 206 and centerPixel 51, giving columns at left 51,
		// 257 and 463 and rows at top 0, 206 and 412. gap is 0, so tiles touch.
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		int centerPixel = imageBorderPadding / 2;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params.leftMargin = centerPixel;
		params.topMargin = 0;
		image1.setLayoutParams(params);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params1.leftMargin = (imageWidth / matrixLoad + gap) + centerPixel;
		params1.topMargin = 0;
		image2.setLayoutParams(params1);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params2.leftMargin = (imageWidth / matrixLoad + gap) * 2 + centerPixel;
		params2.topMargin = 0;
		image3.setLayoutParams(params2);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params3.leftMargin = centerPixel;
		params3.topMargin = imageWidth / matrixLoad + gap;
		image4.setLayoutParams(params3);

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params4.leftMargin = (imageWidth / matrixLoad + gap) + centerPixel;
		params4.topMargin = imageWidth / matrixLoad + gap;
		image5.setLayoutParams(params4);

		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params5.leftMargin = (imageWidth / matrixLoad + gap) * 2 + centerPixel;
		params5.topMargin = imageWidth / matrixLoad + gap;
		image6.setLayoutParams(params5);

		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params6.leftMargin = centerPixel;
		params6.topMargin = (imageWidth / matrixLoad + gap) * 2;
		image7.setLayoutParams(params6);

		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params7.leftMargin = (imageWidth / matrixLoad + gap) + centerPixel;
		params7.topMargin = (imageWidth / matrixLoad + gap) * 2;
		image8.setLayoutParams(params7);

		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params8.leftMargin = (imageWidth / matrixLoad + gap) * 2 + centerPixel;
		params8.topMargin = (imageWidth / matrixLoad + gap) * 2;
		image9.setLayoutParams(params8);

		// The spare row sits half a border below the grid: top = 3 * 206 + 51 = 669 in the
		// example.
		int dustbinGap = centerPixel;
		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params9.leftMargin = centerPixel;
		params9.topMargin = (imageWidth / matrixLoad + gap) * 3 + dustbinGap;
		image10.setLayoutParams(params9);

		RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params10.leftMargin = (imageWidth / matrixLoad + gap) + centerPixel;
		params10.topMargin = (imageWidth / matrixLoad + gap) * 3 + dustbinGap;
		image11.setLayoutParams(params10);

		RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
				(imageWidth / matrixLoad), (imageWidth / matrixLoad));
		params11.leftMargin = (imageWidth / matrixLoad + gap) * 2 + centerPixel;
		params11.topMargin = (imageWidth / matrixLoad + gap) * 3 + dustbinGap;
		image12.setLayoutParams(params11);
	}

	/**
	 * Map prepare for image status check
	 * 
	 * 
	 */
	public void createCompleteMap() {
		completeMap = new HashMap<String, Boolean>();
		// All twelve slots start false, so even the decoy row counts as unfinished until the first
		// swap writes the dustbinArray entries.
		for (int i = 1; i <= 12; i++) {
			completeMap.put("Image" + String.valueOf(i), new Boolean(false));
		}
	}

	/**
	 * Utility to check if the puzzle is not completed yet
	 * 
	 * 
	 * 
	 */
	public boolean checkSuccess() {
		// Returns true while at least one slot is false, meaning the puzzle is still open;
		// setAbsoluteLocation negates it to detect completion.
		return completeMap.containsValue(new Boolean(false));
	}

	/**
	 * Timer utility update timing
	 * 
	 * 
	 */
	private void updateUI() {
		// Adds one second per call and carries into minutes at 60; for example, 0 : 59 becomes 1 :
		// 0.
		timeSec++;
		if (timeSec == 60) {
			timeMin++;
			timeSec = 0;
		}

		// The format is "m : s" with no zero padding. updateDatabaseOnSuccess and
		// calculateUserCurrentScore split it on the colon and trim both parts.
		timerTime = String.valueOf(timeMin) + " : " + String.valueOf(timeSec);

		// Once complete is set, no further tick is posted and the displayed time freezes, though
		// this call has already advanced timerTime.
		if (!complete) {
			timerHandler.sleep(1000);
			timerView.setText("Time : " + timerTime);
		}
	}

	/**
	 * On game completion store moves, time and played count in the database
	 * 
	 * 
	 */
	public void updateDatabaseOnSuccess() {
		// Status "P" is a first completion: it always counts as a record and sets the played count
		// to 1.
		if (puzzleDTO.getStatus().equalsIgnoreCase("P")) {
			puzzleDTO.setMoves(String.valueOf(move));
			puzzleDTO.setTime(String.valueOf(timerTime));
			puzzleDTO.setPlayedTimes("1");
			newRecord = true;
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		} else if (puzzleDTO.getStatus().equalsIgnoreCase("C")) {
			if (move < Integer.parseInt(puzzleDTO.getMoves())) {
				puzzleDTO.setMoves(String.valueOf(move));
				puzzleDTO.setTime(String.valueOf(timerTime));
				newRecord = true;
			} else if (move == Integer.parseInt(puzzleDTO.getMoves())) {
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
			// The played count grows on every completion, record or not, and the entry is written
			// either way. Any other status stores nothing and leaves newRecord false.
			puzzleDTO.setPlayedTimes(String.valueOf(Integer.parseInt(puzzleDTO
					.getPlayedTimes()) + 1));
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		}
	}

	/**
	 * UI header Timer, current move tracking, and top header of the game
	 * 
	 * 
	 */
	private void prepareHeaderView() {
		timerView = (TextView) findViewById(R.id.three_dim_timer_view);
		moveCountView = (TextView) findViewById(R.id.three_dim_move_count_view);
		puzzleNumberView = (TextView) findViewById(R.id.three_dim_puzzle_number_view);
		// The three header views share the screen width minus 40 pixels equally; metrics must
		// already be filled.
		timerView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL) / 3);
		moveCountView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL) / 3);
		puzzleNumberView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL) / 3);
	}

	public PuzzleUtil getPuzzleUtil() {
		// When the field is null, each call returns a new instance that is not stored.
		return puzzleUtil == null ? new PuzzleUtil(getApplicationContext())
				: puzzleUtil;
	}

	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}

	public DatabaseUtil getDatabaseUtil() {
		// When the field is null, each call returns a new DatabaseUtil that is not stored.
		return databaseUtil == null ? new DatabaseUtil(getApplicationContext())
				: databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.restart, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Restart rebuilds the board for the current puzzleDTO without reloading it.
		case R.id.restartGame:
			restartGame();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Created along with the activity, so its messages run on the thread that owns the views and
	 * updateUI may touch them.
	 */
	class TimerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			updateUI();
		}

		public void sleep(long delayMillis) {
			// Removing pending what-0 messages first keeps at most one tick queued, so restarts do
			// not speed up the clock.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};

	@Override
	public void onBackPressed() {
		// Requests a garbage collection before the default back handling.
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
	 * Utility - REDO and Next Puzzle
	 * 
	 * 
	 */

	public void redoGame() {
		// Recomputes padding help from the possibly reloaded puzzleDTO, then follows the
		// restartGame steps and also refreshes the puzzle number text.
		paddingPuzzled = 0;

		if (puzzleDTO.isPaddingHelp()) {
			paddingPuzzled = 1;
		}

		this.createCompleteMap();
		this.createPuzzleImage();
		this.prepareImages();
		complete = false;
		move = 0;
		timeMin = 0;
		timeSec = 0;
		puzzleNumberView.setText("Puzzle : " + puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : " + String.valueOf(move));
		updateUI();
	}

	/**
	 * Same steps as redoGame. The difference lies only in what showSuccessClickLisnter loaded into
	 * puzzleDTO beforehand.
	 */
	public void playNextGame() {
		paddingPuzzled = 0;

		if (puzzleDTO.isPaddingHelp()) {
			paddingPuzzled = 1;
		}

		this.createCompleteMap();
		this.createPuzzleImage();
		this.prepareImages();
		complete = false;
		move = 0;
		timeMin = 0;
		timeSec = 0;

		puzzleNumberView.setText("Puzzle : " + puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : " + String.valueOf(move));
		updateUI();
	}

	public void showSuccessClickLisnter(View view) {
		// Handles the completion dialog's replay and next-puzzle buttons by view id.
		switch (view.getId()) {
		case R.id.show_image_redo:
			gameCompleteDialog.dismiss();
			// Replay reloads the stored entry, so moves, time and status reflect the completion
			// just saved. deriveTarget is then applied and the bitmap loaded before the board is
			// rebuilt.
			puzzleDTO = getDatabaseUtil().getThisPuzzleDetails(
					puzzleDTO.getImageNumber());
			puzzleDTO = getPuzzleUtil().deriveTarget(puzzleDTO);
			puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(
					puzzleDTO.getImageName() + ".jpg"));
			redoGame();
			break;
		case R.id.show_image_next_puzzle:
			// The next puzzle number is the completed count plus one. With 70 completed, nothing
			// loads and the dialog stays open behind the toast.
			int count = getDatabaseUtil().getCompletedCount();
			if (count + 1 > TOTAL_PUZZLE_IN_APP) {
				Toast.makeText(getApplicationContext(),
						"You have solved all the puzzles", Toast.LENGTH_SHORT)
						.show();
			} else {
				gameCompleteDialog.dismiss();
				// The new entry starts as unplayed "P" with zero moves, time and plays, so its
				// first completion always records.
				puzzleDTO = new PuzzleDTO();
				puzzleDTO.setImageNumber(String.valueOf(count + 1));
				puzzleDTO.setImageName("image" + String.valueOf(count + 1));
				puzzleDTO.setStatus("P");
				puzzleDTO.setMoves("0");
				puzzleDTO.setTime("0");
				puzzleDTO.setPlayedTimes("0");

				puzzleDTO = getPuzzleUtil().deriveTarget(puzzleDTO);
				// deriveTarget's puzzle type decides the path: for "THREE_DIM" this activity
				// rebuilds itself; otherwise the DTO is handed to the activity class it names and
				// this one finishes.
				if (puzzleDTO.getPuzzleType().equalsIgnoreCase("THREE_DIM")) {
					puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(
							puzzleDTO.getImageName() + ".jpg"));
					playNextGame();
				} else {
					Intent puzzleNewActivity = new Intent(
							getApplicationContext(),
							puzzleDTO.getPuzzleClass());
					puzzleNewActivity.putExtra("PuzzleNow", puzzleDTO);
					puzzleNewActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(puzzleNewActivity);
					this.finish();
				}
			}
			break;

		default:
			break;
		}
	}

	private void showUpdateScoreDialog() {

		// Called only on a new record. Submit opens UserScoreActivity with "Submit_Now" set to
		// true and finishes this activity; Later just closes the box.
		AlertDialog.Builder confirmAlertbox = new AlertDialog.Builder(this);
		confirmAlertbox.setMessage("Submit latest score "
				+ calculateUserCurrentScore());
		confirmAlertbox.setPositiveButton("Submit",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {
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

	private int calculateUserCurrentScore() {
		ArrayList<PuzzleDTO> completePuzzleList = getDatabaseUtil()
				.getCompletedPuzzleListWithoutImage();
		if (completePuzzleList != null) {
			// Each completed puzzle adds imageNumber * 100 + (1000 - moves) + (1000 - seconds
			// taken). Example: puzzle 3 solved in 20 moves at "1 : 30" adds 300 + 980 + 910 =
			// 2190.
			int puzzleScore = 100;
			int totalScore = 0;
			for (PuzzleDTO dto : completePuzzleList) {
				totalScore = totalScore
						+ Integer.valueOf(dto.getImageNumber()) * puzzleScore
						+ 1000 - Integer.parseInt(dto.getMoves());
				String[] timeScore = dto.getTime().split(":");
				totalScore = totalScore + 1000
						- Integer.parseInt(timeScore[0].trim()) * 60
						- Integer.parseInt(timeScore[1].trim());
			}
			return totalScore;
		}
		// A null list from the database yields a score of 0.
		return 0;
	}

}
