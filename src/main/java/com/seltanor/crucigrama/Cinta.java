/*
 * Shows a word definition in a scrollable area with a menu button to its right. initScreen builds
 * the layout: a container covering 85% of the width and 90% of the height, centred vertically,
 * holds the text, and the button fills the remaining width. setDefinicion resets the text to the
 * top before replacing it, and updateTouchEvents scrolls it vertically between that top offset and
 * the point where its bottom meets the container's bottom.
 */
package com.seltanor.crucigrama;

import android.graphics.Color;
import android.view.MotionEvent;

import com.SelbeVex.GraphUtil.HBitmap;
import com.SelbeVex.GraphUtil.HButton;
import com.SelbeVex.GraphUtil.HButtonClickListener;
import com.SelbeVex.GraphUtil.HKView;
import com.SelbeVex.GraphUtil.HSimpleText;
import com.SelbeVex.GraphUtil.HUiScreen;

public class Cinta extends HUiScreen implements HButtonClickListener{

	private HSimpleText definicion;
	private HButton bMenu;
	private float offsetYtexto;
	private HUiScreen container;
	private float OLD_Y;
	private HKView hk;

	public Cinta(HKView hkv,String id) {
		super(hkv,id);
		this.hk = hkv;
		container = new HUiScreen(hk,"cont");
		definicion = new HSimpleText(null,holder_width/18,null);
		bMenu = new HButton(res, R.drawable.menu_naranja, null,HButton.hoverMode.Darker,null);
		// Top margin for the text, in the same units as posY; the scroll clamps and setDefinicion
		// use it.
		offsetYtexto=5;
	}

	
	@Override
	public void initScreen() {
		super.initScreen();
		definicion.setAlign(HSimpleText.ALIGN.IZQUIERDA);
		definicion.getPaint().setFakeBoldText(false);
		definicion.getPaint().setAntiAlias(true);
		
		container.setAlto(getAlto()*0.9f);
		container.setAncho(getAncho()*0.85f);
		container.setposXY(10, getAlto()/2-(container.getAlto()/2));
		container.addHObject(definicion);
		container.setHObjectState(0);
		
		bMenu.setposXY(container.getDerecha(), container.getposY());
		bMenu.setAncho(getAncho()-container.getAncho());
		bMenu.setAlto(container.getAlto());
		bMenu.setOnHBClickListener(this);
		this.addHObject(container);
		this.addHObject(bMenu);
		
		this.setHObjectState(0);
	}
	
	//Cambia la imagen del boton
	public void setButtonBitmap(int res_id){
		// A temporary button is built only to load the resource's bitmap, which is then copied
		// onto the menu button.
		HBitmap sb = new HButton(res, res_id, null,HButton.hoverMode.Darker,null);
		bMenu.setBitmap(sb.getBitmap());
	}
	
	@Override
	public void setBackgroundColor(int c){
		super.setBackgroundColor(c);
		// Keeps the container transparent so the screen's own background shows behind the text.
		container.setBackgroundColor(Color.TRANSPARENT);
	}
	
	public void setDefinicionColor(int color){
		definicion.setColor(color);
	}
	
	@Override
	public boolean updateTouchEvents(MotionEvent me){

		float y=me.getY();
		
		switch (me.getAction()) {
			case MotionEvent.ACTION_DOWN:
			break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves only while the text still extends below the container; the delta is
				// measured from the previous event, since OLD_Y is updated on every action,
				// including ACTION_DOWN.
				if (y<OLD_Y && definicion.getposY()+definicion.getAltoBloque()>container.getAlto()){//Scroll hacia abajo
					definicion.setposY(definicion.getposY()-(OLD_Y-y));
					// Clamp example: with a container height of 500 and a block height of 800, the
					// lowest allowed posY is -300, so the bottom line of text stays at the
					// container's bottom edge.
					if (definicion.getposY()+definicion.getAltoBloque()<container.getAlto()){
						definicion.setposY(-(definicion.getAltoBloque()-container.getAlto()));
					}
				} else if (y>OLD_Y && definicion.getposY()<offsetYtexto){
					definicion.setposY(definicion.getposY()+(y-OLD_Y));
					if (definicion.getposY()>offsetYtexto){
						definicion.setposY(offsetYtexto);
					}
				}
				break;
		}
		
		OLD_Y=y;
		return true;
	}

	public void setDefinicion(String definicion){
		// Resetting to the top margin stops a new, shorter text from keeping an earlier scroll
		// offset.
		this.definicion.setposY(offsetYtexto);
		this.definicion.setposX(0);
		this.definicion.text(definicion);
	}
	
	public String getDefinicion(){
		return definicion.getText();
	}
	
	@Override
	public boolean onHBClick(HButton button, MotionEvent e) {
		// Acts only on release and requires the parent to be a CrucigramaScreen.
		if (e.getAction()==MotionEvent.ACTION_UP){
			((CrucigramaScreen)this.getParent()).muestraMenu();
		}
		return true;
	}
	
	public void rota(){
		definicion.rotate(10,definicion.getCenterX(),definicion.getCenterY());
	}
	
}
