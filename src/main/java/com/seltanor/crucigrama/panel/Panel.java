package com.seltanor.crucigrama.panel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Cells live in panel[y][x]: the row comes first, then the column.
 */
public class Panel implements PanelI {

	/**
	 * These are static, so building any Panel resets the size for every Panel instance, including
	 * ones built earlier.
	 */
	public static int ANCHO;
	public static int ALTO;

	/**
	 * l is shared scratch space. Most methods clear and refill it and then return it, so a
	 * returned list changes on the next call that uses l.
	 */
	private Iterator<Cuadro> it;
	
	protected Cuadro[][] panel; //nueva matriz
	
	// Ocupación es el número de cuadros con pista o palabra escrita en el panel.
	protected int ocupacion;
	private VectorList<Cuadro> vector;
	/**
	 * Newest first: SetCuadro pushes at index 0 and removeLast pops from index 0.
	 */
	protected List<Cuadro> pila;
	private List<Cuadro> l;
	private List<Cuadro> laux; // lista auxiliar
	
	public Panel() {
		this(3);
	}
	
	public Panel(int lado) {
		this(lado,lado);	
	}
	
	/**
	 * The height comes first, then the width.
	 */
	public Panel(int alto,int ancho) { 
		Panel.ANCHO=ancho;
		Panel.ALTO=alto;
		this.panel=init();
		this.ocupacion=0;
		this.vector= new VectorList<Cuadro>();
		this.pila= new ArrayList<Cuadro>();
		this.l= new ArrayList<Cuadro>(20);
		this.laux= new ArrayList<Cuadro>(20);		
	}

	/**
	 * metodo que inicializa un panel vacio.
	 */
	protected Cuadro[][] init() {
		Cuadro[][] panel= new Cuadro[ALTO][ANCHO];
		
		for (int i = 0; i < Panel.ALTO; i++) {
			for (int j = 0; j < Panel.ANCHO; j++) {
				panel[i][j]=new Cuadro();
				panel[i][j].x=j;
				panel[i][j].y=i;
				panel[i][j].valor=TipoFicha.VACIA;
			}
		}
		return panel;
	}

//	> removeLast. Elimina el ultimo cuadro insertado en el panel dejando su posición VACIA.
//	 Si la posición no estaba VACIA resta ocupación al panel.
	@Override
	public boolean removeLast(){
		if (!this.pila.isEmpty()) {
			// The counter drops only if the cell was not VACIA. The previous contents of the cell
			// are not restored.
			Cuadro t= pila.remove(0);
			
			if (panel[t.y][t.x].valor.equals(TipoFicha.VACIA)) {
				panel[t.y][t.x].valor=TipoFicha.VACIA;
			}
			else {
				panel[t.y][t.x].valor=TipoFicha.VACIA;	
				this.ocupacion--;
			}
			return true;
		}else {
			return false;
		}
	}
// getUltimoCuadro. Obtiene el último cuadro insertado del tipo indicado,
// o null si no hay ninguno.
// Con null, o con ANY si hay cuadros insertados, devuelve el último insertado.
	@Override
	public Cuadro getUltimoCuadro(TipoFicha valor2find){
		this.it=pila.iterator();
		Cuadro t=null;
		boolean flag=false;
		// null or ANY on an empty stack falls through to the loop, which finds nothing and returns
		// null.
		if ((valor2find == null || valor2find.equals(TipoFicha.ANY)) && it.hasNext()) {
			t=it.next();
		}else {
			while (it.hasNext() && flag==false) {
				t=it.next();
				if (t.valor.equals(valor2find)) {
					flag=true;
				}
			}
			if (!flag) {
				t=null;
			}
		}
		
		return t;
	}

//	> SetCuadro. Inserta un cuadro en su posicion del panel y lo apila.
//	 Lanza IllegalArgumentException si el cuadro está fuera de rango o su valor es ANY.
//	 Solo cambia la ocupación si la posición pasa de VACIA a ocupada o al revés.
	@Override
	public void SetCuadro(Cuadro ficha){
		if (ficha.x < 0) { 
			throw new IllegalArgumentException("Cuadro invalido:fuera de rango en x");
		}else if(ficha.x > ANCHO-1) {
			throw new IllegalArgumentException("Cuadro invalido:fuera de rango en x");
		}else if(ficha.y < 0) {
			throw new IllegalArgumentException("Cuadro invalido:fuera de rango en y");
		}else if(ficha.y > ALTO-1) {
			throw new IllegalArgumentException("Cuadro invalido:fuera de rango en y");
		}else if (ficha.valor.equals(TipoFicha.ANY)){
			throw new IllegalArgumentException("Operaci???n invalida: El valor "+ficha.valor.toString()+
					" No es v???lido para escritura");
		}else {
			// Only valor is written into the board cell. The board cell keeps its own object and
			// its lock flag.
			boolean estabaVacio=this.panel[ficha.y][ficha.x].valor.equals(TipoFicha.VACIA);
			this.panel[ficha.y][ficha.x].valor=ficha.valor;
			if (estabaVacio && !ficha.valor.equals(TipoFicha.VACIA)) {
				this.ocupacion++;
			}else if (!estabaVacio && ficha.valor.equals(TipoFicha.VACIA)) {
				this.ocupacion--;
			}
			// The given object itself is pushed, not a copy, so later changes to it change what
			// removeLast reads.
			pila.add(0,ficha);
		}
	}

