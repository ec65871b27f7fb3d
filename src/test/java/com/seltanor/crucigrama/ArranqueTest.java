/*
 * Resolves the launcher activity from the package manager, clicks Jugar, and passes the intent the
 * landing started to Partida.abre, which waits for the board to be generated. Each stage is drawn
 * to a PNG by Partida.foto.
 */
package com.seltanor.crucigrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The app's start, as Android does it: the launcher activity, "Jugar", the game coming up. Also
 * the README's start command: it writes pictures of the landing screen, the game and the menu to
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ArranqueTest
{
	@Test
	public void arrancaJuegaYMuestraElCrucigrama() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// Asking the package manager for the launch intent ties the test to the manifest's
		// launcher, not to a class named here.
		Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(lanzador.getComponent().getClassName());
		ActivityController<? extends Activity> c = Robolectric.buildActivity(clase, lanzador).setup();
		Activity landing = c.get();
		assertTrue(landing instanceof LandingPageActivity);
		// Lets posted UI work run, so the picture shows the finished layout.
		Partida.avanza(100);
		Partida.foto(landing, "landing");

		LandingPageActivityTest.boton(landing, app.getString(R.string.landing_jugar)).performClick();
		Partida.avanza(100);
		Intent juego = shadowOf(landing).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), juego.getComponent().getClassName());
		// getNextStartedActivity consumes each start, so a second null proves that one click
		// starts the game once.
		assertNull("una sola vez", shadowOf(landing).getNextStartedActivity());
		// Android leaves the landing for the game and may come back to it
		c.pause().saveInstanceState(new Bundle()).stop().restart().resume();

		// The game is opened from the exact intent the landing sent.
		Partida p = Partida.abre(juego);
		// Starting a game saves it to file.xml at once.
		assertTrue(new File(CrucigramaApplication.USERFILESPATH + "/file.xml").exists());
		assertFalse("el aviso de inicio se cierra", ShadowDialog.getLatestDialog().isShowing());
		Partida.foto(p.actividad, "juego");

		// The cinta already shows a clue before any touch.
		Cinta cinta = (Cinta) p.objeto("cinta");
		assertFalse(cinta.getDefinicion().isEmpty());
		MenuFinalTest.abreMenu(p);
		Partida.foto(p.actividad, "menu");
	}
}
