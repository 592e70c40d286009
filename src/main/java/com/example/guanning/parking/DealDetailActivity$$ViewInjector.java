/*
 * Binds each view of the deal-detail screen to its field on a DealDetailActivity, and clears those
 * fields again. inject looks up every id through the Finder from the given source. It casts a view
 * to TextView where the field is one and stores it as a plain View otherwise. reset sets the same
 * twenty-one fields to null. The activity calls ButterKnife.inject(this) after setContentView, so
 * every id must already exist in the inflated layout by then.
 */
package com.example.guanning.parking;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DealDetailActivity$$ViewInjector<T extends com.example.guanning.parking.DealDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: if an id is missing from the source, findRequiredView fails with an
   * error naming the quoted field instead of leaving the field null. Adding a view here therefore
   * means adding it to the layout too. The quoted description is used only in error messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_parkinglong_or_parkingfree_value, "field 'mPakinglongOrPickingfreeValueTv'");
    // castView converts the found View to the field's declared type, here TextView. A view of
    // another type under this id makes the step fail, naming the field.
    target.mPakinglongOrPickingfreeValueTv = finder.castView(view, R.id.tv_parkinglong_or_parkingfree_value, "field 'mPakinglongOrPickingfreeValueTv'");
    view = finder.findRequiredView(source, R.id.tv_parkinglong_or_parkingfree_label, "field 'mPakinglongOrPickingfreeLabelTv'");
    target.mPakinglongOrPickingfreeLabelTv = finder.castView(view, R.id.tv_parkinglong_or_parkingfree_label, "field 'mPakinglongOrPickingfreeLabelTv'");
    view = finder.findRequiredView(source, R.id.layout_parkingaddr, "field 'layout_parkingaddr'");
    // Row containers are declared as plain View on the activity, so they are stored without a
    // cast.
    target.layout_parkingaddr = view;
    view = finder.findRequiredView(source, R.id.tv_parkingaddr, "field 'tv_parkingaddr'");
    target.tv_parkingaddr = finder.castView(view, R.id.tv_parkingaddr, "field 'tv_parkingaddr'");
    view = finder.findRequiredView(source, R.id.layout_car_num, "field 'layout_car_num'");
    target.layout_car_num = view;
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tv_car_num'");
    target.tv_car_num = finder.castView(view, R.id.tv_car_num, "field 'tv_car_num'");
    view = finder.findRequiredView(source, R.id.layout_parkingwhen_time, "field 'layout_parkingwhen_time'");
    target.layout_parkingwhen_time = view;
    view = finder.findRequiredView(source, R.id.tv_parkingwhen_time, "field 'tv_parkingwhen_time'");
    target.tv_parkingwhen_time = finder.castView(view, R.id.tv_parkingwhen_time, "field 'tv_parkingwhen_time'");
    view = finder.findRequiredView(source, R.id.layout_parkinglong, "field 'layout_parkinglong'");
    target.layout_parkinglong = view;
    view = finder.findRequiredView(source, R.id.tv_parkinglong, "field 'tv_parkinglong'");
    target.tv_parkinglong = finder.castView(view, R.id.tv_parkinglong, "field 'tv_parkinglong'");
    view = finder.findRequiredView(source, R.id.layout_parkingout_time, "field 'layout_parkingout_time'");
    target.layout_parkingout_time = view;
    view = finder.findRequiredView(source, R.id.tv_parkingout_time, "field 'tv_parkingout_time'");
    target.tv_parkingout_time = finder.castView(view, R.id.tv_parkingout_time, "field 'tv_parkingout_time'");
    view = finder.findRequiredView(source, R.id.layout_pay_type, "field 'layout_pay_type'");
    target.layout_pay_type = view;
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_coupon_amount_label, "field 'tv_coupon_amount_label'");
    target.tv_coupon_amount_label = finder.castView(view, R.id.tv_coupon_amount_label, "field 'tv_coupon_amount_label'");
    view = finder.findRequiredView(source, R.id.tv_coupon_amount, "field 'tv_coupon_amount'");
    target.tv_coupon_amount = finder.castView(view, R.id.tv_coupon_amount, "field 'tv_coupon_amount'");
    view = finder.findRequiredView(source, R.id.layout_pay_time, "field 'layout_pay_time'");
    target.layout_pay_time = view;
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.view_ddje_line, "field 'view_ddje_line'");
    target.view_ddje_line = view;
    view = finder.findRequiredView(source, R.id.layout_pay_ddje, "field 'layout_pay_ddje'");
    target.layout_pay_ddje = view;
    view = finder.findRequiredView(source, R.id.tv_pay_ddje, "field 'tv_pay_ddje'");
    target.tv_pay_ddje = finder.castView(view, R.id.tv_pay_ddje, "field 'tv_pay_ddje'");
  }

  /**
   * Nulls every field that inject sets, so the activity no longer holds the views afterwards. This
   * list must stay in step with inject whenever a field is added or removed.
   */
  @Override public void reset(T target) {
    target.mPakinglongOrPickingfreeValueTv = null;
    target.mPakinglongOrPickingfreeLabelTv = null;
    target.layout_parkingaddr = null;
    target.tv_parkingaddr = null;
    target.layout_car_num = null;
    target.tv_car_num = null;
    target.layout_parkingwhen_time = null;
    target.tv_parkingwhen_time = null;
    target.layout_parkinglong = null;
    target.tv_parkinglong = null;
    target.layout_parkingout_time = null;
    target.tv_parkingout_time = null;
    target.layout_pay_type = null;
    target.tv_pay_type = null;
    target.tv_coupon_amount_label = null;
    target.tv_coupon_amount = null;
    target.layout_pay_time = null;
    target.tv_pay_time = null;
    target.view_ddje_line = null;
    target.layout_pay_ddje = null;
    target.tv_pay_ddje = null;
  }
}
