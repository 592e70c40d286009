/*
 * Binds the views of one map card to a MapBottomAdapter.ViewHolder and wires two of them to the
 * holder's click handlers. inject looks up each view by resource id, casts it to the field type
 * and stores it. For the navigation image and the booking button, it also sets a
 * DebouncingOnClickListener that forwards taps to naviClick or bookingClick. reset only nulls the
 * ten fields and leaves those two listeners on their views.
 */
package com.example.guanning.parking.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.guanning.parking.R;

// Generated code from Butter Knife. Do not modify!
public class MapBottomAdapter$ViewHolder$$ViewInjector<T extends MapBottomAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the layout, so a
   * missing view surfaces as soon as the holder is built.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parkinglot_name, "field 'parkinglot_name'");
    target.parkinglot_name = finder.castView(view, R.id.parkinglot_name, "field 'parkinglot_name'");
    view = finder.findRequiredView(source, R.id.tv_label1, "field 'tv_label1'");
    target.tv_label1 = finder.castView(view, R.id.tv_label1, "field 'tv_label1'");
    view = finder.findRequiredView(source, R.id.tv_label2, "field 'tv_label2'");
    target.tv_label2 = finder.castView(view, R.id.tv_label2, "field 'tv_label2'");
    view = finder.findRequiredView(source, R.id.tv_label3, "field 'tv_label3'");
    target.tv_label3 = finder.castView(view, R.id.tv_label3, "field 'tv_label3'");
    view = finder.findRequiredView(source, R.id.car_info, "field 'car_info'");
    target.car_info = finder.castView(view, R.id.car_info, "field 'car_info'");
    view = finder.findRequiredView(source, R.id.tv_pakinglot_distance, "field 'tv_pakinglot_distance'");
    target.tv_pakinglot_distance = finder.castView(view, R.id.tv_pakinglot_distance, "field 'tv_pakinglot_distance'");
    view = finder.findRequiredView(source, R.id.parkinglot_feerule, "field 'parkinglot_feerule'");
    target.parkinglot_feerule = finder.castView(view, R.id.parkinglot_feerule, "field 'parkinglot_feerule'");
    // The same view serves as both field and click source, so its description names both
    // 'btn_navi' and 'naviClick'.
    view = finder.findRequiredView(source, R.id.navi, "field 'btn_navi' and method 'naviClick'");
    target.btn_navi = finder.castView(view, R.id.navi, "field 'btn_navi'");
    // The debouncing listener ignores a tap that arrives before the previous one has finished
    // dispatching, so a quick double tap calls naviClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.naviClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_booking_cancel, "field 'btn_booking_cancel' and method 'bookingClick'");
    target.btn_booking_cancel = finder.castView(view, R.id.btn_booking_cancel, "field 'btn_booking_cancel'");
    // Same debounced wiring, forwarding taps on the booking button to bookingClick, which reads
    // the parking lot from the view's tag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.bookingClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_booking_parking, "field 'tv_car_booking_parking'");
    target.tv_car_booking_parking = finder.castView(view, R.id.tv_car_booking_parking, "field 'tv_car_booking_parking'");
  }

  /**
   * Nulls exactly the ten fields inject assigned, in the same order.
   */
  @Override public void reset(T target) {
    target.parkinglot_name = null;
    target.tv_label1 = null;
    target.tv_label2 = null;
    target.tv_label3 = null;
    target.car_info = null;
    target.tv_pakinglot_distance = null;
    target.parkinglot_feerule = null;
    target.btn_navi = null;
    target.btn_booking_cancel = null;
    target.tv_car_booking_parking = null;
  }
}
