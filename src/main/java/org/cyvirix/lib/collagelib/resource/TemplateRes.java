package org.cyvirix.lib.collagelib.resource;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import org.cyvirix.lib.io.FileLocation;
import org.cyvirix.lib.resource.WBRes;

/**
 * A collage template: one cell per picture, each a convex polygon whose points (x, y pairs) are
 * fractions of the collage's width and height. Its icon is drawn from the cells.
 */
public class TemplateRes extends WBRes {
    private static final int ICON_SIZE = 96;
    private final List<float[]> cells = new ArrayList<float[]>();
    private FileLocation fileLocation;

    public void setFileLocation(FileLocation fileLocation) {
        this.fileLocation = fileLocation;
    }

    public void addCell(float[] points) {
        cells.add(points);
    }

    public List<float[]> getCells() {
        return cells;
    }

    public int getImageCount() {
        return cells.size();
    }

    /** The cells in grey on white, the gaps between them white. */
    @Override
    public Bitmap getIconBitmap() {
        Bitmap icon = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        canvas.drawColor(Color.WHITE);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(0xFF9E9E9E);
        Paint gap = new Paint(Paint.ANTI_ALIAS_FLAG);
        gap.setColor(Color.WHITE);
        gap.setStyle(Paint.Style.STROKE);
        gap.setStrokeWidth(ICON_SIZE / 16f);
        for (float[] cell : cells) {
            Path path = new Path();
            for (int i = 0; i < cell.length; i += 2) {
                if (i == 0) {
                    path.moveTo(cell[i] * ICON_SIZE, cell[i + 1] * ICON_SIZE);
                } else {
                    path.lineTo(cell[i] * ICON_SIZE, cell[i + 1] * ICON_SIZE);
                }
            }
            path.close();
            canvas.drawPath(path, fill);
            canvas.drawPath(path, gap);
        }
        return icon;
    }
}
