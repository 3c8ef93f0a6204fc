/*
 * Adapts a list of UserDTO leaders to a ListView: count, item and id come straight from the list
 * by position, and getView builds a fresh row for each position showing the user's name, country,
 * score and completed levels in bold white text. The Activity passed in supplies the window whose
 * display metrics each row reads.
 */
package com.solsanex.games.dpuzztwo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LeaderBoardAdapter extends BaseAdapter {
	
	private List<UserDTO> userList;
	private Context context;
	private Activity activity;
	
	public LeaderBoardAdapter(Context context, List<UserDTO> userList, Activity activity) {
        this.context = context;
        this.userList = userList;
        this.activity = activity;
    }
	
	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever the list order changes.
		return position;
	}

	/**
	 * convertView is not reused; every call constructs a new LeaderRowView for the user at that
	 * position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserDTO user = userList.get(position);
		return new LeaderRowView(context,  user);
	}
	
	
	/**
	 * A horizontal row holding a single vertical column that stacks the four labels in the order
	 * name, country, score, completed levels.
	 */
	private final class LeaderRowView extends LinearLayout {

	    private TextView userView, countryView, scoreView, levelsView;

	    public LeaderRowView(Context context, UserDTO dto) {
	        super(context);
	        this.setOrientation(HORIZONTAL);
	            
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	    	        LinearLayout.LayoutParams.WRAP_CONTENT, 
	    	        LinearLayout.LayoutParams.WRAP_CONTENT);
	        // Margins are in pixels: 5 left, 3 top, 5 right and none below, and the same params
	        // object is shared by all four labels.
	        params.setMargins(5, 3, 5, 0);
	        
	        DisplayMetrics dm = new DisplayMetrics();
	        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	        
	        // The column takes the row's full width and only the height its labels need.
	        android.widget.LinearLayout.LayoutParams verLayoutParam = new LinearLayout.LayoutParams(
	        		LinearLayout.LayoutParams.FILL_PARENT, 
	        		LinearLayout.LayoutParams.WRAP_CONTENT);
	        LinearLayout verLayout = new LinearLayout(context);
	        verLayout.setOrientation(VERTICAL);
	        verLayout.setLayoutParams(verLayoutParam);
	        this.addView(verLayout);
	        
	        Typeface tp = Typeface.defaultFromStyle(Typeface.BOLD);
	        userView = new TextView(context);
	        userView.setText("Name :  "+ dto.getUserName());
	        userView.setTypeface(tp);
	        // The name is the larger heading at 20 scaled pixels; the other three labels use 16.
	        userView.setTextSize(20);
	        userView.setTextColor(Color.WHITE);
	        verLayout.addView(userView, params);
	        
	        countryView = new TextView(context);
	        countryView.setText("Country :  "+ dto.getCountry());
	        countryView.setTypeface(tp);
	        countryView.setTextSize(16);
	        countryView.setTextColor(Color.WHITE);
	        verLayout.addView(countryView, params);
	        
	        scoreView = new TextView(context);
	        scoreView.setText("Score :  "+ dto.getScore());
	        scoreView.setTypeface(tp);
	        scoreView.setTextSize(16);
	        scoreView.setTextColor(Color.WHITE);
	        verLayout.addView(scoreView, params);
	        
	        levelsView = new TextView(context);
	        levelsView.setText("Completed Levels :  "+ dto.getCompletedLevels());
	        levelsView.setTypeface(tp);
	        levelsView.setTextColor(Color.WHITE);
	        levelsView.setTextSize(16);
			verLayout.addView(levelsView, params);
	    }
	}
}
