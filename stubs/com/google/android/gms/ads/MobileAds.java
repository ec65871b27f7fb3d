package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's MobileAds: no ad server here, so starting the SDK
 * does nothing.
 */
public class MobileAds {

	public static void initialize(Context context) {
	}
}
