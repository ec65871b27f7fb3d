package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the UMP consent SDK's ConsentInformation: no consent server here; every update
 * succeeds (on the main thread) and consent is "not required".
 */
public class ConsentInformation {

	/**
	 * Only two statuses; the SDK's also has UNKNOWN and OBTAINED.
	 */
	public @interface ConsentStatus {
		int NOT_REQUIRED = 1;
		int REQUIRED = 2;
	}

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	public interface OnConsentInfoUpdateFailureListener {
		void onConsentInfoUpdateFailure(FormError formError);
	}

	ConsentInformation() {
	}

	public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
			final OnConsentInfoUpdateSuccessListener successListener,
			OnConsentInfoUpdateFailureListener failureListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				successListener.onConsentInfoUpdateSuccess();
			}
		});
	}

	public int getConsentStatus() {
		return ConsentStatus.NOT_REQUIRED;
	}
}
