/*
 * Looks up each ArrearsDealAdapter row-holder view by id in the inflated row and stores it in the
 * matching field; reset sets the same fields back to null. A missing id in the layout makes
 * findRequiredView fail, and castView converts each view to its field type.
 */
package com.example.guanning.parking.adapter;

import com.example.guanning.parking.R;

public class ArrearsDealAdapter$ViewHolder$$ViewInjector<T extends com.example.guanning.parking.adapter.ArrearsDealAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.carnum = finder.castView(finder.findRequiredView(source, R.id.carnum, "field 'carnum'"), R.id.carnum, "field 'carnum'");
    target.parkinglot_name = finder.castView(finder.findRequiredView(source, R.id.parkinglot_name, "field 'parkinglot_name'"), R.id.parkinglot_name, "field 'parkinglot_name'");
    target.parking_when = finder.castView(finder.findRequiredView(source, R.id.parking_when, "field 'parking_when'"), R.id.parking_when, "field 'parking_when'");
    target.parking_long = finder.castView(finder.findRequiredView(source, R.id.parking_long, "field 'parking_long'"), R.id.parking_long, "field 'parking_long'");
    target.parking_out = finder.castView(finder.findRequiredView(source, R.id.parking_out, "field 'parking_out'"), R.id.parking_out, "field 'parking_out'");
    target.parking_fee = finder.castView(finder.findRequiredView(source, R.id.parking_fee, "field 'parking_fee'"), R.id.parking_fee, "field 'parking_fee'");
  }

  /**
   * Nulls all six bound fields so the holder drops its references to the row's views.
   */
  @Override public void reset(T target) {
    target.carnum = null;
    target.parkinglot_name = null;
    target.parking_when = null;
    target.parking_long = null;
    target.parking_out = null;
    target.parking_fee = null;
  }
}
