/*
 * No-op callbacks that GDPR20 makes about the rewarded ad; package-private, so overrides must live
 * in this package.
 */
package com.seltanor.crucigrama;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * What GDPR20 tells about the rewarded ad. The activities override what they need and call super.
 */
public class GDPRRewardedListener {

	void onRewardedLoaded() {
	}

	void onRewardedFailedToLoad(LoadAdError loadErrorCode) {
	}

	/** The user has earned the reward. */
	void onRewardtoUser(RewardItem reward) {
	}

	/**
	 * GDPR20 loads the next rewarded ad right after this.
	 */
	void onRewardedVideoAdClosed() {
	}
}
