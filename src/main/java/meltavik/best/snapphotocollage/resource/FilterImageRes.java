package meltavik.best.snapphotocollage.resource;

import org.cyvirix.lib.resource.WBImageRes;

/** A picture laid over the photo, such as a light leak, listed with its caption. */
public class FilterImageRes extends WBImageRes {
    private boolean showText;

    /** Marks the entry as listed with its caption; every leak is. */
    public void setIsShowText(boolean showText) {
        this.showText = showText;
    }
}
