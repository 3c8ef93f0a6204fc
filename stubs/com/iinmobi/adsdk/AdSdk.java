/*
 * Stand-in for the iinmobi ad SDK, which is not rebuilt here. It serves no ads: the calls the app
 * makes do nothing, and onTouchEvent consumes no touch, so every touch goes on to the activity.
 */
package com.iinmobi.adsdk;

import android.app.Activity;
import android.view.MotionEvent;

public class AdSdk {

	private static final AdSdk instance = new AdSdk();

	public static AdSdk getInstance() {
		return instance;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	public void setLocationQuantity(int quantity) {
	}

	public void setTimeChestAnimation(boolean animation) {
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
