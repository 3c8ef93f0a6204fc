/*
 * Handles queued messages: for code 1 it loads an ad into the activity's adView only if Ask
 * reports 1 for the external storage path, then passes every message to the base Handler.
 */
package com.solsanex.tools;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

class StorageAdHandler extends Handler
{
	final ActivityBootstrap outer;
	final Activity activity;
	StorageAdHandler(ActivityBootstrap outer, Looper looper, Activity activity)
	{
		// Messages are processed on the given looper's thread, where the view lookup and ad load
		// run.
		super(looper);
		this.outer = outer;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 1:
			// Only load the ad when external storage allows it
			Ask ask = new Ask();		
			if (ask.canIDoThis(Environment.getExternalStorageDirectory().getPath()) == 1)
			{
				AdView adView = (AdView)this.activity.findViewById(R.id.adView);
				AdRequest request = new AdRequest();
				adView.loadAd(request);
			}
			break;
		}
		// Reached for all codes, including unmatched ones.
		super.handleMessage(msg);
	}
}
