package com.melvodex.kidsongs;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the banner ad service, which is not rebuilt here: it shows no ad and leaves the
 * banner container empty.
 */
public class AdManager {

	public static void setBannerView(Activity activity, LinearLayout adContainer) {
	}
}
