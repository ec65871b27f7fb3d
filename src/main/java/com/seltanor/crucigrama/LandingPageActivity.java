/*
 * Builds the start screen in code on a RelativeLayout, placing each view by setting its margins
 * and size from the display's pixel metrics, and wires its buttons to share, store, social and
 * rating actions. Tapping Play does not start the game at once: it sets cerrojo and asks GDPR20
 * for an interstitial. Every callback of interstitialListener then calls abreJuego, which opens
 * MainActivity only while cerrojo is set. onCreate also counts launches in shared preferences
 * through resolverPopupRatings to decide when the rating dialog appears. The GDPR20 instance
 * created here follows the activity's resume, pause and destroy calls.
 */
package com.seltanor.crucigrama;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;

public class LandingPageActivity extends AppCompatActivity {

	private Button bue;
	private GDPR20 gdpr;
	/**
	 * Filled once in onCreate before any view is placed, and every position and size below is
	 * derived from its pixel width and height.
	 */
	private DisplayMetrics metrics;
	private final boolean UEENABLED=false;

	private final boolean CREDITOSENABLED=false;

	/**
	 * Set to 1 only by the play button. Cleared by abreJuego once the game has been opened.
	 */
	private int cerrojo=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android only accepts window features requested
		// before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout layout=new RelativeLayout(this);
		layout.setBackgroundResource(R.drawable.cubos);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		LinearLayout publi=new LinearLayout(this);
		publi.setId(R.id.publi);
		publi.setOrientation(LinearLayout.HORIZONTAL);
		publi.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		publi.setGravity(Gravity.CENTER_HORIZONTAL);


		setContentView(layout);

		// The listeners are attached here, before the Play button exists, because the game is
		// opened only from interstitialListener.
		gdpr=new GDPR20(this);
		gdpr.setConsentListener(consentListener);
		gdpr.setInterstitialListener(interstitialListener);
		gdpr.setIntersticialID("YOUR_INTERSTITIAL_AD_UNIT_ID");

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		ImageView imglogo=new ImageView(this);
		// Each view starts with zero-size RelativeLayout.LayoutParams because every sizing and
		// positioning helper below casts to that type and edits the values in place.
		imglogo.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		imglogo.setBackgroundResource(R.drawable.logo);
		// The logo is a square half the screen width, centred horizontally and a tenth of the way
		// down; on a 1080x1920 screen it is 540 pixels wide at x=270, y=192.
		setAnchoAlto(imglogo, getMetricsWidth()/2, getMetricsWidth()/2);
		setXY(imglogo, getMetricsWidth()/2-getAncho(imglogo)/2, getMetricsHeight()/10);

