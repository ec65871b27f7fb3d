/*
 * Robolectric tests that drive PrefsActivity as a user would: abre builds and resumes it, pulsa
 * taps a preference's row by key, elige taps an entry of the list dialog that tap opened, and
 * resumen reads a summary back. Every helper ends with idle(), so work posted to the main looper
 * has run before the next assertion. The tests check summaries, CrucigramaApplication's static
 * settings and the intents the screen starts.
 */
package com.seltanor.crucigrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest
{
	@Test
	public void listasMuestranYGuardanLaEleccion()
	{
		PrefsActivity a = abre();
		Resources r = a.getResources();
		String[] paneles = r.getStringArray(R.array.paneles), temas = r.getStringArray(R.array.temas);
		// A fresh screen is expected to show entry 2 of the panel array and entry 9 of the theme
		// array.
		assertEquals(paneles[2], resumen(a, "panel"));
		assertEquals(temas[9], resumen(a, "tema"));

		pulsa(a, "panel");
		elige(0);
		pulsa(a, "tema");
		elige(1);
		assertEquals(paneles[0], resumen(a, "panel"));
		assertEquals(temas[1], resumen(a, "tema"));
		// Entry 0 of the panel list must give a board 8 squares across.
		assertEquals(8, CrucigramaApplication.getConfigTamanioPanel().x);
		assertEquals(1, CrucigramaApplication.getConfigTema());

		// A second, newly built activity must show the same choices, so they are kept outside the
		// first one.
		a = abre();
		assertEquals(paneles[0], resumen(a, "panel"));
		assertEquals(temas[1], resumen(a, "tema"));
	}

	@Test
	public void sonidoYVersion()
	{
		PrefsActivity a = abre();
		assertTrue(((CheckBoxPreference) a.findPreference("sonido")).isChecked());
		assertTrue(CrucigramaApplication.getResSoundConfigEnabled());
		pulsa(a, "sonido");
		assertFalse(CrucigramaApplication.getResSoundConfigEnabled());

		Preference ap = a.findPreference("ap");
		assertEquals(a.getString(R.string.app_name), ap.getTitle());
		assertTrue(ap.getSummary().toString().endsWith("V. 2.98"));
	}

	@Test
	public void tiendaYConsentimiento()
	{
		PrefsActivity a = abre();
		pulsa(a, "more");
		// getNextStartedActivity takes the oldest started intent off the queue, so each check
		// matches the tap just before it.
		assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("market://search?q="));
		pulsa(a, "puntuar");
		assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("market://details?id="));
		pulsa(a, "GDPR");
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(auxActivity.class.getName(), i.getComponent().getClassName());

		// Starting the captured intent and then idling lets the consent calls posted on the main
		// looper run; the activity must be finishing afterwards.
		auxActivity x = Robolectric.buildActivity(auxActivity.class, i).setup().get();
		idle();
		assertTrue("se cierra con el formulario", x.isFinishing());
	}

	static PrefsActivity abre()
	{
		PrefsActivity a = Robolectric.buildActivity(PrefsActivity.class).setup().get();
		idle();
		return a;
	}

	static void idle()
	{
		// Runs every task posted to the main looper so far.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String resumen(PrefsActivity a, String clave)
	{
		return a.findPreference(clave).getSummary().toString();
	}

	/** A tap on the preference's row of the screen's list. */
	static void pulsa(PrefsActivity a, String clave)
	{
		ListView l = a.getListView();
		Preference p = a.findPreference(clave);
		// Rows are matched by identity with the Preference; getChildAt counts only visible rows,
		// hence the offset by the first visible position. If no row holds the key, nothing is
		// clicked.
		for (int i = 0; i < l.getCount(); i++)
			if (l.getItemAtPosition(i) == p)
				l.performItemClick(l.getChildAt(i - l.getFirstVisiblePosition()), i, l.getItemIdAtPosition(i));
		idle();
	}

	/** A tap on an entry of the open list dialog. */
	static void elige(int n)
	{
		// The newest dialog is the one the last tap opened; child n is entry n only while the list
		// shows from its first row.
		ListView l = ShadowAlertDialog.getLatestAlertDialog().getListView();
		l.performItemClick(l.getChildAt(n), n, l.getItemIdAtPosition(n));
		idle();
	}
}
