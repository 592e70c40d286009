/*
 * Binds the car list and the empty-list text of a CarPayOpenActivity by id, failing when either is
 * missing; reset sets both back to null.
 */
package com.example.guanning.parking;

import android.view.View;

import butterknife.ButterKnife;

public class CarPayOpenActivity$$ViewInjector<T extends CarPayOpenActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tv_car'");
    target.tv_car = finder.castView(view, R.id.tv_car, "field 'tv_car'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.tv_car = null;
  }
}
