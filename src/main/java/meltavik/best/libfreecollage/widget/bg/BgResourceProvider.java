/*
 * Collects the resources shown in the background group strip, and keeps the number of grid pages
 * for each group in a static list shared by all instances. The three built-in asset entries come
 * first with fixed page counts. After them, each available downloaded group adds one icon resource
 * and one page count, so both lists line up by index. countAt reads the shared list, so it
 * reflects whichever provider was built last.
 */
package meltavik.best.libfreecollage.widget.bg;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.onlinestore.material.MaterialGroup;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.provider.ResProvider;

public class BgResourceProvider implements ResProvider {

    /**
     * Static and cleared by every constructor, so a new provider replaces the counts of any
     * earlier one.
     */
    private static List<Integer> counts = new ArrayList<Integer>();
    private int mode;
    private List<WBRes> resources = new ArrayList<WBRes>();
    private Context context;

    public BgResourceProvider(Context context, int mode, List<MaterialGroup> list){
        this.context = context;
        this.resources.clear();
        this.counts.clear();

        // Page counts for the three built-in entries, in the same order as the resources added
        // below.
        counts.add(2);
        counts.add(3);
        counts.add(2);

        // The mode field has not been set, so it is still 0 here and the built-in entries are
        // added.
        if(this.mode == 0){
            resources.add(this.createResource(this.context, "gradient", "bg/total/gradient.png", "bg/total/grid.png"));
            resources.add(this.createResource(this.context, "color", "bg/total/color.png", "bg/total/color.png"));
            resources.add(this.createResource(this.context, "dot", "bg/total/basic.png", "bg/total/basic.png"));
        }

        if(list != null){
            float itemsPerPage = 10.f;
            for(MaterialGroup group : list) {
                addGroupResource(group);
                String[] childFiles = new File(group.getFolderPath()).list();
                // Counts follow the icons: an unavailable group adds neither, and a folder that
                // cannot be listed counts no pages.
                if (group.isAvailable()) {
                    int totalCount = 0;
                    int pageCount;
                    for (String fileName : childFiles != null ? childFiles : new String[0]) {
                        // Only names made entirely of digits count as items, so a file such as
                        // group_icon.pdata is skipped.
                        boolean allDigit = isAllDigits(fileName);
                        if (allDigit) {
                            totalCount++;
                        }
                    }

                    // Pages of ten items, rounded up
                    float aPage = (float)totalCount / itemsPerPage;
                    // Example: 23 digit-named files give 2.3, which truncates to 2 and is bumped
                    // to 3; exactly 20 give 2.0 and stay at 2; none give 0.
                    pageCount = (int) aPage;
                    if (aPage > pageCount)
                        pageCount++;
                    counts.add(pageCount);
                }
            }
        }

    }

    private void addGroupResource(MaterialGroup bg) {
        if (bg.isAvailable()) {
            FileImageRes res = this.createResource(this.context, bg.getName()+"_group_icon", bg.getFolderPath()+ "/group_icon.pdata", bg.getFolderPath()+ "/group_icon.pdata");
            // Group icons sit in the material folder, so the asset location set by createResource
            // is replaced with CACHE.
            res.setThumbnailType(WBRes.LocationType.CACHE);
            res.setPathType(WBRes.LocationType.CACHE);
            resources.add(res);
        }
    }

    /**
     * Scans from the last character back; an empty name passes as all digits.
     */
    private boolean isAllDigits(String path) {
        int len = path.length();
        while (--len >= 0) {
            if (!Character.isDigit(path.charAt(len))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the page count at the given group index, or 2 when the index is past the end of the
     * shared list.
     */
    public static int countAt(int mode){
        if(counts.size() > mode){
            return counts.get(mode);
        }else{
            return 2;
        }
    }


    @Override
    public int getCount() {
        return resources.size();
    }

    /**
     * Uses the context field rather than its parameter, and marks both paths as assets.
     */
    protected FileImageRes createResource(Context context, String title, String path, String thumbnail) {
        FileImageRes resource = new FileImageRes();
        resource.setContext(this.context);
        resource.setName(title);
        resource.setPath(path);
        resource.setPathType(WBRes.LocationType.ASSERT);
        resource.setThumbnailPath(thumbnail);
        resource.setThumbnailType(WBRes.LocationType.ASSERT);

        return resource;
    }

    @Override
    public WBRes getRes(int index) {
        return resources.get(index);
    }

}
