/*
 * Wraps an ActivityController of MainActivity and its HKView so that tests act like a player. abre
 * waits for the game built off the UI thread; toca and tecla dispatch taps and advance the looper
 * 20 ms each; palabras reads the board's words back from file.xml and the word database. campo
 * reaches private fields through reflection, and fichero, leer and escribir read and replace the
 * save.
 */
package com.seltanor.crucigrama;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.SelbeVex.GraphUtil.HKAbstractObject;
import com.SelbeVex.GraphUtil.HKView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: starts MainActivity as the app does and waits for its game, then taps the game's
 * view and writes pictures.
 */
class Partida
{
	final MainActivity actividad;
	final HKView vista;
	/**
	 * Kept so that tests can drive pause, stop, restart and destroy themselves.
	 */
	final ActivityController<MainActivity> control;

	private Partida(ActivityController<MainActivity> control, HKView vista)
	{
		this.control = control;
		this.actividad = control.get();
		this.vista = vista;
	}

	/** Starts MainActivity from the given intent and waits until the crossword is shown. */
	static Partida abre(Intent intent) throws InterruptedException
	{
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity a = c.get();
		ViewGroup contenedor = a.findViewById(R.id.juego);
		// generation runs on a worker thread, which hands the view to the UI thread
		for (int i = 0; i < 600 && (contenedor.getChildCount() == 0 || !cargado(contenedor)); i++)
		{
			// Sleeping gives the worker thread real time, and avanza then runs what it posted; the
			// 600 rounds bound the wait at 30 s of real time.
			Thread.sleep(50);
			avanza(50);
		}
		return new Partida(c, (HKView) contenedor.getChildAt(0));
	}

	static Partida abre() throws InterruptedException
	{
		return abre(new Intent());
	}

	private static boolean cargado(ViewGroup contenedor)
	{
		HKView v = (HKView) contenedor.getChildAt(0);
		// A width above 0 means the view is laid out, and the two named children mean the game
		// screen and the cinta are inside it.
		return v.getWidth() > 0 && v.getChildByName("juego") != null && v.getChildByName("cinta") != null;
	}

