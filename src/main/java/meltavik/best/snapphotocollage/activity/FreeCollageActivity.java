/*
 * Wraps the free-form collage editor it extends with ads and a share hand-off, in the same shape
 * as the template collage screen. It adds a download ad tied to background clicks. onCreate builds
 * the download ad, the banner, the save interstitial and one back interstitial; the banner joins
 * the ad_banner container when it loads and is paused and resumed with the activity. Sharing
 * caches the bitmap on the application and reaches ShareActivity either directly or after the save
 * ad closes. A back press shows a loaded back ad after a one-second delay and then finishes the
 * activity; with no ad loaded, it shows a quit confirmation.
 */
package meltavik.best.snapphotocollage.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import meltavik.best.libfreecollage.activity.TemplateFreeCollageActivity;
import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.ad.AdConfig;
import meltavik.best.snapphotocollage.application.PageConfigStore;
import meltavik.best.snapphotocollage.application.SnapPhotoCollageApplication;
import meltavik.best.snapphotocollage.view.MopubDownload;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cyvirix.lib.activity.ProcessDialogFragment;
import org.cyvirix.lib.preference.PreferencesUtil;

public class FreeCollageActivity extends
		TemplateFreeCollageActivity {
	/**
	 * Counts background clicks starting at 1. onFreeBgClick reads the count before incrementing
	 * it, so the first click sees 1.
	 */
	public int clicktimes = 1;
	private LinearLayout adBanner;
	private com.google.android.gms.ads.InterstitialAd savePopAdmob;
	private com.google.android.gms.ads.AdView bannerAdmob;
	private com.google.android.gms.ads.InterstitialAd backAdmobAd;
	private com.google.android.gms.ads.InterstitialAd adxbackInterstitialAd;
	/**
	 * One flag serves both back-ad failure listeners. The first failure may start the other
	 * loader, and after that nothing more is loaded.
	 */
	public boolean isFirstAnotherAd = true;

	/**
	 * Requests the back interstitial on AdConfig.shareAdUnitId. Its close listener ends the
	 * activity, and its failure listener may start the adx back ad.
	 */
	private void initAdmobBackInterstitialAd() {
		backAdmobAd = new com.google.android.gms.ads.InterstitialAd(this);
		backAdmobAd.setAdUnitId(AdConfig.shareAdUnitId);

		AdRequest adRequest = new AdRequest.Builder().build();
		backAdmobAd.loadAd(adRequest);
		backAdmobAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Closing the back ad finishes the screen, since the ad is shown only while
				// handling back. The isFinishing check skips the call when the activity is already
				// ending.
				if (!isFinishing()) {
					finish();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// fall back to the other back ad once
				if (isFirstAnotherAd) {
					isFirstAnotherAd = false;
					initAdxBackInterstitialAd();
				}
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
	}

	/**
	 * Plays the same role as initAdmobBackInterstitialAd but on
	 * AdConfig.mopubInterstitialAdUnitId. On the first failure it falls back to the AdMob loader.
	 */
	private void initAdxBackInterstitialAd() {
		adxbackInterstitialAd = new com.google.android.gms.ads.InterstitialAd(
				this);
		adxbackInterstitialAd.setAdUnitId(AdConfig.mopubInterstitialAdUnitId);
		adxbackInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				if (!isFinishing()) {
					finish();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if (isFirstAnotherAd) {
					isFirstAnotherAd = false;
					initAdmobBackInterstitialAd();
				}
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adxbackInterstitialAd.loadAd(adRequest);
	}

	private MopubDownload mopubDownload;

	/**
	 * Creates the download ad used by onFreeBgClick. Its click listener body is empty, so clicking
	 * the ad triggers nothing in this class.
	 */
	private void initMopubDownload() {
		mopubDownload = new MopubDownload(this);
		mopubDownload.setMoPubADClickListener(new MopubDownload.MopubClickListener() {
			@Override
			public void onAdClicked() {
			}
		});
	}

	@Override
	public EnumAd getAdSetting() {
		return EnumAd.TopAD;
	}

	@Override
	public int getFreeBgCount() {
		// These two fixed counts are handed to the base editor: 14 for backgrounds and, below, 11
		// for frames.
		return 14;
	}

	@Override
	public int getFreeFrameCount() {
		return 11;
	}

	/**
	 * Picks the back ad from the page config only when AdConfig.canShowBackAd allows it. "2" gives
	 * the adx loader, while "1" or any other value gives the AdMob loader.
	 */
	void initBackPopAd() {
		if (AdConfig.canShowBackAd(this)) {
			String ab = PageConfigStore.getInstance().getFbAdmob(this);
			if (ab.equals("1")) {
				initAdmobBackInterstitialAd();
			} else if (ab.equals("2")) {
				initAdxBackInterstitialAd();
			} else {
				initAdmobBackInterstitialAd();
			}
		}
	}

	/**
	 * Loads a BANNER-size ad on AdConfig.giftAdUnitId and leaves the container untouched until the
	 * ad arrives.
	 */
	void initBannerAdmob() {
		bannerAdmob = new AdView(this);
		bannerAdmob.setAdUnitId(AdConfig.giftAdUnitId);
		bannerAdmob.setAdSize(AdSize.BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAdmob.loadAd(adRequest);
		bannerAdmob.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adBanner.setVisibility(View.VISIBLE);
				// Emptying the container first keeps exactly one banner child even when onAdLoaded
				// fires more than once.
				adBanner.removeAllViews();
				adBanner.addView(bannerAdmob);
			}
		});
	}

	/**
	 * Preloads the interstitial shown by onShareClick. When that ad closes, ShareActivity starts.
	 */
	void initSavePopAdmob() {
		savePopAdmob = new com.google.android.gms.ads.InterstitialAd(this);
		savePopAdmob.setAdUnitId(AdConfig.saveAdUnitId);
		savePopAdmob.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Intent intent = new Intent(FreeCollageActivity.this,
						ShareActivity.class);
				startActivity(intent);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		savePopAdmob.loadAd(adRequest);
	}

	@Override
	public boolean loadAdView(LinearLayout adContainerView) {
		return super.loadAdView(adContainerView);
	}

	@Override
	public void onBackImpl() {
		super.onBackImpl();
		if (backAdmobAd != null && backAdmobAd.isLoaded()) {
			showProcessDialog1();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissProcessDialog();
					backAdmobAd.show();
					// Stores the show time in epoch milliseconds, as a string, under the
					// collagemaker_back store and the delay_time key.
					PreferencesUtil.putString(FreeCollageActivity.this, "collagemaker_back",
							"delay_time", String.valueOf(System.currentTimeMillis()));
				}
			}, 1000);
		} else if (adxbackInterstitialAd != null
				&& adxbackInterstitialAd.isLoaded()) {
			showProcessDialog1();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissProcessDialog();
					adxbackInterstitialAd.show();
					PreferencesUtil.putString(FreeCollageActivity.this, "collagemaker_back",
							"delay_time", String.valueOf(System.currentTimeMillis()));
				}
			}, 1000);
		} else {
			// No back ad is loaded, so leaving requires the user's confirmation.
			showQuitDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The container is looked up before initBannerAdmob, because the banner's load listener
		// adds the banner to it.
		adBanner = (LinearLayout) findViewById(R.id.ad_banner);
		initMopubDownload();
		initBannerAdmob();
		initSavePopAdmob();
		initBackPopAd();
	}

	@Override
	public void onFreeBgClick() {
		// show the download ad on the first click and every third one
		if ((clicktimes == 1 || clicktimes % 3 == 0) && mopubDownload != null) {
			mopubDownload.loadAd();
			mopubDownload.showAd();
		}
		// The count rises on every click, whether or not the ad shows. Clicks seen as 1, 3, 6 and
		// 9 show the ad; 2, 4, 5 and 7 do not. The ad is loaded and shown in the same click.
		clicktimes++;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The banner's pause and resume follow the activity lifecycle, guarded against a banner
		// that was never built.
		if (bannerAdmob != null) {
			bannerAdmob.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bannerAdmob != null) {
			bannerAdmob.resume();
		}
	}

	@Override
	public void onShareClick(Bitmap bitmap) {
		dismissProcessDialog();
		// Clearing and then setting leaves the application's cached bitmap as the one from this
		// share.
		SnapPhotoCollageApplication.setCachedBitmap(null);
		SnapPhotoCollageApplication.setCachedBitmap(bitmap);
		// A ready save ad delays ShareActivity until the ad closes; without one, ShareActivity
		// opens at once.
		if (savePopAdmob != null && savePopAdmob.isLoaded()) {
			savePopAdmob.show();
		} else {
			Intent intent = new Intent(this, ShareActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void showProcessDialog1() {
		try{
			if (dlg != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.remove(dlg);
				ft.addToBackStack(null);
				ft.commit();
				dlg = null;
			}
			if (dlg == null) {
				dlg = new ProcessDialogFragment();
				Bundle bundle = new Bundle();
				bundle.putString("text", "Showing Ads \u2026......");
				dlg.setArguments(bundle);
			}
			dlg.show(getSupportFragmentManager(), "process");
		}catch(Exception e){

		}
    }

	public void showQuitDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				this);
		dialog.setTitle(getResources().getString(R.string.com_back_title));
		dialog.setMessage(getResources().getString(R.string.com_back_message));
		// The positive button, labelled com_back_canel, only dismisses the dialog, so the activity
		// keeps running.
		dialog.setPositiveButton(
				getResources().getString(R.string.com_back_canel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int which) {
						dialogInterface.dismiss();
					}
				});
		// The negative button, labelled com_back_yes, dismisses the dialog and finishes the
		// activity.
		dialog.setNegativeButton(
				getResources().getString(R.string.com_back_yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						finish();
					}
				});
		dialog.create().show();
	}
	
}
