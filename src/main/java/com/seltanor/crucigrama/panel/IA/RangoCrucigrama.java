package com.seltanor.crucigrama.panel.IA;

import com.seltanor.crucigrama.panel.Cuadro;
import com.seltanor.crucigrama.panel.TipoVector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Esta clase permite un rango de letras, de esta forma se puede almacenar arrays de letras y bloquear
 * posibles inconsistencias y tener gestion sobre ellas
 */
public class RangoCrucigrama {

	private int rangoID;

	// varia si estamos en la casilla inicial un extremo, no tiene porqué comenzar con
	// con la posicion 0 0
	protected PistaCuadro pistaOrigen = new PistaCuadro();
	protected PistaCuadro pistaFinal = new PistaCuadro();
	
	protected final ListaLetras<LetraCuadro> letras;
	
	// es una lista auxiliar cuando se necesita los cuadros que contienen ciertas letras
	// tipico cuando se buscan las letras duplicadas o contar las letras de un rango
	// si no se pasa la referencia como parametro, es very dangerous consumir esta lista
	private ListaLetras<LetraCuadro> dup;
	
	
	//****************************************************************************
	//* EDITOR
	//******************************************************************
	private Editor editor;
	
	/**
	 * Every call returns the same Editor with its cursor moved back to 0, so a caller still
	 * holding it loses its position.
	 */
	public Editor getEditor(){
		editor.setPosicion(0);
		editor.setRango(this);
		return editor;
	}
	// ***************************************************************************
	
	
	public PistaCuadro getPistaOrigen(){
		return pistaOrigen;
	}
	public PistaCuadro getPistaFinal(){
		return pistaFinal;
	}
	public void setPistaOrigen(PistaCuadro pistaOrigen){
		this.pistaOrigen = pistaOrigen;				
	}
	public void setPistaFinal(PistaCuadro pistaFinal){
		this.pistaFinal = pistaFinal;				
	}
	
	public RangoCrucigrama(){
		letras = new ListaLetras<LetraCuadro>();
		dup = new ListaLetras<LetraCuadro>();
		editor = new Editor();
	}
	
	public void setRangoID(int id){
		rangoID = id;
	}
	public int getRangoID(){
		return rangoID;
	}
	
	/**
	 * The null checks are needed because setPistaOrigen and setPistaFinal accept null.
	 */
	public void setValorPistaOrigenD(int long_pistaD){
		if(pistaOrigen != null) pistaOrigen.longpistaDerecha = long_pistaD;
	}
	public void setValorPistaOrigenInf(int long_pistaInf){
		if(pistaOrigen != null) pistaOrigen.longpistaInferior = long_pistaInf;
	}
	
	public void setValorPistaFinalD(int long_pistaD){
		if(pistaFinal != null) pistaFinal.longpistaDerecha = long_pistaD;
	}
	public void setValorPistaFinalInf(int long_pistaInf){
		if(pistaFinal != null) pistaFinal.longpistaInferior = long_pistaInf;
	}
	
	
	/**
	 * Añade una nueva letra al rango
	 * @param cuadro
	 */
	public void addElement(Cuadro cuadro){
		this.letras.add((LetraCuadro) cuadro);
	}
	
	/**
	 * Obtiene el numero de letras que contiene este rango
	 * @return size a int
	 */
	public int getLetrasLenght(){
		return this.letras.size();
	}
	
	/**
	 * Obtiene la letra especificada en el cuadro
	 * puede estar vacia
	 * @param letra
	 * @return el valor de la letra
	 */
	private int getLetra(LetraCuadro letra){
		return letra.getLetra();			
	}
	
	public Cuadro getCuadro(int posicion){
		return letras.get(posicion);
	}
	
	/**
	 * Comprueba si alguna casilla del rango contiene la letra indicada
	 * @param letra
	 * @return a boolean
	 */
	public boolean contieneLetra(int letra){
		for(LetraCuadro c: letras){
			if(getLetra(c) == letra) return true;
		}
		return false;
	}
	
	/**
	 * Comprueba si dicho rango contiene un determinado cuadro
	 * @param cuadroChecker
	 * @return a boolean
	 */
	public boolean contieneCuadroenXY(Cuadro cuadroChecker){
		return letras.containsCuadroXY(cuadroChecker);
	}
	
	/**
	 * Obtiene un iterador para recorrer
	 * @return Iterator
	 */
	public Iterator<LetraCuadro> getIterator(){
		return letras.iterator();
	}
	
	/**
	 * Borra todas las letras
	 */
	public void clear(){
		for(int i=0;i<letras.size();i++){
			letras.get(i).setLetra(0);			
		}
	}
	
