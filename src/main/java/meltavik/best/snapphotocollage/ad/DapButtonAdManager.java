/*
 * Loads one DU native ad for a placement and turns it into a recommendation button. loadAd creates
 * the ad and starts loading. When the SDK reports a load, the icon is fetched through the image
 * loader and optionally cropped to a circle. Only once it is stored in iconBitmap is adLoaded set
 * and the success listener called. showAd puts that icon and a fixed title on the caller's views
 * and registers the clickable view with the SDK, whose click callback ends in Utils.onAdClick. Set
 * the icon style before loadAd, check getIsSuccess before showAd, and call dispose to recycle the
 * icon.
 */
package meltavik.best.snapphotocollage.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import meltavik.best.snapphotocollage.R;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.cyvirix.admanager.ButtonAdLoadSuccessListener;
import org.cyvirix.admanager.ButtonAdManagerInterface;
import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.util.Utils;
import org.cyvirix.libdap_ad.view.ImageLoaderProvider;

public class DapButtonAdManager implements ButtonAdManagerInterface {
    Context context;
    Bitmap iconBitmap = null;
    private ImageLoader imageLoader;
    ButtonAdLoadSuccessListener loadSuccessListener;
    /**
     * This placement is used when the no-arg constructor is chosen; the two-argument constructor
     * replaces it.
     */
    private int placementId = 31775;
    private DuNativeAd duNativeAd;
    ButtonAdManagerInterface nextAdManager;
    private String logTag = "videocreator";
    /**
     * adLoaded is set only after the icon bitmap is ready, not when the SDK first reports the ad.
     */
    private boolean adLoaded = false;

    ButtonAdManagerInterface.IconStyle iconStyle = ButtonAdManagerInterface.IconStyle.CIRCLE;

    private void bindAdViews(Context context, ImageView icon, View clickable, TextView titleView) {
        icon.setImageBitmap(iconBitmap);
        // Drops click handlers from earlier bindings; clicks on the clickable view then go through
        // the SDK registration below.
        clickable.setOnClickListener(null);
        icon.setOnClickListener(null);

        duNativeAd.registerViewForInteraction(clickable);

        if (titleView != null) {
            // The title is a fixed string resource, not the ad's own title.
            titleView.setText(R.string.home_button_recommend);
            titleView.setOnClickListener(null);
        }
        Animation  shakeAnim=AnimationUtils.loadAnimation(context, R.anim.rec_button_anim);
        icon.startAnimation(shakeAnim);

    }

    public DapButtonAdManager(Context context, int placementId) {

        this.context = context;
        this.placementId = placementId;

    }

    /**
     * This constructor leaves context null, so onClick reports nothing for ads built this way.
     */
    public DapButtonAdManager() {

    }
    public void loadDapAd() {
        // On API 14 and lower no ad is requested and getIsSuccess stays false.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            adLoaded = false;
        } else {
            imageLoader = ImageLoaderProvider.getImageLoader(context);

            duNativeAd = new DuNativeAd(context, placementId, 2);

            if (duNativeAd != null) {
                duNativeAd.setMobulaAdListener(new DuAdListener() {

                    @Override
                    public void onAdLoaded(DuNativeAd ad) {
                        Log.d(logTag, "onAdLoaded : " + ad.getTitle());

                        // loadSuccessListener is read only when the icon arrives, so a listener
                        // set after loadAd but before that moment is still called.
                        imageLoader.loadImage(duNativeAd.getIconUrl(), new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                                Log.v("LibADManager", failReason.toString());
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                try {
                                    if (loadedImage != null) {
                                        // For CIRCLE, the old icon is recycled first, then a
                                        // circular copy is made at the loaded width. The
                                        // downloaded bitmap is recycled unless the helper returned
                                        // that same object.
                                        if (iconStyle == IconStyle.CIRCLE) {
                                            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                                                iconBitmap.recycle();
                                                iconBitmap = null;
                                            }
                                            iconBitmap = BitmapUtil.toCircleBitmap(loadedImage, loadedImage.getWidth());

                                            if (loadedImage != iconBitmap && loadedImage != null && !loadedImage.isRecycled()) {
                                                loadedImage.recycle();
                                            }
                                        } else {
                                            // Other styles keep the downloaded bitmap as it is.
                                            iconBitmap = loadedImage;
                                        }
                                        adLoaded = true;
                                        if(loadSuccessListener != null)
                                        {
                                            loadSuccessListener.onSuccess();
                                        }
                                    }
                                } catch (Exception w) {

                                } catch (Throwable e) {

                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                    }

                    @Override
                    public void onClick(DuNativeAd ad) {
                        Log.d(logTag, "onClick : click ad");
                        DapButtonAdManager.this.onClick(getClassName());
                    }

                    @Override
                    public void onError(DuNativeAd ad, AdError error) {
                        // Errors are only logged: no listener is told and adLoaded keeps its
                        // earlier value.
                        Log.d(logTag,
                                "onError : " + error.getErrorCode());
                    }
                });
                duNativeAd.load();

            }
        }
    }


    /************************************     ButtonAdManagerInterface   ********************************************************/

    @Override
    public void dispose() {
        // Recycles the icon and clears the field; adLoaded is not reset here.
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }

    }



    @Override
    public void onClick(String cName) {
        if(context != null)
        {
            Utils.onAdClick(context);
        }

    }

    @Override
    public void loadAd() {
        loadDapAd();
    }

    @Override
    public boolean getIsSuccess() {
        return adLoaded;
    }

    @Override
    public void showAd(Activity activity, ImageView icon, View clickable, TextView titleView) {
        bindAdViews(activity, icon, clickable, titleView);
    }

    @Override
    public void setButtonAdLoadSuccessListener(ButtonAdLoadSuccessListener listener) {
        this.loadSuccessListener = listener;
    }

    @Override
    public String getClassName() {
        return "DapButtonAdManager";
    }

    @Override
    public void setIconStyle(IconStyle iconStyle) {
        this.iconStyle = iconStyle;
    }

    @Override
    public void setNextButtonAdManager(ButtonAdManagerInterface nextButtonAdManager) {
        // The next manager is stored for callers that walk a chain of managers; this class never
        // reads it.
        this.nextAdManager = nextButtonAdManager;
    }

    @Override
    public ButtonAdManagerInterface getNextButtonAdManager() {
        return nextAdManager;
    }

}
