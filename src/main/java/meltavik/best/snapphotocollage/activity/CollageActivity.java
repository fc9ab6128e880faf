/*
 * Adds ads and a share hand-off to the template collage editor it extends. onCreate sets up a
 * banner, a save interstitial and one of two back interstitials, and the banner is put into the
 * ad_banner container only once it loads. A share click caches the bitmap on the application and
 * opens ShareActivity, going through the save interstitial when one is ready. A back press shows a
 * loaded back interstitial after a one-second progress dialog, and the activity finishes when that
 * ad closes; with no ad loaded, the user is asked to confirm leaving.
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

import meltavik.best.libtemplate.activity.TemplateCollageActivity;
import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.ad.AdConfig;
import meltavik.best.snapphotocollage.ad.AppLauncher;
import meltavik.best.snapphotocollage.application.PageConfigStore;
import meltavik.best.snapphotocollage.application.SnapPhotoCollageApplication;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.cyvirix.lib.activity.ProcessDialogFragment;
import org.cyvirix.lib.preference.PreferencesUtil;

public class CollageActivity extends
		TemplateCollageActivity {
	/**
	 * The container that receives the banner. It is looked up in onCreate before initBannerAdmob
	 * runs, because the banner's load listener fills it.
	 */
	private LinearLayout adBanner;
	private com.google.android.gms.ads.InterstitialAd savePopAdmob;
	private com.google.android.gms.ads.AdView bannerAdmob;
	private com.google.android.gms.ads.InterstitialAd backAdmobAd;
	private com.google.android.gms.ads.InterstitialAd adxbackInterstitialAd;
	/**
	 * Both back-ad failure listeners share this flag. Whichever ad fails first may start the other
	 * loader, and a second failure starts nothing, so there is no back ad after that.
	 */
	public boolean isFirstAnotherAd = true;

	/**
	 * Requests the back interstitial on AdConfig.shareAdUnitId. Closing it ends the activity, and
	 * a load failure may hand over to initAdxBackInterstitialAd.
	 */
	private void initAdmobBackInterstitialAd() {
		backAdmobAd = new com.google.android.gms.ads.InterstitialAd(this);
		backAdmobAd.setAdUnitId(AdConfig.shareAdUnitId);

		AdRequest adRequest = new AdRequest.Builder().build();
		backAdmobAd.loadAd(adRequest);
		backAdmobAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// The back ad is shown only from onBackImpl, so closing it completes the back
				// press. The isFinishing check skips finish when the activity is already ending.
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
	 * Counterpart of initAdmobBackInterstitialAd on AdConfig.mopubInterstitialAdUnitId. It has the
	 * same close behaviour, and its single fallback points back to the AdMob loader.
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

	@Override
	public EnumAd getAdSetting() {
		return EnumAd.TopAD;
	}

	/**
	 * Loads a back ad only when AdConfig.canShowBackAd allows it. The page config value picks the
	 * loader: "2" selects the adx ad, while "1" or any other string selects the AdMob one.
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
	 * Builds a BANNER-size ad on AdConfig.giftAdUnitId. It stays off screen until a load succeeds.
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
				// Clearing the container first keeps exactly one banner child even if onAdLoaded
				// is called again.
				adBanner.removeAllViews();
				adBanner.addView(bannerAdmob);
			}
		});
	}

	/**
	 * Preloads the interstitial that onShareClick may show before sharing.
	 */
	void initSavePopAdmob() {
		savePopAdmob = new com.google.android.gms.ads.InterstitialAd(this);
		savePopAdmob.setAdUnitId(AdConfig.saveAdUnitId);
		savePopAdmob.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// ShareActivity starts only after the user closes this ad, so the share flow
				// continues once the ad is gone.
				Intent intent = new Intent(CollageActivity.this,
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

	/**
	 * Runs the base back handling first, then takes one of three paths: the AdMob back ad if
	 * loaded, else the adx one if loaded, else the quit confirmation. Only a loaded ad gets the
	 * 1000 ms wait, during which a progress dialog covers the screen and is dismissed just before
	 * the ad shows.
	 */
	@Override
	protected void onBackImpl() {
		super.onBackImpl();
		if (backAdmobAd != null && backAdmobAd.isLoaded()) {
			showProcessDialog1();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissProcessDialog();
					backAdmobAd.show();
					// Records when a back ad was shown, as epoch milliseconds in a string, under
					// delay_time in the collagemaker_back store.
					PreferencesUtil.putString(CollageActivity.this, "collagemaker_back",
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
					PreferencesUtil.putString(CollageActivity.this, "collagemaker_back",
							"delay_time", String.valueOf(System.currentTimeMillis()));
				}
			}, 1000);
		} else {
			// With no back ad ready, the user must confirm leaving instead of the activity
			// finishing at once.
			showQuitDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adBanner = (LinearLayout) findViewById(R.id.ad_banner);
		initBannerAdmob();
		initSavePopAdmob();
		initBackPopAd();
		// The recommend entry in the bottom bar is visible only when AppLauncher.isPromoEnabled
		// returns true.
		viewTemplateBottomBar1.setRecommendVisible(AppLauncher.isPromoEnabled(this));
	}

	@Override
	protected void onRecommendItemClicked() {
		super.onRecommendItemClicked();
		// Logs a recommend event with the slideshow label and value 1 before handing off to
		// AppLauncher.
		Map<String, String> map = new HashMap<String, String>();
		map.put("recommend", "slideshow");
		MobclickAgent.onEventValue(CollageActivity.this, "recommend", map, 1);
		AppLauncher.openSlideshowApp(this);
	}

	@Override
	public void onShareClick(Bitmap bitmap) {
		dismissProcessDialog();
		// Clearing and then setting leaves the application holding only the bitmap from this
		// click.
		SnapPhotoCollageApplication.setCachedBitmap(null);
		SnapPhotoCollageApplication.setCachedBitmap(bitmap);
		// If the save ad is ready, ShareActivity waits for that ad's close listener; otherwise it
		// opens straight away.
		if (savePopAdmob != null && savePopAdmob.isLoaded()) {
			savePopAdmob.show();
		} else {
			Intent intent = new Intent(this, ShareActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Always shows a newly built progress dialog with an ads message, stored in the inherited dlg.
	 * Any previous dialog is first removed in a back-stack transaction, and the new one is shown
	 * under the tag process. Exceptions are caught and ignored, so the dialog may simply not
	 * appear while the delayed ad still shows.
	 */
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
		// The positive button, labelled com_back_canel, only dismisses the dialog and leaves the
		// activity open.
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
