/*
 * Draws an on-screen keyboard of 18 buttons in two rows of nine. initScreen loads letter bitmaps
 * and lays out the buttons, turning the last two into back and share keys. generaBotonesPalabra
 * then fills the first 16 with the word's letters plus random filler, shuffled. Clicks go to the
 * registered ControlViewClickListener unless the keyboard is locked, so setListener must be called
 * before the first click.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ControlView extends HUiScreen implements HButtonClickListener {
	
	private HSimpleText label;
	private List<String> lista;
	private Random rnd;
	private List<HBitmap>arrayBitmaps;
	private int[]resbimagen;
	private boolean tecladoBloqueado=false;
	public ControlViewClickListener listener; 
	
	public interface ControlViewClickListener{
		void onControlViewClick(HButton button, MotionEvent e);
	}
	
	public void setListener(ControlViewClickListener listener){
		this.listener=listener;
	}
	
	public ControlView(HKView hkview, String id){
		super(hkview,id);
		label = new HSimpleText(null, holder_width/30, null);
		label.getPaint().setAntiAlias(true);
		label.setColor(Color.BLACK);
		addHObject(label);
		lista = new ArrayList<String>();
		rnd=new Random();
		arrayBitmaps=new ArrayList<HBitmap>();
	}
	
	public void setLabelText(String text){
		label.text(text);
		// Anchors the label to the bottom-right corner, leaving a gap of one tenth of its width on
		// the right.
		label.setposXY(getAncho()-label.getAncho()*1.1f, getAlto()-label.getAlto()-(1.1f));
	}
	
	@Override
	public void initScreen() {
		super.initScreen();
		
		int offsetX = (int) (getAncho()/9.3f);
		int offsetY = (int) (getAlto()*.1f);
		// Centres nine keys: for a width of 930, offsetX is 100 and startX is 465 - 450 - 9 = 6.
		int startX = (int) ((getAncho()/2.f)-((offsetX*9)/2))-9;
		
		// Order matters: entry i is the letter 'A'+i, and Ñ is last at index 26.
		resbimagen = new int[]{R.drawable.a,R.drawable.b,R.drawable.c,R.drawable.d,
	    					   R.drawable.e,R.drawable.f,R.drawable.g,R.drawable.h,
	    					   R.drawable.i,R.drawable.j,R.drawable.k,R.drawable.l,
	    					   R.drawable.m,R.drawable.n,R.drawable.o,R.drawable.p,
	    					   R.drawable.q,R.drawable.r,R.drawable.s,R.drawable.t,
	    					   R.drawable.u,R.drawable.v,R.drawable.w,R.drawable.x,
	    					   R.drawable.y,R.drawable.z,R.drawable.nn};
	    
		for (int i=0;i<resbimagen.length;i++){
			HBitmap bitmap = new HBitmap(res, resbimagen[i], null,null);
			bitmap.setAlto(offsetX);
			bitmap.setAncho(offsetX);
			arrayBitmaps.add(bitmap);
		}
	        
		int nBotones=0;
		for (int fila=0;fila<2;fila++){
			for (int columna=0;columna<9;columna++){
				HButton b=new HButton(res,R.drawable.vacio,null,HButton.hoverMode.Bigger,"Boton"+nBotones);
				b.setAlto(offsetX*1.15f);
				b.setAncho(offsetX);
				b.setposXY(startX, offsetY);
				b.setOnHBClickListener(this);
				startX+=offsetX+2;
				this.addHObject(b);
				nBotones++;
			}
			startX = (int) ((getAncho()/2.f)-((offsetX*9)/2))-9;
			// Row step is the key width plus a seventh of it, e.g. 100 + 14 = 114.
			offsetY+=offsetX+offsetX/7;
		}
		
		HButton bb = (HButton)this.getChildByName("Boton16");
		bb.setBitmap(new HBitmap(res,R.drawable.back,null,null).getBitmap());
		// These IDs differ from the letter codes used by buttons 0 to 15, so the listener can tell
		// these keys apart.
		bb.setID(8);
		bb = (HButton)this.getChildByName("Boton17");
		bb.setBitmap(new HBitmap(res,R.drawable.share,null,null).getBitmap());
		bb.setID(14);
		
		this.setHObjectState(0);
	}
	
	public void generaBotonesPalabra(String palabra){
		
		lista.clear();
		
		// The word should have at most 16 letters; shorter words are padded with random letters
		// from the same 27-letter alphabet, e.g. "SOL" gets 13 fillers.
		for (int i=0;i<16-palabra.length();i++){
			lista.add(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZÑ".charAt(rnd.nextInt(27))));
		}
		for (int i=0;i<palabra.length();i++){
			lista.add(String.valueOf(palabra.charAt(i)));
		}
		
		Collections.shuffle(lista);
		 
		for (int i=0;i<lista.size();i++){
			HButton b=(HButton) this.getChildByName("Boton"+i);
			Character letra= lista.get(i).charAt(0);
			// The button ID is the letter's char code, e.g. 'C' is 67, which maps to bitmap index
			// 67 - 'A' = 2.
			b.setID((int)letra);
			// Ñ needs its own branch because its code lies outside the A to Z range of the index
			// arithmetic.
			if (letra=='Ñ'){
				b.setBitmap(arrayBitmaps.get(arrayBitmaps.size()-1).getBitmap());
			}else{
				b.setBitmap(arrayBitmaps.get(b.getID()-'A').getBitmap());
			}
		}
		
	}
	
	
	@Override
	public boolean onHBClick(HButton button, MotionEvent event) {
		if (!tecladoBloqueado){
			listener.onControlViewClick(button, event);
		}
		return true;
	}
	
	public boolean isTecladoBloqueado() {
		return tecladoBloqueado;
	}

	public void setTecladoBloqueado(boolean tecladoBloqueado) {
		this.tecladoBloqueado = tecladoBloqueado;
		// Only the buttons that were filled from lista are toggled, so the back and share keys
		// stay enabled.
		for (int i=0;i<lista.size();i++){
			HButton b=(HButton) this.getChildByName("Boton"+i);
			if (tecladoBloqueado){
				b.setDesactivado(true);
			}else{
				b.setDesactivado(false);
			}
		}
	}
	
}
