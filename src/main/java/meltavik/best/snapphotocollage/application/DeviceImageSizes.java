package meltavik.best.snapphotocollage.application;

import meltavik.best.libtemplate.DeviceMemory;

/** The picture size for a quality level; the same measure as DeviceMemory.sizeForLevel. */
public class DeviceImageSizes {

    public static int getMaxImageSize(String level) {
        return DeviceMemory.sizeForLevel(level);
    }
}
