/*
 * Base for sticker lists read from assets: a subclass fills items in loadItems, and the list
 * serves them by index as resources.
 */
package org.cyvirix.photoeditor.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.photoeditor.resource.StickerItem;

public abstract class AssetStickerList implements org.cyvirix.lib.resource.provider.ResourceProvider{
	
	protected List<StickerItem> items = new ArrayList<StickerItem>();
	protected Context context;
	
	public AssetStickerList(Context context){
		this.context = context;
		// Called from the constructor, so a subclass's loadItems runs before that subclass's own
		// fields are set; items and context are already set by then.
		loadItems();
	}

	protected abstract void loadItems();
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public WBRes getRes(int index) {
		return getItem(index);
	}
	
	protected StickerItem createItem(String name,String assetFileName){
		StickerItem item = new StickerItem();
		item.setContext(context);
		item.setName(name);
		item.setImageFileName(assetFileName);
		item.setImageType(WBRes.LocationType.ASSERT);
		return item;
	}
	
	public StickerItem getItem(int index){
		// An index past the end gives null; a negative one still throws from List.get.
		if(index < items.size())
			return items.get(index);
		return null;
	}

}
