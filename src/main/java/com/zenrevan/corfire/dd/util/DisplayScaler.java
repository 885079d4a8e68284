/*
 * Holds one screen's metrics in static fields and scales layout sizes from a 1080x1920 design to
 * that screen. initDisplayMetrics must run first. Until then both scales are 0, so scaleWidth and
 * scaleHeight return their input unchanged, and measureTextWidth uses a text size of 0.
 */
package com.zenrevan.corfire.dd.util;

import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * @desc
 *     design_width를 기준으로 가로요소들의 크기를 scaling한다.
 */
public class DisplayScaler {

	private static float widthScale = 0;
	private static int widthDp = 0;
	private static int heightDp = 0;
	private static int displayWidthPx;
	private static int DESIGN_WIDTH = 1080;
	private static int screenWidthPx = 0;
	private static int screenHeightPx = 0;
	private static int MIN_TEXT_LENGTH = 10;
	
	// 디자인 해상도 (1080x1920) 기준으로 높이도 조정
	private static float heightScale = 0;
	private static int   DESIGN_HEIGHT = 1920;
	
	private static float density = 0;
	
	/**
	 * For a non-negative f this rounds half up: 3.7 gives (int)(3.7*2+1)/2 = 8/2 = 4.
	 */
	private static int round(float f) {
		return ((int) (f * 2 + 1)) / 2;
	}
	
	public static int scaleHeight(int pValue) {
		return heightScale <= 0 ? pValue : round(pValue * heightScale);
	}
	
	public static int measureTextWidth (String displayString) {
		String test = displayString;
		// Strings under 10 characters are measured as a fixed 10-character sample, so all short
		// labels get the same width.
		if(displayString.length() < MIN_TEXT_LENGTH) test = "carddesign";  // 글자수가 10글자 미만인 경우에는 10글자를 채우기 위해서
		Paint fontPaint = new Paint ();
		fontPaint.setTextSize (20*density);
		int fontSize = (int) fontPaint.measureText (test);
		// Returns 1.5 times the measured width, for example 200 px becomes 300.
		return fontSize + fontSize/2;
	}
	
	public static void initDisplayMetrics(WindowManager windowManager) {
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		
		displayWidthPx = metrics.widthPixels;
		density = metrics.density;
		heightDp = round(metrics.heightPixels / density);
		widthDp = round(metrics.widthPixels / density);
		widthScale = ((float) metrics.widthPixels) / DESIGN_WIDTH;
		heightScale = ((float) metrics.heightPixels)/DESIGN_HEIGHT;
		screenWidthPx = metrics.widthPixels;
		screenHeightPx = metrics.heightPixels;
		
	}
	
	/**
	 * Example: on a 720 px wide screen widthScale is 720/1080, about 0.667, so scaleWidth(100) =
	 * round(66.7) = 67.
	 */
	public static int scaleWidth(int pValue) {
		return widthScale <= 0 ? pValue : round(pValue * widthScale);
	}

}
