package meltavik.best.libfreecollage.resource.background.mg;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meltavik.best.libfreecollage.bg.ImageBgItem;

import org.cyvirix.lib.resource.WBRes;

/**
 * The free collage's backgrounds, from the assets bg/free/bg1 .. bg{count}: bg.png is the image
 * and the icon, fg.png, where a folder has one, the foreground.
 */
public class Bg_Free_Manager {
    private final List<ImageBgItem> items = new ArrayList<ImageBgItem>();

    public Bg_Free_Manager(Context context, int count) {
        for (int i = 1; i <= count; i++) {
            String dir = "bg/free/bg" + i;
            ImageBgItem item = new ImageBgItem();
            item.setContext(context);
            item.setName("bg" + i);
            item.setIconFileName(dir + "/bg.png");
            item.setIconType(WBRes.LocationType.ASSERT);
            item.setImageFileName(dir + "/bg.png");
            item.setImageType(WBRes.LocationType.ASSERT);
            try {
                if (Arrays.asList(context.getAssets().list(dir)).contains("fg.png")) {
                    item.setForegroundPath(dir + "/fg.png");
                }
            } catch (IOException e) {
                // no folder listing: the item has no foreground
            }
            items.add(item);
        }
    }

    public List<ImageBgItem> getImageBgList() {
        return items;
    }
}
