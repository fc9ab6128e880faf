package org.cyvirix.lib.recapp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One app that the recommend server promotes. The server answers
 * {"apps":[{"package":"...","idflag":"...","url":"&lt;picture&gt;"}, ...]}.
 */
public class RecAppEntry {
    private final JSONObject json;

    RecAppEntry(JSONObject json) {
        this.json = json;
    }

    public String getPackageName() {
        return json.optString("package", null);
    }

    /** Tells one promotion from the next, so that the popup shows each one once. */
    public String getIdFlag() {
        return json.optString("idflag", null);
    }

    public String getUrl() {
        return json.optString("url", null);
    }

    public static List<RecAppEntry> parseList(JSONObject root) throws JSONException {
        JSONArray apps = root.getJSONArray("apps");
        List<RecAppEntry> list = new ArrayList<RecAppEntry>();
        for (int i = 0; i < apps.length(); i++) {
            list.add(new RecAppEntry(apps.getJSONObject(i)));
        }
        return list;
    }
}
