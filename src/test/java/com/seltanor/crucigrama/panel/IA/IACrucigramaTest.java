package com.seltanor.crucigrama.panel.IA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.seltanor.crucigrama.CrucigramaApplication;
import com.seltanor.crucigrama.panel.Cuadro;
import com.seltanor.crucigrama.panel.TipoVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
