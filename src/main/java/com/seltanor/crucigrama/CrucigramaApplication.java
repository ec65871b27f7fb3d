/*
 * Sets up shared state when the app process starts and exposes it through static members. On
 * creation it copies the bundled crossword database into the app's database folder if it is
 * missing. It then builds the preferences, the database helper, an elapsed-time store kept in
 * time.txt and the sound manager. The static getters and setters read and write those preferences
 * for board size, theme, sound, best times and the progress flag, so none of them may run before
 * onCreate has assigned prefs. getColorConfig turns a theme number, as returned by getConfigTema,
 * into a Bundle of paint colours and a menu button drawable.
 */
package com.seltanor.crucigrama;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import com.SelbeVex.Sound.SoundManager;
import com.SelbeVex.Util.ElapsedPlayDB;
import com.seltanor.crucigrama.panel.IA.CrucigramaSQL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CrucigramaApplication extends Application
{
	public final static String KEYPREF_TEMA = "tema";
	public final static String KEYPREF_PANEL = "panel";
	public final static String KEYPREF_MORE ="more";
	public final static String KEYPREF_AP ="ap";
	public final static String KEYPREF_IDIOMA ="idioma";
	public final static String KEYPREF_PUNTUAR ="puntuar";
	
	/**
	 * Static singletons that stay null until onCreate assigns them; other screens use them
	 * directly, as FinalScreen does with playdb and the best-time helpers.
	 */
	public static SharedPreferences prefs=null;
	public static CrucigramaSQL sqlHelper=null;
	public static SoundManager sndManager=null;
	public static ElapsedPlayDB playdb=null;
	
	 private static final String DBNAME = "CRUCIGRAMA";
     public static String USERFILESPATH;
	private String RUTABASEDATOS;
	
	 @Override
	public void onCreate() 
	{  
		 super.onCreate();
		 // Parent folder of the database file; moveDB writes the bundled copy into it.
		 RUTABASEDATOS = getApplicationContext().getDatabasePath(DBNAME).getParent();
		 USERFILESPATH=getApplicationContext().getFilesDir().getPath();
		 // The copy runs before CrucigramaSQL is built on the same DBNAME, so on first launch the
		 // bundled file is already in place when the helper is created.
		 moveDB(RUTABASEDATOS);

	     prefs = getSharedPreferences("com.seltanor.crucigrama_preferences",MODE_PRIVATE);
	     sqlHelper = new CrucigramaSQL(getApplicationContext(), DBNAME, null, 1);
	     playdb = new ElapsedPlayDB(USERFILESPATH + "/time.txt");
	     sndManager=new SoundManager();
	     sndManager.initSounds(getApplicationContext());
	     sndManager.addSound(0, R.raw.tecla);
	     sndManager.addSound(2, R.raw.applause);
	     sndManager.setVolumen(0.2f);
	}
	 
	 // Copies the bundled database from the assets on first run
	 private void moveDB(String RUTABASEDATOS)
		{
			// A file already present at this path is left alone, so the asset is copied only when
			// the file is missing.
			String outFileName = RUTABASEDATOS+"/"+DBNAME;
	        InputStream myInput = null;
	        FileOutputStream myOutput = null;

	        File f = new File(outFileName);
	        if(!f.exists())
			{
	        try {
	            myInput = this.getAssets().open("dbs/"+DBNAME);
	            
	            // On a fresh install the database folder may not exist yet, so it is created
	            // before the output stream opens a file inside it.
	            f = new File(RUTABASEDATOS);
	            if (!f.exists())
	            {
	                f.mkdir();
	            }

	            myOutput = new FileOutputStream(outFileName);
	            byte[] buffer = new byte[1*1024];
	            int length;
	            // Copies in 1 KB chunks until read returns -1 at the end of the asset stream.
	            while((length = myInput.read(buffer))>0)
	            {
					myOutput.write(buffer, 0, length);
	            }
		
	            myOutput.flush();
	            myOutput.close();
	            myInput.close();
	        }
			catch (Exception e)
	        {
				// A partial copy would pass for the database on the next run: it is closed and
				// removed, so the copy is tried again then.
				try
				{
					if (myOutput != null) myOutput.close();
					if (myInput != null) myInput.close();
				}
				catch (IOException e2)
				{
				}
				new File(outFileName).delete();
			}
		}
		}
	
	public static android.graphics.Point getConfigTamanioPanel()
	 {
		 android.graphics.Point tam=new android.graphics.Point();
		 
 		// The size is stored as a string index with a default of "2"; a non-numeric value makes
 		// Integer.valueOf throw NumberFormatException.
 		int nj=Integer.valueOf(prefs.getString(KEYPREF_PANEL, "2"));
 		
 		// Indexes 0 to 5 give square boards with 8 + 2 × index cells per side, so index 2 gives
 		// 12x12; any other index leaves the Point at 0x0.
 		switch(nj)
 		{
 			case 0: 
 				{
 					tam.x=8;
 					tam.y=8;
 				}break;
 				
 			case 1:
 				{
 					tam.x=10;
 					tam.y=10;
 				}break;
 				
 			case 2:
 				{
 					tam.x=12;
 					tam.y=12;
 				}break;
 				
			case 3:
				{
					tam.x=14;
					tam.y=14;
				}break;
		
			case 4:
				{
					tam.x=16;
					tam.y=16;
				}break;

			case 5:
				{
					tam.x=18;
					tam.y=18;
				}break;

 			default: break;
 		}
 		
 		return tam;
	 }
	 
	 public static boolean getResSoundConfigEnabled()
	 {
		 // Sound is on when the "sonido" key has never been written.
		 return prefs.getBoolean("sonido", true);
	 }
	 
	 public final static int AYUDAS_PALABRA=3;
	 public final static int AYUDAS_LETRA=5;
	 
	 public final static int AYUDAS_LETRAS_INC=5*3;
	 public final static int AYUDAS_PALABRAS_INC=1*4;
	 
	 public final static int AYUDAS_LETRAS_DEC=1;
	 public final static int AYUDAS_PALABRAS_DEC=1;

	 public static int getConfigTema()
	 {
		// The default theme "9" shares its colours with theme 0 in getColorConfig.
		return Integer.valueOf(prefs.getString(KEYPREF_TEMA, "9"));
	 }
	 
	 public static Bundle getColorConfig(int tema)
	 {
		 Bundle pinturas=new Bundle();
		 
		// These defaults apply to every theme; the numbered cases then replace the gradient and
		// the selection and range colours, and most of them also replace the button drawable.
		int backgroundgradient[]={-2974382,-10601443};
		int paintcuadros=Color.argb(255, 250, 250, 250);
		int paintanimada=Color.argb(255, 255, 255, 255);
		int paintnumero=Color.argb(255, 0, 0, 0);
		int paintseleccion=0;
		int paintrangos=0;
		int paintsombra=Color.argb(255, 55, 55, 55);
		int paintbackground=Color.argb(255, 0, 0, 0);
		
		int cintabackground=Color.argb(160, 0, 0, 0);
		int cintatexto=Color.argb(255, 255, 255, 255);
		int controlbackground=Color.argb(200, 150, 150, 150);		
		
		int res_button_id=R.drawable.menu_azul2;
		 
	    // Themes 0 and 9 share one look, and themes 3 and 6 keep the menu_azul2 button. An unknown
	    // number keeps the default gradient, leaves the selection and range colours at 0 (fully
	    // transparent) and sets the button id to 0.
	    switch (tema)
		{
			case 0:
			case 9:
			{
				backgroundgradient=new int[]{-1712460307,-1728053248};
				paintseleccion=Color.argb(255, 255, 215, 0);
				paintrangos=Color.argb(255, 255, 222, 173);	
				res_button_id=R.drawable.menu_naranja;
			}break;
			
			case 1:
			{
				backgroundgradient=new int[]{-920321852,-921698219};
				paintseleccion=Color.argb(255, 255, 215, 0);
				paintrangos=Color.argb(255, 255, 222, 173);	
				res_button_id=R.drawable.menu_naranja;
			}break;
			
			case 2:
			{
				backgroundgradient=new int[]{-1711330003,-1712979968};
				paintseleccion=Color.argb(255, 255, 215, 0);
				paintrangos=Color.argb(255, 255, 222, 173);	
				res_button_id=R.drawable.menu_naranja;
			}break;
			
			case 3:
			{
				backgroundgradient=new int[]{-17698,-4307609};
				paintseleccion=Color.argb(155, 255, 20, 147);
				paintrangos=Color.argb(255, 255, 182, 193);	
			}break;
			
			case 4:
			{
				backgroundgradient=new int[]{-1725308124,-1727895040};
				paintseleccion=Color.argb(255, 20, 255, 20);
				paintrangos=Color.argb(255, 220, 255, 220);	
				res_button_id=R.drawable.menu_amarillo;
			}break;
			
			case 5:
			{
				backgroundgradient=new int[]{-369114747,-369131775};
				paintseleccion=Color.argb(255, 255, 215, 0);
				paintrangos=Color.argb(255, 255, 222, 173);	
				res_button_id=R.drawable.menu_rojo;
			}break;		

			case 6:
			{
				backgroundgradient=new int[]{-807277057,2141899519};
				paintseleccion=Color.argb(255, 255, 215, 0);
				paintrangos=Color.argb(255, 255, 222, 173);	
			}break;				

			case 7:
			{
				backgroundgradient=new int[]{-1714250414,-1721877475};
				paintseleccion=Color.argb(255, 255, 215, 0);
				paintrangos=Color.argb(255, 245, 222, 179);	
				res_button_id=R.drawable.menu_naranja;					
			}break;			

			case 8:
			{
				backgroundgradient=new int[]{-1716247325,-1725169603};
				paintseleccion=Color.argb(175, 186, 85, 211);
				paintrangos=Color.argb(255, 221, 160, 221);	
				res_button_id=R.drawable.menu_purpura;					
			}break;

			default:
			{
				res_button_id=0;
			}break;
		}
		
		// These key strings are the only link to whoever reads the Bundle; a key renamed here but
		// not where it is read comes back as 0 from getInt.
		pinturas.putInt("background",paintbackground );
		pinturas.putIntArray("backgroundGradient",backgroundgradient);					
		pinturas.putInt("paintcuadros",paintcuadros);
		pinturas.putInt("paintanimada",paintanimada);
		pinturas.putInt("paintnumero",paintnumero);
		pinturas.putInt("paintseleccion",paintseleccion);
		pinturas.putInt("paintrangos",paintrangos);
		pinturas.putInt("paintsombra",paintsombra);
		
		pinturas.putInt("cintabackground",cintabackground);
		pinturas.putInt("cintatexto",cintatexto);
		pinturas.putInt("controlbackground",controlbackground);
		
		pinturas.putInt("res_button_id",res_button_id);
		
		return pinturas;
	 }
	
   public static float getPuntuacion(String panel) 
   {
	   // A value of -1 means no best time is stored under this board key; FinalScreen uses it to
	   // tell a first finish from a new record.
	   return prefs.getFloat(panel, -1);
	}
	
	public static void setPuntuacion(String panel,float pt) 
	{
		SharedPreferences.Editor editor = prefs.edit();
	    editor.putFloat(panel, pt);
	    // commit writes synchronously, so the new value is persisted before the method returns.
	    editor.commit();
	}
	
	public static boolean getMuestraprogreso() 
	 {
		 // The progress flag is kept under the "errores" key and is off by default.
		 return prefs.getBoolean("errores", false);
	 }
	
	public static void setMuestraprogreso(boolean estado) 
	{
		SharedPreferences.Editor editor = prefs.edit();
	    editor.putBoolean("errores",estado);
	    editor.commit();
	}
}
