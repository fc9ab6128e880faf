package org.cyvirix.photoeditor.resource;

import org.cyvirix.instafilter.resource.FilterResource;

/**
 * A preset whose picture (getBlendBitmap) is screen-blended over the photo.
 */
public class BlendFilterResource extends FilterResource {
}
