/*
 * Holds a list of image overlays read from assets under leak/ and serves them by index through the
 * WBManager calls. The list starts empty and is filled by an explicit call to loadLeaks. Each
 * entry is built by createLeakRes, which sets its name and paths and then fills in its display
 * text from the name. The first entry, "ORI", has no image and shows a localized string, while the
 * others show their names.
 */
package meltavik.best.snapphotocollage.effects;

import android.content.Context;

import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.resource.FilterImageRes;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.resource.WBImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.WBRes.LocationType;

/**
 * The list stays empty, and getCount() returns 0, until loadLeaks is called.
 */
public class LeakResources implements org.cyvirix.lib.resource.manager.WBManager {

	/**
	 * Empty until loadLeaks runs. An entry's position here is the index that getRes uses.
	 */
	List<WBRes> resources = new ArrayList<WBRes>();
	
	private Context context;
	
	/**
	 * Only stores the context. Nothing is loaded until loadLeaks is called.
	 */
	public LeakResources(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Only an entry whose getName() is exactly "ORI" gets the localized string; any other entry
	 * shows getName() unchanged.
	 */
	private String getDisplayName(WBRes res){
		// equals is case-sensitive, so a name such as "ori" falls through to the else branch.
		if(res.getName().equals("ORI")){
			return context.getResources().getString(R.string.crop_nofilter);
		} else {
			return res.getName();
		}
	}
	
	
	@Override
	public int getCount() {
		return resources.size();
	}

	/**
	 * Uses the context argument rather than the field. Every entry is created with setIsShowText(true).
	 */
	protected WBImageRes createLeakRes(Context context,String title,String thumb,LocationType thumbLocation,String image,LocationType imageLocation){
		// Returned as a WBImageRes, so code that needs the show-text fields has to cast it back to
		// FilterImageRes.
		FilterImageRes leakImageRes = new FilterImageRes();
		leakImageRes.setContext(context);
		leakImageRes.setName(title);
		leakImageRes.setIconFileName(thumb);
		leakImageRes.setIconType(thumbLocation);
		leakImageRes.setImageFileName(image);
		leakImageRes.setImageType(imageLocation);
		leakImageRes.setIsShowText(true);
		// Must follow setName, because getDisplayName reads the name that was just set.
		leakImageRes.setShowText(getDisplayName(leakImageRes));
		return leakImageRes;
	}
	
	@Override
	public WBRes getRes(int i) {
		// Before loadLeaks has run, every index throws, because the list is empty.
		return resources.get(i);
	}
	
	/**
	 * Appends without clearing, so a second call duplicates every entry and doubles getCount().
	 */
	public void loadLeaks(){
		// Index 0 has empty icon and image names. Its display text comes from
		// R.string.crop_nofilter.
		WBImageRes imageRes = createLeakRes(context, "ORI","", LocationType.ASSERT, "",LocationType.ASSERT);
		resources.add(imageRes);
		
		// Every leak entry passes an empty icon name and uses a single image path as its asset.
		imageRes = createLeakRes(context, "L01","", LocationType.ASSERT, "leak/img_leak01.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L02","", LocationType.ASSERT, "leak/img_leak02.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L03","", LocationType.ASSERT, "leak/img_leak03.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L04","", LocationType.ASSERT, "leak/img_leak04.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		// The titles number entries in list order, not by file. L05 uses img_leak07, and L14 to
		// L18 fill in the remaining files, giving 19 entries with indices 0 to 18.
		imageRes = createLeakRes(context, "L05","", LocationType.ASSERT, "leak/img_leak07.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L06","", LocationType.ASSERT, "leak/img_leak09.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L07","", LocationType.ASSERT, "leak/img_leak10.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L08","", LocationType.ASSERT, "leak/img_leak11.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L09","", LocationType.ASSERT, "leak/img_leak14.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L10","", LocationType.ASSERT, "leak/img_leak15.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L11","", LocationType.ASSERT, "leak/img_leak16.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L12","", LocationType.ASSERT, "leak/img_leak17.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L13","", LocationType.ASSERT, "leak/img_leak18.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L14","", LocationType.ASSERT, "leak/img_leak05.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L15","", LocationType.ASSERT, "leak/img_leak06.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L16","", LocationType.ASSERT, "leak/img_leak08.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L17","", LocationType.ASSERT, "leak/img_leak12.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		imageRes = createLeakRes(context, "L18","", LocationType.ASSERT, "leak/img_leak13.png",LocationType.ASSERT);
		resources.add(imageRes);
		
		
	}

	

}
