/*
 * Cell contents, where ANY is a search wildcard that Panel's SetCuadro rejects.
 */
package com.seltanor.crucigrama.panel;

public enum TipoFicha {
    PISTA, LETRA, VACIA, ANY;
}
