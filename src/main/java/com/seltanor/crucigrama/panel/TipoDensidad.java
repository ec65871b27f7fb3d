/*
 * Seven named density levels, declared in order from FAKE to MADNESS.
 */
package com.seltanor.crucigrama.panel;

public enum TipoDensidad {
	FAKE,MUYBAJA,BAJA,MEDIA,ALTA,MAXIMA,MADNESS;
}
