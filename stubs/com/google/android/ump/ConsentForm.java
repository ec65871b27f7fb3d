package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the UMP consent SDK's ConsentForm: no consent server here; the form, when shown,
 * closes at once and reports it dismissed (on the main thread).
 */
public class ConsentForm {

	public interface OnConsentFormDismissedListener {
		void onConsentFormDismissed(FormError formError);
	}

	ConsentForm() {
	}

	public void show(Activity activity, final OnConsentFormDismissedListener dismissedListener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Always a null error; the SDK's form waits for the user.
				dismissedListener.onConsentFormDismissed(null);
			}
		});
	}
}
