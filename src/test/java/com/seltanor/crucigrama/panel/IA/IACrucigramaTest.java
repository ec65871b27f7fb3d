package com.seltanor.crucigrama.panel.IA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seltanor.crucigrama.CrucigramaApplication;
import com.seltanor.crucigrama.MainActivity;
import com.seltanor.crucigrama.panel.Cuadro;
import com.seltanor.crucigrama.panel.TipoVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * The generator on the bundled word database (assets/dbs/CRUCIGRAMA, copied into place by
 * CrucigramaApplication), read through the accessors the cinta and the keyboard use.
 */
@RunWith(RobolectricTestRunner.class)
public class IACrucigramaTest
{
	private static final TipoVector[] VECTORES = {TipoVector.HORIZONTAL, TipoVector.VERTICAL};

	@Test
	public void cadaPalabraDeCadaTamanioTieneSuPalabraYSuDefinicion()
	{
		CrucigramaSQL bd = CrucigramaApplication.sqlHelper;
		for (int lado = 8; lado <= 18; lado += 2)
		{
			IACrucigrama ia = new IACrucigrama(lado, lado, bd);
			ia.genera();
			// con todas las palabras escritas, un cruce que no encaje rompe la de la horizontal
			ia.resolverCrucigrama();
			Set<String> usadas = new HashSet<>();
			for (int y = 1; y < lado; y++)
				for (int x = 1; x < lado; x++)
				{
					Cuadro c = ia.getCuadroHelper(x, y);
					if (!(c instanceof LetraCuadro))
						continue;
					assertNotEquals("letra sin palabra en " + x + "," + y, 0, ((LetraCuadro) c).getLetra());
					for (TipoVector v : VECTORES)
					{
						RangoCrucigrama r = ia.getRangoHelper(v, c);
						if (r.getLetrasLenght() < 2 || r.getPosicion(c) != 0)
							continue;
						Palabras p = v == TipoVector.HORIZONTAL ? r.getPistaOrigen().getPalabrasDerecha() : r.getPistaOrigen().getPalabrasInferior();
						String def = v == TipoVector.HORIZONTAL ? r.getPistaOrigen().getDefinicionDerecha() : r.getPistaOrigen().getDefinicionInferior();
						assertEquals(lado + ": " + v + " en " + x + "," + y, p.getTransformada(), r.toString());
						int id = bd.getIDByPalabra(p.getOriginal(), "general", "es");
						assertEquals(p.getOriginal(), bd.getDefinicionByID(id, "general", "es"), def);
						assertTrue("repetida: " + p.getOriginal(), usadas.add(p.getTransformada()));
					}
				}
			assertTrue(lado + ": " + usadas.size() + " palabras", usadas.size() > lado);
		}
	}

	@Test
	public void guardarYCargarDevuelvenElMismoTablero()
	{
		IACrucigrama ia = new IACrucigrama(12, 12, CrucigramaApplication.sqlHelper);
		ia.genera();
		// una palabra ya escrita por el jugador
		ia.writeRangoWord(ia.getRangoHelper(TipoVector.HORIZONTAL, ia.getCuadroHelper(1, 1)), TipoVector.HORIZONTAL);
		ia.setAyudasDisponibles(2, 4);
		ia.saveTofile();

		IACrucigrama cargada = new IACrucigrama(12, 12, CrucigramaApplication.sqlHelper);
		cargada.loadFromFile();
		assertEquals(describe(ia), describe(cargada));
		assertEquals(2, cargada.getAyudasDisponiblesPalabra());
		assertEquals(4, cargada.getAyudasDisponiblesLetra());
	}

	@Test
	public void unArchivoCorruptoDaUnaPartidaNueva() throws Exception
	{
		File archivo = new File(CrucigramaApplication.USERFILESPATH + "/file.xml");
		Files.write(archivo.toPath(), "<harokoCrucigrama><Crucigrama ALTO=".getBytes());
		long corrupto = archivo.length();

		// con la partida guardada, MainActivity la carga; al fallar, CrucigramaScreen hace otra
		Robolectric.buildActivity(MainActivity.class).setup();
		for (int i = 0; i < 100 && archivo.length() == corrupto; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

		IACrucigrama nueva = new IACrucigrama(12, 12, CrucigramaApplication.sqlHelper);
		nueva.loadFromFile();
		assertTrue(describe(nueva), describe(nueva).contains("|"));
	}

	/** Each cell: its letter or '#', and after each word's first letter the word and its clue. */
	private static String describe(IACrucigrama ia)
	{
		StringBuilder s = new StringBuilder();
		for (int y = 0; y < ia.getPanelAlto(); y++)
		{
			for (int x = 0; x < ia.getPanelAncho(); x++)
			{
				Cuadro c = ia.getCuadroHelper(x, y);
				if (!(c instanceof LetraCuadro))
				{
					s.append('#');
					continue;
				}
				s.append((char) Math.max(((LetraCuadro) c).getLetra(), '.'));
				for (TipoVector v : VECTORES)
				{
					RangoCrucigrama r = ia.getRangoHelper(v, c);
					if (r.getLetrasLenght() > 1 && r.getPosicion(c) == 0)
						s.append(v == TipoVector.HORIZONTAL
								? "[" + r.getPistaOrigen().getPalabrasDerecha().getTransformada() + "|" + r.getPistaOrigen().getDefinicionDerecha() + "]"
								: "[" + r.getPistaOrigen().getPalabrasInferior().getTransformada() + "|" + r.getPistaOrigen().getDefinicionInferior() + "]");
				}
			}
			s.append('\n');
		}
		return s.toString();
	}
}
