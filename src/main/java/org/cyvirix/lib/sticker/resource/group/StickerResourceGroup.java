/*
 * Abstract base for sticker sets: subclasses fill an ordered list in loadResources, and the
 * WBManager methods expose it by count and by index, with a linear search by name. createImageRes
 * tags each entry with the field context, not its parameter, so setContext must precede
 * loadResources.
 */
package org.cyvirix.lib.sticker.resource.group;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.WBManager;

public abstract class StickerResourceGroup implements WBManager {


    List<WBImageRes> resources = new ArrayList<WBImageRes>();
    Context context;
    @Override
    public int getCount() {
        return resources.size();
    }

    /**
     * Icon and image are both tagged ASSERT, so both paths refer to assets.
     */
    protected WBImageRes createImageRes(Context context, String name, String iconFileName, String imageFileName){
        WBImageRes res = new WBImageRes();
        res.setContext(this.context);
        res.setName(name);
        res.setIconFileName(iconFileName);
        res.setIconType(WBRes.LocationType.ASSERT);
        res.setImageFileName(imageFileName);
        res.setImageType(WBRes.LocationType.ASSERT);
        return  res;
    }

    @Override
    public WBRes getRes(int index) {
        return getImageRes(index);
    }

    /**
     * 设置上下文
     *
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * An index outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
     */
    public WBImageRes getImageRes(int index){
        return resources.get(index);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the first case-sensitive exact match, or null when none matches.
     */
    public WBImageRes findByName(String name) {
        for (int i = 0; i < resources.size(); i++) {
            WBImageRes res = resources.get(i);
            if (res.getName().compareTo(name) == 0) {
                return res;
            }
        }
        return null;
    }

    public abstract void loadResources();
}
