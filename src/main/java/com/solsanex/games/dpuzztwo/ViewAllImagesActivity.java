/*
 * Lets the player page through the images of every completed puzzle, one at a time, in the order
 * the database returns them. currentPuzzleIndex points into that list, and showNextImage loads the
 * asset for that index into the image view. The same wallpaper and save actions as the success
 * screen act on the view's drawing cache. Leaving the screen recycles the bitmaps still held.
 */
package com.solsanex.games.dpuzztwo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ViewAllImagesActivity extends Activity implements PuzzleConstants{

	ImageView imageView;
	Button redoButton,nextButton,wallpaperButton,saveButton;
	WallpaperManager wallpaperManager;
	PuzzleDTO puzzleDTO;
	DisplayMetrics metrics;
	PuzzleUtil puzzleUtil;
	DatabaseUtil databaseUtil;
	ArrayList<PuzzleDTO> puzzleList;
	int currentPuzzleIndex;
	Bitmap bitmapImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_all_images);

		metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		imageView=(ImageView)findViewById(R.id.view_all_image_view);
		// The image fills the screen width and three quarters of its height.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels*3/4);
		imageView.setLayoutParams(layoutParams);

		wallpaperManager=WallpaperManager.getInstance(this);
		Drawable wallpaperDrawable = wallpaperManager.getDrawable();
		imageView.setDrawingCacheEnabled(true);
		// The wallpaper shows until the first puzzle image replaces it just below; the drawing
		// cache is read later by set-wallpaper and save.
		imageView.setImageDrawable(wallpaperDrawable);

		// At least one completed puzzle is needed here, since index 0 is read at once.
		puzzleList=getDatabaseUtil().getCompletedPuzzleList();
		currentPuzzleIndex=0;
		showNextImage(currentPuzzleIndex);

	}

	private void showNextImage(int curentPuzzle){

		puzzleDTO=puzzleList.get(curentPuzzle);
		// The bitmap held in the field is recycled before the next one is loaded into it.
		if(bitmapImage!=null)
			bitmapImage.recycle();

		bitmapImage = getPuzzleUtil().getBitmapFromAsset(puzzleDTO.getImageName()+".jpg");
		imageView.setImageBitmap(bitmapImage);

	}

	public void viewAllClickListener(View view){

		switch ((view.getId())) {

		case R.id.view_all_previous:

			// Stops at index 0 with a toast instead of moving before the first image.
			if(currentPuzzleIndex>0){
				currentPuzzleIndex-=1;
				showNextImage(currentPuzzleIndex);
			}else{
				Toast.makeText(getApplicationContext(), "You are at the begin", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.view_all_next:

			try{
				// Moves forward only while another image follows; on the last index it shows a
				// toast. Any exception here is caught and dropped.
				if(currentPuzzleIndex < puzzleList.size()-1){
					// Clearing the field first means showNextImage has nothing to recycle on this
					// path, unlike the path going back.
					bitmapImage=null;
					currentPuzzleIndex+=1;
					showNextImage(currentPuzzleIndex);
				}else{
					Toast.makeText(getApplicationContext(), "No More Images", Toast.LENGTH_SHORT).show();
				}
			}catch(Exception ex){

			}

			break;

		case R.id.view_all_set_wallpaper:

			AlertDialog.Builder confirmAlertbox = new AlertDialog.Builder(this);
			confirmAlertbox.setMessage("Set Wallpaper ?");

			confirmAlertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface arg0, int arg1) {

					try{
						// Uses the rendered view from the drawing cache, so the wallpaper matches
						// what is on screen.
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

		case R.id.view_all_save_image:

			try{
				File file;
				// Same save steps as the success screen: a Puzzle folder on external storage, a
				// file named after the current puzzle's image, then an entry in the media store.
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

		redoButton=(Button)findViewById(R.id.view_all_previous);
		nextButton=(Button)findViewById(R.id.view_all_next);
		wallpaperButton=(Button)findViewById(R.id.view_all_set_wallpaper);
		saveButton=(Button)findViewById(R.id.view_all_save_image);

		int buttonLayoutPadding=20;
		// Each of the four buttons gets (widthPixels - 20) / 6, e.g. 176 px on a 1080 px screen.
		int width=(metrics.widthPixels-buttonLayoutPadding)/6;

		redoButton.setWidth(width);
		nextButton.setWidth(width);
		wallpaperButton.setWidth(width);
		saveButton.setWidth(width);

	}

	// getters setters

	public PuzzleUtil getPuzzleUtil() {
		// Builds a new helper on each call while none has been set.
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

	@Override
	public void onBackPressed() {
		
		// The view lets go of the bitmap first, so a redraw while the screen closes cannot draw it recycled.
		imageView.setImageBitmap(null);
		if(bitmapImage!=null)
			bitmapImage.recycle();
		// The DTO's own image, if the database list carried one, is recycled too.
		if(puzzleDTO.getImage()!=null)
			puzzleDTO.getImage().recycle();
		
		System.gc();
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		
		// Releases the last loaded bitmap when the activity is destroyed.
		if(bitmapImage!=null)
			bitmapImage.recycle();
		
		super.onDestroy();
	}


}
