/*
 * Stand-in for the AirPush ad SDK's AirPlay, which is not rebuilt here. It serves no ads:
 * startSmartWallAd shows nothing.
 */
package com.psonak.kupoyp149448;

import android.app.Activity;

public class AirPlay {

	public AirPlay(Activity activity, Object listener, boolean caching) {
	}

	public void startSmartWallAd() {
	}
}
