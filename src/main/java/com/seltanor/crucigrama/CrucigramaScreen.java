/*
 * Runs the main crossword play screen: it owns an IACrucigrama that builds, loads, checks and
 * saves the puzzle, and reacts to that object's listener callbacks. The grid is scaled to the
 * space left between the banner, the clue tape (Cinta) and the bottom keyboard (ControlView). Taps
 * pick a cell and a horizontal or vertical range; the range's definition goes to the tape, and its
 * word feeds the keyboard buttons. Keyboard clicks write through the range editor and are checked
 * by the IA, whose resolved and failed callbacks recolour letters and refill the two
 * ProgresoAyudas hint counters. Call order matters: initScreen creates the paints, tape and
 * keyboard, and onJuegoFabricado or onJuegoCargado must then run inicializaVistaPanel before draw,
 * because that method creates bitmapFinal and sets the cell sizes.
 */
package com.seltanor.crucigrama;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.SelbeVex.GraphUtil.HBitmap;
import com.SelbeVex.GraphUtil.HButton;
import com.SelbeVex.GraphUtil.HButtonClickListener;
import com.SelbeVex.GraphUtil.HKAbstractObject;
import com.SelbeVex.GraphUtil.HKAnimation;
import com.SelbeVex.GraphUtil.HKAnimationCallback;
import com.SelbeVex.GraphUtil.HKView;
import com.SelbeVex.GraphUtil.HScreenObject;
import com.SelbeVex.GraphUtil.HSimpleText;
import com.SelbeVex.GraphUtil.HUiScreen;
import com.SelbeVex.Util.SystemGeneric;
import com.seltanor.crucigrama.panel.Cuadro;
import com.seltanor.crucigrama.panel.IA.IACrucigrama;
import com.seltanor.crucigrama.panel.IA.LetraCuadro;
import com.seltanor.crucigrama.panel.IA.PistaCuadro;
import com.seltanor.crucigrama.panel.IA.RangoCrucigrama;
import com.seltanor.crucigrama.panel.TipoFicha;
import com.seltanor.crucigrama.panel.TipoVector;

import java.util.Iterator;

/**
 * Acts as the listener for its own keys and buttons, the IA events, preference changes, keyboard
 * clicks and hint counter hits, so all game input and feedback meets in this one object.
 */
