/*
 * Replaces accented letters with plain uppercase ones, leaving every other character unchanged.
 */
package com.seltanor.crucigrama.panel.IA;

/**
 * Quita los acentos: cada letra acentuada pasa a su mayúscula sin acento, para que la palabra se
 * escriba con las teclas del teclado. La Ñ se queda, porque el teclado tiene su tecla.
 */
public class AsciiUtils {

	private static final String CON_ACENTO = "ÁÀÂÄÉÈÊËÍÌÎÏÓÒÔÖÚÙÛÜÇáàâäéèêëíìîïóòôöúùûüç";
	private static final String SIN_ACENTO = "AAAAEEEEIIIIOOOOUUUUCAAAAEEEEIIIIOOOOUUUUC";

	public static String convertNonAscii(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// The index found in CON_ACENTO picks the same index in SIN_ACENTO, so both strings
			// must stay aligned; é at 25 gives E.
			int pos = CON_ACENTO.indexOf(c);
			sb.append(pos < 0 ? c : SIN_ACENTO.charAt(pos));
		}
		return sb.toString();
	}
}