	@Override
	public Cuadro getCuadro(int x, int y){
		return this.panel[y][x];
	}

	@Override
	public Cuadro getCuadro(int i) {
		// Row-major order. With ANCHO 4, i=6 gives row 1 and column 2.
		return this.panel[i/Panel.ANCHO][i%Panel.ANCHO];
	}

	@Override
	public TipoFicha getValorCuadro(Cuadro c) {
		// Reads the board at c's coordinates and ignores c's own valor.
		return this.panel[c.y][c.x].valor;
	}

//Devuelve la diagonal que pasa por el cuadro, de arriba-izquierda a abajo-derecha.
	@Override
	public List<Cuadro> getDiagonalID(Cuadro in){
		this.l.clear();
		Cuadro c=new Cuadro(in);
		// Steps back min(x,y) cells to reach the top or left edge. For example, (3,1) starts at
		// (2,0).
		int n=Math.min(c.x, c.y);
		c.x=c.x-n;
		c.y=c.y-n;
		while(c.y <= ALTO-1 && c.x <= ANCHO-1) {
			l.add(this.getCuadro(c.x, c.y));
			c.x++;
			c.y++;
		}
		return l;
	}
	
//	Devuelve la diagonal que pasa por el cuadro, de arriba-derecha a abajo-izquierda.
	@Override
	public List<Cuadro> getDiagonalDI(Cuadro in){
		this.l.clear();
		Cuadro c=new Cuadro(in);
		// Steps up and right to the top or right edge. With ANCHO 5, (1,2) gives n=min(3,2)=2, so
		// it starts at (3,0).
		int n=Math.min(Panel.ANCHO-1-c.x, c.y);
		c.x=c.x+n;
		c.y=c.y-n;
		while(c.y <= ALTO-1 && c.x >=0) {
			l.add(this.getCuadro(c.x, c.y));
			c.x--;
			c.y++;
		}
		return l;
	}
	
// Devuelve un vector (Matriz) con las 2 diagonales que pasan por el cuadro c.
	@Override
	public VectorList<Cuadro> getDiagonales(Cuadro in) {
		// Nos vale la forma de los 2 trozos de getDiagonalDI y getDiagonalID
		// prácticamente clones aunque enfocados en obtener una matriz
		// con 2 listas.
		this.vector.removeAll();
		this.l.clear();
		Cuadro c=new Cuadro(in);
		int n2=Math.min(c.x,c.y);
		int n=Math.min(Panel.ANCHO-1-c.x, c.y);
		c.x=c.x-n2;
		c.y=c.y-n2;
		while(c.y <= ALTO-1 && c.x <= ANCHO-1) {
			l.add(this.getCuadro(c.x, c.y));
			c.x++;
			c.y++;
		}
		// The first diagonal is copied because l is cleared for the second diagonal. The second
		// list is l itself.
		this.vector.addNewList(new ArrayList<Cuadro>(l));
		
		c=new Cuadro(in);
		c.x=c.x+n;
		c.y=c.y-n;
		this.l.clear();
		while(c.y <= ALTO-1 && c.x >= 0) {
			l.add(this.getCuadro(c.x, c.y));
			c.x--;
			c.y++;
		}
		this.vector.addNewList(l);
		return this.vector;
	}

