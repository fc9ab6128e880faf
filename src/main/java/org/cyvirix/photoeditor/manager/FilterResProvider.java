/*
 * Builds a fixed list of ten FilterRes entries, one per GPU filter type, and serves them by
 * position through ResManager. Each entry's name is its enum constant's name and its shown text is
 * the localized string read once in the constructor, so a locale change needs a new provider.
 * Nothing is added or removed after construction.
 */
package org.cyvirix.photoeditor.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.instafilter.res.FilterRes;
import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.ResManager;
import org.cyvirix.photoeditor.Resources;

/**
 * The editor's preset filters, in the order the filter bar shows them, no filter first. Each
 * thumbnail is the photo through its filter (FilterRes.setSrc).
 */
public class FilterResProvider implements ResManager {
    /**
     * Filled only by the constructor; the order of the add calls is the order getRes returns.
     */
    private final List<FilterRes> filters = new ArrayList<FilterRes>();

    public FilterResProvider(Context context) {
        add(context, GPUFilterType.NOFILTER, Resources.StringIds.crop_nofilter);
        add(context, GPUFilterType.DAT_FENNEN, Resources.StringIds.crop_fennen);
        add(context, GPUFilterType.Y1975, Resources.StringIds.crop_y1970);
        add(context, GPUFilterType.KELVIN, Resources.StringIds.crop_kelvin);
        add(context, GPUFilterType.HUDSON, Resources.StringIds.crop_hudson);
        add(context, GPUFilterType.LOMO, Resources.StringIds.crop_lomo);
        add(context, GPUFilterType.AMARO, Resources.StringIds.crop_amaro);
        add(context, GPUFilterType.BRANNAN, Resources.StringIds.crop_brannan);
        add(context, GPUFilterType.LOFI, Resources.StringIds.crop_lofi);
        add(context, GPUFilterType.BLACK_WHITE, Resources.StringIds.crop_heibai);
    }

    private void add(Context context, GPUFilterType type, int nameId) {
        FilterRes res = new FilterRes();
        res.setContext(context);
        // type.name() gives the constant's identifier, e.g. "LOMO", as the entry's name.
        res.setName(type.name());
        res.setShowText(context.getString(nameId));
        res.setFilterType(type);
        filters.add(res);
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public WBRes getRes(int index) {
        // No range check: an index outside 0 to 9 throws IndexOutOfBoundsException from the list.
        return filters.get(index);
    }
}
