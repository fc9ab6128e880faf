package com.miribex.libcollage.frame.res;

import org.cyvirix.lib.resource.WBImageRes;

/** A frame for the template collage: its picture is laid over the whole collage. */
public class FrameBorderRes extends WBImageRes {
}
