package org.cyvirix.lib.sticker.util;

import org.cyvirix.lib.sticker.core.Sticker;

/** What a StickerCanvasView tells its owner about touches on its stickers. */
public interface StickerCallBack {
    void onStickerSelected(Sticker sticker);

    void onStickerChanged(Sticker sticker);

    /** The delete handle was tapped; the receiver removes the sticker with removeCurSticker(). */
    void onStickerRemove();

    void onStickerMoved();

    void onStickerDeselected();

    void onStickerScaled();
}
