/*
 * Binds ArrearsDetailActivity's text views, its list and its single-order container to their
 * layout views. Clicks on the repayment button go to the activity's btn_repayment method. The
 * button itself is only looked up for the click and is not stored in a field. inject runs after
 * setContentView, and reset nulls the eight bound fields.
 */
package com.example.guanning.parking;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ArrearsDetailActivity$$ViewInjector<T extends ArrearsDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws, naming the field, if any id is absent from the inflated layout. This
   * check happens once, at startup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mPakinglongOrPickingfreeValueTv = finder.castView(finder.findRequiredView(source, R.id.tv_parkinglong_or_parkingfree_value, "field 'mPakinglongOrPickingfreeValueTv'"), R.id.tv_parkinglong_or_parkingfree_value, "field 'mPakinglongOrPickingfreeValueTv'");
    target.tv_parkingaddr = finder.castView(finder.findRequiredView(source, R.id.tv_parkingaddr, "field 'tv_parkingaddr'"), R.id.tv_parkingaddr, "field 'tv_parkingaddr'");
    target.tv_car_num = finder.castView(finder.findRequiredView(source, R.id.tv_car_num, "field 'tv_car_num'"), R.id.tv_car_num, "field 'tv_car_num'");
    target.tv_parkingwhen_time = finder.castView(finder.findRequiredView(source, R.id.tv_parkingwhen_time, "field 'tv_parkingwhen_time'"), R.id.tv_parkingwhen_time, "field 'tv_parkingwhen_time'");
    target.tv_parkinglong = finder.castView(finder.findRequiredView(source, R.id.tv_parkinglong, "field 'tv_parkinglong'"), R.id.tv_parkinglong, "field 'tv_parkinglong'");
    target.tv_parkingout_time = finder.castView(finder.findRequiredView(source, R.id.tv_parkingout_time, "field 'tv_parkingout_time'"), R.id.tv_parkingout_time, "field 'tv_parkingout_time'");
    target.list_more = finder.castView(finder.findRequiredView(source, R.id.list_more, "field 'list_more'"), R.id.list_more, "field 'list_more'");
    target.layout_one = finder.findRequiredView(source, R.id.layout_one, "field 'layout_one'");
    // The description names only the method, because no field holds this button.
    view = finder.findRequiredView(source, R.id.btn_repayment, "method 'btn_repayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_repayment(p0);
      }
    });
  }

  /**
   * The button's click listener is not removed here.
   */
  @Override public void reset(T target) {
    target.mPakinglongOrPickingfreeValueTv = null;
    target.tv_parkingaddr = null;
    target.tv_car_num = null;
    target.tv_parkingwhen_time = null;
    target.tv_parkinglong = null;
    target.tv_parkingout_time = null;
    target.list_more = null;
    target.layout_one = null;
  }
}
