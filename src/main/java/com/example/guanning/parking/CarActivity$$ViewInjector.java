/*
 * Binds CarActivity's list view, add-car view and empty-state text by id into its fields. Clicks
 * on the view_add_car row reach addCar through a debouncing listener. reset nulls only the three
 * fields.
 */
package com.example.guanning.parking;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CarActivity$$ViewInjector<T extends CarActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_addCar, "field 'btn_addCar'");
    // btn_addCar is declared as a plain View, so it is assigned without a cast.
    target.btn_addCar = view;
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tv_car'");
    target.tv_car = finder.castView(view, R.id.tv_car, "field 'tv_car'");
    view = finder.findRequiredView(source, R.id.view_add_car, "method 'addCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addCar(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.btn_addCar = null;
    target.tv_car = null;
  }
}
