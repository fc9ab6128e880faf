package org.cyvirix.lib.onlinestore.material;

import org.cyvirix.lib.io.FileHelper;

import java.io.File;

/**
 * A material of the online store as it lies on this device: a folder
 * &lt;files&gt;/material/&lt;type&gt;/&lt;name&gt; with numbered sub-folders (&lt;n&gt;/icon.pdata,
 * &lt;n&gt;/main.jdata), and, if the material has them, group_icon.pdata and params.tdata (one line of
 * comma-separated values; the first, "0" or "1", tells how a background fits).
 */
public class MaterialRes {
    private final File folder;

    public MaterialRes(File folder) {
        this.folder = folder;
    }

    public String getLocalDirPath() {
        return folder.getPath();
    }

    public String getContentFilePath() {
        return folder.getPath();
    }

    public String getFolderPath() {
        return folder.getPath();
    }

    public String getMaterialName() {
        return folder.getName();
    }

    public String getUniqueName() {
        return folder.getName();
    }

    public String getName() {
        return folder.getName();
    }

    public boolean isDownloaded() {
        return folder.isDirectory();
    }

    public boolean isContentExist() {
        return folder.isDirectory();
    }

    public boolean isAvailable() {
        return folder.isDirectory();
    }

    public boolean hasGroupIcon() {
        return new File(folder, "group_icon.pdata").isFile();
    }

    /** The values of params.tdata, or null when the material has none. */
    public Object[] getParams() {
        String text = new FileHelper(null).read(new File(folder, "params.tdata").getPath());
        return text == null ? null : text.trim().split(",");
    }
}
