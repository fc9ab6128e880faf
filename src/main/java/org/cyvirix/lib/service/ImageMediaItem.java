package org.cyvirix.lib.service;

import android.net.Uri;

/** One picture of the device's MediaStore: its id, kept as a String, and its content uri. */
public class ImageMediaItem {
    private final String id;
    private final Uri uri;

    public ImageMediaItem(String id, Uri uri) {
        this.id = id;
        this.uri = uri;
    }

    public String getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    /** A MediaStore picture is never the camera cell that PhotoAdapter can show first. */
    public boolean isCameraItem() {
        return false;
    }
}
