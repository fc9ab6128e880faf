/*
 * Shows one native ad as a banner card. Each constructor inflates the card layout into this view,
 * caches its child views, then fetches the shared image loader; bindAd needs all of these. When
 * adListener's onAdLoaded receives a DuNativeAd, bindAd copies its title, icon, description and
 * call-to-action into the cached views. It then registers the whole banner for ad interaction and
 * turns on the white background, the button and the card label. Load errors and clicks are only
 * logged.
 */
package org.cyvirix.libdap_ad.view;

import android.content.Context;
import android.graphics.Color;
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

import org.cyvirix.libdap_ad.R;

public class viewDuAdBanner extends RelativeLayout {

	private Context context;
	private RelativeLayout adContainer;
	private TextView titleView;
	private ImageView iconView;
	private TextView descView;
	private TextView ctaView;
	private DuNativeAd nativeAd;
	/**
	 * Static, so this value is shared by every instance of this class rather than held per view.
	 */
	private static int pid = 12204;
	private ImageLoader imageLoader;
	public viewDuAdBanner(Context context) {
		super(context);
		this.context = context;
		initViews();
		setup();
	}

	public viewDuAdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		setup();
	}

	public viewDuAdBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
		setup();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing true attaches the inflated card to this view, so the findViewById calls below
		// search inside it; they must run after this line to find anything.
		inflater.inflate(R.layout.view_duad_banner, this, true);
		adContainer = (RelativeLayout) findViewById(R.id.big_ad);
		titleView = (TextView) findViewById(R.id.card_name);
        iconView = (ImageView) findViewById(R.id.card_icon);
        descView = (TextView) findViewById(R.id.card__des);
        ctaView = (TextView) findViewById(R.id.card_btn);
		
	}
	
	private void setup() {
		// Runs after initViews in every constructor, so the loader is in place before any ad can
		// reach bindAd.
		imageLoader = ImageLoaderHelper.getImageLoader(context);
	}
	
	
	//广告请求监听器
		DuAdListener adListener = new DuAdListener() {



			// The nativeAd parameter shadows the field of the same name, so the field is never
			// assigned here.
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
				// Only the error code is logged; the card keeps the state the layout inflated it
				// with.
				Log.d("ShowAdActivity", "onError : " + error.getErrorCode());
			}
		};

	/** 将获取到广告数据渲染至布局中
	 */
	private void bindAd(DuNativeAd nativeAd) {
		// The container is shown before any field is filled, so if a later step throws, a visible
		// card is left with only the earlier fields set.
		adContainer.setVisibility(View.VISIBLE);
		titleView.setText(nativeAd.getTitle());				
		// The icon is fetched asynchronously, so the text fields below are set without waiting for
		// it.
		imageLoader.displayImage(nativeAd.getIconUrl(), iconView);				
		descView.setText(nativeAd.getShortDesc());
		ctaView.setText(nativeAd.getCallToAction());
		// The whole banner is handed to the ad for interaction, unlike viewDuAdNative, which hands
		// over only the button.
		nativeAd.registerViewForInteraction(this);

        //UI处理代码，可根据当前广告所在弹窗的版式进行相应调整
        ctaView.setVisibility(View.VISIBLE);
        setBackgroundColor(Color.WHITE);
        // The label is looked up here instead of being cached in initViews, and it is shown only
        // once an ad has been bound.
        findViewById(R.id.card_label).setVisibility(View.VISIBLE);
        
		
	}
	
	


}
