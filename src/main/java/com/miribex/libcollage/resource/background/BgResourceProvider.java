/*
 * Builds the list of background group icons and records how many grid pages each group spans.
 * Group type 0 starts with three built-in asset groups. Each downloaded material then adds its own
 * icon when it has one, plus a page count derived from the numbered files in its local folder. The
 * page counts live in a static list that each construction resets, and getPageCount reads that
 * list by group index.
 */
package com.miribex.libcollage.resource.background;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.onlinestore.material.MaterialRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.WBManager;

public class BgResourceProvider implements WBManager {
	private List<WBRes> resources = new ArrayList<WBRes>();
	private Context context;
	private int groupType;
	/**
	 * Shared by all instances. The constructor clears and refills it, so the most recently built
	 * provider decides what getPageCount returns.
	 */
	private static List<Integer> pageCounts = new ArrayList<Integer>();

	public BgResourceProvider(Context context, int groupType,
			List<MaterialRes> updatelst) {
		super();
		this.context = context;
		this.groupType = groupType;
		resources.clear();
		pageCounts.clear();
		// Page counts for the three built-in groups: 2, 3 and 2.
		pageCounts.add(Integer.valueOf(2));
		pageCounts.add(Integer.valueOf(3));
		pageCounts.add(Integer.valueOf(2));
		// The built-in groups are added only for group type 0.
		if (this.groupType == 0) {
			BgResource bgResource = createResource(this.context, "gradient",
					"bg/total/gradient.png", "bg/total/grid.png");
			resources.add(bgResource);

			bgResource = createResource(this.context, "color",
					"bg/total/color.png", "bg/total/color.png");
			resources.add(bgResource);

			bgResource = createResource(this.context, "dot",
					"bg/total/basic.png", "bg/total/basic.png");
			resources.add(bgResource);

		}
		if (updatelst != null) {
			for (MaterialRes updateInfo : updatelst) {
				addGroupIcon(updateInfo);
				String path = updateInfo.getLocalDirPath();
				File file = new File(path);
				String[] fileArray = file.list();
				// File.list returns null when the path is not a readable directory; that material
				// then adds no page count.
				if (fileArray != null) {
					// Only entries whose names are all digits count as backgrounds. Pages hold ten
					// each, rounded up: 23 files give 2.3, cut to 2 and then raised to 3, while 20
					// files give exactly 2.
					int count = 0;
					for (String filename : fileArray) {
						if (isAllDigits(filename)) {
							count++;
						}
					}
					float countFloat = count / 10f;
					int countInt = (int) countFloat;
					if (countFloat > countInt) {
						countInt++;
					}
					pageCounts.add(Integer.valueOf(countInt));
				}
			}
		}
	}

	private void addGroupIcon(MaterialRes updateInfo) {
		if (updateInfo.hasGroupIcon()) {
			BgResource bgRes = createResource(this.context,
					updateInfo.getMaterialName() + "_group_icon", updateInfo.getLocalDirPath()
							+ "/group_icon.pdata", updateInfo.getLocalDirPath()
							+ "/group_icon.pdata");
			// Overrides the asset locations set by createResource, so both images are read from
			// the downloaded material's folder.
			bgRes.setIconType(WBRes.LocationType.CACHE);
			bgRes.setImageType(WBRes.LocationType.CACHE);
			resources.add(bgRes);
		}
	}

	/**
	 * An empty name returns true, since the loop never runs.
	 */
	private boolean isAllDigits(String name) {
		int count = name.length();
		for (int i = count - 1; i >= 0; i--) {
			if (!Character.isDigit(name.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static int getPageCount(int groupIndex) {
		if (pageCounts.size() > groupIndex) {
			return pageCounts.get(groupIndex).intValue();
		}
		return 2;
	}

	@Override
	public int getCount() {
		return resources.size();
	}

	protected BgResource createResource(Context context, String name,
			String path, String previewPath) {
		BgResource bgRes = new BgResource();
		bgRes.setContext(this.context);
		bgRes.setName(name);
		bgRes.setImageFileName(path);
		bgRes.setImageType(WBRes.LocationType.ASSERT);
		bgRes.setIconFileName(previewPath);
		bgRes.setIconType(WBRes.LocationType.ASSERT);
		return bgRes;
	}

	@Override
	public WBRes getRes(int index) {
		return resources.get(index);
	}

}
