/*
 * Binds the ten text views of DetailedDetailActivity to its layout and clears them again. inject
 * looks up each view by id through the Finder, casts it to the field's type and stores it on the
 * target. The quoted field name in each call is used only for the error raised when the view is
 * missing. reset sets the same fields back to null. inject has to run after the activity's layout
 * is set, because every lookup goes through source.
 */
package com.example.guanning.parking;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DetailedDetailActivity$$ViewInjector<T extends DetailedDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each binding takes two steps: findRequiredView fails at once if the id is absent from the
   * layout, then castView checks that the found view fits the field type. The shared local view is
   * reused for each pair.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two mPakinglong… fields keep their spelling here because this code assigns the fields
    // directly by name, so renaming one field means renaming it in both files.
    view = finder.findRequiredView(source, R.id.tv_parkinglong_or_parkingfree_value, "field 'mPakinglongOrPickingfreeValueTv'");
    target.mPakinglongOrPickingfreeValueTv = finder.castView(view, R.id.tv_parkinglong_or_parkingfree_value, "field 'mPakinglongOrPickingfreeValueTv'");
    view = finder.findRequiredView(source, R.id.tv_parkinglong_or_parkingfree_label, "field 'mPakinglongOrPickingfreeLabelTv'");
    target.mPakinglongOrPickingfreeLabelTv = finder.castView(view, R.id.tv_parkinglong_or_parkingfree_label, "field 'mPakinglongOrPickingfreeLabelTv'");
    view = finder.findRequiredView(source, R.id.tv_parkingaddr, "field 'tv_parkingaddr'");
    target.tv_parkingaddr = finder.castView(view, R.id.tv_parkingaddr, "field 'tv_parkingaddr'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tv_car_num'");
    target.tv_car_num = finder.castView(view, R.id.tv_car_num, "field 'tv_car_num'");
    view = finder.findRequiredView(source, R.id.tv_parkingwhen_time, "field 'tv_parkingwhen_time'");
    target.tv_parkingwhen_time = finder.castView(view, R.id.tv_parkingwhen_time, "field 'tv_parkingwhen_time'");
    view = finder.findRequiredView(source, R.id.tv_parkinglong, "field 'tv_parkinglong'");
    target.tv_parkinglong = finder.castView(view, R.id.tv_parkinglong, "field 'tv_parkinglong'");
    view = finder.findRequiredView(source, R.id.tv_parkingout_time, "field 'tv_parkingout_time'");
    target.tv_parkingout_time = finder.castView(view, R.id.tv_parkingout_time, "field 'tv_parkingout_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_ddje, "field 'tv_pay_ddje'");
    target.tv_pay_ddje = finder.castView(view, R.id.tv_pay_ddje, "field 'tv_pay_ddje'");
  }

  /**
   * Nulling the references lets the views be freed once the target unbinds. A later inject fills
   * the fields again.
   */
  @Override public void reset(T target) {
    target.mPakinglongOrPickingfreeValueTv = null;
    target.mPakinglongOrPickingfreeLabelTv = null;
    target.tv_parkingaddr = null;
    target.tv_car_num = null;
    target.tv_parkingwhen_time = null;
    target.tv_parkinglong = null;
    target.tv_parkingout_time = null;
    target.tv_pay_type = null;
    target.tv_pay_time = null;
    target.tv_pay_ddje = null;
  }
}
