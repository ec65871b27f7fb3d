/*
 * An HBitmap built from a drawable resource, adding nothing to it.
 */
package com.SelbeVex.GraphUtil;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

public class HScreenObject extends HBitmap
{
	public HScreenObject(Resources res, int resid, BitmapFactory.Options opt, String name)
	{
		super(res, resid, opt, name);
	}
}
