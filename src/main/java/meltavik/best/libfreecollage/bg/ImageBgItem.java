package meltavik.best.libfreecollage.bg;

import org.cyvirix.lib.resource.WBImageRes;

/**
 * A background of the free collage: its image (drawn to fill the canvas at either ratio), its
 * icon, and an optional foreground drawn over the pictures ("" when it has none).
 */
public class ImageBgItem extends WBImageRes {
    private String foregroundPath = "";

    public String getForegroundPath() {
        return foregroundPath;
    }

    public void setForegroundPath(String foregroundPath) {
        this.foregroundPath = foregroundPath;
    }
}
