/*
 * Describes a crossword clue square that holds a word length, a definition, a Palabras entry and a
 * solved flag for each of its two directions, right and lower. PanelCrucigrama.init fills the grid
 * with squares from the no-argument constructor, and removeLast puts one back through the
 * four-argument constructor with both lengths zero. SetCuadro and clone store copies made by the
 * copy constructor rather than the given object. equals compares position, type and all eight clue
 * fields.
 */
package com.seltanor.crucigrama.panel.IA;

import com.seltanor.crucigrama.panel.Cuadro;
import com.seltanor.crucigrama.panel.TipoFicha;

/**
 * Cuadro de pista con las longitudes, definiciones y palabras
 * de sus pistas derecha e inferior
 */
public class PistaCuadro extends Cuadro implements Cloneable {

	/**
	 * Lengths start at 0. No method here assigns the definitions or word entries, so they stay
	 * null until something outside this class sets them.
	 */
	protected int longpistaInferior;// Longitud de palabras
	protected int longpistaDerecha;
	protected String definicionDerecha;
	protected String definicionInferior;
	protected Palabras palabrasDerecha;
	protected Palabras palabrasInferior;
	protected boolean flagresueltoDerecha;
	protected boolean flagresueltoInferior;

	public boolean isFlagresueltoDerecha() {
		return flagresueltoDerecha;
	}

	public void setFlagresueltoDerecha(boolean flagresueltoDerecha) {
		this.flagresueltoDerecha = flagresueltoDerecha;
	}

	public boolean isFlagresueltoInferior() {
		return flagresueltoInferior;
	}

	public void setFlagresueltoInferior(boolean flagresueltoInferior) {
		this.flagresueltoInferior = flagresueltoInferior;
	}

	public int getLongpistaDerecha() {
		return longpistaDerecha;
	}

	public int getLongpistaInferior() {
		return longpistaInferior;
	}

	public String getDefinicionDerecha() {
		return definicionDerecha;
	}

	public String getDefinicionInferior() {
		return definicionInferior;
	}

	public Palabras getPalabrasDerecha() {
		return palabrasDerecha;
	}

	public Palabras getPalabrasInferior() {
		return palabrasInferior;
	}

	public PistaCuadro() {
		super();
		this.valor = TipoFicha.PISTA;
		this.longpistaInferior = 0;
		this.longpistaDerecha = 0;
	}
	/**
	 * Copia de este cuadro de pista
	 */
	@Override
	public Cuadro clone(){
		return new PistaCuadro(this);
	}
	/**
	 * hor is the length to the right and vert the length below. For example, (3, 5, 0, 0) is the
	 * empty clue that removeLast leaves at column 3, row 5.
	 */
	public PistaCuadro(int x, int y, int hor, int vert) {
		super();
		this.x = x;
		this.y = y;
		this.valor = TipoFicha.PISTA;
		this.longpistaDerecha = hor;
		this.longpistaInferior = vert;
	}

	/**
	 * The Palabras entries are shared by reference with pc. valor is set to PISTA whatever pc
	 * holds.
	 */
	public PistaCuadro(PistaCuadro pc) {
		this.longpistaDerecha = pc.longpistaDerecha;
		this.longpistaInferior = pc.longpistaInferior;
		this.definicionDerecha = pc.definicionDerecha;
		this.definicionInferior = pc.definicionInferior;
		this.palabrasDerecha = pc.palabrasDerecha;
		this.palabrasInferior = pc.palabrasInferior;
		this.flagresueltoDerecha = pc.flagresueltoDerecha;
		this.flagresueltoInferior = pc.flagresueltoInferior;
		this.x = pc.x;
		this.y = pc.y;
		this.valor = TipoFicha.PISTA;
	}

	@Override
	public boolean equals(Object c) {
		if (c instanceof PistaCuadro) {
			PistaCuadro pc = (PistaCuadro) c;
			// Definitions and word entries may be null, as in a new clue square. All eight clue
			// fields have to match, as well as position and type.
			if (pc.x == this.x && pc.y == this.y && pc.valor == this.valor && pc.longpistaDerecha == this.longpistaDerecha
					&& pc.longpistaInferior == this.longpistaInferior
					&& pc.flagresueltoDerecha == this.flagresueltoDerecha
					&& pc.flagresueltoInferior == this.flagresueltoInferior
					&& iguales(pc.definicionDerecha, this.definicionDerecha)
					&& iguales(pc.definicionInferior, this.definicionInferior)
					&& iguales(pc.palabrasDerecha, this.palabrasDerecha)
					&& iguales(pc.palabrasInferior, this.palabrasInferior))
				return true;
		}
		return false;
	}

	/**
	 * Two nulls count as equal, and a non-null a decides through its own equals. So Palabras
	 * entries match only when both the original and the transformed word are equal.
	 */
	private static boolean iguales(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

}
