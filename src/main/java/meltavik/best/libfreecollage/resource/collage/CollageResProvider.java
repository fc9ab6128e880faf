package meltavik.best.libfreecollage.resource.collage;

import java.util.List;

import org.cyvirix.lib.collagelib.resource.CollageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.ResManager;

public class CollageResProvider implements ResManager {

	private List<CollageRes> resources;
	
	@Override
	public int getCount() {
		return resources.size();
	}

	@Override
	public WBRes getRes(int index) {
		return getResource(index);
	}
	
	/**
	 * Returns null when the list is null or empty; an out-of-range index still throws from
	 * List.get.
	 */
	public CollageRes getResource(int index){
		if(resources != null && resources.size() > 0){
			return resources.get(index);
		}
		return null;
		
	}

}
