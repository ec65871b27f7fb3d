package com.seltanor.crucigrama.panel.IA;

import com.seltanor.crucigrama.panel.Cuadro;
import com.seltanor.crucigrama.panel.Panel;
import com.seltanor.crucigrama.panel.TipoFicha;
import com.seltanor.crucigrama.panel.TipoVector;

import java.util.ArrayList;
import java.util.List;

/**
 * Crossword panel whose row 0 and column 0 hold fixed clue squares. Letters can only be written
 * inside them.
 */
public class PanelCrucigrama extends Panel implements Cloneable{


	@Override
	// Inicializa todo el panel con cuadros de pista
	protected Cuadro[][] init() {
		// The matrix is indexed [row][column], that is [y][x]. Every square starts as a clue
		// square.
		Cuadro[][] c = new Cuadro[ALTO][ANCHO];
		for (int i = 0; i < ALTO; i++) {
			for (int j = 0; j < ANCHO; j++) {
				c[i][j] = new PistaCuadro();
				c[i][j].x = j;
				c[i][j].y = i;
			}
		}
		return c;
	}
	public PanelCrucigrama() {
		this(10, 10);
	}
	public PanelCrucigrama(int x) {
		super (x,x);
	}
	public PanelCrucigrama(int x,int y) {
		super (x,y);
	}
	
	/**
	 * Clonacion en profundidad
	 */
	@Override
	public PanelCrucigrama clone(){
		// Each square is copied through its own clone. The new pila list holds the same Cuadro
		// objects as this one.
		PanelCrucigrama p = new PanelCrucigrama(ALTO,ANCHO);
		for (int i=0;i<ALTO;i++){
			for (int j=0;j<ANCHO;j++){
				Cuadro c = getCuadro(j, i).clone();
				p.panel[i][j] = c;
			}
		}
		p.pila= new ArrayList<>(pila);
		p.ocupacion=ocupacion;
		return p;

	}
	/**
	 * Elimina el último cuadro escrito en el Panel
	 * @return true -- Si se ha realizado la operacion
	 * <br>false por lo contrario
	 */
	@Override
	public boolean removeLast() {
		// pila keeps the most recent write at index 0, so this undoes the last SetCuadro. The
		// square goes back to a clue square, as init() leaves it, and the count drops if the
		// square was a letter.
		if (!pila.isEmpty()) {
			if (pila.get(0).x == 0)
				throw new IllegalArgumentException("Cuadro invalido: Existe una pista en x predeterminada que no puede eliminar");
			if (pila.get(0).y == 0)
				throw new IllegalArgumentException("Cuadro invalido: Existe una pista en y predeterminada que no puede eliminar");
			Cuadro c = pila.remove(0);
			if (panel[c.y][c.x].valor.equals(TipoFicha.LETRA))
				ocupacion--;
			panel[c.y][c.x] = new PistaCuadro(c.x, c.y, 0, 0);
			return true;
		} else
			return false;
	}
	/**
	 * Asigna un CUADRO a la matriz 
	 * en el indice x,y del cuadro
	 * 
	 * @param c Cuadro a escribir en la matriz
	 */
	@Override
	public void SetCuadro(Cuadro c) {

		// Only clue squares may be written to row 0 or column 0.
		if (!(c instanceof PistaCuadro)) {
			if (c.x == 0){
				throw new IllegalArgumentException("Cuadro invalido: Existe una pista en x predeterminada que no puede sobreescribirse");}
			if (c.y == 0){
				throw new IllegalArgumentException("Cuadro invalido: Existe una pista en y predeterminada que no puede sobreescribirse");}
		}
		if (c.x < 0)
			throw new IllegalArgumentException("Cuadro invalido:fuera de rango en x");
		if (c.x > (ANCHO - 1))
			throw new IllegalArgumentException("Cuadro invalido:fuera de rango en x");
		if (c.y < 0)
			throw new IllegalArgumentException("Cuadro invalido:fuera de rango en y");
		if (c.y > (ALTO - 1))
			throw new IllegalArgumentException("Cuadro invalido:fuera de rango en y");
		if (c.valor.equals(TipoFicha.ANY))
			throw new IllegalArgumentException(
					"Operaci???n invalida: El valor " + c.valor.toString() + " No es v???lido para escritura");

		// Occupied squares are the letter squares: the panel starts as clue squares, none counted.
		boolean eraLetra = panel[c.y][c.x].valor.equals(TipoFicha.LETRA);
		// A copy is stored, so later changes to c do not reach the panel. pila keeps c itself.
		if (c instanceof PistaCuadro)
			panel[c.y][c.x] = new PistaCuadro((PistaCuadro) c);
		else if (c instanceof LetraCuadro) {
			panel[c.y][c.x] = new LetraCuadro((LetraCuadro) c);
			panel[c.y][c.x].valor = c.valor;
		}
		// genera una copia nueva de un tipo de objeto derivado de Cuadro para
		// evitar
		// referencias comunes con objetos case-clonados no desceadas.
		if (!eraLetra && panel[c.y][c.x].valor.equals(TipoFicha.LETRA))
			ocupacion++;
		else if (eraLetra && !panel[c.y][c.x].valor.equals(TipoFicha.LETRA))
			ocupacion--;
		// Pushing at the front keeps the newest write first for removeLast.
		pila.add(0, c);
	}
	
