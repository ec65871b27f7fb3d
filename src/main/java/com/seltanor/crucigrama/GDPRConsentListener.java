package com.seltanor.crucigrama;

/**
 * What GDPR20 tells about consent. The activities override what they need and call super.
 */
public class GDPRConsentListener {

	/** After each consent check: whether consent applies to this user (EU and like places). */
	void userInUE(boolean paisUE) {
	}

	/** The consent form has closed. */
	void onDismissConsent() {
	}
}
