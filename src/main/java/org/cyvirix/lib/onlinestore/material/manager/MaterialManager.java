package org.cyvirix.lib.onlinestore.material.manager;

import android.content.Context;

import org.cyvirix.lib.onlinestore.material.MaterialGroup;
import org.cyvirix.lib.onlinestore.material.MaterialRes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The online store's materials that lie on this device, in &lt;files&gt;/material/&lt;type&gt;/, one
 * folder each (see MaterialRes). The remote store is not rebuilt, so only what was put there is
 * listed, and the store never has anything new.
 */
public class MaterialManager {
    private static File root;

    /** Finds the local folder; the lists are read from it each time they are asked for. */
    public static void load(Context context, String type) {
        root = new File(context.getFilesDir(), "material");
    }

    public static void release() {
        root = null;
    }

    public static boolean hasNew(String type) {
        return false;
    }

    /** The material folders of this type, by name; none before load. */
    public static List<File> getFolders(String type) {
        List<File> folders = new ArrayList<File>();
        File[] files = root == null ? null : new File(root, type).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    folders.add(file);
                }
            }
        }
        Collections.sort(folders);
        return folders;
    }

    public static List<MaterialGroup> getGroups(String type) {
        List<MaterialGroup> groups = new ArrayList<MaterialGroup>();
        for (File folder : getFolders(type)) {
            groups.add(new MaterialGroup(folder));
        }
        return groups;
    }

    public static List<MaterialRes> getMaterials(String type) {
        List<MaterialRes> materials = new ArrayList<MaterialRes>();
        for (File folder : getFolders(type)) {
            materials.add(new MaterialRes(folder));
        }
        return materials;
    }
}
