/*
 * Fills the adjustment icon strip with six fixed entries, one per tool, each described by a raw
 * HashMap handed to addItem. Every map carries the same three keys: "image" holds a bitmap loaded
 * from assets at construction time, "imageSelAssetFile" holds only the asset path of a second
 * icon, and "id" holds an Integer. The maps are added in the order brightness, contrast,
 * saturation, exposure, temperature, sharpen.
 */
package org.cyvirix.photoeditor.widget;

import android.content.Context;

import org.cyvirix.lib.bitmap.AssetBitmapLoader;
import org.cyvirix.lib.resource.adapter.ResImageAdapter;

import java.util.HashMap;

public class AdjustResAdapter extends ResImageAdapter {
    public AdjustResAdapter(Context context) {
        super(context);
        // Each entry decodes its first icon eagerly here, so all six bitmaps are loaded whenever
        // an adapter is built, which AdjustModeBar does on every refreshAdapter call.
        HashMap adjustBrightness = new HashMap();
        adjustBrightness.put("image", AssetBitmapLoader.load(context.getResources(), "adjust/adjust_brightness1.png"));
        adjustBrightness.put("imageSelAssetFile", "adjust/adjust_brightness2.png");
        // Ids run from 65281 to 65286, one apart, in the same order as the entries. EditResAdapter
        // uses some of the same values, so an id alone does not tell which strip a tap came from.
        adjustBrightness.put("id", Integer.valueOf(65281));
        this.addItem(adjustBrightness);
        HashMap adjustContrast = new HashMap();
        adjustContrast.put("image", AssetBitmapLoader.load(context.getResources(), "adjust/adjust_contrast1.png"));
        adjustContrast.put("imageSelAssetFile", "adjust/adjust_contrast2.png");
        adjustContrast.put("id", Integer.valueOf(65282));
        this.addItem(adjustContrast);
        HashMap adjustSaturation = new HashMap();
        adjustSaturation.put("image", AssetBitmapLoader.load(context.getResources(), "adjust/adjust_saturation1.png"));
        adjustSaturation.put("imageSelAssetFile", "adjust/adjust_saturation2.png");
        adjustSaturation.put("id", Integer.valueOf(65283));
        this.addItem(adjustSaturation);
        HashMap adjustExposure = new HashMap();
        adjustExposure.put("image", AssetBitmapLoader.load(context.getResources(), "adjust/adjust_exposure1.png"));
        adjustExposure.put("imageSelAssetFile", "adjust/adjust_exposure2.png");
        adjustExposure.put("id", Integer.valueOf(65284));
        this.addItem(adjustExposure);
        HashMap adjustTemperature = new HashMap();
        adjustTemperature.put("image", AssetBitmapLoader.load(context.getResources(), "adjust/adjust_temperature1.png"));
        adjustTemperature.put("imageSelAssetFile", "adjust/adjust_temperature2.png");
        adjustTemperature.put("id", Integer.valueOf(65285));
        this.addItem(adjustTemperature);
        HashMap adjustSharpen = new HashMap();
        adjustSharpen.put("image", AssetBitmapLoader.load(context.getResources(), "adjust/adjust_sharpen1.png"));
        adjustSharpen.put("imageSelAssetFile", "adjust/adjust_sharpen2.png");
        adjustSharpen.put("id", Integer.valueOf(65286));
        this.addItem(adjustSharpen);
    }
}
