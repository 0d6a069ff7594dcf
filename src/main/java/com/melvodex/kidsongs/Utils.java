package com.melvodex.kidsongs;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * State shared by the quiz screen, its adapter and its dialog, and dialog sizing.
 */
public class Utils {

	/** Drawable id of the picture that Dialog_Quiz shows. */
	public static int currentImage;
	/** The stored answer for each quiz position, "not_answer" until one is entered. */
	public static String[] arrAnswer;
	/** Whether each quiz position was answered right. */
	public static boolean[] lstAnswer;

	/**
	 * Sizes a dialog's root layout to four fifths of the screen's width.
	 */
	public static void resizeIconDialog(View view) {
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = metrics.widthPixels * 4 / 5;
		view.setLayoutParams(params);
	}
}
