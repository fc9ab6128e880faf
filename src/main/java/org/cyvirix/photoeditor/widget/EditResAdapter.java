/*
 * Fills the edit tool strip with five fixed entries, in the order crop, left, right, left-right
 * and up-down, each a raw HashMap passed to addItem. Every map holds a bitmap loaded from the
 * tools assets under "image", the asset path of a second icon under "imageSelAssetFile" and an
 * Integer under "id".
 */
package org.cyvirix.photoeditor.widget;

import android.content.Context;

import org.cyvirix.lib.bitmap.AssetBitmapLoader;
import org.cyvirix.lib.resource.adapter.ResImageAdapter;

import java.util.HashMap;

public class EditResAdapter extends ResImageAdapter {
    public EditResAdapter(Context context) {
        super(context);
        HashMap editCrop = new HashMap();
        editCrop.put("image", AssetBitmapLoader.load(context.getResources(), "tools/edit_crop1.png"));
        editCrop.put("imageSelAssetFile", "tools/edit_crop2.png");
        // Ids do not follow position here. Crop comes first but carries 65285, while the next four
        // entries run from 65281 to 65284, so an id cannot be derived from its position.
        editCrop.put("id", Integer.valueOf(65285));
        this.addItem(editCrop);
        HashMap editLeft = new HashMap();
        editLeft.put("image", AssetBitmapLoader.load(context.getResources(), "tools/edit_left1.png"));
        editLeft.put("imageSelAssetFile", "tools/edit_left2.png");
        editLeft.put("id", Integer.valueOf(65281));
        this.addItem(editLeft);
        HashMap editRight = new HashMap();
        editRight.put("image", AssetBitmapLoader.load(context.getResources(), "tools/edit_right1.png"));
        editRight.put("imageSelAssetFile", "tools/edit_right2.png");
        editRight.put("id", Integer.valueOf(65282));
        this.addItem(editRight);
        HashMap editLeftRight = new HashMap();
        editLeftRight.put("image", AssetBitmapLoader.load(context.getResources(), "tools/edit_leftright1.png"));
        editLeftRight.put("imageSelAssetFile", "tools/edit_leftright2.png");
        editLeftRight.put("id", Integer.valueOf(65283));
        this.addItem(editLeftRight);
        HashMap editUpDown = new HashMap();
        editUpDown.put("image", AssetBitmapLoader.load(context.getResources(), "tools/edit_updown1.png"));
        editUpDown.put("imageSelAssetFile", "tools/edit_updown2.png");
        editUpDown.put("id", Integer.valueOf(65284));
        this.addItem(editUpDown);
    }
}
