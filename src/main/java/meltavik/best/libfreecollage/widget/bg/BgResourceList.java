/*
 * Builds, once in the constructor, the ordered list of background choices for one category and
 * serves it by index through WBResManager. Categories 0, 1 and 2 are fixed sets of gradients,
 * solid colours and bundled asset images. Categories 3 and above map to one downloaded store
 * material, whose numbered sub-folders each become an image entry. The three protected factories
 * set the context, the name and the location types of each entry. The online path then switches
 * both location types to CACHE, so that FileImageRes decodes those files from the file system
 * rather than from assets.
 */
package meltavik.best.libfreecollage.widget.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable.Orientation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.miribex.libcollage.resource.background.GradientRes;
import meltavik.best.libfreecollage.R;
import org.cyvirix.lib.onlinestore.material.MaterialRes;
import org.cyvirix.lib.resource.ColorRes;
import org.cyvirix.lib.resource.WBImageRes.FitType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBRes.LocationType;
import org.cyvirix.lib.resource.manager.WBResManager;

public class BgResourceList implements WBResManager
{
	/**
	 * Used by the factories to resolve colour resource ids and handed to every resource they
	 * create.
	 */
	private Context context;
	/**
	 * Filled only by the constructor; getCount and getRes read it.
	 */
	private List<WBRes> resources = new ArrayList<WBRes>();
	private int category;

