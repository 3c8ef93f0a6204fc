package com.solsanex.games.dpuzztwo;

/**
 * One dealt tile of a board: the piece it shows (imageItem), the slot it sits in
 * (currentPosition) and the slot it belongs to (originalPosition).
 */
public class ImagePuzzleDTO {
	
	private String imageItem;
	private int currentPosition;
	private int originalPosition;
	
	public String getImageItem() {
		return imageItem;
	}
	
	public void setImageItem(String imageItem) {
		this.imageItem = imageItem;
	}
	
	public int getCurrentPosition() {
		return currentPosition;
	}
	
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
	
	public int getOriginalPosition() {
		return originalPosition;
	}
	
	public void setOriginalPosition(int originalPosition) {
		this.originalPosition = originalPosition;
	}
}
