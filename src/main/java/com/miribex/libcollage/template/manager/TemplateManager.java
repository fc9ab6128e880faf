package com.miribex.libcollage.template.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cyvirix.lib.bitmap.AssetReader;
import org.cyvirix.lib.collagelib.resource.CollageRes;
import org.cyvirix.lib.collagelib.resource.TemplateRes;
import org.cyvirix.lib.collagelib.resource.TemplateXmlParser;

/**
 * The templates for a number of pictures: the files of assets/template/N/ (N the count), in the
 * order of their names, each read by TemplateXmlParser into a CollageRes (so the free collage's
 * CollageResProvider holds them too). The first is the one a collage starts with.
 */
public class TemplateManager {
    private final List<TemplateRes> templates = new ArrayList<TemplateRes>();

    public TemplateManager(Context context, int imageCount) {
        String dir = "template/" + imageCount;
        try {
            String[] files = context.getAssets().list(dir);
            Arrays.sort(files);
            for (String file : files) {
                TemplateRes res = TemplateXmlParser.parse(AssetReader.readAsset(context, dir + "/" + file), new CollageRes());
                res.setContext(context);
                templates.add(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** For a single photo; cells are fractions of the collage, so the photo's size changes none. */
    public TemplateManager(Context context, int imageCount, int photoWidth, int photoHeight) {
        this(context, imageCount);
    }

    public int getCount() {
        return templates.size();
    }

    /** The template at index, or null past the end. */
    public TemplateRes getTemplateRes(int index) {
        return index < templates.size() ? templates.get(index) : null;
    }
}