	/**
	 * materials may be null; it is read only when category is 3 or more.
	 */
	public BgResourceList(Context context, int category, List<MaterialRes> materials) {
		this.context = context;
		resources.clear();
		this.category = category;

		// 0: gradients, 1: plain colors, 2: bundled images, 3 and above: downloaded materials
		if (this.category == 0) {
			// Each gradient has an asset icon, two colour ids resolved to ARGB values now, an
			// orientation, and a last value passed to setGradientType. Some entries pass the _2
			// colour before the _1 colour, so the start and end colours are swapped for those.
			this.resources.add(this.createGradientRes("gradient1", "gradient/1.png", R.color.bg_gradient_1_1, R.color.bg_gradient_1_2, Orientation.TOP_BOTTOM, 0));
			this.resources.add(this.createGradientRes("gradient2", "gradient/2.png", R.color.bg_gradient_2_1, R.color.bg_gradient_2_2, Orientation.LEFT_RIGHT, 0));
			this.resources.add(this.createGradientRes("gradient3", "gradient/3.png", R.color.bg_gradient_3_2, R.color.bg_gradient_3_1, Orientation.TR_BL, 0));

			this.resources.add(this.createGradientRes("gradient4", "gradient/4.png", R.color.bg_gradient_4_1, R.color.bg_gradient_4_2, Orientation.TL_BR, 0));
			this.resources.add(this.createGradientRes("gradient5", "gradient/5.png", R.color.bg_gradient_5_2, R.color.bg_gradient_5_1, Orientation.TOP_BOTTOM, 1));
			this.resources.add(this.createGradientRes("gradient6", "gradient/6.png", R.color.bg_gradient_6_1, R.color.bg_gradient_6_2, Orientation.TOP_BOTTOM, 0));

			this.resources.add(this.createGradientRes("gradient7", "gradient/7.png", R.color.bg_gradient_7_1, R.color.bg_gradient_7_2, Orientation.LEFT_RIGHT, 0));
			this.resources.add(this.createGradientRes("gradient8", "gradient/8.png", R.color.bg_gradient_8_2, R.color.bg_gradient_8_1, Orientation.TR_BL, 0));
			this.resources.add(this.createGradientRes("gradient9", "gradient/9.png", R.color.bg_gradient_9_1, R.color.bg_gradient_9_2, Orientation.TL_BR, 0));

			this.resources.add(this.createGradientRes("gradient10", "gradient/10.png", R.color.bg_gradient_10_2, R.color.bg_gradient_10_1, Orientation.TOP_BOTTOM, 1));
			this.resources.add(this.createGradientRes("gradient11", "gradient/11.png", R.color.bg_gradient_11_1, R.color.bg_gradient_11_2, Orientation.TOP_BOTTOM, 0));
			this.resources.add(this.createGradientRes("gradient12", "gradient/12.png", R.color.bg_gradient_12_1, R.color.bg_gradient_12_2, Orientation.LEFT_RIGHT, 0));

			this.resources.add(this.createGradientRes("gradient13", "gradient/13.png", R.color.bg_gradient_13_2, R.color.bg_gradient_13_1, Orientation.TR_BL, 0));
			this.resources.add(this.createGradientRes("gradient14", "gradient/14.png", R.color.bg_gradient_14_1, R.color.bg_gradient_14_2, Orientation.TL_BR, 0));
			this.resources.add(this.createGradientRes("gradient15", "gradient/15.png", R.color.bg_gradient_15_2, R.color.bg_gradient_15_1, Orientation.TOP_BOTTOM, 1));

			this.resources.add(this.createGradientRes("gradient16", "gradient/16.png", R.color.bg_gradient_16_1, R.color.bg_gradient_16_2, Orientation.LEFT_RIGHT, 0));
			this.resources.add(this.createGradientRes("gradient17", "gradient/17.png", R.color.bg_gradient_17_1, R.color.bg_gradient_17_2, Orientation.TOP_BOTTOM, 0));
			this.resources.add(this.createGradientRes("gradient18", "gradient/18.png", R.color.bg_gradient_18_1, R.color.bg_gradient_18_2, Orientation.BL_TR, 0));

			this.resources.add(this.createGradientRes("gradient19", "gradient/19.png", R.color.bg_gradient_19_1, R.color.bg_gradient_19_2, Orientation.TL_BR, 0));
			this.resources.add(this.createGradientRes("gradient20", "gradient/20.png", R.color.bg_gradient_20_1, R.color.bg_gradient_20_2, Orientation.LEFT_RIGHT, 0));
			this.resources.add(this.createGradientRes("gradient21", "gradient/21.png", R.color.bg_gradient_21_1, R.color.bg_gradient_21_2, Orientation.TOP_BOTTOM, 0));

			this.resources.add(this.createGradientRes("gradient22", "gradient/22.png", R.color.bg_gradient_22_1, R.color.bg_gradient_22_2, Orientation.BL_TR, 0));

		} else if (this.category == 1) {
			// Thirty solid colours in display order, with white and black first; the key strings
			// are the names the entries report, not their positions.
			this.resources.add(this.createColorRes("bg_fresh0", android.R.color.white));
			this.resources.add(this.createColorRes("bg_fresh30", android.R.color.black));
			this.resources.add(this.createColorRes("bg_fresh1", R.color.bg_fresh1));
			this.resources.add(this.createColorRes("bg_fresh2", R.color.bg_fresh2));
			this.resources.add(this.createColorRes("bg_fresh3", R.color.bg_fresh3));
			this.resources.add(this.createColorRes("bg_fresh4", R.color.bg_fresh4));
			this.resources.add(this.createColorRes("bg_fresh5", R.color.bg_fresh5));
			this.resources.add(this.createColorRes("bg_fresh6", R.color.bg_fresh6));
			this.resources.add(this.createColorRes("bg_fresh7", R.color.bg_fresh7));
			this.resources.add(this.createColorRes("bg_fresh8", R.color.bg_fresh8));
			this.resources.add(this.createColorRes("bg_fresh9", R.color.bg_fresh9));
			this.resources.add(this.createColorRes("bg_fresh10", R.color.bg_fresh10));
			this.resources.add(this.createColorRes("bg_fresh11", R.color.bg_fresh11));
			this.resources.add(this.createColorRes("bg_fresh12", R.color.bg_fresh12));
			this.resources.add(this.createColorRes("bg_fresh13", R.color.bg_fresh13));
			this.resources.add(this.createColorRes("bg_fresh14", R.color.bg_fresh14));
			this.resources.add(this.createColorRes("bg_fresh15", R.color.bg_fresh15));
			this.resources.add(this.createColorRes("bg_fresh16", R.color.bg_fresh16));
			this.resources.add(this.createColorRes("bg_fresh17", R.color.bg_fresh17));
			this.resources.add(this.createColorRes("bg_fresh18", R.color.bg_fresh18));
			this.resources.add(this.createColorRes("bg_fresh19", R.color.bg_fresh19));
			this.resources.add(this.createColorRes("bg_fresh20", R.color.bg_fresh20));
			this.resources.add(this.createColorRes("bg_fresh21", R.color.bg_fresh21));
			this.resources.add(this.createColorRes("bg_fresh22", R.color.bg_fresh22));
			this.resources.add(this.createColorRes("bg_fresh23", R.color.bg_fresh23));
			this.resources.add(this.createColorRes("bg_fresh24", R.color.bg_fresh24));
			this.resources.add(this.createColorRes("bg_fresh25", R.color.bg_fresh25));
			this.resources.add(this.createColorRes("bg_fresh27", R.color.bg_fresh27));
			this.resources.add(this.createColorRes("bg_fresh28", R.color.bg_fresh28));
			this.resources.add(this.createColorRes("bg_fresh29", R.color.bg_fresh29));
		} else if (this.category == 2) {
			// Twenty asset images, all with FitType.TITLE; the last two use the same file as both
			// icon and main image.
			this.resources.add(this.createImageRes("basic_main_1", FitType.TITLE, "bg/basic/basic_icon_1.png", "bg/basic/basic_main_1.png"));
			this.resources.add(this.createImageRes("basic_main_2", FitType.TITLE, "bg/basic/basic_icon_2.png", "bg/basic/basic_main_2.png"));
			this.resources.add(this.createImageRes("basic_main_3", FitType.TITLE, "bg/basic/basic_icon_3.png", "bg/basic/basic_main_3.png"));
			this.resources.add(this.createImageRes("basic_main_4", FitType.TITLE, "bg/basic/basic_icon_4.png", "bg/basic/basic_main_4.png"));
			this.resources.add(this.createImageRes("basic_main_5", FitType.TITLE, "bg/basic/basic_icon_5.png", "bg/basic/basic_main_5.png"));
			this.resources.add(this.createImageRes("basic_main_6", FitType.TITLE, "bg/basic/basic_icon_6.png", "bg/basic/basic_main_6.png"));
			this.resources.add(this.createImageRes("basic_main_7", FitType.TITLE, "bg/basic/basic_icon_7.png", "bg/basic/basic_main_7.png"));
			this.resources.add(this.createImageRes("basic_main_8", FitType.TITLE, "bg/basic/basic_icon_8.png", "bg/basic/basic_main_8.png"));
			this.resources.add(this.createImageRes("basic_main_9", FitType.TITLE, "bg/basic/basic_icon_9.png", "bg/basic/basic_main_9.png"));
			this.resources.add(this.createImageRes("basic_main_10", FitType.TITLE, "bg/basic/basic_icon_10.png", "bg/basic/basic_main_10.png"));
			this.resources.add(this.createImageRes("basic_main_11", FitType.TITLE, "bg/basic/basic_icon_11.png", "bg/basic/basic_main_11.png"));
			this.resources.add(this.createImageRes("basic_main_12", FitType.TITLE, "bg/basic/basic_icon_12.png", "bg/basic/basic_main_12.png"));
			this.resources.add(this.createImageRes("basic_main_13", FitType.TITLE, "bg/basic/basic_icon_13.png", "bg/basic/basic_main_13.png"));
			this.resources.add(this.createImageRes("basic_main_14", FitType.TITLE, "bg/basic/basic_icon_14.png", "bg/basic/basic_main_14.png"));
			this.resources.add(this.createImageRes("basic_main_15", FitType.TITLE, "bg/basic/basic_icon_15.png", "bg/basic/basic_main_15.png"));
			this.resources.add(this.createImageRes("basic_main_16", FitType.TITLE, "bg/basic/basic_icon_16.png", "bg/basic/basic_main_16.png"));
			this.resources.add(this.createImageRes("basic_main_17", FitType.TITLE, "bg/basic/basic_icon_17.png", "bg/basic/basic_main_17.png"));
			this.resources.add(this.createImageRes("basic_main_18", FitType.TITLE, "bg/basic/basic_icon_18.png", "bg/basic/basic_main_18.png"));
			this.resources.add(this.createImageRes("basic_main_19", FitType.TITLE, "bg/test/fb11.png", "bg/test/fb11.png"));
			this.resources.add(this.createImageRes("basic_main_20", FitType.TITLE, "bg/test/fb45.png", "bg/test/fb45.png"));
		} else if (materials != null && this.category < materials.size() + 3) {
			this.addOnlineMaterial(materials.get(this.category - 3));
		}
	}

