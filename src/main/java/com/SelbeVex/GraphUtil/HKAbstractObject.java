/*
 * The parent chain turns each object's relative position into absolute view pixels, used for both
 * drawing and touch hit tests. Every position or size setter calls onHKObjectSizeChanged with the
 * new values, and a state change calls onHObjectStateChanged, so subclasses react by overriding
 * those hooks. The kit draws through pinta and sends touches through toque, which HUiScreen
 * overrides to walk its children.
 */
package com.SelbeVex.GraphUtil;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Base de los objetos del kit. Posicion y tamaño relativos a la pantalla padre; se dibuja en
 * pixeles absolutos de la vista. Estados: 0 visible y tactil, 3 visible sin tacto, 4 oculto.
 */
public abstract class HKAbstractObject
{
	private float posX, posY, ancho, alto;
	private int alpha = 255;
	private int id;
	/**
	 * Defaults to 0, so plain objects start visible and touchable; only the value 4 stops drawing,
	 * and HUiScreen sends touches only to children in state 0.
	 */
	int estado;
	String nombre;
	HUiScreen parent;

	protected HKAbstractObject(String nombre)
	{
		this.nombre = nombre;
	}

	public float getposX() { return posX; }
	public float getposY() { return posY; }
	public float getAncho() { return ancho; }
	public float getAlto() { return alto; }

	public void setposX(float x)
	{
		posX = x;
		onHKObjectSizeChanged(posX, posY, ancho, alto);
	}

	public void setposY(float y)
	{
		posY = y;
		onHKObjectSizeChanged(posX, posY, ancho, alto);
	}

	public void setposXY(float x, float y)
	{
		posX = x;
		posY = y;
		onHKObjectSizeChanged(posX, posY, ancho, alto);
	}

	public void setAncho(float ancho)
	{
		this.ancho = ancho;
		onHKObjectSizeChanged(posX, posY, this.ancho, alto);
	}

	public void setAlto(float alto)
	{
		this.alto = alto;
		onHKObjectSizeChanged(posX, posY, ancho, this.alto);
	}

	public float getSuelo() { return getposY() + getAlto(); }
	public float getDerecha() { return getposX() + getAncho(); }
	public float getCenterX() { return getposX() + getAncho() / 2f; }
	public float getCenterY() { return getposY() + getAlto() / 2f; }

	// Origen absoluto de la pantalla que contiene al objeto
	public float getContainerLeft()
	{
		// Walks up the chain: a child at posX 5 in a screen at posX 10 under the root gets 10 here
		// and a rectangle left edge of 15.
		return parent == null ? 0 : parent.getContainerLeft() + parent.getposX();
	}

	public float getContainerTop()
	{
		return parent == null ? 0 : parent.getContainerTop() + parent.getposY();
	}

	// Rectangulo absoluto
	public RectF getRect()
	{
		float x = getContainerLeft() + getposX();
		float y = getContainerTop() + getposY();
		return new RectF(x, y, x + getAncho(), y + getAlto());
	}

	public void setAlpha(int alpha) { this.alpha = alpha; }
	public int getAlpha() { return alpha; }
	public void setID(int id) { this.id = id; }
	public int getID() { return id; }
	public HUiScreen getParent() { return parent; }

	public void setHObjectState(int estado)
	{
		int anterior = this.estado;
		this.estado = estado;
		// The hook runs only when the value really changes; setting the same state twice calls it
		// once.
		if (anterior != estado)
			onHObjectStateChanged(anterior, estado);
	}

	protected void onHObjectStateChanged(int old_state, int new_state) {}

	public void onHKObjectSizeChanged(float posX, float posY, float width, float height) {}

	public void draw(Canvas canvas) {}

	public boolean updateTouchEvents(MotionEvent event)
	{
		return false;
	}

	// Dibujo por el kit: los ocultos no se pintan
	void pinta(Canvas c)
	{
		if (estado != 4)
			draw(c);
	}

	// Toque repartido por el kit
	boolean toque(MotionEvent e)
	{
		return updateTouchEvents(e);
	}

	HKView getVista()
	{
		// Climbs to the nearest HUiScreen, which overrides this to return its view; null for an
		// object not yet added.
		return parent == null ? null : parent.getVista();
	}
}
