package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the UMP consent SDK's UserMessagingPlatform: no consent server here; the
 * information says "not required" and the form always loads (on the main thread).
 */
public final class UserMessagingPlatform {

	private static final ConsentInformation informacion = new ConsentInformation();

	public interface OnConsentFormLoadSuccessListener {
		void onConsentFormLoadSuccess(ConsentForm consentForm);
	}

	public interface OnConsentFormLoadFailureListener {
		void onConsentFormLoadFailure(FormError formError);
	}

	private UserMessagingPlatform() {
	}

	public static ConsentInformation getConsentInformation(Context context) {
		return informacion;
	}

	public static void loadConsentForm(Context context,
			final OnConsentFormLoadSuccessListener successListener,
			OnConsentFormLoadFailureListener failureListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The failure listener is never called; the SDK calls it when no form is
				// available.
				successListener.onConsentFormLoadSuccess(new ConsentForm());
			}
		});
	}
}
