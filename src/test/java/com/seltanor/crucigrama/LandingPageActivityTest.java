/*
 * Builds LandingPageActivity under Robolectric and checks where each button sends the user. It
 * reads started intents with sig and clicks the latest alert dialog with pulsa. Buttons are found
 * by their text or background drawable. Fake resolvers plus checkActivities decide which store or
 * web link the activity falls back to, and the looper clock, counted in seconds, drives the ad
 * timing and the rating prompt.
 */
package com.seltanor.crucigrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest
{
	/**
	 * The tail of the store links; the shared, tweeted and rating links must end with it.
	 */
	static final String TIENDA = "details?id=com.seltanor.crucigrama";

	@After
	public void limpia()
	{
		// The ad fill flag is static, so each test leaves it off for the next one.
		InterstitialAd.setFill(false);
	}

	@Test
	public void jugarConAnuncioAbreElJuegoUnaVezYLuegoBloquea()
	{
		InterstitialAd.setFill(true);
		LandingPageActivity a = arranca();
		// Loading the ad starts nothing. After the click, the game starts only once the looper
		// runs, and only once.
		assertNull("el anuncio cargado no abre nada", sig(a));
		Button jugar = boton(a, a.getString(R.string.landing_jugar));
		jugar.performClick();
		assertNull("primero el anuncio", sig(a));
		espera(0);
		assertEquals(MainActivity.class.getName(), sig(a).getComponent().getClassName());
		assertNull(sig(a));

		// Within the lock, a click opens the game straight away and no ad follows.
		espera(10);
		jugar.performClick();
		assertEquals("bloqueado: abre sin anuncio", MainActivity.class.getName(), sig(a).getComponent().getClassName());
		espera(0);
		assertNull(sig(a));

		// 10 s plus 31 s is more than 40 s since the first ad, so the ad comes first again.
		espera(31);
		jugar.performClick();
		assertNull("pasados 40 s, otro anuncio", sig(a));
		espera(0);
		assertEquals(MainActivity.class.getName(), sig(a).getComponent().getClassName());
		assertNull(sig(a));
	}

	@Test
	public void opcionesAbrePreferencias()
	{
		LandingPageActivity a = arranca();
		boton(a, a.getString(R.string.landing_opciones)).performClick();
		assertEquals(PrefsActivity.class.getName(), sig(a).getComponent().getClassName());
	}

	@Test
	public void compartir()
	{
		LandingPageActivity a = arranca();
		boton(a, R.drawable.bshare).performClick();
		Intent c = sig(a);
		assertEquals(Intent.ACTION_CHOOSER, c.getAction());
		Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, s.getAction());
		assertEquals("text/plain", s.getType());
		String t = s.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(t, t.startsWith(a.getString(R.string.app_name)) && t.endsWith(TIENDA));
	}

	@Test
	public void twitterAppOWeb()
	{
		LandingPageActivity a = arranca();
		Button tw = boton(a, R.drawable.tw);
		// Without the Twitter app only the site root opens; once the app's package is installed, a
		// tweet URL carrying the app name and store link opens instead.
		tw.performClick();
		assertEquals("https://twitter.com/", sig(a).getDataString());
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.twitter.android";
		shadowOf(a.getPackageManager()).installPackage(pi);
		tw.performClick();
		Intent i = sig(a);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		String u = i.getDataString();
		assertTrue(u, u.startsWith("https://twitter.com/intent/tweet?text=" + a.getString(R.string.app_name)) && u.endsWith(TIENDA));
	}

	@Test
	public void facebook()
	{
		LandingPageActivity a = arranca();
		boton(a, R.drawable.fcbk).performClick();
		Intent i = sig(a);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("www.facebook.com", i.getData().getHost());
	}

	@Test
	public void masJuegosTiendaOWeb()
	{
		LandingPageActivity a = arranca();
		// With checkActivities on, an intent that no registered activity resolves fails to start,
		// so the link that opens depends on which resolvers exist.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		resolvedor("navegador", "https");
		boton(a, R.drawable.moreg).performClick();
		pulsa(DialogInterface.BUTTON_POSITIVE);
		assertTrue(sig(a).getDataString().startsWith("https://play.google.com/store/search?q="));

		// Adding a market resolver next to the https one makes the developer page open in the
		// store.
		resolvedor("tienda", "market");
		boton(a, R.drawable.moreg).performClick();
		pulsa(DialogInterface.BUTTON_POSITIVE);
		assertTrue(sig(a).getDataString().startsWith("market://dev?id="));
	}

	@Test
	public void valorarAbreLaTiendaYNoVuelveAPreguntar()
	{
		LandingPageActivity a = arranca();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		boton(a, R.drawable.landingstar).performClick();
		AlertDialog d = pulsa(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://" + TIENDA, sig(a).getDataString());
		// Accepting writes -1 to resolver1, and the next launch shows no dialog.
		assertEquals(-1, prefs().getInt("resolver1", 0));
		a = arranca();
		assertSame("no sale mas", d, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(-1, prefs().getInt("resolver1", 0));
		// sin tienda, su pagina web
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		resolvedor("navegador", "https");
		boton(a, R.drawable.landingstar).performClick();
		pulsa(DialogInterface.BUTTON_POSITIVE);
		String web = sig(a).getDataString();
		assertTrue(web, web.startsWith("https://") && web.endsWith(TIENDA));
	}

	@Test
	public void valoracionAlNovenoArranqueYSalirReinicia()
	{
		// Eight launches pass with no dialog and the ninth shows it; preferences persist across
		// launches within one test.
		for (int i = 1; i <= 8; i++)
		{
			arranca();
			assertNull("arranque " + i, ShadowAlertDialog.getLatestAlertDialog());
		}
		LandingPageActivity a = arranca();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		pulsa(DialogInterface.BUTTON_NEGATIVE);
		assertNull(sig(a));
		// Declining starts nothing and writes 0; reading with a default of -5 shows that the value
		// was really written.
		assertEquals(0, prefs().getInt("resolver1", -5));
	}

	static LandingPageActivity arranca()
	{
		LandingPageActivity a = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
		// Runs the work the activity posted during setup, such as its dialog.
		espera(0);
		return a;
	}

	static void espera(int segs)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segs));
	}

	static Intent sig(Activity a)
	{
		return shadowOf(a).getNextStartedActivity();
	}

	static android.content.SharedPreferences prefs()
	{
		// This is the default preferences file name, the package plus _preferences; mode 0 is
		// MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.seltanor.crucigrama_preferences", 0);
	}

	/** The landing's button with that text or background drawable. */
	static Button boton(Activity a, Object clave)
	{
		// The landing's layout is the first child of the content frame, and only its direct
		// children are searched.
		ViewGroup g = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < g.getChildCount(); i++)
		{
			View v = g.getChildAt(i);
			// A String key matches the button text; an Integer key matches the drawable resource
			// the background was created from. Returns null when nothing matches.
			if (v instanceof Button && (clave.equals(((Button) v).getText().toString())
					|| v.getBackground() != null && clave.equals(shadowOf(v.getBackground()).getCreatedFromResId())))
				return (Button) v;
		}
		return null;
	}

	static AlertDialog pulsa(int cual)
	{
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Clicks and then idles the looper, so any intent or preference change the click posts is
		// in place.
		d.getButton(cual).performClick();
		espera(0);
		return d;
	}

	static void resolvedor(String nombre, String esquema)
	{
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// Registers a fake activity that handles VIEW with the DEFAULT category for one scheme, so
		// intents with that scheme resolve.
		ComponentName c = new ComponentName("otra." + nombre, "otra." + nombre + ".Main");
		pm.addActivityIfNotPresent(c);
		IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
		f.addCategory(Intent.CATEGORY_DEFAULT);
		f.addDataScheme(esquema);
		pm.addIntentFilterForActivity(c, f);
	}
}
