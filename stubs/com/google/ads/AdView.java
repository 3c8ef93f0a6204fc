/*
 * Stand-in for the AdMob SDK's banner view, which is not rebuilt here: an empty layout that a
 * layout can hold and that, like a banner with no ad loaded, takes no room. It serves no ads;
 * loadAd takes the request and does nothing with it.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
