package com.google.android.ump;

/**
 * Stand-in for the UMP consent SDK's ConsentRequestParameters: an empty request.
 */
public class ConsentRequestParameters {

	private ConsentRequestParameters() {
	}

	public static final class Builder {

		/**
		 * This builder sets nothing; the SDK's takes options.
		 */
		public ConsentRequestParameters build() {
			return new ConsentRequestParameters();
		}
	}
}
