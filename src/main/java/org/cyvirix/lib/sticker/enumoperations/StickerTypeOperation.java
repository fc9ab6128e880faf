/*
 * Maps positions 0 to 2 onto sticker types and their localized titles, and creates the resource
 * group for a type. Position order is HEART, EMOJI, CUTE, not the enum's declaration order, and
 * getType and getTypeName share it. Titles are read through the constructor's Context.
 */
package org.cyvirix.lib.sticker.enumoperations;

import android.content.Context;

import org.cyvirix.lib.sticker.resource.group.CuteResourceGroup;
import org.cyvirix.lib.sticker.resource.group.EmojiResourceGroup;
import org.cyvirix.lib.sticker.resource.group.HeartResourceGroup;
import org.cyvirix.lib.sticker.resource.group.StickerResourceGroup;
import org.cyvirix.res.R;

public class StickerTypeOperation {


	public static enum StickerType {EMOJI, HEART, CUTE}

	private Context context;

	public StickerTypeOperation(Context context) {
		this.context = context;
	}

	public int getTypeCount() {
		return 3;
	}

	/**
	 * Any index outside 0 to 2 returns null.
	 */
	public StickerType getType(int index) {
		StickerType type = null;

		switch (index) {
			case 0:
				type = StickerType.HEART;
				break;
			case 1:
				type = StickerType.EMOJI;
				break;
			case 2:
				type = StickerType.CUTE;
				break;
		}
		return type;
	}

	/**
	 * Returns null for null; the new group stays empty until setContext and loadResources are
	 * called.
	 */
	public StickerResourceGroup createResourceGroup(StickerType st) {
		StickerResourceGroup ret = null;
		if (st == StickerType.EMOJI) {
			ret = new EmojiResourceGroup();
		} else if (st == StickerType.HEART) {
			ret = new HeartResourceGroup();
		} else if (st == StickerType.CUTE) {
			ret = new CuteResourceGroup();
		}
		return ret;
	}

	/**
	 * Outside 0 to 2 the result is an empty string.
	 */
	public String getTypeName(int index) {
		String typename = "";
		switch (index) {
			case 0:
				typename = context.getResources().getString(R.string.heart);
				break;
			case 1:
				typename = context.getResources().getString(R.string.emoji);
				break;
			case 2:
				typename = context.getResources().getString(R.string.cute);
				break;
		}
		return typename;
	}
}
