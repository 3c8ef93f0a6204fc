/*
 * Shows a list of leaders fetched off the main thread: onCreate starts a worker that calls
 * HttpUtil.getLeaderList, and the worker then signals the handler, which either fills the list or
 * shows an error message.
 */
package com.solsanex.games.dpuzztwo;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class LeaderBoardActivity extends ListActivity implements PuzzleConstants{
	
	ListView listView;
	TextView messageView;
	/**
	 * Set by the worker on failure and cleared by the handler after each message, so one failure
	 * does not affect the next load.
	 */
	boolean exceptionFaced;
	
	private TextView empty;
	private ArrayList<UserDTO> userList;
	private LeaderBoardAdapter leaderBoardAdapter;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaders);
		messageView = (TextView) findViewById(R.id.leaders_message);
		empty = (TextView) findViewById(android.R.id.empty);
		listView = getListView();
		getLeadersDetails();
	}
	
	/**
	 * Built with the no-argument Handler constructor while the activity is constructed on the main
	 * thread, so handleMessage runs there and may touch views; the worker only sends empty message
	 * 0.
	 */
	public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	if(exceptionFaced){
        		messageView.setText("Error while loading Leaders details. Please retry");
        	}else{
        		leaderBoardAdapter = new LeaderBoardAdapter(getApplicationContext(), userList, LeaderBoardActivity.this);
        		setListAdapter(leaderBoardAdapter);
        		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				listView.setEmptyView(empty);
				messageView.setText("");
        	}
        	exceptionFaced = false;
        }
    };
    
    private void getLeadersDetails(){
    	messageView.setText("Loading......");
    	new Thread(){ 
			public void run(){
				HttpUtil httpUtil = new HttpUtil();
				try{
					userList = httpUtil.getLeaderList();
					handler.sendEmptyMessage(0);
				}catch(Exception e){
					exceptionFaced = true;
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
    }
}
