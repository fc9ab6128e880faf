package org.cyvirix.lib.onlinestore.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.cyvirix.lib.onlinestore.material.MaterialRes;
import org.cyvirix.lib.onlinestore.material.manager.MaterialManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The background store's screen. The remote store is not rebuilt: the screen lists, one name a
 * line, the backgrounds that lie in the local folder (MaterialManager).
 */
public class OnlineBgStoreActivity extends Activity {
    /** The material type of backgrounds: the name of their folder. */
    public static final String BgMaterialType = "bg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaterialManager.load(this, BgMaterialType);
        List<String> names = new ArrayList<String>();
        for (MaterialRes material : MaterialManager.getMaterials(BgMaterialType)) {
            names.add(material.getMaterialName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
    }
}
