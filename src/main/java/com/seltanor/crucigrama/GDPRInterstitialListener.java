/*
 * No-op callbacks that GDPR20 makes about the interstitial; the methods are package-private, so
 * overrides must live in this package.
 */
package com.seltanor.crucigrama;

import com.google.android.gms.ads.LoadAdError;

/**
 * What GDPR20 tells about the interstitial. The activities override what they need and call super.
 */
public class GDPRInterstitialListener {

	void onInterstitialLoaded() {
	}

	/**
	 * GDPR20 makes no new load attempt after this.
	 */
	void onInterstitialFailedToLoad(LoadAdError loadErrorCode) {
	}

	/** The shown interstitial has been closed. */
	void onInterstitialClosed() {
	}

	/** Asked to show, but none is loaded. */
	void onInterstitialNotReady() {
	}

	/** Asked to show, but one was shown too short a time ago. */
	void onInterstitialBloqueado() {
	}
}
