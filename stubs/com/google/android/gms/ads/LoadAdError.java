package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's LoadAdError: why a load brought no ad (here always
 * AdRequest.ERROR_CODE_NO_FILL, as there is no ad server).
 */
public final class LoadAdError {

	/**
	 * Arguments are ignored; the SDK's keeps them.
	 */
	public LoadAdError(int code, String message, String domain) {
	}
}