	@Override
	public List<Cuadro> getVertical(Cuadro c) {
		int x=c.x;
		l.clear();
		for (int i=0;i< Panel.ALTO ;i++) {
			l.add(panel[i][x]);
		}
		return l;
	}
	
	@Override
	public List<Cuadro> getHorizontal(Cuadro c) {
		int y=c.y;
		l.clear();
		for (int i=0;i<Panel.ANCHO ;i++) {
			l.add(panel[y][i]);
		}
		return l;
	}
	
// Devolvemos una lista de todos los elementos en el panel del tipo indicado.
	@Override
	public List<Cuadro> getListaCuadros(TipoFicha valor){
		this.l.clear();
		Cuadro f;
		for (int i=0; i < (Panel.ANCHO*Panel.ALTO);i++) {
			f=this.getCuadro(i);
			// ANY selects every cell, so the list holds ANCHO*ALTO cuadros.
			if (valor.equals(TipoFicha.ANY) || f.valor.equals(valor)) {
				this.l.add(f);
			}
		}
		return this.l;
	}

// Devuelve un cuadro aleatorio del tipo indicado (o ANY) en el vector que pasa por c.
// Si no hay ninguno devuelve el último cuadro del vector.
	@Override
	public Cuadro getCuadroRND(TipoFicha valor, TipoVector t, Cuadro c){
		Random random = new Random(); 
		Cuadro ficha=null;
		l.clear();
		laux.clear();
		switch (t) {
		case VERTICAL:
			l=this.getVertical(c);
			break;
		case HORIZONTAL:
			l=this.getHorizontal(c);
			break;
		case DIAGONALDI:
			l=this.getDiagonalDI(c);
			break;
		case DIAGONALID:
			l=this.getDiagonalID(c);
			break;
		}
		
		for (int i=0;i < l.size();i++) {
			ficha=l.get(i);
			// Asking for ANY matches every cell.
			if (ficha.valor.equals(valor) || valor.equals(TipoFicha.ANY)) {
				laux.add(ficha);
			}
		}
		if (laux.size() > 0) {
			ficha=laux.get(random.nextInt(laux.size()));
		}
		return ficha;
	}
	
// Devuelve un Cuadro random del panel con el tipo pasado como parametro, o null si no hay.
	@Override
	public Cuadro getCuadroRND(TipoFicha valor){
		Random r = new Random();
		// This local l is the shared field list that getListaCuadros returned.
		List<Cuadro> l= this.getListaCuadros(valor);
		if (l.size() > 0) {
			return l.get(r.nextInt(l.size()));
		}else {
			return null;
		}
	}
	
