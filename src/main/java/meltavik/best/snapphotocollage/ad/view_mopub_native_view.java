/*
 * A RelativeLayout that shows one MoPub native ad in a layout picked by ADState. Construction
 * inflates the layout and builds a matching ViewBinder. loadAd creates a fresh MoPubNative with a
 * static renderer and requests six assets, passing the last known location. On a static ad load,
 * the views are filled, the container is prepared for tracking, the load listener is told and
 * adLoaded is set. For SHARE and EXIT, a looping light sweep then starts. showAd and closeAd
 * toggle visibility, and release destroys the ad and the loader.
 */
package meltavik.best.snapphotocollage.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import meltavik.best.snapphotocollage.R;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.EnumSet;

import org.cyvirix.lib.util.LogUtil;
import org.cyvirix.lib.util.ScreenUtil;
import org.cyvirix.libdap_ad.view.ImageLoaderProvider;
import org.cyvirix.libnativemanager.NatvieAdManagerInterface;

public class view_mopub_native_view extends RelativeLayout implements NatvieAdManagerInterface {
    /**
     * This ad unit is read only in requestAd. The ADState constructor sets it through setOid; the
     * other constructors keep this value unless setOid is called before loadAd.
     */
    private String oid = "YOUR_MOPUB_AD_UNIT_ID";
    MoPubNative mopubNative;
    private RelativeLayout adContainer;
    private Bitmap iconBitmap;
    private Bitmap mainBitmap;
    private ImageLoader imageLoader;
    private ImageView iconView;
    private TextView textView;
    private TextView titleView;
    ViewBinder viewBinder;
    private ImageView mainImageView;
    private TextView ctaView;
    NatvieAdManagerInterface nextAdManager;
    private NativeAd nativeAd;
    private org.cyvirix.libnativemanager.NativeAdLoadListener nativeAdLoadListener;
    private View labelView;
    private boolean adLoaded = false;
    /**
     * Defaults to HOMETOP; only the three-argument constructor changes it. It must be set before
     * initViews, because the layout is chosen from it.
     */
    private ADState adState = ADState.HOMETOP;

    public view_mopub_native_view(Context context, String oid, ADState adState) {
        super(context);
        this.adState = adState;
        this.context = context;
        setOid(oid);
        initViews();
    }

    /**
     * The context is used for the loader, the location lookup and the screen metrics; every
     * constructor sets it.
     */
    private Context context;

