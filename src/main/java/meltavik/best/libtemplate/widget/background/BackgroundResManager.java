/*
 * Builds the fixed list of collage background choices: plain colours, two-colour gradients and
 * asset images, in that order. The constructor fills the list once, and getCount, getRes and
 * findResource then read it by position or by name. getInstance hands out one shared copy, built
 * with the Context passed on the first call. The three create helpers differ only in which
 * resource type they fill; each gets the same Context and a name, and the gradient and image
 * helpers also set asset-based icon locations.
 */
package meltavik.best.libtemplate.widget.background;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable.Orientation;

import com.miribex.libcollage.resource.background.GradientRes;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.ColorRes;
import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBImageRes.FitType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBRes.LocationType;
import org.cyvirix.lib.resource.manager.ResManager;

import meltavik.best.libtemplate.R;

public class BackgroundResManager implements ResManager {

    /**
     * Lazily created by getInstance; later calls return it and ignore their Context argument.
     */
    private static BackgroundResManager instance = null;

    private Context context;

    /**
     * Order of this list is the index order seen by getRes, so adding or moving entries shifts
     * every later index.
     */
    List<WBRes> resources = new ArrayList<WBRes>();

    /**
     * Public, so callers can still build separate instances that do not share state with the
     * getInstance copy.
     */
    public BackgroundResManager(Context context) {
        this.context = context;

        loadResources();
    }

    public static BackgroundResManager getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundResManager(context);
        }
        return instance;
    }

    /**
     * Yields 29 entries: 5 colours (indexes 0 to 4), 7 gradients (5 to 11) and 17 images (12 to
     * 28). The clear keeps the count at 29 if this is ever run again.
     */
    private void loadResources() {
        resources.clear();
        resources.add(createColorRes("white", Color.WHITE));
        resources.add(createColorRes("black", Color.BLACK));
        // Colour resources are resolved to ARGB values here, at load time, so they reflect the
        // Context's configuration at that moment.
        resources.add(createColorRes("auto_bg1", context.getResources().getColor(R.color.size_p1)));
        resources.add(createColorRes("auto_bg2", context.getResources().getColor(R.color.size_p2)));
        resources.add(createColorRes("auto_bg3", context.getResources().getColor(R.color.size_p3)));

        // Gradients get an empty icon path, and 0 as the gradient type.
        resources.add(createGradientRes("auto_gradient", "",
                R.color.collage_bg_gradient_26_2,
                R.color.collage_bg_gradient_26_1,
                Orientation.TL_BR, 0));

        resources.add(createGradientRes("gradient2", "",
                R.color.collage_bg_gradient_31_2,
                R.color.collage_bg_gradient_31_1,
                Orientation.TL_BR, 0));

        resources.add(createGradientRes("gradient3", "",
                R.color.collage_bg_gradient_32_2,
                R.color.collage_bg_gradient_32_1,
                Orientation.TR_BL, 0));

        resources.add(createGradientRes("gradient4", "",
                R.color.collage_bg_gradient_33_2,
                R.color.collage_bg_gradient_33_1,
                Orientation.TR_BL, 0));

        resources.add(createGradientRes("gradient5", "",
                R.color.collage_bg_gradient_34_2,
                R.color.collage_bg_gradient_34_1,
                Orientation.TR_BL, 0));

        resources.add(createGradientRes("gradient6", "",
                R.color.collage_bg_gradient_35_2,
                R.color.collage_bg_gradient_35_1,
                Orientation.TR_BL, 0));
        resources.add(createGradientRes("gradient7", "",
                R.color.collage_bg_gradient_36_2,
                R.color.collage_bg_gradient_36_1,
                Orientation.TL_BR, 0));

        // The loop runs i = 1 to 17, so image names are "1" to "17". For i = 3 the icon is
        // bg/icon/3.jpg and the full image is bg/img/3.jpg.
        for (int i = 1; i < 18; i++) {
            resources.add(createImageRes(String.valueOf(i), FitType.SCALE,
                    "bg/icon/" + String.valueOf(i) + ".jpg", "bg/img/" + String.valueOf(i) + ".jpg"));
        }
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    /**
     * color1 and color2 are colour resource IDs, not colour values; they are resolved and stored
     * as colors[0] and colors[1]. The callers above pass the "_2" resource first and the "_1"
     * resource second.
     */
    protected GradientRes createGradientRes(String resname,
                                                               String thumpath, int color1, int color2,
                                                               Orientation orientation, int mode) {
        int colors[] = new int[2];
        colors[0] = context.getResources().getColor(color1);
        colors[1] = context.getResources().getColor(color2);
        GradientRes res = new GradientRes();
        res.setContext(context);
        res.setName(resname);
        res.setIconFileName(thumpath);
        res.setIconType(LocationType.ASSERT);
        res.setColors(colors);
        res.setOrientation(orientation);
        res.setGradientType(mode);
        return res;
    }

    /**
     * Icon and full image are both read from assets, and the fit type is passed through unchanged.
     */
    protected WBImageRes createImageRes(String resname, FitType fitType, String pathThum,
                                        String pathFull) {
        WBImageRes res = new WBImageRes();
        res.setContext(context);
        res.setName(resname);
        res.setIconFileName(pathThum);
        res.setIconType(LocationType.ASSERT);
        res.setImageFileName(pathFull);
        res.setImageType(LocationType.ASSERT);
        res.setFitType(fitType);
        return res;
    }

    @Override
    public WBRes getRes(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getCount() - 1.
        return resources.get(index);
    }

    /**
     * Linear scan that returns the first resource whose name matches exactly and case-sensitively,
     * or null when none matches.
     */
    public WBRes findResource(String resName) {
        for (int i = 0; i < resources.size(); i++) {
            WBRes res = resources.get(i);
            if (res.getName().compareTo(resName) == 0) {
                return res;
            }
        }
        return null;
    }

    protected ColorRes createColorRes(String resname, int color) {
        ColorRes res = new ColorRes();
        res.setContext(context);
        res.setName(resname);
        res.setColorValue(color);
        return res;
    }

}
