/*
 * Hosts the crossword game. onCreate sets up GDPR20 with banner, interstitial and rewarded ad IDs,
 * shows a non-cancelable progress dialog and creates the shared JuegoAPP. genera then puts the
 * game view into the juego container, first generating and saving a new puzzle on a background
 * thread if no saved file exists. When JuegoAPP reports it has loaded, HarokoAppOnLoad finds the
 * CrucigramaScreen, loads the puzzle and dismisses the dialog. Rewarded ads grant word hints to
 * that screen, and onPause saves the game and stops playdb, which onResume restarts.
 */
package com.seltanor.crucigrama;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.SelbeVex.Generic.HarokoAPP;
import com.SelbeVex.GraphUtil.HKView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.seltanor.crucigrama.panel.IA.IACrucigrama;

import java.io.File;

public class MainActivity extends AppCompatActivity implements HarokoAPP.HarokoAPPCallback {

	private LinearLayout contenedorjuego;
	private AlertDialog alert;
	private AlertDialog.Builder builder;
	private AlertDialog.Builder builderconfirmar;
	/**
	 * Null until HarokoAppOnLoad finds the game screen.
	 */
	private CrucigramaScreen refCrucigrama;
	private MenuItem refMenu_nueva;
	private GDPR20 gdpr;
	/**
	 * Static, so it outlives this activity instance; onCreate replaces it and registers the new
	 * activity as its callback each time.
	 */
	private static JuegoAPP app;

	private GDPRConsentListener consentListener=new GDPRConsentListener(){
		@Override
		void userInUE(boolean paisUE){
			super.userInUE(paisUE);
		}

		@Override
		void onDismissConsent() {
			super.onDismissConsent();

		}

	};

	private GDPRRewardedListener rewardedListener=new GDPRRewardedListener(){

		@Override
		void onRewardtoUser(RewardItem reward) {
			super.onRewardtoUser(reward);
			// Grants as many word hints as the reward's amount.
			refCrucigrama.recompensaAlUsuarioConPistasPalabras(reward.getAmount());
		}

		@Override
		void onRewardedVideoAdClosed() {
			super.onRewardedVideoAdClosed();


		}

		@Override
		void onRewardedLoaded() {
			super.onRewardedLoaded();
		}

		@Override
		void onRewardedFailedToLoad(LoadAdError loadErrorCode) {
			super.onRewardedFailedToLoad(loadErrorCode);
		}

	};

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActionBar supp= getSupportActionBar();
		if(supp!=null){
			supp.hide();
		}
		
		setContentView(R.layout.main);

		gdpr=new GDPR20(this);
		gdpr.setConsentListener(consentListener);
		gdpr.setRewardedListener(rewardedListener);
		gdpr.setBannerID("YOUR_BANNER_AD_UNIT_ID");
		gdpr.setIntersticialID("YOUR_INTERSTITIAL_AD_UNIT_ID");
		gdpr.setRewardedVideoID("YOUR_REWARDED_AD_UNIT_ID");

		contenedorjuego=findViewById(R.id.juego);
		LayoutInflater inflater=getLayoutInflater();
		// Progress dialog shown while a game is being prepared; it cannot be cancelled and is
		// closed only through dismissNuevaPartidaMensaje.
		builder=new AlertDialog.Builder(this).setCancelable(false).setTitle(" ").setIcon(R.drawable.gear)
				.setMessage(R.string.mensaje_iniciandopartida).setView(inflater.inflate(R.layout.pbar, null));
		alert=builder.create();
		// Shown right away; HarokoAppOnLoad dismisses it once the game has loaded.
		showNuevaPartidaMensaje();


