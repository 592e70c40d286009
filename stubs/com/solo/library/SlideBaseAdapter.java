// Stand-in for the SlideTouchView library's adapter (not served): binds each row's click to the
// listener's onItemClick and the clicks of the views named by getBindOnClickViewsIds() to its
// onClick, both with the row's current position (bindSlidePosition); closeAll() closes open rows.
package com.solo.library;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SlideBaseAdapter extends BaseAdapter {
    private final List<SlideTouchView> slides = new ArrayList<>();
    private OnClickSlideItemListener listener;

    public abstract int[] getBindOnClickViewsIds();

    public void bindSlideState(View slideTouchView) {
        final SlideTouchView slide = (SlideTouchView) slideTouchView;
        slides.add(slide);
        slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(slide, v, slide.position);
                }
            }
        });
        for (int id : getBindOnClickViewsIds()) {
            slide.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(slide, v, slide.position);
                    }
                }
            });
        }
    }

    public void bindSlidePosition(View slideTouchView, int position) {
        ((SlideTouchView) slideTouchView).position = position;
    }

    public void setOnClickSlideItemListener(OnClickSlideItemListener listener) {
        this.listener = listener;
    }

    public void closeAll() {
        for (SlideTouchView slide : slides) {
            slide.setOpen(false);
        }
    }
}
