/*
 * Builds shuffled tile orders for puzzle grids, loads images from the app's assets at different
 * scales, and maps an image number to a grid type and activity. The constructor that takes a type
 * string fills and shuffles one of four lists, holding 12, 20, 30 or 36 numbers. The getNextNumber
 * method for that list then walks it through a shared index. The bitmap loaders swallow every
 * exception and return null, or a partial list, when loading fails. deriveTarget compares the
 * image number against PuzzleConstants thresholds to choose the type, padding flag and activity
 * class.
 */
package com.solsanex.games.dpuzztwo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * This class is the common place for getting the Puzzle information 
 * like Images, random numbers
 */
public class PuzzleUtil implements PuzzleConstants{
	
	/**
	 * Holds 0 to 11 in shuffled order for THREE_DIM and stays null for every other type, like the
	 * three lists below for their own types.
	 */
	ArrayList<Integer> numberList = null;
	ArrayList<Integer> fourDimNumberList = null;
	ArrayList<Integer> fiveDimNumberList = null;
	ArrayList<Integer> sixDimNumberList = null;
	/**
	 * Read position shared by all four getters and never reset, so one instance hands out each
	 * number of its list once; a call past the end throws IndexOutOfBoundsException.
	 */
	int index = 0;
	Context context;
	/**
	 * Leaves every list null, so any getNextNumber call on this instance throws
	 * NullPointerException; it serves only the bitmap loaders and deriveTarget.
	 */
	public PuzzleUtil(Context context){
		this.context = context;
	}
	
	/**
	 * Builds and shuffles the number list for the given puzzle type.
	 */
	public PuzzleUtil(Context context,String puzzleType){
		this.context = context;
		// A null or unrecognised type leaves all lists null; the match ignores case, so
		// "three_dim" also works.
		if((puzzleType != null)){
			if(puzzleType.equalsIgnoreCase("THREE_DIM")){
				numberList = new ArrayList<Integer>();
				
				numberList.add(new Integer(0));
				numberList.add(new Integer(1));
				numberList.add(new Integer(2));
				numberList.add(new Integer(3));
				numberList.add(new Integer(4));
				numberList.add(new Integer(5));
				numberList.add(new Integer(6));
				numberList.add(new Integer(7));
				numberList.add(new Integer(8));
				numberList.add(new Integer(9));
				numberList.add(new Integer(10));
				numberList.add(new Integer(11));
				
				// Shuffling uses a default random source, so each instance gets a different order.
				Collections.shuffle(numberList);
			} else if(puzzleType.equalsIgnoreCase("FOUR_DIM")){
				fourDimNumberList = new ArrayList<Integer>();
			
				fourDimNumberList.add(new Integer(0));
				fourDimNumberList.add(new Integer(1));
				fourDimNumberList.add(new Integer(2));
				fourDimNumberList.add(new Integer(3));
				fourDimNumberList.add(new Integer(4));
				fourDimNumberList.add(new Integer(5));
				fourDimNumberList.add(new Integer(6));
				fourDimNumberList.add(new Integer(7));
				fourDimNumberList.add(new Integer(8));
				fourDimNumberList.add(new Integer(9));
				fourDimNumberList.add(new Integer(10));
				fourDimNumberList.add(new Integer(11));
				fourDimNumberList.add(new Integer(12));
				fourDimNumberList.add(new Integer(13));
				fourDimNumberList.add(new Integer(14));
				fourDimNumberList.add(new Integer(15));
				fourDimNumberList.add(new Integer(16));
				fourDimNumberList.add(new Integer(17));
				fourDimNumberList.add(new Integer(18));
				fourDimNumberList.add(new Integer(19));
				
				Collections.shuffle(fourDimNumberList);
			} else if(puzzleType.equalsIgnoreCase("FIVE_DIM")){
				fiveDimNumberList = new ArrayList<Integer>();
			
				fiveDimNumberList.add(new Integer(0));
				fiveDimNumberList.add(new Integer(1));
				fiveDimNumberList.add(new Integer(2));
				fiveDimNumberList.add(new Integer(3));
				fiveDimNumberList.add(new Integer(4));
				fiveDimNumberList.add(new Integer(5));
				fiveDimNumberList.add(new Integer(6));
				fiveDimNumberList.add(new Integer(7));
				fiveDimNumberList.add(new Integer(8));
				fiveDimNumberList.add(new Integer(9));
				fiveDimNumberList.add(new Integer(10));
				fiveDimNumberList.add(new Integer(11));
				fiveDimNumberList.add(new Integer(12));
				fiveDimNumberList.add(new Integer(13));
				fiveDimNumberList.add(new Integer(14));
				fiveDimNumberList.add(new Integer(15));
				fiveDimNumberList.add(new Integer(16));
				fiveDimNumberList.add(new Integer(17));
				fiveDimNumberList.add(new Integer(18));
				fiveDimNumberList.add(new Integer(19));
				fiveDimNumberList.add(new Integer(20));
				fiveDimNumberList.add(new Integer(21));
				fiveDimNumberList.add(new Integer(22));
				fiveDimNumberList.add(new Integer(23));
				fiveDimNumberList.add(new Integer(24));
				fiveDimNumberList.add(new Integer(25));
				fiveDimNumberList.add(new Integer(26));
				fiveDimNumberList.add(new Integer(27));
				fiveDimNumberList.add(new Integer(28));
				fiveDimNumberList.add(new Integer(29));
				
				Collections.shuffle(fiveDimNumberList);
			} else if(puzzleType.equalsIgnoreCase("SIX_DIM")){
				sixDimNumberList = new ArrayList<Integer>();
			
				sixDimNumberList.add(new Integer(0));
				sixDimNumberList.add(new Integer(1));
				sixDimNumberList.add(new Integer(2));
				sixDimNumberList.add(new Integer(3));
				sixDimNumberList.add(new Integer(4));
				sixDimNumberList.add(new Integer(5));
				sixDimNumberList.add(new Integer(6));
				sixDimNumberList.add(new Integer(7));
				sixDimNumberList.add(new Integer(8));
				sixDimNumberList.add(new Integer(9));
				sixDimNumberList.add(new Integer(10));
				sixDimNumberList.add(new Integer(11));
				sixDimNumberList.add(new Integer(12));
				sixDimNumberList.add(new Integer(13));
				sixDimNumberList.add(new Integer(14));
				sixDimNumberList.add(new Integer(15));
				sixDimNumberList.add(new Integer(16));
				sixDimNumberList.add(new Integer(17));
				sixDimNumberList.add(new Integer(18));
				sixDimNumberList.add(new Integer(19));
				sixDimNumberList.add(new Integer(20));
				sixDimNumberList.add(new Integer(21));
				sixDimNumberList.add(new Integer(22));
				sixDimNumberList.add(new Integer(23));
				sixDimNumberList.add(new Integer(24));
				sixDimNumberList.add(new Integer(25));
				sixDimNumberList.add(new Integer(26));
				sixDimNumberList.add(new Integer(27));
				sixDimNumberList.add(new Integer(28));
				sixDimNumberList.add(new Integer(29));
				sixDimNumberList.add(new Integer(30));
				sixDimNumberList.add(new Integer(31));
				sixDimNumberList.add(new Integer(32));
				sixDimNumberList.add(new Integer(33));
				sixDimNumberList.add(new Integer(34));
				sixDimNumberList.add(new Integer(35));
				
				Collections.shuffle(sixDimNumberList);
			}
		}
	}
	
