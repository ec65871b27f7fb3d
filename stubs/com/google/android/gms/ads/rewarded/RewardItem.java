package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Google Mobile Ads SDK's RewardItem: the reward a rewarded ad gives.
 */
public interface RewardItem {

	/**
	 * Lacks getType, which the SDK's has.
	 */
	int getAmount();
}
