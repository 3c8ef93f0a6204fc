package com.solsanex.tools;

import android.app.Activity;
import android.os.Looper;

/**
 * Starts the ad set-up of an activity. The work is handed to the main looper as message 1, so it
 * runs after the activity has set its content view.
 */
public class ActivityBootstrap
{
	public void init(Activity activity)
	{
		new StorageAdHandler(this, Looper.getMainLooper(), activity).sendEmptyMessage(1);
	}
}
