package meltavik.best.snapphotocollage.application;

import android.content.Context;

/**
 * The page settings that decide when ads and the promo button show. No config server is reachable,
 * so every value is its default: the start page asks for its ad on every start ("0" hours), the
 * back and share pages have no wait ("0" minutes), AdMob is the first network ("1"), and every
 * percentage is "0", so no back, share, exit, page or promo draw passes.
 */
public class PageConfigStore {
    private static final PageConfigStore instance = new PageConfigStore();

    public static PageConfigStore getInstance() {
        return instance;
    }

    /** Hours between two start-page ads, as a decimal string. */
    public String getStartPage(Context context) {
        return "0";
    }

    /** "1" for AdMob first, "2" for MoPub first. */
    public String getFbAdmob(Context context) {
        return "1";
    }

    /** Minutes between two back ads, as a decimal string. */
    public String getBackPage(Context context) {
        return "0";
    }

    public String getBackPagePercent(Context context) {
        return "0";
    }

    /** Minutes between two share-page ads, as a decimal string. */
    public String getSharePage(Context context) {
        return "0";
    }

    public String getSharePagePercent(Context context) {
        return "0";
    }

    public String getExitPagePercent(Context context) {
        return "0";
    }

    public String getFreePagePercent(Context context) {
        return "0";
    }

    public String getCollagePagePercent(Context context) {
        return "0";
    }

    public String getSinglePagePercent(Context context) {
        return "0";
    }

    public String getRecommendRate(Context context) {
        return "0";
    }
}
