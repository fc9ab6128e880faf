/*
 * A photo picker that caps selection at nine images. When the user confirms, it turns the chosen
 * URIs into strings and opens the collage activity, passing them in a string-list extra under the
 * key "uris".
 */
package meltavik.best.libtemplate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.sysphotoselector.MultiPhotoSelectorActivity;

public class TemplateMultiPhotoSelectorActivity extends MultiPhotoSelectorActivity {
	static String TAG = "CollageMultiPhotoSelectorActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setMaxPickPhotos(9);
	}

	Button btfree;

	@Override
	public void choosedClick(List<Uri> uris) {
		ArrayList<String> uriStringList = new ArrayList<String>();
		// The target is the template collage activity itself, not a subclass.
		Intent intent = new Intent(TemplateMultiPhotoSelectorActivity.this,
				TemplateCollageActivity.class);
		for (int i = 0; i < uris.size(); i++) {
			uriStringList.add(uris.get(i).toString());
		}
		// The receiving activity must read the same key, "uris", and parse each string back into a
		// Uri.
		intent.putStringArrayListExtra("uris", uriStringList);
		startActivity(intent);
		
		Log.v(TAG, "choosedClick");
	}

}
