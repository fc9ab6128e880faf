/*
 * Fills the sticker list with one item for each file listed in the sticker/text asset folder.
 */
package org.cyvirix.photoeditor.manager;

import android.content.Context;

import java.io.IOException;

import org.cyvirix.photoeditor.resource.StickerItem;

public class TextStickerList extends AssetStickerList{

	public TextStickerList(Context context) {
		super(context);
	}

	@Override
	protected void loadItems() {
		String folder = "sticker/text";
		try {
			String[] files = context.getAssets().list(folder);
			for(String fileName : files){
				// For a file a.png the item is named Text Sticker a.png and read from
				// sticker/text/a.png.
				StickerItem item = createItem("Text Sticker " + fileName,folder + "/" + fileName);
				items.add(item);
			}
		} catch (IOException e) {
			// A failed listing is only logged, leaving the list empty and getCount at zero.
			e.printStackTrace();
		}
	}

}
