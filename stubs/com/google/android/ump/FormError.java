package com.google.android.ump;

/**
 * Stand-in for the UMP consent SDK's FormError: the consent servers are not here, and this
 * stand-in never fails, so none is ever made.
 */
public final class FormError {

	private FormError() {
	}
}