	/**
	 * Returns the next number from the shuffled list and advances the index.
	 */
	public int getNextNumber() {
		// For example, if shuffling gave [7, 2, 10, ...], the first call returns 7 and moves index
		// to 1, and the next returns 2.
		int number = numberList.get(index).intValue();
		index++;
		return number;
	}
	
	/**
	 * Works only on an instance built with FOUR_DIM, because the other constructors leave
	 * fourDimNumberList null.
	 */
	public int getNextNumberFourDim() {
		int number = fourDimNumberList.get(index).intValue();
		index++;
		return number;
	}
	
	public int getNextNumberFiveDim() {
		int number = fiveDimNumberList.get(index).intValue();
		index++;
		return number;
	}

	public int getNextNumberSixDim() {
		int number = sixDimNumberList.get(index).intValue();
		index++;
		return number;
	}
	
	/**
	 * Returns null if the asset is missing or cannot be decoded, because every exception is caught
	 * and ignored.
	 */
	public Bitmap getBitmapFromAsset(String strName)
	{
	    Bitmap bitmap = null;
	    try {
	    	AssetManager assetManager = context.getAssets();
	    	InputStream istr = assetManager.open(strName);
	   		BitmapFactory.Options options = new BitmapFactory.Options();
	   		// A sample size of 2 decodes at half width and half height, for example 800x600 to
	   		// 400x300, which cuts memory to a quarter.
	   		options.inSampleSize = 2;
	   		bitmap = BitmapFactory.decodeStream(istr,null,options);
		    istr.close();
	    }catch (Exception e){}
	    return bitmap;
	}
	
