/*
 * Adds nothing to MaterialRes; every accessor reads the folder given to the constructor.
 */
package org.cyvirix.lib.onlinestore.resource;

import org.cyvirix.lib.onlinestore.material.MaterialRes;

import java.io.File;

/** MaterialRes under this name. */
public class OnlineMaterialRes extends MaterialRes {

    public OnlineMaterialRes(File folder) {
        super(folder);
    }
}
