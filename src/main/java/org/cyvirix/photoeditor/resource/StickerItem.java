package org.cyvirix.photoeditor.resource;

import org.cyvirix.lib.resource.WBImageRes;

/**
 * A sticker picture of the sticker bar, read from the assets (AssetStickerList).
 */
public class StickerItem extends WBImageRes {
}
