/*
 * Runs the consent step and then the ads for one activity: googleFlow updates the UMP consent
 * state and shows the form when it is needed or forced, and every outcome, success or failure,
 * ends in iniciaAds. That starts the SDK once, puts a banner into the layout's publi container and
 * loads one interstitial and one rewarded ad. The show methods take the loaded ad out of its field
 * before showing it and load the next one when it is dismissed, so each ad is shown once. Callers
 * learn of each step through three listeners that do nothing by default.
 */
package com.seltanor.crucigrama;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Consent (UMP) and ads (banner, interstitial, rewarded) of one activity. An ad whose id is never
 * set is never loaded. The listeners' answers come on the UI thread.
 */
public class GDPR20 {

	/** The banner's size; its height is kept free at the top of the game even with no ad. */
	private static final AdSize TAMANIO_BANNER = AdSize.BANNER;

	private final Activity activity;
	/**
	 * Default no-op listeners let every callback be made without a null check until they are
	 * replaced.
	 */
	private GDPRConsentListener consentListener = new GDPRConsentListener();
	private GDPRInterstitialListener interstitialListener = new GDPRInterstitialListener();
	private GDPRRewardedListener rewardedListener = new GDPRRewardedListener();

	/**
	 * Ids left null skip that ad type in iniciaAds and in the load methods.
	 */
	private String bannerID;
	private String intersticialID;
	private String rewardedID;

	/**
	 * Guards iniciaAds, which every consent path reaches, so the SDK starts and the banner is
	 * added once.
	 */
	private boolean adsIniciados = false;
	private AdView banner;
	private InterstitialAd intersticial;
	private RewardedAd recompensado;
	/** When the last interstitial was shown (elapsedRealtime ms), -1 if none yet. */
	private long ultimoIntersticial = -1;

	public GDPR20(Activity activity) {
		this.activity = activity;
	}

	public void setConsentListener(GDPRConsentListener listener) {
		consentListener = listener;
	}

	public void setInterstitialListener(GDPRInterstitialListener listener) {
		interstitialListener = listener;
	}

	public void setRewardedListener(GDPRRewardedListener listener) {
		rewardedListener = listener;
	}

	public void setBannerID(String id) {
		bannerID = id;
	}

	public void setIntersticialID(String id) {
		intersticialID = id;
	}

	public void setRewardedVideoID(String id) {
		rewardedID = id;
	}

