/*
 * Shows a translucent menu panel over the crossword screen. The panel has eight image buttons
 * stacked down the middle, plus two small counter images beside the reveal-letter and reveal-word
 * buttons. initScreen sizes and places everything and registers this object as the click listener,
 * so it must run before any button can report a click. A button click, a touch on the background
 * or the back key each call close(), which hides the panel and shows the consent banner again.
 * Button clicks first forward a command to the parent, which must be a CrucigramaScreen.
 */
package com.seltanor.crucigrama;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.SelbeVex.GraphUtil.HBitmap;
import com.SelbeVex.GraphUtil.HButton;
import com.SelbeVex.GraphUtil.HButtonClickListener;
import com.SelbeVex.GraphUtil.HCheckButton;
import com.SelbeVex.GraphUtil.HKView;
import com.SelbeVex.GraphUtil.HUiScreen;

public class MenuScreen extends HUiScreen implements HButtonClickListener,View.OnKeyListener
    {
    private HButton bRevelarLetra=new HButton(res,R.drawable.dletra ,null, HButton.hoverMode.Lighter,null);
    private HButton bRevelarPalabra=new HButton(res,R.drawable.dpalabra ,null, HButton.hoverMode.Lighter,null);
    private HCheckButton bProgreso=new HCheckButton(res,R.drawable.dprogreso_off,R.drawable.dprogreso_on ,null, HButton.hoverMode.Lighter,null);
    private HButton bPreferencias=new HButton(res,R.drawable.preferencias ,null, HButton.hoverMode.Lighter,null);
    private HButton bPreguntar=new HButton(res,R.drawable.dpreguntar ,null, HButton.hoverMode.Lighter,null);
    private HButton bLimpiar=new HButton(res,R.drawable.limpiar ,null, HButton.hoverMode.Lighter,null);
    private HButton bNueva=new HButton(res,R.drawable.nuevo ,null, HButton.hoverMode.Lighter,null);
    private HButton bResolver=new HButton(res,R.drawable.resolver ,null, HButton.hoverMode.Lighter,null);



    /**
     * Both counters start from a placeholder drawable. The caller swaps in the real picture
     * through setBitmapPalabrasRestantes and setBitmapLetrasRestantes.
     */
    private HBitmap bPRestantes=new HBitmap(res,R.drawable._____0,null,null);
    private HBitmap bLRestantes=new HBitmap(res,R.drawable._____0,null,null);


    /**
     * Kept so close() can reach the activity. The cast there requires the app's activity to be a
     * MainActivity.
     */
    private HKView hk;

    public MenuScreen(HKView hk,String name)
        {
        super(hk,name);
        bResolver=new HButton(res,R.drawable.resolver ,null, HButton.hoverMode.Lighter,null);
        this.hk=hk;
        // Registers this screen for key events so onKey can close it on the back key.
        registerOnKeyListener(this);
        }
    /**
     * Returns the left x that centers an item of the given width. For a screen 1000 wide and a
     * 750-wide button: 500 - 375 = 125.
     */
    private float getXCentrado(float ancho)
        {
        return getAncho()*.5f-ancho*.5f;
        }



    @Override
    public void initScreen()
        {
        super.initScreen();
        setBackgroundColor(Color.argb(150,10,10,10));

            // Each button is 75% of the screen width wide and 15% of the screen width high. Both
            // sizes come from the width, so at 1000 wide every button is 750 by 150.
            bRevelarLetra.setAncho( getAncho()*.75f);
            bRevelarLetra.setAlto(getAncho()*.15f);
            bRevelarPalabra.setAncho( getAncho()*.75f);
            bRevelarPalabra.setAlto(getAncho()*.15f);
            bProgreso.setAncho( getAncho()*.75f);
            bProgreso.setAlto(getAncho()*.15f);


            bPreferencias.setAncho( getAncho()*.75f);
            bPreferencias.setAlto(getAncho()*.15f);
            bNueva.setAlto(getAncho()*.15f);

            bNueva.setAncho( getAncho()*.75f);
            bResolver.setAncho( getAncho()*.75f);
            bResolver.setAlto(getAncho()*.15f);
            bPreguntar.setAncho( getAncho()*.75f);
            bPreguntar.setAlto(getAncho()*.15f);

            bLimpiar.setAncho( getAncho()*.75f);
            bLimpiar.setAlto(getAncho()*.15f);
            // The counters are squares a tenth of the screen width on each side, 100 at 1000 wide.
            bPRestantes.setAlto(getAncho()/10f);
            bPRestantes.setAncho(getAncho()/10f);
            bLRestantes.setAlto(getAncho()/10f);
            bLRestantes.setAncho(getAncho()/10f);

            //BOTON PROGRESO
            bProgreso.setID(1);
            // IDs 1 to 8 set here are the cases switched on in onHBClick, so the two must stay in
            // step.
            bProgreso.setOnHBClickListener(this);
            // The stack starts 4.5 button heights above the holder's vertical middle; with
            // 150-high buttons the first y is holder_height/2 - 675. Each later button is placed
            // at the previous one's getSuelo(), so reordering these calls reorders the column.
            bProgreso.setposXY(getXCentrado(bProgreso.getAncho()),holder_height *.5f-bRevelarLetra.getAlto()*4.5f);
            //BOTON REVELAR LETRA
            bRevelarLetra.setID(2);
            bRevelarLetra.setOnHBClickListener(this);
            bRevelarLetra.setposXY(getXCentrado(bRevelarLetra.getAncho()),bProgreso.getSuelo());
            //BOTON REVELAR PALABRA
            bRevelarPalabra.setID(3);
            bRevelarPalabra.setOnHBClickListener(this);
            bRevelarPalabra.setposXY(getXCentrado(bRevelarPalabra.getAncho()),bRevelarLetra.getSuelo());
            //BOTON RESOLVER
            bResolver.setID(4);
            bResolver.setOnHBClickListener(this);
            bResolver.setposXY(getXCentrado(bResolver.getAncho()),bRevelarPalabra.getSuelo());
            //BOTON LIMPIAR
            bLimpiar.setID(5);
            bLimpiar.setOnHBClickListener(this);
            // Limpiar and Preguntar are centered using bResolver's width, which gives the same x
            // only while every button keeps the shared 0.75 width set above.
            bLimpiar.setposXY(getXCentrado(bResolver.getAncho()),bResolver.getSuelo());
            //BOTON PREGUNTAR
            bPreguntar.setID(6);
            bPreguntar.setOnHBClickListener(this);
            bPreguntar.setposXY(getXCentrado(bResolver.getAncho()),bLimpiar.getSuelo());
            //BOTON PREFERENCIAS
            bPreferencias.setID(7);
            bPreferencias.setOnHBClickListener(this);
            bPreferencias.setposXY(getXCentrado(bPreferencias.getAncho()),bPreguntar.getSuelo());
            //BOTON NUEVA PARTIDA
            bNueva.setID(8);
            bNueva.setOnHBClickListener(this);
            bNueva.setposXY(getXCentrado(bNueva.getAncho()),bPreferencias.getSuelo());

            //BITS DE LETRAS Y PLABRAS RESTANTES
            bLRestantes.setposXY(bRevelarLetra.getposX()-bLRestantes.getAncho()/2,bRevelarLetra.getSuelo()-bRevelarLetra.getAlto()*.5f-bLRestantes.getAlto()*.5f);
            // Each counter is centered horizontally on the left edge of its button: x is the
            // button's x minus half the counter width, 125 - 50 = 75 at 1000 wide. Vertically its
            // center sits half a button height above that button's getSuelo().
            bPRestantes.setposXY(bRevelarPalabra.getposX()-bPRestantes.getAncho()/2,bRevelarPalabra.getSuelo()-bRevelarPalabra.getAlto()*.5f-bPRestantes.getAlto()*.5f);


            addHObject(bRevelarLetra);
            addHObject(bRevelarPalabra);
            addHObject(bProgreso);
            addHObject(bPreferencias);
            addHObject(bNueva);
            addHObject(bResolver);
            addHObject(bLimpiar);
            addHObject(bLRestantes);
            addHObject(bPRestantes);
            addHObject(bPreguntar);
        }
    /**
     * The check button's state lives here, and onHBClick reads it back when forwarding the
     * progress command.
     */
    public void setProgresoChecked(boolean checked)
        {
        if(bProgreso!=null)
            bProgreso.setChecked(checked);
        }

    /**
     * The words-remaining picture sits beside bRevelarPalabra, and the letters-remaining picture
     * sits beside bRevelarLetra.
     */
    public void setBitmapPalabrasRestantes(Bitmap bitmap)
        {
        bPRestantes.setBitmap(bitmap);
        }
    public void setBitmapLetrasRestantes(Bitmap bitmap)
        {
        bLRestantes.setBitmap(bitmap);
        }

    public void close()
        {
        // Every closing path in this class ends here. It sets this panel's object state to 4, then
        // makes the activity's consent banner visible again.
        setHObjectState(4);
        ((MainActivity)hk.getHapp().getAppActivity()).getGdpr().setVisibilityBanner(View.VISIBLE);
        }

    /** eventos tactiles de esta pantalla */
    @Override
    public boolean updateTouchEvents(MotionEvent event)
        {
        //SI SE PRESIONA EN CUALQUIER PARTE FONDO DE LA ZONA DE JUEGO,SE CIERRA ESTA VENTANA
        if(event.getAction()==MotionEvent.ACTION_UP)
            close();

        // Returning true for every event keeps touches from reaching anything beneath the panel.
        // Only the release (ACTION_UP) closes it, so a press that starts on the background closes
        // on lift.
        return true;
        }

    /** FUNCION QUE RECIBE CAMBIO DE ESTADO DE BOTONES */
    @Override
    public boolean onHBClick(HButton hb, MotionEvent event)
        {
        /** se realiza la accion de hbutton en la pantalla principal y luego se cierra el panel */
        if(event.getAction()==MotionEvent.ACTION_UP)
            {
            // Acts only on release, and the ID chooses which parent command runs. Case 1 passes
            // bProgreso's current checked state.
            switch (hb.getID())
                {
                case 1://progreso
                    ((CrucigramaScreen)getParent()).muestraProgresoComando(bProgreso.Checked());
                    break;
                case 2://letra
                    ((CrucigramaScreen)getParent()).muestraLetraComando();
                    break;
                case 3://palabra
                    ((CrucigramaScreen)getParent()).muestraPalabraComando();
                    break;
                case 4://resolver
                    ((CrucigramaScreen)getParent()).resolverTodoComando();
                    break;
                case 5://limpiar
                    ((CrucigramaScreen)getParent()).limpiarTodoComando();
                    break;
                case 6://preguntar
                    ((CrucigramaScreen)getParent()).preguntarAmigoComando();
                    break;
                case 7://preferencias
                    ((CrucigramaScreen)getParent()).muestraPreferenciasComando();
                    break;
                case 8://nuevo
                    ((CrucigramaScreen)getParent()).nuevaPartidaComando();
                    break;
                }
            // Runs after the switch on every release, even for an ID with no case, so the panel
            // always shuts after a single button action.
            close();

            }
        return false;
        }

    // Metodo de la interfaz OnKeyListener: la tecla atras cierra el panel
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
        {
        // Only the release of back closes the panel. Returning true below still consumes the back
        // press and every other key.
        if(event.getAction()==KeyEvent.ACTION_UP)
            if(keyCode==KeyEvent.KEYCODE_BACK)
                {
                    close();
                }
        // Claima el evento
        return true;
        }
    }
