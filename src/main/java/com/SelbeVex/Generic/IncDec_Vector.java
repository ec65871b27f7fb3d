/*
 * Fixed array of n integer counters, all starting at 0; an index outside 0 to n-1 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.SelbeVex.Generic;

// n contadores enteros
public class IncDec_Vector
{
	private int[] valores;

	public IncDec_Vector(int n)
	{
		valores = new int[n];
	}

	public void inc(int i, int v) { valores[i] += v; }
	public void dec(int i, int v) { valores[i] -= v; }
	public void reset(int i) { valores[i] = 0; }
	public int getValue(int i) { return valores[i]; }
}
