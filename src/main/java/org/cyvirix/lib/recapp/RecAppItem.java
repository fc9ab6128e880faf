package org.cyvirix.lib.recapp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An app of the recommend button: a RecAppEntry, read for the picture that the button shows. */
public class RecAppItem {
    private final RecAppEntry entry;

    RecAppItem(RecAppEntry entry) {
        this.entry = entry;
    }

    public String getUrl() {
        return entry.getUrl();
    }

    public static List<RecAppItem> parseList(JSONObject root) throws JSONException {
        List<RecAppItem> items = new ArrayList<RecAppItem>();
        for (RecAppEntry entry : RecAppEntry.parseList(root)) {
            items.add(new RecAppItem(entry));
        }
        return items;
    }
}
