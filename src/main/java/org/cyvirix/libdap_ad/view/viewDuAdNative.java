/*
 * Shows one native ad as a large card with an icon, text, a main image and a loading spinner.
 * Constructors inflate the layout, cache the child views, then fetch the shared image loader;
 * bindAd depends on all of them. When adListener's onAdLoaded gets an ad, bindAd fills the text
 * and icon and hides the white cover view. It then hands only the call-to-action button to the ad
 * for interaction and starts loading the main image. The spinner is hidden only when that image
 * completes; on failure or cancellation it stays as it was.
 */
package org.cyvirix.libdap_ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.cyvirix.libdap_ad.R;

public class viewDuAdNative extends RelativeLayout {

	private Context context;
	private RelativeLayout adContainer;
	private TextView titleView;
	private ImageView iconView;
	private TextView descView;
	private ImageView imageView;
	private TextView ctaView;
	private View whiteBg;
	private ProgressBar progressBar;
	private DuNativeAd nativeAd;
	/**
	 * Static, so one value is shared by every instance of this class.
	 */
	private static int pid = 12204;
	private ImageLoader imageLoader;
	public viewDuAdNative(Context context) {
		super(context);
		this.context = context;
		initViews();
		setup();
	}

	public viewDuAdNative(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		setup();
	}

	public viewDuAdNative(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
		setup();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the lookups below search the inflated card, so they must
		// follow this call.
		inflater.inflate(R.layout.view_duad_native, this, true);
		adContainer = (RelativeLayout) findViewById(R.id.big_ad);
		titleView = (TextView) findViewById(R.id.card_name);
        iconView = (ImageView) findViewById(R.id.card_icon);
        descView = (TextView) findViewById(R.id.card__des);
        imageView = (ImageView) findViewById(R.id.card_image);
        ctaView = (TextView) findViewById(R.id.card_btn);
        // The spinner is cached here so the image callback in bindAd can hide it later without
        // another lookup.
        progressBar = (ProgressBar) findViewById(R.id.load_view);
        whiteBg = findViewById(R.id.white_bg);
        
	}
	
	private void setup() {
		imageLoader = ImageLoaderHelper.getImageLoader(context);
	}
	
	
	//广告请求监听器
		DuAdListener adListener = new DuAdListener() {



			// The parameter shadows the nativeAd field, which this method leaves unassigned.
			@Override
			public void onAdLoaded(DuNativeAd nativeAd) {//广告加载成功, 使用广告对象渲染视图
				Log.d("ShowAdActivity", "onAdLoaded : " + nativeAd.getTitle());
				// Any Exception or Error thrown while binding is caught and logged, so the card
				// can be left partly filled.
				try {
					bindAd(nativeAd);
				} catch (Exception e) {
					Log.e("ShowAdActivity", "bindAd", e);
				} catch (Throwable e) {
					Log.e("ShowAdActivity", "bindAd", e);
				}
			}

			@Override
			public void onClick(DuNativeAd nativeAd) {//广告被点击
				Log.d("ShowAdActivity", "onClick : click ad");
				
			}

			@Override
			public void onError(DuNativeAd nativeAd, AdError error) {//处理广告加载失败
				// Only the error code is logged; the spinner and the white cover keep their
				// inflated state.
				Log.d("ShowAdActivity", "onError : " + error.getErrorCode());
			}
		};

	/** 将获取到广告数据渲染至布局中
	 */
	private void bindAd(DuNativeAd nativeAd) {
		// Shown first, so a failure in any later step leaves a visible but partly filled card.
		adContainer.setVisibility(View.VISIBLE);
		titleView.setText(nativeAd.getTitle());				
		// The icon is loaded asynchronously; bindAd does not wait for it.
		imageLoader.displayImage(nativeAd.getIconUrl(), iconView);				
		descView.setText(nativeAd.getShortDesc());
		ctaView.setText(nativeAd.getCallToAction());
        
        // The cover is hidden only after the text is set, so if an earlier step throws, the cover
        // stays in place.
        whiteBg.setVisibility(View.GONE);
        
        // Only the button is handed to the ad for interaction, not the whole card as in
        // viewDuAdBanner.
        nativeAd.registerViewForInteraction(ctaView);
        
        // The main image loads asynchronously, so bindAd returns before it arrives and the
        // callbacks below run later.
        imageLoader.displayImage(nativeAd.getImageUrl(), imageView,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			// A failed load does nothing here, so the spinner is not hidden.
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The spinner is hidden only on a completed load; started, failed and cancelled
				// loads leave it visible.
				progressBar.setVisibility(View.GONE);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}
	
	

}
