package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request, no targeting.
 */
public class AdRequest {

	/** Error code of a load the server answers with no ad. */
	public static final int ERROR_CODE_NO_FILL = 3;

	protected AdRequest(Builder builder) {
	}

	public static class Builder {

		/**
		 * This builder sets nothing; the SDK's takes options.
		 */
		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
