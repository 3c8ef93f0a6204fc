/*
 * Shows the finished picture after a puzzle is solved, with its number, moves and time taken from
 * the PuzzleDTO passed in the "PuzzleNow" extra. A new record triggers a dialog offering to submit
 * a score summed over every completed puzzle read from the database. The button handler restarts
 * the same puzzle, opens the next unsolved one, sets the shown image as wallpaper, or writes it as
 * a JPEG to external storage. The last two both read the image view's drawing cache, which
 * onCreate enables. The database and puzzle helpers come from getters that build a fresh one when
 * none was set.
 */
package com.solsanex.games.dpuzztwo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ShowSuccessImageActivity extends Activity implements PuzzleConstants{

	TextView messageView;
	ImageView imageView;
	Button redoButton,nextButton,wallpaperButton,saveButton;
	TextView timerView,moveCountView,puzzleNumberView;
	WallpaperManager wallpaperManager;
	PuzzleDTO puzzleDTO;
	DisplayMetrics metrics;
	PuzzleUtil puzzleUtil;
	DatabaseUtil databaseUtil;
	Bitmap bitmapImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.show_success_image);

		metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		timerView=(TextView)findViewById(R.id.show_success_timer_view);
		moveCountView=(TextView)findViewById(R.id.show_success_move_count_view);
		puzzleNumberView=(TextView)findViewById(R.id.show_success_number_view);
		imageView=(ImageView)findViewById(R.id.show_success_image_view);
		messageView=(TextView)findViewById(R.id.show_success_message);

		// The three header labels split the screen width left after HEADER_PADDING_TOTAL into
		// equal thirds.
		timerView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL)/3);
		moveCountView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL)/3);
		puzzleNumberView.setWidth((metrics.widthPixels - HEADER_PADDING_TOTAL)/3);

		// The caller must put a Serializable PuzzleDTO under "PuzzleNow"; with no extras bundle
		// getExtras() returns null and this line throws.
		puzzleDTO=(PuzzleDTO)getIntent().getExtras().getSerializable("PuzzleNow");

		wallpaperManager=WallpaperManager.getInstance(this);
		Drawable wallpaperDrawable = wallpaperManager.getDrawable();
		// The current wallpaper is shown first and then replaced by the puzzle's asset image named
		// imageName + ".jpg". Caching is enabled so the wallpaper and save actions can read the
		// rendered view.
		imageView.setDrawingCacheEnabled(true);
		imageView.setImageDrawable(wallpaperDrawable);

		bitmapImage = getPuzzleUtil().getBitmapFromAsset(puzzleDTO.getImageName()+".jpg");
		imageView.setImageBitmap(bitmapImage);

		puzzleNumberView.setText("Puzzle : "+puzzleDTO.getImageNumber());
		moveCountView.setText("Moves : "+puzzleDTO.getMoves());
		timerView.setText("Time : "+puzzleDTO.getTime());

		// The submit dialog is offered only for a new record; otherwise only the message changes.
		if(puzzleDTO.isNewRecord()){
			messageView.setText("Great Job....\nNew Record, Congrats !");
			showUpdateScoreDialog();
		}else
			messageView.setText("Completed, But you were better earlier");		

	}

	public void showSuccessClickLisnter(View view){

		switch ((view.getId())) {

		case R.id.show_image_redo:

			// Redo reloads the stored row for this puzzle number and copies it. deriveTarget then
			// fills in the target, the activity class named by getPuzzleClass is launched, and
			// this screen finishes.
			puzzleDTO=getDatabaseUtil().getThisPuzzleDetails(puzzleDTO.getImageNumber());

			PuzzleDTO puzzDTO=new PuzzleDTO(puzzleDTO);

			//derive the target
			puzzDTO=getPuzzleUtil().deriveTarget(puzzDTO);

			Intent puzzleActivity = new Intent(getApplicationContext(),puzzDTO.getPuzzleClass());
			puzzleActivity.putExtra("PuzzleNow", puzzDTO);
			puzzleActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(puzzleActivity);

			finish();

			break;

		case R.id.show_image_next_puzzle:

			int count=getDatabaseUtil().getCompletedCount();

			// Puzzles open in order, so the next one is the completed count plus one: with 5 done
			// it builds puzzle "6" named "image6", with zero moves, time and plays and status "P".
			if(count+1 > TOTAL_PUZZLE_IN_APP)
				Toast.makeText(getApplicationContext(), "You have solved all the puzzles", Toast.LENGTH_SHORT).show();
			else{
				
				puzzleDTO=new PuzzleDTO();
				
				puzzleDTO.setImageNumber(String.valueOf(count+1));
				puzzleDTO.setImageName("image"+String.valueOf(count+1));
				puzzleDTO.setStatus("P");
				puzzleDTO.setMoves("0");
				puzzleDTO.setTime("0");
				puzzleDTO.setPlayedTimes("0");

				//derive the target
				puzzleDTO=getPuzzleUtil().deriveTarget(puzzleDTO);

				Intent puzzleNewActivity = new Intent(getApplicationContext(),puzzleDTO.getPuzzleClass());
				puzzleNewActivity.putExtra("PuzzleNow", puzzleDTO);
				puzzleNewActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(puzzleNewActivity);

				finish();

			}

			break;

		case R.id.show_image_set_wallpaper:

			AlertDialog.Builder confirmAlertbox = new AlertDialog.Builder(this);
			confirmAlertbox.setMessage("Set Wallpaper ?");

			confirmAlertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface arg0, int arg1) {

					try{
						// Sets whatever the image view currently draws, taken from its drawing
						// cache; any failure is only printed.
						wallpaperManager.setBitmap( imageView.getDrawingCache() );   
						Toast.makeText(getApplicationContext(), "Wallpaper Successfully Set", Toast.LENGTH_SHORT).show();
					}catch(Exception e){
						e.printStackTrace();
					}

				}

			});

			confirmAlertbox.setNegativeButton("No", null);			
			confirmAlertbox.show();	

			break;

		case R.id.show_image_save_image:

			try{
				File file;
				// The file goes to a Puzzle folder at the root of external storage and is named
				// after the image. Once written, it is registered with the media store so gallery
				// apps list it.
				String path = Environment.getExternalStorageDirectory().toString();
				File folder = new File(path + File.separator + "Puzzle");
				if (!folder.exists()) {
					folder.mkdir();
				}
				file = new File(folder.getPath(), puzzleDTO.getImageName()+".jpg");
				OutputStream fOut = new FileOutputStream(file);
				try{
					Bitmap pictureBitmap=imageView.getDrawingCache();
					pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut); // saving the Bitmap to a file as a JPEG with quality 85
					fOut.flush();
				}finally{
					// Closing in finally releases the stream even when compressing or flushing
					// throws.
					fOut.close();
				}

				MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());  
				Toast.makeText(getApplicationContext(), "Saved to SD card", Toast.LENGTH_SHORT).show();

			}catch(Exception e){
				e.printStackTrace();
			}

			break;

		default:
			break;
		}

	}

	public void prepareButtonDisplay(){

		redoButton=(Button)findViewById(R.id.show_image_redo);
		nextButton=(Button)findViewById(R.id.show_image_next_puzzle);
		wallpaperButton=(Button)findViewById(R.id.show_image_set_wallpaper);
		saveButton=(Button)findViewById(R.id.show_image_save_image);

		int buttonLayoutPadding=20;
		// Each button gets a sixth of the width left after 20 px of padding, e.g. (1080 - 20) / 6
		// = 176 px.
		int width=(metrics.widthPixels-buttonLayoutPadding)/6;

		redoButton.setWidth(width);
		nextButton.setWidth(width);
		wallpaperButton.setWidth(width);
		saveButton.setWidth(width);

	}

	private void showUpdateScoreDialog(){

		AlertDialog.Builder confirmAlertbox = new AlertDialog.Builder(this);
		confirmAlertbox.setMessage("Submit latest score "+String.valueOf(calculateUserCurrentScore()));

		confirmAlertbox.setPositiveButton("Submit", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {

				// Submit opens the score screen with "Submit_Now" set to true and closes this one;
				// Later only dismisses the dialog.
				Intent scoreActivity = new Intent(getApplicationContext(),UserScoreActivity.class);
				scoreActivity.putExtra("Submit_Now", true);
				scoreActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(scoreActivity);

				finish();
			}
		});

		confirmAlertbox.setNegativeButton("Later", null);			
		confirmAlertbox.show();	

	}

	private int calculateUserCurrentScore(){

		ArrayList<PuzzleDTO> completePuzzleList=getDatabaseUtil().getCompletedPuzzleListWithoutImage();
		int totalScore=0;
		int puzzleScore=100;
		String[] timeScore;

		// A null list gives a score of 0.
		if(completePuzzleList!=null)
			for(PuzzleDTO dto:completePuzzleList){
				// Each completed puzzle adds number*100 + 1000 - moves, then 1000 minus its time
				// in seconds; the time must be "m:s" with at least two parts. For puzzle "3",
				// moves "40", time "1:20": 300 + 1000 - 40 = 1260, plus 1000 - 60 - 20 = 920,
				// giving 2180.
				totalScore+=Integer.valueOf(dto.getImageNumber()) * puzzleScore + 1000 - Integer.parseInt(dto.getMoves()); 
				timeScore=dto.getTime().split(":");
				totalScore+=1000-(Integer.parseInt(timeScore[0].trim())*60)-Integer.parseInt(timeScore[1].trim());
			}

		return totalScore;
	}

	// getter setters

	public PuzzleUtil getPuzzleUtil() {
		// Returns the helper that was set, or a new one built on the application context on each
		// call while none was set.
		return puzzleUtil==null ? new PuzzleUtil(getApplicationContext()) : puzzleUtil;
	}

	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}

	public DatabaseUtil getDatabaseUtil() {
		return databaseUtil==null ? new DatabaseUtil(getApplicationContext()) :databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}

}
