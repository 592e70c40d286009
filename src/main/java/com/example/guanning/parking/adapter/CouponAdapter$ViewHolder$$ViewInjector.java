/*
 * Binds the views of one CouponAdapter row onto its ViewHolder and clears them again in reset.
 * inject looks up each id under the given source with findRequiredView, which throws with the
 * quoted field description when a view is missing, and casts the result to the field's type.
 * layout_left is stored as a plain View without a cast. No click listeners are set here. reset
 * nulls every field that inject assigned.
 */
package com.example.guanning.parking.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.guanning.parking.R;

public class CouponAdapter$ViewHolder$$ViewInjector<T extends CouponAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    view = finder.findRequiredView(source, R.id.tv_tingchequan, "field 'tv_tingchequan'");
    target.tv_tingchequan = finder.castView(view, R.id.tv_tingchequan, "field 'tv_tingchequan'");
    view = finder.findRequiredView(source, R.id.tv_tingcheshuoming, "field 'tv_tingcheshuoming'");
    target.tv_tingcheshuoming = finder.castView(view, R.id.tv_tingcheshuoming, "field 'tv_tingcheshuoming'");
    view = finder.findRequiredView(source, R.id.tv_youxiaoqi, "field 'tv_youxiaoqi'");
    target.tv_youxiaoqi = finder.castView(view, R.id.tv_youxiaoqi, "field 'tv_youxiaoqi'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    // The view is kept uncast because the adapter only changes its background.
    view = finder.findRequiredView(source, R.id.layout_left, "field 'layout_left'");
    target.layout_left = view;
  }

  @Override public void reset(T target) {
    target.tv_amount = null;
    target.tv_unit = null;
    target.tv_tingchequan = null;
    target.tv_tingcheshuoming = null;
    target.tv_youxiaoqi = null;
    target.iv_status = null;
    target.layout_left = null;
  }
}
