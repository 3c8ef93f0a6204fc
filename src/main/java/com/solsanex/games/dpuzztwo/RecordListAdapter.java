/*
 * Builds one horizontal row per PuzzleDTO for a list of puzzle records, entirely in code rather
 * than from a layout. The adapter answers count, item and id straight from the list it was given,
 * with the position used as the id. getView wraps the item at that position in a RecordRowView.
 * Each row reads the screen width from the activity's window and splits it into a number column, a
 * square thumbnail and a column of three stat lines.
 */
package com.solsanex.games.dpuzztwo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class RecordListAdapter extends BaseAdapter implements PuzzleConstants{

	private List<PuzzleDTO> imageList;
	private Context context;
	/**
	 * Used only to read display metrics for the row widths; the context field is what the child
	 * views are created with.
	 */
	private Activity activity;

	public RecordListAdapter(Context context,List<PuzzleDTO> imageList,Activity activity){
		this.context=context;
		this.imageList=imageList;
		this.activity=activity;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PuzzleDTO dto=imageList.get(position);
		// A new row is built on each call, so convertView goes unused and every row measures the
		// screen again.
		return new RecordRowView(context, dto);
	}

	private final class RecordRowView extends LinearLayout{

		private TextView puzzleNumberView,movesView,timeView,playedTimesView;
		private ImageView imageView;

		public RecordRowView(Context context, PuzzleDTO dto){
			super(context);

			setOrientation(HORIZONTAL);
			// This one params object, wrap content with 5/3/5/0 margins, is shared by the number
			// label and the three stat lines added below.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);        	

			layoutParams.setMargins(5, 3, 5, 0);

			DisplayMetrics metrics=new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			Typeface boldTypeFace=Typeface.defaultFromStyle(Typeface.BOLD);

			puzzleNumberView=new TextView(context);
			puzzleNumberView.setText("   "+dto.getImageNumber());
			puzzleNumberView.setTypeface(boldTypeFace);
			puzzleNumberView.setTextSize(20);
			puzzleNumberView.setTextColor(Color.WHITE);
			// One tenth of the screen width, e.g. 108 px on a 1080 px screen.
			puzzleNumberView.setWidth(metrics.widthPixels/10);
			setGravity(Gravity.CENTER);
			addView(puzzleNumberView, layoutParams); 

			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(metrics.widthPixels/4, metrics.widthPixels/4);        	
			imageLayoutParams.setMargins(5, 3, 5, 0);
			LinearLayout imageLayout=new LinearLayout(context);
			imageLayout.setOrientation(LinearLayout.VERTICAL);
			imageLayout.setLayoutParams(imageLayoutParams);			
			addView(imageLayout);

			// Integer division runs before the multiply, so 1080 gives 270*3 = 810, minus the 108
			// px number column = 702 px wide, and the height matches the 270 px thumbnail.
			LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(metrics.widthPixels/4*3 - metrics.widthPixels/10, metrics.widthPixels/4);        	
			infoLayoutParams.setMargins(5, 3, 5, 0);
			LinearLayout verLayout=new LinearLayout(context);
			verLayout.setOrientation(LinearLayout.VERTICAL);
			verLayout.setLayoutParams(infoLayoutParams);
			addView(verLayout);

			imageView=new ImageView(context);
			LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(metrics.widthPixels/4, metrics.widthPixels/4);        	
			imageView.setLayoutParams(imageViewParams);
			imageView.setImageBitmap(dto.getImage());
			imageLayout.addView(imageView);

			movesView=new TextView(context);
			movesView.setText("Best Moves :  "+dto.getMoves());
			movesView.setTypeface(boldTypeFace);
			movesView.setTextSize(16);
			movesView.setTextColor(Color.WHITE);
			verLayout.addView(movesView, layoutParams); 

			timeView=new TextView(context);
			timeView.setText("Time :  "+dto.getTime());
			timeView.setTypeface(boldTypeFace);
			timeView.setTextSize(16);
			timeView.setTextColor(Color.WHITE);
			verLayout.addView(timeView, layoutParams); 

			playedTimesView=new TextView(context);
			playedTimesView.setText("Times Played :  "+dto.getPlayedTimes());
			playedTimesView.setTypeface(boldTypeFace);
			playedTimesView.setTextColor(Color.WHITE);
			playedTimesView.setTextSize(16);
			verLayout.addView(playedTimesView, layoutParams); 

		}

	}

}
