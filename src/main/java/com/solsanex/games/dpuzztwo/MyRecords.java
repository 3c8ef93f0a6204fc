/*
 * Lists the player's completed puzzles from DatabaseUtil and opens a chosen one. The list is read
 * again in every onResume and dropped in onPause, so returning from a puzzle shows updated
 * records. Tapping a row copies its record, passes the copy through PuzzleUtil.deriveTarget and
 * starts the activity class the result names, with the copy as the PUZZLE_NOW extra.
 */
package com.solsanex.games.dpuzztwo;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyRecords extends ListActivity implements PuzzleConstants{
	
	private RecordListAdapter puzzleListAdapter;
	private TextView empty;
	private ArrayList<PuzzleDTO> completePuzzleList;
	
	DatabaseUtil databaseUtil;
	PuzzleUtil puzzleUtil;
	
	int completedPuzzle;
	
	Button startNext, viewAll, resetAll;
	PuzzleDTO puzzleDTO;
	boolean adInstalled = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_records);
	}
	
	@Override
	protected void onResume() {
		// Loaded before the adapter is built, because the adapter is given the list itself.
		prepareCompletedPuzzleList();
		empty = (TextView) findViewById(android.R.id.empty);
		ListView listView = getListView();	
		puzzleListAdapter = new RecordListAdapter(getApplicationContext(), completePuzzleList, MyRecords.this);
		setListAdapter(puzzleListAdapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setEmptyView(empty);
		super.onResume();
	}
	
	private void prepareCompletedPuzzleList(){
		completePuzzleList = getDatabaseUtil().getCompletedPuzzleList();
		if(completePuzzleList != null && completePuzzleList.size() > 0 ){
			completedPuzzle = completePuzzleList.size();
		}else{
			completedPuzzle = 0;
			empty = (TextView) findViewById(android.R.id.empty);
			empty.setText("You are yet to finish a puzzle");
		}
	}
	
	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		puzzleDTO = completePuzzleList.get(position);
		// The copy keeps only the six string fields, so the bitmap stays out of the serialized
		// extra and the listed item is not changed.
		PuzzleDTO puzzleDTO2 = new PuzzleDTO(puzzleDTO);
		puzzleDTO2 = getPuzzleUtil().deriveTarget(puzzleDTO2);
		Intent intent = new Intent(getApplicationContext(), puzzleDTO2.getPuzzleClass());
		intent.putExtra(PUZZLE_NOW, puzzleDTO2);
		// Brings an already running instance of that activity forward instead of stacking another
		// one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
	
	public PuzzleUtil getPuzzleUtil() {
		// A null field yields a new PuzzleUtil on each call; the field itself is not set.
		return puzzleUtil == null ? new PuzzleUtil(getApplicationContext()) : puzzleUtil;
	}
	
	@Override
	protected void onPause() {
		if(completePuzzleList != null){
			// Drops the list and its bitmaps while paused; onResume rebuilds it before any click
			// can use it.
			completePuzzleList = null;
		}
		super.onPause();
	}
	
	public void setPuzzleUtil(PuzzleUtil puzzleUtil) {
		this.puzzleUtil = puzzleUtil;
	}
	
	private void configureDatabase(){
		getDatabaseUtil().createDatabase();
	}
	
	public DatabaseUtil getDatabaseUtil() {
		return databaseUtil == null ? new DatabaseUtil(getApplicationContext()) : databaseUtil;
	}
	
	public void setDatabaseUtil(DatabaseUtil databaseUtil) {
		this.databaseUtil = databaseUtil;
	}
}
