package com.seltanor.crucigrama.panel.IA;

import android.graphics.Color;

import com.seltanor.crucigrama.panel.Cuadro;
import com.seltanor.crucigrama.panel.TipoFicha;

/**
 * Cuadro al que asignamos cualquier Letra
 */
public class LetraCuadro extends Cuadro implements Cloneable{

	private int letra;
	private int color;
	private boolean flagresueltoletra;
	public LetraCuadro() {
		super();
		this.valor = TipoFicha.LETRA;
		// LETRAS ASCII 0 - vacio
		this.letra=0;
		// The starting colour is Color.BLACK, the same value that resetColor restores.
		this.color = Color.BLACK;
	}
	//Solo se resetea la letra, pero no modifica el color de puntuación del cuadro
	public void reset() {
		this.letra=0;
	}
	//Solo se resetea el color de puntuación del cuadro, pero no modifica la letra
	public void resetColor() {
		this.color = Color.BLACK;
	}
	public LetraCuadro(int x,int y, int val) {
		super();
		this.x=x;
		this.y=y;
		this.valor = TipoFicha.LETRA;
		// LETRAS ASCII 0 - vacio - letra
		this.letra=val;
		this.color = Color.BLACK;
	}
	//Clonacion en profundidad
	public LetraCuadro(LetraCuadro c) {
		this.letra = c.getLetra();
		this.x = c.x;
		this.y = c.y;
		this.valor = c.valor;
		this.color = c.color;
		this.flagresueltoletra = c.flagresueltoletra;
	}
	/**
	 * Clonacion en profundidad
	 * @return copia de este cuadro
	 */
	@Override
	public Cuadro clone(){
		return new LetraCuadro(this);
	}
	/**
	 * Controla la particularidad de que un cuadro sea generado hibridamente.
	 * @return
	 * Flag de resolucion ,o si se ha puntuado finalmente con la facilidad o dificultad
	 * del cuadro para generar esa letra
	 */
	public boolean getFlagresueltoletra() {
		return this.flagresueltoletra;
	}
	/**
	 * Controla la particularidad de que un cuadro sea generado hibridamente.
	 * @param f
	 * Flag de resolucion ,o si se ha puntuado finalmente con la facilidad o dificultad
	 * del cuadro para generar esa letra
	 */
	public void setFlagresueltoletra(boolean f) {
		this.flagresueltoletra = f;
	}
	/**
	 * Controla la particularidad de que un cuadro sea generado hibridamente.
	 * @return
	 * RGB Color en que se imprimira este cuadro
	 */
	public int getColor() {
		return this.color ;
	}
	/**
	 * Controla la particularidad de que un cuadro sea generado hibridamente.
	 * @param col
	 * RGB Color en que se imprimira este cuadro
	 */
	public void setColor(int col) {
		this.color = col;
	}
	/**
	 * Devuelve la letra en decimal asignada
	 * @return
	 * Letra en decimal asignada a este cuadro.
	 */
	public int getLetra() {
		return this.letra;
	}
	/**
	 * Asigna una letra en decimal a este cuadro
	 * @param val
	 * Letra en decimal a asignar
	 */
	public void setLetra(int val) {
		// A letter of 0 marks the square as empty and also restores the default colour. Any other
		// value keeps the current colour.
		this.letra = val;
		if (val==0)
			this.resetColor();
	}
	@Override
	public boolean equals(Object c) {
		if (c instanceof LetraCuadro){
			LetraCuadro lc = (LetraCuadro) c;
			if (lc.x==this.x && lc.y==this.y && lc.valor==this.valor && lc.letra==this.letra)
				return true;
		}
		return false;
	}

	@Override
	public void shortPrint() {
		// Any value above 0 prints as its character. 0 or a negative value prints "*".
		if (this.letra>0){
			System.out.print(Character.toChars((char) this.letra));
		}
		else
			System.out.print("*");
		
	}
	

}