		builderconfirmar=new AlertDialog.Builder(this).setTitle(R.string.mensaje_confirmarpartidatitulo).
								setIcon(R.drawable.ic_launcher).setMessage(R.string.mensaje_confirmarpartidamensaje).
		setPositiveButton(R.string.mensaje_si, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				showNuevaPartidaMensaje();
				// Runs off the UI thread, after the progress dialog has already been requested.
				new Thread(new Runnable() {

					@Override
					public void run() {
						gdpr.muestraIntersticialSegs(90);
						refCrucigrama.onJuegoCargadoError();
						app.getMainView().invalidateHuiScreens();
					}
				}).start();

			}
		}).setNegativeButton(R.string.mensaje_no, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Must exist before genera, which takes its main view.
		app=new JuegoAPP(this);
		app.registerCallback(this);
		
		genera();
	}

	public GDPR20 getGdpr(){
		return gdpr;
	}

	public void confirmarNuevaPartida(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				builderconfirmar.show();
			}
		});
		
	}

	/**
	 * Same reset as the confirmation dialog's yes button, but on the caller's thread and without
	 * the interstitial.
	 */
	public void nuevaPartida() {
		showNuevaPartidaMensaje();
		refCrucigrama.onJuegoCargadoError();
		app.getMainView().invalidateHuiScreens();
	}


	private void genera() {
		// The saved puzzle lives at file.xml under the user files path; whether it exists decides
		// between loading it and generating a new one.
		final File file=new File(CrucigramaApplication.USERFILESPATH + "/file.xml");
		if (!file.exists()) {
			// This activity's own view: after a rotation, app already belongs to the new activity.
			final HKView vista=app.getMainView();
			// no saved game yet: generate a new puzzle off the UI thread
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The board size comes from the configured panel size, and the word and letter
					// hint counts are set before saving, so the file starts with them.
					IACrucigrama	iacrucigrama=new IACrucigrama(CrucigramaApplication.getConfigTamanioPanel().x, CrucigramaApplication.getConfigTamanioPanel().y, CrucigramaApplication.sqlHelper);
					iacrucigrama.genera();
					iacrucigrama.setAyudasDisponibles(CrucigramaApplication.AYUDAS_PALABRA, CrucigramaApplication.AYUDAS_LETRA);
					iacrucigrama.saveTofile();
					
					// Views may only be added on the UI thread, so the view is attached only after
					// the file has been written.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							contenedorjuego.addView(vista);
							
						}
					});
				}
			}).start();
			
		}else {
			contenedorjuego.addView(app.getMainView());
		}
		
	}

	public void abrePreferenciasIntent() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Intent intent=new Intent(MainActivity.this,PrefsActivity.class);
				startActivity(intent);
			}
		});
	}
	

	public void setOpcionMenuNuevaPartidaVisibilidad(boolean visible) {
	}

	/**
	 * Posted to the UI thread so that callers on any thread can show the dialog.
	 */
	public void showNuevaPartidaMensaje() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				alert.show();
			}
		});

	}
	public void dismissNuevaPartidaMensaje() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				alert.dismiss();
			}
		});

	}
	@Override
	public void onResume() {
		super.onResume();
		// When Play services are missing or outdated and the user can fix it, shows Google's
		// resolution dialog; other errors are ignored here.
		GoogleApiAvailability gApi=GoogleApiAvailability.getInstance();
		int codeAvailable=gApi.isGooglePlayServicesAvailable(this);
		if(codeAvailable!=ConnectionResult.SUCCESS){
			if(gApi.isUserResolvableError(codeAvailable)){
				gApi.getErrorDialog(this, codeAvailable, 0).show();
			}
		}
		
		// Paired with the stop in onPause.
		CrucigramaApplication.playdb.start();

		if(gdpr!=null){
			gdpr.resume();
			gdpr.googleFlow(false);
		}

	}

	@Override
	public void onPause() {

		super.onPause();
		// Saves before playdb is stopped; skipped until HarokoAppOnLoad has set refCrucigrama.
		if (refCrucigrama != null)
			refCrucigrama.saveIaDelegate();
		CrucigramaApplication.playdb.stop();

		if(gdpr!=null){
			gdpr.pause();
		}
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
		if(gdpr!=null){
			gdpr.destroy();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void HarokoAppOnLoad() {

		// Relies on the game view being the container's first child, with a child named juego that
		// is a CrucigramaScreen. The puzzle is loaded before the progress dialog from onCreate is
		// closed.
		refCrucigrama = (CrucigramaScreen) ((HKView)contenedorjuego.getChildAt(0)).getChildByName("juego");
		refCrucigrama.cargaCrucigrama();
		dismissNuevaPartidaMensaje();
	}

	@Override
	public void HarokoAPPStart() {
		
	}

	@Override
	public void HarokoAPPStop() {
		
	}
	
}
