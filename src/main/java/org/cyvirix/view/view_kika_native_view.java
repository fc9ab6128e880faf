/*
 * Shows one native ad inside a RelativeLayout whose inflated layout, image downloads, impression
 * event and light sweep all depend on adState. loadAd calls loadAd2, which requests an ad for oid
 * through the SDK. The success callback stores the ad in nativeAd and calls bindAd. bindAd
 * downloads bitmaps on a worker thread, then fills the views on the main handler, notifies the
 * listener, tracks the impression and starts the sweep. release clears nativeAd and recycles the
 * bitmaps; both runnables re-check nativeAd, so releasing mid-load stops the binding.
 */
package org.cyvirix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xinmei.adsdk.nativeads.b;

import org.cyvirix.kikaad.BitmapDownloader;
import org.cyvirix.kikaad.HandlerUtil;
import org.cyvirix.lib.util.AdEventTracker;
import org.cyvirix.lib.util.ScreenInfoUtil;
import org.cyvirix.libdap_ad.view.ImageLoaderHelper;
import org.cyvirix.libnativemanager.NatvieAdManagerInterface;
import org.cyvirix.libnativemanager.NativeAdLoadSuccessListener;

public class view_kika_native_view extends RelativeLayout implements NatvieAdManagerInterface{

    private RelativeLayout adContainer;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private ImageView coverView;
    private TextView btnView;
    private View labelView;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Shared by both sweep blocks in startLightAnimation; each block reassigns it, and every
     * restart reads the field's current value.
     */
    TranslateAnimation lightAnimation;
    View lightView;
    /**
     * The request key used by loadAd2, unless setOid or the four-argument constructor replaces it.
     */
    private String oid = "home_top_native";
    /**
     * Set only after main-thread binding completes and read by getIsSuccess; release does not
     * reset it.
     */
    private boolean loadSuccess = false;
    private boolean bigImageLightShow = false;
    /**
     * Set by the load callback and cleared by release; the worker and main runnables each re-check
     * it before touching it.
     */
    private com.xinmei.adsdk.nativeads.b nativeAd;
    /**
     * Both bitmaps are written on the worker thread, shown on the main thread and recycled by
     * release.
     */
    private Bitmap iconBitmap;
    private Bitmap coverBitmap;
    private NativeAdLoadSuccessListener loadSuccessListener;

