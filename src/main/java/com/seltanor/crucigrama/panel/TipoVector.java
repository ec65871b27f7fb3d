/*
 * The four kinds of line through a cell: row, column and two diagonals.
 */
package com.seltanor.crucigrama.panel;

public  enum TipoVector {
    HORIZONTAL, VERTICAL, DIAGONALID, DIAGONALDI;
}
