/*
 * Stores and reads each finished puzzle's record in one SQLite table of string columns, and turns
 * rows into PuzzleDTO objects, loading the matching .jpg through PuzzleUtil where a bitmap is
 * needed. The helper's onCreate and onUpgrade do nothing, so the table exists only after
 * createDatabase has run; that method creates it only when no file can be opened at DBPath. Every
 * read or write method assigns the shared DB field from getWritableDatabase and closes it before
 * returning, so no connection stays open between calls.
 */
package com.solsanex.games.dpuzztwo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class DatabaseUtil extends SQLiteOpenHelper implements PuzzleConstants {
	
	/**
	 * Passed to the helper as the schema version; onUpgrade is empty, so raising it changes no
	 * table.
	 */
	public static final int version = 49;
	
	public SQLiteDatabase DB;
	/**
	 * Static: each new instance overwrites it, and createDatabase and the PuzzleUtil built in the
	 * read methods use whichever context came last.
	 */
	public static Context currentContext;
	public static String DBName = "PUZZLE_IMAGES_INDIA";
	public static String puzzleTableName = "PUZZLE_TABLE";
	public String DBPath;
	
	public PuzzleUtil puzzleUtil;
	
	public DatabaseUtil(Context context) {
		super(context, DBName, null, version);
		currentContext = context;
		// Used only by checkDbExists; joined with DBName it names the same file that the helper
		// and createDatabase open by name.
		DBPath = "/data/data/" + context.getPackageName() + "/databases/";
	}

	/**
	 * The returned connection is left open, so the caller must close it, for example with
	 * closeDBConnection.
	 */
	public SQLiteDatabase getDatabaseObject() {
		return this.getWritableDatabase();
	}

	public void closeDBConnection(SQLiteDatabase DB) {
		if (DB != null)
			DB.close();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Must run before the other reads and writes, since the helper creates no table; a file that
	 * already opens is left as it is.
	 */
	public void createDatabase(){
		boolean dbExists = checkDbExists();
		if(!dbExists){
			DB = currentContext.openOrCreateDatabase(DBName, Context.MODE_PRIVATE, null);
			DB.execSQL("CREATE TABLE IF NOT EXISTS "
							+ puzzleTableName
							+ " (" + PUZZLE_TABLE_COL_ID + " VARCHAR, "
							+ PUZZLE_TABLE_COL_IMAGE_NAME + " VARCHAR, "
							+ PUZZLE_TABLE_COL_BEST_MOVES + " VARCHAR, "
							+ PUZZLE_TABLE_COL_BEST_TIME + " VARCHAR, "
							+ PUZZLE_TABLE_COL_PLAYED_TIMES + " VARCHAR, "
							+ PUZZLE_TABLE_COL_STATUS + " VARCHAR);");
			DB.close();
		}	
	}
	
	/**
	 * Status P inserts a new row whose STATUS is written as C whatever the DTO holds; status C
	 * updates best moves, best time and played count of the row with the DTO's image number. The
	 * comparison ignores case, so "p" also inserts, and any other status writes nothing. Moves and
	 * time are stored as given, so the caller decides whether they beat the stored best.
	 */
	public void insertUpdatePuzzleData(PuzzleDTO puzzleDTO){
		DB = getWritableDatabase();
		if(puzzleDTO.getStatus().equalsIgnoreCase(STATUS_PENDING)){
			DB.execSQL("INSERT INTO " + puzzleTableName + " Values ('"
					+ puzzleDTO.getImageNumber() + "','"
					+ puzzleDTO.getImageName() + "','"
					+ puzzleDTO.getMoves() + "','"
					+ puzzleDTO.getTime()+ "','"
					+ puzzleDTO.getPlayedTimes() + "','"
					+ STATUS_COMPLETE +"');");
		}else if(puzzleDTO.getStatus().equalsIgnoreCase(STATUS_COMPLETE)){
			DB.execSQL("UPDATE " + puzzleTableName
					+" SET "+ PUZZLE_TABLE_COL_BEST_MOVES + "= '"+ puzzleDTO.getMoves()
					+"', "+ PUZZLE_TABLE_COL_BEST_TIME+ "= '"+ puzzleDTO.getTime()
					+"', "+ PUZZLE_TABLE_COL_PLAYED_TIMES+ "= '"+ puzzleDTO.getPlayedTimes()
					+"' where "+ PUZZLE_TABLE_COL_ID+ "= '"+ puzzleDTO.getImageNumber()+"'");
		}
		DB.close();
	}
	
	/**
	 * Returns every row, with no filter on STATUS, each as a DTO marked complete and carrying the
	 * list-size bitmap of imageName plus ".jpg". An empty table gives an empty list rather than
	 * null.
	 */
	public ArrayList<PuzzleDTO> getCompletedPuzzleList() {
		ArrayList<PuzzleDTO> completePuzzleList = null;
		DB = getWritableDatabase();
		Cursor c = DB.rawQuery("SELECT * FROM " + puzzleTableName, null);
		if (c != null) {
			completePuzzleList = new ArrayList<PuzzleDTO>();
			if (c.moveToFirst()) {
				PuzzleDTO puzzleDTO;
				puzzleUtil = new PuzzleUtil(currentContext);
				Bitmap image;
				do {
					puzzleDTO = new PuzzleDTO();
					puzzleDTO.setImageNumber(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_ID)));
					puzzleDTO.setImageName(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_IMAGE_NAME)));
					puzzleDTO.setMoves(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_BEST_MOVES)));
					puzzleDTO.setPlayedTimes(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_PLAYED_TIMES)));
					puzzleDTO.setStatus(STATUS_COMPLETE);
					puzzleDTO.setTime(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_BEST_TIME)));
					image = puzzleUtil.getBitmapFromAssetForList(puzzleDTO.getImageName()+".jpg");
					puzzleDTO.setImage(image);
					completePuzzleList.add(puzzleDTO);
				} while (c.moveToNext());
			}
		} 
        c.close();
        DB.close();
    	return completePuzzleList;
	}
	
	/**
	 * Counts all rows; since each insert writes status C, this equals the number of stored
	 * records.
	 */
	public int getCompletedCount(){
		int completePuzzle = 0;
		DB = getWritableDatabase();
		Cursor c = DB.rawQuery("SELECT * FROM " + puzzleTableName, null);
		if (c != null) {
			completePuzzle = c.getCount();
        } 
        c.close();
        DB.close();
    	return completePuzzle;
	}
	
	/**
	 * Looks up rows whose ID text equals puzzleNumber and builds a DTO with the full-size bitmap.
	 * With no match it returns null; with several, each pass replaces puzzleDTO, so the last row
	 * read wins.
	 */
	public PuzzleDTO getThisPuzzleDetails(String puzzleNumber) {
		PuzzleDTO puzzleDTO = null;
		DB = getWritableDatabase();
		Cursor c = DB.rawQuery("SELECT * FROM " + puzzleTableName
				+ " where "+ PUZZLE_TABLE_COL_ID + " = '" + puzzleNumber + "'", null);
		if (c != null && c.moveToFirst()) {
			puzzleUtil = new PuzzleUtil(currentContext);
			Bitmap image;
			do{
				puzzleDTO = new PuzzleDTO();
				puzzleDTO.setImageNumber(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_ID)));
				puzzleDTO.setImageName(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_IMAGE_NAME)));
				puzzleDTO.setMoves(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_BEST_MOVES)));
				puzzleDTO.setPlayedTimes(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_PLAYED_TIMES)));
				puzzleDTO.setStatus(STATUS_COMPLETE);
				puzzleDTO.setTime(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_BEST_TIME)));
				image = puzzleUtil.getBitmapFromAsset(puzzleDTO.getImageName()+".jpg");
				puzzleDTO.setImage(image);
			}while (c.moveToNext());
		} 
        c.close();
        DB.close();
    	return puzzleDTO;
	}
	
	/**
	 * Same rows and fields as getCompletedPuzzleList, but image stays null, so no asset is loaded.
	 */
	public ArrayList<PuzzleDTO> getCompletedPuzzleListWithoutImage() {
		ArrayList<PuzzleDTO> completePuzzleList = null;
		DB = getWritableDatabase();
		Cursor c = DB.rawQuery("SELECT * FROM " + puzzleTableName, null);
		if (c != null) {
			completePuzzleList = new ArrayList<PuzzleDTO>();
			if (c.moveToFirst()) {
				PuzzleDTO puzzleDTO;
				puzzleUtil = new PuzzleUtil(currentContext);
				do {
					puzzleDTO = new PuzzleDTO();
					puzzleDTO.setImageNumber(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_ID)));
					puzzleDTO.setImageName(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_IMAGE_NAME)));
					puzzleDTO.setMoves(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_BEST_MOVES)));
					puzzleDTO.setPlayedTimes(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_PLAYED_TIMES)));
					puzzleDTO.setStatus(STATUS_COMPLETE);
					puzzleDTO.setTime(c.getString(c.getColumnIndex(PUZZLE_TABLE_COL_BEST_TIME)));
					completePuzzleList.add(puzzleDTO);
				} while (c.moveToNext());
			}
		} 
        c.close();
        DB.close();
    	return completePuzzleList;
	}
	
	/**
	 * Deletes every row except those whose ID compares equal to 0, so getCompletedCount afterwards
	 * counts only such rows.
	 */
	public void resetAllPuzzle(){
		DB = getWritableDatabase();
		DB.execSQL("Delete from " + puzzleTableName + " where ID != 0");
		DB.close();
	}
	
	/**
	 * Treats the database as present when the file at DBPath plus DBName opens for read and write;
	 * a SQLiteException means absent. The probe connection is closed before returning.
	 */
	private boolean checkDbExists(){
		SQLiteDatabase checkDB = null;
		try{
			String myPath = DBPath + DBName;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		}catch(SQLiteException e){
			// database cannot be opened, treated as not existing
		}
		boolean exists = checkDB != null ? true : false;
		if(checkDB != null){
			checkDB.close();
		}
		return exists;
	}
}
