/*
 * Grid adapter over a list of PuzzleDTO that builds one square cell per entry, sized to a third of
 * the screen width read from the passed activity.
 */
package com.solsanex.games.dpuzztwo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class PuzzleListAdapter extends BaseAdapter implements PuzzleConstants{
    
	private Context context;
	private List<PuzzleDTO> imageList;
	private Activity activity;
	
	/**
	 * The list is stored as given, not copied, so getCount follows any later change to it.
	 */
	public PuzzleListAdapter(Context context, List<PuzzleDTO> imageList, Activity activity){
		this.context = context;
		this.imageList = imageList;
		this.activity = activity;
	}
	public int getCount() {
		return imageList.size();
	}

	
	public Object getItem(int position) {
		return imageList.get(position);
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * A new cell is built on every call; the recycled view argument is never reused.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		PuzzleDTO puzzleDTO = (PuzzleDTO)getItem(position);
	
		return new PuzzleCellView(context, puzzleDTO);
	}

	private final class PuzzleCellView extends LinearLayout {

		private ImageView imageView;

		public PuzzleCellView(Context context, PuzzleDTO puzzleDTO) {

			super(context);

			this.setOrientation(LinearLayout.HORIZONTAL);
			this.setGravity(Gravity.CENTER_HORIZONTAL);
			
			Display display = activity.getWindowManager()
					.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			
			LinearLayout.LayoutParams con_icons = new LinearLayout.LayoutParams(
					metrics.widthPixels/3, metrics.widthPixels/3);

	
			con_icons.setMargins(0, 0, 0, 0);
			
			LinearLayout linlay = new LinearLayout(context);
			linlay.setOrientation(LinearLayout.VERTICAL);
			linlay.setLayoutParams(con_icons);
			linlay.setGravity(Gravity.CENTER_HORIZONTAL);
			linlay.setBackgroundResource(R.drawable.home_item_style);
			
			addView(linlay);
			Bitmap bMap = puzzleDTO.getImage();
			// Scales the image to a square a third of the screen wide, e.g. 360x360 on a 1080 px
			// screen; the next step takes that same region starting at 0,0.
			Bitmap bMapScaled = Bitmap.createScaledBitmap(bMap, metrics.widthPixels/3, metrics.widthPixels/3, true);
				
			
			imageView = new ImageView(context);
			imageView.setImageBitmap(Bitmap.createBitmap(bMapScaled, 0, 0, metrics.widthPixels/3, metrics.widthPixels/3));
			linlay.addView(imageView);
		}
	}

	
}
