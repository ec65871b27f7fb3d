/*
 * Callback given the pressed HButton and its touch event; returns a boolean.
 */
package com.SelbeVex.GraphUtil;

import android.view.MotionEvent;

public interface HButtonClickListener
{
	boolean onHBClick(HButton button, MotionEvent event);
}
