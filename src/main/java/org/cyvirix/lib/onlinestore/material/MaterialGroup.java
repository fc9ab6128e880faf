package org.cyvirix.lib.onlinestore.material;

import java.io.File;

/** A material folder, read as a group of backgrounds: MaterialRes under this name. */
public class MaterialGroup extends MaterialRes {

    public MaterialGroup(File folder) {
        super(folder);
    }
}
