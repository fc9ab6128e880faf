package com.miribex.libcollage.frame.res;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBRes;

/**
 * The frames of the template collage: first "none" (no picture, it takes a frame away), then the
 * pictures frame/1.png to frame/4.png of the assets, each its own icon.
 */
public class FrameBorderManager {

    public enum CollageType {
        BASIC
    }

    private static final int FRAMES = 4;
    private final List<FrameBorderRes> frames = new ArrayList<FrameBorderRes>();

    public FrameBorderManager(Context context, CollageType type) {
        for (int i = 0; i <= FRAMES; i++) {
            FrameBorderRes res = new FrameBorderRes();
            res.setContext(context);
            res.setName(i == 0 ? "none" : "frame" + i);
            res.setIconFileName("frame/" + i + ".png");
            res.setIconType(WBRes.LocationType.ASSERT);
            if (i > 0) {
                res.setImageFileName("frame/" + i + ".png");
                res.setImageType(WBRes.LocationType.ASSERT);
            }
            frames.add(res);
        }
    }

    public int getCount() {
        return frames.size();
    }

    public WBRes getRes(int index) {
        return frames.get(index);
    }
}
