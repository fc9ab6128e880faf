/*
 * Builds a list of nine-piece border resources whose icon and eight piece pictures are asset files
 * under border/free/borderN/, and serves them by position through ResManager. The constructor
 * calls loadBorders, which empties the list and then adds one entry per index from 1 to count.
 * getCount, getRes and getBorder all read that same list, so valid positions run from 0 to count
 * minus one.
 */
package meltavik.best.libfreecollage.frame.border;

import android.content.Context;
import android.util.Log;

import meltavik.best.libfreecollage.frame.resource.FreeFrameBorderRes;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.border.res.WBBorderRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.resource.manager.ResManager;

public class BorderResProvider implements ResManager {

	/**
	 * Filled only by loadBorders; the three lookup methods read it without changing it.
	 */
	private List<WBBorderRes> borderList = new ArrayList<WBBorderRes>();

	private Context context;
	private FreeFrameBorderRes.BorderType borderType = FreeFrameBorderRes.BorderType.IMAGE;

	public BorderResProvider(Context context, int count) {
		this.context = context;
		loadBorders(count);

		// loadBorders clears the list first, so only the second load remains
		borderType = FreeFrameBorderRes.BorderType.NINE;
		loadBorders(count);
	}

	/**
	 * Arguments pass through by position: lt carries the l-t file into setLeftTopFileName, lb the
	 * l-b file, and so on. Every result is NINE.
	 */
	private WBBorderRes createBorder(String name, String icon, String l, String r, String t, String b, String lt,
			String lb, String rt, String rb) {
		WBBorderRes res = new WBBorderRes();
		res.setContext(this.context);
		res.setName(name);

		res.setIconType(WBRes.LocationType.ASSERT);
		res.setIconFileName(icon);
		res.setLeftFileName(l);
		res.setRightFileName(r);
		res.setTopFileName(t);
		res.setBottomFileName(b);
		res.setLeftTopFileName(lt);
		res.setLeftBottomFileName(lb);
		res.setRightTopFileName(rt);
		res.setRightBottomFileName(rb);
		res.setBorderType(WBBorderRes.BorderType.NINE);
		return res;
	}

	private void loadBorders(int count) {
		// Emptying first keeps a repeated load from appending duplicates, so the list size always
		// equals the last count passed in.
		if (borderList.size() > 0) {
			borderList.clear();

		}

		// Indexes start at 1, so count 3 gives border1, border2 and border3, and border2's left
		// piece is border/free/border2/l.png. A count of 0 or less leaves the list empty.
		for (int i = 1; i <= count; ++i) {

			String name = "border" + String.valueOf(i);
			String icon = "border/free/" + name + "/icon.png";
			String l = "border/free/" + name + "/l.png";
			String r = "border/free/" + name + "/r.png";
			String t = "border/free/" + name + "/t.png";
			String b = "border/free/" + name + "/b.png";
			String lt = "border/free/" + name + "/l-t.png";
			String lb = "border/free/" + name + "/l-b.png";
			String rt = "border/free/" + name + "/r-t.png";
			String rb = "border/free/" + name + "/r-b.png";
			WBBorderRes res = createBorder(name, icon, l, r, t, b, lt, lb, rt, rb);
			borderList.add(res);
		}
	}

	@Override
	public int getCount() {
		return this.borderList.size();
	}

	@Override
	public WBRes getRes(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from ArrayList.get.
		return this.borderList.get(position);
	}

	/**
	 * Reads the same list as getRes and writes an info log line on each call.
	 */
	public WBRes getBorder(int index) {

		Log.i("tester", "jokefun");
		return borderList.get(index);

	}
}
