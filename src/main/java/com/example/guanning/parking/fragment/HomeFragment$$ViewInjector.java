/*
 * Binds the fragment's three view fields from a layout and clears them again. inject looks up each
 * view by id, requires it to exist, and casts it to the field's type. reset sets the same three
 * fields back to null.
 */
package com.example.guanning.parking.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.example.guanning.parking.R;
import com.youth.banner.Banner;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing one of these ids fails here instead of
   * leaving a field null. The quoted description names the field in that failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_order, "field 'listview_order'");
    target.listview_order = finder.castView(view, R.id.listview_order, "field 'listview_order'");
    view = finder.findRequiredView(source, R.id.banner_middle, "field 'mMiddleBanner'");
    target.mMiddleBanner = finder.castView(view, R.id.banner_middle, "field 'mMiddleBanner'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.listview_order = null;
    target.mMiddleBanner = null;
    target.listView = null;
  }
}
