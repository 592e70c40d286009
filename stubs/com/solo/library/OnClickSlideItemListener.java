// Stand-in for the SlideTouchView library's row click listener (not served).
package com.solo.library;

import android.view.View;

public interface OnClickSlideItemListener {
    void onItemClick(ISlide iSlideView, View v, int position);

    void onClick(ISlide iSlideView, View v, int position);
}
