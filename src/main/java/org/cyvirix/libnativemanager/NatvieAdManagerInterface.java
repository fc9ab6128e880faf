/*
 * Contract for an ad manager that loads, shows, closes and releases an ad, reports load and
 * display state, and links to a next manager; ADState lists ad placements.
 */
package org.cyvirix.libnativemanager;

public interface NatvieAdManagerInterface {
	public String getClassName();
	public void loadAd();
	public void showAd();
	public boolean getIsShow();
	public boolean getIsSuccess();
	public void closeAd();
	public void release();
	public void setNextButtonAdManager(NatvieAdManagerInterface nextButtonAdManager);
	public NatvieAdManagerInterface getNextButtonAdManager();
	public void setBigImageLightShow(boolean isLight);
	/** Where a manager reports whether its ad loaded (view_native_layout listens here). */
	default void setNativeAdLoadSuccessListener(NativeAdLoadSuccessListener listener) {}
    public enum ADState {HOMETOP, SHARE,  EXIT , BANNER , BUTTON , SAVE , CHARGE , BACK,GIFT, NONE};

}
