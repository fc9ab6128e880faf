/*
 * Lets the user pick up to nine photos, then opens the collage editor named by the launching
 * intent's extra and passes the chosen photo URIs as strings.
 */
package meltavik.best.snapphotocollage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.sysphotoselector.MultiPhotoSelectorActivity;

public class FreeMultiPhotoSelectorActivity extends MultiPhotoSelectorActivity {
    static String TAG = "FreeMultiPhotoSelectorActivity";

    Button btfree;

    /**
     * 按钮完成点击事件
     */
    @Override
    public void choosedClick(List<Uri> resultList) {
        // The extra chooses the editor. FREE_COLLAGE and COLLAGE each log an analytics event and
        // open their own activity; a missing or any other value opens FreeCollageActivity with no
        // event.
        String extra = getIntent().getStringExtra("extra");
        ArrayList<String> uris = new ArrayList<String>();
        // An empty selection starts nothing.
        if (resultList.size() > 0) {
            Intent intent = null;
            if ("FREE_COLLAGE".equals(extra)) {
                intent = new Intent(this, FreeCollageActivity.class);
                MobclickAgent.onEvent(this, "FreeCollageEnter");
            } else if ("COLLAGE".equals(extra)) {
                intent = new Intent(this, CollageActivity.class);
                MobclickAgent.onEvent(this, "CollageEnter");
            } else {
                intent = new Intent(this, FreeCollageActivity.class);
            }
            for (int i = 0; i < resultList.size(); i++) {
                uris.add(resultList.get(i).toString());
            }
            // The target activity receives the URIs, in resultList order, under the uris key.
            intent.putStringArrayListExtra("uris", uris);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxPickPhotos(9);
    }

}
