/*
 * Keeps picked ImageMediaItems in one process-wide list, in the order they were added. Lookups and
 * removal match on the id string with a linear scan. add does not check for duplicates, so one id
 * can appear more than once: getSelectedCount counts such repeats, and remove drops all of them at
 * once. getUris returns a new list, so a caller can keep it after clear.
 */
package org.cyvirix.lib.sysphotoselector;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyvirix.lib.service.ImageMediaItem;

/** The photo selector's picks, in the order they were made (one selector is open at a time). */
public class PhotoSelectionManager {
    /**
     * Created eagerly; every caller shares this one instance.
     */
    private static final PhotoSelectionManager instance = new PhotoSelectionManager();
    private final List<ImageMediaItem> items = new ArrayList<ImageMediaItem>();

    public static PhotoSelectionManager getInstance() {
        return instance;
    }

    public boolean isSelected(String id) {
        return getSelectedCount(id) > 0;
    }

    /** How many times the picture is among the picks. */
    public int getSelectedCount(String id) {
        int n = 0;
        for (ImageMediaItem item : items) {
            if (item.getId().equals(id)) n++;
        }
        return n;
    }

    public int getCount() {
        return items.size();
    }

    public void add(ImageMediaItem item) {
        items.add(item);
    }

    public void remove(String id) {
        for (Iterator<ImageMediaItem> it = items.iterator(); it.hasNext(); ) {
            // Removes through the iterator, so every entry with the id goes, not only the first.
            if (it.next().getId().equals(id)) it.remove();
        }
    }

    public void clear() {
        items.clear();
    }

    public List<Uri> getUris() {
        List<Uri> uris = new ArrayList<Uri>();
        for (ImageMediaItem item : items) uris.add(item.getUri());
        return uris;
    }
}