    NatvieAdManagerInterface nextButtonAdManager;
    /**
     * Decides the inflated layout, whether a cover is downloaded and shown, which tracking event
     * fires and whether the plain sweep runs.
     */
    private ADState adState = ADState.HOMETOP;
    public view_kika_native_view(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public view_kika_native_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public view_kika_native_view(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * adState must be assigned before initView, because initView picks the layout from it; the
     * other constructors keep HOMETOP.
     */
    public view_kika_native_view(Context context, String oid, ADState adState){
        super(context);
        this.adState = adState;
        this.context = context;
        setOid(oid);
        initView();
    }

    private void initView()
    {
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each listed state has its own layout; any other state, including EXIT, falls through to
        // the exit layout.
        if(adState == ADState.HOMETOP) mInflater.inflate(org.cyvirix.kikaad.R.layout.view_home_common_native, this, true);
        else if(adState == ADState.SHARE) mInflater.inflate(org.cyvirix.kikaad.R.layout.view_share_common_native, this, true);
        else if(adState == ADState.SAVE) mInflater.inflate(org.cyvirix.kikaad.R.layout.view_save_common_native, this, true);
        else if(adState == ADState.BANNER) mInflater.inflate(org.cyvirix.kikaad.R.layout.view_banner_common_native, this, true);
        else if(adState == ADState.BACK) mInflater.inflate(org.cyvirix.kikaad.R.layout.view_back_common_native, this, true);
        else if(adState == ADState.CHARGE) mInflater.inflate(org.cyvirix.kikaad.R.layout.view_charge_common_native, this, true);
        else mInflater.inflate(org.cyvirix.kikaad.R.layout.view_exit_common_native, this, true);
        // Every layout must contain these ids. A missing one leaves its field null, and the
        // main-thread binding then stops inside its catch.
        adContainer = (RelativeLayout)findViewById(org.cyvirix.kikaad.R.id.big_ad);
        titleView = (TextView)findViewById(org.cyvirix.kikaad.R.id.card_name);
        iconView = (ImageView) findViewById(org.cyvirix.kikaad.R.id.card_icon);
        descView = (TextView)findViewById(org.cyvirix.kikaad.R.id.card__des);
        coverView = (ImageView) findViewById(org.cyvirix.kikaad.R.id.card_image);
        btnView = (TextView)findViewById(org.cyvirix.kikaad.R.id.card_btn);
        labelView = (ImageView)findViewById(org.cyvirix.kikaad.R.id.card_label);

    }

    public void setOid(String oid){
        this.oid = oid;
    }

    /**
     * Does nothing until loadAd2's success callback has stored an ad. Slow image work runs on the
     * worker handler; view updates are posted back to the main handler.
     */
    private void bindAd() {
        if(nativeAd != null) {
            // Starts the worker thread before posting any task to its handler.
            HandlerUtil.startWorkThread();
            HandlerUtil.getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // release may have run between the post and this run, so a cleared ad ends
                        // the task.
                        if(nativeAd == null)
                            return;
                        //加载图片需要进行本地化
                        iconBitmap = BitmapDownloader.download(nativeAd.h());
                        // Banner layouts skip the cover download, so coverBitmap keeps its
                        // previous value.
                        if(adState!= ADState.BANNER)
                            coverBitmap = BitmapDownloader.download(nativeAd.e().get("1200x628"));
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    catch(Throwable e)
                    {
                        e.printStackTrace();
                    }
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Checked again because release can clear the ad while this task
                                // waits in the main queue.
                                if(nativeAd == null)
                                    return;
                                iconView.setImageBitmap(iconBitmap);
                                if(adState!= ADState.BANNER)
                                    coverView.setImageBitmap(coverBitmap);
                                coverView.setVisibility(View.VISIBLE);
                                titleView.setText(nativeAd.p());
                                descView.setText(nativeAd.g());
                                btnView.setText(nativeAd.d());
                                btnView.setVisibility(View.VISIBLE);
                                adContainer.setVisibility(View.VISIBLE);
                                // Hands the ad, the container and a callback object to the SDK.
                                // The callback's a(String) forwards to onAdClicked("Kika"); its
                                // b(String) does nothing.
                                com.kika.pluto.ad.a_2.a(nativeAd,adContainer, new com.xinmei.adsdk.nativeads.c.c_2() {
                                    @Override
                                    public void a(String text) {
                                        if (loadSuccessListener != null)
                                            loadSuccessListener.onAdClicked("Kika");
                                    }

                                    @Override
                                    public void b(String text) {

                                    }
                                });
                                // Order matters: an exception at any step here skips every later
                                // one. The listener is notified first, then the success flag,
                                // impression tracking and animation follow.
                                if(loadSuccessListener != null)
                                    loadSuccessListener.onLoadSuccess();
                                loadSuccess = true;
                                trackAdShow(getClassName(), adState);
                                startLightAnimation();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            catch (Throwable r)
                            {
                                r.printStackTrace();
                            }
                        }
                    });

                }
            });

        }
    }

    /**
     * The success callback receives the ad; the failure callback ignores its message and code and
     * only calls onLoadFail.
     */
    public void loadAd2(){
        imageLoader = ImageLoaderHelper.getImageLoader(context);
        com.kika.pluto.ad.a_2.a(com.xinmei.adsdk.nativeads.a_2.a(oid).c("1200x628").e("XM"),
                new com.xinmei.adsdk.nativeads.c.f() {

                    @Override
                    public void a(b ad) {
                        nativeAd = ad;
                        bindAd();
                    }

                    @Override
                    public void a(String message, int code) {
                        if(loadSuccessListener != null)
                            loadSuccessListener.onLoadFail();
                    }
                });
    }

    /**跟踪广告展现*/
    public void trackAdShow(String clsName, ADState adState)
    {
        if(context != null) {
            if(adState == ADState.HOMETOP)
            {
                AdEventTracker.trackHomeTop(context);
            }
            else if(adState == ADState.SHARE)
            {
                AdEventTracker.trackShare(context);
            }
            else if(adState == ADState.EXIT)
            {
                AdEventTracker.trackExit(context);
            }
            else if(adState == ADState.CHARGE)
            {
                AdEventTracker.trackCharge(context);
            }
            else
            {
                AdEventTracker.trackOther(context);
            }
        }
    }

    /**
     * The sweep distance is the screen width in dp minus 12, converted with dip2px; for a 360 dp
     * screen that is dip2px(context, 348). The view moves from -100 to that x offset over 1400 ms.
     */
    public void startLightAnimation() {
        // Only these three states get the plain sweep, and only if their layout contains
        // img_light.
        if(adState==ADState.SAVE || adState==ADState.SHARE || adState==ADState.EXIT) {
            lightView = findViewById(org.cyvirix.kikaad.R.id.img_light);
            if (lightView != null) {
                 lightView.setVisibility(VISIBLE);
                int w = ScreenInfoUtil.getScreenWidthDp(context);

                int len = ScreenInfoUtil.dip2px(context, w - 12);

                lightAnimation = new TranslateAnimation(-100, len, 0, 0);
                lightAnimation.setDuration(1400);

                lightAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Restarting on every end makes the sweep loop without a stop condition.
                        lightView.startAnimation(lightAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                lightView.startAnimation(lightAnimation);
            }
        }

        // Independent of adState, so both sweeps can run. This block then overwrites
        // lightAnimation, and the first loop's next restart uses the new animation.
        if(bigImageLightShow)
        {
            View bigImageLightView = findViewById(org.cyvirix.kikaad.R.id.img_bigimage_light);
            if(bigImageLightView != null)
            {
                bigImageLightView.setVisibility(VISIBLE);
                int w = ScreenInfoUtil.getScreenWidthDp(context);
                int len = ScreenInfoUtil.dip2px(context, w - 12);
                lightAnimation = new TranslateAnimation(-100, len, 0, 0);
                lightAnimation.setDuration(1400);
                lightAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bigImageLightView.startAnimation(lightAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                bigImageLightView.startAnimation(lightAnimation);
            }
        }
    }

    //load ad
    @Override
    public void loadAd(){
        loadAd2();
    }

    //show ad
    @Override
    public void showAd() {
        // Only changes visibility; it does not load or bind an ad.
        setVisibility(VISIBLE);
    }

    //close ad
    @Override
    public void closeAd() {
        // INVISIBLE hides the ad but keeps its layout space, unlike GONE.
        setVisibility(INVISIBLE);
    }

    @Override
    public void release() {
        // Hands the current ad, possibly null, to the SDK.
        com.kika.pluto.ad.a_2.a(nativeAd);
        // The views drop their bitmaps before those bitmaps are recycled, so a view never draws a
        // recycled bitmap.
        iconView.setImageBitmap(null);
        coverView.setImageBitmap(null);
        // The isRecycled check avoids recycling twice. Nulling the field lets a later bindAd store
        // a fresh bitmap.
        if(iconBitmap != null && !iconBitmap.isRecycled())
        {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        if(coverBitmap != null && !coverBitmap.isRecycled())
        {
            coverBitmap.recycle();
            coverBitmap = null;
        }
        // Clearing this makes any pending bindAd runnable return early.
        nativeAd = null;
    }

    @Override
    public void setNextButtonAdManager(org.cyvirix.libnativemanager.NatvieAdManagerInterface nextButtonAdManager) {
        this.nextButtonAdManager = nextButtonAdManager;
    }

    //广告是否正在显示
    @Override
    public boolean getIsShow() {
        // Reads only this view's own flag; a hidden parent still yields true.
        if(getVisibility() == View.VISIBLE)
            return true;
        return false;
    }

    //广告加载是否成功
    @Override
    public boolean getIsSuccess() {
        return loadSuccess;
    }

    public void setNativeAdLoadSuccessListener(NativeAdLoadSuccessListener loadSuccessListener)
    {
        this.loadSuccessListener = loadSuccessListener;
    }

    @Override
    public void setBigImageLightShow(boolean bigImageLightShow) {
        this.bigImageLightShow = bigImageLightShow;
    }

    public boolean getBigImageLightShow(){ return bigImageLightShow;}

    @Override
    public String getClassName() {
        // A fixed name passed to trackAdShow in bindAd.
        return "view_kika_native_view";
    }

    @Override
    public NatvieAdManagerInterface getNextButtonAdManager() {
        return nextButtonAdManager;
    }

    /**
     * Exposes the call-to-action text view; its text is set in bindAd.
     */
    public TextView getBtnView() {
        return btnView;
    }
}
