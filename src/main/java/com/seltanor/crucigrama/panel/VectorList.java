/*
 * A growable list of lists; inner lists are reached by index x and their items by x then y.
 */
package com.seltanor.crucigrama.panel;

import java.util.ArrayList;
import java.util.List;

public class VectorList<T> {
	private List<List<T>> lista= new ArrayList<List<T>>();
	
	VectorList(){}
	
	public List<T> addNewList(){
		this.lista.add(new ArrayList<T>());
		return this.lista.get(this.lista.size()-1);
	}
	
	/**
	 * Stores the list passed in itself, so later changes to that list appear here.
	 */
	public void addNewList(List<T> l){
		this.lista.add(l);
	}
	
	public List<T> getList(int i){
		return this.lista.get(i);
	}
	public int getLenght() {
		return this.lista.size();
	}
	
	public void removeAll() {
		this.lista.clear();
	}
	
	public int getLenght(int i){
		return this.lista.get(i).size();
	}
	
	public void addItem(int x,T c){
		this.lista.get(x).add(c);
	}
	
	public T getItem(int x,int y) {
		return this.lista.get(x).get(y);
	}
	
}