	/**
	 * Only a downloaded material adds entries; otherwise the list stays empty.
	 */
	private void addOnlineMaterial(MaterialRes material) {
		if (material.isDownloaded()) {
			String path = material.getContentFilePath();

			File f = new File(path);
			// File.list returns null when the path is not a directory or cannot be read, and the
			// null check then skips everything.
			String fname[] = f.list();
			List<Integer> indexlist = new ArrayList<Integer>();

			if (fname != null) {
				boolean isNum = false;
				// each numbered sub folder holds one background
				for (String s : fname) {
					// Only names made entirely of digits count as entry folders; other files in
					// the content folder are skipped.
					isNum = isDigits(s);
					if (isNum) {
						indexlist.add(Integer.valueOf(s));
					}
				}
				// The sort is numeric, so folder "10" comes after "2" rather than before it as a
				// string sort would place it.
				Collections.sort(indexlist);

				for (Integer key : indexlist) {
					int i = key;
					FitType fittype = FitType.SCALE;
					// The first material parameter picks the fit: the string "0" gives SCALE, "1"
					// gives TITLE, and anything else, or no parameter, keeps the SCALE default.
					Object[] paras = material.getParams();
					if (paras != null && paras.length > 0 && paras[0] != null && paras[0] instanceof String) {
						if (isDigits((String) paras[0]) && Integer.valueOf((String) paras[0]) == 0) {
							fittype = FitType.SCALE;
						} else if (isDigits((String) paras[0]) && Integer.valueOf((String) paras[0]) == 1) {
							fittype = FitType.TITLE;
						}
					}

					// For folder 3 of a material named m, the name is "m_name_3" and the files are
					// path/3/icon.pdata and path/3/main.jdata.
					FileImageRes fileImageRes = this.createImageRes(material.getMaterialName() + "_name_" + i, fittype, path + "/" + i + "/icon.pdata", path + "/" + i + "/main.jdata");

					// createImageRes marks both files as ASSERT; switching them to CACHE makes
					// FileImageRes read the absolute paths from disk.
					fileImageRes.setImageType(LocationType.CACHE);
					fileImageRes.setIconType(LocationType.CACHE);

					this.resources.add(fileImageRes);
				}
			}
		}
	}

