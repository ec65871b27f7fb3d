/*
 * Holds an Android bitmap and draws it stretched over the object's absolute rectangle with the
 * object's alpha; HUiScreen also paints one into its own rectangle as a background through
 * pintaEn.
 */
package com.SelbeVex.GraphUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Mapa de bits escalado al rectangulo del objeto.
 */
public class HBitmap extends HKAbstractObject
{
	protected Bitmap b;
	/**
	 * Bitmap filtering smooths the stretch when the rectangle and the bitmap differ in size.
	 */
	protected Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);

	// Mapa de bits en blanco y modificable
	public HBitmap(int ancho, int alto, String name)
	{
		super(name);
		b = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
		super.setAncho(ancho);
		super.setAlto(alto);
	}

	// Toma el tamaño del recurso; si no se decodifica queda sin mapa
	public HBitmap(Resources res, int resid, BitmapFactory.Options opt, String name)
	{
		super(name);
		b = BitmapFactory.decodeResource(res, resid, opt);
		if (b != null)
		{
			super.setAncho(b.getWidth());
			super.setAlto(b.getHeight());
		}
	}

	public HBitmap get()
	{
		return this;
	}

	public Bitmap getBitmap()
	{
		return b;
	}

	// Conserva el tamaño del objeto
	public void setBitmap(Bitmap bitmap)
	{
		b = bitmap;
	}

	@Override
	public void draw(Canvas canvas)
	{
		pintaEn(canvas, getRect());
	}

	void pintaEn(Canvas canvas, RectF r)
	{
		// With no bitmap the draw is skipped; the alpha is copied into the shared paint on every
		// draw, so a change shows on the next frame.
		if (b == null)
			return;
		p.setAlpha(getAlpha());
		canvas.drawBitmap(b, null, r, p);
	}
}
