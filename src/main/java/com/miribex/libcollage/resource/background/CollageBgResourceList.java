/*
 * Builds the list of background choices for one category, once, in the constructor. Category 0
 * gives 22 gradients, 1 gives 30 solid colors, 2 gives 18 bundled asset images, and 3 or higher
 * gives the numbered images in one downloaded material's folder. The create helpers configure each
 * resource from the stored context, so the context is assigned before the branches run. getCount
 * and getRes serve the list through ResManager; nothing is added after construction.
 */
package com.miribex.libcollage.resource.background;

import android.content.Context;
import android.graphics.drawable.GradientDrawable.Orientation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.miribex.libcollage.R;
import org.cyvirix.lib.onlinestore.resource.OnlineMaterialRes;
import org.cyvirix.lib.resource.WBImageRes.FitType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBRes.LocationType;
import org.cyvirix.lib.resource.WBColorRes;
import org.cyvirix.lib.resource.manager.ResManager;

public class CollageBgResourceList implements ResManager {

	private Context context;
	/**
	 * Holds the type argument, which chooses the branch that fills resources.
	 */
	private int category;
	
	private List<WBRes> resources = new ArrayList<WBRes>();
	
	/**
	 * materials is read only for categories 3 and up, and a null list leaves such a category
	 * empty.
	 */
	public CollageBgResourceList(Context context, int type,List<OnlineMaterialRes> materials) {
		this.context = context;
		resources.clear();
		this.category = type;
		// Twenty-two gradients, each with an asset icon and two color ids that are resolved at
		// once. Gradients 5, 10 and 15 pass shadow type 1 and the rest pass 0. Entries 3, 5, 8,
		// 10, 13 and 15 give their _2 color first, so it becomes the start color.
		if(this.category==0){
			resources.add(createGradientRes("gradient1", "gradient/1.png", R.color.collage_bg_gradient_1_1,
					R.color.collage_bg_gradient_1_2, Orientation.TOP_BOTTOM, 0));
			resources.add(createGradientRes("gradient2", "gradient/2.png", R.color.collage_bg_gradient_2_1,
					R.color.collage_bg_gradient_2_2, Orientation.LEFT_RIGHT, 0));
			resources.add(createGradientRes("gradient3", "gradient/3.png", R.color.collage_bg_gradient_3_2,
					R.color.collage_bg_gradient_3_1, Orientation.TR_BL, 0));
			resources.add(createGradientRes("gradient4", "gradient/4.png", R.color.collage_bg_gradient_4_1,
					R.color.collage_bg_gradient_4_2, Orientation.TL_BR, 0));
			resources.add(createGradientRes("gradient5", "gradient/5.png", R.color.collage_bg_gradient_5_2,
					R.color.collage_bg_gradient_5_1, Orientation.TOP_BOTTOM, 1));
			resources.add(createGradientRes("gradient6", "gradient/6.png", R.color.collage_bg_gradient_6_1,
					R.color.collage_bg_gradient_6_2, Orientation.TOP_BOTTOM, 0));
			resources.add(createGradientRes("gradient7", "gradient/7.png", R.color.collage_bg_gradient_7_1,
					R.color.collage_bg_gradient_7_2, Orientation.LEFT_RIGHT, 0));
			resources.add(createGradientRes("gradient8", "gradient/8.png", R.color.collage_bg_gradient_8_2,
					R.color.collage_bg_gradient_8_1, Orientation.TR_BL, 0));
			resources.add(createGradientRes("gradient9", "gradient/9.png", R.color.collage_bg_gradient_9_1,
					R.color.collage_bg_gradient_9_2, Orientation.TL_BR, 0));
			resources.add(createGradientRes("gradient10", "gradient/10.png", R.color.collage_bg_gradient_10_2,
					R.color.collage_bg_gradient_10_1, Orientation.TOP_BOTTOM, 1));
			resources.add(createGradientRes("gradient11", "gradient/11.png", R.color.collage_bg_gradient_11_1,
					R.color.collage_bg_gradient_11_2, Orientation.TOP_BOTTOM, 0));
			resources.add(createGradientRes("gradient12", "gradient/12.png", R.color.collage_bg_gradient_12_1,
					R.color.collage_bg_gradient_12_2, Orientation.LEFT_RIGHT, 0));
			resources.add(createGradientRes("gradient13", "gradient/13.png", R.color.collage_bg_gradient_13_2,
					R.color.collage_bg_gradient_13_1, Orientation.TR_BL, 0));
			resources.add(createGradientRes("gradient14", "gradient/14.png", R.color.collage_bg_gradient_14_1,
					R.color.collage_bg_gradient_14_2, Orientation.TL_BR, 0));
			resources.add(createGradientRes("gradient15", "gradient/15.png", R.color.collage_bg_gradient_15_2,
					R.color.collage_bg_gradient_15_1, Orientation.TOP_BOTTOM, 1));
			
			resources.add(createGradientRes("gradient16", "gradient/16.png", R.color.collage_bg_gradient_16_1,
					R.color.collage_bg_gradient_16_2, Orientation.LEFT_RIGHT, 0));
			resources.add(createGradientRes("gradient17", "gradient/17.png", R.color.collage_bg_gradient_17_1,
					R.color.collage_bg_gradient_17_2, Orientation.TOP_BOTTOM, 0));
			resources.add(createGradientRes("gradient18", "gradient/18.png", R.color.collage_bg_gradient_18_1,
					R.color.collage_bg_gradient_18_2, Orientation.BL_TR, 0));
			resources.add(createGradientRes("gradient19", "gradient/19.png", R.color.collage_bg_gradient_19_1,
					R.color.collage_bg_gradient_19_2, Orientation.TL_BR, 0));
			resources.add(createGradientRes("gradient20", "gradient/20.png", R.color.collage_bg_gradient_20_1,
					R.color.collage_bg_gradient_20_2, Orientation.LEFT_RIGHT, 0));
			resources.add(createGradientRes("gradient21", "gradient/21.png", R.color.collage_bg_gradient_21_1,
					R.color.collage_bg_gradient_21_2, Orientation.TOP_BOTTOM, 0));
			resources.add(createGradientRes("gradient22", "gradient/22.png", R.color.collage_bg_gradient_22_1,
					R.color.collage_bg_gradient_22_2, Orientation.BL_TR, 0));
		}else if(this.category==1){
			// Thirty solid colors, kept as resource ids, with white and black first.
			resources.add(createColorRes("bg_fresh0", R.color.white));
			resources.add(createColorRes("bg_fresh30", R.color.black));
			resources.add(createColorRes("bg_fresh1", R.color.collage_bg_fresh1));
			resources.add(createColorRes("bg_fresh2", R.color.collage_bg_fresh2));
			resources.add(createColorRes("bg_fresh3", R.color.collage_bg_fresh3));
			resources.add(createColorRes("bg_fresh4", R.color.collage_bg_fresh4));
			resources.add(createColorRes("bg_fresh5", R.color.collage_bg_fresh5));
			resources.add(createColorRes("bg_fresh6", R.color.collage_bg_fresh6));
			resources.add(createColorRes("bg_fresh7", R.color.collage_bg_fresh7));
			resources.add(createColorRes("bg_fresh8", R.color.collage_bg_fresh8));
			resources.add(createColorRes("bg_fresh9", R.color.collage_bg_fresh9));
			resources.add(createColorRes("bg_fresh10", R.color.collage_bg_fresh10));
			resources.add(createColorRes("bg_fresh11", R.color.collage_bg_fresh11));
			resources.add(createColorRes("bg_fresh12", R.color.collage_bg_fresh12));
			resources.add(createColorRes("bg_fresh13", R.color.collage_bg_fresh13));
			resources.add(createColorRes("bg_fresh14", R.color.collage_bg_fresh14));
			resources.add(createColorRes("bg_fresh15", R.color.collage_bg_fresh15));
			resources.add(createColorRes("bg_fresh16", R.color.collage_bg_fresh16));
			resources.add(createColorRes("bg_fresh17", R.color.collage_bg_fresh17));
			resources.add(createColorRes("bg_fresh18", R.color.collage_bg_fresh18));
			resources.add(createColorRes("bg_fresh19", R.color.collage_bg_fresh19));
			resources.add(createColorRes("bg_fresh20", R.color.collage_bg_fresh20));
			resources.add(createColorRes("bg_fresh21", R.color.collage_bg_fresh21));
			resources.add(createColorRes("bg_fresh22", R.color.collage_bg_fresh22));
			resources.add(createColorRes("bg_fresh23", R.color.collage_bg_fresh23));
			resources.add(createColorRes("bg_fresh24", R.color.collage_bg_fresh24));
			resources.add(createColorRes("bg_fresh25", R.color.collage_bg_fresh25));
			resources.add(createColorRes("bg_fresh27", R.color.collage_bg_fresh27));
			resources.add(createColorRes("bg_fresh28", R.color.collage_bg_fresh28));
			resources.add(createColorRes("bg_fresh29", R.color.collage_bg_fresh29));
		}else if(this.category==2){
			// Eighteen bundled images, all with FitType.TITLE. The first path is the thumbnail and
			// the second the full image, both marked as assets.
			resources.add(createImageRes("basic_01", FitType.TITLE, "bg/basic/basic_1_i.png", "bg/basic/basic_1.jpg"));
			resources.add(createImageRes("basic_02", FitType.TITLE, "bg/basic/basic_2_i.jpg", "bg/basic/basic_2.jpg"));
			resources.add(createImageRes("basic_03", FitType.TITLE, "bg/basic/basic_3_i.jpg", "bg/basic/basic_3.jpg"));
			resources.add(createImageRes("basic_04", FitType.TITLE, "bg/basic/basic_4_i.jpg", "bg/basic/basic_4.jpg"));
			resources.add(createImageRes("basic_05", FitType.TITLE, "bg/basic/basic_5_i.jpg", "bg/basic/basic_5.jpg"));
			resources.add(createImageRes("basic_06", FitType.TITLE, "bg/basic/basic_6_i.png", "bg/basic/basic_6.jpg"));
			resources.add(createImageRes("basic_07", FitType.TITLE, "bg/basic/basic_7_i.jpg", "bg/basic/basic_7.jpg"));
			resources.add(createImageRes("basic_08", FitType.TITLE, "bg/basic/basic_8_i.jpg", "bg/basic/basic_8.jpg"));
			resources.add(createImageRes("basic_09", FitType.TITLE, "bg/basic/basic_9_i.jpg", "bg/basic/basic_9.jpg"));
			resources.add(createImageRes("basic_010", FitType.TITLE, "bg/basic/basic_10_i.jpg", "bg/basic/basic_10.jpg"));
			resources.add(createImageRes("basic_011", FitType.TITLE, "bg/basic/basic_11_i.jpg", "bg/basic/basic_11.jpg"));
			resources.add(createImageRes("basic_012", FitType.TITLE, "bg/basic/basic_12_i.jpg", "bg/basic/basic_12.jpg"));
			resources.add(createImageRes("basic_013", FitType.TITLE, "bg/basic/basic_13_i.png", "bg/basic/basic_13.jpg"));
			resources.add(createImageRes("basic_014", FitType.TITLE, "bg/basic/basic_14_i.jpg", "bg/basic/basic_14.jpg"));
			resources.add(createImageRes("basic_015", FitType.TITLE, "bg/basic/basic_15_i.jpg", "bg/basic/basic_15.jpg"));
			resources.add(createImageRes("basic_016", FitType.TITLE, "bg/basic/basic_16_i.jpg", "bg/basic/basic_16.jpg"));
			resources.add(createImageRes("basic_017", FitType.TITLE, "bg/basic/basic_17_i.png", "bg/basic/basic_17.jpg"));
			resources.add(createImageRes("basic_018", FitType.TITLE, "bg/basic/basic_18_i.png", "bg/basic/basic_18.jpg"));
		}else{
			// categories from 3 on map to the online materials
			if(materials!=null&&this.category<materials.size()+3){
				// With two materials, categories 3 and 4 load materials 0 and 1; category 5 fails
				// the bound check and leaves the list empty.
				loadOnlineMaterial(materials.get(this.category-3));
			}
		}
	}
	
	
	/**
	 * Turns one downloaded material folder into image resources. Only entries named entirely by
	 * digits count, and for each one the icon and image paths are built as id/icon.pdata and
	 * id/main.jdata. Nothing is added if the content is absent or if File.list returns null for
	 * the path.
	 */
	private void loadOnlineMaterial(OnlineMaterialRes material) {
		if (material.isContentExist()) {
			File file = new File(material.getContentFilePath());
		    String[] filenames=file.list();
		    List<Integer> ids = new ArrayList<Integer>();
		    if(filenames!=null){
		    	for (String string : filenames) {
					if(isNumeric(string)){
						ids.add(Integer.valueOf(string));
					}
				}
		    	// Sorted as integers: entries 10, 2, icon and 1 give ids 1, 2 and 10, where text
		    	// order would put 10 before 2.
		    	Collections.sort(ids);
		    	for (int i : ids) {
		    		// The default is SCALE. A first parameter of 1 selects TITLE, while 0, a
		    		// non-numeric text or a non-String value keeps SCALE. 01 parses to 1 and also
		    		// selects TITLE.
		    		FitType fittype = FitType.SCALE;
		    		Object[] pobjects = material.getParams();
		    		BgResource bgres;
		    		if(pobjects!=null&&pobjects.length>0&&pobjects[0]!=null&&pobjects[0] instanceof String){
		    			if(isNumeric((String) pobjects[0])&&Integer.valueOf((String) pobjects[0])==0){
		    				fittype =FitType.SCALE;
		    			}else if(isNumeric((String) pobjects[0])&&Integer.valueOf((String) pobjects[0])==1){
		    				fittype =FitType.TITLE;
		    			}
		    		}
		    		// For id 7 the name ends in _name_7 and the files are the content path plus
		    		// /7/icon.pdata and /7/main.jdata.
		    		bgres = createImageRes(material.getUniqueName()+"_name_"+i, fittype, material.getContentFilePath()+"/"+i+"/icon.pdata",material.getContentFilePath()+"/"+i+"/main.jdata");
		    		// createImageRes marks both paths as ASSERT, so these overrides must come
		    		// after it. CACHE makes BgResource decode both files from disk through
		    		// decodeFile.
		    		bgres.setImageType(LocationType.CACHE);
		    		bgres.setIconType(LocationType.CACHE);
		    		resources.add(bgres);
		    	}
		    }
		}
		
	}
	/**
	 * Returns true only if there is a character and every character is a digit, so empty text,
	 * signs, spaces and dots fail.
	 */
	private boolean isNumeric(String str){

        int i = str.length();

        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9, and
        // Integer.valueOf also parses these.
        while (--i >= 0) {

            if (!Character.isDigit(str.charAt(i))) {

                return false;

            }

        }

        return str.length() > 0;

}
	/**
	 * Zero for a category of 3 or more with no matching material, missing content or no numbered
	 * folders.
	 */
	@Override
	public int getCount() {
		return resources.size();
	}
	
