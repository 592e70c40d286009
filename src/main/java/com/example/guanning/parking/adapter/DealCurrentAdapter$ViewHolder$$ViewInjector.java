/*
 * Binds the seven views of a DealCurrentAdapter.ViewHolder by resource id and clears them again in
 * reset. Six lookups are cast to the holder field's type. The slide container is stored without a
 * cast because its field is a plain View.
 */
package com.example.guanning.parking.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.guanning.parking.R;

public class DealCurrentAdapter$ViewHolder$$ViewInjector<T extends DealCurrentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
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
    // The mSlideTouchView id feeds the field mSileView; no castView call is needed since the field
    // type is View.
    view = finder.findRequiredView(source, R.id.mSlideTouchView, "field 'mSileView'");
    target.mSileView = view;
    view = finder.findRequiredView(source, R.id.parking_free, "field 'parking_free'");
    target.parking_free = finder.castView(view, R.id.parking_free, "field 'parking_free'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btn_del'");
    target.btn_del = finder.castView(view, R.id.btn_del, "field 'btn_del'");
  }

  /**
   * Sets back to null each field that inject assigned, including the slide container.
   */
  @Override public void reset(T target) {
    target.carnum = null;
    target.parkinglot_name = null;
    target.parking_when = null;
    target.parking_long = null;
    target.mSileView = null;
    target.parking_free = null;
    target.btn_del = null;
  }
}
