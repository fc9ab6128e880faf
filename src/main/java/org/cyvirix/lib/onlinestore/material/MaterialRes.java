package org.cyvirix.lib.onlinestore.material;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * A downloaded material: a folder of numbered items (n/icon.pdata, n/main.jdata) and a "params"
 * file of comma-separated parameters.
 */
public class MaterialRes {
    private final File folder;

    public MaterialRes(File folder) {
        this.folder = folder;
    }

    public String getMaterialName() {
        return folder.getName();
    }

    public String getContentFilePath() {
        return folder.getPath();
    }

    public boolean isDownloaded() {
        return folder.isDirectory();
    }

    /** The parameters, none when the file is missing. */
    public Object[] getParams() {
        File file = new File(folder, "params");
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        } catch (IOException e) {
            return new Object[0];
        }
        return new String(data).trim().split(",");
    }
}
