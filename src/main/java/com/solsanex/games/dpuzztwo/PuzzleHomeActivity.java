/*
 * Home screen of the puzzle game: on every resume it reloads the finished puzzles from the
 * database into a grid, and a tap on a grid cell or on Play Next builds a PuzzleDTO, passes it
 * through PuzzleUtil.deriveTarget and starts whatever activity class that DTO names. The count of
 * finished puzzles kept by prepareCompletedPuzzleList decides which image number Play Next asks
 * for, and whether the game-complete dialog appears instead. The navigation buttons null the
 * cached list before leaving, and onPause recycles the bitmaps of any list still held. Back opens
 * either the cross-promotion dialog or the rating dialog, depending on whether a given package is
 * installed.
 */
package com.solsanex.games.dpuzztwo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iinmobi.adsdk.AdSdk;
import com.psonak.kupoyp149448.AirPlay;
import com.solsanex.tools.ActivityBootstrap;

import java.util.ArrayList;
import java.util.List;

public class PuzzleHomeActivity extends Activity implements PuzzleConstants {

	PuzzleUtil puzzleUtil;
	DatabaseUtil databaseUtil;
	Button help;
	Button viewAll;
	Button startNext;
	/**
	 * Size of the list from the last database read, or 0 when that list was null or empty; Play
	 * Next uses completedPuzzle+1 as the next image number.
	 */
	int completedPuzzle;	
	GridView homeGrid;
	PuzzleDTO puzzleDTO;
	private PuzzleListAdapter puzzleListAdapter;
	/**
	 * Entries shown in the grid; when this is null, onPause skips recycling their bitmaps.
	 */
	private ArrayList<PuzzleDTO> completePuzzleList;
	private TextView empty;
	private AirPlay airpush;
	 
	AlertDialog.Builder selfAdBuilder;
	AlertDialog selfAdDialog;
	
	AlertDialog.Builder completeAdBuilder;
	AlertDialog completeAdDialog;
	 
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ActivityBootstrap().init(this);
		setContentView(R.layout.puzzle_home);		
		// Creating the database here comes before the first read in onResume, because onCreate
		// always runs before onResume.
		configureDatabase();
		adjustHomeButton();
		// The field starts null on a new instance, so one AirPlay is created per activity
		// instance.
		if(airpush==null){
			airpush=new AirPlay(this, null, true);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		AdSdk.getInstance().activityStop(this);
	}
	