public class CrucigramaScreen extends HUiScreen
        implements
        View.OnKeyListener,
        HButtonClickListener,
		IACrucigrama.IAListener,
		SharedPreferences.OnSharedPreferenceChangeListener,
        ControlView.ControlViewClickListener,
        ProgresoAyudas.HitListener
{

	// Turno de seleccion del rango al pulsar de nuevo el mismo cuadro
	private static final int HORIZONTAL = 0;
	/**
	 * turno alternates between these two values when the same cell is tapped twice; the other
	 * direction is only a fallback when the preferred one has a single-letter range.
	 */
	private static final int VERTICAL = 1;

	/**
	 * Holds a copy of the previous tap, created in inicializaVistaPanel from cell (1,1); its x and
	 * y are overwritten in place on every tap, and onHitInc uses them to place the "+1" sprite.
	 */
	private Cuadro cuadroLastPulsado;
	/**
	 * The selected cell. It becomes null when a non-letter cell is tapped, and the keyboard editor
	 * moves it along the range as letters are typed or erased.
	 */
	private Cuadro cuadroPulsado;
	private IACrucigrama ia;
	/**
	 * Set to 0 when word hints run out and to 1 when letter hints run out, just before the reward
	 * dialog; recompensaAlUsuarioConPistasPalabras reads it to choose which counter is refilled.
	 */
	private int recompensaPalabras_o_Ayudas;
	
	// Cintas
	private Cinta cinta;
	
	// Cuadros
    private float anchoCuadro, altoCuadro;
    /**
     * Off-screen RGB_565 copy of the grid, sized to the whole panel in inicializaVistaPanel and
     * redrawn on every draw; getBitmap exposes it.
     */
    private Bitmap bitmapFinal;
    /**
     * Has no bitmap of its own; draw binds it to bitmapFinal each frame.
     */
    private Canvas canvasFinal;

	// Brochas
	private Paint paintSeleccion;
	private Paint paintCuadros;
	private Paint paintNumero;
    /**
     * Letter paint used while progress marking is off; it is copied from paintNumero while that
     * paint is black, and ConfigAplicaTema never recolours it.
     */
    private Paint paintProgresoOff;
    /**
     * Letter paint for the selected cell.
     */
    private Paint paintIndicador;
	/**
	 * Not a paint of its own but a reference set per cell in draw to one of the three letter
	 * paints, so calling setColor on it recolours that shared paint.
	 */
	private Paint paintAux;
	
	/**
	 * Fill for every cell of the selected range.
	 */
	private Paint paintPistaRangos;
	private Paint paintSombra;
	/**
	 * Two-pixel stroke outline drawn over every letter cell, plus a second inset outline on the
	 * selected cell.
	 */
	private Paint paintContorno;
	
	/**
	 * Direction of the current range; it decides which clue word (right or lower) getPalabraHelper
	 * returns and which direction the IA checks use.
	 */
	private TipoVector lastVectorSeleccionado;
	/**
	 * The selected range. When it is null, keyboard input is ignored and no cell is highlighted.
	 */
	private RangoCrucigrama rangoColor;

	private ControlView controlView;
	private MenuScreen menuScreen;
	private ProgresoAyudas ayudasP;
	private ProgresoAyudas ayudasL;
    /**
     * Pixel gap between the banner and the tape, which is also subtracted from the free grid
     * height.
     */
    private float separacionPublicidad = 4f;
    /**
     * Read once in the constructor; reserves the top band of the screen for the banner.
     */
    private float altoBanner;
	private float sombraAncho;
	/**
	 * Screen offset of panel cell (0,0); inicializaVistaPanel makes xMargenPanel negative so the
	 * hidden column 0 falls off screen.
	 */
	private float yMargenPanel, xMargenPanel;
    private HKView hk;
	
	/**
	 * When true, letters are drawn in the per-cell colour set by the IA callbacks (black if
	 * correct, red if wrong).
	 */
	private boolean marcarProgreso;
	/**
	 * True after the puzzle is solved or fully revealed; it blocks hints, saving and a second
	 * resolve.
	 */
	private boolean finpartida;
	private HSimpleText palabraAnimada;
	private HButton mensajeErrores;
	private HScreenObject mas1L, mas1P;
	/**
	 * Preferred direction for the next range selection, HORIZONTAL or VERTICAL.
	 */
	private int turno;

	// Estructuras para los metodos
	private RectF container;
	private Rect rtexto;

    /**
     * Builds only the parts that do not need the screen size: the IA sized from the configured
     * panel, the two hint counters and the two "+1" sprites. Layout is left to initScreen.
     */
    public CrucigramaScreen(HKView view, String screenName)
	{
		super(view, screenName);

		this.hk = view;
		// From here on, any preference change reapplies sound, font and theme through
		// onSharedPreferenceChanged.
		CrucigramaApplication.prefs.registerOnSharedPreferenceChangeListener(this);


        altoBanner = ((MainActivity) hk.getHapp().getAppActivity()).getGdpr().getAltoBanner();
        menuScreen = new MenuScreen(view, "menu");


		// Evento de botones fisicos
		registerOnKeyListener(this);

        // Config
        yMargenPanel = altoBanner;
        // These are only placeholders; inicializaVistaPanel recomputes both margins from the cell
        // size.
        xMargenPanel = 0;

		// Textos
		palabraAnimada = new HSimpleText(null, 20, "");

		//Crucigrama
		ia = new IACrucigrama(CrucigramaApplication.getConfigTamanioPanel().x, CrucigramaApplication.getConfigTamanioPanel().y, CrucigramaApplication.sqlHelper);
		ia.setListener(this);
		canvasFinal = new Canvas();


		// Iconos ayudas
		ayudasL = new ProgresoAyudas(res, 1,9,0);
		ayudasP = new ProgresoAyudas(res, 0,4,1);
		
		// Eventos de incremento y decremento de las ayudas
        ayudasP.setOnHitListener(this);
        ayudasL.setOnHitListener(this);

		mas1L = new HScreenObject(res, R.drawable.ma1b, null,null);
		mas1P = new HScreenObject(res, R.drawable.ma1a, null,null);

        // Estructuras
        container = new RectF();
		rtexto = new Rect();

	}




	/**
	 * Lays out the children in screen pixels. The keyboard takes the bottom 18% of the height, the
	 * tape sits below the banner at 1.59 times its height, and the menu covers the screen from the
	 * banner down. For example, with holder_height 1600 the keyboard is 288 px tall and starts at
	 * y 1312.
	 */
	@Override
	public void initScreen() 
	{
		super.initScreen();
		
		controlView = new ControlView(hk, null);
		controlView.setAncho(holder_width);
		controlView.setAlto(holder_height * 0.18f);
		controlView.setBackgroundColor(Color.LTGRAY);
		controlView.setposXY(0, holder_height - controlView.getAlto());
		controlView.setListener(this);
		
		menuScreen.setAlto(holder_height);
		menuScreen.setAncho(holder_width);
		menuScreen.setposXY(0, altoBanner);
		
		cinta = new Cinta(hk, "cinta");
		cinta.setAncho(holder_width);
		cinta.setAlto(altoBanner * 1.59f);
		cinta.setposXY(0, altoBanner + separacionPublicidad);



		// Init Brochas
		paintSeleccion = new Paint();																			//Brocha del cuadro seleccionado
		paintSeleccion.setStrokeWidth(1f);
		paintSeleccion.setStyle(Paint.Style.FILL);
		paintSeleccion.setAntiAlias(true);
		
		paintCuadros = new Paint();
		paintCuadros.setAntiAlias(true);
		
		paintSombra = new Paint();
		paintSombra.setStyle(Paint.Style.FILL);
		paintSombra.setAntiAlias(true);
		
		paintPistaRangos = new Paint();
		paintPistaRangos.setAntiAlias(true);
		paintPistaRangos.setStrokeWidth(1f);
		paintPistaRangos.setStyle(Paint.Style.FILL);

		
		paintNumero = new Paint();							//Brocha de exposicion de la letra del cuadro.
		paintNumero.setAntiAlias(true);		
		paintNumero.setStrokeWidth(1f);
		paintNumero.setStyle(Paint.Style.FILL);
		paintNumero.setColor(Color.BLACK);
        paintNumero.setFakeBoldText(true);

		paintProgresoOff = new Paint(paintNumero);

		paintContorno = new Paint(paintNumero);
		paintContorno.setStyle(Paint.Style.STROKE);
		paintContorno.setStrokeWidth(2f);

        paintIndicador = new Paint(paintNumero);
		
		// Must come after the paints, controlView and cinta exist, because the theme sets colours
		// on all of them.
		ConfigAplicaTema(CrucigramaApplication.getConfigTema());
		ConfigAplicaSonido();
		
		
		// Fuente de la animacion Palabra animada
        palabraAnimada.getPaint().setFakeBoldText(true);
        palabraAnimada.getPaint().setAntiAlias(true);
        palabraAnimada.setShadowLayer(10, 10, 10, Color.BLACK);
		
	
		
		// The sprites are centred using their size before the resize below; onHitInc repositions
		// them before every show anyway.
		mas1L.setposXY((holder_width / 2) - (mas1L.getAncho() / 2f), (holder_height / 2) - (mas1L.getAncho() / 2f));
		mas1P.setposXY((holder_width / 2) - (mas1P.getAncho() / 2f), (holder_height / 2) - (mas1P.getAncho() / 2f));
		mas1L.setAncho((holder_width / 9));
		mas1L.setAlto((holder_width / 9));
		mas1P.setAncho((holder_width / 9));
		mas1P.setAlto((holder_width / 9));
		
		
		// Mensajes
		mensajeErrores = new HButton(null, HButton.hoverMode.Noeffect, null);
		mensajeErrores.setBackGroundColor(Color.GRAY);
		mensajeErrores.getlabel().getPaint().setAntiAlias(true);
		mensajeErrores.getlabel().getPaint().setFakeBoldText(true);
		mensajeErrores.getlabel().getPaint().setShadowLayer(3, 3, 3, Color.BLACK);
		mensajeErrores.setBackGroundColor(Color.GRAY);
		mensajeErrores.setAncho(holder_width);
		mensajeErrores.setAlto(holder_height / 9);
		mensajeErrores.setTextsize(holder_width / 12);
		mensajeErrores.setLabelText("text");
		mensajeErrores.setposXY(0 ,(holder_height / 2) - (mensajeErrores.getAlto() / 2f));
		
		// Ordenacion de objetos
		addHObject(controlView);
		addHObject(cinta);
		addHObject(menuScreen);
		addHObject(palabraAnimada);
		addHObject(mensajeErrores);
		addHObject(mas1L);
		addHObject(mas1P);

		setHObjectState(0);
		mas1L.setHObjectState(4);
		mas1P.setHObjectState(4);
		mensajeErrores.setHObjectState(4);
    }


	/**
	 * Copies the live hint counts into the IA before saving, so onJuegoCargado can restore them
	 * later; nothing is written once the game is over.
	 */
	public void saveIaDelegate()
	{
		if (!finpartida)
		{
			ia.setAyudasDisponibles(ayudasP.getValor(), ayudasL.getValor());
			ia.saveTofile();
		}
	}

	/**
	 * Ends a solved game: it stops playdb, plays sound 2, locks further hints through finpartida,
	 * and sets the keyboard and tape to state 3. It then animates the end message from the bottom
	 * of the screen to the top while fading its alpha from 255 to 90.
	 */
	private void finPartida() 
	{
		CrucigramaApplication.playdb.stop();
		CrucigramaApplication.sndManager.playSound(2);
		finpartida = true;
		ia.limpiaCache();
		controlView.setHObjectState(3);
		cinta.setHObjectState(3);
		
		palabraAnimada.text(res.getString(R.string.mensaje_finpartida));
		palabraAnimada.sizeToFit(holder_width);
		palabraAnimada.setposXY(0f, holder_height);
		palabraAnimada.setAlpha(255);

		HKAnimation.AnimatorBuilder animator = new HKAnimation.AnimatorBuilder(palabraAnimada);
		animator.setY(holder_height, 0f, 1.70f).setAlpha(255f, 90f, 2f);
		
		HKAnimation anim = animator.create();
		anim.setCallbackListener(new HKAnimationCallback() {
			
			@Override
			public void onFinish(HKAbstractObject animatedObject) 
			{
				// The "final" child is looked up by name; the screen is sized one pixel larger
				// than the holder and faded in, and the message is cleared afterwards.
				FinalScreen finalScreen = (FinalScreen) hk.getChildByName("final");
				finalScreen.setAlto(holder_height + 1);
				finalScreen.setAncho(holder_width + 1);
				finalScreen.setposXY((getAncho() / 2f) - (finalScreen.getAncho() / 2f), (getAlto() / 2f) - (finalScreen.getAlto() / 2f));
				finalScreen.setDatosJuego(CrucigramaApplication.getConfigTamanioPanel().x, CrucigramaApplication.getConfigTamanioPanel().y);
				finalScreen.setBackgroundColor(Color.argb(240, 30, 30, 30));
				finalScreen.setAlpha(0);
				HKAnimation.AnimatorBuilder animator = new HKAnimation.AnimatorBuilder(finalScreen);
				animator.setAlpha(0, 245, 0.5f);


				animator.create().setCallbackListener(new HKAnimationCallback() {
					@Override
					public void onFinish(HKAbstractObject animatedObject) 
					{
						palabraAnimada.text("");
						animatedObject.setHObjectState(0);
						((MainActivity) hk.getHapp().getAppActivity()).getGdpr().muestraIntersticialSegs(60);
					}
				}).start();

			}
			
			
		});
		anim.start();
	}

	public void cargaCrucigrama()
	{
		// The result arrives through the IA listener: onJuegoCargado on success, or
		// onJuegoCargadoError, which builds and saves a new game instead.
		ia.loadFromFile();
	}


	// Aplica la configuracion de sonido de las preferencias
	private void ConfigAplicaSonido() 
	{
		boolean estado = CrucigramaApplication.getResSoundConfigEnabled();
		CrucigramaApplication.sndManager.enableSound(estado);
	}
	
	// Ajusta el tamaño de la fuente a las medidas de los cuadros de la cuadricula.
	private void ConfigAplicaFuente() 
	{
		paintCuadros.setTextSize(anchoCuadro * 0.70f);
		paintNumero.setTextSize(anchoCuadro < altoCuadro ? anchoCuadro * 0.70f : altoCuadro * 0.70f);
        paintProgresoOff.setTextSize(paintNumero.getTextSize());
        paintIndicador.setTextSize(paintNumero.getTextSize());
	}
	
	/**
	 * Theme 9 uses the wood bitmap. Every other theme turns the "backgroundGradient" colours into
	 * a full-screen linear gradient from top-left to bottom-right. The paint, keyboard and tape
	 * colours are then read from the same Bundle by key.
	 */
	private void ConfigAplicaTema(int idTema) 
	{
		Bundle colorConfig = CrucigramaApplication.getColorConfig(idTema);
        if (idTema == 9)
        {
            setBackgroundBitmap(new HBitmap(res, R.drawable.wood, null, null));
        }
        else
        {
            GradientDrawable gradiente = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colorConfig.getIntArray("backgroundGradient"));
            gradiente.setSize(holder_width, holder_height);
            gradiente.setDither(true);
            gradiente.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradiente.setGradientRadius(holder_width / 2);

            // The 1×1 HBitmap is only a holder: it is resized to the screen and its bitmap is
            // replaced by the rendered gradient.
            HBitmap backGroundScreen = new HBitmap(1, 1, null);
            backGroundScreen.setAlto(holder_height);
            backGroundScreen.setAncho(holder_width);
            backGroundScreen.setBitmap(SystemGeneric.drawableToBitmap(gradiente));

            setBackgroundBitmap(backGroundScreen);
        }
		
		paintCuadros.setColor(colorConfig.getInt("paintcuadros"));
		paintNumero.setColor(colorConfig.getInt("paintnumero"));
		paintSeleccion.setColor(colorConfig.getInt("paintseleccion"));
		paintPistaRangos.setColor(colorConfig.getInt("paintrangos"));
		paintSombra.setColor(colorConfig.getInt("paintsombra"));
		palabraAnimada.setColor(colorConfig.getInt("paintanimada"));
		controlView.setBackgroundColor(colorConfig.getInt("controlbackground"));
		cinta.setButtonBitmap(colorConfig.getInt("res_button_id"));
		cinta.setBackgroundColor(colorConfig.getInt("cintabackground"));
		cinta.setDefinicionColor(colorConfig.getInt("cintatexto"));
	}
	
	/**
	 * Inverse of getScreenCoordToCoordPanel; each product is truncated to int before the margin is
	 * added.
	 */
	public Point getCoordPanelToScreenCoord(int columna, int fila)
	{
		Point p = new Point();
		
		// For example, anchoCuadro 40 and xMargenPanel -35 put column 3 at screen x 85. This is
		// the left or top edge of the cell, not its centre.
		p.x = (int) ((int) (columna * anchoCuadro) + xMargenPanel);
		p.y = (int) ((int) (fila * altoCuadro) + yMargenPanel);
		
		return p;
	}
	
	/**
	 * Divides and truncates toward zero. With anchoCuadro 40 and xMargenPanel -35, x 85 gives (85
	 * + 35) / 40 = 3, and any x from 85 to 124 lands in column 3.
	 */
	public Point getScreenCoordToCoordPanel(float x, float y)
	{
		Point p = new Point();

		p.x = (int) ((x - xMargenPanel) / anchoCuadro);
		p.y = (int) ((y - yMargenPanel) / altoCuadro);

		return p;
	}


	/*
	* Selecciona el rango al cual pertenece 
	*/
	public boolean seleccionarRangoHorizontalJuego()
	{
		rangoColor = ia.getRangoHelper(TipoVector.HORIZONTAL, cuadroPulsado);

		if (rangoColor.getLetrasLenght() > 1)
		{
			// The horizontal word's definition and solution come from the clue cell where the
			// range starts, through its right-hand entries.
			cinta.setDefinicion(rangoColor.getPistaOrigen().getDefinicionDerecha());
			controlView.generaBotonesPalabra(rangoColor.getPistaOrigen().getPalabrasDerecha().getTransformada());
			lastVectorSeleccionado = TipoVector.HORIZONTAL;
			return true;
		}

		return false;
	}
	
	
	/**
	 * Mirror of the horizontal selector, using the lower definition and word of the range's clue
	 * cell.
	 */
	public boolean seleccionarRangoVerticalJuego()
	{
		rangoColor = ia.getRangoHelper(TipoVector.VERTICAL, cuadroPulsado);

		if (rangoColor.getLetrasLenght() > 1)
		{
			cinta.setDefinicion(rangoColor.getPistaOrigen().getDefinicionInferior());
			controlView.generaBotonesPalabra(rangoColor.getPistaOrigen().getPalabrasInferior().getTransformada());
			lastVectorSeleccionado = TipoVector.VERTICAL;
			return true;
		}

		return false;
	}
	
	
	
	
	
	/**
	 * 
	 * Apartado para los procesos de los eventos con el raton|Dedo
	 */
	@Override
	public boolean updateTouchEvents(MotionEvent event) 
	{
		super.updateTouchEvents(event);

		int x = (int) event.getX();
		int y = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            Point p = getScreenCoordToCoordPanel(x, y); //Al raton en una coordenada estatica le corresponde un cuadro-panel

            // Row and column 0 are never drawn, so taps there or beyond the panel are ignored and
            // the current selection stays.
            if (p.x > 0 && p.x < ia.getPanelAncho() && p.y > 0 && p.y < ia.getPanelAlto())
            {
                cuadroPulsado = ia.getCuadroHelper(p.x, p.y);

				// Clue cells clear the selection, so draw highlights nothing and
				// onControlViewClick returns early.
				if (!cuadroPulsado.valor.equals(TipoFicha.LETRA))
				{
					rangoColor = null;
					cuadroPulsado = null;
					return true;
				}

				CrucigramaApplication.sndManager.playSound(0);			 // Efecto de sonido del click


				// Comprueba y asigna la seleccion anterior.
				if (cuadroPulsado != null)
				{
					// cuadroLastPulsado is created in inicializaVistaPanel, so taps depend on a
					// game having been built or loaded first.
					if ((cuadroPulsado.x == cuadroLastPulsado.x && cuadroPulsado.y == cuadroLastPulsado.y))
					{
						// Si el click ha sido en el mismo cuadro anterior entonces cambio de vector
						turno = turno == HORIZONTAL ? VERTICAL : HORIZONTAL;
					}


					// Preferred direction first, the other as a fallback. For example, with turno
					// HORIZONTAL, a cell that only has a vertical word fails the horizontal check
					// and selects the vertical range, while turno stays HORIZONTAL.
					if (turno == HORIZONTAL)
					{
						if (!seleccionarRangoHorizontalJuego())
						{
							seleccionarRangoVerticalJuego();
						}
					}
					else if (turno == VERTICAL)
					{
						if (!seleccionarRangoVerticalJuego())
						{
							seleccionarRangoHorizontalJuego();
						}
					}

					// Asignamos la coordenas pulsadas para que no entre en bloque con el siguiente click
					cuadroLastPulsado.x = cuadroPulsado.x;
					cuadroLastPulsado.y = cuadroPulsado.y;
				}
			}
		}

		return true;
	}


	/**
	 * Returns the grid image from the last draw; it is null until inicializaVistaPanel has run.
	 */
	public Bitmap getBitmap() 
	{
		return bitmapFinal;
	}

	
	@Override
	public void draw(Canvas lienzo)
	{
		super.draw(lienzo);
		
		Iterator<Cuadro> iterator = ia.getPanelIterator();
        container.setEmpty();
		rtexto.setEmpty();
		// The bitmap is cleared to the screen background and bound again on every frame, so draw
		// needs bitmapFinal to exist.
		bitmapFinal.eraseColor(getBackGroundColor()); 										// Bitmap clear color
		canvasFinal.setBitmap(bitmapFinal);                       						 	// Bitmap init canvas

        Cuadro cuadro;

		while (iterator.hasNext()) // Pinta la malla
		{
			cuadro = iterator.next();

			if (cuadro.x == 0 || cuadro.y == 0) // La fila y la columna 0 no se pintan
			{
				continue;
			}
			else
			{
				// Prepara los limites del cuadro
				if (cuadro instanceof LetraCuadro)
				{
					// Glyph bounds are measured with the letter paint so the letter can be centred
					// below.
					paintNumero.getTextBounds(String.valueOf(((LetraCuadro) cuadro).getLetra()), 0, 1, rtexto);
				}

				container.set(xMargenPanel + (cuadro.x * anchoCuadro) , yMargenPanel + (cuadro.y * altoCuadro), xMargenPanel + (cuadro.x * anchoCuadro) + anchoCuadro, yMargenPanel + (cuadro.y * altoCuadro) + altoCuadro);


                // drawText positions the baseline origin, so subtracting the bounds' centre puts
                // the glyph centre on the cell centre. For example, bounds centreY -14 and cell
                // centreY 200 give a baseline at 214.
                float posiX = container.centerX();
				float tamanioX = rtexto.centerX();
				float posiY = container.centerY();
				float tamanioY = rtexto.centerY();

				if(cuadro instanceof PistaCuadro)
				{
					continue;
				}


				// Bloque: A partir de aqui se procesaran cada cuadro independientemente

				LetraCuadro cuadroActual = (LetraCuadro) cuadro;
				int r = cuadroActual.getLetra();
				// A letter code of 0 means an empty cell; the empty string built from it is never
				// drawn, because of the r > 0 test below.
				String letterIdentifier = "" + Character.toString((char) r);

				// Coloreamos el rango de color dado en la vista
				if (cuadroPulsado != null && rangoColor != null && rangoColor.contieneCuadroenXY(cuadro) )
				{
					lienzo.drawRoundRect(container, 10, 10, paintPistaRangos);
				}
				else
				{
					lienzo.drawRoundRect(container, 10, 10, paintCuadros);
				}

				lienzo.drawRoundRect(container, 10, 10, paintContorno);


				// Canvas Final
				canvasFinal.drawRect(
						container.left + (anchoCuadro / 2f),
						container.top - (yMargenPanel + (altoCuadro / 2f)),
						container.right + (anchoCuadro / 2f), container.bottom - (yMargenPanel + (altoCuadro / 2f)),
						paintCuadros);


				// Cuadro pulsado
				if (cuadroPulsado != null && cuadroPulsado.x == cuadro.x && cuadroPulsado.y == cuadro.y)
				{
					lienzo.drawRoundRect(container, 10, 10, paintSeleccion);
					lienzo.drawRoundRect(new RectF(container.left + 5, container.top + 5, container.right - 5, container.bottom - 5), 10, 10, paintContorno);
					paintAux = paintIndicador;
				}
				else
				{
					paintAux = paintNumero;
				}


				if (r > 0) // Solo para los cuadros con letra en su valor.
				{
					// With progress marking off, every letter, including the selected one, uses
					// paintProgresoOff. With it on, the chosen paint takes this cell's colour,
					// which is reset for each cell before its letter is drawn.
					if (!marcarProgreso)
					{
						paintAux = paintProgresoOff;
					}
					else
					{
						paintAux.setColor(cuadroActual.getColor());
					}
					
					lienzo.drawText(letterIdentifier, posiX - tamanioX, posiY - tamanioY, paintAux);

					// Canvas Final
					canvasFinal.drawText(letterIdentifier,
							container.left + (anchoCuadro / 2f) + (anchoCuadro * 0.30f),
							container.top - (yMargenPanel + (altoCuadro / 2f)) + (altoCuadro * 0.74f),
							paintAux);
				}

			}
		}
	}
	
	
	/**
	 * 
	 * Procesos con los botones fisicos o virtuales.
	 */
	@Override
	public boolean onKey(View view, int keycode, KeyEvent event) 
	{
		if (event.getAction() == KeyEvent.ACTION_UP)
		{
			switch (keycode)
			{
				case KeyEvent.KEYCODE_BACK:
                    hk.getHapp().getAppActivity().finish();
					break;
			}
		}

		return true;
	}
	
	/**
	 * Inicializa el tablero y todo lo referente en orden para el dibujado de la cuadricula posteriormente.
	 */
	private void inicializaVistaPanel()
	{
		float zonaLibreX;
		float zonaLibreY;

		final int topeFila;
		final int topeColumna;
		final float decoracionPx;

		//Define el tablero de juego y los cuadros delineaciones estropean el calculo
		zonaLibreY = (holder_height - altoBanner - controlView.getAlto() - cinta.getAlto()) - separacionPublicidad;
		zonaLibreX = holder_width;

		topeFila = ia.getPanelAlto() - 1;
		topeColumna = ia.getPanelAncho() - 1;
		// holder_width is an int, so these are integer divisions: 1080 / 34 gives 31.
		decoracionPx = holder_width / 34;
		sombraAncho = holder_width / 140;

		// Reinicia el estado de la partida
		finpartida = false;
        ((MainActivity) hk.getHapp().getAppActivity()).dismissNuevaPartidaMensaje();
		rangoColor = null;

		//Tamanio de la rejilla o cuadros
		altoCuadro = (zonaLibreY / topeFila) - (decoracionPx / topeFila);
		anchoCuadro = (zonaLibreX / topeColumna) - (decoracionPx / topeColumna);


        //Calcula la rejilla
        yMargenPanel = ((altoBanner + cinta.getAlto())) - (altoCuadro - (decoracionPx / 2f)); // Eje vertical
        xMargenPanel = 0 - (anchoCuadro - (decoracionPx / 2f)); // Eje horizontal



		// The bitmap covers the whole panel, including the hidden row and column, and is recreated
		// on every game start.
		bitmapFinal = Bitmap.createBitmap((int) (ia.getPanelAncho() * anchoCuadro), (int) (ia.getPanelAlto() * altoCuadro), Bitmap.Config.RGB_565);
		
		
		controlView.setHObjectState(0);
		controlView.setTecladoBloqueado(false);
		cinta.setHObjectState(0);

        // Parametros del algoritmo para el auto clic e inserción del primer cuadro posible.
		turno = 0;
		cuadroPulsado = ia.getCuadroHelper(1,1);
		cuadroLastPulsado = new Cuadro(cuadroPulsado);
        if (!seleccionarRangoHorizontalJuego())
        {
            seleccionarRangoVerticalJuego();
        }


		//Parametros de los efectos: Animaciones.
		ayudasP.setIntervaloIncremento(CrucigramaApplication.AYUDAS_PALABRAS_INC);
		ayudasP.setIntervaloDecremento(CrucigramaApplication.AYUDAS_PALABRAS_DEC);
		ayudasL.setIntervaloIncremento(CrucigramaApplication.AYUDAS_LETRAS_INC);
		ayudasL.setIntervaloDecremento(CrucigramaApplication.AYUDAS_LETRAS_DEC);

		// Progress colours are recomputed by the IA only when marking is enabled in the
		// preferences.
		marcarProgreso = CrucigramaApplication.getMuestraprogreso();
        if (marcarProgreso)
            ia.marcarColoresProgreso();
	}




	// Eventos de ia
	@Override
	public void onJuegoGuardado() {}
	@Override
	public void onJuegoGuardadoError() {}
	@Override
	public void onJuegoFabricado()
	{
		inicializaVistaPanel();
		ConfigAplicaFuente();
		ConfigAplicaSonido();
		ayudasL.setValor(CrucigramaApplication.AYUDAS_LETRA);
		ayudasP.setValor(CrucigramaApplication.AYUDAS_PALABRA);

		CrucigramaApplication.playdb.removeDB();
		CrucigramaApplication.playdb.start();
	}
	@Override
	public void onJuegoCargado()
	{
		inicializaVistaPanel();
		ConfigAplicaFuente();
		ConfigAplicaSonido();
		ayudasL.setValor(ia.getAyudasDisponiblesLetra());
		ayudasP.setValor(ia.getAyudasDisponiblesPalabra());
		CrucigramaApplication.playdb.start();
	}



	// Si la carga falla se genera una partida nueva.
	@Override
	public void onJuegoCargadoError()
	{
        // A new IA replaces the one that failed. It is generated and saved with the default hints
        // in the same word-then-letter order that saveIaDelegate uses.
        ia = new IACrucigrama(CrucigramaApplication.getConfigTamanioPanel().x, CrucigramaApplication.getConfigTamanioPanel().y, CrucigramaApplication.sqlHelper);
        ia.setListener(this);
        ia.genera();
        ia.setAyudasDisponibles(CrucigramaApplication.AYUDAS_PALABRA, CrucigramaApplication.AYUDAS_LETRA);
        ia.saveTofile();
    }
	
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
	{
		// Every preference key reapplies all three settings; the font reuses the current cell
		// size.
		ConfigAplicaSonido();
		ConfigAplicaFuente();
		ConfigAplicaTema(CrucigramaApplication.getConfigTema());
	}
	
	/**
	 * Hides the banner, refreshes the menu with the hint counter bitmaps and the progress setting,
	 * and fades it in from alpha 100 to 250. When the fade ends, the background alpha is set to 50
	 * below the final alpha.
	 */
	protected void muestraMenu()
	{

        ((MainActivity) hk.getHapp().getAppActivity()).getGdpr().setVisibilityBanner(View.INVISIBLE);

		menuScreen = (MenuScreen) hk.getChildByName(("menu"));
		menuScreen.setAncho(holder_width);
		menuScreen.setBitmapLetrasRestantes(ayudasL.getBitmapValor());
		menuScreen.setBitmapPalabrasRestantes(ayudasP.getBitmapValor());
		menuScreen.setProgresoChecked(CrucigramaApplication.getMuestraprogreso());
		menuScreen.setAlpha(100);

		HKAnimation.AnimatorBuilder animator = new HKAnimation.AnimatorBuilder(menuScreen);
		animator.setAlpha(100, 250, 0.1f);

		animator.create().setCallbackListener(new HKAnimationCallback()
		{
			@Override
			public void onFinish(HKAbstractObject animatedObject)
			{
				((HUiScreen) animatedObject).setBackgroundAlpha(animatedObject.getAlpha() - 50);
				animatedObject.setHObjectState(0);
			}
		}).start();
	}

	/**
	 * Returns the solution word of the current range in lastVectorSeleccionado's direction, or
	 * null when no cell is selected.
	 */
	private String getPalabraHelper()
	{
		String palabra = null;

		if (cuadroPulsado != null)
		{
			if (lastVectorSeleccionado.equals(TipoVector.HORIZONTAL))
			{
				palabra = rangoColor.getPistaOrigen().getPalabrasDerecha().getTransformada();
			}
			else
			{
				palabra = rangoColor.getPistaOrigen().getPalabrasInferior().getTransformada();
			}
			return palabra;
		}
		return null;
	}

	/**
	 * When letter hints are exhausted, it records 1 for the reward and offers the rewarded dialog,
	 * then returns. Otherwise it reveals the selected cell's letter from the solution by its
	 * position in the range: for the word CASA, position 2 gives 'S'.
	 */
	protected void muestraLetraComando()
	{
		if (ayudasL.exhausto())
        {
			recompensaPalabras_o_Ayudas = 1;
			muestradialogoRewarded();

		}

		if (finpartida || ayudasL.exhausto())
        {
			return;
		}
		
		if(rangoColor != null && cuadroPulsado != null)
		{
			String palabra = getPalabraHelper();

			if (palabra != null)
			{
				char letraAsignar = palabra.charAt(rangoColor.getPosicion(cuadroPulsado));

				// No hint is spent when the cell already holds the right letter.
				if (!ia.coincideLetra(((LetraCuadro)cuadroPulsado).getLetra(), (LetraCuadro)cuadroPulsado, lastVectorSeleccionado))
				{
					((LetraCuadro)cuadroPulsado).setLetra(letraAsignar);
					ia.comprueba(letraAsignar, (LetraCuadro)cuadroPulsado, lastVectorSeleccionado, rangoColor);
					ayudasL.restaValor();
				}
			}
		}
	}
	
	/**
	 * Same flow as the letter hint, but it writes the whole word; nothing is charged when the
	 * range already matches exactly. After writing, the IA is asked to check the word through the
	 * selected cell.
	 */
	protected void muestraPalabraComando()
	{
		if (ayudasP.exhausto())
        {
			recompensaPalabras_o_Ayudas = 0;
			muestradialogoRewarded();
		}

		if (finpartida || ayudasP.exhausto())
        {
			return;
		}

		if (rangoColor == null || cuadroPulsado == null || rangoColor.palabraExacta(lastVectorSeleccionado))
        {
			return;
		}

		rangoColor.writeRango(lastVectorSeleccionado);

		ia.comprueba(((LetraCuadro)cuadroPulsado).getLetra(), (LetraCuadro)cuadroPulsado, lastVectorSeleccionado, rangoColor);
		ayudasP.restaValor();
	}
	
	/**
	 * Stores the setting and then, when it is enabled, recolours the letters and announces the
	 * error count. For example, 3 errors show "3 Errores" on orange-red, and 0 shows "No hay
	 * errores" on green. Disabling it only changes the paint chosen in draw.
	 */
	protected void muestraProgresoComando(boolean state)
	{
		CrucigramaApplication.setMuestraprogreso(state);
		marcarProgreso = state;
		
		if (state)
        {
			ia.marcarColoresProgreso();
			int errores = ia.getErrores();
			int color = errores > 0 ? Color.argb(255, 255, 69, 0) : Color.argb(255, 30, 100, 30);
			String mensaje = errores > 0 ? errores + " " + (errores > 1 ? "Errores" : "Error") : "No hay errores";
			
			AnimacionMensajes(mensaje, color);
		}
	}

	
	/**
	 * Reveals the whole grid, locks the keyboard, sets finpartida so hints and saving stop, and
	 * zeroes both counters; finPartida's end animation is not started here.
	 */
	protected void resolverTodoComando()
	{
		if(finpartida)return;
			
		ia.resolverCrucigrama();
		controlView.setTecladoBloqueado(true);	
		finpartida = true;
		ia.limpiaCache();
		ayudasL.setValor(0);
		ayudasP.setValor(0);
	}	
	
	/**
	 * Clears every letter, unlocks the keyboard, clears finpartida so saving resumes, and restores
	 * the default hint counts.
	 */
	protected void limpiarTodoComando()
	{
		ia.limpiaLetrasPanel();
		controlView.setTecladoBloqueado(false);		
		finpartida = false;
		ayudasL.setValor(CrucigramaApplication.AYUDAS_LETRA);
		ayudasP.setValor(CrucigramaApplication.AYUDAS_PALABRA);
	}	
	
	protected void muestraPreferenciasComando()
	{
        ((MainActivity) hk.getHapp().getAppActivity()).abrePreferenciasIntent();
	}
	
	protected void nuevaPartidaComando()
	{
        ((MainActivity) hk.getHapp().getAppActivity()).confirmarNuevaPartida();
	}
	
	/**
	 * Shares the tape's current definition and the length of the range's string form through the
	 * system chooser. It does nothing unless a range and a definition both exist, and any
	 * exception is only printed.
	 */
	protected void preguntarAmigoComando()
	{		
		StringBuilder mensajeBody = new StringBuilder();
		String solucion = rangoColor == null ? null : rangoColor.toString();
		String pistaRandom = cinta.getDefinicion();
		String mensaje = hk.getHapp().getAppActivity().getString(R.string.mensaje_share);

		if (solucion != null && pistaRandom != null)
        {
			try
			{
				      mensajeBody.append(mensaje + " "
								+ System.getProperty("line.separator")
								+ System.getProperty("line.separator")
								+ "Pista: " + System.getProperty("line.separator")
								+ pistaRandom + System.getProperty("line.separator")
								+ System.getProperty("line.separator")
								+ "La soluci" + (char) 243 + "n tiene " + solucion.length() + " letras: "
								+ System.getProperty("line.separator")
								+ "[" + solucion + "]" + System.getProperty("line.separator")
								+ System.getProperty("line.separator")
								+ "Descarga el juego del Play Store:" + System.getProperty("line.separator")
								+ "https://market.android.com/details?id=com.seltanor.crucigrama" );
				
				
				Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, mensaje);
                intent.putExtra(Intent.EXTRA_TEXT, mensajeBody.toString());

                intent.setType("text/plain");
                hk.context.startActivity(Intent.createChooser(intent, "Preguntar a un amigo"));
				
			}	
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

    /**
     * No click handling here; every click is reported as consumed.
     */
    @Override
	public boolean onHBClick(HButton button, MotionEvent motion) 
	{
		return true;
	}


	/**
	 * Se procesan los botones del teclado: borrado, limpieza del cuadro, preguntar a un amigo y escritura de letras.
	 */
	@Override
	public void onControlViewClick(HButton button, MotionEvent motion) 
	{
		if (motion.getAction() == MotionEvent.ACTION_UP)
		{
			// Sin rango seleccionado no hay donde escribir
			if (rangoColor == null)
			{
				return;
			}

			RangoCrucigrama.Editor editorHelper = rangoColor.getEditor();
			// The editor is positioned on the selected cell first so that writing and cursor moves
			// start from it.
			editorHelper.setPosicion(cuadroPulsado);
			
			CrucigramaApplication.sndManager.playSound(0);

			switch (button.getID()) // La letra de los botones sera el ID
			{
                case 8:

					editorHelper.escribeLetra(0);
					editorHelper.cursorBack();
					// The selection follows the editor cursor, so the next draw highlights the new
					// cell.
					cuadroPulsado = editorHelper.getCursor();
                    break;

				case 11:

					if (cuadroPulsado != null)
					{
						((LetraCuadro)cuadroPulsado).setLetra(0);
					}
					break;

				case 14:

					preguntarAmigoComando();
					break;

                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                case 'G':
                case 'H':
                case 'I':
                case 'J':
                case 'K':
                case 'L':
                case 'M':
                case 'N':
                case 'O':
                case 'P':
                case 'Q':
                case 'R':
                case 'S':
                case 'T':
                case 'U':
                case 'V':
                case 'W':
                case 'X':
                case 'Y':
				case 'Z':
				case 209: // Ñ

					editorHelper.escribeLetra(button.getID());
					// The check runs before the cursor moves, so it sees the cell just written.
					ia.comprueba(button.getID(), ((LetraCuadro) cuadroPulsado), lastVectorSeleccionado, rangoColor);
					editorHelper.cursorFwd();
					cuadroPulsado = editorHelper.getCursor();
					break;



			}
		}
	}

	@Override
	public void onPalabraResuelta(TipoVector vector, RangoCrucigrama rango)
	{
		if (!rango.getFlagResuelto(vector))
		{
			rango.setFlagResuelto(vector, true);
			ayudasP.sumaValor();
		}
	}

	@Override
	public void onLetraResuelta(LetraCuadro letra, TipoVector vector, RangoCrucigrama rango)
	{
		if (!letra.getFlagresueltoletra() && !rango.getFlagResuelto(vector))
		{
			letra.setFlagresueltoletra(true);
			ayudasL.sumaValor();
		}

		letra.setColor(Color.BLACK);
	}

	@Override
	public void onLetraFallada(LetraCuadro letra)
	{
		// The red colour only shows while progress marking is on.
		letra.setColor(Color.RED);
	}

	@Override
	public void onJuegoResuelto()
	{
		finPartida();
	}

	@Override
	public void onHitInc(int dato, int id)
	{
		if (dato <= 9)
		{
			Point p = getCoordPanelToScreenCoord(cuadroLastPulsado.x, cuadroLastPulsado.y);

			if (id == 0) // Ayudas de letra
			{
				mas1L.setposXY(p.x, p.y);
				mas1L.setAlpha(255);
				mas1L.setAlto(0f);
				mas1L.setAncho(0f);

				HKAnimation.AnimatorBuilder animator = new HKAnimation.AnimatorBuilder(mas1L);
				animator.setFinishDelay(0.1f).setHeight(0, holder_width / 7, 0.3f).setWidth( 0, holder_width / 7, 0.3f);

				animator.create().setCallbackListener(new HKAnimationCallback() {
					@Override
					public void onTick_height(float beginvalue, float endvalue, HKAbstractObject animatedObject) {
						// Each height step moves the sprite up and left by half the growth so it
						// expands around its centre: growing 20 px moves it 10 px.
						animatedObject.setposXY(animatedObject.getposX() - ((endvalue - beginvalue) / 2), animatedObject.getposY() - ((endvalue - beginvalue) / 2));
					}

					@Override
					public void onFinish(HKAbstractObject animatedObject)
					{
						HKAnimation.AnimatorBuilder a = new HKAnimation.AnimatorBuilder(animatedObject);
						a.setHeight(holder_width / 7, holder_width / 2, 0.2f).setWidth(holder_width / 7, holder_width / 2, 0.2f).setAlpha(255, 0, 0.2f);
						a.create().setCallbackListener(new HKAnimationCallback() {
							@Override
							public void onTick_height(float beginvalue, float endvalue, HKAbstractObject animatedObject) {
								animatedObject.setposXY(animatedObject.getposX() - ((endvalue - beginvalue) / 2), animatedObject.getposY() - ((endvalue - beginvalue) / 2));
							}
						}).start();
					}
				}).start();
			}
			else if (id == 1) // Ayudas de palabra
			{
				mas1P.setposXY(p.x, p.y);
				mas1P.setAlpha(255);
				mas1P.setAlto(0f);
				mas1P.setAncho(0f);

				HKAnimation.AnimatorBuilder animator = new HKAnimation.AnimatorBuilder(mas1P);
				animator.setFinishDelay(0.1f).setHeight(0, holder_width / 7, 0.3f).setWidth( 0, holder_width / 7, 0.3f);

				animator.create().setCallbackListener(new HKAnimationCallback() {
					@Override
					public void onTick_height(float beginvalue, float endvalue, HKAbstractObject animatedObject) {
						animatedObject.setposXY(animatedObject.getposX() - ((endvalue - beginvalue) / 2), animatedObject.getposY() - ((endvalue - beginvalue) / 2));
					}

					@Override
					public void onFinish(HKAbstractObject animatedObject)
					{
						HKAnimation.AnimatorBuilder a = new HKAnimation.AnimatorBuilder(animatedObject);
						a.setHeight(holder_width / 7, holder_width / 2, 0.2f).setWidth(holder_width / 7, holder_width / 2, 0.2f).setAlpha(255, 0, 0.2f);
						a.create().setCallbackListener(new HKAnimationCallback() {
							@Override
							public void onTick_height(float beginvalue, float endvalue, HKAbstractObject animatedObject) {
								animatedObject.setposXY(animatedObject.getposX() - ((endvalue - beginvalue) / 2), animatedObject.getposY() - ((endvalue - beginvalue) / 2));
							}
						}).start();
					}
				}).start();
			}
		}
	}

	@Override
	public void onHitDec(int dato, int id)
	{
		// The out-of-hints banner is orange for letter hints (id 0) and blue for word hints
		// (id 1).
		if (dato == 0)
		{
			if (id == 0)
			{
				AnimacionMensajes("No quedan pistas", Color.argb(255, 255, 140, 0));
			}

			if (id == 1)
			{
				AnimacionMensajes("No quedan pistas", Color.argb(255, 0, 105, 204));
			}
		}
	}

	/**
	 * Reuses the single banner: it slides in from the right edge while fading to alpha 235, waits
	 * for the finish delay, then slides out to the left while fading to 0. A new call restarts it
	 * from the right.
	 */
	private void AnimacionMensajes(String mensaje, int color) 
	{
		mensajeErrores.setAlpha(0);
		mensajeErrores.setposX(holder_width);
		mensajeErrores.setBackGroundColor(color);
		mensajeErrores.setLabelText(mensaje);

		HKAnimation.AnimatorBuilder animator = new HKAnimation.AnimatorBuilder(mensajeErrores);
		animator.setAlpha(0, 235, 0.5f).setX(holder_width, 0f, 0.7f).setFinishDelay(0.5f);

		animator.create().setCallbackListener(new HKAnimationCallback()
		{
			
			@Override
			public void onFinish(HKAbstractObject animatedObject)
			{
				HKAnimation.AnimatorBuilder animator = new HKAnimation.AnimatorBuilder(animatedObject);
				animator.setAlpha(235, 0f, 0.5f).setX(0f, -holder_width, 0.7f);

				animator.create().start();
			}
		}).start();
	}

	/**
	 * Builds the dialog on the UI thread through runOnUiThread, as Android requires for dialogs.
	 * The positive button asks the activity's getGdpr() helper for the rewarded interstitial, and
	 * the negative button does nothing.
	 */
	private void muestradialogoRewarded()
	{
		hk.getHapp().getAppActivity().runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(hk.context);

				alertDialog.setIcon(R.drawable._0);
				alertDialog.setTitle(hk.getHapp().getAppActivity().getString(R.string.dialogo_video_tit));
				alertDialog.setMessage(hk.getHapp().getAppActivity().getString(R.string.dialogo_video_res));
				alertDialog.setPositiveButton(hk.getHapp().getAppActivity().getString(R.string.dialogo_video_pos), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						((MainActivity) hk.getHapp().getAppActivity()).getGdpr().muestraIntersticialRecompensado();
					}
				});

				alertDialog.setNegativeButton(hk.getHapp().getAppActivity().getString(R.string.dialogo_video_canc), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{

					}
				});

				alertDialog.create();
				alertDialog.show();
			}

        });

	}


    /**
     * Caps the reward at 9 (12 becomes 9) and gives it to the counter chosen by
     * recompensaPalabras_o_Ayudas. It then copies both counts into the IA so the next save keeps
     * them.
     */
    protected void recompensaAlUsuarioConPistasPalabras(int valor)
    {
		if (valor > 9)
		{
			valor = 9;
		}

		if (recompensaPalabras_o_Ayudas == 0)
        {
			ayudasP.setValor(valor);
		}
		else
        {
			ayudasL.setValor(valor);
		}

		ia.setAyudasDisponibles(ayudasP.getValor(), ayudasL.getValor());
	}

}