	/**
	 * Updates the consent information and shows the form where consent is required, or always
	 * when forced. Then the ads start.
	 */
	public void googleFlow(final boolean forzar) {
		final ConsentInformation info = UserMessagingPlatform.getConsentInformation(activity);
		info.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
				new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
			@Override
			public void onConsentInfoUpdateSuccess() {
				boolean requerido = info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
				// True for every status except NOT_REQUIRED, including UNKNOWN and OBTAINED.
				consentListener.userInUE(info.getConsentStatus() != ConsentInformation.ConsentStatus.NOT_REQUIRED);
				// Forcing shows the form even when consent is already obtained or not required,
				// letting the user change a choice.
				if (forzar || requerido) {
					muestraFormulario();
				} else {
					iniciaAds();
				}
			}
		}, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
			@Override
			public void onConsentInfoUpdateFailure(FormError formError) {
				// A failed update still leads to the ads, without a form.
				iniciaAds();
			}
		});
	}

	private void muestraFormulario() {
		UserMessagingPlatform.loadConsentForm(activity, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
			@Override
			public void onConsentFormLoadSuccess(ConsentForm consentForm) {
				consentForm.show(activity, new ConsentForm.OnConsentFormDismissedListener() {
					@Override
					public void onConsentFormDismissed(FormError formError) {
						consentListener.onDismissConsent();
						// Runs whether the form closed normally or with an error.
						iniciaAds();
					}
				});
			}
		}, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
			@Override
			public void onConsentFormLoadFailure(FormError formError) {
				iniciaAds();
			}
		});
	}

	/** Once per GDPR20: starts the SDK and loads the ads that have an id. */
	private void iniciaAds() {
		if (adsIniciados) return;
		adsIniciados = true;
		MobileAds.initialize(activity);
		if (bannerID != null) {
			// The activity's layout must hold a ViewGroup with id publi; the banner is added to it
			// here.
			banner = new AdView(activity);
			banner.setAdSize(TAMANIO_BANNER);
			banner.setAdUnitId(bannerID);
			((ViewGroup) activity.findViewById(R.id.publi)).addView(banner);
			banner.loadAd(new AdRequest.Builder().build());
		}
		cargaIntersticial();
		cargaRecompensado();
	}

	private void cargaIntersticial() {
		if (intersticialID == null) return;
		InterstitialAd.load(activity, intersticialID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				// Each load result replaces the field, so intersticial holds at most one ready ad.
				intersticial = interstitialAd;
				interstitialListener.onInterstitialLoaded();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				intersticial = null;
				interstitialListener.onInterstitialFailedToLoad(loadAdError);
			}
		});
	}

	private void cargaRecompensado() {
		if (rewardedID == null) return;
		RewardedAd.load(activity, rewardedID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedAd rewardedAd) {
				recompensado = rewardedAd;
				rewardedListener.onRewardedLoaded();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				recompensado = null;
				rewardedListener.onRewardedFailedToLoad(loadAdError);
			}
		});
	}

	/**
	 * Shows the interstitial unless one was shown less than segs seconds ago. Can be called from
	 * any thread: the work is posted to the UI thread.
	 */
	public void muestraIntersticialSegs(final int segs) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The long multiply keeps large segs from overflowing. Example: segs 60, last
				// shown at 100000 ms, now 130000 gives 30000 < 60000, so the show is blocked. The
				// block is checked before readiness, and -1 means never shown.
				if (ultimoIntersticial >= 0 && SystemClock.elapsedRealtime() - ultimoIntersticial < segs * 1000L) {
					interstitialListener.onInterstitialBloqueado();
					return;
				}
				if (intersticial == null) {
					interstitialListener.onInterstitialNotReady();
					return;
				}
				// An ad shows only once: the next one is loaded when this one closes.
				InterstitialAd ad = intersticial;
				// Cleared before showing, so a second call while this ad is up reports not ready.
				intersticial = null;
				ad.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						// The throttle counts from when the ad appears, not from the request.
						ultimoIntersticial = SystemClock.elapsedRealtime();
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						interstitialListener.onInterstitialClosed();
						cargaIntersticial();
					}
				});
				ad.show(activity);
			}
		});
	}

	/** Shows the rewarded ad, if one is loaded. */
	public void muestraIntersticialRecompensado() {
		// Runs on the caller's thread, with no throttle, and does nothing and tells no listener
		// when no ad is loaded.
		if (recompensado == null) return;
		RewardedAd ad = recompensado;
		recompensado = null;
		ad.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				rewardedListener.onRewardedVideoAdClosed();
				cargaRecompensado();
			}
		});
		ad.show(activity, new OnUserEarnedRewardListener() {
			@Override
			public void onUserEarnedReward(RewardItem rewardItem) {
				// The reward arrives through its own callback, apart from onRewardedVideoAdClosed.
				rewardedListener.onRewardtoUser(rewardItem);
			}
		});
	}

	/** The banner slot (R.id.publi), shown or hidden. */
	public void setVisibilityBanner(int visibility) {
		// Acts on the container, so it works the same whether or not a banner was added.
		activity.findViewById(R.id.publi).setVisibility(visibility);
	}

	/** Height in px of the banner slot, whether or not an ad fills it. */
	public int getAltoBanner() {
		// Taken from AdSize.BANNER, 50 dp high, so it is 100 px at density 2 whether or not an ad
		// loaded.
		return TAMANIO_BANNER.getHeightInPixels(activity);
	}

	public void resume() {
		// Lifecycle calls reach the banner only once iniciaAds has created it.
		if (banner != null) banner.resume();
	}

	public void pause() {
		if (banner != null) banner.pause();
	}

	public void destroy() {
		if (banner != null) banner.destroy();
	}
}
