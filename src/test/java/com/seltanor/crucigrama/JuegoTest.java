/*
 * Drives MainActivity through Partida on a phone-sized screen. The tests tap board cells and keys,
 * then read the saved file.xml and the shared text to see what the game did, and advance the
 * looper's clock for animations and play time. Several tests compare saves after stripping ids.
 */
package com.seltanor.crucigrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.SelbeVex.GraphUtil.HKAbstractObject;
import com.SelbeVex.GraphUtil.HSimpleText;
import com.seltanor.crucigrama.Partida.Palabra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Playing on the board: saved game, selection, keyboard, hints earned, pause, cinta, sounds, theme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class JuegoTest
{
	@Before
	public void tablero()
	{
		// panel is a shared preference, so each test resets it to "0" before opening a game.
		CrucigramaApplication.prefs.edit().putString("panel", "0").commit();
	}

	static String sinId(String s)
	{
		// Strips the id and blk attributes, so two saves of the same board compare equal even when
		// those values are rewritten on reload.
		return s.replaceAll(" (id|blk)=\"\\w+\"", "");
	}

	@Test
	public void partidaGuardadaSeCargaYCorruptaSeRehace() throws Exception
	{
		CrucigramaApplication.prefs.edit().putString("panel", "1").commit();
		Partida p = Partida.abre();
		p.escribe(Partida.palabras().get(0));
		p.control.pause();
		// The hint counters are set to values no new game starts with, so the reload must have
		// read them from the file.
		String antes = Partida.leer().replaceAll("HelpL=\"\\d+\"", "HelpL=\"7\"").replaceAll("HelpP=\"\\d+\"", "HelpP=\"2\"");
		Partida.escribir(antes);
		p.control.stop().destroy();
		// saved 10x10, 8x8 chosen: the saved game loads at its own size
		CrucigramaApplication.prefs.edit().putString("panel", "0").commit();
		Partida q = Partida.abre();
		q.control.pause();
		assertEquals(sinId(antes), sinId(Partida.leer()));
		q.control.stop().destroy();
		// A cut-off file cannot be parsed, so the game generates a new board and saves it with the
		// starting hints, 5 and 3.
		Partida.escribir("<harokoCrucigrama><Crucigrama");
		assertFalse(Partida.abre().definicion().isEmpty());
		assertTrue(Partida.leer().contains("HelpL=\"5\" HelpP=\"3\""));
	}

	@Test
	public void tocarCeldaSeleccionaPalabraYCambiaDireccion() throws Exception
	{
		Partida p = Partida.abre();
		List<Palabra> ps = Partida.palabras();
		Palabra h = null, v = null;
		// Finds a horizontal word a and a vertical word b that cross: b's column lies in a's span
		// and a's row lies in b's span. The last such pair found wins.
		for (Palabra a : ps)
			for (Palabra b : ps)
				if (a.h && !b.h && b.x > 1 && b.x >= a.x && b.x < a.x + a.sol.length() && a.y >= b.y && a.y < b.y + b.sol.length())
				{
					h = a;
					v = b;
				}
		Point c = new Point(v.x, h.y);
		// The first tap on a crossing cell picks the horizontal word; a second tap on the same
		// cell picks the vertical one.
		p.toca(c);
		assertEquals(h.def, p.definicion());
		String teclas = "";
		for (int i = 0; i < 16; i++)
			teclas += (char) p.objeto("Boton" + i).getID();
		for (char l : h.sol.toCharArray())
			assertTrue(teclas, teclas.length() > (teclas = teclas.replaceFirst("" + l, "")).length());
		p.toca(c);
		assertEquals(v.def, p.definicion());
		// Takes a saved cell with X and Y from 1 to 9 and a blk attribute. After tapping it, the
		// share key starts nothing.
		Matcher m = Pattern.compile("X=\"([1-9])\" Y=\"([1-9])\" blk").matcher(Partida.leer());
		m.find();
		p.toca(new Point(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))));
		p.tecla(14);
		assertNull("sin seleccion", p.compartido());
		MenuFinalTest.menu(p, 5);
		assertNull("sin seleccion", p.compartido());
		p.toca(c);
		assertEquals(h.def, p.definicion());
	}

	@Test
	public void tecladoEscribeBorraYPreguntaAUnAmigo() throws Exception
	{
		Partida p = Partida.abre();
		Palabra w = null;
		for (Palabra a : Partida.palabras())
			if (a.sol.length() > 2)
				w = a;
		p.selecciona(w);
		p.tecla(w.sol.charAt(0));
		p.tecla(w.sol.charAt(1));
		// With the word CASA, typing two letters shares [CA--]; two presses of 8 then leave
		// [C---], with the first letter kept.
		String resto = w.sol.substring(2).replaceAll(".", "-");
		p.tecla(14);
		String texto = p.compartido();
		assertTrue(texto, texto.contains(w.def) && texto.contains("[" + w.sol.substring(0, 2) + resto + "]"));
		p.tecla(8);
		p.tecla(8);
		p.tecla(14);
		assertTrue(p.compartido().contains("[" + w.sol.charAt(0) + "-" + resto + "]"));
		ControlView teclado = (ControlView) Partida.campo(p.juego(), "controlView");
		teclado.setLabelText("12");
		assertSame("se dibuja con el teclado", teclado, ((HKAbstractObject) Partida.campo(teclado, "label")).getParent());
	}

	@Test
	public void girarMientrasSeGeneraDejaCadaVistaEnSuActividad() throws Exception
	{
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		ViewGroup antes = c.get().findViewById(R.id.juego);
		c.recreate();
		ViewGroup ahora = c.get().findViewById(R.id.juego);
		// The activity is recreated while the board is still being generated. The loop waits until
		// both the old and the new container hold a view, for at most 600 rounds of 50 ms.
		for (int i = 0; i < 600 && (antes.getChildCount() == 0 || ahora.getChildCount() == 0); i++)
		{
			Thread.sleep(50);
			Partida.avanza(50);
		}
		assertEquals(1, ahora.getChildCount());
		assertNotSame(antes.getChildAt(0), ahora.getChildAt(0));
	}

	@Test
	public void letrasYPalabrasAcertadasGananPistas() throws Exception
	{
		Partida p = Partida.abre();
		HKAbstractObject l = (HKAbstractObject) Partida.campo(p.juego(), "mas1L");
		HKAbstractObject w = (HKAbstractObject) Partida.campo(p.juego(), "mas1P");
		// mas1L and mas1P are the +1 markers. Their width stays at quieto until the 15th letter or
		// the 4th word starts their animation.
		float quieto = l.getAncho();
		int letras = 0, palabras = 0;
		for (Palabra a : Partida.palabras())
			if (a.h && (letras < 15 || palabras < 4))
			{
				p.selecciona(a);
				for (char c : a.sol.toCharArray())
				{
					p.tecla(c);
					assertEquals("+1 letra", ++letras < 15, l.getAncho() == quieto);
				}
				assertEquals("+1 palabra", ++palabras < 4, w.getAncho() == quieto);
			}
		Partida.avanza(1000);
		assertEquals(p.vista.getWidth() / 2, w.getAncho(), 0f);
		assertEquals(0, l.getAlpha());
		p.control.pause();
		// Adds one letter hint per 15 letters and one word hint per 4 words on top of 5 and 3; for
		// example, 17 letters and 4 words give 6 and 4.
		assertTrue(Partida.leer().contains("HelpL=\"" + (5 + letras / 15) + "\" HelpP=\"" + (3 + palabras / 4) + "\""));
	}

	@Test
	public void pausaGuardaYParaElRelojYAtrasTermina() throws Exception
	{
		Partida p = Partida.abre();
		Palabra w = Partida.palabras().get(0);
		p.escribe(w);
		// Deleting the file first proves that pause writes it again.
		Partida.fichero().delete();
		p.control.pause().saveInstanceState(new Bundle()).stop();
		String guardada = Partida.leer();
		// The first letter's cell is saved with its letter as a character code, for example 65 for
		// A.
		assertTrue(guardada.contains("X=\"" + w.x + "\" Y=\"" + w.y + "\" rL=\"true\" valor=\"LETRA\">" + (int) w.sol.charAt(0) + "<"));
		long t = CrucigramaApplication.playdb.getRawtime();
		// While the activity is stopped, 3 s of clock add no play time; after resume, 1 s adds
		// exactly 1000 ms.
		Partida.avanza(3000);
		assertEquals(t, CrucigramaApplication.playdb.getRawtime());
		p.control.restart().resume();
		Partida.avanza(1000);
		assertEquals(t + 1000, CrucigramaApplication.playdb.getRawtime());
		p.control.pause();
		assertEquals("las letras siguen", sinId(guardada), sinId(Partida.leer()));
		p.atras(KeyEvent.ACTION_DOWN);
		p.atras(KeyEvent.ACTION_UP);
		assertTrue(p.actividad.isFinishing());
	}

	@Test
	@Config(qualifiers = "w1500dp-h1000dp-mdpi")
	public void arrastrarEnLaCintaDesplazaLaDefinicion() throws Exception
	{
		Partida p = Partida.abre();
		HKAbstractObject cont = p.objeto("cont");
		HSimpleText def = (HSimpleText) Partida.campo(p.objeto("cinta"), "definicion");
		// On this large screen the clue is taller than its container, and sobra is how far it can
		// scroll.
		float sobra = def.getAltoBloque() - cont.getAlto();
		assertTrue(sobra > 10);
		float y = cont.getContainerTop() + cont.getSuelo() - 5;
		arrastra(p, y, y - 10);
		// The clue rests at 5, so a 10 px upward drag moves it to 5 - 10 = -5.
		assertEquals(-5f, def.getposY(), 0.01f);
		for (int i = 0; i < 30; i++)
			arrastra(p, y, y - 40);
		// Repeated drags clamp the clue between -sobra at the bottom and 5 at the top.
		assertEquals(-sobra, def.getposY(), 0.01f);
		for (int i = 0; i < 30; i++)
			arrastra(p, y - 40, y);
		assertEquals(5f, def.getposY(), 0.01f);
	}

	@Test
	@Config(qualifiers = "w800dp-h1000dp-mdpi")
	public void arrastrarUnaDefinicionQueCabeNoLaMueve() throws Exception
	{
		Partida p = Partida.abre();
		Palabra corta = null;
		for (Palabra w : Partida.palabras())
			if (corta == null || w.def.length() < corta.def.length())
				corta = w;
		p.selecciona(corta);
		HKAbstractObject cont = p.objeto("cont");
		float y = cont.getContainerTop() + cont.getSuelo() - 5;
		arrastra(p, y, y - 10);
		// A clue that fits stays at its resting 5.
		assertEquals(5f, ((HSimpleText) Partida.campo(p.objeto("cinta"), "definicion")).getposY(), 0.01f);
	}

	static void arrastra(Partida p, float y0, float y1)
	{
		// evento advances 20 ms after each event, so the move and the up arrive at distinct times.
		p.evento(MotionEvent.ACTION_DOWN, 50, y0);
		p.evento(MotionEvent.ACTION_MOVE, 50, y1);
		p.evento(MotionEvent.ACTION_UP, 50, y1);
	}

	@Test
	public void sonidoAlTocarYTeclearSalvoApagado() throws Exception
	{
		Partida p = Partida.abre();
		ShadowSoundPool s = Partida.sonidos();
		Palabra w = Partida.palabras().get(1);
		for (int i = 0; i < 2; i++)
		{
			s.clearPlayed();
			p.toca(w.celda(i));
			// In the first round the cell tap and the key tap each play tecla, giving two
			// playbacks. After sonido is set to false, the second round plays none.
			assertEquals(i == 0, s.wasResourcePlayed(R.raw.tecla));
			p.toca(p.objeto("Boton0"));
			assertEquals(i == 0, s.getResourcePlaybacks(R.raw.tecla).size() == 2);
			CrucigramaApplication.prefs.edit().putBoolean("sonido", false).commit();
		}
	}

	@Test
	public void temaNuevoRecoloreaLaPartida() throws Exception
	{
		Partida p = Partida.abre();
		Bitmap antes = foto(p);
		// Committing the tema preference alone, with no restart, must change the drawn pixels.
		CrucigramaApplication.prefs.edit().putString("tema", "3").commit();
		assertFalse(antes.sameAs(foto(p)));
	}

	static Bitmap foto(Partida p)
	{
		// Draws the game's view into an in-memory bitmap for pixel comparison.
		Bitmap b = Bitmap.createBitmap(p.vista.getWidth(), p.vista.getHeight(), Bitmap.Config.ARGB_8888);
		p.vista.draw(new Canvas(b));
		return b;
	}
}
