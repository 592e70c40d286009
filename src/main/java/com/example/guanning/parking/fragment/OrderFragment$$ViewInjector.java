/*
 * Binds the fragment's view fields to views looked up by id in the given source, and later clears
 * them. inject finds each required view through the finder and, where the field is narrower than
 * View, casts it to the field's type. reset sets the same eleven fields back to null.
 */
package com.example.guanning.parking.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.guanning.parking.R;

public class OrderFragment$$ViewInjector<T extends com.example.guanning.parking.fragment.OrderFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description naming the target field, which the finder uses when it
   * reports a missing or mis-typed view. After this runs, every one of the eleven fields refers to
   * a view inside source.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.header, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.current_text, "field 'current_text'");
    target.current_text = finder.castView(view, R.id.current_text, "field 'current_text'");
    view = finder.findRequiredView(source, R.id.history_text, "field 'history_text'");
    target.history_text = finder.castView(view, R.id.history_text, "field 'history_text'");
    // current_view and history_view are declared as plain View, so they are stored without the
    // cast step.
    view = finder.findRequiredView(source, R.id.current_view, "field 'current_view'");
    target.current_view = view;
    view = finder.findRequiredView(source, R.id.history_view, "field 'history_view'");
    target.history_view = view;
    view = finder.findRequiredView(source, R.id.current_deal, "field 'current_deal'");
    target.current_deal = finder.castView(view, R.id.current_deal, "field 'current_deal'");
    view = finder.findRequiredView(source, R.id.history_deal, "field 'history_deal'");
    target.history_deal = finder.castView(view, R.id.history_deal, "field 'history_deal'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_current_nodeal, "field 'tv_current_nodeal'");
    target.tv_current_nodeal = finder.castView(view, R.id.tv_current_nodeal, "field 'tv_current_nodeal'");
    view = finder.findRequiredView(source, R.id.tv_history_nodeal, "field 'tv_history_nodeal'");
    target.tv_history_nodeal = finder.castView(view, R.id.tv_history_nodeal, "field 'tv_history_nodeal'");
    view = finder.findRequiredView(source, R.id.current_listview, "field 'mCurrentDealListView'");
    target.mCurrentDealListView = finder.castView(view, R.id.current_listview, "field 'mCurrentDealListView'");
  }

  /**
   * Nulls exactly the fields that inject assigned, so the fragment holds no view references after
   * a reset.
   */
  @Override public void reset(T target) {
    target.mHeaderView = null;
    target.current_text = null;
    target.history_text = null;
    target.current_view = null;
    target.history_view = null;
    target.current_deal = null;
    target.history_deal = null;
    target.listview = null;
    target.tv_current_nodeal = null;
    target.tv_history_nodeal = null;
    target.mCurrentDealListView = null;
  }
}
