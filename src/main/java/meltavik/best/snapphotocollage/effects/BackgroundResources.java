/*
 * Builds an ordered list of collage backgrounds once, in the constructor, and serves it by index
 * or by name through the WBManager calls. The list holds solid colors, tiled asset images,
 * two-color gradients and scaled asset images. The static getInstance shares one copy, though the
 * public constructor can still build separate ones. Each of the three factory helpers gives its
 * entry the stored context, and colors given as resource ids are turned into color values through
 * that context while the list is built.
 */
package meltavik.best.snapphotocollage.effects;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import meltavik.best.snapphotocollage.R;
import com.miribex.libcollage.resource.background.GradientRes;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBImageRes.FitType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBRes.LocationType;
import org.cyvirix.lib.resource.WBColorRes;

/**
 * Fixed list of background choices. The order built in loadResources is the index order that
 * getRes(int) returns.
 */
public class BackgroundResources  implements org.cyvirix.lib.resource.manager.WBManager{
	
	/**
	 * Shared copy for getInstance, built on the first call and kept from then on.
	 */
	private static BackgroundResources instance = null;

	/**
	 * Filled only by loadResources. An entry's position here is the index that callers pass to
	 * getRes.
	 */
	List<WBRes> resources = new ArrayList<WBRes>();
	
	private Context context;
	/**
	 * The context must already be able to resolve resources, because loadResources reads R.color
	 * values through it before the constructor returns.
	 */
	public BackgroundResources(Context context)
	{
		this.context = context;
		loadResources();
	}
	

