package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's AdSize: a banner size in dp.
 */
public final class AdSize {

	/** The standard 320x50 dp banner. */
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int alto;

	public AdSize(int width, int height) {
		// Width is dropped here; the SDK keeps it.
		alto = height;
	}

	public int getHeightInPixels(Context context) {
		return Math.round(alto * context.getResources().getDisplayMetrics().density);
	}
}