	protected void onResume() {		
		// The list is reloaded on every resume, so puzzles finished on another screen appear on
		// return; the reset dialog also calls onResume directly to redraw.
		prepareCompletedPuzzleList();
		 homeGrid = (GridView) findViewById(R.id.home_grid);  
		 if(completePuzzleList != null && completePuzzleList.size() > 0){
			 puzzleListAdapter = new PuzzleListAdapter(getApplicationContext(), completePuzzleList, this);
			 homeGrid.setAdapter(puzzleListAdapter);
			 
			   homeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
				  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
					   // The tapped entry is copied with the copy constructor, and only the copy
					   // goes through deriveTarget and into the intent extra.
					   puzzleDTO = completePuzzleList.get(position);
					   PuzzleDTO puzzDTO = new PuzzleDTO(puzzleDTO);
					  
					   puzzDTO = getPuzzleUtil().deriveTarget(puzzDTO);
					   
					   // The activity to launch comes from the DTO after deriveTarget, so the
					   // choice of puzzle screen is made there, not here.
					   Intent  puzzleActivity = new Intent (getApplicationContext(), puzzDTO.getPuzzleClass());
					   puzzleActivity.putExtra("PuzzleNow", puzzDTO);
					   // REORDER_TO_FRONT brings an existing instance of that activity forward
					   // instead of stacking a new one.
					   puzzleActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					   
						startActivity(puzzleActivity);	 
				  }  
				  
			 });  
			 
				Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
				// The column and row delays of 1 are fractions of the fade-in duration, so each
				// successive cell starts one full duration after the one before.
				GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, 1, 1);
				
			
				homeGrid.setLayoutAnimation(controller);
				homeGrid.getLayoutAnimation().start();
				
				// With at least one finished puzzle, the empty-state label is cleared and
				// collapsed to zero height.
				TextView empty = (TextView)findViewById(R.id.home_empty);
				empty.setText("");
				empty.setHeight(0);		
			
		 }else {
			 // An empty list and adapter still replace any previous adapter, so after a reset the
			 // grid is emptied and the hint text is shown at 200 px height.
			 completePuzzleList = new ArrayList<PuzzleDTO>();
			 puzzleListAdapter = new PuzzleListAdapter(getApplicationContext(), completePuzzleList, this);
			 homeGrid.setAdapter(puzzleListAdapter);	
			 
				TextView empty = (TextView)findViewById(R.id.home_empty);
				empty.setText("Select Play Next to start the game");
				empty.setHeight(200);
				
		 }
		 
		
		 // super.onResume runs only after the grid has been rebuilt.
		 super.onResume();
	}
	
	/**
	 * getCompletedPuzzleList may return null; for example, 4 finished puzzles give completedPuzzle
	 * 4, and Play Next then requests image 5.
	 */
	private void prepareCompletedPuzzleList() {
		completePuzzleList = getDatabaseUtil().getCompletedPuzzleList();
		 
		if(completePuzzleList != null && completePuzzleList.size() > 0){
			completedPuzzle = completePuzzleList.size();
		}else{
			completedPuzzle = 0;
		}
		 
	}

	/**
	 * One handler for all home buttons, dispatched on the clicked view's id.
	 */
	public void puzzleHomeClickListener(View view){
		 
			if(view.getId() == R.id.home_start_play) {
				// Once completedPuzzle reaches TOTAL_PUZZLE_IN_APP, completedPuzzle+1 exceeds it
				// and the game-complete dialog replaces a new puzzle; if the total were 20, 20
				// finished gives 21 > 20.
				if((completedPuzzle+1) > TOTAL_PUZZLE_IN_APP){
					
					displayGameCompleteAd();
				}else{
					completePuzzleList = null;
					// A fresh puzzle starts with status "P" and zero moves, time and play count;
					// number and name both come from completedPuzzle+1, e.g. "3" and "image3".
					puzzleDTO = new PuzzleDTO();
					puzzleDTO.setImageNumber(String.valueOf(completedPuzzle+1));
					puzzleDTO.setImageName("image" + String.valueOf(completedPuzzle+1));
					puzzleDTO.setStatus("P");
					puzzleDTO.setMoves("0");
					puzzleDTO.setTime("0");
					puzzleDTO.setPlayedTimes("0");
					
					puzzleDTO = getPuzzleUtil().deriveTarget(puzzleDTO);
					
					 Intent puzzleActivity = new Intent(getApplicationContext(), puzzleDTO
							.getPuzzleClass());
					 puzzleActivity.putExtra("PuzzleNow", puzzleDTO);
					 puzzleActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					 startActivity(puzzleActivity);	
				}
			
			}else if(view.getId() == R.id.home_view_all) {
				// A toast replaces navigation when no puzzle has been finished yet.
				if(completePuzzleList.size() == 0){
					Toast.makeText(getApplicationContext(), "You are yet to complete a puzzle", Toast.LENGTH_SHORT).show();
				}	else{
					completePuzzleList = null;
					Intent  viewAllActivity = new Intent (getApplicationContext(), ViewAllImagesActivity.class);
					viewAllActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(viewAllActivity);	 
				}
		
			}else if(view.getId() == R.id.home_help) {
				AlertDialog.Builder confirmAlertbox =  new AlertDialog.Builder(this);
				
				confirmAlertbox.setMessage("This is a image scramble puzzle game where you have to arrange the devided pictures into a single original picture. This game comes with a DUSTBIN approach. Along with correct pictures there will be some other pictures which will not fit into the original picture. Your task is to push all these incorrect pictures into the dustbin given in the puzzle and arrange the remaining pictures to form the correct Picture");
				
				confirmAlertbox.setPositiveButton("Close", new DialogInterface.OnClickListener() {

					// The empty listener only lets the Close button dismiss the dialog.
					public void onClick(DialogInterface dialogInterface, int arg1) {
						
					}
				});
				
				confirmAlertbox.show();
			}	else if(view.getId() == R.id.home_score) {
				completePuzzleList = null;
				
				Intent  scoreActivity = new Intent (getApplicationContext(), UserScoreActivity.class);
				scoreActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(scoreActivity);	 
			}else if(view.getId() == R.id.my_records) {
				completePuzzleList = null;
				
				Intent  recordsActivity = new Intent (getApplicationContext(), MyRecords.class);
				recordsActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(recordsActivity);	 
			}else if(view.getId() == R.id.best_players) {
				completePuzzleList = null;
				
				Intent  leadersActivity = new Intent (getApplicationContext(), LeaderBoardActivity.class);
				leadersActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(leadersActivity);	 
			}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.reset, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	       
	        case R.id.resetGame:
	        	AlertDialog.Builder confirmAlertbox =  new AlertDialog.Builder(this);
	        	
	        	confirmAlertbox.setMessage("This will delete all your hardwork, continue ?");
	        	
	        	confirmAlertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

	        		public void onClick(DialogInterface dialogInterface, int arg1) {
	        			try {
	        				// After a confirmed reset, onResume rebuilds the grid from the reset
	        				// database; an exception from either step is only printed.
	        				getDatabaseUtil().resetAllPuzzle();
	        				onResume();
						} catch (Exception e) {
							e.printStackTrace();
						}
	        			
	        		}
	        	});
	        	
	        	// A null listener makes No simply dismiss the dialog.
	        	confirmAlertbox.setNegativeButton("No", null);
	        	 
	        	confirmAlertbox.show();
				return true;
	       
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	private void adjustHomeButton() {
		Display display = getWindowManager()
		.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		help = (Button)findViewById(R.id.home_help);
		viewAll = (Button) findViewById(R.id.home_view_all);
		startNext = (Button) findViewById(R.id.home_start_play);
		
		
		
		// Each of the three buttons gets a third of the screen width, e.g. 360 px each on a 1080
		// px wide screen.
		help.setWidth(metrics.widthPixels/3);
		viewAll.setWidth(metrics.widthPixels/3);
		startNext.setWidth(metrics.widthPixels/3);
		
		
	}


	/**
	 * Returns the field when it is set; otherwise a new PuzzleUtil is built on every call, since
	 * the result is not stored.
	 */
	public PuzzleUtil getPuzzleUtil() {
		return puzzleUtil == null ? new PuzzleUtil(getApplicationContext()) : puzzleUtil;
	}

	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}
	
	private void configureDatabase(){
		getDatabaseUtil().createDatabase();
	}
	

	/**
	 * Same pattern as getPuzzleUtil: without a set field, each call builds a new DatabaseUtil.
	 */
	public DatabaseUtil getDatabaseUtil() {
		return databaseUtil == null ? new DatabaseUtil (getApplicationContext())
				: databaseUtil;
	}

	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}
	
	@Override
	protected void onPause() {
		// Recycles the bitmap of each entry still held; the grid gets its list again from the
		// database on the next onResume.
		if(completePuzzleList != null){
			for(PuzzleDTO dto: completePuzzleList){
				dto.getImage().recycle();
			}
		}
		System.gc();
		
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		// Back shows the cross-promotion dialog unless the promoted package is installed, in which
		// case the rating dialog is shown.
		if (!checkIfAppInstalled("com.frago.games.spuznine")) {
			displaySelfAd();
		} else {
			showRatingDialog();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	//SELF ADVERTISEMENT
	private void displaySelfAd() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		// Cancelling this dialog finishes the activity; its buttons get no listeners here, and
		// adClickListerner handles the ad_cancel and ad_download ids.
		selfAdBuilder = new AlertDialog.Builder(this);
		View tryLayout = getLayoutInflater().inflate(R.layout.ad_other_apps, null);

		selfAdBuilder.setView(tryLayout);

		selfAdDialog = selfAdBuilder.create();

		selfAdDialog.setTitle("Enjoy latest SEXY Lingerie Game");
		selfAdDialog.show();
		selfAdDialog.getWindow().setLayout(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		selfAdDialog.getWindow()
				.setBackgroundDrawable(new BitmapDrawable());
		// The parent is read after show(), once the dialog holds tryLayout in its own container,
		// and that container gets 10 px padding on each side.
		ViewGroup parent = (ViewGroup) tryLayout.getParent();
		parent.setPadding(10, 10, 10, 10);
		selfAdDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface arg0) {
				PuzzleHomeActivity.this.finish();
			}
		});
		
		Button cancelButton = (Button) selfAdDialog.findViewById(R.id.ad_cancel);
		Button downloadButton = (Button) selfAdDialog.findViewById(R.id.ad_download);

		
		// Both ad buttons share one LayoutParams that is a third of the screen width wide.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				metrics.widthPixels/3, LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelButton.setLayoutParams(lp1);
		downloadButton.setLayoutParams(lp1);
	}

	/**
	 * Either button finishes the activity; download opens the store page first.
	 */
	public void adClickListerner(View view) {
		if (view.getId() == R.id.ad_cancel) {
			finish();
		} else if (view.getId() == R.id.ad_download) {
			downloadRequestedApp("com.frago.games.spuznine");
			finish();
		}
	}
	
	/**
	 * Scans every installed package and skips entries whose versionName is null, because
	 * getSysPackages stays false; names match without regard to case.
	 */
	private boolean checkIfAppInstalled(String targetPackage) {
		boolean getSysPackages = false;
		List<PackageInfo> packs = getPackageManager()
				.getInstalledPackages(0);
		boolean targetPresent = false;
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			if ((!getSysPackages) && (p.versionName == null)) {
				continue;
			}
			String packageName = p.packageName;
			if (packageName.equalsIgnoreCase(targetPackage)) {
				targetPresent = true;
				break;
			}
		}
		return targetPresent;
	}

	/**
	 * The market: URI opens the store listing for the package; with no app to handle it, the
	 * exception is printed and nothing else happens.
	 */
	private void downloadRequestedApp(String packageName) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + packageName));
		try{
			startActivity(intent);
		}catch(ActivityNotFoundException e){
			// No store app on the device to open the link.
			e.printStackTrace();
		}
	}
	// SELF ADV ENDS HERE

	private void showRatingDialog() {
		// Later finishes the activity; OKAY opens this game's store listing and leaves the
		// activity running.
		AlertDialog.Builder ratingAlertbox =  new AlertDialog.Builder(this);

		ratingAlertbox.setMessage("Would you like to rate this game in Google Play");
		
		ratingAlertbox.setNegativeButton("Later", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialogInterface, int arg1) {
				PuzzleHomeActivity.this.finish();
			}
		});
		
		ratingAlertbox.setPositiveButton("OKAY", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialogInterface, int arg1) {
				downloadRequestedApp("com.frago.games.dpuzztwo");
			}
		});
		
		ratingAlertbox.show();
	}
	
	/**
	 * Unlike the back-press dialog, cancelling or pressing Cancel here only dismisses it, and
	 * download leaves it open; the height fills the screen.
	 */
	private void displayGameCompleteAd() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		completeAdBuilder = new AlertDialog.Builder(this);
		View tryLayout = getLayoutInflater().inflate(R.layout.game_complete_other_apps, null);

		completeAdBuilder.setView(tryLayout);

		completeAdDialog = completeAdBuilder.create();
		
		// The no-title feature is requested before show(), which is when the dialog window
		// installs its content.
		completeAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		completeAdDialog.show();
		completeAdDialog.getWindow().setLayout(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		completeAdDialog.getWindow()
				.setBackgroundDrawable(new BitmapDrawable());
		ViewGroup parent = (ViewGroup) tryLayout.getParent();
		parent.setPadding(10, 10, 10, 10);
		completeAdDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface arg0) {
				completeAdDialog.dismiss();
			}
		});
		
		Button cancelButton = (Button) completeAdDialog.findViewById(R.id.ad_cancel);
		Button downloadButton = (Button) completeAdDialog.findViewById(R.id.ad_download);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				completeAdDialog.dismiss();
			}
		});

		downloadButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				downloadRequestedApp("com.frago.games.spuzten");
			}
		});
		
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				metrics.widthPixels/3, LinearLayout.LayoutParams.WRAP_CONTENT);
		cancelButton.setLayoutParams(lp1);
		downloadButton.setLayoutParams(lp1);
	}
	
	/**
	 * The AdSdk setup here pairs with activityStop in onStop.
	 */
	protected void onStart() {
	super.onStart();
	   AdSdk.getInstance().setLocationQuantity(6);
	   AdSdk.getInstance().activityStart(this);
	   AdSdk.getInstance().setTimeChestAnimation(false);
	}
	
	/**
	 * Each touch goes to AdSdk first, and when it returns true the event counts as consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (AdSdk.getInstance().onTouchEvent(event))
			return true;		
		return super.onTouchEvent(event);
	}
}
