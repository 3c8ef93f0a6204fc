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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * Picture puzzle six tiles wide, for puzzles 19 to 70. The picture is scaled to the board's width
 * and five tiles' height and cut into 30 tiles, five rows of six; six decoys cut at half-tile
 * offsets are added. They are dealt into 36 ImageViews: views 1-30 form the grid, 31-36 the spare
 * row below it. Play is as on the other boards: a tile dragged onto another swaps with it, and the
 * game is won when every grid tile is home and the decoys are pushed out.
 */
public class SixMatrixActivity extends Activity implements
		View.OnTouchListener, PuzzleConstants {

	private static final int[] IMAGE_IDS = { R.id.six_dim_image_1, R.id.six_dim_image_2,
			R.id.six_dim_image_3, R.id.six_dim_image_4, R.id.six_dim_image_5,
			R.id.six_dim_image_6, R.id.six_dim_image_7, R.id.six_dim_image_8,
			R.id.six_dim_image_9, R.id.six_dim_image_10, R.id.six_dim_image_11,
			R.id.six_dim_image_12, R.id.six_dim_image_13, R.id.six_dim_image_14,
			R.id.six_dim_image_15, R.id.six_dim_image_16, R.id.six_dim_image_17,
			R.id.six_dim_image_18, R.id.six_dim_image_19, R.id.six_dim_image_20,
			R.id.six_dim_image_21, R.id.six_dim_image_22, R.id.six_dim_image_23,
			R.id.six_dim_image_24, R.id.six_dim_image_25, R.id.six_dim_image_26,
			R.id.six_dim_image_27, R.id.six_dim_image_28, R.id.six_dim_image_29,
			R.id.six_dim_image_30, R.id.six_dim_image_31, R.id.six_dim_image_32,
			R.id.six_dim_image_33, R.id.six_dim_image_34, R.id.six_dim_image_35,
			R.id.six_dim_image_36 };

	private RelativeLayout mainLayout;

	private boolean dragging = false;

	ImageView currentView;
	ImageView targetView;

	private Rect hitRect = new Rect();

	int currentSelectionPixelX = 0;
	int currentSelectionPixelY = 0;
	int matrixLoad = 6;
	int gap = 0;

	int paddingCorrect = 0;
	int paddingPuzzled = 0;
	int imageBorderPadding = 2;

	String currentSelection;

	ArrayList<ImagePuzzleDTO> imageArrageList;
	ArrayList<Bitmap> imageList;
	HashMap<String, Boolean> completeMap;
	ArrayList<Bitmap> dustbinImageList;

	PuzzleUtil puzzleUtil;
	DatabaseUtil databaseUtil;
	DisplayMetrics metrics;
	PuzzleDTO puzzleDTO;

	TextView timerView;
	TextView moveCountView;
	TextView puzzleNumberView;
	String timerTime;
	private TimerHandler timerHandler = new TimerHandler();

	/**
	 * The 36 tile views; images[i] is tagged "Image" + (i + 1).
	 */
	ImageView[] images = new ImageView[IMAGE_IDS.length];
	AlertDialog.Builder gameCompleteBuilder;
	AlertDialog gameCompleteDialog;

	boolean complete = false;
	int timeSec = 0;
	int timeMin = 0;
	int move = 0;
	boolean newRecord = false;
	String[] dustbinArray = new String[6];
	int spaceWidth = 7;

	private AirPlay airpush;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle_six_matrix);

		mainLayout = (RelativeLayout) findViewById(R.id.six_dim_main_relative);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		imageBorderPadding = metrics.widthPixels / spaceWidth;
		prepareHeaderView();
		receivePuzzleData();
		createCompleteMap();
		createPuzzleImage();

		mainLayout.setOnTouchListener(this);
		for (ImageView image : images) {
			image.setOnTouchListener(this);
		}
		prepareImages();
		updateUI();
	}

	/**
	 * The puzzle DTO arrives as the "PuzzleNow" extra; its image is loaded from assets as the
	 * image name plus ".jpg".
	 */
	private void receivePuzzleData() {
		puzzleDTO = (PuzzleDTO) getIntent().getExtras().getSerializable(
				"PuzzleNow");
		puzzleDTO.setImage(getPuzzleUtil().getBitmapFromAsset(
				puzzleDTO.getImageName() + ".jpg"));
		puzzleNumberView.setText("Puzzle : " + puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : " + String.valueOf(move));
		if (puzzleDTO.isPaddingHelp()) {
			paddingPuzzled = 1;
		}
	}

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

	/**
	 * DOWN on a tile records it and returns false, so MOVE and UP reach mainLayout, in the
	 * coordinates of the tiles' margins and hit rects.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean eventConsumed = true;
		int x = (int) event.getX();
		int y = (int) event.getY();

		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (isViewIsImage(v)) {
				recordCurrentSelection(v);
				currentView = (ImageView) v;
				dragging = true;
				eventConsumed = false;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (dragging) {
				if (decideTargetBlock(x, y)) {
					setSameAbsoluteLocation(currentView, targetView);
				} else {
					getBackPosition(currentView, currentSelectionPixelX,
							currentSelectionPixelY);
				}
			}
			dragging = false;
			eventConsumed = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (isViewNotImage(v))
				if (dragging)
					setAbsoluteLocationCentered(currentView, x, y);
		}

		return eventConsumed;
	}

	/**
	 * Swaps the two tiles' current positions and their entries in imageArrageList, counts the
	 * move and puts both tiles in their new places.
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

		sourceDTO.setCurrentPosition(targetCurrentPosition);
		imageArrageList.set(targetIndex, sourceDTO);
		targetDTO.setCurrentPosition(sourceCurrentPosition);
		imageArrageList.set(sourceIndex, targetDTO);

		if (sourceDTO.getCurrentPosition() == sourceDTO.getOriginalPosition()) {
			sourceGoalFound = true;
		}
		if (targetDTO.getCurrentPosition() == targetDTO.getOriginalPosition()) {
			targetGoalFound = true;
		}

		move++;
		moveCountView.setText("Moves : " + String.valueOf(move));
		if ((move == 50) || (move == 100) || (move == 150)) {
			if (airpush == null) {
				airpush = new AirPlay(this, null, true);
			}
			airpush.startSmartWallAd();
		}

		RelativeLayout.LayoutParams alp2 = (RelativeLayout.LayoutParams) v2.getLayoutParams();
		setAbsoluteLocation(v1, alp2.leftMargin, alp2.topMargin, sourceGoalFound);
		setAbsoluteLocation(v2, currentSelectionPixelX, currentSelectionPixelY,
				targetGoalFound);
	}

	/**
	 * Centres the dragged tile under the finger; tiles are square, so its width serves both axes.
	 */
	private void setAbsoluteLocationCentered(View v, int x, int y) {
		getBackPosition(v, x - v.getWidth() / 2, y - v.getWidth() / 2);
	}

	/**
	 * Moves a tile to the given margins and marks its completeMap entry; the six decoy slots are
	 * forced to true. When that completes the board, the result is stored and the end-of-game
	 * dialog shown, once.
	 */
	private void setAbsoluteLocation(View v, int x, int y, boolean isGoal) {

		if (v.getTag().toString().startsWith("Image")) {
			completeMap.put(v.getTag().toString(), Boolean.valueOf(isGoal));
			for (String dustbin : dustbinArray) {
				completeMap.put(dustbin, Boolean.TRUE);
			}
		}
		if (checkSuccess() == false && complete == false) {
			complete = true;
			updateDatabaseOnSuccess();
			gameCompleteBuilder = new AlertDialog.Builder(this);
			View tryLayout = getLayoutInflater().inflate(
					R.layout.game_complete_dialog, null);
			gameCompleteBuilder.setView(tryLayout);
			gameCompleteDialog = gameCompleteBuilder.create();
			gameCompleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			gameCompleteDialog.show();
			gameCompleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			gameCompleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			gameCompleteDialog.getWindow().setGravity(Gravity.BOTTOM);
			ViewGroup parent = (ViewGroup) tryLayout.getParent();
			parent.setPadding(0, 0, 0, 0);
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
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					metrics.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
			replayButton.setLayoutParams(layoutParam);
			nextPuzzleButton.setLayoutParams(layoutParam);
			TextView messageView = (TextView) gameCompleteDialog
					.findViewById(R.id.show_success_message);
			if (newRecord) {
				messageView.setText("Great Job....New Record, Congrats !");
				showUpdateScoreDialog();
			} else {
				messageView.setText("Completed, But you were better earlier");
			}
			newRecord = false;
		}

		getBackPosition(v, x, y);
		if (isGoal) {
			v.setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
					paddingCorrect);
		} else {
			v.setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
					paddingPuzzled);
		}

	}

	/**
	 * Puts a tile at the given margins, at the board's tile size.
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
	 * Cuts the picture, scaled to the board's width and five tiles' height, into 30 tiles row by
	 * row (indices 0 to 29), then appends six decoys picked at random from the 20 tile-sized
	 * crops that start half a tile into the picture (indices 30 to 35).
	 */
	public ArrayList<Bitmap> createImageArrays() {
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		int devider1 = imageWidth / matrixLoad;
		int rows = matrixLoad - 1;
		Bitmap bMapScaled = Bitmap.createScaledBitmap(puzzleDTO.getImage(),
				imageWidth, devider1 * rows, true);
		if (imageList != null) {
			for (Bitmap image : imageList) {
				image.recycle();
			}
		}
		imageList = new ArrayList<Bitmap>();
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < matrixLoad; column++) {
				imageList.add(Bitmap.createBitmap(bMapScaled, devider1 * column,
						devider1 * row, devider1, devider1));
			}
		}

		int devider5 = devider1 / 2;
		dustbinImageList = new ArrayList<Bitmap>();
		for (int row = 0; row < rows - 1; row++) {
			for (int column = 0; column < matrixLoad - 1; column++) {
				dustbinImageList.add(Bitmap.createBitmap(bMapScaled, devider1 * column
						+ devider5, devider1 * row + devider5, devider1, devider1));
			}
		}
		Collections.shuffle(dustbinImageList);
		imageList.addAll(dustbinImageList.subList(0, matrixLoad));

		dustbinImageList = null;

		return imageList;
	}

	/**
	 * Deals the 36 bitmaps onto the views in the order getNextNumberSixDim yields, tags view i
	 * "Image" + i, and records the slots that got a decoy. completeMap must already exist.
	 */
	public void createPuzzleImage() {
		imageList = createImageArrays();
		imageArrageList = new ArrayList<ImagePuzzleDTO>();
		puzzleUtil = new PuzzleUtil(getApplicationContext(), "SIX_DIM");
		int dustbinCompleted = 0;
		for (int i = 0; i < images.length; i++) {
			images[i] = (ImageView) findViewById(IMAGE_IDS[i]);
			int position = puzzleUtil.getNextNumberSixDim();
			images[i].setImageBitmap(imageList.get(position));
			images[i].setTag("Image" + String.valueOf(i + 1));
			ImagePuzzleDTO imageDTO = new ImagePuzzleDTO();
			imageDTO.setImageItem("Image" + String.valueOf(position + 1));
			imageDTO.setCurrentPosition(i + 1);
			imageDTO.setOriginalPosition(position + 1);
			imageArrageList.add(imageDTO);
			if (imageDTO.getCurrentPosition() == imageDTO.getOriginalPosition()) {
				completeMap.put(images[i].getTag().toString(), Boolean.TRUE);
				images[i].setPadding(paddingCorrect, paddingCorrect, paddingCorrect,
						paddingCorrect);
			} else {
				images[i].setPadding(paddingPuzzled, paddingPuzzled, paddingPuzzled,
						paddingPuzzled);
			}
			// A position above 29 is one of the six decoys.
			if (position > 29) {
				dustbinArray[dustbinCompleted] = images[i].getTag().toString();
				dustbinCompleted++;
			}
		}

		puzzleUtil = null;
	}

	/**
	 * Finds the first tile, other than the dragged one, whose hit rect holds the drop point.
	 */
	public boolean decideTargetBlock(int x, int y) {
		for (ImageView image : images) {
			image.getHitRect(hitRect);
			if (hitRect.contains(x, y) && !(currentSelection.equalsIgnoreCase(image.getTag().toString()))) {
				targetView = image;
				return true;
			}
		}
		return false;
	}

	/**
	 * The margins saved here are the dragged tile's home cell: a failed drop goes back there, and
	 * a swap sends the target there.
	 */
	public void recordCurrentSelection(View view) {
		RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		currentSelectionPixelX = lay.leftMargin;
		currentSelectionPixelY = lay.topMargin;
		view.bringToFront();
		currentSelection = view.getTag().toString();
	}

	public boolean isViewIsImage(View view) {
		return Arrays.asList(images).contains(view);
	}

	public boolean isViewNotImage(View view) {
		return !isViewIsImage(view);
	}

	/**
	 * Lays out five rows of six square tiles, then the spare row, set apart by an extra
	 * centerPixel gap.
	 */
	public void prepareImages() {
		int imageWidth = metrics.widthPixels - imageBorderPadding;
		int centerPixel = imageBorderPadding / 2;
		int dustbinGap = centerPixel;
		for (int i = 0; i < images.length; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					imageWidth / matrixLoad,
					imageWidth / matrixLoad);
			params.leftMargin = (imageWidth / matrixLoad + gap) * (i % matrixLoad) + centerPixel;
			params.topMargin = (imageWidth / matrixLoad + gap) * (i / matrixLoad);
			if (i >= matrixLoad * (matrixLoad - 1)) {
				params.topMargin += dustbinGap;
			}
			images[i].setLayoutParams(params);
		}
	}

	public void createCompleteMap() {
		completeMap = new HashMap<String, Boolean>();
		for (int i = 1; i <= images.length; i++) {
			completeMap.put("Image" + String.valueOf(i), Boolean.FALSE);
		}
	}

	/**
	 * True while any slot is still false; false means the puzzle is solved.
	 */
	public boolean checkSuccess() {
		return completeMap.containsValue(Boolean.FALSE);
	}

	class TimerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			updateUI();
		}

		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}

	private void updateUI() {
		timeSec++;
		if (timeSec == 60) {
			timeMin++;
			timeSec = 0;
		}
		timerTime = String.valueOf(timeMin) + " : " + String.valueOf(timeSec);
		if (!complete) {
			timerHandler.sleep(1000);
			timerView.setText("Time : " + timerTime);
		}
	}

	/**
	 * For status "P", the first result is stored as a record. For status "C", the result replaces
	 * the stored one only with fewer moves, or with equal moves in less time; the play count is
	 * raised either way.
	 */
	public void updateDatabaseOnSuccess() {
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
			puzzleDTO.setPlayedTimes(String.valueOf(Integer.parseInt(puzzleDTO
					.getPlayedTimes()) + 1));
			getDatabaseUtil().insertUpdatePuzzleData(puzzleDTO);
		}
	}

	private void prepareHeaderView() {
		timerView = (TextView) findViewById(R.id.six_dim_timer_view);
		moveCountView = (TextView) findViewById(R.id.six_dim_move_count_view);
		puzzleNumberView = (TextView) findViewById(R.id.six_dim_puzzle_number_view);
		timerView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL) / 3);
		moveCountView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL) / 3);
		puzzleNumberView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL) / 3);

	}

	public PuzzleUtil getPuzzleUtil() {
		return puzzleUtil == null ? new PuzzleUtil(getApplicationContext())
				: puzzleUtil;
	}

	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}

	public DatabaseUtil getDatabaseUtil() {
		return databaseUtil == null ? new DatabaseUtil(getApplicationContext())
				: databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.restart, menu);
		return true;
	}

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
	 * Same reset as restartGame, but it also reapplies padding help and the puzzle number from the
	 * current DTO, which may have been replaced.
	 */
	public void redoGame() {
		paddingPuzzled = 0;
		if (puzzleDTO.isPaddingHelp()) {
			paddingPuzzled = 1;
		}
		puzzleNumberView.setText("Puzzle : " + puzzleDTO.getImageNumber());
		restartGame();
	}

	/**
	 * The same steps as redoGame, on the next puzzle that showSuccessClickLisnter loaded.
	 */
	public void playNextGame() {
		redoGame();
	}

	public void showSuccessClickLisnter(View view) {
		switch (view.getId()) {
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
			int count = getDatabaseUtil().getCompletedCount();

			// Puzzle 70 is the last; past it the dialog stays open and only a toast is shown.
			if ((count + 1) > TOTAL_PUZZLE_IN_APP) {
				Toast.makeText(getApplicationContext(),
						"You have solved all the puzzles", Toast.LENGTH_SHORT)
						.show();
				break;
			} else {
				gameCompleteDialog.dismiss();
				puzzleDTO = new PuzzleDTO();
				puzzleDTO.setImageNumber(String.valueOf(count + 1));
				puzzleDTO.setImageName("image" + String.valueOf(count + 1));
				puzzleDTO.setStatus("P");
				puzzleDTO.setMoves("0");
				puzzleDTO.setTime("0");
				puzzleDTO.setPlayedTimes("0");
				puzzleDTO = getPuzzleUtil().deriveTarget(puzzleDTO);
				// A next puzzle on this board is played in this activity; any other is handed to
				// the activity of its type, and this one finishes.
				if (puzzleDTO.getPuzzleType().equalsIgnoreCase("SIX_DIM")) {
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
	 * Submitting opens the score screen with "Submit_Now" set and ends this activity. "Later" just
	 * closes the box.
	 */
	private void showUpdateScoreDialog() {
		AlertDialog.Builder confirmAlertbox = new AlertDialog.Builder(SixMatrixActivity.this);
		confirmAlertbox.setMessage("Submit latest score "
				+ String.valueOf(UserScoreActivity.calculateUserCurrentScore(getDatabaseUtil())));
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
}