	/**
	 * Same as getBitmapFromAsset but much smaller, for use in a list.
	 */
	public Bitmap getBitmapFromAssetForList(String strName)
	{
	    Bitmap bitmap = null;
	    try {
	    	AssetManager assetManager = context.getAssets();
	    	InputStream istr = assetManager.open(strName);
	   		BitmapFactory.Options options = new BitmapFactory.Options();
	   		// A sample size of 8 scales each side by one eighth, for example 800x600 to 100x75.
	   		options.inSampleSize = 8;
	   		bitmap = BitmapFactory.decodeStream(istr,null,options);
		    istr.close();
	    }catch (Exception e){}
	    return bitmap;
	}
	
	/**
	 * Loads image1.jpg through imageN.jpg at full size, where N is parsed from completedNumber;
	 * for example, "3" yields three bitmaps in order.
	 */
	public ArrayList<Bitmap> getCompletedBitmapFromAsset(String completedNumber)
	{
	    ArrayList<Bitmap> imageList = null;
	    Bitmap bitmap = null;
	    
	    try {
	    	AssetManager assetManager = context.getAssets();
	    	imageList = new ArrayList<Bitmap>();
	    	// The string is parsed on every pass. A non-numeric value throws inside the try, so
	    	// the method returns an empty list, and "0" also gives an empty list.
	    	for(int i = 1 ; i <= Integer.parseInt(completedNumber); i++) {
	    		// If a file is missing, the exception ends the loop and the method returns the
	    		// bitmaps loaded before it.
	    		InputStream istr = assetManager.open("image"+String.valueOf(i)+".jpg");
		   		bitmap = BitmapFactory.decodeStream(istr);
		   		istr.close();
		    	imageList.add(bitmap);
	    	}
	    }catch (Exception e){}
	    return imageList;
	}
	
	/**
	 * Mutates and returns the same DTO. The thresholds are tested from smallest grid upward, and
	 * the first bound at or above the image number wins, so the constants must rise in this order.
	 * A non-numeric image number throws NumberFormatException to the caller.
	 */
	public PuzzleDTO deriveTarget(PuzzleDTO puzzleDTO) {
		// An image number equal to CONDITION_THREE_DIM_PADDING still lands here, because the test
		// is less-than-or-equal.
		if((Integer.parseInt(puzzleDTO.getImageNumber()) <=CONDITION_THREE_DIM_PADDING)){
			puzzleDTO.setPuzzleType("THREE_DIM");
			// Padding help is turned on for the lower range of each grid size and off for the
			// range just above it.
			puzzleDTO.setPaddingHelp(true);
			puzzleDTO.setPuzzleClass(ThreeMatrixActivity.class);
		}
		else if((Integer.parseInt(puzzleDTO.getImageNumber()) <=CONDITION_THREE_DIM_NO_PADDING)){
			puzzleDTO.setPuzzleType("THREE_DIM");
			puzzleDTO.setPaddingHelp(false);
			puzzleDTO.setPuzzleClass(ThreeMatrixActivity.class);
		}
		else if((Integer.parseInt(puzzleDTO.getImageNumber()) <=CONDITION_FOUR_DIM_PADDING)){
			puzzleDTO.setPuzzleType("FOUR_DIM");
			puzzleDTO.setPaddingHelp(true);
			puzzleDTO.setPuzzleClass(FourMatrixActivity.class);
		}
		else if((Integer.parseInt(puzzleDTO.getImageNumber()) <=CONDITION_FOUR_DIM_NO_PADDING)){
			puzzleDTO.setPuzzleType("FOUR_DIM");
			puzzleDTO.setPaddingHelp(false);
			puzzleDTO.setPuzzleClass(FourMatrixActivity.class);
		}
		else if((Integer.parseInt(puzzleDTO.getImageNumber()) <=CONDITION_FIVE_DIM_PADDING)){
			puzzleDTO.setPuzzleType("FIVE_DIM");
			puzzleDTO.setPaddingHelp(true);
			puzzleDTO.setPuzzleClass(FiveMatrixActivity.class);
		}
		else if((Integer.parseInt(puzzleDTO.getImageNumber()) <=CONDITION_FIVE_DIM_NO_PADDING)){
			puzzleDTO.setPuzzleType("FIVE_DIM");
			puzzleDTO.setPaddingHelp(false);
			puzzleDTO.setPuzzleClass(FiveMatrixActivity.class);
		}
		else if((Integer.parseInt(puzzleDTO.getImageNumber()) <=CONDITION_SIX_DIM_PADDING)){
			puzzleDTO.setPuzzleType("SIX_DIM");
			puzzleDTO.setPaddingHelp(true);
			puzzleDTO.setPuzzleClass(SixMatrixActivity.class);
		}
		else {
			puzzleDTO.setPuzzleType("SIX_DIM");
			puzzleDTO.setPaddingHelp(false);
			puzzleDTO.setPuzzleClass(SixMatrixActivity.class);
		}
		return puzzleDTO;
	}
}
