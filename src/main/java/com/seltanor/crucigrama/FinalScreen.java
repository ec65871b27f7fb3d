/*
 * Drives the end-of-game overlay drawn over the crossword board. When its state becomes 0 it stops
 * the play timer and shows the time taken. It compares that time with the best time stored for the
 * board size, saves it if it is the first or a faster one, and then clears the timer store.
 * setDatosJuego must run beforehand to set the board-size key, and the parent must be a
 * CrucigramaScreen, whose bitmap is shown as a shrunken thumbnail. Three buttons, told apart by ID
 * in onHBClick, start a new game, open the Facebook page or share the thumbnail and time, and the
 * back key closes the activity.
 */
package com.seltanor.crucigrama;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.SelbeVex.GraphUtil.HBitmap;
import com.SelbeVex.GraphUtil.HButton;
import com.SelbeVex.GraphUtil.HButtonClickListener;
import com.SelbeVex.GraphUtil.HKView;
import com.SelbeVex.GraphUtil.HSimpleText;
import com.SelbeVex.GraphUtil.HUiScreen;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FinalScreen extends HUiScreen implements HButtonClickListener,View.OnKeyListener
{
	private HKView hk;
	private HButton siguiente,bfacebook,btwitter;
	private HSimpleText texto,textopuntosanterior,textorecord;
	private HBitmap bfinal;
	private String panelStringJuego;
	    
	public FinalScreen(HKView hk, String name)
	{
		super(hk, name);
		this.hk=hk;		
		// Registering here lets onKey see the back key while this screen is active.
		registerOnKeyListener(this);
	}
	
	@Override
	public void initScreen() 
	{
		super.initScreen();
		
		siguiente=new HButton(res, R.drawable.play, null, HButton.hoverMode.Bigger, null);
		// IDs 0, 1 and 2 are the values onHBClick switches on.
		siguiente.setID(0);
		siguiente.setOnHBClickListener(this);
		
		bfacebook=new HButton(res, R.drawable.f_logo, null, HButton.hoverMode.Bigger, null);
		bfacebook.setOnHBClickListener(this);
		bfacebook.setID(1);
		
		btwitter=new HButton(res, R.drawable.btwitter, null, HButton.hoverMode.Bigger, null);
		btwitter.setOnHBClickListener(this);
		btwitter.setID(2);

		texto=new HSimpleText(null, 20, null);
		texto.setAlign(HSimpleText.ALIGN.CENTRADO);
		texto.setColor(Color.WHITE);
		texto.getPaint().setAntiAlias(true);
		
	    textopuntosanterior=new HSimpleText(null, 20, null);
	    textopuntosanterior.setAlign(HSimpleText.ALIGN.CENTRADO);
	    textopuntosanterior.setColor(Color.WHITE);
		textopuntosanterior.getPaint().setAntiAlias(true);
		
		textorecord=new HSimpleText(null, 20, null);
		textorecord.setAlign(HSimpleText.ALIGN.CENTRADO);
		textorecord.setColor(Color.WHITE);
		textorecord.getPaint().setAntiAlias(true);

	    // A 1x1 placeholder until onHObjectStateChanged loads the board bitmap into it.
	    bfinal=new HBitmap(1, 1, null);
		
		addHObject(texto);
		addHObject(textopuntosanterior);
		addHObject(textorecord);
		addHObject(siguiente);
		addHObject(bfacebook);
		addHObject(btwitter);
		addHObject(bfinal);
	}
	
	@Override
	public void onHKObjectSizeChanged(float posX, float posY, float width,float height) 
	{
		super.onHKObjectSizeChanged(posX, posY, width, height);
		
		// The widgets only exist after initScreen, so the layout step is skipped before then.
		if(isInitialized())
		{
			// Worked example at width 720: the Twitter button is 120 square at x = 720 − 120 − 36
			// = 564 and y = 144, and the Facebook button is about 102.9 square at x = 36 on the
			// same row.
			btwitter.setAlto(width/6f);
			btwitter.setAncho(width/6f);
			btwitter.setposXY(width-btwitter.getAncho()-width/20f, width/5f);	
			
			bfacebook.setAlto(width/7f);
			bfacebook.setAncho(width/7f);
			bfacebook.setposXY(width/20f,width/5f);			
			
		    siguiente.setAncho(width*0.23f);
			siguiente.setAlto(width*0.23f);
			// The play button is centred horizontally, with its top 1.16 times its own height
			// above the bottom edge.
			siguiente.setposXY(width/2f-siguiente.getAncho()/2f,height-siguiente.getAlto()*1.16f);
			
			// The text size is width/19 truncated to an int, so a width of 720 gives 37.
			texto.setTextSize((int)(width/19f));
			textopuntosanterior.setTextSize((int)(width/19f));
			textorecord.setTextSize((int)(width/19f));
		}
	}
	
	@Override
	public boolean updateTouchEvents(MotionEvent event) 
	{
		super.updateTouchEvents(event);
		
		// Every touch is reported as handled, whatever the child objects did with it.
		return true;
	}
	

	
	@Override
	public void onHObjectStateChanged(int estadoAnterior, int estado) 
	{
		super.onHObjectStateChanged(estadoAnterior, estado);
		
		if(estado==0)
		{
		 ((MainActivity)hk.getHapp().getAppActivity()).setOpcionMenuNuevaPartidaVisibilidad(false);
		 
		 // The timer is stopped before its raw time is read, so the value shown matches the value
		 // stored; dividing by 1000 gives seconds, so 83500 becomes 83.5.
		 CrucigramaApplication.playdb.stop();
		 
		 float elapsedtime=CrucigramaApplication.playdb.getRawtime()/1000f;
		
		 texto.text(hk.getHapp().getAppActivity().getString(R.string.mensaje_mens_felecidades)+" "+elapsedtime+" "+hk.getHapp().getAppActivity().getString(R.string.mensaje_segundos));
		 
		 float pt=CrucigramaApplication.getPuntuacion(panelStringJuego);
		 textorecord.text("");
		 textopuntosanterior.text("");
		 
		 // A stored -1 means there is no previous time, so the first finish is saved without the
		 // record message. A strictly faster time is saved and announced, while an equal or slower
		 // time changes nothing.
		 if ( pt >elapsedtime || pt==-1)
		  {
			 CrucigramaApplication.setPuntuacion(panelStringJuego, elapsedtime);
			 
			 if(pt>elapsedtime)
			 {
				 textorecord.text(hk.getHapp().getAppActivity().getString(R.string.mensaje_record1));
			 }
		  }
		 
		 // The previous time is shown whenever one existed, even when the new time has just beaten
		 // it.
		 if(pt!=-1)
		 {
			String mens=hk.getHapp().getAppActivity().getString(R.string.mensaje_mens_puntuacionanterior)+" "+pt;
			textopuntosanterior.text(mens);
		 }
		 
		 // removeDB is called only after the elapsed time has been read and saved.
		 CrucigramaApplication.playdb.removeDB();
		}
		else
		{
			((MainActivity)hk.getHapp().getAppActivity()).setOpcionMenuNuevaPartidaVisibilidad(true);
		}
		
		 // This runs in every state. The thumbnail is 38% of the board bitmap, its top is level
		 // with the Facebook button, and the three text lines sit at 1.07, 1.30 and 1.51 times the
		 // thumbnail's getSuelo().
		 bfinal.setBitmap(((CrucigramaScreen)getParent()).getBitmap());
		 bfinal.setAlto(bfinal.getBitmap().getHeight()*0.38f);
		 bfinal.setAncho(bfinal.getBitmap().getWidth()*0.38f);
		 bfinal.setposXY(getAncho()/2f-bfinal.getAncho()/2f, bfacebook.getposY());
		 texto.setposXY(20,bfinal.getSuelo()*1.07f);
		 textopuntosanterior.setposXY(20,bfinal.getSuelo()*1.30f);
		 textorecord.setposXY(20,bfinal.getSuelo()*1.51f);
	}
	
	@Override
	public boolean onHBClick(HButton button, MotionEvent event)
	{
		// Only ACTION_UP triggers an action; other phases are consumed with no effect.
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			 switch( button.getID() )
			 {
			 case 0:
				 {
				  	pushNuevaPartida();
				 }break;
				
			 case 1:
				 {					
					 try
					 {
						 // The Facebook app link is tried first; if starting it throws for any
						 // reason, the web page opens in a browser instead.
						 Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse("fb://page/1000000000000000"));
				         hk.getContext().startActivity( intent );
					 }
					 catch(Exception e)
					 {
				         Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/pages/Example-Page/1000000000000000?sk=likes"));
				         hk.getContext().startActivity( intent );
					 }

					} break;
					
				case 2:
					{
					   {

						  // The share text reuses the time message shown on screen, followed by
						  // the app name and the store link.
						  final String mens=texto.getText()+", "+ hk.getHapp().getAppActivity().getString(R.string.app_name);
					      
					      try 
					      	{
					    		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    							// A mutable RGB_565 copy of the thumbnail is compressed as JPEG at
    							// quality 50 into memory before anything is written to disk.
    							bfinal.getBitmap().copy(Bitmap.Config.RGB_565, true).compress(Bitmap.CompressFormat.JPEG, 50, bytes);

    							FileOutputStream f;
    	
    							try 
    							{
    						      // The image is written as Puzzle.jpg in the app's files folder,
    						      // replacing any earlier one, and the file URI for that same name
    						      // is attached to the ACTION_SEND intent.
    						      f = hk.getHapp().getAppActivity().openFileOutput("Puzzle.jpg",Context.MODE_WORLD_READABLE);
    							  try
    							  {
    								  f.write(bytes.toByteArray());
    								  f.flush();
    							  }
    							  finally
    							  {
    								  f.close();
    							  }
    	        	              Uri photoUri = Uri.fromFile(hk.getHapp().getAppActivity().getFileStreamPath("Puzzle.jpg")); //Convert file path into file URI
    	        	              Intent shareIntent = new Intent(Intent.ACTION_SEND);
    	        	              shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
    	                  		  shareIntent.putExtra(Intent.EXTRA_TEXT, mens+", "+"https://market.android.com/details?id="+"com.seltanor.crucigrama");
    	        	              shareIntent.setType("image/jpeg");
    	        	              shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    	        	              hk.context.startActivity(Intent.createChooser(shareIntent,null));
    
    							} catch (IOException e)
    							{
    								e.printStackTrace();
    							}
					    	}
							catch (ActivityNotFoundException e)
				    		{
					    		// If no activity can take the share chooser, the Twitter page
					    		// opens in a browser instead; a failed file write is only logged,
					    		// and nothing is shared.
					    		Intent intent = new Intent(Intent.ACTION_VIEW,
				                   Uri.parse("https://twitter.com/#!/example_studio"));
				    			hk.context.startActivity(intent);
				    		}
					    }
					} break;
			 }
		}

		return true;
	}

	private void pushNuevaPartida() 
	{
		// State 4 is set before the activity starts the new game.
		setHObjectState(4);
		
	    ((MainActivity)hk.getHapp().getAppActivity()).nuevaPartida();
	}
	
	/**
	 * This must run before the screen enters state 0, because that state reads and writes the best
	 * time under this key.
	 */
	public void setDatosJuego(int ancho,int alto)
	{
		// Builds the preferences key for the best time, so each board size keeps its own record.
		// For example, a 12x12 board gives "12_12".
		panelStringJuego=String.valueOf(ancho)+"_"+String.valueOf(alto);
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{
		
		// Only the release of the back key finishes the activity; every key event, back or not, is
		// reported as handled.
		if(event.getAction()==KeyEvent.ACTION_UP && keyCode==KeyEvent.KEYCODE_BACK )
		{
			  hk.getHapp().getAppActivity().finish();
		}
		
	  return true;
	}
}
