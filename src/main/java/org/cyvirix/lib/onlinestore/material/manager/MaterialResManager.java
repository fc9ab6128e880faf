/*
 * Forwards loading, listing and the new check to MaterialManager; getLocalMaterials is empty until
 * loadLocalMaterials runs, and hasNewMaterial is always false.
 */
package org.cyvirix.lib.onlinestore.material.manager;

import android.content.Context;

import org.cyvirix.lib.onlinestore.material.MaterialRes;

import java.util.List;

/** MaterialManager under these names. */
public class MaterialResManager {

    public static void loadLocalMaterials(Context context, String type) {
        MaterialManager.load(context, type);
    }

    public static List<MaterialRes> getLocalMaterials(String type) {
        return MaterialManager.getMaterials(type);
    }

    public static boolean hasNewMaterial(String type) {
        return MaterialManager.hasNew(type);
    }
}
