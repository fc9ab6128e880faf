/*
 * Holds static ad unit and placement identifiers and decides, per page, whether an ad may show.
 * The back and share checks need two gates to pass: a delay gate and a random percentage gate. The
 * delay gate compares the clock with a timestamp read from preferences plus a delay in minutes
 * from PageConfigStore. The home, save, exit and gift checks use only a percentage gate. Each draw
 * uses a new Random, so calls are independent. This class reads the saved timestamps but never
 * writes them.
 */
package meltavik.best.snapphotocollage.ad;

import android.content.Context;

import meltavik.best.snapphotocollage.application.PageConfigStore;

import java.util.Random;

/**
 * 广告配置信息
 */
public class AdConfig {
    /**
     * These identifiers are public, static and non-final, so any code can reassign them before ads
     * are requested; nothing in this class reads them.
     */
    public static String appId = "YOUR_ADMOB_APP_ID";
    public static String homeAdUnitId = "YOUR_AD_UNIT_ID_1";
    public static String shareAdUnitId = "YOUR_AD_UNIT_ID_2";
    public static String saveAdUnitId = "YOUR_AD_UNIT_ID_3";
    public static String exitAdUnitId = "YOUR_AD_UNIT_ID_4";
    public static String giftAdUnitId = "YOUR_AD_UNIT_ID_5";
    public static String bannerAdUnitId = "YOUR_AD_UNIT_ID_6";
    public static String buttonAdUnitId = "YOUR_AD_UNIT_ID_7";
    public static String interstitialAdUnitId = "YOUR_AD_UNIT_ID_8";
    public static String nativeAdUnitId = "YOUR_AD_UNIT_ID_9";
    public static String rewardAdUnitId = "YOUR_AD_UNIT_ID_10";
    public static String videoAdUnitId = "YOUR_AD_UNIT_ID_11";
    public static String splashAdUnitId = "YOUR_AD_UNIT_ID_12";

    public static String mopubBannerAdUnitId = "YOUR_AD_UNIT_ID_13";
    public static String mopubInterstitialAdUnitId = "YOUR_AD_UNIT_ID_14";

    public static String placementKeyP = "YOUR_PLACEMENT_KEY_1";
    public static String placementKeyQ = "YOUR_PLACEMENT_KEY_2";
    public static String placementKeyR = "YOUR_PLACEMENT_KEY_3";
    public static String placementKeyS = "YOUR_PLACEMENT_KEY_4";


    public static String serialCode = "YOUR_SERIAL_CODE";

    /**
     * 按延迟时间和显示百分比判断是否显示广告
     */
    public static boolean canShowBackAd(Context context) {
        Boolean ggOT = false;
        ggOT = false;
        // The delay is in minutes and stored as a string; the value "0" switches the delay gate
        // off.
        String showTimeStr = PageConfigStore.getInstance().getBackPage(context);
        String saveTimeStr = org.cyvirix.lib.util.PreferencesUtil.get(context, "collagemaker_back", "delay_time");
        // The delay gate only applies when a delay is configured and a timestamp was saved.
        // Otherwise the else branch lets it pass, so when nothing is stored only the percentage
        // gate decides.
        if (!showTimeStr.equals("0") && null != saveTimeStr && !saveTimeStr.equals("")) {

            if (null == saveTimeStr || saveTimeStr.equals("")){
                ggOT=true;
            } else {
                // This converts minutes to milliseconds: "1.5" gives 90000 ms. With a saved time
                // of 1,000,000, the gate opens once the clock passes 1,090,000.
                float showTimeF = Float.valueOf(showTimeStr)*60000.0F;
                long showTimeL = (long) showTimeF;
                long saveTimeL = Long.valueOf(saveTimeStr);
                ggOT= showTimeL + saveTimeL < System.currentTimeMillis()? true : false;

            }
        } else {
            ggOT=true;
        }

        boolean ggOK;
        try {

            String percentageStr = PageConfigStore.getInstance().getBackPagePercent(context);
            // nextInt(100) yields 0..99, so "30" passes 30 of 100 draws, "0" never passes and
            // "100" or more always does. A non-numeric value lands in the catch and gives false.
            ggOK = new Random().nextInt(100) < Integer.parseInt(percentageStr);

        } catch (Exception e){

            e.printStackTrace();
            ggOK=false;
        }

        return ggOT && ggOK;
    }

