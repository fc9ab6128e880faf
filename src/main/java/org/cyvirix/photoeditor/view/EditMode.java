package org.cyvirix.photoeditor.view;

/**
 * The edit bar's turns and flips (PhotoEditorFragment.editImage).
 */
public enum EditMode {
    LEFTROTATION, RIGHTROTATION, FLIPAROUND, UPSIDEDOWN
}
