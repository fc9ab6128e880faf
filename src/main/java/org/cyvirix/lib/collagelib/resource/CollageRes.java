package org.cyvirix.lib.collagelib.resource;

/** A collage layout; the same thing as a TemplateRes. */
public class CollageRes extends TemplateRes {
}
