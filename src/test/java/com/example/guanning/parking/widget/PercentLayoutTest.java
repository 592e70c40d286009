/*
 * Measures a PercentLayout whose children ask for half its width through layout_widthPercent. The
 * test checks that child sizes are recomputed on each measure pass and include children added
 * later.
 */
package com.example.guanning.parking.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import com.example.guanning.parking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Children sized as fractions of the layout. */
@RunWith(RobolectricTestRunner.class)
public class PercentLayoutTest {

    @Test
    public void percentSizesFollowEachMeasureAndLaterChildren() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The params come from an attribute set, as in inflation, so generateLayoutParams reads
        // the 0.5 percent.
        AttributeSet half = Robolectric.buildAttributeSet().addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content").addAttribute(R.attr.layout_widthPercent, "0.5").build();
        PercentLayout layout = new PercentLayout(activity);
        View first = new View(activity), later = new View(activity);
        layout.addView(first, layout.generateLayoutParams(half));
        measure(layout, 200);
        // At an exact width of 200, half is 100.
        assertEquals(100, first.getMeasuredWidth());

        layout.addView(later, layout.generateLayoutParams(half));
        measure(layout, 400);
        // After a second child is added and the layout is measured at 400, both children are 200.
        // The first child is re-sized rather than kept at 100.
        assertEquals(200, first.getMeasuredWidth());
        assertEquals(200, later.getMeasuredWidth());
    }

    /**
     * The width is exact and the height a fixed exact 300, so only the width percent decides the
     * child widths.
     */
    private static void measure(View layout, int width) {
        layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
    }
}
