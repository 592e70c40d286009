/*
 * Binds the views of one home-list row to the fields of a HomeDealAdapter.ViewHolder through
 * Butter Knife's Injector interface, and clears those fields again. inject runs when the holder is
 * built. It looks up twelve views by resource id in the inflated row and stores each one in the
 * matching holder field. reset nulls the same twelve fields, so each field set in inject has a
 * counterpart there.
 */
package com.example.guanning.parking.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.guanning.parking.R;

// Generated code from Butter Knife. Do not modify!
public class HomeDealAdapter$ViewHolder$$ViewInjector<T extends HomeDealAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails here
   * with the quoted field description in the error instead of leaving a null field. castView then
   * converts the found view to the field's declared type; only layout_parking_title keeps the
   * plain View.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_parking_title, "field 'layout_parking_title'");
    target.layout_parking_title = view;
    view = finder.findRequiredView(source, R.id.carnum, "field 'carnum'");
    target.carnum = finder.castView(view, R.id.carnum, "field 'carnum'");
    view = finder.findRequiredView(source, R.id.parkinglot_name, "field 'parkinglot_name'");
    target.parkinglot_name = finder.castView(view, R.id.parkinglot_name, "field 'parkinglot_name'");
    view = finder.findRequiredView(source, R.id.parking_when, "field 'parking_when'");
    target.parking_when = finder.castView(view, R.id.parking_when, "field 'parking_when'");
    view = finder.findRequiredView(source, R.id.parking_long, "field 'parking_long'");
    target.parking_long = finder.castView(view, R.id.parking_long, "field 'parking_long'");
    view = finder.findRequiredView(source, R.id.parking_long_label, "field 'parking_long_label'");
    target.parking_long_label = finder.castView(view, R.id.parking_long_label, "field 'parking_long_label'");
    view = finder.findRequiredView(source, R.id.parking_free, "field 'parking_free'");
    target.parking_free = finder.castView(view, R.id.parking_free, "field 'parking_free'");
    view = finder.findRequiredView(source, R.id.parking_free_label, "field 'parking_free_label'");
    target.parking_free_label = finder.castView(view, R.id.parking_free_label, "field 'parking_free_label'");
    // The description names the holder field, not the id, so iv_image1 reports as 'image1' and
    // mSlideTouchView below reports as 'mSileView'.
    view = finder.findRequiredView(source, R.id.iv_image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.iv_image1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.iv_image2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.iv_image2, "field 'image2'");
    view = finder.findRequiredView(source, R.id.mSlideTouchView, "field 'mSileView'");
    target.mSileView = finder.castView(view, R.id.mSlideTouchView, "field 'mSileView'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btn_del'");
    target.btn_del = finder.castView(view, R.id.btn_del, "field 'btn_del'");
  }

  /**
   * Drops the holder's references to the row's views; after this each of the twelve fields reads
   * null until inject runs again.
   */
  @Override public void reset(T target) {
    target.layout_parking_title = null;
    target.carnum = null;
    target.parkinglot_name = null;
    target.parking_when = null;
    target.parking_long = null;
    target.parking_long_label = null;
    target.parking_free = null;
    target.parking_free_label = null;
    target.image1 = null;
    target.image2 = null;
    target.mSileView = null;
    target.btn_del = null;
  }
}