	/**
	 * Escribe un rango de acuerdo a su forma interna, debe estar sincronizada 
	 * dicha información previamente para escribir todos sus campos 
	 *
	 * NOTA: no se comprueba si el rango es posible debidamente, ni errores posibles
	 */
	public void writeRango(TipoVector vector){
		String tmp = null;
		if (vector.equals(TipoVector.HORIZONTAL)){			
			tmp = pistaOrigen.palabrasDerecha.transformada;
		} else {
			tmp = pistaOrigen.palabrasInferior.transformada;
		}
		
		for(int i=0;i<letras.size();i++){
			final LetraCuadro cuadro = letras.get(i);
			cuadro.setLetra(tmp.charAt(i));
			cuadro.resetColor();
		}		
	}
	
	@Override
	public String toString() {
		String tmp = "";
		for(int i=0;i<letras.size();i++){
			int valor = letras.get(i).getLetra();
			if(valor != 0)
				tmp += Character.toChars(valor)[0];
			else tmp += "-";
		}
		return tmp;
	}
	
	/**
	 * Obtiene la posicion de un cuadro relativo a si mismo
	 * @param cuadro
	 * @return posicion relativa, o -1 si no se encuentra
	 */
	public int getPosicion(Cuadro cuadro){
		
		if(cuadro.y <= 0) return -1;
		if(cuadro.x <= 0) return -1;
		
		for(int i=0;i<letras.size();i++){
			Cuadro el = letras.get(i);
			if(el.x == cuadro.x &&
			   el.y == cuadro.y)
			{
				return i;
			}
		}
		return -1;
	}
	
	
	public boolean getFlagResueltoDerecha(){
		return pistaOrigen.flagresueltoDerecha;
	}
	
	public void setFlagResueltoDerecha(boolean resuelto){
		pistaOrigen.flagresueltoDerecha = resuelto;
	}
	
	public boolean getFlagResueltoInferior(){
		return pistaOrigen.flagresueltoInferior;
	}
	
	public void setFlagResueltoInferior(boolean resuelto){
		pistaOrigen.flagresueltoInferior = resuelto;
	}
	
	/**
	 * Both flags live on pistaOrigen; vectors other than HORIZONTAL or VERTICAL are ignored.
	 */
	public void setFlagResuelto(TipoVector vector, boolean resuelto){
		if (vector.equals(TipoVector.HORIZONTAL)){			
			setFlagResueltoDerecha(resuelto);
		} else if (vector.equals(TipoVector.VERTICAL)){
			setFlagResueltoInferior(resuelto);
		}
	}

	
	public boolean getFlagResuelto(TipoVector vector){
		if (vector.equals(TipoVector.HORIZONTAL)){			
			return getFlagResueltoDerecha();
		} else if (vector.equals(TipoVector.VERTICAL)){
			return getFlagResueltoInferior();
		}
		return false;
	}
	// retorna true si la letra coincide en la posicion correcta
	public boolean coincideLetra(int letra,LetraCuadro fromCuadro,TipoVector vector){		
		if (vector.equals(TipoVector.HORIZONTAL)){
			int posicion = getPosicion(fromCuadro);
			return pistaOrigen.palabrasDerecha.transformada.charAt(posicion) == letra;
		} else if (vector.equals(TipoVector.VERTICAL)){
			int posicion = getPosicion(fromCuadro);
			return pistaOrigen.palabrasInferior.transformada.charAt(posicion) == letra;
		}
		return false;
	}
	
	/**
	 * Comprueba si hay vacios en el rango
	 * @return a boolean
	 */
	public boolean hayVacios(){
		for(int i=0;i<letras.size();i++){
			if(letras.get(i).getLetra() == 0) return true;
		}
		return false;
	}
	
	/**
	 * Comprueba si la palabra coincide exactamente con el rango de letras
	 * @param vector
	 * @return true si es exactamente la palabra.
	 */
	public boolean palabraExacta(TipoVector vector){
		if (vector.equals(TipoVector.HORIZONTAL)){
			if(getPistaOrigen().longpistaDerecha == 0) return true;
			return this.toString().equals(pistaOrigen.palabrasDerecha.transformada);			
		} else if (vector.equals(TipoVector.VERTICAL)){
			if(getPistaOrigen().longpistaInferior == 0) return true;
			return this.toString().equals(pistaOrigen.palabrasInferior.transformada);
		}
		return false;		
	}
	
// ***********************************************************************************		
// REGION ESPECIAL PARA LOS DUPLICADOS EN EL RANGO
// ***********************************************************************************	
	/**
	 * Compruba si hay duplicados en dicho rango
	 * No considera las celdas vacias
	 * @return lista con los duplicados
	 */
	public List<LetraCuadro> extraeDuplicados(){
		dup.clear();
		for(int i=0;i<letras.size();i++){
			LetraCuadro tmp = letras.get(i);			
			for(int j=i+1;j<letras.size();j++){
				LetraCuadro tmp2 = letras.get(j);
				if(tmp2.getLetra() == tmp.getLetra() &&
					tmp.getLetra() > 0 && !dup.contains(tmp2))
				{
					dup.add(tmp2);
				}
			}
			if(dup.containsEquals(tmp.getLetra()) && !dup.contains(tmp)){
				dup.add(tmp);
			}
		}				
		return dup;
	}
	
	
	/**
	 * containsEquals and containsCuadroXY cast every element to LetraCuadro, so the list only
	 * works holding LetraCuadro.
	 */
	public class ListaLetras<T> extends ArrayList<T>{
		private static final long serialVersionUID = 1L;
		
