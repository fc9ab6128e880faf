/*
 * Builds the fixed list of seven crop-ratio choices, one map per choice, added in display order.
 * Each map carries an unselected icon bitmap loaded from assets, a label, a numeric id from 1 to 7
 * and the asset path of the selected icon. These ids match the cases handled in
 * PhotoEditorCropActivity.ItemClick: 1 is the source image's own ratio, 2 is free cropping, and 3
 * to 7 are the labelled fixed ratios.
 */
package org.cyvirix.photoeditor.crop;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.cyvirix.lib.bitmap.AssetBitmapLoader;
import org.cyvirix.lib.resource.list.ResItemList;
import org.cyvirix.photoeditor.Resources;

public class CropRatioList extends ResItemList
{

	public CropRatioList(Context context)
	{
		super(context);
		// The first two labels come from string resources; the ratio entries use literal text.
		String ori = context.getResources().getString(Resources.StringIds.crop_origin);
		String free = context.getResources().getString(Resources.StringIds.crop_free);
		// Each unselected bitmap is decoded here, so constructing the list loads all seven icons
		// at once, while the selected icons are kept only as asset paths.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("image", AssetBitmapLoader.load(context, "crop/crop_ori_1.png"));
		map.put("text", ori);
		map.put("id", 1);
		map.put("imageSelAssetFile", "crop/crop_ori_2.png");
		this.addItem(map);

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("image", AssetBitmapLoader.load(context, "crop/crop_free_1.png"));
		map2.put("text", free);
		map2.put("id", 2);
		map2.put("imageSelAssetFile", "crop/crop_free_2.png");
		this.addItem(map2);

		// From id 3 onward the entries are width:height ratios in the order 1:1, 4:3, 3:4, 16:9
		// and 9:16.
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("image", AssetBitmapLoader.load(context, "crop/crop_11_1.png"));
		map4.put("text", "1:1");
		map4.put("id", 3);
		map4.put("imageSelAssetFile", "crop/crop_11_2.png");
		this.addItem(map4);

		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("image", AssetBitmapLoader.load(context, "crop/crop_43_1.png"));
		map5.put("text", "4:3");
		map5.put("id", 4);
		map5.put("imageSelAssetFile", "crop/crop_43_2.png");
		this.addItem(map5);

		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("image", AssetBitmapLoader.load(context, "crop/crop_34_1.png"));
		map6.put("text", "3:4");
		map6.put("id", 5);
		map6.put("imageSelAssetFile", "crop/crop_34_2.png");
		this.addItem(map6);

		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("image", AssetBitmapLoader.load(context, "crop/crop_169_1.png"));
		map7.put("text", "16:9");
		map7.put("id", 6);
		map7.put("imageSelAssetFile", "crop/crop_169_2.png");
		this.addItem(map7);

		Map<String, Object> map8 = new HashMap<String, Object>();
		map8.put("image", AssetBitmapLoader.load(context, "crop/crop_916_1.png"));
		map8.put("text", "9:16");
		map8.put("id", 7);
		map8.put("imageSelAssetFile", "crop/crop_916_2.png");
		this.addItem(map8);

	}

}
