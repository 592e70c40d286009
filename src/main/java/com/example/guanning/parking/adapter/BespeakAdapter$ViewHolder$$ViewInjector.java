/*
 * Binds the views of one BespeakAdapter row onto a ViewHolder, wires the row's two buttons to the
 * holder's click methods, and clears those references again in reset. inject looks up each id
 * under the given source with findRequiredView, which throws with the quoted field description if
 * the id is absent, and casts the view to the field's type. layout_bottom is stored as a plain
 * View without a cast. The listeners forward the clicked view itself, so cancelClick and naviClick
 * can read the Bespeak from its tag.
 */
package com.example.guanning.parking.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.guanning.parking.R;

public class BespeakAdapter$ViewHolder$$ViewInjector<T extends BespeakAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.carnum, "field 'carnum'");
    target.carnum = finder.castView(view, R.id.carnum, "field 'carnum'");
    view = finder.findRequiredView(source, R.id.parkinglot_name, "field 'parkinglot_name'");
    target.parkinglot_name = finder.castView(view, R.id.parkinglot_name, "field 'parkinglot_name'");
    view = finder.findRequiredView(source, R.id.parking_when, "field 'parking_when'");
    target.parking_when = finder.castView(view, R.id.parking_when, "field 'parking_when'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'cancelClick'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    // The listener goes on the same view just assigned to btn_cancel. The debouncing base class
    // drops rapid repeat taps before doClick runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_navi, "field 'btn_navi' and method 'naviClick'");
    target.btn_navi = finder.castView(view, R.id.btn_navi, "field 'btn_navi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.naviClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the holder stops referencing the row's views.
   */
  @Override public void reset(T target) {
    target.carnum = null;
    target.parkinglot_name = null;
    target.parking_when = null;
    target.iv_status = null;
    target.layout_bottom = null;
    target.btn_cancel = null;
    target.btn_navi = null;
  }
}
