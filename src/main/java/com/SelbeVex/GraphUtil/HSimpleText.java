/*
 * Newlines start paragraphs and words wrap greedily at the parent's right edge. Width and height
 * getters are computed from the paint and the wrapped lines, not from stored size, so they follow
 * the text, font size and parent. One Paint holds alpha, color, font and size and is used for both
 * measuring and drawing.
 */
package com.SelbeVex.GraphUtil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Texto que se corta en lineas al borde derecho de su pantalla padre.
 */
public class HSimpleText extends HKAbstractObject
{
	public static enum ALIGN {CENTRADO, IZQUIERDA};

	private String texto = "";
	private Paint paint = new Paint();
	private ALIGN align = ALIGN.IZQUIERDA;
	/**
	 * Rotation angle, accumulated over calls, and its pivot relative to the container's origin.
	 */
	private float grados, rx, ry;

	public HSimpleText(Typeface type, int textSize, String name)
	{
		super(name);
		paint.setTypeface(type);
		paint.setTextSize(textSize);
	}

	public void text(String texto)
	{
		this.texto = texto;
	}

	public String getText()
	{
		return texto;
	}

	public void setTextSize(int size)
	{
		paint.setTextSize(size);
	}

	public Paint getPaint()
	{
		return paint;
	}

	public void setColor(int color)
	{
		// Paint.setColor also sets the paint's alpha from the color, replacing any earlier
		// setAlpha.
		paint.setColor(color);
	}

	@Override
	public void setAlpha(int alpha)
	{
		super.setAlpha(alpha);
		paint.setAlpha(alpha);
	}

	public void setTyperFace(Typeface type)
	{
		paint.setTypeface(type);
	}

	public void setShadowLayer(float radius, float dx, float dy, int color)
	{
		paint.setShadowLayer(radius, dx, dy, color);
	}

	public void setAlign(ALIGN align)
	{
		this.align = align;
	}

	public void rotate(float degrees, float cx, float cy)
	{
		grados += degrees;
		rx = cx;
		ry = cy;
	}

	// Tamaño de letra con el que la linea mas ancha ocupa width
	public void sizeToFit(float width)
	{
		List<String> lineas = Arrays.asList(texto.split("\n"));
		float w = anchoMaximo(lineas);
		if (w <= 0)
			return;
		// Example: size 20 with a widest line of 200 px and a width of 100 gives size 10 before
		// the shrink loop; lines here are split only at newlines, not wrapped.
		paint.setTextSize(paint.getTextSize() * width / w);
		// la medida no es lineal con el tamaño: se reduce hasta que cabe
		while (anchoMaximo(lineas) > width && paint.getTextSize() > 1)
			paint.setTextSize(paint.getTextSize() - 0.5f);
	}

	@Override
	public float getAncho()
	{
		return anchoMaximo(lineas());
	}

	// Alto de una linea
	@Override
	public float getAlto()
	{
		// Ascent is negative, so this is the full line height; any height stored with setAlto is
		// ignored.
		return paint.descent() - paint.ascent();
	}

	public float getAltoBloque()
	{
		return lineas().size() * getAlto();
	}

	@Override
	public void draw(Canvas canvas)
	{
		float w = anchoCorte();
		float x0 = getContainerLeft() + getposX();
		// Subtracting the negative ascent puts the first baseline below posY, so the top of the
		// text sits at posY.
		float y = getContainerTop() + getposY() - paint.ascent();

		canvas.save();
		canvas.rotate(grados, getContainerLeft() + rx, getContainerTop() + ry);
		for (String linea : lineas())
		{
			float x = x0;
			if (align == ALIGN.CENTRADO)
				x += (w - paint.measureText(linea)) / 2f;
			canvas.drawText(linea, x, y, paint);
			y += getAlto();
		}
		canvas.restore();
	}

	// Ancho disponible hasta el borde derecho del padre; 0 sin padre (no se corta)
	private float anchoCorte()
	{
		return parent == null ? 0 : parent.getAncho() - getposX();
	}

	private List<String> lineas()
	{
		List<String> r = new ArrayList<String>();
		float w = anchoCorte();
		for (String parrafo : texto.split("\n"))
		{
			String linea = "";
			for (String palabra : parrafo.split(" "))
			{
				String prueba = linea.isEmpty() ? palabra : linea + " " + palabra;
				// A single word wider than the limit still gets its own line; it is never cut.
				if (w > 0 && !linea.isEmpty() && paint.measureText(prueba) > w)
				{
					r.add(linea);
					linea = palabra;
				}
				else
					linea = prueba;
			}
			r.add(linea);
		}
		return r;
	}

	private float anchoMaximo(List<String> lineas)
	{
		float max = 0;
		for (String linea : lineas)
			max = Math.max(max, paint.measureText(linea));
		return max;
	}
}
