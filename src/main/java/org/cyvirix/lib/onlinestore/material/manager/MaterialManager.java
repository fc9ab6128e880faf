package org.cyvirix.lib.onlinestore.material.manager;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyvirix.lib.onlinestore.material.MaterialGroup;
import org.cyvirix.lib.onlinestore.material.MaterialRes;

/**
 * The materials downloaded earlier, one folder each under files/material/<type>, in name order.
 * load reads them; with no store server nothing is ever new.
 */
public class MaterialManager {
    private static final Map<String, List<File>> folders = new HashMap<String, List<File>>();

    public static void load(Context context, String type) {
        List<File> list = new ArrayList<File>();
        File[] files = new File(context.getFilesDir(), "material/" + type).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory()) {
                    list.add(f);
                }
            }
        }
        folders.put(type, list);
    }

    private static List<File> of(String type) {
        List<File> list = folders.get(type);
        return list == null ? new ArrayList<File>() : list;
    }

    public static List<MaterialGroup> getGroups(String type) {
        List<MaterialGroup> groups = new ArrayList<MaterialGroup>();
        for (File f : of(type)) {
            groups.add(new MaterialGroup(f));
        }
        return groups;
    }

    public static List<MaterialRes> getMaterials(String type) {
        List<MaterialRes> materials = new ArrayList<MaterialRes>();
        for (File f : of(type)) {
            materials.add(new MaterialRes(f));
        }
        return materials;
    }

    public static boolean hasNew(String type) {
        return false;
    }

    public static void release() {
        folders.clear();
    }
}
