/*
 * Wraps each folder from MaterialManager.getFolders, in name order, as an OnlineMaterialRes; the
 * list stays empty until MaterialManager.load has set the root.
 */
package org.cyvirix.lib.onlinestore.resource.manager;

import org.cyvirix.lib.onlinestore.material.manager.MaterialManager;
import org.cyvirix.lib.onlinestore.resource.OnlineMaterialRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** MaterialManager's list of materials, as OnlineMaterialRes. */
public class OnlineMaterialManager {

    public static List<OnlineMaterialRes> getMaterials(String type) {
        List<OnlineMaterialRes> materials = new ArrayList<OnlineMaterialRes>();
        for (File folder : MaterialManager.getFolders(type)) {
            materials.add(new OnlineMaterialRes(folder));
        }
        return materials;
    }
}
