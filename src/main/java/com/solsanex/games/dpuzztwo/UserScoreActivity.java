/*
 * Chooses between two screens at start, by whether a player name is already stored in preferences;
 * the first screen only saves name and country, then falls through to the same score screen.
 * prepareMyScore builds the UserDTO from preferences and the puzzle database, and submitScore
 * hands that DTO to HttpUtil on a worker thread. The worker and the handler share the position and
 * exceptionFaced fields, and messageView must be bound by prepareMyScore before any submission
 * starts.
 */
package com.solsanex.games.dpuzztwo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The player's score. A new player first gives name and country (user_details), which are kept in
 * the app's preferences; then my_score shows name, score and completed levels, and submits them
 * to the score server: at once when started with "Submit_Now", else on a tap of Submit Score.
 * The submission runs on a background thread and the handler shows its result.
 */
public class UserScoreActivity extends Activity implements PuzzleConstants {

	public static final String PREFERENCES_NAME = "PuzzleUser";
	public static final String PREF_USER_NAME = "userName";
	public static final String PREF_COUNTRY = "country";

	SharedPreferences preferences;
	DatabaseUtil databaseUtil;
	UserDTO userDTO;
	TextView messageView;
	TextView positionView;
	int position;
	/**
	 * Both are written by the submission thread before it posts its message, then read by the
	 * handler on the UI thread.
	 */
	boolean exceptionFaced;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
		// A null default means the name key was never written; prepareUserDetails only ever saves
		// a non-empty name.
		if (preferences.getString(PREF_USER_NAME, null) == null) {
			prepareUserDetails();
		} else {
			prepareMyScore();
		}
	}

	private void prepareUserDetails() {
		setContentView(R.layout.user_details);
		final EditText nameText = (EditText) findViewById(R.id.new_user_name);
		final EditText countryText = (EditText) findViewById(R.id.new_user_country);
		findViewById(R.id.new_user_submit).setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				String userName = nameText.getText().toString().trim();
				// The name is trimmed first, so a name of only spaces is rejected; the country may
				// be left empty.
				if (userName.length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
				} else {
					// commit() writes at once, so prepareMyScore reads back the values just
					// entered.
					preferences.edit().putString(PREF_USER_NAME, userName)
							.putString(PREF_COUNTRY, countryText.getText().toString().trim()).commit();
					prepareMyScore();
				}
			}
		});
	}

	private void prepareMyScore() {
		setContentView(R.layout.my_score);
		messageView = (TextView) findViewById(R.id.my_score_message);
		positionView = (TextView) findViewById(R.id.my_score_position);

		userDTO = new UserDTO();
		userDTO.setUserName(preferences.getString(PREF_USER_NAME, ""));
		userDTO.setCountry(preferences.getString(PREF_COUNTRY, ""));
		userDTO.setScore(String.valueOf(calculateUserCurrentScore(getDatabaseUtil())));
		userDTO.setCompletedLevels(String.valueOf(getDatabaseUtil().getCompletedCount()));

		((TextView) findViewById(R.id.my_score_username)).setText("Name : " + userDTO.getUserName());
		((TextView) findViewById(R.id.my_score_score)).setText("Score : " + userDTO.getScore());
		((TextView) findViewById(R.id.my_score_completedlevels)).setText("Completed Levels : "
				+ userDTO.getCompletedLevels());

		findViewById(R.id.submit_score_layout).setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				submitScore();
			}
		});
		// SixMatrixActivity sets this extra when the player chooses Submit after a new record.
		if (getIntent().getBooleanExtra("Submit_Now", false)) {
			submitScore();
		}
	}

	/**
	 * Created on the UI thread, so handleMessage may touch the views.
	 */
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (exceptionFaced) {
				messageView.setText("Error while submitting your score. Please retry");
			} else {
				messageView.setText("Score submitted");
				positionView.setText("Position : " + position);
			}
			// Cleared after each report, so a later successful submission is not shown as an
			// error; on failure position keeps its previous value.
			exceptionFaced = false;
		}
	};

	private void submitScore() {
		// Needs messageView, which only prepareMyScore binds.
		messageView.setText("Submitting......");
		new Thread() {
			public void run() {
				HttpUtil httpUtil = new HttpUtil();
				try {
					// HttpUtil blocks on the network, so it runs on this thread rather than the UI
					// thread.
					position = httpUtil.submitScore(userDTO);
				} catch (Exception e) {
					exceptionFaced = true;
				}
				// Sent on success and on failure alike, so the "Submitting" text is always
				// replaced.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * The boards' score, summed over the completed puzzles: number*100 + 1000 - moves + 1000 -
	 * seconds. SixMatrixActivity asks it here too.
	 */
	static int calculateUserCurrentScore(DatabaseUtil databaseUtil) {
		ArrayList<PuzzleDTO> completePuzzleList = databaseUtil.getCompletedPuzzleListWithoutImage();
		int totalScore = 0;
		if (completePuzzleList != null) {
			for (PuzzleDTO dto : completePuzzleList) {
				totalScore += Integer.valueOf(dto.getImageNumber()) * 100 + 1000 - Integer.parseInt(dto.getMoves());
				// The time is stored as "m : s", so it is split on the colon and each part
				// trimmed. For example, puzzle 19 done in 40 moves and "2 : 5" gives 1900 + 1000 -
				// 40 = 2860, plus 1000 - 120 - 5 = 875, for 3735.
				String[] timeScore = dto.getTime().split(":");
				totalScore += 1000 - Integer.parseInt(timeScore[0].trim()) * 60 - Integer.parseInt(timeScore[1].trim());
			}
		}
		return totalScore;
	}

	public DatabaseUtil getDatabaseUtil() {
		return databaseUtil == null ? new DatabaseUtil(getApplicationContext()) : databaseUtil;
	}
}
