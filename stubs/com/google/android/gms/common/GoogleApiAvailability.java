package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for Google Play services' GoogleApiAvailability: Play services are not on these
 * machines, so this answers "available" and there is never an error to resolve.
 */
public class GoogleApiAvailability {

	private static final GoogleApiAvailability instancia = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return instancia;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public boolean isUserResolvableError(int errorCode) {
		// False for every code, unlike the SDK, where outdated Play services are resolvable.
		return false;
	}

	/** As the real one for an error the user cannot resolve: no dialog. */
	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
		return null;
	}
}
