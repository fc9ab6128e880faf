package meltavik.best.libfreecollage.resource.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import meltavik.best.libfreecollage.activity.TemplateFreeCollageActivity;

import org.cyvirix.lib.resource.WBRes;

/**
 * The plates of the free collage: ways of placing the pictures on the canvas (grid, tilted grid,
 * diagonal, ring, stack, wave), three for one picture and six for more. Plate i is FreeView's
 * compose index i; its icon is drawn from the same places.
 */
public class PlateResProvider {
    private final Context context;
    private int photos = 1;
    private float ratio = 1f;

    public PlateResProvider(Context context) {
        this.context = context;
    }

    /** plateType: the number of pictures; scaleType: the canvas ratio the icons show. */
    public void setScale(int plateType, TemplateFreeCollageActivity.BgScaleType scaleType) {
        photos = Math.max(1, plateType);
        ratio = scaleType == TemplateFreeCollageActivity.BgScaleType.BG_54 ? 1.25f : 1f;
    }

    public int getCount() {
        return photos > 1 ? 6 : 3;
    }

    public WBRes getResource(final int index) {
        WBRes res = new WBRes() {
            @Override
            public Bitmap getIconBitmap() {
                int w = 96, h = Math.round(w * ratio);
                Bitmap icon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(icon);
                canvas.drawColor(0xFF34495E);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                for (int i = 0; i < photos; i++) {
                    float[] p = place(index, photos, i, w, h);
                    paint.setColor(0xFF1E88E5);
                    canvas.save();
                    canvas.rotate(p[3], p[0], p[1]);
                    canvas.drawRect(p[0] - p[2] / 2, p[1] - p[2] * 3 / 8, p[0] + p[2] / 2, p[1] + p[2] * 3 / 8, paint);
                    paint.setColor(0xFFECF0F1);
                    canvas.drawRect(p[0] - p[2] / 2 + 1, p[1] - p[2] * 3 / 8 + 1, p[0] + p[2] / 2 - 1, p[1] + p[2] * 3 / 8 - 1, paint);
                    canvas.restore();
                }
                return icon;
            }
        };
        res.setContext(context);
        res.setName("plate" + index);
        return res;
    }

    /**
     * Where plate index puts picture i of count on a w x h canvas: its centre x and y, its longer
     * side, and its turn in degrees.
     */
    public static float[] place(int index, int count, int i, float w, float h) {
        float min = Math.min(w, h);
        switch (index) {
            case 2: {
                float t = count == 1 ? 0.5f : i / (float) (count - 1);
                return new float[]{w * (0.3f + 0.4f * t), h * (0.3f + 0.4f * t), min * 0.55f, 0};
            }
            case 3: {
                if (count == 1) {
                    return new float[]{w / 2, h / 2, min * 0.6f, 0};
                }
                double a = 2 * Math.PI * i / count - Math.PI / 2;
                return new float[]{(float) (w / 2 + min * 0.3f * Math.cos(a)), (float) (h / 2 + min * 0.3f * Math.sin(a)),
                        min * (count <= 3 ? 0.5f : 0.38f), 0};
            }
            case 4:
                return new float[]{w / 2 + (i - (count - 1) / 2f) * w * 0.04f, h / 2, min * 0.65f, (i - (count - 1) / 2f) * 12};
            case 5:
                return new float[]{w * (0.1f + 0.8f * (i + 0.5f) / count), h / 2 + (i % 2 == 0 ? -h : h) * 0.12f,
                        Math.min(1.3f * w / count, 0.55f * h), 0};
            default: {
                // 0: a grid, the last row centred; 1: the same grid, the pictures tilted in turn
                int cols = (int) Math.ceil(Math.sqrt(count)), rows = (count + cols - 1) / cols;
                int row = i / cols, inRow = Math.min(cols, count - row * cols);
                float cw = w / cols, ch = h / rows;
                float x = (cols - inRow) * cw / 2 + (i % cols + 0.5f) * cw;
                return new float[]{x, (row + 0.5f) * ch, Math.min(cw, ch) * (index == 1 ? 0.95f : 0.9f),
                        index == 1 ? (i % 2 == 0 ? -8 : 8) : 0};
            }
        }
    }
}
