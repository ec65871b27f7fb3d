package com.seltanor.crucigrama.panel.IA;

/**
 * Clase de data y acceso a la palabra Original de una entrada
 * y su forma transformada.
 */
public class Palabras{
	protected String original;//Palabra ORIGINAL sin ninguna transformacion 
	protected String transformada; //PALABRA BASE QUE SIRVE PARA CALCULAR LOS SOLAPES (p.ej. por_conjugacion)
	/**
	 * Palabra original de entrada en el diccionario
	 * @return
	 * String palabra original tal cual llega del archivo diccionario 
	 */
	public String getOriginal() {
		return original;
	}
	/**
	 * Palabra modificada o por modificar para su acceso
	 * @return
	 * String palabra por transformar o ya transformada
	 */
	public String getTransformada() {
		return transformada;
	}

	/**
	 * Two entries are equal only when both the original word and its transformed form match.
	 */
	public boolean equals (Object c) {
		if (c instanceof Palabras) {
			Palabras p = (Palabras) c;
			if (this.original.equals(p.original) && this.transformada.equals(p.transformada))
				return true;
		}
		return false;
	}
}
