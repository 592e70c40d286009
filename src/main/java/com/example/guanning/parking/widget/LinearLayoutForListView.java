/*
 * Builds one child view per adapter item inside this LinearLayout and puts a 1-pixel divider
 * between neighbours. Items are rebuilt only when bindView runs; setAdapter calls it once, and a
 * MineCarAdapter is also handed this layout. A click on any child reports that child, its item and
 * its position to the listener.
 */
package com.example.guanning.parking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.example.guanning.parking.R;
import com.example.guanning.parking.Util.DensityUtil;
import com.example.guanning.parking.adapter.MineCarAdapter;

public class LinearLayoutForListView extends LinearLayout {

    private BaseAdapter adapter;

    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        if (adapter instanceof MineCarAdapter) {
			((MineCarAdapter) adapter).listView = this;
		}
        bindView();
    }

    public interface OnItemClickListener {
        void onItemClicked(View v, Object obj, int i);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void bindView() {
        if (adapter == null) {
			return;
		}
        // Each call drops the old children and builds them again, and it passes no convertView, so
        // no view is reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, null);
            final Object obj = adapter.getItem(i);
            // The position is copied into a final local so each listener keeps its own item's
            // position rather than the loop variable.
            final int index = i;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
						onItemClickListener.onItemClicked(v, obj, index);
					}
                }
            });
            addView(v);

            // Dividers go only between items. For example, with 3 items a line follows items 0 and
            // 1, which gives five children in total.
            if (i < adapter.getCount() - 1) {
                View line = new View(getContext());
                line.setBackgroundResource(R.color.line_color);
                LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
                lineParams.leftMargin = DensityUtil.dip2px(getContext(), 10);
                lineParams.rightMargin = DensityUtil.dip2px(getContext(), 10);
                addView(line, lineParams);
            }

        }

    }

}
