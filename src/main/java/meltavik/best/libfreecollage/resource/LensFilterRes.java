/*
 * An image resource that also records the GPU filter type it applies, set by
 * LensResProvider.createLens.
 */
package meltavik.best.libfreecollage.resource;

import org.cyvirix.lib.filter.gpu.GPUFilterType;
import org.cyvirix.lib.resource.WBImageRes;

public class LensFilterRes extends WBImageRes {

	private GPUFilterType filterType;
	public void setFilterType(GPUFilterType filterType) {
		this.filterType = filterType;
	}
	
}