		public boolean containsEquals(Integer o){
			for(int i=0;i<size();i++){
				if(	((LetraCuadro) this.get(i)).getLetra() == o.intValue()) return true;
			}
			return false;
		}
		
		public boolean containsCuadroXY(Cuadro cuadro){
			for(int i=0;i<size();i++){
				if(	((LetraCuadro) this.get(i)).x == cuadro.x &&
					((LetraCuadro) this.get(i)).y == cuadro.y ) return true;
			}
			return false;
		}
	}



	
	/**
	 * Comprueba igualdad con otro, incluye distancia y tamanio de casillas
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj == null) return false;
		if(!(obj instanceof RangoCrucigrama)) return false;
		if(obj instanceof RangoCrucigrama){ 
			if(pistaOrigen == null){
				RangoCrucigrama aux = (RangoCrucigrama)obj;				
				if(	aux.pistaOrigen == null &&
					pistaFinal == null &&
					aux.pistaFinal == null &&
					letras.size() == aux.letras.size() ) return true;
			}
			if(pistaOrigen == null){
				RangoCrucigrama aux = (RangoCrucigrama)obj;
				if(	aux.pistaOrigen == null &&
					pistaFinal != null &&
					aux.pistaFinal != null && 
					pistaFinal.x == aux.pistaFinal.x &&
					pistaFinal.y == aux.pistaFinal.y &&
					letras.size() == aux.letras.size() ) return true;
			}
			else if(pistaOrigen != null){
				RangoCrucigrama aux = (RangoCrucigrama)obj;
				if(	aux.pistaOrigen != null &&
					pistaOrigen.x == aux.pistaOrigen.x &&
					pistaOrigen.y == aux.pistaOrigen.y &&
					pistaFinal == null &&
					aux.pistaFinal == null &&
					letras.size() == aux.letras.size() ) return true;
			}
			
		}
		RangoCrucigrama aux = (RangoCrucigrama)obj;
		// A missing clue on either side that the cases above did not match makes them different.
		if(pistaOrigen == null || pistaFinal == null || aux.pistaOrigen == null || aux.pistaFinal == null) return false;
		return 	pistaOrigen.x == aux.pistaOrigen.x &&
				pistaOrigen.y == aux.pistaOrigen.y &&
				pistaFinal.x == aux.pistaFinal.x &&
				pistaFinal.y == aux.pistaFinal.y && 
				rangoID == aux.getRangoID() &&
				letras.size() == aux.letras.size();		
	}
	
	
	
// ***********************************************************************************		
// REGION EDITOR
// ***********************************************************************************	
	public class Editor{
		
		private int posicion;
		private RangoCrucigrama rango;
		
		private Editor(){
			
		}
		
		public void setRango(RangoCrucigrama rango){
			this.rango = rango; 
		}
		
		/**
		 * The position is not checked here; an index outside the range only fails later in
		 * escribeLetra or getCursor.
		 */
		public void setPosicion(int posicion){
			this.posicion = posicion;
		}
		public void setPosicion(Cuadro lookfor){
			int pos = rango.getPosicion(lookfor);
			if(pos == -1) throw new IllegalArgumentException("No existe tal posicion");
			setPosicion(pos);
		}
		
		/**
		 * On an empty range this throws IndexOutOfBoundsException, since the cursor stays at 0.
		 */
		public void escribeLetra(int letra){
			LetraCuadro cuadro = (LetraCuadro) rango.getCuadro(posicion);
			cuadro.setLetra(letra);
		}
		
		/**
		 * At the last square the cursor does not move, so repeated calls keep overwriting that
		 * square.
		 */
		public void escribeLetraYAvanza(int letra){
			escribeLetra(letra);
			cursorFwd();			
		}
		
		public void cursorBack(){
			if(posicion>0)posicion--;
		}
		/**
		 * The cursor stops at the last square; with no squares the limit is -1 and the cursor
		 * stays at 0.
		 */
		public void cursorFwd(){
			if(posicion<rango.getLetrasLenght()-1) posicion++;
		}
		
		public LetraCuadro getCursor(){
			return (LetraCuadro) rango.getCuadro(posicion);
		}
		
		
	}
	
}
