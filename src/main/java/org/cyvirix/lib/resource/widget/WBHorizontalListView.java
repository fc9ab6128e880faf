/*
 * Lays out adapter views side by side and scrolls them horizontally with fill(), which every
 * scroll path goes through: drag, fling frames, scrollTo and layout. The scroll state is offsetX
 * (px scrolled from the start of item 0), firstPosition (the adapter position of child 0) and
 * firstLeft (that item's left edge in view coordinates). fill() shifts the children, drops those
 * that have left the view into a shared pool, and adds new ones from the adapter at either end.
 * The right scroll limit is unknown until the last item has been laid out; fill() then records it
 * in maxOffsetX and clamps every later scroll to it.
 */
package org.cyvirix.lib.resource.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayDeque;

/**
 * A horizontally scrolling list: it holds views only for the items on screen, reusing those that
 * scroll off, scrolls by drag and fling, and reports a tap on an item as an item click.
 */
public class WBHorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Scroll distance in px; 0 shows item 0 at the left edge.
     */
    private int offsetX;
    /**
     * Integer.MAX_VALUE means the end of the content has not been seen yet, so only the lower
     * bound 0 applies.
     */
    private int maxOffsetX = Integer.MAX_VALUE;
    private int firstPosition;
    /**
     * Kept even when there are no children, so onLayout can rebuild the children from the same
     * spot.
     */
    private int firstLeft;
    /**
     * Set by the data observer and consumed by the next onLayout, which rebuilds the children
     * without losing the scroll position.
     */
    private boolean dataChanged;
    /**
     * Detached item views waiting to be passed to the adapter as convertView.
     */
    private final ArrayDeque<View> recycled = new ArrayDeque<View>();
    private final Scroller scroller;
    private final GestureDetector gestures;

    /**
     * onChanged keeps the scroll position and rebuilds the children at the next layout;
     * onInvalidated drops all state and starts again from item 0.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
            requestLayout();
        }
    };

    /**
     * Runs once per animation frame while the scroller is still moving. fill() clamps each
     * position, so a fling past the end stays at the limit until the scroller finishes.
     */
    private final Runnable flinger = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                fill(scroller.getCurrX());
                postOnAnimation(this);
            }
        }
    };

    public WBHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any fling on touch. Returning true lets the detector go on to report the
                // scroll, fling or tap of this gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Keeps a scrolling parent from taking over the gesture once the finger drags the
                // strip.
                getParent().requestDisallowInterceptTouchEvent(true);
                // dx is the finger's travel since the previous event, positive when moving left.
                // This increases offsetX, so the content follows the finger.
                fill(offsetX + (int) dx);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // The velocity is negated because a leftward fling (negative vx) must increase
                // offsetX. The range is 0 to maxOffsetX, which may still be Integer.MAX_VALUE.
                scroller.fling(offsetX, 0, (int) -vx, 0, 0, maxOffsetX, 0, 0);
                postOnAnimation(flinger);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are kept in adapter order, so child i is position firstPosition + i.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = firstPosition + i;
                        return performItemClick(child, position, adapter.getItemId(position));
                    }
                }
                return false;
            }
        });
        // every tap is an item click, however quickly it follows the last
        gestures.setOnDoubleTapListener(null);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Selection is not tracked by this view, matching getSelectedView returning null.
     */
    @Override
    public void setSelection(int position) {
    }

    /** Scrolls the strip so that its left edge is x px from the start of the first item. */
    public void scrollTo(int x) {
        // Stops a fling first; otherwise its next frame would overwrite the requested position.
        scroller.forceFinished(true);
        fill(x);
    }

    public void scrollToOffset(int x) {
        scrollTo(x);
    }

    public void scrollToX(int x) {
        scrollTo(x);
    }

    /**
     * Clears the pool too, because those views came from the old adapter. removeAllViewsInLayout
     * requests no layout, so callers call requestLayout after this.
     */
    private void reset() {
        scroller.forceFinished(true);
        offsetX = 0;
        maxOffsetX = Integer.MAX_VALUE;
        firstPosition = 0;
        firstLeft = 0;
        dataChanged = false;
        removeAllViewsInLayout();
        recycled.clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children receive the event first, then the detector sees every event, including ones a
        // child consumed, so drags and taps work over clickable items.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestures.onTouchEvent(ev) || handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the height is not fixed, item 0 is measured to size the strip. The view is then
        // returned to the pool, so the first add() can reuse it if there is a single view type.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View child = obtain(0);
            LayoutParams lp = child.getLayoutParams();
            // A fixed height such as 48 px is measured EXACTLY. WRAP_CONTENT or MATCH_PARENT
            // (negative values) is measured unspecified, so the item reports its natural height.
            int height = lp != null && lp.height >= 0 ? lp.height : 0;
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, height > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
            recycled.offer(child);
            // resolveSize fits the item's height to the parent's AT_MOST limit if there is one.
            setMeasuredDimension(getMeasuredWidth(), resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // After a data or size change, every child goes to the pool. firstPosition and firstLeft
        // stay, so fill() rebuilds from the same item. maxOffsetX is forgotten because the content
        // width may have changed.
        if (dataChanged || changed) {
            dataChanged = false;
            maxOffsetX = Integer.MAX_VALUE;
            if (getChildCount() > 0) {
                firstLeft = getChildAt(0).getLeft();
            }
            while (getChildCount() > 0) {
                recycle(getChildCount() - 1);
            }
            // If the list shrank below the first shown position, item 0 is placed at -offsetX,
            // which is where it sits at the current scroll.
            if (firstPosition >= adapter.getCount()) {
                firstPosition = 0;
                firstLeft = -offsetX;
            }
        }
        // Runs on every layout pass; with an unchanged offsetX the shift is zero and only missing
        // children are added.
        fill(offsetX);
    }

    /** Scrolls to x (kept within the content) and adds or drops views at both ends to match. */
    private void fill(int x) {
        if (adapter == null) {
            return;
        }
        // With maxOffsetX 300, x = 350 becomes 300 and x = -20 becomes 0.
        x = Math.max(0, Math.min(x, maxOffsetX));
        // dx is positive when scrolling back toward the start, which moves the content right.
        int dx = offsetX - x;
        offsetX = x;
        firstLeft += dx;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(dx);
        }
        int width = getWidth();
        // Each view wholly off the left edge is dropped; its right edge becomes the left edge of
        // the next item.
        while (getChildCount() > 0 && getChildAt(0).getRight() <= 0) {
            firstLeft = getChildAt(0).getRight();
            recycle(0);
            firstPosition++;
        }
        dropRight(width);
        int count = adapter.getCount();
        int right = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : firstLeft;
        // Appends items until the right edge reaches the view's width or the adapter runs out. An
        // appended item that still ends at or left of 0 (possible when there were no children and
        // firstLeft is far negative) is dropped at once and firstPosition advances.
        while (right < width && firstPosition + getChildCount() < count) {
            right = add(firstPosition + getChildCount(), -1, right, true).getRight();
            if (right <= 0) {
                firstLeft = right;
                recycle(0);
                firstPosition++;
            }
        }
        // The last item is shown and leaves a gap on the right, so the scroll limit is where that
        // item's right edge meets the view's edge. For example, offsetX 500, width 1000 and right
        // 800 give max 300; the strip is refilled at 300, which moves the content 200 px right.
        // The limit only ever decreases here.
        if (width > 0 && firstPosition + getChildCount() == count && right < width) {
            int max = Math.max(0, offsetX - (width - right));
            if (max < maxOffsetX) {
                maxOffsetX = max;
                if (offsetX > max) {
                    fill(max);
                    return;
                }
            }
        }
        // Fills a gap on the left by inserting earlier items at index 0, each placed with its
        // right edge at the previous left edge.
        while (firstLeft > 0 && firstPosition > 0) {
            firstPosition--;
            firstLeft = add(firstPosition, 0, firstLeft, false).getLeft();
        }
        dropRight(width);
        invalidate();
    }

    private void dropRight(int width) {
        while (getChildCount() > 0 && getChildAt(getChildCount() - 1).getLeft() >= width) {
            recycle(getChildCount() - 1);
        }
    }

    /**
     * index -1 appends and 0 prepends. fromLeft puts the child's left edge at edge; otherwise its
     * right edge is put there. The child is centred vertically. Without layout params it gets
     * WRAP_CONTENT width and MATCH_PARENT height.
     */
    private View add(int position, int index, int edge, boolean fromLeft) {
        View child = obtain(position);
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, lp, true);
        // A WRAP_CONTENT width is measured unspecified, so each item takes its natural width; a
        // WRAP_CONTENT height is capped at the view's height.
        child.measure(spec(lp.width, getWidth(), MeasureSpec.UNSPECIFIED), spec(lp.height, getHeight(), MeasureSpec.AT_MOST));
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        int left = fromLeft ? edge : edge - w;
        int top = (getHeight() - h) / 2;
        child.layout(left, top, left + w, top + h);
        return child;
    }

    private View obtain(int position) {
        // Pooled views are reused only when the adapter has a single view type, because the pool
        // does not record types. With several types the adapter always gets null and builds a new
        // view.
        return adapter.getView(position, adapter.getViewTypeCount() == 1 ? recycled.poll() : null, this);
    }

    /**
     * For example, size 40 gives exactly 40, MATCH_PARENT gives exactly parent, and WRAP_CONTENT
     * gives parent in wrapMode.
     */
    private static int spec(int size, int parent, int wrapMode) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        return size == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(parent, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(parent, wrapMode);
    }

    /**
     * removeViewInLayout detaches the view without requesting another layout, which matters
     * because this runs during layout and scrolling.
     */
    private void recycle(int index) {
        View child = getChildAt(index);
        removeViewInLayout(child);
        recycled.offer(child);
    }
}
