/*
 * Binds the ten view fields of a DealActivity to views in its layout and clears them again. inject
 * looks up each id with the Finder's required lookup, which rejects a missing view, and then casts
 * the result to the field's type. reset nulls the same fields so the activity stops holding its
 * views. DealActivity calls ButterKnife.inject(this) after setContentView, which runs inject with
 * the activity as both target and source.
 */
package com.example.guanning.parking;

import android.view.View;

import butterknife.ButterKnife;

public class DealActivity$$ViewInjector<T extends DealActivity> implements ButterKnife.Injector<T>{
  /**
   * Each step finds the view by id and then stores it, so a layout without one of these ids fails
   * here rather than later at first use.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.current_text, "field 'current_text'");
    target.current_text = finder.castView(view, R.id.current_text, "field 'current_text'");
    view = finder.findRequiredView(source, R.id.history_text, "field 'history_text'");
    target.history_text = finder.castView(view, R.id.history_text, "field 'history_text'");
    view = finder.findRequiredView(source, R.id.current_view, "field 'current_view'");
    // current_view and history_view are declared as plain View, so they are assigned as found,
    // with no cast.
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
    view = finder.findRequiredView(source, R.id.btn_repayment, "field 'btn_repayment'");
    target.btn_repayment = finder.castView(view, R.id.btn_repayment, "field 'btn_repayment'");
  }

  /**
   * Clears exactly the fields that inject set, so no injected view stays reachable from the
   * target.
   */
  @Override public void reset(T target) {
    target.current_text = null;
    target.history_text = null;
    target.current_view = null;
    target.history_view = null;
    target.current_deal = null;
    target.history_deal = null;
    target.listview = null;
    target.tv_current_nodeal = null;
    target.tv_history_nodeal = null;
    target.btn_repayment = null;
  }
}
