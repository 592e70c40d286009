/*
 * Behaves as LinearSnapHelper, but while the public flag mNoNeedToScroll is true it reports a zero
 * snap distance, so the RecyclerView is not scrolled to align the target view.
 */
package com.example.guanning.parking.widget.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardLinearSnapHelper extends LinearSnapHelper {
    public boolean mNoNeedToScroll = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Returning {0, 0} for x and y treats the target as already aligned, so no snap scroll
        // happens.
        if (mNoNeedToScroll) {
            return new int[]{0, 0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }
}
