/*
 * Turns a frame border into one bitmap sized to the view's public width and height fields, and
 * draws it over the view. setFrame recycles any previous bitmap, then either scales the frame's
 * image border to width or renders a nine-patch at width by height from the frame's four corners
 * and four edges. Callers assign width and height before setFrame, because the bitmap is built at
 * those sizes, and onDraw stretches it into the same rectangle. clear recycles the bitmap and
 * drops the frame.
 */
package meltavik.best.libfreecollage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import meltavik.best.libfreecollage.frame.resource.FreeFrameBorderRes;
import meltavik.best.libfreecollage.resource.ninepatch.NinePatchDrawer;
import meltavik.best.libfreecollage.resource.ninepatch.NinePatchRes;

import org.cyvirix.lib.bitmap.BitmapSizeUtil;

public class FramesViewProcess  extends View {
    Paint paint = new Paint();
    Matrix matrix = new Matrix();
    public int width, height; //视图本身的高宽
    private Bitmap bitmap = null;
    private FreeFrameBorderRes frameRes;
    private boolean rendered = false;
    private Context context;
    
    public FramesViewProcess(Context context){
        super(context);
        this.context = context;
    }
    
    public FramesViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    public void clear(){
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
        bitmap = null;
        this.frameRes = null;
    }
    
    public void setFrame(FreeFrameBorderRes frame){
        this.frameRes = frame;
        // The old bitmap is recycled before it is replaced, so a caller still holding it from
        // getBitmap must not draw it afterwards.
        if(this.bitmap != null && !this.bitmap.isRecycled()){
            this.bitmap.recycle();
        }
        bitmap = null;
        if(this.frameRes != null){
			NinePatchRes ninePatchRes = new NinePatchRes(this.getContext());
			ninePatchRes.setName(frame.getName());
			ninePatchRes.setTopLeft(frame.getLeftTop());
			ninePatchRes.setTopRight(frame.getRightTop());
			ninePatchRes.setBottomLeft(frame.getLeftBottom());
			ninePatchRes.setBottomRight(frame.getRightBottom());
			ninePatchRes.setLeftEdge(frame.getLeft());
			ninePatchRes.setRightEdge(frame.getRight());
			ninePatchRes.setTopEdge(frame.getTop());
			ninePatchRes.setBottomEdge(frame.getBottom());
			if(frame.getBorderType() != null && frame.getBorderType() == FreeFrameBorderRes.BorderType.IMAGE){
	            Bitmap bmp = frame.getBorderBitmap();
                this.bitmap = BitmapSizeUtil.scaleBitmap(bmp, this.width);                
	            // The source is recycled only when scaling made a new bitmap, so it is kept when
	            // scaleBitmap returned the same object.
	            if(bmp != this.bitmap && !bmp.isRecycled()){
	                bmp.recycle();
	            }
	        }else{
				// The nine-patch is rendered at the current width and height.
				this.bitmap = NinePatchDrawer.renderNinePatch(context, this.width, this.height, ninePatchRes, null);
	        }
			rendered = true;
			invalidate();
        }else{
            // With no frame the bitmap is already null, so the redraw shows nothing.
            invalidate();
        }
    }
    
    public Bitmap getBitmap(){
        return this.bitmap;
    }
    
    public FreeFrameBorderRes getCurrentRes(){
        return this.frameRes;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bitmap != null && !bitmap.isRecycled()){
            // A zero height is replaced by width and stored in the field, so a 600-wide view with
            // height 0 draws a 600 by 600 square from then on.
            if(this.height == 0){
                this.height = this.width;
            }
            Rect rect = new Rect(0, 0, width, height);
            // A null source rectangle stretches the whole bitmap into the destination rectangle.
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }

}
