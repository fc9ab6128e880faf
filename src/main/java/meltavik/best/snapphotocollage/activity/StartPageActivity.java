/*
 * Shows a splash screen that decides, from a configured interval and the last time an ad was
 * shown, whether to request interstitial ads, then moves on to HomeActivity. onCreate computes
 * loadad, posts a timed fallback to home, and then creates two interstitials. Their listeners
 * share isAdloaded, so only the first one to load is shown. Closing a shown ad and the fallback
 * both go through goHomeAct, whose onHomeOpened flag keeps HomeActivity from being started twice.
 * The show time is saved to preferences just before an ad is shown, and the next launch compares
 * against it.
 */
package meltavik.best.snapphotocollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.ad.AdConfig;
import meltavik.best.snapphotocollage.application.PageConfigStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cyvirix.lib.util.PreferencesUtil;

public class StartPageActivity extends AppCompatActivity {
    private static final String TAG="StartPageActivity";
    private InterstitialAd mInterstitialAd;
    private AdRequest request;
    /**
     * Set on the first goHomeAct call; every later call only finishes this activity.
     */
    private boolean onHomeOpened = false;
    /**
     * Shared by both ad listeners. The first onAdLoaded sets it, so an ad that loads later is
     * neither shown nor timestamped.
     */
    private boolean isAdloaded=false;
    /**
     * Decided in onCreate before either init method runs; both init methods read it to decide
     * whether to call loadAd.
     */
    boolean loadad=false;
    private com.google.android.gms.ads.InterstitialAd adxInterstitialAd;
    private Handler handler = new Handler();

    /**
     * Single exit to HomeActivity. Both ad close callbacks and the delayed fallback can reach it,
     * and the flag turns any second arrival into a plain finish.
     */
    private void goHomeAct() {
        if (!onHomeOpened) {
            onHomeOpened = true;
            Intent intent = new Intent(StartPageActivity.this, HomeActivity.class);
            // CLEAR_TOP clears any activities above an existing HomeActivity in the task instead
            // of stacking a new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            mInterstitialAd = null;
            finish();
        } else {
            finish();
        }
    }

    private void initAdmobInterstitialAd() {

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdConfig.homeAdUnitId);
        // The request is built even when loadad is false, but it is only sent below.
        request = new AdRequest.Builder().addTestDevice("CCAD725FC367DF9C50308CF359111884").build();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(TAG, "onAdClosed: ");
                goHomeAct();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d(TAG, "onAdFailedToLoad: "+errorCode);


            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d(TAG, "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded: ");
                if(!isAdloaded) {
                    isAdloaded = true;
                    if (StartPageActivity.this!=null && mInterstitialAd != null) {
                        // The current time saved here is what onCreate reads on the next launch to
                        // measure the interval.
                        PreferencesUtil.save(StartPageActivity.this, "squareblur_starpage", "gohomeact_delay_time", "" + System.currentTimeMillis());
                        mInterstitialAd.show();
                    } else if(StartPageActivity.this != null){
                        finish();
                    }
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d(TAG, "onAdOpened: ");
            }
        });
        // When nothing is loaded no listener callback fires, so the delayed runnable in onCreate
        // takes the user home.
        if (loadad) {
            mInterstitialAd.loadAd(request);
        }
    }
    private void initAdxInterstitialAd() {
        adxInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        adxInterstitialAd.setAdUnitId(AdConfig.mopubBannerAdUnitId);

        adxInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(TAG, "xonAdClosed: ");
                goHomeAct();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d(TAG, "xonAdFailedToLoad: "+errorCode);


            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d(TAG, "xonAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "xonAdLoaded: ");
                if(!isAdloaded) {
                    isAdloaded = true;
                    if (StartPageActivity.this!=null && adxInterstitialAd != null) {
                        PreferencesUtil.save(StartPageActivity.this, "squareblur_starpage", "gohomeact_delay_time", "" + System.currentTimeMillis());
                        adxInterstitialAd.show();
                    } else if(StartPageActivity.this != null){
                        finish();
                    }
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d(TAG, "xonAdOpened: ");
            }
        });
        if (loadad) {
            // This unit is requested with a plain request, without the test-device entry used for
            // the first unit.
            AdRequest request = new AdRequest.Builder().build();
            adxInterstitialAd.loadAd(request);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        String msDataDownload = PageConfigStore.getInstance().getStartPage(StartPageActivity.this);
        // Null or empty until an ad has been shown once, which forces loading below.
        String time= PreferencesUtil.get(StartPageActivity.this,"squareblur_starpage","gohomeact_delay_time");
        // load the ad only when the configured interval (in hours) has passed since it was last shown
        if(msDataDownload.equals("0")||time==null||time.equals("")) {
            loadad=true;
        }else if(time!=null&&!time.equals("")){
            // Converts the interval from hours to milliseconds; for example "1.5" gives 5,400,000.
            // If the saved time plus that is still ahead of now, no ad is loaded on this launch.
            long ms=(long)(Float.valueOf(msDataDownload)*3600000f);
            Log.d(TAG, "AdMobInterstitialDownload: "+ms);
            if(ms+Long.valueOf(time)<System.currentTimeMillis()){
                loadad=true;
            }else{
                loadad=false;
            }
        }else{
            loadad=true;
        }
        Log.d(TAG, "onCreate: "+time+"///"+loadad);


        // The fade transition is applied only on the short, ad-free splash path.
        if(!loadad) {
            overridePendingTransition(R.anim.startpage_fade_in, R.anim.startpage_fade_out);
        }
        // On timeout, home opens unless the first interstitial has loaded, in which case its close
        // callback does the navigation. A failed load leaves it unloaded, so the fallback still
        // fires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((mInterstitialAd == null || !mInterstitialAd.isLoaded())){
                    goHomeAct();
                }
            }
        },loadad?5000:3000);//有广告就多等2秒
        // Both interstitials are created and, when loadad is true, requested at once; whichever
        // reports onAdLoaded first is shown.
        initAdmobInterstitialAd();
        initAdxInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early cancels the fallback, so home does not open after the user left.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