		final Button bTwitter=new Button(this);
		bTwitter.setBackgroundResource(R.drawable.tw);
		bTwitter.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		// The social row is sized from the screen height: 1920/21 gives 91 pixels per side by
		// integer division.
		setAnchoAlto(bTwitter, getMetricsHeight()/21, getMetricsHeight()/21);
		int separador=10;
		// Anchors the row's rightmost button 40 pixels from the right edge and 10 from the bottom:
		// x=1080-91-40=949, y=1920-91-10=1819 on that screen.
		setXY(bTwitter, getMetricsWidth()-getAncho(bTwitter)-separador*4, getMetricsHeight()-getAlto(bTwitter)-separador);
		bTwitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				visitaTwitter();
			}
		});

		final Button bFacebook=new Button(this);
		bFacebook.setBackgroundResource(R.drawable.fcbk);
		bFacebook.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		setAnchoAlto(bFacebook, getAncho(bTwitter), getAlto(bTwitter));
		// Each further button sits 40 pixels left of the previous one and shares its size and y,
		// so with 91-pixel buttons Facebook lands at x=818, share at 687, more games at 556 and
		// rating at 425. Reading getX of the previous button works because the helpers return the
		// stored margins, not measured positions.
		setXY(bFacebook, getX(bTwitter)-getAncho(bFacebook)-separador*4, getY(bTwitter));
		bFacebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				visitaFacebook();
			}
		});

		final Button bCompartir=new Button(this);
		bCompartir.setBackgroundResource(R.drawable.bshare);
		bCompartir.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		setAnchoAlto(bCompartir, getAncho(bTwitter), getAlto(bTwitter));
		setXY(bCompartir, getX(bFacebook)-getAncho(bCompartir)-separador*4, getY(bTwitter));
		bCompartir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				compartirChooser();
			}
		});

		final Button bMasJuegos=new Button(this);
		bMasJuegos.setBackgroundResource(R.drawable.moreg);
		bMasJuegos.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		setAnchoAlto(bMasJuegos, getAncho(bTwitter), getAlto(bTwitter));
		setXY(bMasJuegos, getX(bCompartir)-getAncho(bMasJuegos)-separador*4, getY(bTwitter));
		bMasJuegos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				masJuegos();
			}
		});

		final Button bValoralo=new Button(this);
		bValoralo.setBackgroundResource(R.drawable.landingstar);
		bValoralo.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		setAnchoAlto(bValoralo, getAncho(bTwitter), getAlto(bTwitter));
		setXY(bValoralo, getX(bMasJuegos)-getAncho(bValoralo)-separador*4, getY(bTwitter));
		bValoralo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forced, so the dialog shows whatever the launch counter holds, and the counter
				// is not increased.
				resolverPopupRatings(true);
			}
		});

		// These two get zero-size params and no background or listener here, so they take up no
		// space.
		final Button brate=new Button(this);
		brate.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));

		bue=new Button(this);

		bue.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));

		final Button bJugar=new Button(this);
		bJugar.setBackgroundResource(R.drawable.boton);
		bJugar.setText(getString(R.string.landing_jugar));
		bJugar.setTextColor(Color.WHITE);
		bJugar.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		// Play is a third of the screen height wide and a tenth high, centred horizontally just
		// below mid-height: 640x192 at x=220, y=960+96=1056 on a 1080x1920 screen.
		setAnchoAlto(bJugar, getMetricsHeight()/3, getMetricsHeight()/10);
		setXY(bJugar, getMetricsWidth()/2-getAncho(bJugar)/2, getMetricsHeight()/2+getAlto(bJugar)/2);
		bJugar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The game is not opened directly. It opens from whichever interstitial callback
				// fires next, via abreJuego.
				cerrojo=1;
				gdpr.muestraIntersticialSegs(40);
			}
		});

		final Button bOpciones=new Button(this);
		bOpciones.setBackgroundResource(R.drawable.boton);
		bOpciones.setText(getString(R.string.landing_opciones));
		bOpciones.setTextColor(Color.WHITE);
		bOpciones.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		setAnchoAlto(bOpciones, getAncho(bJugar), getAlto(bJugar));
		// Stacked one button height plus 15 pixels below Play: y=1056+192+15=1263.
		setXY(bOpciones, getX(bJugar), getY(bJugar)+getAlto(bOpciones)+15);
		bOpciones.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				abreActivity(PrefsActivity.class);
			}
		});

		layout.addView(imglogo);

		layout.addView(bTwitter);
		layout.addView(bFacebook);
		layout.addView(bMasJuegos);
		layout.addView(bCompartir);
		layout.addView(bValoralo);
		layout.addView(brate);
		layout.addView(bue);
		layout.addView(bJugar);
		layout.addView(bOpciones);
		layout.addView(publi);

		// Counts this launch and shows the rating dialog once enough launches have passed.
		resolverPopupRatings(false);

	}
	private void abreActivity(Class c) {
		Intent intent=new Intent(LandingPageActivity.this,c);
		startActivity(intent);
	}
	private void muestraCreditos() {
	}
	private void masJuegos() {
		final AlertDialog.Builder build=new AlertDialog.Builder(LandingPageActivity.this);


		// The dialog is built and shown through runOnUiThread, so the method also works if called
		// off the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				build.setMessage(getString(R.string.landing_mas_juegos_play_store))
						.setTitle(getString(R.string.landing_abrir_play_store))
						.setPositiveButton(getString(R.string.landing_si), new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Tries the store app's market: scheme first; any exception, such
								// as no app handling it, falls back to the store's web search
								// page.
								try{
									Intent	intent = new Intent(Intent.ACTION_VIEW, Uri
											.parse("market://dev?id=examplestudio"));
									startActivity(intent);
								}catch (Exception e) {
									Intent	intent = new Intent(Intent.ACTION_VIEW, Uri
											.parse("https://play.google.com/store/search?q=examplestudio&hl=es"));
									startActivity(intent);
								}

							}})
						.setNegativeButton(getString(R.string.landing_no), new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}})
						.create().show();
			}
		});



	}
	private void compartirChooser() {
		StringBuilder sb=new StringBuilder();
		try {
			// The text is the app name, the share message, an emoji line and a store link built
			// from this package name, separated by blank lines.
			sb.append(getString(R.string.app_name)).append(System.getProperty("line.separator"))
			.append(System.getProperty("line.separator"))
			.append(getString(R.string.landing_mensaje_share)).append(System.getProperty("line.separator"))
			.append(System.getProperty("line.separator")).append("🚀").append("\n")
			.append(System.getProperty("line.separator")).append("http://market.android.com/details?id=" + getPackageName());

			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
			sendIntent.setType("text/plain");
			// Wrapped in a chooser so the user picks the target app; any failure is only printed
			// and the screen stays as it was.
			startActivity(Intent.createChooser(sendIntent, getString(R.string.landing_compartir)+"   "+getString(R.string.app_name)).addFlags(Intent.
					FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * resolver1 holds a launch count while it is non-negative and -1 once the user chose to rate.
	 * The dialog shows when forced, or when the value read before incrementing is at least 8, so
	 * with a fresh counter the ninth onCreate shows it (reads 8, stores 9).
	 */
	private void resolverPopupRatings(boolean forzar) {
		SharedPreferences	prfs= getSharedPreferences(getPackageName()+"_preferences", Activity.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prfs.edit();

		int cont=prfs.getInt("resolver1", 0);
		// Forced calls and a stored -1 leave the counter unchanged.
		if(!forzar && cont>=0){
			editor.putInt("resolver1",cont+1);
			editor.apply();
		}


		// Uses the value read before the increment; -1 is below 8, so after rating only the forced
		// path reaches the dialog.
		if(cont<8 && !forzar)return;

		AlertDialog.Builder	builder=new AlertDialog.Builder(this, 0);

		// Not cancelable, so the user must pick one of the two buttons, and each of them writes
		// the counter.
		builder.setCancelable(false).setPositiveButton(getString(R.string.landing_valorar), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String	app_package = getPackageName();
				editor.putInt("resolver1", -1);// si le ha dado a valorar ya no sale m'as
				editor.commit();
				// Without an app for the market: scheme, the store's web page is opened.
				try{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + app_package)));
				}catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/details?id=" + app_package)));
				}
			}

		}).setNegativeButton(getString(R.string.landing_salir), new DialogInterface.OnClickListener() {

			// Choosing exit restarts the count, so the dialog returns only after another eight
			// non-forced launches.
			@Override
			public void onClick(DialogInterface dialog, int which) {

				editor.putInt("resolver1", 0);// lo vuelvo a poner a cero
				editor.commit();
			}
		}).setTitle(getString(R.string.landing_valora))
				.setMessage(
						getString(R.string.landing_valoratxt))

				.show();
	}

	private void visitaFacebook() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/example-page-0000000000"));
			startActivity(intent);
		} catch (Exception e) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/example-page-0000000000"));
			startActivity(intent);
		}
	}

	private void visitaTwitter() {

		// Both branches leave intent set, so startActivity below always receives one: a tweet page
		// pre-filled with the app name, share message and store link when the app is installed,
		// otherwise the site's home page.
		Intent intent=null;
		try {
			// throws if the Twitter app is not installed
			getPackageManager().getPackageInfo("com.twitter.android", 0);
			intent = new Intent(
					"android.intent.action.VIEW",
					Uri.parse("https://twitter.com/intent/tweet?text=" +getString(R.string.app_name)+"\n"+ getString(R.string.landing_mensaje_share)+"\n\nhttp://market.android.com/details?id="+getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} catch (Exception e) {
			intent = new Intent(
					"android.intent.action.VIEW",
					Uri.parse("https://twitter.com/"));
		}

		startActivity(intent);
	}

	/**
	 * These helpers cast to RelativeLayout.LayoutParams, so they work only on views given that
	 * type of params, as onCreate does. They store margins and sizes, and the getters read the
	 * same fields back, which lets positions be chained before any layout pass.
	 */
	private void setX(View v, int x) {
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) v.getLayoutParams();
		params.leftMargin=x;
		v.setLayoutParams(params);
	}
	private void setY(View v, int y) {
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) v.getLayoutParams();
		params.topMargin=y;
		v.setLayoutParams(params);
	}
	private void setAncho(View v, int ancho) {
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) v.getLayoutParams();
		params.width=ancho;
		v.setLayoutParams(params);
	}
	private void setAlto(View v, int ancho) {
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) v.getLayoutParams();
		params.width=ancho;
		v.setLayoutParams(params);
	}
	private void setXY(View v, int x, int y) {
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) v.getLayoutParams();
		params.topMargin=y;
		params.leftMargin=x;
		v.setLayoutParams(params);
	}
	private void setAnchoAlto(View v, int ancho, int alto) {
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) v.getLayoutParams();
		params.width=ancho;
		params.height=alto;
		v.setLayoutParams(params);
	}
	/**
	 * Read from the metrics captured in onCreate; they are not refreshed afterwards.
	 */
	private int getMetricsHeight() {
		return metrics.heightPixels;
	}
	private int getMetricsWidth() {
		return metrics.widthPixels;
	}
	private int getAncho(View v) {
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) v.getLayoutParams();
		return params.width;
	}
	private int getAlto(View v) {
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) v.getLayoutParams();
		return params.height;
	}
	private int getX(View v) {
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) v.getLayoutParams();
		return params.leftMargin;
	}
	private int getY(View v) {
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) v.getLayoutParams();
		return params.topMargin;
	}

	protected GDPR20 getGDPR(){
		return gdpr;
	}


	/**
	 * Only the first interstitial callback after a Play tap opens MainActivity; callbacks arriving
	 * while cerrojo is 0, including ones unrelated to a tap, are ignored.
	 */
	private void abreJuego(){
		if(cerrojo>0){
			abreActivity(MainActivity.class);
			cerrojo=0;
		}

	}

	/**
	 * Each of the five callbacks (closed, failed to load, not ready, blocked, loaded) calls the
	 * parent's handler and then abreJuego, so the game opens whichever way the interstitial
	 * request ends.
	 */
	private final GDPRInterstitialListener interstitialListener=new GDPRInterstitialListener(){

		@Override
		void onInterstitialClosed() {
			super.onInterstitialClosed();
			abreJuego();
		}

		@Override
		void onInterstitialFailedToLoad(LoadAdError loadErrorCode) {
			super.onInterstitialFailedToLoad(loadErrorCode);
			abreJuego();
		}

		@Override
		void onInterstitialNotReady() {
			super.onInterstitialNotReady();
			abreJuego();
		}

		@Override
		void onInterstitialBloqueado() {
			super.onInterstitialBloqueado();
			abreJuego();
		}

		@Override
		void onInterstitialLoaded() {
			super.onInterstitialLoaded();
			abreJuego();
		}

	};

	/**
	 * Only forwards to the parent's handler; the result is not used on this screen.
	 */
	private final GDPRConsentListener consentListener=new GDPRConsentListener(){
		@Override
		void userInUE(boolean paisUE) {
			super.userInUE(paisUE);
		}
	};




	/**
	 * Runs googleFlow(false) and then resume each time the screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(gdpr!=null){
			gdpr.googleFlow(false);
			gdpr.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(gdpr!=null){
			gdpr.pause();
		}
	}

	/**
	 * Releases the GDPR20 instance together with the activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if(gdpr!=null){
			gdpr.destroy();
		}

	}
}
