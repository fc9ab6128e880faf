package meltavik.best.libfreecollage.resource.background.mg;

import com.miribex.libcollage.resource.background.ColorBgManager;

import org.cyvirix.lib.resource.WBRes;

/** The collage's plain colour backgrounds (ColorBgManager) under the free collage's names. */
public class BackgroundResProvider extends ColorBgManager {

    public WBRes getResource(int index) {
        return getRes(index);
    }
}
