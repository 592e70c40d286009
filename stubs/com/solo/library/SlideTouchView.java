// Stand-in for the SlideTouchView library's row (not served): a FrameLayout whose first child is
// the front layer and whose second child is the back layer (e.g. btn_del; keep it narrow, at
// layout_gravity="right"). The back layer is hidden until a swipe to the left slides the front layer left
// by the back layer's width and shows it; a swipe to the right, a tap on the front layer or
// SlideBaseAdapter.closeAll() closes the row again. A tap on a closed row is a click.
package com.solo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlideTouchView extends FrameLayout implements ISlide {
    int position;
    private boolean open;
    private float downX;
    private float downY;
    private final int touchSlop;

    public SlideTouchView(Context context) {
        this(context, null);
    }

    public SlideTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(1).setVisibility(INVISIBLE);
    }

    void setOpen(boolean open) {
        this.open = open;
        View back = getChildAt(1);
        back.setVisibility(open ? VISIBLE : INVISIBLE);
        getChildAt(0).setTranslationX(open ? -back.getWidth() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        float dx = Math.abs(event.getX() - downX);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (dx < -touchSlop) {
                setOpen(true);
            } else if (open || dx > touchSlop) {
                setOpen(false);
            } else {
                performClick();
            }
        }
        return true;
    }
}
