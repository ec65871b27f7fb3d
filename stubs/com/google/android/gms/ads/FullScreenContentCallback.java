package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: what a shown full-screen ad
 * reports.
 */
public abstract class FullScreenContentCallback {

	public void onAdShowedFullScreenContent() {
	}

	public void onAdDismissedFullScreenContent() {
	}
}
