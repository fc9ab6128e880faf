/*
 * Shows one native ad as a card that stays invisible until an ad is bound, and reports success and
 * clicks to an optional LoadListener. Constructors inflate the layout, cache the child views and
 * hide the container, then fetch the shared image loader. adListener's onAdLoaded runs bindAd,
 * which fills the text and icon, registers the container for ad interaction and starts the main
 * image load. listener.onLoaded is called only if bindAd returns normally, and it can fire before
 * the main image arrives, because that load is asynchronous.
 */
package org.cyvirix.libdap_ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.cyvirix.libdap_ad.R;

public class viewDuAdNativeBack extends RelativeLayout {

	private Context context;
	private RelativeLayout adContainer;
	private TextView titleView;
	private ImageView iconView;
	private TextView descView;
	private ImageView imageView;
	private TextView ctaView;
	private DuNativeAd nativeAd;
	/**
	 * Static, so setPID on any instance replaces the value for all instances of this class.
	 */
	private static int pid = 12204;
	private ImageLoader imageLoader;
	public viewDuAdNativeBack(Context context) {
		super(context);
		this.context = context;
		initViews();
		setup();
	}

	public viewDuAdNativeBack(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		setup();
	}

	public viewDuAdNativeBack(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
		setup();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_duad_native_back, this, true);
		adContainer = (RelativeLayout) findViewById(R.id.big_ad);
		titleView = (TextView) findViewById(R.id.card_name);
        iconView = (ImageView) findViewById(R.id.card_icon);
        descView = (TextView) findViewById(R.id.card__des);
        imageView = (ImageView) findViewById(R.id.card_image);
        ctaView = (TextView) findViewById(R.id.card_btn);
        // INVISIBLE rather than GONE keeps the card's space in the layout while it waits, so
        // nothing around it shifts when bindAd shows it.
        adContainer.setVisibility(View.INVISIBLE);
        
	}
	
	private void setup() {
		// Called after initViews, so the container is already hidden when the loader is fetched.
		imageLoader = ImageLoaderHelper.getImageLoader(context);
	}
	
	
	//广告请求监听器
		DuAdListener adListener = new DuAdListener() {



			// The parameter shadows the nativeAd field, which stays unassigned.
			@Override
			public void onAdLoaded(DuNativeAd nativeAd) {//广告加载成功, 使用广告对象渲染视图
				Log.d("ShowAdActivity", "onAdLoaded : " + nativeAd.getTitle());
				// Any Exception or Error from binding is caught and logged here, and LoadListener
				// hears nothing.
				try {
					bindAd(nativeAd);
				} catch (Exception e) {
					Log.e("ShowAdActivity", "bindAd", e);
					return;
				} catch (Throwable e) {
					Log.e("ShowAdActivity", "bindAd", e);
					return;
				}
				// Reached only when binding succeeded.
				if(listener!=null){
					listener.onLoaded();
				}
			}

			// Clicks are forwarded to LoadListener when one is set; with none, the click is only
			// logged.
			@Override
			public void onClick(DuNativeAd nativeAd) {//广告被点击
				Log.d("ShowAdActivity", "onClick : click ad");
				if(listener!=null){
					listener.onClicked();
				}
			}

			@Override
			public void onError(DuNativeAd nativeAd, AdError error) {//处理广告加载失败
				// Load errors reach neither LoadListener method, so a caller waiting on onLoaded
				// hears nothing when loading fails.
				Log.d("ShowAdActivity", "onError : " + error.getErrorCode());
			}
		};

	/** 将获取到广告数据渲染至布局中
	 */
	private void bindAd(DuNativeAd nativeAd) {
		// This undoes the INVISIBLE set in initViews and happens before the fields are filled.
		adContainer.setVisibility(View.VISIBLE);
		titleView.setText(nativeAd.getTitle());				
		imageLoader.displayImage(nativeAd.getIconUrl(), iconView);				
		descView.setText(nativeAd.getShortDesc());
		ctaView.setText(nativeAd.getCallToAction());
		// Only the container, not this outer view, is handed to the ad for interaction.
		nativeAd.registerViewForInteraction(adContainer);

        // The main image load is asynchronous, so bindAd returns and onLoaded may run before these
        // callbacks.
        imageLoader.displayImage(nativeAd.getImageUrl(), imageView,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				Log.i("displayImage","onLoadingStarted");
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// A failed image load is only logged and is not reported to LoadListener.
				Log.i("displayImage","onLoadingFailed");
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				Log.i("displayImage","onLoadingComplete");
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				Log.i("displayImage","onLoadingCancelled");
			}
		});
	}
	
	/**设置回调
	 */
	public void setOnNativeLoadAllCompleteListener(LoadListener listener){
		// A listener set after onAdLoaded has already run misses that onLoaded call; passing null
		// turns the callbacks off.
		this.listener = listener;
	}
	
	/**
	 * Public, so callers may also assign it directly; the null checks in adListener let it stay
	 * unset.
	 */
	public LoadListener listener;
	
	/**广告回调
	 *
	 */
	public interface LoadListener {
		void onLoaded();

		void onClicked();
	}
    /**设置PID
     */
    public void setPID(int pid) {
        // Writes the static field through the class name, so every instance of this class sees the
        // new value.
        viewDuAdNativeBack.pid = pid;
    }
}