	/**
	 * Both files are marked ASSERT; callers that need another location change the types
	 * afterwards.
	 */
	protected BgResource createImageRes(String name, FitType type, String iconPath, String dataPath){
		BgResource imageRes = new BgResource();
		imageRes.setContext(context);
		imageRes.setName(name);
		imageRes.setIconFileName(iconPath);
		imageRes.setIconType(LocationType.ASSERT);
		
		imageRes.setImageFileName(dataPath);
		imageRes.setImageType(LocationType.ASSERT);
		
		imageRes.setFitType(type);
		return imageRes;
	}
	
	/**
	 * Colors are resolved at once through Resources.getColor, so an unknown id throws
	 * Resources.NotFoundException while the list is being built. Only an icon path is set; the
	 * adapter draws the swatch from getGradientDrawable.
	 */
	protected GradientRes createGradientRes(String name, String iconpath, int startColorId, int endColorId, Orientation type, int shadowType){
		int[] colors = new int[]{context.getResources().getColor(startColorId),context.getResources().getColor(endColorId)};
		
		GradientRes imageRes = new GradientRes();
		imageRes.setContext(context);
		imageRes.setName(name);
		imageRes.setIconFileName(iconpath);
		imageRes.setIconType(LocationType.ASSERT);
		
		imageRes.setColors(colors);
		imageRes.setOrientation(type);
		imageRes.setShadowType(shadowType);
		return imageRes;
	}

	/**
	 * Indexes straight into the list, so an index outside 0 to getCount()-1 throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public WBRes getRes(int index) {
		return resources.get(index);
	}


	/**
	 * Keeps the color resource id unresolved, unlike createGradientRes, which resolves its colors
	 * on creation.
	 */
	protected WBColorRes createColorRes(String name, int color){
		WBColorRes colorres = new WBColorRes();
		colorres.setContext(context);
		colorres.setName(name);
		colorres.setColorResId(color);
		return colorres;
	}
	
}
