/*
 * Converts a drawable to a new ARGB_8888 bitmap by drawing it over its full intrinsic size.
 */
package com.SelbeVex.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class SystemGeneric
{
	// Pinta el drawable en un mapa de bits de su tamaño intrinseco
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		// A drawable with no intrinsic size reports -1, which createBitmap rejects.
		Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		drawable.setBounds(0, 0, b.getWidth(), b.getHeight());
		drawable.draw(c);
		return b;
	}
}
