/*
 * Runs a 4x4 drag-and-swap picture puzzle. The source image is scaled to a square, cut into
 * sixteen tiles plus four decoy tiles, and the twenty tiles are dealt into twenty ImageView slots;
 * the last four sit in a row below the grid. Touch events on the tiles and on the board layout
 * drive a drag, and on release the dragged tile swaps places with the tile under the finger.
 * imageArrageList tracks where each piece sits and completeMap holds a goal flag per slot; once no
 * flag is false, the result is saved and a completion dialog is shown. A Handler ticks once a
 * second to update the timer until the round completes, and the restart, redo and next-puzzle
 * paths all rebuild the map, tiles and layout in the same order before restarting the timer.
 */
package com.solsanex.games.dpuzztwo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.psonak.kupoyp149448.AirPlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Serves as the touch listener for both the tiles and the board layout, and takes
 * HEADER_PADDING_TOTAL and TOTAL_PUZZLE_IN_APP from PuzzleConstants.
 */
public class FourMatrixActivity extends Activity implements View.OnTouchListener,
		PuzzleConstants {

	private RelativeLayout mainLayout;
	/**
	 * Set by an ACTION_DOWN on a tile and cleared on the next ACTION_UP; MOVE and UP only act on
	 * the tile while it is set.
	 */
	private boolean dragging = false;
	
	/**
	 * The twenty tile views, looked up again on every createPuzzleImage call; slots 1 to 16 form
	 * the 4x4 grid and 17 to 20 the row beneath it, as placed by prepareImages.
	 */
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
	
	/**
	 * Reused by decideTargetBlock on every release so hit testing allocates no rectangles; each
	 * holds the matching tile's bounds in the board layout's coordinates.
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

	int id = 0;
	/**
	 * Left and top margins of the dragged tile when it was picked up; used to send it back on a
	 * miss, or to place the target tile there on a swap.
	 */
	int currentSelectionPixelX = 0;
	int currentSelectionPixelY = 0;
	
	/**
	 * Tiles per row and column; every tile size is the board width divided by this, so a 600 px
	 * board gives 150 px tiles.
	 */
	int matrixLoad = 4;
	/**
	 * Extra spacing between grid slots in prepareImages; at 0 the tiles touch.
	 */
	int gap = 0;
	/**
	 * paddingCorrect is applied to tiles in their home slot and paddingPuzzled to the rest;
	 * paddingPuzzled becomes 1 when the puzzle has padding help, so misplaced tiles show a
	 * one-pixel inset.
	 */
	int paddingCorrect = 0;
	int paddingPuzzled = 0;
	
	String currentImage;
	/**
	 * Tag of the tile being dragged, written by recordCurrentSelection so decideTargetBlock can
	 * skip the dragged tile itself.
	 */
	String currentSelection;
	/**
	 * currentView is the tile under drag; targetView is set by decideTargetBlock only when it
	 * returns true.
	 */
	ImageView currentView;
	ImageView targetView;
	
	/**
	 * Twenty bitmaps from createImageArrays: indexes 0 to 15 are the grid cuts in row order, 16 to
	 * 19 the decoys.
	 */
	ArrayList<Bitmap> imageList;
	ArrayList<Bitmap> dustbinImageList;
	ArrayList<String> imageIdList;
	/**
	 * One entry per slot holding a piece name, its current slot and its home slot;
	 * setSameAbsoluteLocation swaps entries on each move.
	 */
	ArrayList<ImagePuzzleDTO> imageArrageList;
	/**
	 * Maps slot tag to goal flag, keys Image1 to Image20; the round counts as solved when no value
	 * is false.
	 */
	HashMap<String, Boolean> completeMap;
	
	AlertDialog gameCompleteDialog;
	AlertDialog.Builder gameCompleteBuilder;
	
	TextView timerView;
	TextView moveCountView;
	TextView puzzleNumberView;
	
	/**
	 * Drives the once-a-second timer through updateUI.
	 */
	private TimerHandler timerHandler = new TimerHandler();
	/**
	 * Set when the completion dialog first opens; it stops the timer from rescheduling and keeps
	 * the dialog from opening twice in one round.
	 */
	boolean complete = false;
	int timeSec = 0;
	int timeMin = 0;
	int move = 0;
	/**
	 * Set by updateDatabaseOnSuccess when this round beats the stored result, read once by the
	 * completion dialog and then cleared.
	 */
	boolean newRecord = false;
	
	/**
	 * Elapsed time as "minutes : seconds"; it is shown in the header and saved with the puzzle
	 * record.
	 */
	String timerTime;
	
	DisplayMetrics metrics;
	/**
	 * Total horizontal margin of the board; onCreate overwrites it with the screen width divided
	 * by spaceWidth, and half goes to each side.
	 */
	int imageBorderPadding = 2;
	int spaceWidth = 7; // screen width divisor for the border padding
	
	PuzzleDTO puzzleDTO;
	DatabaseUtil databaseUtil;
	PuzzleUtil puzzleUtil;
	
	/**
	 * Created lazily on the twentieth move of a round.
	 */
	private AirPlay airpush;
	
	/**
	 * Order matters: metrics must be read before prepareHeaderView and the board sizes, the header
	 * views must exist before receivePuzzleData writes to them, completeMap must be fresh before
	 * createPuzzleImage fills it, and createPuzzleImage must look up the tile views before
	 * listeners and params are set on them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.puzzle_four_matrix);
		
		mainLayout = (RelativeLayout) findViewById(R.id.four_dim_main_relative);
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Example: a 700 px wide screen gives a 100 px border, leaving a 600 px board.
		imageBorderPadding = metrics.widthPixels/spaceWidth;
		
		prepareHeaderView();
		receivePuzzleData();
		
		createCompleteMap();
		createPuzzleImage();

		// The layout listens as well, because once a tile declines the DOWN event the rest of the
		// drag is delivered to the layout.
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

		// Places every tile at its slot; updateUI then starts the first timer tick.
		prepareImages();
		
		updateUI();
	}
	
	/**
	 * The starting intent must carry a PuzzleDTO under "PuzzleNow"; the bitmap is loaded from the
	 * asset named after the puzzle with ".jpg" appended.
	 */
	private void receivePuzzleData() {
		puzzleDTO  = (PuzzleDTO) getIntent().getExtras().getSerializable("PuzzleNow");
		puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(puzzleDTO.getImageName() + ".jpg"));		
		puzzleNumberView.setText("Puzzle : " + puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : " + String.valueOf(move));
		
		// Without padding help, paddingPuzzled keeps its default of 0.
		if (puzzleDTO.isPaddingHelp()) {
			paddingPuzzled = 1;
			}
	}
	
	/**
	 * Resets the round exactly as restartGame does: a fresh map before dealing, then layout, then
	 * counters. complete is cleared before updateUI so the timer schedules again; because updateUI
	 * increments before it displays, the header shows 0 : 1 at once.
	 */
	public void onPuzzleScreenClick(View view) {
		createCompleteMap();
		createPuzzleImage();
		prepareImages();
		
		complete = false;
		
		move = 0;
		timeMin = 0;
		timeSec = 0;
		
		updateUI();
		moveCountView.setText("Moves : " + String.valueOf(move));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Starts true so that events reaching the board layout are consumed; the layout then goes
		// on receiving the MOVE and UP events of the same gesture.
		boolean eventConsumed = true;
		float x = event.getX();
		float y = event.getY();
		final int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:

				// A DOWN on a tile records where it started and marks it as dragged, then returns
				// false so the tile does not keep the gesture, and, unless the tile's own handling
				// takes it, the event falls through to the board layout's listener.
				if (isViewIsImage(v)) {
					recordCurrentSelection(v);
					currentView = (ImageView)v;
					dragging = true;
					eventConsumed = false;
				}
			break;
			case MotionEvent.ACTION_UP:
				// Here x and y are board layout coordinates, the same space getHitRect uses. A hit
				// swaps the two tiles, and a miss returns the dragged tile to its recorded
				// margins.
				if (dragging) {
					if (decideTargetBlock((int)x, (int)y)) {
						setSameAbsoluteLocation(currentView, targetView);
					}
					else {
						getBackPosition(currentView, currentSelectionPixelX, currentSelectionPixelY);
					}
				}
				dragging = false;
				eventConsumed = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Only MOVE events delivered to the layout reposition the tile, since only those
				// carry board coordinates; the tile is kept centered on the finger.
				if (isViewNotImage(v)) {
					if (dragging) {
						setAbsoluteLocationCentered(currentView, (int)x, (int)y);
					}
				}
				break;
			}
		return eventConsumed;
	}
	
	/**
	 * Swaps the dragged tile v1 with target v2. It finds the arrangement entries whose piece name
	 * equals each view's tag, exchanges their current slots and list places, counts the move, and
	 * then moves v1 to v2's margins and v2 to v1's recorded start. Both tags must match some
	 * entry, or sourceDTO or targetDTO stays null.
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
		
		// A single pass finds both entries; names are compared ignoring case.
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

		// Example: a source at slot 3 and a target at slot 7 come out at 7 and 3, and each takes
		// the other's list index.
		sourceDTO.setCurrentPosition(targetCurrentPosition);
		imageArrageList.set(targetIndex, sourceDTO);
		targetDTO.setCurrentPosition(sourceCurrentPosition);
		imageArrageList.set(sourceIndex, targetDTO);
		
		// A goal flag is true when the piece's new slot equals its home slot.
		if (sourceDTO.getCurrentPosition() == sourceDTO.getOriginalPosition()) {
			sourceGoalFound = true;
		}
		
		if (targetDTO.getCurrentPosition() == targetDTO.getOriginalPosition()) {
			targetGoalFound = true;
		}
		
		move++;
		moveCountView.setText("Moves : " + String.valueOf(move));
		
		// Fires on exactly the twentieth move of a round; every restart path resets move, so it
		// can fire again in later rounds.
		if (move == 20) {
			if (airpush == null) {
				airpush=new AirPlay(this, null,true);
				}
			airpush.startSmartWallAd();
			}
		
		// v2's margins are read before anything moves, because setAbsoluteLocation replaces its
		// layout params.
		LayoutParams alp2 = (LayoutParams) v2.getLayoutParams();

		// v1 is placed first, so the completion check inside that call still sees v2's old flag;
		// the second call repeats the check with both flags current.
		setAbsoluteLocation(v1, alp2.leftMargin, alp2.topMargin, sourceGoalFound);

		setAbsoluteLocation(v2, currentSelectionPixelX,
				currentSelectionPixelY, targetGoalFound);
	}
	
	/**
	 * Puts the tile's center at (x, y) using fresh tile-sized params; half the width serves for
	 * both axes because tiles are square. Example: a 150 px tile and a touch at (400, 300) give
	 * margins of 325 and 225.
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		LayoutParams params = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params.leftMargin = x - v.getWidth() / 2;
		params.topMargin = y - v.getWidth() / 2;
		v.setLayoutParams(params);
	}

	/**
	 * Records the goal flag under the view's tag, checks for completion, then places the view at
	 * margins (x, y) with padding that marks it as in or out of place. The four slot tags in
	 * dustbinArray are forced to true on each call, so after any call those keys hold true.
	 */
	private void setAbsoluteLocation(View v, int x, int y, boolean isGoal) {

		// Every tag set in createPuzzleImage starts with "Image", so this branch runs for every
		// tile.
		if (v.getTag().toString().startsWith("Image")) {
			if (isGoal) {
				completeMap.put(v.getTag().toString(), new Boolean(true));
			}
			else {
				completeMap.put(v.getTag().toString(), new Boolean(false));
			}
			completeMap.put(dustbinArray[0], new Boolean(true));
			completeMap.put(dustbinArray[1], new Boolean(true));
			completeMap.put(dustbinArray[2], new Boolean(true));
			completeMap.put(dustbinArray[3], new Boolean(true));
		}
		
		// checkSuccess is true while any false flag remains, so the negation means all twenty
		// flags are true.
		if (!checkSuccess()) {
			if (!complete) {
				complete = true;
				// Saving comes first because it sets newRecord, which picks the message below.
				updateDatabaseOnSuccess();
				
				gameCompleteBuilder = new AlertDialog.Builder(FourMatrixActivity.this);
				View tryLayout = getLayoutInflater().inflate(R.layout.game_complete_dialog, null);
				gameCompleteBuilder.setView(tryLayout);
			
				gameCompleteDialog = gameCompleteBuilder.create();
				// The no-title feature is requested before show, because the dialog's window
				// content is created when it is shown.
				gameCompleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				gameCompleteDialog.show();
				// Size, background and gravity are set after show, so they apply to the created
				// window and pin a full-width transparent panel to the bottom.
				gameCompleteDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				gameCompleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				gameCompleteDialog.getWindow().setGravity(Gravity.BOTTOM);	
				// Clears the padding the dialog frame puts around the custom view.
				ViewGroup parent = (ViewGroup) tryLayout.getParent();
				parent.setPadding(0, 0, 0, 0);
				
				// Cancelling the dialog, for example with back, closes the activity.
				gameCompleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						FourMatrixActivity.this.finish();
					}
				});
				
				Button replayButton = (Button) gameCompleteDialog.findViewById(R.id.show_image_redo);
				Button nextPuzzleButton = (Button) gameCompleteDialog.findViewById(R.id.show_image_next_puzzle);
				
				// Each button gets a third of the screen width.
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
						metrics.widthPixels/3,
						LayoutParams.WRAP_CONTENT);
				replayButton.setLayoutParams(layoutParam);
				nextPuzzleButton.setLayoutParams(layoutParam);
				
				TextView messageView = (TextView) gameCompleteDialog.findViewById(R.id.show_success_message);
				
				if (newRecord) {
					messageView.setText("Great Job....New Record, Congrats !");
					showUpdateScoreDialog();
				}
				else {
					messageView.setText("Completed, But you were better earlier");
				}
				
				// Cleared so the next completion does not start with a stale record flag.
				newRecord = false;
			}
		}
	
		// Every placement builds new square params of tile size, for example 150 px on a 600 px
		// board.
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		LayoutParams params = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params.leftMargin = x;
		params.topMargin = y;

		v.setLayoutParams(params);

		if (isGoal) {
			v.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			v.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
	}
	
	/**
	 * Returns the dragged tile to the margins recorded on DOWN, using fresh tile-sized params
	 * because the drag replaced the old ones.
	 */
	private void getBackPosition(View v, int x, int y) {
		int imageWidth = metrics.widthPixels - imageBorderPadding;

		LayoutParams params = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params.leftMargin = x;
		params.topMargin = y;
		v.setLayoutParams(params);
	}
	
	/**
	 * Scales the puzzle bitmap to a square board and cuts it into a 4x4 grid plus four decoys. On
	 * a 700 px screen the board is 600 px and tiles are 150 px, so grid cuts start at 0, 150, 300
	 * and 450 on each axis. Integer division means a board width not divisible by four leaves a
	 * strip of up to 3 px at the right and bottom uncut.
	 */
	public ArrayList<Bitmap> createImageArrays() {
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		int imageHeight = imageWidth;
		int devider1 = imageWidth/matrixLoad;
		int devider2 = devider1 + devider1;
		int devider3 = devider1 + devider1 + devider1;
		
		puzzleUtil = new PuzzleUtil(getApplicationContext(), null);
		
		Bitmap bMapScaled = Bitmap.createScaledBitmap(puzzleDTO.getImage(), imageWidth, imageHeight, true);
		
		// Recycles the previous round's tiles before new ones are cut; on the first call the list
		// is still null.
		if (imageList != null) {
			for (Bitmap image : imageList) {
				image.recycle();
			}
		}
		
		imageList = new ArrayList<Bitmap>();

		imageList.add(Bitmap.createBitmap(bMapScaled, 0, 0, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, 0, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, 0, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, 0, devider1, devider1));

		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider1, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider1, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider1, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, devider1, devider1, devider1));
		
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider2, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider2, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider2, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, devider2, devider1, devider1));
		
		imageList.add(Bitmap.createBitmap(bMapScaled, 0, devider3, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider1, devider3, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider2, devider3, devider1, devider1));
		imageList.add(Bitmap.createBitmap(bMapScaled, devider3, devider3, devider1, devider1));
		
		// decoy tiles cut half a tile off the grid; four random ones are appended
		int n1 = devider1/2;
		int n2 = devider1 + n1;
		int n3 = devider1 + devider1 + n1;
		
		// Decoys start half a tile in, at 75, 225 and 375 on a 150 px grid, so each straddles grid
		// lines; nine are cut from a 3x3 pattern of offsets.
		dustbinImageList = new ArrayList<Bitmap>();

		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n1, n1, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n2, n1, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n3, n1, devider1, devider1));

		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n1, n2, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n2, n2, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n3, n2, devider1, devider1));
		
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n1, n3, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n2, n3, devider1, devider1));
		dustbinImageList.add(Bitmap.createBitmap(bMapScaled, n3, n3, devider1, devider1));
		
		// Shuffling varies which four decoys are kept; only the first four after the shuffle are
		// appended, as indexes 16 to 19.
		Collections.shuffle(dustbinImageList);

		imageList.add(dustbinImageList.get(0));
		imageList.add(dustbinImageList.get(1));
		imageList.add(dustbinImageList.get(2));
		imageList.add(dustbinImageList.get(3));
		
		dustbinImageList = null;
		
		return imageList;
	}
	
	/**
	 * Deals the twenty bitmaps into the twenty slots in the order given by getNextNumberFourDim,
	 * builds one arrangement entry per slot, and notes which slots received decoys. completeMap
	 * must be fresh before this runs, since only slots whose tile is already home are written here
	 * and the rest keep the false from createCompleteMap.
	 */
	public void createPuzzleImage() {
		imageList = createImageArrays();
		
		imageArrageList = new ArrayList<ImagePuzzleDTO>();
		
		image1 = (ImageView) findViewById(R.id.four_dim_image_1);
		image2 = (ImageView) findViewById(R.id.four_dim_image_2);
		image3 = (ImageView) findViewById(R.id.four_dim_image_3);
		image4 = (ImageView) findViewById(R.id.four_dim_image_4);
		image5 = (ImageView) findViewById(R.id.four_dim_image_5);
		image6 = (ImageView) findViewById(R.id.four_dim_image_6);
		image7 = (ImageView) findViewById(R.id.four_dim_image_7);
		image8 = (ImageView) findViewById(R.id.four_dim_image_8);
		image9 = (ImageView) findViewById(R.id.four_dim_image_9);
		image10 = (ImageView) findViewById(R.id.four_dim_image_10);
		image11 = (ImageView) findViewById(R.id.four_dim_image_11);
		image12 = (ImageView) findViewById(R.id.four_dim_image_12);
		image13 = (ImageView) findViewById(R.id.four_dim_image_13);
		image14 = (ImageView) findViewById(R.id.four_dim_image_14);
		image15 = (ImageView) findViewById(R.id.four_dim_image_15);
		image16 = (ImageView) findViewById(R.id.four_dim_image_16);
		image17 = (ImageView) findViewById(R.id.four_dim_image_17);
		image18 = (ImageView) findViewById(R.id.four_dim_image_18);
		image19 = (ImageView) findViewById(R.id.four_dim_image_19);
		image20 = (ImageView) findViewById(R.id.four_dim_image_20);
		
		// Each call to getNextNumberFourDim gives the bitmap index for the next slot. With twenty
		// distinct indexes from 0 to 19, every piece name appears once in imageArrageList, which
		// setSameAbsoluteLocation depends on.
		puzzleUtil = new PuzzleUtil(getApplicationContext(), "FOUR_DIM");
		int dustbinCompleted = 0;
		int position;
		
		position = puzzleUtil.getNextNumberFourDim();
		image1.setImageBitmap(imageList.get(position));
		image1.setTag("Image1");
		
		ImagePuzzleDTO imageDTO = new ImagePuzzleDTO();
		// indexOf finds the bitmap just fetched, so the piece name and home slot both come from
		// position + 1; for example, position 5 gives "Image6" with home slot 6.
		imageDTO.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO.setCurrentPosition(1);
		imageDTO.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO);
		
		// Slot 1 is only marked done here when it received bitmap 0.
		if (imageDTO.getCurrentPosition() == imageDTO.getOriginalPosition()) {
			completeMap.put(image1.getTag().toString(), new Boolean(true));
			image1.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image1.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		// Indexes 16 to 19 are decoys; the receiving slot's tag goes into dustbinArray, which has
		// room for exactly four.
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image1";
			dustbinCompleted++;
		}

		position = puzzleUtil.getNextNumberFourDim();
		image2.setImageBitmap(imageList.get(position));
		image2.setTag("Image2");

		ImagePuzzleDTO imageDTO1 = new ImagePuzzleDTO();
		imageDTO1.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO1.setCurrentPosition(2);
		imageDTO1.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO1);
		
		if (imageDTO1.getCurrentPosition() == imageDTO1.getOriginalPosition()) {
			completeMap.put(image2.getTag().toString(), new Boolean(true));
			image2.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image2.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image2";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image3.setImageBitmap(imageList.get(position));
		image3.setTag("Image3");

		ImagePuzzleDTO imageDTO2 = new ImagePuzzleDTO();
		imageDTO2.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO2.setCurrentPosition(3);
		imageDTO2.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO2);
		
		if (imageDTO2.getCurrentPosition() == imageDTO2.getOriginalPosition()) {
			completeMap.put(image3.getTag().toString(), new Boolean(true));
			image3.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image3.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image3";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image4.setImageBitmap(imageList.get(position));
		image4.setTag("Image4");

		ImagePuzzleDTO imageDTO3 = new ImagePuzzleDTO();
		imageDTO3.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO3.setCurrentPosition(4);
		imageDTO3.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO3);
		
		if (imageDTO3.getCurrentPosition() == imageDTO3.getOriginalPosition()) {
			completeMap.put(image4.getTag().toString(), new Boolean(true));
			image4.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image4.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image4";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image5.setImageBitmap(imageList.get(position));
		image5.setTag("Image5");

		ImagePuzzleDTO imageDTO4 = new ImagePuzzleDTO();
		imageDTO4.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO4.setCurrentPosition(5);
		imageDTO4.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO4);
		
		if (imageDTO4.getCurrentPosition() == imageDTO4.getOriginalPosition()) {
			completeMap.put(image5.getTag().toString(), new Boolean(true));
			image5.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image5.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image5";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image6.setImageBitmap(imageList.get(position));
		image6.setTag("Image6");

		ImagePuzzleDTO imageDTO5 = new ImagePuzzleDTO();
		imageDTO5.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO5.setCurrentPosition(6);
		imageDTO5.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO5);
		
		if (imageDTO5.getCurrentPosition() == imageDTO5.getOriginalPosition()) {
			completeMap.put(image6.getTag().toString(), new Boolean(true));
			image6.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image6.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image6";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image7.setImageBitmap(imageList.get(position));
		image7.setTag("Image7");

		ImagePuzzleDTO imageDTO6 = new ImagePuzzleDTO();
		imageDTO6.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO6.setCurrentPosition(7);
		imageDTO6.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO6);
		
		if (imageDTO6.getCurrentPosition() == imageDTO6.getOriginalPosition()) {
			completeMap.put(image7.getTag().toString(), new Boolean(true));
			image7.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image7.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image7";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image8.setImageBitmap(imageList.get(position));
		image8.setTag("Image8");

		ImagePuzzleDTO imageDTO7 = new ImagePuzzleDTO();
		imageDTO7.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO7.setCurrentPosition(8);
		imageDTO7.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO7);
		
		if (imageDTO7.getCurrentPosition() == imageDTO7.getOriginalPosition()) {
			completeMap.put(image8.getTag().toString(), new Boolean(true));
			image8.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image8.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image8";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image9.setImageBitmap(imageList.get(position));
		image9.setTag("Image9");

		ImagePuzzleDTO imageDTO8 = new ImagePuzzleDTO();
		imageDTO8.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO8.setCurrentPosition(9);
		imageDTO8.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO8);
		
		if (imageDTO8.getCurrentPosition() == imageDTO8.getOriginalPosition()) {
			completeMap.put(image9.getTag().toString(), new Boolean(true));
			image9.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image9.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image9";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image10.setImageBitmap(imageList.get(position));
		image10.setTag("Image10");

		ImagePuzzleDTO imageDTO9 = new ImagePuzzleDTO();
		imageDTO9.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO9.setCurrentPosition(10);
		imageDTO9.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO9);
		
		if (imageDTO9.getCurrentPosition() == imageDTO9.getOriginalPosition()) {
			completeMap.put(image10.getTag().toString(), new Boolean(true));
			image10.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image10.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image10";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image11.setImageBitmap(imageList.get(position));
		image11.setTag("Image11");

		ImagePuzzleDTO imageDTO10 = new ImagePuzzleDTO();
		imageDTO10.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO10.setCurrentPosition(11);
		imageDTO10.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO10);
		
		if (imageDTO10.getCurrentPosition() == imageDTO10.getOriginalPosition()) {
			completeMap.put(image11.getTag().toString(), new Boolean(true));
			image11.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image11.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image11";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image12.setImageBitmap(imageList.get(position));
		image12.setTag("Image12");

		ImagePuzzleDTO imageDTO11 = new ImagePuzzleDTO();
		imageDTO11.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO11.setCurrentPosition(12);
		imageDTO11.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO11);
		
		if (imageDTO11.getCurrentPosition() == imageDTO11.getOriginalPosition()) {
			completeMap.put(image12.getTag().toString(), new Boolean(true));
			image12.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image12.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image12";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image13.setImageBitmap(imageList.get(position));
		image13.setTag("Image13");

		ImagePuzzleDTO imageDTO12 = new ImagePuzzleDTO();
		imageDTO12.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO12.setCurrentPosition(13);
		imageDTO12.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO12);
		
		if (imageDTO12.getCurrentPosition() == imageDTO12.getOriginalPosition()) {
			completeMap.put(image13.getTag().toString(), new Boolean(true));
			image13.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image13.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image13";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image14.setImageBitmap(imageList.get(position));
		image14.setTag("Image14");

		ImagePuzzleDTO imageDTO13 = new ImagePuzzleDTO();
		imageDTO13.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO13.setCurrentPosition(14);
		imageDTO13.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO13);
		
		if (imageDTO13.getCurrentPosition() == imageDTO13.getOriginalPosition()) {
			completeMap.put(image14.getTag().toString(), new Boolean(true));
			image14.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image14.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image14";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image15.setImageBitmap(imageList.get(position));
		image15.setTag("Image15");

		ImagePuzzleDTO imageDTO14 = new ImagePuzzleDTO();
		imageDTO14.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO14.setCurrentPosition(15);
		imageDTO14.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO14);
		
		if (imageDTO14.getCurrentPosition() == imageDTO14.getOriginalPosition()) {
			completeMap.put(image15.getTag().toString(), new Boolean(true));
			image15.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image15.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image15";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image16.setImageBitmap(imageList.get(position));
		image16.setTag("Image16");

		ImagePuzzleDTO imageDTO15 = new ImagePuzzleDTO();
		imageDTO15.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO15.setCurrentPosition(16);
		imageDTO15.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO15);
		
		if (imageDTO15.getCurrentPosition() == imageDTO15.getOriginalPosition()) {
			completeMap.put(image16.getTag().toString(), new Boolean(true));
			image16.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image16.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image16";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image17.setImageBitmap(imageList.get(position));
		image17.setTag("Image17");

		ImagePuzzleDTO imageDTO16 = new ImagePuzzleDTO();
		imageDTO16.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO16.setCurrentPosition(17);
		imageDTO16.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO16);
		
		// Slots 17 to 20 only get padding here and no completeMap entry, so their flags stay false
		// until setAbsoluteLocation writes them.
		if (imageDTO16.getCurrentPosition() == imageDTO16.getOriginalPosition()) {
			image17.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image17.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image17";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image18.setImageBitmap(imageList.get(position));
		image18.setTag("Image18");

		ImagePuzzleDTO imageDTO17 = new ImagePuzzleDTO();
		imageDTO17.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO17.setCurrentPosition(18);
		imageDTO17.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO17);
		
		if (imageDTO17.getCurrentPosition() == imageDTO17.getOriginalPosition()) {
			image18.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image18.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image18";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image19.setImageBitmap(imageList.get(position));
		image19.setTag("Image19");

		ImagePuzzleDTO imageDTO18 = new ImagePuzzleDTO();
		imageDTO18.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO18.setCurrentPosition(19);
		imageDTO18.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO18);
		
		if (imageDTO18.getCurrentPosition() == imageDTO18.getOriginalPosition()) {
			image19.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image19.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image19";
			dustbinCompleted++;
		}
		
		position = puzzleUtil.getNextNumberFourDim();
		image20.setImageBitmap(imageList.get(position));
		image20.setTag("Image20");

		ImagePuzzleDTO imageDTO19 = new ImagePuzzleDTO();
		imageDTO19.setImageItem("Image" + String.valueOf(imageList.indexOf(imageList.get(position)) + 1));
		imageDTO19.setCurrentPosition(20);
		imageDTO19.setOriginalPosition(imageList.indexOf(imageList.get(position)) + 1);
		imageArrageList.add(imageDTO19);
		
		if (imageDTO19.getCurrentPosition() == imageDTO19.getOriginalPosition()) {
			image20.setPadding(paddingCorrect, paddingCorrect, paddingCorrect, paddingCorrect);
		}
		else {
			image20.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled, paddingPuzzled);
		}
		
		if (position > 15) {
			dustbinArray[dustbinCompleted] = "Image20";
			dustbinCompleted++;
		}
		
		// Cleared so that getPuzzleUtil makes a fresh instance on its next call.
		puzzleUtil = null;
	}
	
	/**
	 * Returns the first tile, in slot order 1 to 20, whose bounds contain the release point and
	 * which is not the dragged tile; it returns false and leaves targetView unchanged if none
	 * qualifies. The dragged tile is excluded because it sits under the finger while it is
	 * dragged.
	 */
	public  boolean decideTargetBlock(int x, int y) {
		// Bounds are refreshed on every release, because tiles change place after each swap.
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

		boolean passed = false;

		if (hitRect1.contains(x, y) && !currentSelection.equalsIgnoreCase("Image1")) {
			passed = true;
			targetView = image1;
		}
		else if (hitRect2.contains(x, y) && !currentSelection.equalsIgnoreCase("Image2")) {
			passed = true;
			targetView = image2;
		} else if (hitRect3.contains(x, y) && !currentSelection.equalsIgnoreCase("Image3")) {
			passed = true;
			targetView = image3;
		} else if (hitRect4.contains(x, y) && !currentSelection.equalsIgnoreCase("Image4")) {
			passed = true;
			targetView = image4;
		}
		else if (hitRect5.contains(x, y) && !currentSelection.equalsIgnoreCase("Image5")) {
			passed = true;
			targetView = image5;
		}
		else if (hitRect6.contains(x, y) && !currentSelection.equalsIgnoreCase("Image6")) {
			passed = true;
			targetView = image6;
		} else if (hitRect7.contains(x, y) && !currentSelection.equalsIgnoreCase("Image7")) {
			passed = true;
			targetView = image7;
		} else if (hitRect8.contains(x, y) && !currentSelection.equalsIgnoreCase("Image8")) {
			passed = true;
			targetView = image8;
		}
		else if (hitRect9.contains(x, y) && !currentSelection.equalsIgnoreCase("Image9")) {
			passed = true;
			targetView = image9;
		}
		else if (hitRect10.contains(x, y) && !currentSelection.equalsIgnoreCase("Image10")) {
			passed = true;
			targetView = image10;
		} else if (hitRect11.contains(x, y) && !currentSelection.equalsIgnoreCase("Image11")) {
			passed = true;
			targetView = image11;
		} else if (hitRect12.contains(x, y) && !currentSelection.equalsIgnoreCase("Image12")) {
			passed = true;
			targetView = image12;
		}
		else if (hitRect13.contains(x, y) && !currentSelection.equalsIgnoreCase("Image13")) {
			passed = true;
			targetView = image13;
		}
		else if (hitRect14.contains(x, y) && !currentSelection.equalsIgnoreCase("Image14")) {
			passed = true;
			targetView = image14;
		} else if (hitRect15.contains(x, y) && !currentSelection.equalsIgnoreCase("Image15")) {
			passed = true;
			targetView = image15;
		} else if (hitRect16.contains(x, y) && !currentSelection.equalsIgnoreCase("Image16")) {
			passed = true;
			targetView = image16;
		}
		else if (hitRect17.contains(x, y) && !currentSelection.equalsIgnoreCase("Image17")) {
			passed = true;
			targetView = image17;
		}
		else if (hitRect18.contains(x, y) && !currentSelection.equalsIgnoreCase("Image18")) {
			passed = true;
			targetView = image18;
		} else if (hitRect19.contains(x, y) && !currentSelection.equalsIgnoreCase("Image19")) {
			passed = true;
			targetView = image19;
		} else if (hitRect20.contains(x, y) && !currentSelection.equalsIgnoreCase("Image20")) {
			passed = true;
			targetView = image20;
		}

		return passed;
	}

	public void recordCurrentSelection(View view) {
		// Saves the tile's starting margins, raises the tile so it draws over the others during
		// the drag, and records its slot tag. The cast assumes RelativeLayout params, which
		// prepareImages gives every tile.
		LayoutParams lay = (LayoutParams) view.getLayoutParams();
		currentSelectionPixelX = lay.leftMargin;
		currentSelectionPixelY = lay.topMargin;

		view.bringToFront();

		if (view == image1) {
			currentSelection = "Image1";
		}
		else if (view == image2) {
			currentSelection = "Image2";
		}
		else if (view == image3) {
			currentSelection = "Image3";
		}
		else if (view == image4) {
			currentSelection = "Image4";
		}
		else if (view == image5) {
			currentSelection = "Image5";
		}
		else if (view == image6) {
			currentSelection = "Image6";
		}
		else if (view == image7) {
			currentSelection = "Image7";
		}
		else if (view == image8) {
			currentSelection = "Image8";
		}
		else if (view == image9) {
			currentSelection = "Image9";
		}
		else if (view == image10) {
			currentSelection = "Image10";
		}
		else if (view == image11) {
			currentSelection = "Image11";
		}
		else if (view == image12) {
			currentSelection = "Image12";
		}
		else if (view == image13) {
			currentSelection = "Image13";
		}
		else if (view == image14) {
			currentSelection = "Image14";
		}
		else if (view == image15) {
			currentSelection = "Image15";
		}
		else if (view == image16) {
			currentSelection = "Image16";
		}
		else if (view == image17) {
			currentSelection = "Image17";
		}
		else if (view == image18) {
			currentSelection = "Image18";
		}
		else if (view == image19) {
			currentSelection = "Image19";
		}
		else if (view == image20) {
			currentSelection = "Image20";
		}
	}
	
	/**
	 * True for any of the twenty tile views; it compares references, so it relies on the fields
	 * set by the latest createPuzzleImage.
	 */
	public boolean isViewIsImage(View view) {
		boolean isImage = false;

		if (view == image1 || view == image2 || view == image3 || view == image4) {
			isImage = true;
		}
		else if (view == image5 || view == image6 || view == image7 || view == image8) {
			isImage = true;
		}
		else if (view == image9 || view == image10 || view == image11 || view == image12) {
			isImage = true;
		}
		else if (view == image13 || view == image14 || view == image15 || view == image16) {
			isImage = true;
		}
		else if (view == image17 || view == image18 || view == image19 || view == image20) {
			isImage = true;
		}
		return isImage;
	}
	
	/**
	 * The exact complement of isViewIsImage; onTouch uses it to act only on events delivered to
	 * the board layout.
	 */
	public boolean isViewNotImage(View view) {
		boolean isImage = false;
		if (view != image1 && view != image2 && view != image3 && view != image4
				&& view != image5 && view != image6 && view != image7 && view != image8
				&& view != image9 && view != image10 && view != image11 && view != image12
				&& view != image13 && view != image14 && view != image15 && view != image16
				&& view != image17 && view != image18 && view != image19 && view != image20) {
			isImage = true;
		}
		return isImage;
	}
	
	/**
	 * Places slot k at column (k-1) mod 4 and row (k-1)/4, with slots 17 to 20 in a fifth row
	 * pushed down by an extra centerPixel. Example on a 700 px screen: border 100, board 600, tile
	 * 150, centerPixel 50, so slot 6 sits at left 200, top 150 and slot 17 at left 50, top 650.
	 */
	public void prepareImages() {
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		int centerPixel = imageBorderPadding/2;
		LayoutParams params = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params.leftMargin = centerPixel;
		params.topMargin = 0;
		image1.setLayoutParams(params);
		
		LayoutParams params1 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params1.leftMargin = (imageWidth/matrixLoad)+ gap + centerPixel;
		params1.topMargin = 0;
		image2.setLayoutParams(params1);
		
		LayoutParams params2 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params2.leftMargin = (imageWidth/matrixLoad + gap)*2 + centerPixel;
		params2.topMargin = 0;
		image3.setLayoutParams(params2);
		
		LayoutParams params3 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params3.leftMargin = (imageWidth/matrixLoad + gap)*3 + centerPixel;
		params3.topMargin = 0;
		image4.setLayoutParams(params3);
		
		LayoutParams params4 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params4.leftMargin = centerPixel;
		params4.topMargin = (imageWidth/matrixLoad + gap);
		image5.setLayoutParams(params4);
		
		LayoutParams params5 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params5.leftMargin = (imageWidth/matrixLoad)+ gap + centerPixel;
		params5.topMargin = (imageWidth/matrixLoad + gap);
		image6.setLayoutParams(params5);
		
		LayoutParams params6 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params6.leftMargin = (imageWidth/matrixLoad + gap)*2 + centerPixel;
		params6.topMargin = (imageWidth/matrixLoad + gap);
		image7.setLayoutParams(params6);
		
		LayoutParams params7 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params7.leftMargin = (imageWidth/matrixLoad + gap)*3 + centerPixel;
		params7.topMargin = (imageWidth/matrixLoad + gap);
		image8.setLayoutParams(params7);
		
		LayoutParams params8 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params8.leftMargin = centerPixel;
		params8.topMargin = (imageWidth/matrixLoad + gap)*2;
		image9.setLayoutParams(params8);
		
		LayoutParams params9 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params9.leftMargin = (imageWidth/matrixLoad)+ gap + centerPixel;
		params9.topMargin = (imageWidth/matrixLoad + gap)*2;
		image10.setLayoutParams(params9);
		
		LayoutParams params10 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params10.leftMargin = (imageWidth/matrixLoad + gap)*2 + centerPixel;
		params10.topMargin = (imageWidth/matrixLoad + gap)*2;
		image11.setLayoutParams(params10);
		
		LayoutParams params11 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params11.leftMargin = (imageWidth/matrixLoad + gap)*3 + centerPixel;
		params11.topMargin = (imageWidth/matrixLoad + gap)*2;
		image12.setLayoutParams(params11);
		
		LayoutParams params12 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params12.leftMargin = centerPixel;
		params12.topMargin = (imageWidth/matrixLoad + gap)*3;
		image13.setLayoutParams(params12);
		
		LayoutParams params13 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params13.leftMargin = (imageWidth/matrixLoad)+ gap + centerPixel;
		params13.topMargin = (imageWidth/matrixLoad + gap)*3;
		image14.setLayoutParams(params13);
		
		LayoutParams params14 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params14.leftMargin = (imageWidth/matrixLoad + gap)*2 + centerPixel;
		params14.topMargin = (imageWidth/matrixLoad + gap)*3;
		image15.setLayoutParams(params14);
		
		LayoutParams params15 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params15.leftMargin = (imageWidth/matrixLoad + gap)*3 + centerPixel;
		params15.topMargin = (imageWidth/matrixLoad + gap)*3;
		image16.setLayoutParams(params15);
		
		// The decoy row sits an extra half border below the grid to set it apart.
		int dustbinGap = centerPixel;
		LayoutParams params16 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params16.leftMargin = centerPixel;
		params16.topMargin = (imageWidth/matrixLoad + gap)*4 + dustbinGap;
		image17.setLayoutParams(params16);
		
		LayoutParams params17 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params17.leftMargin = (imageWidth/matrixLoad)+ gap + centerPixel;
		params17.topMargin = (imageWidth/matrixLoad + gap)*4 + dustbinGap;
		image18.setLayoutParams(params17);
		
		LayoutParams params18 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params18.leftMargin = (imageWidth/matrixLoad + gap)*2 + centerPixel;
		params18.topMargin = (imageWidth/matrixLoad + gap)*4 + dustbinGap;
		image19.setLayoutParams(params18);
		
		LayoutParams params19 = new LayoutParams(imageWidth/matrixLoad, imageWidth/matrixLoad);
		params19.leftMargin = (imageWidth/matrixLoad + gap)*3 + centerPixel;
		params19.topMargin = (imageWidth/matrixLoad + gap)*4 + dustbinGap;
		image20.setLayoutParams(params19);
		
	}
	
	/**
	 * Builds a new map with all twenty slot tags set to false; replacing the map drops every flag
	 * from the previous round.
	 */
	public void createCompleteMap() {
		completeMap = new HashMap<String, Boolean>();
		
		for (int i = 1; i <= 20; i++) {
			completeMap.put("Image" + String.valueOf(i), new Boolean(false));
		}
	}
	
	// true while any tile is still out of place
	public boolean checkSuccess() {
		// Boolean compares by value, so a new false instance matches the false entries already
		// stored.
		return completeMap.containsValue(new Boolean(false));
	}
	
	/**
	 * Created with the field initializers, so it is bound to the thread that builds the activity;
	 * each message triggers one updateUI tick.
	 */
	class TimerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			updateUI();
		}

		/**
		 * Removing any pending tick before posting keeps at most one tick queued, so calling
		 * updateUI again from a restart does not speed up the timer.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}
	
	/**
	 * Advances the clock by one second and schedules the next tick while the round is unfinished.
	 * Example: 0 min 59 s becomes 1 min 0 s and reads "1 : 0", since seconds are not zero-padded.
	 * Once complete is set, no new tick is posted and the header stops changing.
	 */
	private void updateUI() {
		timeSec++;
		if (timeSec == 60) {
			timeMin++;
			timeSec = 0;
		}
		timerTime = String.valueOf(timeMin) + " : " + String.valueOf(timeSec);
		
		if (!complete) {
			timerHandler.sleep(1000L);
			timerView.setText("Time : " + timerTime);
		}
	}
	
	/**
	 * For status "P", the result is saved as the first record. For "C", it replaces the stored one
	 * only on fewer moves, or on equal moves and less time; any other status saves nothing.
	 * Example: a stored 30 moves at "2 : 5" (125 s) is beaten by 30 moves at 1 : 50 (110 s).
	 */
	public void updateDatabaseOnSuccess() {
		if (puzzleDTO.getStatus().equalsIgnoreCase("P")) {
			puzzleDTO.setMoves(String.valueOf(move));
			puzzleDTO.setTime(String.valueOf(timerTime));
			puzzleDTO.setPlayedTimes("1");
			newRecord = true;
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		}
		else if (puzzleDTO.getStatus().equalsIgnoreCase("C")){
			// Stored moves and times are strings and are parsed here; the time has to be in the "m
			// : s" form that timerTime produces.
			if (move < Integer.parseInt(puzzleDTO.getMoves())) {
				puzzleDTO.setMoves(String.valueOf(move));
				puzzleDTO.setTime(String.valueOf(timerTime));
				newRecord = true;
			}
			else if (move == Integer.parseInt(puzzleDTO.getMoves())) {
				int currentTime = timeMin*60 + timeSec;
				String[] lastTime = puzzleDTO.getTime().split(":");
				int previousTime = Integer.parseInt(lastTime[0].trim())*60 + Integer.parseInt(lastTime[1].trim());
				
				if (currentTime < previousTime) {
					puzzleDTO.setMoves(String.valueOf(move));
					puzzleDTO.setTime(String.valueOf(timerTime));
					newRecord = true;
				}
			}
			// The play count rises on every completion of a "C" puzzle, whether or not it sets a
			// record.
			puzzleDTO.setPlayedTimes(String.valueOf(Integer.parseInt(puzzleDTO.getPlayedTimes()) + 1));
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		}
	}
	
	/**
	 * Splits the header width, minus HEADER_PADDING_TOTAL, into three equal columns; it needs
	 * metrics, so onCreate reads them first.
	 */
	private void prepareHeaderView() {
		timerView = (TextView)findViewById(R.id.four_dim_timer_view);
		moveCountView = (TextView)findViewById(R.id.four_dim_move_count_view);
		puzzleNumberView = (TextView)findViewById(R.id.four_dim_puzzle_number_view);
		
		timerView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL)/3);
		moveCountView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL)/3);
		puzzleNumberView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL)/3);
	}
	
	/**
	 * While the field is null, each call returns a new PuzzleUtil without storing it.
	 */
	public PuzzleUtil getPuzzleUtil() {
		return puzzleUtil == null ? new PuzzleUtil(getApplicationContext()) : puzzleUtil;
	}
	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}
	/**
	 * While the field is null, each call returns a new DatabaseUtil without storing it.
	 */
	public DatabaseUtil getDatabaseUtil() {
		return databaseUtil == null ? new DatabaseUtil(getApplicationContext()) : databaseUtil;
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
	        // The restart menu item resets the round in place.
	        case R.id.restartGame:
	            restartGame();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * Same sequence as onPuzzleScreenClick; paddingPuzzled keeps its value because the puzzle
	 * stays the same.
	 */
	public void restartGame() {
		createCompleteMap();
		createPuzzleImage();
		prepareImages();
		
		complete = false;
		
		move = 0;
		timeMin = 0;
		timeSec = 0;
		
		updateUI();
		moveCountView.setText("Moves : " + String.valueOf(move));
	}
	
	@Override
	  public void onBackPressed() {
		// Requests a garbage collection before the default back handling closes the activity.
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
	 * Resets the round for the reloaded puzzleDTO. paddingPuzzled is recomputed because the fresh
	 * record decides padding help, and the header number is rewritten.
	 */
	public void redoGame() {
		paddingPuzzled = 0;
		if (puzzleDTO.isPaddingHelp()) {
			paddingPuzzled = 1;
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
	 * Performs the same steps as redoGame; the caller has already replaced puzzleDTO with the next
	 * puzzle and its bitmap.
	 */
	public void playNextGame() {
		paddingPuzzled = 0;
		if (puzzleDTO.isPaddingHelp()) {
			paddingPuzzled = 1;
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
	 * Handles the two buttons of the completion dialog, either replaying this puzzle or moving to
	 * the next one.
	 */
	public void showSuccessClickLisnter(View view) {
		switch (view.getId()) {
		case R.id.show_image_redo:
			gameCompleteDialog.dismiss();
			
			// Reloads the stored record, which now includes this completion, fills derived fields
			// through deriveTarget, and reattaches the bitmap.
			puzzleDTO = getDatabaseUtil().getThisPuzzleDetails(puzzleDTO.getImageNumber());
			puzzleDTO = getPuzzleUtil().deriveTarget(puzzleDTO);
			puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(puzzleDTO.getImageName() + ".jpg"));
			redoGame();
			break;
		case R.id.show_image_next_puzzle:
			// The next puzzle number is the completed count plus one, so 12 completed opens puzzle
			// 13. When that exceeds TOTAL_PUZZLE_IN_APP, only a toast appears and the dialog stays
			// open.
			int count = getDatabaseUtil().getCompletedCount();
			
			if ((count + 1) > TOTAL_PUZZLE_IN_APP) {
				Toast.makeText(getApplicationContext(), "You have solved all the puzzles", Toast.LENGTH_SHORT).show();
			}
			else {

				gameCompleteDialog.dismiss();
				// The new record starts as status "P" with zero moves, time and plays, and its
				// image name is "image" plus the number.
				puzzleDTO = new PuzzleDTO();
				puzzleDTO.setImageNumber(String.valueOf(count + 1));
				puzzleDTO.setImageName("image" + String.valueOf(count + 1));
				puzzleDTO.setStatus("P");
				puzzleDTO.setMoves(String.valueOf("0"));
				puzzleDTO.setTime(String.valueOf("0"));
				puzzleDTO.setPlayedTimes(String.valueOf("0"));
				
				puzzleDTO = getPuzzleUtil().deriveTarget(puzzleDTO);
				// A FOUR_DIM puzzle is played in this activity; any other type starts the class
				// from getPuzzleClass with the record under "PuzzleNow" and closes this one.
				if ( puzzleDTO.getPuzzleType().equalsIgnoreCase("FOUR_DIM")) {
					
					puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(puzzleDTO.getImageName() + ".jpg"));
					playNextGame();
				}
				else {
					Intent puzzleActivitySpecific = new Intent(getApplicationContext(), puzzleDTO.getPuzzleClass());
					puzzleActivitySpecific.putExtra("PuzzleNow", puzzleDTO);
					puzzleActivitySpecific.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(puzzleActivitySpecific);
					finish();
				}
			}
			break;
		}
	}
	
	/**
	 * Shown on top of the completion dialog when a new record is set. Submit opens
	 * UserScoreActivity with "Submit_Now" set and closes this activity, while Later just dismisses
	 * it.
	 */
	private void showUpdateScoreDialog() {
		AlertDialog.Builder confirmAlertbox = new AlertDialog.Builder(FourMatrixActivity.this);
		confirmAlertbox.setMessage("Submit latest score " + String.valueOf(calculateUserCurrentScore()));
		confirmAlertbox.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface arg0, int arg1) {
	        	Intent scoreActivity = new Intent(getApplicationContext(), UserScoreActivity.class);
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
	 * Adds, for each completed puzzle, number × 100 + 1000 − moves + 1000 − seconds. Example:
	 * puzzle 3 in 40 moves and "1 : 30" adds 300 + 1000 − 40 + 1000 − 90 = 2170. A null list
	 * scores 0.
	 */
	private int calculateUserCurrentScore() {
		ArrayList<PuzzleDTO> completePuzzleList = getDatabaseUtil().getCompletedPuzzleListWithoutImage();
		
		if (completePuzzleList != null) {
			int puzzleScore = 100;
			int totalScore = 0;

			for (PuzzleDTO dto : completePuzzleList) {
				totalScore += (Integer.valueOf(dto.getImageNumber()) * puzzleScore) + 1000 - Integer.parseInt(dto.getMoves());
				
				String[] timeScore = dto.getTime().split(":");
				totalScore += 1000 - (Integer.parseInt(timeScore[0].trim())*60 + Integer.parseInt(timeScore[1].trim()));
			}
			
			return totalScore;
		}
		else {
			return 0;
		}
	}
	
	/**
	 * Holds the slot tags that received decoy tiles in the current deal; createPuzzleImage fills
	 * it and setAbsoluteLocation forces those keys to true. Although declared last, it is
	 * initialized with the other fields before any method runs.
	 */
	String[] dustbinArray = new String[4];
}