	/**
	 * Only the first call's context is used. Later calls return the same object and ignore their
	 * argument.
	 */
	public static BackgroundResources getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new BackgroundResources(context);
		}
		return instance;
	}

	/**
	 * Clears the list first, so running it again rebuilds rather than appends. The result is 31
	 * entries: index 0 white, 1 black, 2 to 4 tiled images, 5 to 7 colors from resources, 8 to 13
	 * gradients, and 14 to 30 bg01 to bg17.
	 */
	private void loadResources()
	{
		resources.clear();
		WBColorRes colorRes = createColorRes("white", 0xffffffff);
		resources.add(colorRes);
		
		colorRes = createColorRes("black", 0xff000000);
		resources.add(colorRes);
		
		// These tiled entries pass the asset path as the icon argument and an empty string as the
		// image file name.
		WBImageRes imageRes = createImageRes("blur",FitType.TITLE,"bg/img_common_blur.png","");
		resources.add(imageRes);
		
		imageRes = createImageRes("doubleblur",FitType.TITLE,"bg/img_common_double_blur.png","");
		resources.add(imageRes);
		
		imageRes = createImageRes("mosaic",FitType.TITLE,"bg/img_common_mosaic.png","");
		resources.add(imageRes);
		
		// getColor turns the resource id into its color value now, so each entry stores a plain
		// color int rather than an id.
		colorRes = createColorRes("auto_bg1", context.getResources().getColor(R.color.size_p1));
		resources.add(colorRes);
		
		colorRes = createColorRes("auto_bg2", context.getResources().getColor(R.color.size_p2));
		resources.add(colorRes);
		
		colorRes = createColorRes("auto_bg3", context.getResources().getColor(R.color.size_p3));
		resources.add(colorRes);
		
		// The _2 resource is passed as start and the _1 resource as end. The icon name is empty
		// and the angle is 0 for every gradient.
		GradientRes gradientRes = createGradientRes("auto_gradient","",R.color.com_bg_gradient_26_2,R.color.com_bg_gradient_26_1,GradientDrawable.Orientation.TL_BR,0);
		resources.add(gradientRes);
		
        gradientRes = createGradientRes("gradient2","",R.color.com_bg_gradient_3_2,R.color.com_bg_gradient_3_1,GradientDrawable.Orientation.TL_BR,0);
		resources.add(gradientRes);
		
		gradientRes = createGradientRes("gradient3","",R.color.com_bg_gradient_5_2,R.color.com_bg_gradient_5_1,GradientDrawable.Orientation.TL_BR,0);
		resources.add(gradientRes);
		
		gradientRes = createGradientRes("gradient4","",R.color.com_bg_gradient_11_2,R.color.com_bg_gradient_11_1,GradientDrawable.Orientation.TL_BR,0);
		resources.add(gradientRes);
		
		gradientRes = createGradientRes("gradient5","",R.color.com_bg_gradient_13_2,R.color.com_bg_gradient_13_1,GradientDrawable.Orientation.TL_BR,0);
		resources.add(gradientRes);
		
		gradientRes = createGradientRes("gradient6","",R.color.com_bg_gradient_27_2,R.color.com_bg_gradient_27_1,GradientDrawable.Orientation.TL_BR,0);
		resources.add(gradientRes);
		
		
		
		// Scaled entries keep separate icon and image assets. From bg06 onward the image file is a
		// .jpg while the icon stays a .png.
		imageRes = createImageRes("bg01",FitType.SCALE,"bg/icon/bg01.png","bg/img/bg01.png");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg02",FitType.SCALE,"bg/icon/bg02.png","bg/img/bg02.png");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg03",FitType.SCALE,"bg/icon/bg03.png","bg/img/bg03.png");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg04",FitType.SCALE,"bg/icon/bg04.png","bg/img/bg04.png");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg05",FitType.SCALE,"bg/icon/bg05.png","bg/img/bg05.png");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg06",FitType.SCALE,"bg/icon/bg06.png","bg/img/bg06.jpg");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg07",FitType.SCALE,"bg/icon/bg07.png","bg/img/bg07.jpg");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg08",FitType.SCALE,"bg/icon/bg08.png","bg/img/bg08.jpg");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg09",FitType.SCALE,"bg/icon/bg09.png","bg/img/bg09.jpg");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg10",FitType.SCALE,"bg/icon/bg10.png","bg/img/bg10.jpg");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg11",FitType.SCALE,"bg/icon/bg11.png","bg/img/bg11.jpg");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg12",FitType.SCALE,"bg/icon/bg12.png","bg/img/bg12.jpg");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg13",FitType.SCALE,"bg/icon/bg13.png","bg/img/bg13.jpg");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg14",FitType.SCALE,"bg/icon/bg14.png","bg/img/bg14.jpg");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg15",FitType.SCALE,"bg/icon/bg15.png","bg/img/bg15.jpg");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg16",FitType.SCALE,"bg/icon/bg16.png","bg/img/bg16.jpg");
		resources.add(imageRes);
		
		imageRes = createImageRes("bg17",FitType.SCALE,"bg/icon/bg17.png","bg/img/bg17.jpg");
		resources.add(imageRes);
	}
	

	@Override
	public int getCount() {
		return resources.size();
	}
	
	/**
	 * start and end are color resource ids, resolved here into a two-element array in that order.
	 * The icon location is always ASSERT.
	 */
	protected GradientRes createGradientRes(String name,String iconURI,int start,int end,GradientDrawable.Orientation orientation,int angle)
	{
		int colors[] = {context.getResources().getColor(start),context.getResources().getColor(end)};
		GradientRes gradientRes = new GradientRes();
		gradientRes.setContext(context);
		gradientRes.setName(name);
		gradientRes.setIconFileName(iconURI);
		gradientRes.setIconType(LocationType.ASSERT);
		gradientRes.setColors(colors);
		gradientRes.setOrientation(orientation);
		gradientRes.setAngle(angle);
		return gradientRes;
	}
	/**
	 * Both the icon and the image are read from the ASSERT location. Only the name, fit type and
	 * the two paths vary between calls.
	 */
	protected WBImageRes createImageRes(String name,FitType fitType,String iconURI,String imageURI)
	{
		WBImageRes imageRes = new WBImageRes();
		imageRes.setContext(context);
		imageRes.setName(name);
		imageRes.setIconFileName(iconURI);
		imageRes.setIconType(LocationType.ASSERT);
		imageRes.setImageFileName(imageURI);
		imageRes.setImageType(LocationType.ASSERT);
		imageRes.setFitType(fitType);
		return imageRes;
	}
	

	/**
	 * Valid indices are 0 to getCount() - 1; ArrayList.get throws outside that range.
	 */
	@Override
	public WBRes getRes(int i) {
		return resources.get(i);
	}

	/**
	 * Same result as getRes, under another name.
	 */
	public WBRes getResource(int i) {
		return getRes(i);
	}
	
	/**
	 * Linear scan in list order. The first entry whose getName() equals name wins, and null is returned
	 * when none match.
	 */
	public WBRes findByName(String name)
	{
		WBRes res = null;
		for(int i = 0;i<resources.size();i++)
		{
			res = resources.get(i);
			// compareTo returning 0 means the strings are equal. A null name throws
			// NullPointerException here, since the list is never empty once the constructor has
			// run.
			if(res.getName().compareTo(name) == 0)
			{
				return res;
			}
		}
		return null;
	}
	
	/**
	 * color is used as a ready color value with no resource lookup. Callers resolve resource ids
	 * before passing them in.
	 */
	protected WBColorRes createColorRes(String name,int color)
	{
		WBColorRes colorRes = new WBColorRes();
		colorRes.setContext(this.context);
		colorRes.setName(name);
		colorRes.setColorValue(color);
		return colorRes;
	}



}