	/** Runs the main looper for that many milliseconds of its clock. */
	static void avanza(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	HKAbstractObject objeto(String nombre)
	{
		return vista.getChildByName(nombre);
	}

	/** A tap (down and up) at a point of the game's view. */
	void toca(float x, float y)
	{
		evento(MotionEvent.ACTION_DOWN, x, y);
		evento(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap on the centre of an object. */
	void toca(HKAbstractObject o)
	{
		// The object's coordinates are relative to its container, so the container's offset is
		// added.
		toca(o.getContainerLeft() + o.getCenterX(), o.getContainerTop() + o.getCenterY());
	}

	void evento(int accion, float x, float y)
	{
		// Both the down time and the event time come from Robolectric's clock, which avanza moves;
		// the event is recycled once it has been dispatched.
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, accion, x, y, 0);
		vista.dispatchTouchEvent(e);
		e.recycle();
		// The 20 ms after every event keep taps distinct and let posted work run.
		avanza(20);
	}

	/** Draws a view as it is on screen into target/screens/nombre.png. */
	static void foto(View v, String nombre) throws Exception
	{
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// The path is relative to the working directory the tests run in.
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, nombre + ".png")))
		{
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void foto(Activity a, String nombre) throws Exception
	{
		foto(a.getWindow().getDecorView(), nombre);
	}

	/** A word of the board (first cell, direction, solution, clue), from file.xml and the database. */
	static class Palabra
	{
		int x, y;
		boolean h;
		String sol, def;

		Point celda(int i)
		{
			// Horizontal words grow along x, vertical ones along y.
			return h ? new Point(x + i, y) : new Point(x, y + i);
		}
	}

	static File fichero()
	{
		return new File(CrucigramaApplication.USERFILESPATH + "/file.xml");
	}

	static String leer() throws Exception
	{
		return new String(Files.readAllBytes(fichero().toPath()), "UTF-8");
	}

	static void escribir(String s) throws Exception
	{
		Files.write(fichero().toPath(), s.getBytes("UTF-8"));
	}

	static List<Palabra> palabras() throws Exception
	{
		List<Palabra> r = new ArrayList<Palabra>();
		// Each cell with a blk attribute names the ids of the words that start after it: pD is
		// horizontal, pI is vertical, and 0 means none. For example, X=2 Y=3 pD=17 gives word 17
		// going right from (3,3).
		Matcher m = Pattern.compile("X=\"(\\d+)\" Y=\"(\\d+)\" blk=\"\\w+\" pD=\"(\\d+)\" pI=\"(\\d+)\"").matcher(leer());
		while (m.find())
			for (int i = 3; i < 5; i++)
			{
				int id = Integer.parseInt(m.group(i));
				if (id == 0)
					continue;
				Palabra w = new Palabra();
				w.h = i == 3;
				w.x = Integer.parseInt(m.group(1)) + (w.h ? 1 : 0);
				w.y = Integer.parseInt(m.group(2)) + (w.h ? 0 : 1);
				// The solution and the clue are looked up by id, with "general" and "es" as
				// passed.
				w.sol = CrucigramaApplication.sqlHelper.getPalabraByID(id, "general", "es").getTransformada();
				w.def = CrucigramaApplication.sqlHelper.getDefinicionByID(id, "general", "es");
				r.add(w);
			}
		return r;
	}

	CrucigramaScreen juego()
	{
		return (CrucigramaScreen) objeto("juego");
	}

	String definicion()
	{
		return ((Cinta) objeto("cinta")).getDefinicion();
	}

	/** A tap on the centre of a board cell. */
	void toca(Point c)
	{
		Point a = juego().getCoordPanelToScreenCoord(c.x, c.y), b = juego().getCoordPanelToScreenCoord(c.x + 1, c.y + 1);
		// The cell's centre lies between its corner and the next diagonal corner; for example,
		// (40,80) and (80,120) give (60,100).
		toca((a.x + b.x) / 2f, (a.y + b.y) / 2f);
	}

	/** A tap on the keyboard's key with that id (a letter, 8 back, 14 share). */
	void tecla(int id)
	{
		// Looks at keys Boton0 to Boton17 and taps the first whose id matches.
		for (int i = 0; i < 18; i++)
			if (objeto("Boton" + i).getID() == id)
			{
				toca(objeto("Boton" + i));
				return;
			}
		throw new AssertionError("sin tecla " + (char) id);
	}

	/** Taps the word's first cell until the cinta shows its clue. */
	void selecciona(Palabra w)
	{
		// A crossing cell may select the other direction first, and each tap switches direction,
		// so up to three taps are tried.
		for (int i = 0; i < 3 && !w.def.equals(definicion()); i++)
			toca(w.celda(0));
		if (!w.def.equals(definicion()))
			throw new AssertionError(w.sol);
	}

	void escribe(Palabra w)
	{
		selecciona(w);
		for (char c : w.sol.toCharArray())
			tecla(c);
	}

	/** The text the last "ask a friend" chooser shares, or null. */
	String compartido()
	{
		// Consumes the next started activity and reads the shared text from the intent the chooser
		// wraps.
		Intent i = shadowOf(actividad).getNextStartedActivity();
		return i == null ? null : ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	void atras(int accion)
	{
		vista.dispatchKeyEvent(new KeyEvent(accion, KeyEvent.KEYCODE_BACK));
	}

	static Object campo(Object o, String nombre) throws Exception
	{
		// Climbs from the object's class through its superclasses to the first declared field with
		// that name, private ones included.
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(nombre))
				{
					f.setAccessible(true);
					return f.get(o);
				}
	}

	static ShadowSoundPool sonidos() throws Exception
	{
		// Reads the sound manager's pool field by reflection and wraps it in its Robolectric
		// shadow.
		return shadowOf((SoundPool) campo(CrucigramaApplication.sndManager, "pool"));
	}
}
