/*
 * Carries one puzzle's record between DatabaseUtil, the record list and intent extras; counts and
 * times are strings to match the VARCHAR columns they come from, and Serializable lets MyRecords
 * put it in an Intent.
 */
package com.solsanex.games.dpuzztwo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PuzzleDTO implements Serializable{
	
	private String imageNumber;
	private String imageName;
	private String moves;
	private String time;
	private String status;
	private String playedTimes;
	/**
	 * Filled by DatabaseUtil from an asset and never written to the table.
	 */
	private Bitmap image;
	private boolean newRecord;
	private boolean paddingHelp;
	private String puzzleType;
	/**
	 * The activity class to start for this puzzle, read by MyRecords when it builds the intent.
	 */
	private Class puzzleClass;
	
	/**
	 * Copies only the six record strings; image, newRecord, paddingHelp, puzzleType and
	 * puzzleClass stay at their defaults, so puzzleClass is null on a copy until set again.
	 */
	public PuzzleDTO(PuzzleDTO sourceDTO){
		this.imageNumber = sourceDTO.getImageNumber();
		this.imageName = sourceDTO.getImageName();
		this.moves = sourceDTO.getMoves();
		this.playedTimes = sourceDTO.getPlayedTimes();
		this.status = sourceDTO.status;
		this.time = sourceDTO.getTime();
	}
	
	/**
	 * Used by DatabaseUtil, which fills each field through the setters.
	 */
	public PuzzleDTO(){}
	
	public String getImageNumber() {
		return imageNumber;
	}
	
	public void setImageNumber(String imageNumber) {
		this.imageNumber = imageNumber;
	}
	
	public String getImageName() {
		return imageName;
	}
	
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	
	public String getMoves() {
		return moves;
	}
	
	public void setMoves(String moves) {
		this.moves = moves;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getPlayedTimes() {
		return playedTimes;
	}
	
	public void setPlayedTimes(String playedTimes) {
		this.playedTimes = playedTimes;
	}
	
	public Bitmap getImage() {
		return image;
	}
	
	public void setImage(Bitmap image) {
		this.image = image;
	}
	
	public boolean isNewRecord() {
		return newRecord;
	}
	
	public void setNewRecord(boolean newRecord) {
		this.newRecord = newRecord;
	}
	
	public boolean isPaddingHelp() {
		return paddingHelp;
	}
	
	public void setPaddingHelp(boolean paddingHelp) {
		this.paddingHelp = paddingHelp;
	}
	
	public String getPuzzleType() {
		return puzzleType;
	}

	public void setPuzzleType(String puzzleType) {
		this.puzzleType = puzzleType;
	}

	public Class getPuzzleClass() {
		return puzzleClass;
	}

	public void setPuzzleClass(Class puzzleClass) {
		this.puzzleClass = puzzleClass;
	}
}
