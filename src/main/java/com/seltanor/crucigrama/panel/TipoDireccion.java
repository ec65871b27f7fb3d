/*
 * The four compass directions used to step across the grid.
 */
package com.seltanor.crucigrama.panel;

public enum TipoDireccion {
    NORTE, SUR, ESTE, OESTE;
}
