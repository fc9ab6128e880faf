/*
 * Hands out background resource lists by category index. createResourceList fetches the online
 * background materials and passes them, with the stored context, to CollageBgResourceList, which
 * picks the content for that category. getCount asks BgResourceProvider for the page count of the
 * stored type.
 */
package com.miribex.libcollage.resource.background;

import android.content.Context;

import java.util.List;

import org.cyvirix.lib.onlinestore.activity.OnlineBgStoreActivity;
import org.cyvirix.lib.onlinestore.resource.OnlineMaterialRes;
import org.cyvirix.lib.onlinestore.resource.manager.OnlineMaterialManager;

public class BgCategoryProvider {

	public BgCategoryProvider(Context c) {
		context = c;
	}

	public BgCategoryProvider(Context c, int tp) {
		context = c;
		type = tp;
	}

	private Context context;
	/**
	 * Stays 0 with the one-argument constructor; only getCount reads it.
	 */
	private int type = 0;

	public int getCount() {
		return BgResourceProvider.getPageCount(type);
	}

	public CollageBgResourceList createResourceList(int pageindex, int categoryindex) {
		List<OnlineMaterialRes> materials = OnlineMaterialManager.getMaterials(OnlineBgStoreActivity.BgMaterialType);
		return new CollageBgResourceList(context, categoryindex, materials);
	}

	public String getLabel(int index) {
		return "";
	}
}
