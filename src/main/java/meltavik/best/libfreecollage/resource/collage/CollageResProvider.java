/*
 * Loads every collage template for one picture count into a list once, at construction, and then
 * serves them by index through ResManager, with getRes passing straight to getResource.
 */
package meltavik.best.libfreecollage.resource.collage;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.miribex.libcollage.template.manager.TemplateManager;
import org.cyvirix.lib.collagelib.resource.CollageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.ResManager;

public class CollageResProvider implements ResManager {

	private List<CollageRes> resources;
	
	/** The collage templates for imageCount pictures, loaded as the template collage loads them. */
	public CollageResProvider(Context context, int imageCount) {
		TemplateManager templates = new TemplateManager(context, imageCount);
		resources = new ArrayList<CollageRes>();
		for (int i = 0; i < templates.getCount(); i++) {
			// The cast requires each template resource to be a CollageRes, or construction fails
			// with a ClassCastException.
			resources.add((CollageRes) templates.getTemplateRes(i));
		}
	}

	@Override
	public int getCount() {
		return resources.size();
	}

	@Override
	public WBRes getRes(int index) {
		return getResource(index);
	}
	
	public CollageRes getResource(int index){
		// An empty list yields null, but a non-empty list with an index out of range still throws
		// IndexOutOfBoundsException.
		if(resources != null && resources.size() > 0){
			return resources.get(index);
		}
		return null;
		
	}

}
