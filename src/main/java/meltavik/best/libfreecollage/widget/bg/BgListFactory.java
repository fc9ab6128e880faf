/*
 * Builds a BgResourceList for a requested category, giving it the stored context and the material
 * list of the online background store. The type field is read only by getCount.
 */
package meltavik.best.libfreecollage.widget.bg;

import android.content.Context;

import org.cyvirix.lib.onlinestore.activity.OnlineBgStoreActivity;
import org.cyvirix.lib.onlinestore.material.manager.MaterialManager;

public class BgListFactory
{
	private int type = 0;
	private Context context;

	public BgListFactory(Context context) {
		this.context = context;
	}

	public BgListFactory(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public int getCount() {
		return BgResourceProvider.countAt(type);
	}

	/**
	 * Both arguments of the constructor are used here except index, which is ignored; each call
	 * creates a new list.
	 */
	public BgResourceList loadList(int index, int category) {
		return new BgResourceList(this.context, category, MaterialManager.getMaterials(OnlineBgStoreActivity.BgMaterialType));
	}

	public String getTitle(int position) {
		return "";
	}
}
