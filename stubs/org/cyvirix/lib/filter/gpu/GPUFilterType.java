/*
 * Stand-in for the OpenGL image-filter renderer (org.cyvirix.lib.filter.gpu), which cannot run
 * here: the preset filters the filter lists offer. Presets are kept by name only: the
 * stand-in renders each as the picture it is given (see GPUImageFilter).
 */
package org.cyvirix.lib.filter.gpu;

public enum GPUFilterType {
    NOFILTER, DAT_FENNEN, Y1975, KELVIN, HUDSON, LOMO, AMARO, BRANNAN, LOFI, BLACK_WHITE
}
