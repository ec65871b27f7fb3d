/*
 * Draws a bitmap-backed button with a text label, turns touch events into press and release, and
 * calls a listener on each step. updateTouchEvents tracks the pressed state in pulsado and calls
 * ACTIONEFECTO to apply or undo the hover effect chosen by hoverMode. That effect either shifts
 * and resizes the bitmap by the des_* offsets or swaps its paint's colour filter. draw paints the
 * base bitmap and then the label, clipped to the button rectangle and placed by ALIGN.
 */
package com.SelbeVex.GraphUtil;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class HButton extends HBitmap
{
	private HSimpleText label;
	private ALIGN align;
	private float xalign;
	private HButtonClickListener onclick;
	private boolean desactivado = false;
	private boolean pulsado = false;
	/**
	 * Becomes 1 once a size effect is applied and 0 once it is undone; only Bigger and Smaller
	 * modes change it.
	 */
	private  int balancePulsar;
	private hoverMode mode;
	/**
	 * Offsets for the size effect: a press moves the bitmap by minus des_x and des_y and grows it
	 * by des_ancho and des_alto, and a release reverses this.
	 */
	private   int des_x  ;

	private  int des_y  ;
	private  int des_ancho  ;
	private  int des_alto  ;
	/**
	 * Filter applied on press; it is set only in Darker and Lighter modes and stays null
	 * otherwise.
	 */
	private ColorFilter cf;
	/**
	 * Holds the filter that was on the paint before a colour press, so that release can put it
	 * back.
	 */
	private ColorFilter cf_aux;
	public static enum ALIGN{LEFT,CENTER,RIGHT};

	public static enum hoverMode {Darker,Lighter, Bigger,Smaller,Noeffect};

	public   HButton(BitmapFactory.Options opt, hoverMode mode, String s) 
	{
		// This constructor leaves the des_* offsets at 0 and cf null, so no hover mode changes
		// size or colour.
		super(10, 10, null);
		cf_aux = new ColorFilter();

		this.mode = mode;
		label = new HSimpleText(null,0,"label");
		// The label size is one fifth of the button width, cast down to an int.
		label.setTextSize( ((int)(getAncho()/5.0f)) );
		label.getPaint().setAntiAlias(true);
		setAlign(ALIGN.CENTER);
	} 
	
	public   HButton(Resources res,int resid , BitmapFactory.Options opt, hoverMode mode, String s) 
	{
		super(res,resid,opt,s);
		label = new HSimpleText(null,0,"label");
		label.getPaint().setAntiAlias(true);
		// In Bigger mode, a bitmap at x=100 with width 50 is drawn at x=95 with width 56 while
		// pressed.
		if( mode.equals(hoverMode.Bigger)){
			des_x    =   5;
					 des_y    =   5;
					 des_ancho=   6;
					 des_alto =   6;
		}
		else if( mode.equals(hoverMode.Smaller)){
			des_x    =   -5;
					 des_y    =   -5;
					 des_ancho=   -6;
					 des_alto =   -6;
		}
		else if( mode.equals(hoverMode.Darker)){
			
			// LightingColorFilter multiplies each RGB channel by the first colour and adds the
			// second.
			cf = new LightingColorFilter(	0xFF2C2C2C, 0xFF2C2C2C);
		}
		else if( mode.equals(hoverMode.Lighter)){
			
			cf = new LightingColorFilter(	0xFF7f7f7f, 0xFF7f7f7f);
		}
		cf_aux = new ColorFilter();
		
		this.mode = mode;
		setAlign(ALIGN.CENTER);
	} 

	public void setBackGroundColor(int color)
	{
		this.getBitmap().eraseColor(color);
	}
	
	public void setLabelColor(int color)
	{
		label.setColor(color);
	}
	
	public void setTypeFace(Typeface type)
	{
		label.setTyperFace(type);
	}
	
	public void setLabelText(String text)
	{
		label.text(text);
	}

	public void setTextLayout()
	{
		// Fits the label text into 80% of the button width.
		label.sizeToFit(this.getAncho()*0.8f);
	}
	public void setTextsize(int size)
	{
		
		label.setTextSize(size);
	}
	public String getTextLabel()
	{
		return(label.getText());
	}
	
	public HSimpleText getlabel()
	{
		return(label);
	}
	public void setAlpha(int alpha) {
		super.setAlpha(alpha);
		label.setAlpha(alpha);
	}


	public void setOnHBClickListener(HButtonClickListener onclick) 
	{
		this.onclick = onclick;
	}

	protected void onHObjectStateChanged(int old_state, int new_state) 
	{
		super.onHObjectStateChanged(old_state, new_state);

		// undo the pressed effect when the object enters state 4
		if( new_state == 4 && pulsado )
		{
		ACTIONEFECTO(pulsado);
		// Clearing the flag makes a later ACTION_UP return false without undoing the effect a
		// second time.
		pulsado = false;

		}
	}

	public void setDesactivado(boolean bool) 
	{
		// The state changes only when the button is not pressed and only on a real transition, so
		// repeated calls leave alpha alone.
		if( !pulsado )
		{
		if( bool  && desactivado == false )
		{
			desactivado = true;
			super.get().setAlpha(100);
			this.label.setAlpha(100);
		}
		else
			if (!bool && desactivado)
			{
				desactivado = false;
				super.get().setAlpha(255);
				this.label.setAlpha(255);
			}
		}
	}
	
		
	public boolean updateTouchEvents(android.view.MotionEvent event) {

		if (desactivado)
			return(false);
		boolean result = true;

		// Events for secondary pointers are consumed without changing state.
		if ( event.getActionIndex() > 0 ) return true;
			
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:

			// A move that arrives without an earlier DOWN applies the press effect once.
			if(!pulsado)
			{
				ACTIONEFECTO(pulsado);
				if (onclick != null)
					onclick.onHBClick(this, event);
				pulsado = true;
	
			}
			
			  return true;
			 
		// balancePulsar is only 1 in Bigger and Smaller modes, so colour modes skip the undo step.
		case MotionEvent.ACTION_DOWN:
			// undo a pressed effect that is still applied before applying it again
			if (balancePulsar >=1)
			ACTIONEFECTO(true);
			 
			ACTIONEFECTO(false);
			 
			if (onclick != null)
				onclick.onHBClick(this, event); 
			pulsado = true;
			result = true;
			break;
		case MotionEvent.ACTION_UP:
			// A release counts only if a press was recorded; otherwise the method returns false
			// and sends no callback.
			if(pulsado)
			{
				
				ACTIONEFECTO(pulsado);
				pulsado = false;
				
				if (onclick != null)
					onclick.onHBClick(this, event);

				result = true;
			}
			else result = false;
				break;
		case MotionEvent.ACTION_CANCEL:
			if(pulsado)
			{
				ACTIONEFECTO(pulsado);
				if (onclick != null)
					onclick.onHBClick(this, event);
				pulsado = false;
			}
			// A cancel always reports the event as not handled.
			result = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			result = true;
			break;
		default:
			result = false;
			break;
		}


		return result;
	}
	public void setAlign(ALIGN alin) {

		this.align = alin;
	}
	
	/**
	 * When up is true, this undoes the press. Size modes reverse the move and resize, and colour
	 * modes restore cf_aux. When up is false, size modes shift and grow the bitmap, and colour
	 * modes first save the current filter. Every press then sets cf on the paint.
	 */
	private void ACTIONEFECTO(boolean up) {
		
		if(up)
		{
			if( (mode.equals(hoverMode.Bigger)) || (mode.equals(hoverMode.Smaller)) ){
				balancePulsar = 0;
				get().setAlto( (get().getAlto() -des_alto));
				get().setAncho((get().getAncho() -des_ancho));
				get().setposX((get().getposX() +des_x));
				get().setposY((get().getposY() +des_y));
			}
			else{
				
			get().p.setColorFilter(cf_aux);
			}
		}
		else{
		if( (mode.equals(hoverMode.Bigger)) || (mode.equals(hoverMode.Smaller)) ){
			 balancePulsar = 1;
			 
			  
			get().setposX((get().getposX() -des_x));
			get().setposY((get().getposY() -des_y));

			get().setAlto( (get().getAlto() +des_alto));

			get().setAncho((get().getAncho() +des_ancho));

			
		}
		else{
		 cf_aux = get().p.getColorFilter();
		 }
		get().p.setColorFilter(cf);
		}
		
	}

	@Override
	public void draw(Canvas canvas) {

		super.draw(canvas);
		canvas.save();
		canvas.clipRect(getRect());

		// align must not be null, because equals is called on it. In CENTER, with a container left
		// of 0, posX 100, width 200 and label width 80, xalign is 100 + 100 - 40 = 160.
		if (align.equals(ALIGN.CENTER)) {
			xalign = getContainerLeft()
					+ getposX()
					+ (getAncho() / 2f - label.getAncho() / 2f);

		} else if (align.equals(ALIGN.LEFT)) {

			xalign = getContainerLeft() + (getposX());

		} else if (align.equals(ALIGN.RIGHT)) {
			// Right alignment ends the text at getDerecha and does not add the container offset.
			xalign = getDerecha() - label.getAncho();
		}

		// The baseline sits half the label block height above the bottom edge of the button.
		canvas.drawText(
				label.getText(),
				xalign,
				getContainerTop()+ (getposY() + getAlto() - label.getAltoBloque()/2f),
				label.getPaint());

		// Restoring removes the clip, so later drawing is not limited to this button.
		canvas.restore();
	}

}