    public view_mopub_native_view(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The XML constructors always inflate the HOMETOP layout, since adState keeps its default.
     */
    public view_mopub_native_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    public view_mopub_native_view(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }
    TranslateAnimation lightAnimation;
    View lightView;
    private void initViews() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // All six branches bind the same view IDs and differ only in layout. Any state not listed,
        // such as EXIT, falls to the last branch.
        if(adState == ADState.HOMETOP)
        {
            inflater.inflate(R.layout.view_home_common_native, this, true);
            viewBinder = new ViewBinder.Builder(R.layout.view_home_common_native)
                    .mainImageId(R.id.card_image)
                    .iconImageId(R.id.card_icon)
                    .titleId(R.id.card_name)
                    .textId(R.id.card__des)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.card_btn)
                    .build();
        } else if(adState == ADState.SHARE){
            inflater.inflate(R.layout.view_share_common_native, this, true);
            viewBinder = new ViewBinder.Builder(R.layout.view_share_common_native)
                    .mainImageId(R.id.card_image)
                    .iconImageId(R.id.card_icon)
                    .titleId(R.id.card_name)
                    .textId(R.id.card__des)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.card_btn)
                    .build();
        } else if(adState == ADState.BANNER){
            inflater.inflate(R.layout.view_banner_common_native, this, true);
            viewBinder = new ViewBinder.Builder(R.layout.view_banner_common_native)
                    .mainImageId(R.id.card_image)
                    .iconImageId(R.id.card_icon)
                    .titleId(R.id.card_name)
                    .textId(R.id.card__des)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.card_btn)
                    .build();
        } else if(adState == ADState.SAVE){
            inflater.inflate(R.layout.view_save_common_native, this, true);
            viewBinder = new ViewBinder.Builder(R.layout.view_save_common_native)
                    .mainImageId(R.id.card_image)
                    .iconImageId(R.id.card_icon)
                    .titleId(R.id.card_name)
                    .textId(R.id.card__des)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.card_btn)
                    .build();
        } else if(adState == ADState.GIFT){
            inflater.inflate(R.layout.view_gift_commom_native, this, true);
            viewBinder = new ViewBinder.Builder(R.layout.view_gift_commom_native)
                    .mainImageId(R.id.card_image)
                    .iconImageId(R.id.card_icon)
                    .titleId(R.id.card_name)
                    .textId(R.id.card__des)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.card_btn)
                    .build();
        } else {
            inflater.inflate(R.layout.view_exit_common_native, this, true);
            viewBinder = new ViewBinder.Builder(R.layout.view_exit_common_native)
                    .mainImageId(R.id.card_image)
                    .iconImageId(R.id.card_icon)
                    .titleId(R.id.card_name)
                    .textId(R.id.card__des)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.card_btn)
                    .build();
        }

        // These lookups need each of the six layouts to contain these IDs. card_label must be an
        // ImageView or the cast throws.
        adContainer = (RelativeLayout) findViewById(R.id.big_ad);
        titleView = (TextView) findViewById(R.id.card_name);
        iconView = (ImageView) findViewById(R.id.card_icon);
        textView = (TextView) findViewById(R.id.card__des);
        mainImageView = (ImageView) findViewById(R.id.card_image);
        ctaView = (TextView) findViewById(R.id.card_btn);
        labelView = (ImageView)findViewById(R.id.card_label);

        imageLoader = ImageLoaderProvider.getImageLoader(getContext());

        View adChoicesView = findViewById(R.id.native_ad_privacy_information_icon_image);

        // The privacy icon is forced visible; a layout without this ID would make this call throw.
        adChoicesView.setVisibility(View.VISIBLE);
    }

    /**
     * Prefers the last GPS fix, then the network one, and returns null when neither exists; the
     * request is then built with a null location. getLastKnownLocation throws SecurityException
     * without location permission.
     */
    public Location findLocation(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null)
            location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return location;

    }

    /**
     * Reuses the loader built by requestAd, so requestAd must have run first; neither the listener
     * nor the renderer is rebuilt.
     */
    public void reloadAd()
    {
        Location location = findLocation(context);
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT, RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.STAR_RATING);
        RequestParameters parameters = new RequestParameters.Builder().location(location).desiredAssets(desiredAssets).build();
            mopubNative.makeRequest(parameters);

    }

    public void requestAd(){

        MoPubNative.MoPubNativeNetworkListener networkListener = new MoPubNative.MoPubNativeNetworkListener() {

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // A failure only notifies the listener; adLoaded keeps its earlier value.
                LogUtil.log("mopubAdView", "onNativeFail");
                if (nativeAdLoadListener != null) {
                    nativeAdLoadListener.onLoadFail();
                }
            }

            @Override
            public void onNativeLoad(NativeAd loadedAd) {
                nativeAd = loadedAd;
                LogUtil.log("mopubAdView", "onNativeLoad");
                // Only static ads fill the views. Other ad types are kept in nativeAd but leave
                // adLoaded false and the listener uncalled.
                if(nativeAd.getBaseNativeAd() instanceof StaticNativeAd){

                    StaticNativeAd ad = (StaticNativeAd)nativeAd.getBaseNativeAd();

                    titleView.setText(ad.getTitle());
                    textView.setText(ad.getText());
                    ctaView.setText(ad.getCallToAction());
                    ctaView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ad.getIconImageUrl(), iconView);
                    ImageLoader.getInstance().displayImage(ad.getMainImageUrl(), mainImageView);
                    // prepare registers the container with MoPub for impression and click
                    // tracking.
                    nativeAd.prepare(adContainer);
                    if (nativeAdLoadListener != null) {
                        nativeAdLoadListener.onLoadSuccess();
                    }
                    mainImageView.setVisibility(View.VISIBLE);
                    adLoaded = true;

                    startLightAnimation();
                }
            }
        };

        // Destroys the previous loader, so repeated loadAd calls leave only one loader and
        // listener active.
        if (mopubNative != null) {
            mopubNative.destroy();
        }
        mopubNative = new MoPubNative(context, oid, networkListener);

        // The renderer uses the ViewBinder from initViews, so its layout matches adState.
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

        mopubNative.registerAdRenderer(moPubStaticNativeAdRenderer);

        Location location = findLocation(context);
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT, RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.STAR_RATING);
        RequestParameters parameters = new RequestParameters.Builder().location(location).desiredAssets(desiredAssets).build();
        mopubNative.makeRequest(parameters);
    }


    @Override
    public void loadAd() {
        requestAd();
    }

    @Override
    public void showAd() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void closeAd() {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void release() {
        // The ad is destroyed only if a load has delivered one; the loader whenever one was built.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (mopubNative != null) {
            mopubNative.destroy();
        }

        // Clears both image views before any recycling, so no view keeps drawing a bitmap that is
        // then recycled.
        iconView.setImageBitmap(iconBitmap);
        mainImageView.setImageBitmap(mainBitmap);
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }


        if (mainBitmap != null && !mainBitmap.isRecycled()) {
            mainBitmap.recycle();
            mainBitmap = null;
        }
    }

    @Override
    public void setBigImageLightShow(boolean show) {

    }

    public void setNativeAdLoadSuccessListener(org.cyvirix.libnativemanager.NativeAdLoadListener listener) {
        nativeAdLoadListener = listener;
    }

    public void startLightAnimation() {
        // Only SHARE and EXIT animate. img_light is looked up on each call, and a layout without
        // it skips the sweep.
        if(adState == ADState.SHARE || adState == ADState.EXIT) {
            lightView = findViewById(R.id.img_light);

            if (lightView != null) {
                lightView.setVisibility(View.VISIBLE);
                int width = ScreenUtil.getScreenWidthDp(context);
                // The end point is the screen width less 12 dp, converted to pixels by ScreenUtil;
                // on a 360 dp screen, 348 is converted.
                int endx = ScreenUtil.dip2px(context, width - 12);

                // Moves from 100 px left of its place to endx over 1400 ms. onAnimationEnd
                // restarts the same animation, so the sweep repeats with no stop in this class.
                lightAnimation = new TranslateAnimation(-100, endx, 0, 0);
                lightAnimation.setDuration(1400);
                lightAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        lightView.startAnimation(lightAnimation);
                    }
                });
                lightView.startAnimation(lightAnimation);
            }
        }
    }

    public TextView getBtnView() {
        return ctaView;
    }

    @Override
    public String getClassName() {
        return "view_mopub_native_view";
    }

    @Override
    public boolean getIsShow() {
        // True only for VISIBLE; INVISIBLE and GONE both count as not shown.
        return this.getVisibility() == VISIBLE;
    }

    @Override
    public boolean getIsSuccess() {
        return adLoaded;
    }

    @Override
    public void setNextButtonAdManager(NatvieAdManagerInterface nextNatvieAdManager) {
        nextAdManager = nextNatvieAdManager;
    }

    @Override
    public NatvieAdManagerInterface getNextButtonAdManager() {
        return nextAdManager;
    }

    /**
     * Takes effect at the next requestAd; an existing loader keeps the unit it was built with.
     */
    public void setOid(String oid)
    {
        this.oid = oid;
    }
}