	// Devuelve un Cuadro adacente random del cuadro indicado
	// por tipo dado.
	@Override
	public Cuadro getCuadroAdyacenteRND(Cuadro c,TipoFicha v){
		Random r = new Random();
		List<Cuadro> l=GetAdyacentes(c,v);
		if (l.size() > 0) {
			return l.get(r.nextInt(l.size()));	
		}else {
			return null;
		}
	}

// Devuelve los cuadros contiguos en Y
	@Override
	public List<Cuadro> getCuadroAdyacente_Y(Cuadro c,TipoFicha valor){
		this.l.clear();
		// Los cuadros devueltos son nuevos y llevan el valor buscado.
		if (c.y > 0 && (panel[c.y-1][c.x].valor==valor || valor.equals(TipoFicha.ANY)) ) {
			// The returned cuadros are new objects carrying the requested value. With ANY, every
			// in-range neighbour comes back with valor ANY.
			l.add(new Cuadro(c.x,c.y-1,valor));
		}
		if (c.y<(Panel.ALTO-1) && (panel[c.y+1][c.x].valor==valor || valor.equals(TipoFicha.ANY)) ) {
			l.add(new Cuadro(c.x,c.y+1,valor));
		}
		return l;
	}
	
// Devuelve los cuadros contiguos en X
	@Override
	public List<Cuadro> getCuadroAdyacente_X(Cuadro c,TipoFicha valor){
		this.l.clear();
		if (c.x > 0 && (panel[c.y][c.x-1].valor==valor || valor.equals(TipoFicha.ANY)) ) {
			l.add(new Cuadro(c.x-1,c.y,valor));
		}
		if (c.x<(Panel.ANCHO-1) && (panel[c.y][c.x+1].valor==valor || valor.equals(TipoFicha.ANY)) ) {
			l.add(new Cuadro(c.x+1,c.y,valor));
		}
		return l;
	}
	
// Devuelve los cuadros contiguos en Diagonal.
	@Override
	public List<Cuadro> getCuadroAdyacente_D(Cuadro c,TipoFicha valor){
		this.l.clear();
		//NORTE
		if (c.y > 0) {
			if (c.x > 0 && (panel[c.y-1][c.x-1].valor==valor || valor.equals(TipoFicha.ANY)) ) {
				l.add(new Cuadro(c.x-1,c.y-1,valor));
			}
			if (c.x<(Panel.ANCHO-1) && (panel[c.y-1][c.x+1].valor==valor || valor.equals(TipoFicha.ANY)) ) {
				l.add(new Cuadro(c.x+1,c.y-1,valor));
			}
		}
		//SUR
		if (c.y<(Panel.ALTO-1)) {
			if (c.x<(Panel.ANCHO-1) && (panel[c.y+1][c.x+1].valor==valor || valor.equals(TipoFicha.ANY)) ) {
				l.add(new Cuadro(c.x+1,c.y+1,valor));
			}
			if (c.x>0  && (panel[c.y+1][c.x-1].valor==valor || valor.equals(TipoFicha.ANY)) ) {                       
				l.add(new Cuadro(c.x-1,c.y+1,valor));
			}
		}
		return l;
	}

// Devuelve todos los Cuadros Adyacentes al cuadro indicado
// por tipo dado.
	@Override
	public List<Cuadro> GetAdyacentes(Cuadro c,TipoFicha t){
		// Each helper clears and refills l, so the three parts are gathered in a new list.
		List<Cuadro> adyacentes= new ArrayList<Cuadro>(getCuadroAdyacente_D(c,t));
		adyacentes.addAll(getCuadroAdyacente_Y(c,t));
		adyacentes.addAll(getCuadroAdyacente_X(c,t));
		
		return adyacentes;
	}

// Devuelve una lista de cuadros con el tipo de vector indicado
// en el cuadro seleccionado.
	@Override
	public List<Cuadro> getTipoVector(TipoVector vector, Cuadro c) {
		switch (vector) {
		case HORIZONTAL:
			return this.getHorizontal(c);
			
		case VERTICAL:
			return this.getVertical(c);
			
		case DIAGONALID:
			return this.getDiagonalID(c);
		
		case DIAGONALDI:
			return this.getDiagonalDI(c);
		
		default :return null;
		}
	}
	
//	>getOcupados. Devuelve el contador de cuadros ocupados del panel.
	@Override
	public int getOcupados() {
		return this.ocupacion;
	}
	
//  > PanelLleno. indica si por este método el panel se cosidera completo.	
	@Override
	public boolean panelLleno() {
		// This holds only while SetCuadro and removeLast keep ocupacion in step with the board.
		return  ocupacion == ANCHO * ALTO;
	}

//	print. Imprime el panel fila a fila.
//  modo 0 imprime un carácter por cuadro.
//  modo 1 imprime todos los datos de cada cuadro.
	@Override
	public void print(int modo) {
		for (int i = 0; i < Panel.ANCHO; i++) {
			System.out.print("  "+i);
		}
		System.out.println();
		System.out.print(0);
		int cont=0;
		for (int i = 0; i < (Panel.ANCHO*Panel.ALTO); i++) {
			System.out.print("[");
			if (modo==0) { 
				this.getCuadro(i).shortPrint();
			}
			if (modo==1) {
				this.getCuadro(i).print();
			}
			System.out.print("]");
			cont++;
			if (cont > (Panel.ANCHO)-1) {
				System.out.println();
				// At the end of row k, i is k*ANCHO+ANCHO-1 and cont is ANCHO, so this prints k+1,
				// the next row's label. With ANCHO 3 and i=2 it prints 1.
				System.out.print((Panel.ANCHO+i)/cont);
				cont=0;
			}
		}
	}
/**
 * getNumTipoCuadrosEnLista. Este método devuelve el número de cuadros que 
 * existen en una lista con el tipo de ficha indicado.
 */
	@Override
	public int getNumTipoCuadrosEnLista(List<Cuadro> l,TipoFicha valor){
		int cont=0;
		for (Cuadro c : l) {
			if ( c.valor.equals(valor) ) {
				cont++;
			}
		}
		return cont;
	}

//Dada una lista nos devuelve si todos los cuadros de la lista están vacios.
	@Override
	public boolean estanVacios(List<Cuadro> l2c) {
		for ( Cuadro c : l2c) {
			if (!c.valor.equals(TipoFicha.VACIA)) {
				return false;
			}
		}
		return true;
	}

//	Devuelve los tramos de cuadros vacíos consecutivos del vector que pasa por c.
	@Override
	public VectorList<Cuadro> getVaciosConsecutivos(TipoVector v2s,Cuadro c,int minPalabras){
		return getVaciosConsecutivos(this.getTipoVector(v2s, c),minPalabras);
	}
	

//  getVaciosConsecutivos. Devuelve un vector con todos los tramos de cuadros VACIA
//  contiguos de la lista dada cuyo tamaño es igual o superior al mínimo indicado.
	@Override
	public VectorList<Cuadro> getVaciosConsecutivos(List<Cuadro> l2c,int minPalabras){
		// Se copia la entrada porque puede ser la propia lista l.
		List<Cuadro> entrada= new ArrayList<Cuadro>(l2c);
		l.clear();
		this.vector.removeAll();
		for (Cuadro cuadro : entrada) {

			if (cuadro.valor.equals(TipoFicha.VACIA)) {
				l.add(cuadro);
			}else {
				// A non-VACIA cell closes the current run, and runs shorter than minPalabras are
				// dropped. For VACIA VACIA PISTA VACIA VACIA VACIA with a minimum of 3, the result
				// is one run of 3.
				if (l.size() >= minPalabras) {
					this.vector.addNewList(new ArrayList<Cuadro>(l));
				}
				l.clear();
			}
		}
		
		if (l.size() >= minPalabras) {
			// The last run is l itself, not a copy. The next call that uses l or vector overwrites
			// it.
			this.vector.addNewList(l);
		}		
		return this.vector;
		
		
	}

///  getNumPosicionesRestantes. Método que devuelve el espacio libre posible en una secuencia
// Se le especifíca el vector de salida, la dirección donde desea buscar
// y el cuadro de inicio de la búsqueda.
// Ojo! empieza contando en el cuadro indicado.
	@Override
	public int getNumPosicionesRestantes(TipoVector tv,TipoDireccion dir,Cuadro ficha){
		// Counts cells from ficha up to the edge, including ficha itself. HORIZONTAL ESTE with
		// ANCHO 5 and x=1 gives 3+1=4. A direction that does not fit the vector leaves cont at 0,
		// so the result is 1.
		int ii=ficha.x;
		int jj=ficha.y;
		int cont=0;
		switch (tv) {
		case HORIZONTAL:
			if (dir.equals(TipoDireccion.ESTE)) {
				cont=Panel.ANCHO-1-ficha.x;
			}else if(dir.equals(TipoDireccion.OESTE)) {
				cont=ficha.x;
			}
			break;
		case VERTICAL:
			if (dir.equals(TipoDireccion.NORTE)) {
				cont=ficha.y;
			}else if(dir.equals(TipoDireccion.SUR)) {
				cont=Panel.ALTO-1-ficha.y;	
			}
			break;
		case DIAGONALDI:
			if (dir.equals(TipoDireccion.NORTE)) {
				while(ii >0 && jj > 0 ) {
					cont++;
					ii--;
					jj--;
				}	
			}else if(dir.equals(TipoDireccion.SUR)) {
				while(ii >0 && jj < Panel.ALTO-1 ) {
					cont++;
					ii--;
					jj++;
				}
			}
			break;
		case DIAGONALID:
			if (dir.equals(TipoDireccion.NORTE)) {
				while(ii < Panel.ANCHO-1 && jj > 0) {
					cont++;
					ii++;
					jj--;
				}	
			}else if(dir.equals(TipoDireccion.SUR)) {
				while(ii < Panel.ANCHO-1 && jj < Panel.ALTO-1 ) {
					cont++;
					ii++;
					jj++;
				}
			}
			break;
		}
		
		// le sumamos el cuadro de salida.
		return cont+1; 
	}
	
