/*
 * Builds one filter resource per GPU filter type, in the enum's declaration order, and serves them
 * to the bars by count and index. The no-filter type is named "Original"; every other type takes
 * its enum constant's name.
 */
package com.miribex.libcollage.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.resource.WBRes;

/** The filters of the collage bars: one FilterRes per filter type, "original" (no filter) first. */
public class FilterManager {
    private final List<FilterRes> filters = new ArrayList<FilterRes>();

    public FilterManager(Context context) {
        for (GPUFilterType type : GPUFilterType.values()) {
            FilterRes res = new FilterRes();
            res.setContext(context);
            // The display name is the only field that differs for the no-filter entry.
            res.setName(type == GPUFilterType.NOFILTER ? "Original" : type.name());
            res.setFilterType(type);
            filters.add(res);
        }
    }

    public int getCount() {
        return filters.size();
    }

    /**
     * Index must lie in 0 to getCount()-1, otherwise ArrayList.get throws.
     */
    public WBRes getRes(int index) {
        return filters.get(index);
    }
}
