/*
 * Fills res from the template XML and closes the stream; parse errors reach the caller.
 */
package org.cyvirix.lib.collagelib.resource;

import java.io.InputStream;

/** TemplateXmlParser under its other name. */
public class TemplateInfoParser {

    public static TemplateRes parse(InputStream in, TemplateRes res) throws Exception {
        return TemplateXmlParser.parse(in, res);
    }
}
