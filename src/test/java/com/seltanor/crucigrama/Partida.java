package com.seltanor.crucigrama;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.SelbeVex.GraphUtil.HKAbstractObject;
import com.SelbeVex.GraphUtil.HKView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Test helper: starts MainActivity as the app does and waits for its game, then taps the game's
 * view and writes pictures.
 */
class Partida
{
	final MainActivity actividad;
	final HKView vista;

	private Partida(MainActivity actividad, HKView vista)
	{
		this.actividad = actividad;
		this.vista = vista;
	}

	/** Starts MainActivity from the given intent and waits until the crossword is shown. */
	static Partida abre(Intent intent) throws InterruptedException
	{
		MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ViewGroup contenedor = a.findViewById(R.id.juego);
		// generation runs on a worker thread, which hands the view to the UI thread
		for (int i = 0; i < 600 && (contenedor.getChildCount() == 0 || !cargado(contenedor)); i++)
		{
			Thread.sleep(50);
			avanza(50);
		}
		return new Partida(a, (HKView) contenedor.getChildAt(0));
	}

	static Partida abre() throws InterruptedException
	{
		return abre(new Intent());
	}

	private static boolean cargado(ViewGroup contenedor)
	{
		HKView v = (HKView) contenedor.getChildAt(0);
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
		toca(o.getContainerLeft() + o.getCenterX(), o.getContainerTop() + o.getCenterY());
	}

	void evento(int accion, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, accion, x, y, 0);
		vista.dispatchTouchEvent(e);
		e.recycle();
		avanza(20);
	}

	/** Draws a view as it is on screen into target/screens/nombre.png. */
	static void foto(View v, String nombre) throws Exception
	{
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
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
}
