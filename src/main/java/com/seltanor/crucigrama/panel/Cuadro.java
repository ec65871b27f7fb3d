/*
 * A grid cell holding its column x, its row y, a TipoFicha value and a lock flag that, once set by
 * bloquear, has no unlock; copies go through the copy constructor, and print and shortPrint write
 * to standard output.
 */
package com.seltanor.crucigrama.panel;

public class Cuadro implements Cloneable {
	public int x,y; 
	public TipoFicha valor;
	
	private boolean bloqueado;
	
	public Cuadro(){
		x=0;y=0;
		valor= TipoFicha.VACIA;
		bloqueado=false;
	}
	
	/**
	 * Delegates to the copy constructor, so the coordinates, the value and the lock flag all carry
	 * over to the new cell.
	 */
	public Cuadro clone(){
		return new Cuadro(this);
	}
	
	public Cuadro(Cuadro ficha){
		this.x=ficha.x;
		this.y=ficha.y;
		this.valor=ficha.valor;
		this.bloqueado=ficha.estaBloqueado();
	}
	
	public boolean estaBloqueado(){return this.bloqueado;  }
	public void bloquear(){ this.bloqueado=true; }
	
	public Cuadro(int x,int y,TipoFicha valor){
		this.x=x;
		this.y=y;
		this.valor=valor;
		this.bloqueado=false;
		
	}
	
	public void print(){
		System.out.print("y:"+this.y);
		System.out.print(",");
		System.out.print("x:"+this.x);
		System.out.print(",");
		this.shortPrint();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Cuadro){
			final Cuadro buscar= (Cuadro) obj;
			// The lock flag is not compared, so a locked and an unlocked cell with the same
			// coordinates and value are equal.
			if (buscar.x==this.x && buscar.y==this.y && buscar.valor==this.valor){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	@Override
	public String toString() {
		return this.valor.toString();
	}
	
	public void shortPrint() {
		String char2print;
		switch(this.valor){
		
		case VACIA:
			char2print=".";
			break;
		case ANY:
			char2print="@";
			break;
		default:
			// Las fichas bloqueadas se muestran con '@', el resto con '#'.
			char2print="@";
			if (!this.bloqueado) {
				char2print="#";	
			}
		}
			
		System.out.print(char2print.charAt(0));
	}
}
