/*
 * Declares the operations of a crossword grid: writing and undoing cells through a stack, reading
 * single cells, rows, columns and diagonals, picking random or adjacent cells by TipoFicha,
 * finding runs of empty cells, counting occupancy and stepping a position along a vector and
 * direction.
 */
package com.seltanor.crucigrama.panel;

import java.util.List;

public interface PanelI {
	public boolean removeLast();

	public Cuadro getUltimoCuadro(TipoFicha t);

	public void SetCuadro(Cuadro c);

	public Cuadro getCuadro(int x, int y);

	/**
	 * Takes a row-major index; in Panel, index i maps to row i/ANCHO and column i%ANCHO, so with a
	 * width of 3, index 7 is column 1, row 2.
	 */
	public Cuadro getCuadro(int i);

	public TipoFicha getValorCuadro(Cuadro c);

	public List<Cuadro> getDiagonalID(Cuadro c);

	public List<Cuadro> getDiagonalDI(Cuadro c);

	public VectorList<Cuadro> getDiagonales(Cuadro c);

	public List<Cuadro> getVertical(Cuadro c);

	public List<Cuadro> getHorizontal(Cuadro c);

	public List<Cuadro> getListaCuadros(TipoFicha t);

	public Cuadro getCuadroRND(TipoFicha t, TipoVector v, Cuadro c);

	public Cuadro getCuadroRND(TipoFicha t);

	public Cuadro getCuadroAdyacenteRND(Cuadro c, TipoFicha t);

	public List<Cuadro> getCuadroAdyacente_Y(Cuadro c, TipoFicha valor);

	public List<Cuadro> getCuadroAdyacente_X(Cuadro c, TipoFicha valor);

	public List<Cuadro> getCuadroAdyacente_D(Cuadro c, TipoFicha valor);

	public List<Cuadro> GetAdyacentes(Cuadro c, TipoFicha t);

	public List<Cuadro> getTipoVector(TipoVector vector, Cuadro c);

	public int getOcupados();

	public boolean panelLleno();

	public void print(int modo);

	public int getNumTipoCuadrosEnLista(List<Cuadro> l, TipoFicha valor);

	public boolean estanVacios(List<Cuadro> l2c);

	public VectorList<Cuadro> getVaciosConsecutivos(TipoVector v2s, Cuadro c, int minPalabras);

	public VectorList<Cuadro> getVaciosConsecutivos(List<Cuadro> l2c, int minPalabras);

	public int getNumPosicionesRestantes(TipoVector tv, TipoDireccion dir, Cuadro ficha);

	Cuadro avanzaPosiciones(int i, int j, int p, TipoVector vec, TipoDireccion dir);

	public Cuadro avanzaPosicion(int i, int j, TipoVector vec, TipoDireccion dir);

	void reset();

	Panel getPanel();

}