	/**
	 * True when there is a character and every character passes Character.isDigit. An empty
	 * string returns false.
	 */
	private boolean isDigits(String str) {
		boolean isNum = str.length() > 0;
		int len = str.length();
		// Scans from the last character to the first and stops at the first character that is not
		// a digit.
		while (--len >= 0) {
			if (!Character.isDigit(str.charAt(len))) {
				isNum = false;
				break;
			}
		}

		return isNum;
	}

	@Override
	public int getCount() {
		return this.resources.size();
	}

	@Override
	public WBRes getRes(int index) {
		return this.resources.get(index);
	}

	/**
	 * Sets both the icon and the main image to ASSERT, so the paths are read as asset paths unless
	 * the caller changes the types afterwards.
	 */
	protected FileImageRes createImageRes(String key, FitType fittype, String icon, String main) {
		FileImageRes imgRes = new FileImageRes();
		imgRes.setContext(this.context);
		imgRes.setName(key);
		imgRes.setIconFileName(icon);
		imgRes.setIconType(LocationType.ASSERT);
		imgRes.setImageFileName(main);
		imgRes.setImageType(LocationType.ASSERT);
		imgRes.setFitType(fittype);
		return imgRes;
	}

	/**
	 * Colour ids are resolved through Resources.getColor at creation time, so the entry stores
	 * final ARGB values rather than resource ids.
	 */
	protected GradientRes createGradientRes(String key, String icon, int beginColor, int endColor, Orientation orientation, int type) {
		int[] colors = new int[2];
		colors[0] = this.context.getResources().getColor(beginColor);
		colors[1] = this.context.getResources().getColor(endColor);

		GradientRes gradientRes = new GradientRes();
		gradientRes.setContext(this.context);
		gradientRes.setName(key);
		gradientRes.setIconFileName(icon);
		gradientRes.setIconType(LocationType.ASSERT);
		gradientRes.setColors(colors);
		gradientRes.setOrientation(orientation);
		gradientRes.setGradientType(type);
		return gradientRes;
	}

	/**
	 * Like the gradient factory, this resolves the colour id immediately and stores the ARGB
	 * value.
	 */
	protected ColorRes createColorRes(String key, int color) {
		ColorRes colorRes = new ColorRes();
		colorRes.setContext(this.context);
		colorRes.setName(key);
		colorRes.setColor(this.context.getResources().getColor(color));

		return colorRes;
	}
}
