/*
 * Extends RelativeLayout so that children can set their width, height and margins as fractions of
 * the parent. The nested LayoutParams reads six fractions from XML attributes, each defaulting to
 * 0, and generateLayoutParams makes inflated children use that class. On every measure, each child
 * with these params has its positive fractions turned into pixels from the parent's spec sizes,
 * and only then does RelativeLayout measure it. Width and left/right margins use the spec width;
 * height and top/bottom margins use the spec height.
 */
package com.example.guanning.parking.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.guanning.parking.R;

public class PercentLayout extends RelativeLayout {
    public PercentLayout(Context context) {
        super(context);
    }

    public PercentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only the nested LayoutParams passes this check. onMeasure uses the same test to choose
        // which children get percent sizes, so children with plain RelativeLayout params are left
        // as they are.
        return p instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Pixel values are computed on every measure, from that measure's spec, so a new size or a
        // child added later gets its percent sizes too.
        // Measuring parent
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The spec size is read whatever the mode. Under UNSPECIFIED it can be 0, and then every
        // percent value gives 0 pixels.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Traversal child widget，Refresh its layout parameters
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            Log.e("percent", "view:" + v.toString());
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (checkLayoutParams(lp)) {
                Log.e("percent", "====view:" + v.toString());
                LayoutParams pLayoutParams = (LayoutParams) lp;
                float widthPercent = pLayoutParams.widthPercent;
                float heightPercent = pLayoutParams.heightPercent;
                float leftMarggin = pLayoutParams.marginLeftPercent;
                float rightMarggin = pLayoutParams.marginRightPercent;
                float topMarggin = pLayoutParams.marginTopPercent;
                float bottomMarggin = pLayoutParams.marginBottomPercent;
                // A fraction of 0 or below leaves the XML value unchanged. For example,
                // widthPercent 0.5 with a 720-pixel spec gives width 360, and 0.333 of 1000
                // truncates to 333.
                if (widthPercent > 0) {
                    lp.width = (int) (widthSize * widthPercent);
                }
                if (heightPercent > 0) {
                    lp.height = (int) (heightSize * heightPercent);
                }
                if (leftMarggin > 0) {
                    pLayoutParams.leftMargin = (int) (widthSize * leftMarggin);
                }
                if (rightMarggin > 0) {
                    pLayoutParams.rightMargin = (int) (widthSize * rightMarggin);
                }
                if (topMarggin > 0) {
                    pLayoutParams.topMargin = (int) (heightSize * topMarggin);
                }
                if (bottomMarggin > 0) {
                    pLayoutParams.bottomMargin = (int) (heightSize * bottomMarggin);
                }
                // The params are changed in place before super.onMeasure, so RelativeLayout
                // measures the child with the pixel values; setting them again would ask for
                // another layout after every measure.
            }

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * The fractions are multiplied directly by the parent size, so 0.25 means a quarter; a value
     * of 25 would ask for 25 times the parent's size.
     */
    public static class LayoutParams extends RelativeLayout.LayoutParams {
        private float widthPercent;
        private float heightPercent;
        private float marginLeftPercent;
        private float marginRightPercent;
        private float marginTopPercent;
        private float marginBottomPercent;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Attributes come from the PercentLayout styleable, and any the child does not set
            // stays 0, which onMeasure treats as not used.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout);
            widthPercent = a.getFloat(R.styleable.PercentLayout_layout_widthPercent, 0);
            heightPercent = a.getFloat(R.styleable.PercentLayout_layout_heightPercent, 0);
            marginLeftPercent = a.getFloat(R.styleable.PercentLayout_layout_marginLeftPercent, 0);
            marginRightPercent = a.getFloat(R.styleable.PercentLayout_layout_marginRightPercent, 0);
            marginTopPercent = a.getFloat(R.styleable.PercentLayout_layout_marginTopPercent, 0);
            marginBottomPercent = a.getFloat(R.styleable.PercentLayout_layout_marginBottomPercent,
                    0);
            // recycle returns the TypedArray to the shared pool, so it must not be read after this
            // point.
            a.recycle();
        }
    }
}
