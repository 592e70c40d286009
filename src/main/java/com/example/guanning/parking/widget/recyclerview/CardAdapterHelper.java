package com.example.guanning.parking.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the cards of a horizontal list snapped by CardLinearSnapHelper: a centred card leaves
 * room on both sides for the neighbouring cards to peek in.
 */
public class CardAdapterHelper {

    private static final int PEEK_DP = 30;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = parent.getWidth() - (int) (2 * PEEK_DP * parent.getResources().getDisplayMetrics().density);
        itemView.setLayoutParams(lp);
    }
}
