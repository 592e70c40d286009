/*
 * Watches the touches on its first child, which must implement Pullable, and makes one listener
 * call per gesture once the finger has moved pullDistance past the point where that child reached
 * its top or its end. A pull up also sets loading and shows a footer added after inflation. While
 * loading is set, no further call fires in either direction until loadmoreFinish clears it. Every
 * touch still goes on to the normal dispatch, so the child keeps scrolling as usual.
 */
package com.example.guanning.parking.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one Pullable child. Dragging it down at its top calls onRefresh; dragging it up at its end
 * calls onLoadMore and shows "加载中…" at the bottom until loadmoreFinish.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    private boolean loading;
    private boolean pulled;
    private float startY;
    private final float pullDistance;
    private TextView footer;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 40 dp in pixels. At density 3 it is 120 px, and the footer's top and bottom
        // padding, a quarter of it, is 30 px each.
        pullDistance = 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        footer = new TextView(getContext());
        footer.setText("加载中…");
        footer.setGravity(Gravity.CENTER);
        footer.setBackgroundColor(Color.parseColor("#EEEEEE"));
        footer.setTextColor(Color.parseColor("#666666"));
        footer.setPadding(0, (int) (pullDistance / 4), 0, (int) (pullDistance / 4));
        footer.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(footer, lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The cast throws if the first child is not Pullable. The footer is appended in
        // onFinishInflate, after the inflated content, so index 0 is still the content.
        Pullable content = (Pullable) getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                // Resetting pulled on every touch-down limits each gesture to at most one
                // callback.
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                // The pull is measured from where the content reached its end, not from the touch-down.
                if (dy < 0 ? !(canPullUp && content.canPullUp()) : !(canPullDown && content.canPullDown())) {
                    // For example, if the content only reaches its top once the finger is 50 px
                    // down, startY follows it there, and the refresh fires after a further 120 px
                    // (at density 3) rather than after 120 px in total.
                    startY = ev.getY();
                } else if (!pulled && !loading && Math.abs(dy) > pullDistance && listener != null) {
                    // Set before the callback, so later moves in the same gesture fire nothing
                    // more.
                    pulled = true;
                    if (dy < 0) {
                        // loading also blocks refresh, because the check above applies to both
                        // directions.
                        loading = true;
                        footer.setVisibility(VISIBLE);
                        listener.onLoadMore(this);
                    } else {
                        listener.onRefresh(this);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    /**
     * result is not read. Any value hides the footer and lets the next pull fire again.
     */
    public void loadmoreFinish(int result) {
        loading = false;
        footer.setVisibility(GONE);
    }
}
