package org.cyvirix.admanager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An ad shown on a button (an icon and a title). Managers form a chain through the next manager
 * that each one holds.
 */
public interface ButtonAdManagerInterface {
    void dispose();

    void onClick(String className);

    void loadAd();

    boolean getIsSuccess();

    void showAd(Activity activity, ImageView icon, View clickable, TextView title);

    void setButtonAdLoadSuccessListener(ButtonAdLoadSuccessListener listener);

    String getClassName();

    void setIconStyle(IconStyle iconStyle);

    void setNextButtonAdManager(ButtonAdManagerInterface nextButtonAdManager);

    ButtonAdManagerInterface getNextButtonAdManager();

    /** CIRCLE crops the icon to a circle; ORIGINAL keeps it as loaded. */
    enum IconStyle { CIRCLE, ORIGINAL }
}
