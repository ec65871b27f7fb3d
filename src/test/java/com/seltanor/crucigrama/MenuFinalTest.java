/*
 * Plays MainActivity through Partida to check the cinta's menu. It covers opening and closing the
 * menu, pressing its eight buttons by position, the hint counters saved in file.xml, rewarded ads,
 * and finishing a board. JuegoTest and ArranqueTest reuse the abreMenu and menu helpers.
 */
package com.seltanor.crucigrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.SelbeVex.GraphUtil.HBitmap;
import com.SelbeVex.GraphUtil.HButton;
import com.SelbeVex.GraphUtil.HKAbstractObject;
import com.SelbeVex.GraphUtil.HSimpleText;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.seltanor.crucigrama.Partida.Palabra;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The cinta's menu, the reward dialog, the end of a game and the final screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MenuFinalTest
{
	@Before
	public void tablero()
	{
		CrucigramaApplication.prefs.edit().putString("panel", "0").commit();
	}

	@After
	public void anuncios()
	{
		// RewardedAd's fill and reward are static, so each test sets them back to no fill and a
		// reward of 1.
		RewardedAd.setFill(false);
		RewardedAd.setReward(1);
	}

	static void abreMenu(Partida p)
	{
		HKAbstractObject c = p.objeto("cinta");
		// A tap 5 px inside the cinta's right edge, at its centre height, opens the menu; the 200
		// ms let it appear.
		p.toca(c.getDerecha() - 5, c.getCenterY());
		Partida.avanza(200);
	}

	/** Button k of the menu: 0 progress, 1 letter, 2 word, 3 solve, 4 clear, 5 ask, 6 preferences, 7 new. */
	static void menu(Partida p, int k)
	{
		abreMenu(p);
		HKAbstractObject m = p.objeto("menu");
		// Buttons are spaced 0.15 of the menu's width apart, with button 4 at half the view's
		// height below the menu's top. For a 400 px menu, k=0 lands 240 px above that point and
		// k=7 lands 180 px below it.
		p.toca(m.getCenterX(), m.getposY() + p.vista.getHeight() / 2 + m.getAncho() * .15f * (k - 4));
		Partida.avanza(100);
	}

	static void acepta()
	{
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Partida.avanza(100);
	}

	@Test
	public void menuAbreCierraYMuestraProgreso() throws Exception
	{
		Partida p = Partida.abre();
		View banner = p.actividad.findViewById(R.id.publi);
		abreMenu(p);
		// The ad banner hides while the menu is open and returns when the menu closes.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		HKAbstractObject menu = p.objeto("menu");
		// bLRestantes shows the remaining letter hints and is compared pixel by pixel with _5b.
		assertTrue(((HBitmap) Partida.campo(menu, "bLRestantes")).getBitmap()
				.sameAs(new HBitmap(p.actividad.getResources(), R.drawable._5b, null, null).getBitmap()));
		p.atras(KeyEvent.ACTION_UP);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertFalse(p.actividad.isFinishing());
		abreMenu(p);
		// A tap outside the menu also closes it.
		p.toca(3, menu.getposY() + 3);
		assertEquals(View.VISIBLE, banner.getVisibility());

		HButton mensaje = (HButton) Partida.campo(p.juego(), "mensajeErrores");
		menu(p, 0);
		assertEquals("No hay errores", mensaje.getTextLabel());
		assertTrue(CrucigramaApplication.getMuestraprogreso());
		Palabra w = Partida.palabras().get(0);
		p.selecciona(w);
		// For each of the first two cells, types the first key whose letter differs from the
		// solution, which makes two sure errors.
		for (int i = 0; i < 2; i++)
			for (int b = 0; b < 16; b++)
				if (p.objeto("Boton" + b).getID() != w.sol.charAt(i))
				{
					p.tecla(p.objeto("Boton" + b).getID());
					break;
				}
		// Button 0 toggles the error display: first on with no errors, then off, then on again
		// with 2.
		menu(p, 0);
		assertFalse(CrucigramaApplication.getMuestraprogreso());
		menu(p, 0);
		assertEquals("2 Errores", mensaje.getTextLabel());
	}

	@Test
	public void menuRevelaGastaPistasResuelveLimpiaYPregunta() throws Exception
	{
		Partida p = Partida.abre();
		Palabra w = Partida.palabras().get(0), v = Partida.palabras().get(1);
		p.selecciona(w);
		// Button 1 reveals the selected word's first letter and button 2 the whole word, each
		// spending one hint, so 5 and 3 become 4 and 2.
		menu(p, 1);
		p.tecla(14);
		assertTrue(p.compartido().contains("[" + w.sol.charAt(0) + w.sol.substring(1).replaceAll(".", "-") + "]"));
		menu(p, 2);
		p.control.pause();
		assertTrue(Partida.leer().contains("HelpL=\"4\" HelpP=\"2\""));
		p.control.resume();
		p.selecciona(v);
		// Button 3 solves the board, which ends the game and deletes the save.
		menu(p, 3);
		assertFalse(Partida.fichero().exists());
		menu(p, 5);
		assertTrue(p.compartido().contains("[" + v.sol + "]"));
		p.tecla(14);
		assertNull("teclado bloqueado", p.compartido());
		// Button 4 empties the letters again, and the save then holds 5 and 3.
		menu(p, 4);
		p.tecla(14);
		assertTrue(p.compartido().contains("[" + v.sol.replaceAll(".", "-") + "]"));
		p.control.pause();
		assertTrue(Partida.leer().contains("HelpL=\"5\" HelpP=\"3\""));
	}

	@Test
	public void preferenciasYNuevaPartidaDelTamanioElegido() throws Exception
	{
		Partida p = Partida.abre();
		menu(p, 6);
		assertEquals(PrefsActivity.class.getName(), shadowOf(p.actividad).getNextStartedActivity().getComponent().getClassName());
		CrucigramaApplication.prefs.edit().putString("panel", "1").commit();
		menu(p, 7);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits up to 400 rounds of 50 ms for a 10-row board to be written to the end, closing tag
		// included.
		for (int i = 0; i < 400 && !Partida.leer().matches("(?s).*ALTO=\"10\".*</harokoCrucigrama>"); i++)
		{
			Thread.sleep(50);
			Partida.avanza(50);
		}
		assertTrue(Partida.leer().contains("ALTO=\"10\""));
		Partida.avanza(100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sinPistasElVideoRecompensaHastaNueve() throws Exception
	{
		Partida p = Partida.abre();
		p.control.pause();
		// All hints are set to 0, so buttons 1 and 2 must go through the reward dialog.
		Partida.escribir(Partida.leer().replaceAll("Help(.)=\"\\d+\"", "Help$1=\"0\""));
		p.control.stop().destroy();
		RewardedAd.setFill(true);
		RewardedAd.setReward(12);
		Partida q = Partida.abre();
		menu(q, 1);
		// Only the ad loaded while fill was on can pay out: its reward of 12 reaches HelpL as 9.
		// With no ad loaded, accepting the word dialog leaves HelpP at 0.
		RewardedAd.setFill(false);
		acepta();
		menu(q, 2);
		acepta();
		q.control.pause();
		assertTrue(Partida.leer().contains("HelpL=\"9\" HelpP=\"0\""));
	}

	static HKAbstractObject termina(Partida p) throws Exception
	{
		// Writes words until the save disappears, which marks the board as complete; any later
		// words are skipped.
		for (Palabra w : Partida.palabras())
			if (Partida.fichero().exists())
				p.escribe(w);
		assertFalse("partida guardada borrada", Partida.fichero().exists());
		return p.objeto("final");
	}

	static String texto(HKAbstractObject o, String campo) throws Exception
	{
		return ((HSimpleText) Partida.campo(o, campo)).getText();
	}

	@Test
	public void terminarAplaudeYMuestraTiempoYRecord() throws Exception
	{
		// A high stored score for "8_8" makes any finishing time a record.
		CrucigramaApplication.setPuntuacion("8_8", 99999f);
		Partida p = Partida.abre();
		HKAbstractObject fin = termina(p);
		assertTrue(Partida.sonidos().wasResourcePlayed(R.raw.applause));
		Partida.avanza(800);
		HSimpleText mensaje = (HSimpleText) Partida.campo(p.juego(), "palabraAnimada");
		assertEquals(p.actividad.getString(R.string.mensaje_finpartida), mensaje.getText());
		assertTrue(mensaje.getposY() > 0 && mensaje.getposY() < p.vista.getHeight());
		Partida.avanza(2500);
		// After 3.3 s the final screen has faded in to alpha 245.
		assertEquals(245, fin.getAlpha());
		float t = CrucigramaApplication.getPuntuacion("8_8");
		assertTrue(t > 0 && t < 99999);
		assertTrue(texto(fin, "texto").contains(" " + t + " "));
		assertTrue(texto(fin, "textopuntosanterior").contains("99999.0"));
		assertEquals(p.actividad.getString(R.string.mensaje_record1), texto(fin, "textorecord"));
		// time.txt is gone once the board is finished.
		assertFalse(new File(CrucigramaApplication.USERFILESPATH + "/time.txt").exists());
	}

	@Test
	public void pantallaFinalComparteSaleYJuega() throws Exception
	{
		Partida p = Partida.abre();
		HKAbstractObject fin = termina(p);
		Partida.avanza(3000);
		p.toca((HKAbstractObject) Partida.campo(fin, "bfacebook"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(p.actividad).getNextStartedActivity().getAction());
		p.toca((HKAbstractObject) Partida.campo(fin, "btwitter"));
		Intent i = shadowOf(p.actividad).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertNotNull(i.getParcelableExtra(Intent.EXTRA_STREAM));
		// Twitter shares a picture that is written to Puzzle.jpg in the app's files.
		assertTrue(p.actividad.getFileStreamPath("Puzzle.jpg").length() > 0);
		p.atras(KeyEvent.ACTION_UP);
		assertTrue(p.actividad.isFinishing());
		// The finishing activity still handles taps here; siguiente starts a new board, which is
		// saved at once.
		p.toca((HKAbstractObject) Partida.campo(fin, "siguiente"));
		assertTrue(Partida.fichero().exists());
		p.tecla(14);
		assertNotNull(p.compartido());
	}
}
