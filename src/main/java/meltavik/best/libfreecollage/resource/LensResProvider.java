/*
 * Serves a fixed list of lens choices through ResManager. The constructor fills the list with two
 * LensFilterRes entries, each pairing an asset icon under lens/ with a GPUFilterType. getCount and
 * getRes then read that list by position.
 */
package meltavik.best.libfreecollage.resource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.ResManager;

public class LensResProvider implements ResManager{

	private List<LensFilterRes> lensList = new ArrayList<LensFilterRes>();

	private Context context;
	
	public LensResProvider(Context context){
		this.context = context;
		addLenses();
	}
	
	private void addLenses() {
		lensList.add(createLens("lens/cc1.png",GPUFilterType.DAT_FENNEN));
		lensList.add(createLens("lens/cc2.png",GPUFilterType.Y1975));
	}

	@Override
	public int getCount() {
		return this.lensList.size();
	}
	
	/**
	 * Builds an entry but does not add it; only addLenses puts entries into lensList. Icon and
	 * image are both typed as assets, though only the icon file name is set.
	 */
	public LensFilterRes createLens(String imageRes, GPUFilterType filterType){
		LensFilterRes lens = new LensFilterRes();
		lens.setIconFileName(imageRes);
		lens.setIconType(WBRes.LocationType.ASSERT);
		lens.setImageType(WBRes.LocationType.ASSERT);
		lens.setFilterType(filterType);
		lens.setContext(this.context);
		return lens;
	}

	@Override
	public WBRes getRes(int index) {
		
		// Valid indexes are 0 and 1; anything else throws IndexOutOfBoundsException.
		return lensList.get(index);
	}
}
