/*
 * An enum with no constants, so it has no values.
 */
package com.seltanor.crucigrama.panel;

public enum Tipoestado {
	;
}
