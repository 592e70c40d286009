/*
 * Binds the seven row views of a DealAdapter.ViewHolder by resource id. inject looks up each view
 * in the source as a required view and casts it to the type of the holder field, and reset sets
 * the same fields back to null. The quoted text passed with each lookup names the holder field, so
 * a failed lookup or cast points at the field rather than only at the id.
 */
package com.example.guanning.parking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.guanning.parking.R;

public class DealAdapter$ViewHolder$$ViewInjector<T extends DealAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.carnum, "field 'carnum'");
    target.carnum = finder.castView(view, R.id.carnum, "field 'carnum'");
    view = finder.findRequiredView(source, R.id.parkinglot_name, "field 'parkinglot_name'");
    target.parkinglot_name = finder.castView(view, R.id.parkinglot_name, "field 'parkinglot_name'");
    view = finder.findRequiredView(source, R.id.parking_when, "field 'parking_when'");
    target.parking_when = finder.castView(view, R.id.parking_when, "field 'parking_when'");
    view = finder.findRequiredView(source, R.id.parking_long, "field 'parking_long'");
    target.parking_long = finder.castView(view, R.id.parking_long, "field 'parking_long'");
    view = finder.findRequiredView(source, R.id.parking_out, "field 'parking_out'");
    target.parking_out = finder.castView(view, R.id.parking_out, "field 'parking_out'");
    view = finder.findRequiredView(source, R.id.parking_fee, "field 'parking_fee'");
    target.parking_fee = finder.castView(view, R.id.parking_fee, "field 'parking_fee'");
    // The field parking_paymode is filled from the iv_pay_mode id, so the field and the id have
    // different names; the description string follows the field name.
    view = finder.findRequiredView(source, R.id.iv_pay_mode, "field 'parking_paymode'");
    target.parking_paymode = finder.castView(view, R.id.iv_pay_mode, "field 'parking_paymode'");
  }

  /**
   * Nulls exactly the fields that inject set, so a holder reset here keeps no reference to the
   * row's views.
   */
  @Override public void reset(T target) {
    target.carnum = null;
    target.parkinglot_name = null;
    target.parking_when = null;
    target.parking_long = null;
    target.parking_out = null;
    target.parking_fee = null;
    target.parking_paymode = null;
  }
}