	@Override
	/**
	 * Función que devuelve un cuadro desplazado el número de posiciones digitadas
	 * a partir de la posición inicial.
	 */
	
	public Cuadro avanzaPosiciones(int i,int j,int p,TipoVector vec,TipoDireccion dir){
		// Returns null when p is 0. Otherwise it returns the cuadro from the last step.
		Cuadro t=null;
		for (int h = 0;h < p;h++) {
			i=(t=this.avanzaPosicion(i, j, vec, dir)).x;
			j=t.y;
		}
		return t;
	}
	
/**
 * Función que devuelve un cuadro desplazado una posición desde un punto de inicio	
 * en las coordenadas x,y, en el vector, especificado y la dirección escogida.	
 */
	@Override
	public Cuadro avanzaPosicion(int i,int j, TipoVector vec, TipoDireccion dir) {
		// The result is a new Cuadro holding VACIA, not the board cell, and its coordinates are
		// not range-checked.
		Cuadro t= new Cuadro();
		if (dir.equals(TipoDireccion.NORTE)) {
			j--;
		}else if (dir.equals(TipoDireccion.SUR)) {
			j=j+1;
		}else if (dir.equals(TipoDireccion.ESTE)) {
			i=i+1;
		}else if (dir.equals(TipoDireccion.OESTE)) {
			i--;
		}
		// Diagonals add a sideways step to the vertical one. From (2,2), SUR on DIAGONALDI gives
		// (1,3).
		if (vec.equals(TipoVector.DIAGONALDI)) {
			i--;
		}else if(vec.equals(TipoVector.DIAGONALID)) {
			i++;	
		}
		t.x=i;
		t.y=j;
		
		return t;
	}
	
	@Override
	public void reset() {
		// A new vector replaces the old one, so a VectorList returned earlier stops being cleared
		// by later calls.
		this.ocupacion=0;
		this.vector=new VectorList<Cuadro>();
		this.pila.clear();
		this.l.clear();
		this.laux.clear();
		// Builds new cells with the current static size. Cuadro references taken before the reset
		// no longer belong to the board.
		this.panel=this.init();
	}
	
	
	@Override
	public Panel getPanel() {
		return this;
	}


}