	//Consultas especificas CrucigramaPanel
	/**
	 * Consulta la pista anterior mas cercana a partir de un cuadro x,y en una orientación
	 * según el sistema de script PISTA PISTA PISTA.
	 *
	 * @param vector Vector en el que se busca la pista anterior
	 * >Tipo de vector
	 * HORIZONTAL,VERTICAL
	 * @param cuadro Cuadro de partida para buscar la anterior en esa orientación
	 * @return Pista anterior en el vector horizontal o vertical
	 * <br>null en caso de que no existiera o no se encontrare
	 */
	public PistaCuadro getPistaAnterior(TipoVector vector,Cuadro cuadro) {
		if (cuadro==null)
			throw new IllegalArgumentException("Cuadro no puede ser null");
		if (vector==null)
			throw new IllegalArgumentException("Vector no puede ser null");
		if (!vector.equals(TipoVector.HORIZONTAL) && !vector.equals(TipoVector.VERTICAL))
			throw new IllegalArgumentException("Vector incorrecto: solo horizontal o vertical");
		Cuadro enc = null;
		// Squares outside the panel or on row or column 0 give null. The scan starts one step
		// before the square and never looks at the square itself.
		if (cuadro.y >= ALTO)
			return null;
		if (cuadro.x >= ANCHO)
			return null;
		if (cuadro.x <=0)
			return null;
		if (cuadro.y <=0)
			return null;
		
		int i=0;
		if (vector.equals(TipoVector.HORIZONTAL)) {
			i=cuadro.x;
			} 
		else {
			i=cuadro.y;
			}
		
		i--;
		if (i<0)
			return null;
		boolean flag =false;
		while(!flag && i>=0){
			enc=getCuadro(
					vector.equals(TipoVector.HORIZONTAL)?i:cuadro.x,
					vector.equals(TipoVector.HORIZONTAL)?cuadro.y:i);
			if (enc instanceof PistaCuadro)
				flag=true;
			i--;
		}
		if (flag)
			return (PistaCuadro) enc;
		else 
			return null;
	}

	/**
	 * Consulta la pista posterior mas cercana a partir de un cuadro x,y en una orientación
	 * según el sistema de script PISTA PISTA PISTA.
	 * @param vector Vector en el que se busca la pista posterior
	 * >Tipo de vector
	 * HORIZONTAL,VERTICAL
	 * @param cuadro Cuadro de partida para buscar la posterior en esa orientación
	 * @return Pista posterior en el vector horizontal o vertical
	 * <br>null en caso de que no existiera o no se encontrare
	 */
	public PistaCuadro getPistaPosterior(TipoVector vector,Cuadro cuadro) {
		if (cuadro==null)
			throw new IllegalArgumentException("Cuadro no puede ser null");
		if (vector==null)
			throw new IllegalArgumentException("Vector no puede ser null");
		if (!vector.equals(TipoVector.HORIZONTAL) && !vector.equals(TipoVector.VERTICAL))
			throw new IllegalArgumentException("Vector incorrecto: solo horizontal o vertical");
		Cuadro enc = null;
		if (cuadro.y >= ALTO)
			return null;
		if (cuadro.x >= ANCHO)
			return null;
		if (cuadro.x <=0)
			return null;
		if (cuadro.y <=0)
			return null;
		
		int i=0;
		if (vector.equals(TipoVector.HORIZONTAL)) {
			i=cuadro.x;
			} 
		else {
			i=cuadro.y;
			}
		i++;
		// A square in the last column or row has nothing after it. If no clue is found before the
		// edge, the word runs to the border and the result is null.
		if (i>=
				(vector.equals(TipoVector.HORIZONTAL)?ANCHO:ALTO)
					)
			return null;
		boolean flag =false;
		while(!flag && 
				(vector.equals(TipoVector.HORIZONTAL)?(i<ANCHO):(i<ALTO))
				){
			enc=getCuadro(
					vector.equals(TipoVector.HORIZONTAL)?i:cuadro.x,
					vector.equals(TipoVector.HORIZONTAL)?cuadro.y:i);
			if (enc instanceof PistaCuadro)
				flag=true;
			i++;
		}
		if (flag)
			return (PistaCuadro) enc;
		else 
			return null;
	}
	
