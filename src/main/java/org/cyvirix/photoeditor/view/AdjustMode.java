package org.cyvirix.photoeditor.view;

/**
 * What the editor's seek bar adjusts; NONE sends it to the preset filter's mix.
 */
public enum AdjustMode {
    NONE, BRIGHTNESS, CONTRAST, SATURATION, EXPOSURE, TEMPERATURE, SHARPEN, GAMMA, HUE, SHADOW,
    HIGHLIGHT, RCHANNEL, GCHANNEL, BCHANNEL, VIGNEETE
}
