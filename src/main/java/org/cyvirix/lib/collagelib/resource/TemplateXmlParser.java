package org.cyvirix.lib.collagelib.resource;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads a template file into a TemplateRes:
 * {@code <template name="3_1"><cell points="0,0 1,0 1,0.5 0,0.5"/>...</template>}, one cell per
 * picture, its points fractions of the collage's width and height.
 */
public class TemplateXmlParser {

    /** Fills res from the stream, which it closes, and returns res. */
    public static TemplateRes parse(InputStream in, TemplateRes res) throws Exception {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("template".equals(parser.getName())) {
                    res.setName(parser.getAttributeValue(null, "name"));
                } else if ("cell".equals(parser.getName())) {
                    String[] values = parser.getAttributeValue(null, "points").trim().split("[ ,]+");
                    float[] points = new float[values.length];
                    for (int i = 0; i < values.length; i++) {
                        points[i] = Float.parseFloat(values[i]);
                    }
                    res.addCell(points);
                }
            }
        } finally {
            in.close();
        }
        return res;
    }
}
