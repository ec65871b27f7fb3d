/*
 * Builds a HarokoAPP view under Robolectric and adds HUiScreen objects through pon. The tests then
 * check which object a touch reaches, how HKAnimation moves an object on the looper's clock, and
 * that ElapsedPlayDB's time survives a new instance.
 */
package com.SelbeVex.GraphUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import com.SelbeVex.Generic.HarokoAPP;
import com.SelbeVex.Util.ElapsedPlayDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** Rules of the screen kit the game rests on: touch order, animations, play time file. */
@RunWith(RobolectricTestRunner.class)
public class KitTest
{
	private final StringBuilder toques = new StringBuilder();
	private HKView vista;
	private HUiScreen raiz;

	/** A shown screen that notes its name when it gets a touch. */
	private HUiScreen pon(HUiScreen padre, String n, float x, float y, float lado)
	{
		// Records the screen's name when it gets the touch, and toca returns that record, so each
		// assertion names the screen that took the touch.
		HUiScreen o = new HUiScreen(vista, n)
		{
			@Override
			public boolean updateTouchEvents(MotionEvent e)
			{
				toques.append(nombre);
				return true;
			}
		};
		o.setposXY(x, y);
		o.setAncho(lado);
		o.setAlto(lado);
		o.setHObjectState(0);
		if (padre == null)
			vista.addHObject(o);
		else
			padre.addHObject(o);
		return o;
	}

	@Before
	public void monta()
	{
		HarokoAPP app = new HarokoAPP(Robolectric.buildActivity(Activity.class).setup().get());
		app.registerCallback(new HarokoAPP.HarokoAPPCallback()
		{
			public void HarokoAppOnLoad() {}
			public void HarokoAPPStart() {}
			public void HarokoAPPStop() {}
		});
		vista = app.getMainView();
		// The root is zero-sized at the origin, yet the tests expect it to take a touch that no
		// other screen accepts.
		raiz = pon(null, "p", 0, 0, 0);
		vista.layout(0, 0, 400, 400);
	}

	private String toca(float x, float y)
	{
		toques.setLength(0);
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		return toques.toString();
	}

	private static void pasa(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void toqueAlDeArribaYNadaAOcultosNiIntocables()
	{
		HUiScreen debajo = pon(raiz, "d", 0, 0, 400);
		HUiScreen menu = pon(raiz, "m", 100, 100, 200);
		HUiScreen boton = pon(menu, "b", 10, 10, 50);
		// Later siblings sit on top. b spans 110 to 160 inside m, which starts at 100, so a touch
		// at 130 reaches b, one at 250 only m, and one at 50 only d.
		assertEquals("b", toca(130, 130));
		assertEquals("m", toca(250, 250));
		assertEquals("d", toca(50, 50));
		// States 3 and 4 both let the touch fall to whatever lies beneath, and hiding m with 4
		// also skips its child b.
		boton.setHObjectState(3);
		assertEquals("m", toca(130, 130));
		boton.setHObjectState(4);
		assertEquals("m", toca(130, 130));
		menu.setHObjectState(4);
		assertEquals("d", toca(130, 130));
		debajo.setHObjectState(3);
		assertEquals("p", toca(130, 130));
	}

	@Test
	public void animacionLlegaAlFinalYAvisaTrasElRetardo()
	{
		HUiScreen o = pon(raiz, "o", 0, 0, 10);
		o.setHObjectState(4);
		final int[] fin = {0};
		new HKAnimation.AnimatorBuilder(o).setX(0, 100, 0.5f).setAlpha(255, 0, 0.2f).setHeight(10, 40, 0.5f)
				.setFinishDelay(0.3f).create().setCallbackListener(new HKAnimationCallback()
		{
			@Override
			public void onFinish(HKAbstractObject a)
			{
				fin[0]++;
			}
		}).start();
		assertEquals("animar muestra lo oculto", 3, o.estado);
		// At 250 ms the 0.2 s fade is over and the 0.5 s move to 100 is midway.
		pasa(250);
		assertEquals(0, o.getAlpha());
		assertTrue(o.getposX() > 20 && o.getposX() < 80);
		// By 700 ms the move and the height are done, but the callback waits the extra 0.3 s, so
		// it fires once, between 800 and 900 ms.
		pasa(450);
		assertEquals(100f, o.getposX(), 0f);
		assertEquals(40f, o.getAlto(), 0f);
		assertEquals(0, fin[0]);
		pasa(200);
		assertEquals(1, fin[0]);
		pasa(500);
		assertEquals(1, fin[0]);
	}

	@Test
	public void tiempoDeJuegoSeLeeTrasReiniciar()
	{
		String f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "t.txt").getPath();
		ElapsedPlayDB db = new ElapsedPlayDB(f);
		db.start();
		pasa(3000);
		db.stop();
		// The measured time follows the looper's fake clock in milliseconds, and a new instance
		// rereads the same file.
		assertEquals(3000, new ElapsedPlayDB(f).getRawtime());
	}
}
