/*
 * Ties an activity to its HKView and a lifecycle callback; HKView calls the callback's load, start
 * and stop methods when it is first sized, attached and detached.
 */
package com.SelbeVex.Generic;

import android.app.Activity;

import com.SelbeVex.GraphUtil.HKView;

/**
 * Aplicacion del kit: la actividad, su HKView y el callback de ciclo de vida.
 */
public class HarokoAPP
{
	public interface HarokoAPPCallback
	{
		void HarokoAppOnLoad();
		void HarokoAPPStart();
		void HarokoAPPStop();
	}

	private Activity actividad;
	private HKView vista;
	private HarokoAPPCallback callback;

	public HarokoAPP(Activity actividad)
	{
		this.actividad = actividad;
		vista = new HKView(actividad, this);
	}

	public HKView getMainView()
	{
		return vista;
	}

	public Activity getAppActivity()
	{
		return actividad;
	}

	public void registerCallback(HarokoAPPCallback callback)
	{
		// Register before the view is attached or first sized, since HKView calls the callback
		// with no null check.
		this.callback = callback;
	}

	public HarokoAPPCallback getCallback()
	{
		return callback;
	}
}