    /**
     * 按延迟时间和显示百分比判断是否显示广告
     */
    public static boolean canShowShareAd(Context context) {
        Boolean ggOT = false;
        ggOT = false;
        // These are the same two gates as canShowBackAd, using the share-page delay, the
        // share-page percentage and the collagemaker_share preference group.
        String showTimeStr = PageConfigStore.getInstance().getSharePage(context);
        String saveTimeStr = org.cyvirix.lib.util.PreferencesUtil.get(context, "collagemaker_share", "delay_time");

        if (!showTimeStr.equals("0") && null != saveTimeStr && !saveTimeStr.equals("")) {

            if (null == saveTimeStr || saveTimeStr.equals("")){
                ggOT=true;
            } else {
                float showTimeF = Float.valueOf(showTimeStr)*60000.0F;
                long showTimeL = (long) showTimeF;
                long saveTimeL = Long.valueOf(saveTimeStr);
                ggOT= showTimeL + saveTimeL < System.currentTimeMillis()? true : false;

            }
        } else {
            ggOT=true;
        }

        boolean ggOK;
        try {

            String percentageStr = PageConfigStore.getInstance().getSharePagePercent(context);
            ggOK = new Random().nextInt(100) < Integer.parseInt(percentageStr);

        } catch (Exception e){

            e.printStackTrace();
            ggOK=false;
        }

        return ggOT && ggOK;
    }

    /**
     * 按配置的百分比随机判断是否显示广告
     */
    public static boolean canShowHomeAd(Context context) {
        boolean show = false;
        String percentageStr = PageConfigStore.getInstance().getExitPagePercent(context);
        // A null or empty percentage skips the draw and returns false. show is never set, so true
        // comes only from the early return.
        if (percentageStr != null && percentageStr.length() > 0){
            try {
                int percentage = new Random().nextInt(100);
                // With "40", draws 0..39 pass, about 40% of calls; parse errors are caught and
                // logged, leaving false.
                if (Integer.parseInt(percentageStr) > percentage){

                    return true;
                }

            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return show;
    }

    /**
     * 按配置的百分比随机判断是否显示广告
     */
    public static boolean canShowSaveAd(Context context) {
        boolean show = false;
        // This is the same percentage-only gate as canShowHomeAd, reading a different
        // PageConfigStore value.
        String percentageStr = PageConfigStore.getInstance().getFreePagePercent(context);
        if (percentageStr != null && percentageStr.length() > 0){
            try {
                int percentage = new Random().nextInt(100);
                if (Integer.parseInt(percentageStr) > percentage){

                    return true;
                }

            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return show;
    }

    /**
     * 按配置的百分比随机判断是否显示广告
     */
    public static boolean canShowExitAd(Context context) {
        boolean show = false;
        // This is the same percentage-only gate, reading another PageConfigStore value.
        String percentageStr = PageConfigStore.getInstance().getCollagePagePercent(context);
        if (percentageStr != null && percentageStr.length() > 0){
            try {
                int percentage = new Random().nextInt(100);
                if (Integer.parseInt(percentageStr) > percentage){

                    return true;
                }

            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return show;
    }

    /**
     * 按配置的百分比随机判断是否显示广告
     */
    public static boolean canShowGiftAd(Context context) {
        boolean show = false;
        // This is the same percentage-only gate, reading another PageConfigStore value.
        String percentageStr = PageConfigStore.getInstance().getSinglePagePercent(context);
        if (percentageStr != null && percentageStr.length() > 0){
            try {
                int percentage = new Random().nextInt(100);
                if (Integer.parseInt(percentageStr) > percentage){

                    return true;
                }

            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return show;
    }
}
