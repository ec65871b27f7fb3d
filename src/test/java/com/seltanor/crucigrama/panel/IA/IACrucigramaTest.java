/*
 * Checks crosswords generated from the word database at sides 8 to 18: every letter is filled,
 * each word matches its clue's word and the database's definition, no word repeats and there are
 * more words than the side. Small 3x3 boards must count each square once, undo without leaving
 * stale counts and list every neighbour. equals must also hold up when a range has no origin clue.
 */
package com.seltanor.crucigrama.panel.IA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seltanor.crucigrama.CrucigramaApplication;
import com.seltanor.crucigrama.panel.Cuadro;
import com.seltanor.crucigrama.panel.Panel;
import com.seltanor.crucigrama.panel.TipoFicha;
import com.seltanor.crucigrama.panel.TipoVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The generator on the bundled word database (assets/dbs/CRUCIGRAMA, copied into place by
 * CrucigramaApplication), read through the accessors the cinta and the keyboard use; and the
 * panel rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class IACrucigramaTest
{
	private static final TipoVector[] VECTORES = {TipoVector.HORIZONTAL, TipoVector.VERTICAL};

	@Test
	public void cadaPalabraDeCadaTamanioTieneSuPalabraYSuDefinicion()
	{
		CrucigramaSQL bd = CrucigramaApplication.sqlHelper;
		// Sides 8, 10, 12, 14, 16 and 18, each a fresh generation.
		for (int lado = 8; lado <= 18; lado += 2)
		{
			IACrucigrama ia = new IACrucigrama(lado, lado, bd);
			ia.genera();
			// con todas las palabras escritas, un cruce que no encaje rompe la de la horizontal
			ia.resolverCrucigrama();
			Set<String> usadas = new HashSet<>();
			// Row 0 and column 0 are not scanned.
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
						// Each word is checked once, from its first square; ranges under two
						// letters are skipped.
						if (r.getLetrasLenght() < 2 || r.getPosicion(c) != 0)
							continue;
						// Horizontal words hang from the clue's right side, vertical ones from its
						// lower side.
						Palabras p = v == TipoVector.HORIZONTAL ? r.getPistaOrigen().getPalabrasDerecha() : r.getPistaOrigen().getPalabrasInferior();
						String def = v == TipoVector.HORIZONTAL ? r.getPistaOrigen().getDefinicionDerecha() : r.getPistaOrigen().getDefinicionInferior();
						assertEquals(lado + ": " + v + " en " + x + "," + y, p.getTransformada(), r.toString());
						// The definition is fetched anew from the original word, so the clue must
						// carry exactly the database's text.
						int id = bd.getIDByPalabra(p.getOriginal(), "general", "es");
						assertEquals(p.getOriginal(), bd.getDefinicionByID(id, "general", "es"), def);
						// Set.add gives false on a repeat, so a transformed word used twice in one
						// board fails.
						assertTrue("repetida: " + p.getOriginal(), usadas.add(p.getTransformada()));
					}
				}
			// For side 8, at least 9 distinct words are needed.
			assertTrue(lado + ": " + usadas.size() + " palabras", usadas.size() > lado);
		}
	}

	@Test
	public void panelCuentaCadaCuadroUnaVezYDevuelveSusVecinos()
	{
		Panel p = new Panel(3);
		// With nothing placed, the last square is null.
		assertNull("pila vacia", p.getUltimoCuadro(null));
		p.SetCuadro(new Cuadro(1, 1, TipoFicha.LETRA));
		p.SetCuadro(new Cuadro(1, 1, TipoFicha.LETRA));
		assertEquals("misma casilla", 1, p.getOcupados());
		p.SetCuadro(new Cuadro(2, 2, TipoFicha.VACIA));
		assertEquals("vacio sobre vacio", 1, p.getOcupados());
		while (p.removeLast());
		// Once removeLast has answered false, no square may stay counted.
		assertEquals(0, p.getOcupados());

		List<Cuadro> l = p.GetAdyacentes(new Cuadro(1, 1, TipoFicha.ANY), TipoFicha.ANY);
		Set<String> vecinos = new HashSet<>();
		for (Cuadro c : l)
			vecinos.add(c.x + "," + c.y);
		// (1,1) is the centre of a 3x3 board, so all 8 surrounding squares exist and each must
		// appear exactly once.
		assertEquals(vecinos.toString(), 8, l.size());
		assertEquals(8, vecinos.size());
		Set<Integer> columnas = new HashSet<>();
		// 50 random picks must reach all three columns, so this check rests on chance.
		for (int i = 0; i < 50; i++)
			columnas.add(p.getCuadroRND(TipoFicha.ANY, TipoVector.HORIZONTAL, new Cuadro(1, 1, TipoFicha.ANY)).x);
		assertEquals(3, columnas.size());
	}

	@Test
	public void panelCrucigramaSeLlenaConSusCuadrosInterioresYDeshaceSinRomperse()
	{
		PanelCrucigrama p = new PanelCrucigrama(3);
		p.SetCuadro(new LetraCuadro(1, 1, 'A'));
		p.SetCuadro(new LetraCuadro(1, 1, 'B'));
		assertEquals("misma casilla", 1, p.getOcupados());
		LetraCuadro vacio = new LetraCuadro(2, 2, 0);
		vacio.valor = TipoFicha.VACIA;
		p.SetCuadro(vacio);
		assertEquals("vacio sobre libre", 1, p.getOcupados());
		p.SetCuadro(new LetraCuadro(1, 2, 'C'));
		p.SetCuadro(new LetraCuadro(2, 1, 'D'));
		p.SetCuadro(new LetraCuadro(2, 2, 'E'));
		// Filling the squares with x and y from 1 to 2 is expected to fill the board.
		assertTrue("los cuatro interiores", p.panelLleno());
		p.removeLast();
		assertFalse(p.panelLleno());
		// After an undo and a reset, placing the same square again must fill the board again.
		p.reseteaCuadrosNumericos();
		p.SetCuadro(new LetraCuadro(2, 2, 'E'));
		assertTrue(p.panelLleno());
	}

	@Test
	public void igualdadDePistasSinDefinicionYDeRangosSinPista()
	{
		assertTrue(new PistaCuadro(1, 1, 3, 0).equals(new PistaCuadro(1, 1, 3, 0)));
		RangoCrucigrama sinOrigen = new RangoCrucigrama();
		// A range whose origin clue is null must compare unequal to an ordinary range from either
		// side, without throwing.
		sinOrigen.setPistaOrigen(null);
		RangoCrucigrama r = new RangoCrucigrama();
		assertFalse(sinOrigen.equals(r));
		assertFalse(r.equals(sinOrigen));
	}
}