	/**
	 * @return List  lista de rango en un vector horizontal o vertical
	 * @param vector Vector del cual se quieren
	 * obtener los rangos
	 */
	public List<RangoCrucigrama> getRangosPanel(TipoVector vector){
		List<RangoCrucigrama> ocup= new ArrayList<>();
		
		if (vector.equals(TipoVector.HORIZONTAL)) {
			int fila =0,columna=0;
			
			// Scans each row from left to right. Once a range is found, the scan jumps past it by
			// its length. For example, letters at columns 1 to 4 move the scan from column 1 to
			// column 5. contains avoids adding the same range twice.
			while ((fila) < ALTO) {
				Cuadro c = getCuadro(columna,fila);
				if (c.valor.equals(TipoFicha.LETRA)){
					RangoCrucigrama rc = this.getRango(vector,c);
					if (!ocup.contains(rc))
						ocup.add(rc);
					columna+=rc.letras.size();
				} 
				else{
					columna++;
				}
				if (columna >= ANCHO){
					fila++;
					columna=0;
				} 
			}
		} else if (vector.equals(TipoVector.VERTICAL)){
			int columna=0,fila=0;
			while ((columna) < ANCHO) {
				Cuadro c = getCuadro(columna,fila);
				if (c.valor.equals(TipoFicha.LETRA)){
					RangoCrucigrama rc = this.getRango(vector,c);
					if (!ocup.contains(rc))
						ocup.add(rc);
					fila +=rc.letras.size();
				} 
				else{
					fila++;
				}
				if (fila >= (ALTO) ){
					columna++;
					fila=0;
				} 
			}
		}
		return ocup;
	}
	
	/**
	 * Every square typed LETRA must be a LetraCuadro here, or the cast fails.
	 */
	public void reseteaCuadrosNumericos(){
		List<Cuadro> l = this.getListaCuadros(TipoFicha.LETRA);
		for (Cuadro c: l){
			((LetraCuadro)c).reset();
		}
	}
	/**
	 Rango de cuadros para un vector
	 <br>Para un Cuadro PistaCuadro el metodo retornaria null,
	 a diferencia con cuando pasamos un LetraCuadro nos conteste
	 el rango de letras disponibles en un vector (horizontal,vertical).
	 * @param vector Vector del cual se quiere obtener el rango
	 * @param cpart Cuadro de partida
	 * @return null- si se reclamo un cuadro PistaCuadro
	 */
	public RangoCrucigrama getRango(TipoVector vector,Cuadro cpart) {
		// The range runs from just after the previous clue to just before the next one, or to the
		// last column or row when there is none. For example, with ANCHO 10 and the previous clue
		// at x 2, i is 3 and f is 9, giving 7 squares.
		if (cpart instanceof PistaCuadro)
			return null;
		RangoCrucigrama r = new RangoCrucigrama();
		r.pistaOrigen = getPistaAnterior(vector, cpart);
		r.pistaFinal= getPistaPosterior(vector, cpart);
		
		
		if (vector.equals(TipoVector.HORIZONTAL)) {
			int i = r.pistaOrigen.x+1;
			int f = (r.pistaFinal==null?(ANCHO-1-i)+i:r.pistaFinal.x-1);
			while (i<=f) {
				r.addElement(getCuadro(i,cpart.y));
				i++;
			}
		}
		else if (vector.equals(TipoVector.VERTICAL)) {
			int i = r.pistaOrigen.y+1;
			int f = (r.pistaFinal==null?(ALTO-1-i)+i:r.pistaFinal.y-1);
			while (i<=f) {
				r.addElement(getCuadro(cpart.x,i));
				i++;
			}
		}
		return r;
	}

	@Override
	public int getOcupados() {
		return ocupacion;
	}

	@Override
	public boolean panelLleno() {
		// The panel is full when every square outside row 0 and column 0 is a letter. That is
		// 9*9=81 on a 10x10 panel.
		return (ocupacion==(ANCHO-1)*(ALTO-1));
	}
	public List<RangoCrucigrama> getRangosLista(List<Cuadro> l) {
		return null;
	}
}
