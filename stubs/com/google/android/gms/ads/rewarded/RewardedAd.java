package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardedAd: no ad server here, so a load answers no
 * fill, unless a test has called setFill(true). A filled ad, when shown, reports shown, the
 * reward set by setReward (1 until then) and dismissed. Every answer comes on the main thread,
 * as the SDK's do.
 */
public class RewardedAd {

	private static boolean relleno = false;
	private static int recompensa = 1;

	private FullScreenContentCallback callback;

	/** For tests only: true makes the next loads bring an ad, false (the start) brings none. */
	public static void setFill(boolean fill) {
		relleno = fill;
	}

	/** For tests only: the amount the next shown ads reward. */
	public static void setReward(int amount) {
		recompensa = amount;
	}

	private RewardedAd() {
	}

	public static void load(Context context, String adUnitId, AdRequest adRequest,
			final RewardedAdLoadCallback loadCallback) {
		final boolean hay = relleno;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (hay) {
					loadCallback.onAdLoaded(new RewardedAd());
				} else {
					loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
				}
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
		callback = fullScreenContentCallback;
	}

	public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
		final FullScreenContentCallback c = callback;
		final int cantidad = recompensa;
		// Nothing is drawn, and the reward always comes, unlike the SDK, which rewards only an ad
		// the user has earned it on.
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
				rewardListener.onUserEarnedReward(new RewardItem() {
					@Override
					public int getAmount() {
						return cantidad;
					}
				});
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
