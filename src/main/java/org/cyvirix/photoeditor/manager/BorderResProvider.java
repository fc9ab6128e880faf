/*
 * Builds a fixed list of seven built-in borders when constructed and serves them by index. The
 * first, named ori, comes from createBorderFromNames with all eight image names null; the other
 * six are image borders from createBorder, each with an asset icon and picture plus corner, edge
 * and background settings. Nothing is added or removed after the constructor.
 */
package org.cyvirix.photoeditor.manager;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.border.res.WBBorderRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.provider.ResourceProvider;
import org.cyvirix.photoeditor.resource.BorderItem;

public class BorderResProvider implements ResourceProvider{
	
	private Context context;
	private List<BorderItem> resources = new ArrayList<BorderItem>();
	
	public BorderResProvider(Context context){
		this.context = context;
		initBorders();
	}
	
	/**
	 * Marks the item as an IMAGE border whose icon and picture are asset files. The parameters
	 * come in a different order from the setter calls below, so a new entry must follow the
	 * parameter list: corner, edge colour, edge size, edge space, background colour, background
	 * alpha.
	 */
	private BorderItem createBorder(String nameId, String dispName, 
			String iconName, 
			String imageSrc, 
			int cornerSize, 
			int edgeColor, 
			int edgeSize, 
			int edgeSpace, 
			int bgColor, 
			int bgAlpha) {
		BorderItem res = new BorderItem();
		res.setContext(context);
		res.setName(nameId);
		res.setDisplayName(dispName);
		res.setIconType(WBRes.LocationType.ASSERT);
		res.setIconFileName(iconName);
		res.setImageType(WBRes.LocationType.ASSERT);
		res.setImageFileName(imageSrc);
		res.setBorderType(WBBorderRes.BorderType.IMAGE);
		res.setCornerSize(cornerSize);
		res.setEdgeSize(edgeSize);
		res.setEdgeColor(edgeColor);
		res.setEdgeSpace(edgeSpace);
		res.setBackgroundColor(bgColor);
		res.setBackgroundAlpha(bgAlpha);
		res.setBuiltIn(true);
		return res;
	}

	/**
	 * Sets eight separate border image names but no border type or image type, unlike
	 * createBorder; the ori entry passes null for all eight.
	 */
	private BorderItem createBorderFromNames(String nameId, String dispName, 
			String iconName, 
			String image1, String image2,  String image3,
			String image4,
			String image5,
			String image6,
			String image7,
			String image8) {
		BorderItem res = new BorderItem(); 
		res.setContext(context);
		res.setName(nameId);
		res.setDisplayName(dispName);
		res.setIconType(WBRes.LocationType.ASSERT);
		res.setIconFileName(iconName);
		res.setBorderImage1(image1);
		res.setBorderImage2(image2);
		res.setBorderImage3(image3);
		res.setBorderImage4(image4);
		res.setBorderImage5(image5);
		res.setBorderImage6(image6);
		res.setBorderImage7(image7);
		res.setBorderImage8(image8);
		res.setBuiltIn(true);
		return res;
	}
	
	private void initBorders() {
		BorderItem border = createBorderFromNames("ori",
				"F0", 
				"border/border00/icon.png",
				null, 
				null, 
				null, 
				null, 
				null, 
				null, 
				null,
				null);
		resources.add(border);

		// Here corner, edge size and edge space are all 0, on a #f5f5f5 background at alpha 255.
		border = createBorder("img_border_bd_1", "F1", 
				"border/icon01.png",
				"border/01.png", 
				0, 
				-1, 
				0, 
				0,
				Color.parseColor("#f5f5f5"), 
				255);
		resources.add(border);

		border = createBorder("img_border_bd_2", "F2", 
				"border/icon02.png",
				"border/02.png", 
				0, 
				-1, 
				0, 
				0,
				Color.parseColor("#f5f5f5"), 
				255);
		resources.add(border);

		// The only entry with a corner and edge: corner 3, a #f5f5f5 edge of size 255 spaced 13,
		// on black at alpha 204, which is 80 percent of 255.
		border = createBorder("img_border_bd_3", "F3", 
				"border/icon03.png",
				"border/03.png", 
				3, 
				Color.parseColor("#f5f5f5"),
				255, 
				13, 
				0xff000000, 
				204);
		resources.add(border);

		border = createBorder("img_border_bd_4", "F4", 
				"border/icon04.png",
				"border/04.png", 
				0, 
				0xff000000, 
				0, 
				0, 
				0xff000000, 
				255);
		resources.add(border);

		border = createBorder("img_border_bd_5", "F5", 
				"border/icon05.png",
				"border/05.png", 
				0, 
				0xff000000, 
				0, 
				0, 
				0xff000000, 
				255);
		resources.add(border);
		
		border = createBorder("img_border_bd_6", "F6", 
				"border/icon06.png", 
				"border/06.png", 
				0,
				0xff000000,
				0, 
				0, 
				Color.parseColor("#f5f5f5"),
				255);
		resources.add(border);
	}
	
	@Override
	public int getCount() {
		return this.resources.size();
	}

	@Override
	public WBRes getRes(int index) {
		// Unlike AssetStickerList.getItem, an index out of range throws IndexOutOfBoundsException
		// rather than giving null.
		return this.resources.get(index);
	}
}
