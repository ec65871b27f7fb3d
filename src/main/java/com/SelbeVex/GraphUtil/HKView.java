/*
 * Android view at the root of the kit: a root HUiScreen holds the top-level screens, drawing and
 * touches go through its pinta and toque, and keys through its tecla before normal view dispatch.
 * The first nonzero size starts the screens and fires the load callback; attach and detach fire
 * start and stop.
 */
package com.SelbeVex.GraphUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.SelbeVex.Generic.HarokoAPP;

/**
 * Vista que dibuja las pantallas del kit y les reparte toques y teclas.
 */
public class HKView extends View
{
	public Context context;
	private HarokoAPP happ;
	private HUiScreen raiz;
	private boolean cargado;

	public HKView(Context context, HarokoAPP happ)
	{
		super(context);
		this.context = context;
		this.happ = happ;
		// Pantalla raiz que contiene las pantallas de primer nivel
		raiz = new HUiScreen(this, null);
		// Screens start hidden in state 4, so the root is set visible or nothing under it would
		// draw.
		raiz.setHObjectState(0);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public HarokoAPP getHapp()
	{
		return happ;
	}

	public void addHObject(HUiScreen pantalla)
	{
		raiz.addHObject(pantalla);
	}

	public HKAbstractObject getChildByName(String nombre)
	{
		return raiz.getChildByName(nombre);
	}

	// Desde cualquier hilo
	public void invalidateHuiScreens()
	{
		postInvalidate();
	}

	// Con el primer tamaño: se dimensionan e inician las pantallas y se avisa a la app
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		raiz.setAncho(w);
		raiz.setAlto(h);
		// Only the first nonzero size sizes and starts the top-level screens; later sizes resize
		// just the root, and screens added after this are neither sized nor started here.
		if (!cargado && w > 0 && h > 0)
		{
			cargado = true;
			for (int i = 0; i < raiz.hijos.size(); i++)
			{
				HUiScreen pantalla = (HUiScreen) raiz.hijos.get(i);
				pantalla.setAncho(w);
				pantalla.setAlto(h);
				pantalla.initScreen();
			}
			happ.getCallback().HarokoAppOnLoad();
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		raiz.pinta(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		raiz.toque(event);
		invalidate();
		// Returning true keeps the whole gesture coming to this view even when no object takes the
		// touch.
		return true;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (raiz.tecla(this, event))
		{
			invalidate();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Taking focus lets key events reach this view.
		requestFocus();
		happ.getCallback().HarokoAPPStart();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		happ.getCallback().HarokoAPPStop();
	}
}
