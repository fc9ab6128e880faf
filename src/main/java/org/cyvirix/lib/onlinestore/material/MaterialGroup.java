package org.cyvirix.lib.onlinestore.material;

import java.io.File;

/** A downloaded material group: its folder, which holds group_icon.pdata once it is complete. */
public class MaterialGroup {
    private final File folder;

    public MaterialGroup(File folder) {
        this.folder = folder;
    }

    public String getName() {
        return folder.getName();
    }

    public String getFolderPath() {
        return folder.getPath();
    }

    public boolean isAvailable() {
        return new File(folder, "group_icon.pdata").isFile();
    }
}
