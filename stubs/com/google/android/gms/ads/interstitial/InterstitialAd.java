package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: no ad server here, so a load answers
 * no fill, unless a test has called setFill(true). A filled ad, when shown, reports shown and
 * then dismissed. Every answer comes on the main thread, as the SDK's do.
 */
public class InterstitialAd {

	private static boolean relleno = false;

	private FullScreenContentCallback callback;

	/** For tests only: true makes the next loads bring an ad, false (the start) brings none. */
	public static void setFill(boolean fill) {
		relleno = fill;
	}

	private InterstitialAd() {
	}

	public static void load(Context context, String adUnitId, AdRequest adRequest,
			final InterstitialAdLoadCallback loadCallback) {
		final boolean hay = relleno;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (hay) {
					loadCallback.onAdLoaded(new InterstitialAd());
				} else {
					loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
				}
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
		callback = fullScreenContentCallback;
	}

	public void show(Activity activity) {
		// Nothing is drawn here, where the SDK opens a full-screen ad; the callbacks still fire in
		// order.
		final FullScreenContentCallback c = callback;
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {
			@Override
			public void run() {
				c.onAdShowedFullScreenContent();
			}
		});
		h.post(new Runnable() {
			@Override
			public void run() {
				c.onAdDismissedFullScreenContent();
			}
		});
	}
}
