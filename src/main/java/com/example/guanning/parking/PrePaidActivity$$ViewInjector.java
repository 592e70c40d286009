/*
 * ButterKnife injector that binds PrePaidActivity's mTvMoney to the R.id.tv_money view on inject
 * and sets it back to null on reset.
 */
package com.example.guanning.parking;

import android.view.View;

import butterknife.ButterKnife;

public class PrePaidActivity$$ViewInjector<T extends PrePaidActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
  }

  @Override public void reset(T target) {
    target.mTvMoney = null;
  }
}
