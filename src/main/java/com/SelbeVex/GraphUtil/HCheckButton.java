/*
 * Turns a button into a toggle that swaps between its normal bitmap and a second checked bitmap.
 * It registers itself as the parent button's listener and keeps the caller's listener in its own
 * field. Each ACTION_DOWN is passed on to that listener, and each ACTION_UP flips the state and
 * then notifies it. setChecked sets the state from code without calling the listener.
 */
package com.SelbeVex.GraphUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

public class HCheckButton extends HButton implements HButtonClickListener{

	private HButtonClickListener onclick;
	private Bitmap b_aux;
	/**
	 * Holds the checked image; it hides the inherited field, so super.b is needed to reach the
	 * parent's bitmap.
	 */
	private Bitmap b;
	/**
	 * Stays 0 when unchecked and 1 when checked.
	 */
	private int checked;
	public HCheckButton(Resources res, int resid,int resid_checked, BitmapFactory.Options opt,
			hoverMode mode, String s) {
		super(res, resid, opt, mode,s);
		b = BitmapFactory.decodeResource(res,resid_checked,opt);
		// Calling the super method matters because the override below only stores the outside
		// listener; without it, the parent would never deliver events here.
		super.setOnHBClickListener(this);
		checked = 0;
		b_aux = super.b;
	}
	
	public boolean Checked()
	{
		return(checked == 1);
	}
	
	public boolean updateTouchEvents(MotionEvent ev)
	{
		
		 return(super.updateTouchEvents(ev));
	}
	public void setOnHBClickListener(HButtonClickListener onclick) {
		
		this.onclick = onclick;
		
	}

	@Override
	public boolean onHBClick(HButton button, MotionEvent ev) 
	{
		// Actions other than DOWN and UP, such as MOVE or CANCEL, are not passed on to the outside
		// listener.
		if( ev.getAction()==MotionEvent.ACTION_DOWN && onclick != null)onclick.onHBClick(button, ev);

		
		if( ev.getAction()== MotionEvent.ACTION_UP) {
			if(checked == 0)
			{
				// The inherited bitmap is saved again before each swap, so unchecking restores the
				// latest one.
				b_aux = super.b;
				setBitmap(b);
				
				checked = 1;
				if (onclick != null)
					onclick.onHBClick(button, ev);
			}
			else 
				if(checked == 1)
				{
					setBitmap(b_aux);
					checked = 0;
					if (onclick != null)
						onclick.onHBClick(button, ev);
				}
			}
		return(true);
	}
	
	public void setChecked(boolean bool)
	{
		if(bool)
		{
			if(checked == 0)
			{
				b_aux = super.b;
				setBitmap(b);
				checked = 1;
			}
		}
		else if(checked == 1)
		{
			
			setBitmap(b_aux);
			checked = 0;
		}
	}
	
}
