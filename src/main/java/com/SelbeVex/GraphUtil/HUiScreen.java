/*
 * A container that sets itself as each child's parent, so child coordinates become relative to it,
 * and walks its ordered child list to draw, hit-test and find by name. Drawing runs first to last
 * so later children cover earlier ones, while touches and keys run last to first so the topmost
 * gets them first.
 */
package com.SelbeVex.GraphUtil;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pantalla que contiene objetos. Empieza oculta (estado 4). Sus hijos se dibujan tras ella, en
 * el orden en que se añadieron, con su alpha y recortados a su rectangulo.
 */
public class HUiScreen extends HKAbstractObject
{
	protected Resources res;
	/**
	 * The view's size at construction, often 0 before layout; initScreen refreshes it.
	 */
	protected int holder_width;
	protected int holder_height;

	private HKView vista;
	final List<HKAbstractObject> hijos = new ArrayList<HKAbstractObject>();
	private final List<View.OnKeyListener> teclas = new ArrayList<View.OnKeyListener>();
	private boolean inicializado;
	private int colorFondo = Color.TRANSPARENT;
	private HBitmap bitmapFondo;
	private final Paint pFondo = new Paint();

	public HUiScreen(HKView view, String name)
	{
		super(name);
		estado = 4;
		vista = view;
		res = view.getResources();
		holder_width = view.getWidth();
		holder_height = view.getHeight();
	}

	public void initScreen()
	{
		holder_width = vista.getWidth();
		holder_height = vista.getHeight();
		inicializado = true;
	}

	public boolean isInitialized()
	{
		return inicializado;
	}

	// Una pantalla hija añadida a una pantalla ya iniciada se inicia aqui
	public void addHObject(HKAbstractObject objeto)
	{
		objeto.parent = this;
		hijos.add(objeto);
		// An object added twice is listed, drawn and touched twice.
		if (inicializado && objeto instanceof HUiScreen)
			((HUiScreen) objeto).initScreen();
	}

	public HKAbstractObject getChildByName(String nombre)
	{
		// Depth first: each child is checked before its own children, so the first match in add
		// order wins; null when none matches.
		for (int i = 0; i < hijos.size(); i++)
		{
			HKAbstractObject h = hijos.get(i);
			if (nombre.equals(h.nombre))
				return h;
			if (h instanceof HUiScreen)
			{
				HKAbstractObject r = ((HUiScreen) h).getChildByName(nombre);
				if (r != null)
					return r;
			}
		}
		return null;
	}

	public void setBackgroundColor(int color)
	{
		colorFondo = color;
	}

	public int getBackGroundColor()
	{
		return colorFondo;
	}

	public void setBackgroundBitmap(HBitmap bitmap)
	{
		bitmapFondo = bitmap;
	}

	public void setBackgroundAlpha(int alpha)
	{
		// Keeps the RGB and replaces the top byte: 0xFF336699 with alpha 128 becomes 0x80336699.
		colorFondo = (colorFondo & 0x00FFFFFF) | (alpha << 24);
		if (bitmapFondo != null)
			bitmapFondo.setAlpha(alpha);
	}

	public void registerOnKeyListener(View.OnKeyListener listener)
	{
		teclas.add(listener);
	}

	// Solo el fondo; los hijos los dibuja el kit despues
	@Override
	public void draw(Canvas canvas)
	{
		RectF r = getRect();
		pFondo.setColor(colorFondo);
		canvas.drawRect(r, pFondo);
		if (bitmapFondo != null)
			bitmapFondo.pintaEn(canvas, r);
	}

	@Override
	void pinta(Canvas c)
	{
		if (estado == 4)
			return;
		RectF r = getRect();
		int n = c.save();
		c.clipRect(r);
		// Screen alpha goes through an offscreen layer so the background and all children fade
		// together; restoreToCount removes both the layer and the clip.
		if (getAlpha() < 255)
			c.saveLayerAlpha(r, getAlpha());
		draw(c);
		for (int i = 0; i < hijos.size(); i++)
			hijos.get(i).pinta(c);
		c.restoreToCount(n);
	}

	// Hijos primero, el de arriba antes; si ninguno lo toma, la propia pantalla
	@Override
	boolean toque(MotionEvent e)
	{
		for (int i = hijos.size() - 1; i >= 0; i--)
		{
			HKAbstractObject h = hijos.get(i);
			// Children that are hidden, in state 3 or not under the point are skipped; a child
			// screen recurses into its own children.
			if (h.estado == 0 && h.getRect().contains(e.getX(), e.getY()) && h.toque(e))
				return true;
		}
		return updateTouchEvents(e);
	}

	// Teclas: pantallas visibles, la de arriba antes
	boolean tecla(View v, KeyEvent e)
	{
		if (estado == 4)
			return false;
		for (int i = hijos.size() - 1; i >= 0; i--)
		{
			HKAbstractObject h = hijos.get(i);
			if (h instanceof HUiScreen && ((HUiScreen) h).tecla(v, e))
				return true;
		}
		// Child screens get the key first; this screen's listeners then run in registration order
		// until one returns true. Non-screen children never get keys, and screens in state 3 still
		// do.
		for (int i = 0; i < teclas.size(); i++)
			if (teclas.get(i).onKey(v, e.getKeyCode(), e))
				return true;
		return false;
	}

	@Override
	HKView getVista()
	{
		return vista;
	}
}
