/*
 * Binds AccountActivity's balance and user-id text views by resource id when ButterKnife.inject
 * runs, and clears them on reset. findRequiredView throws if either id is missing from the
 * inflated layout, so the layout must contain both.
 */
package com.example.guanning.parking;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AccountActivity$$ViewInjector<T extends AccountActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pocket, "field 'tv_pocket'");
    target.tv_pocket = finder.castView(view, R.id.tv_pocket, "field 'tv_pocket'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
  }

  /**
   * Reset only nulls the two fields. The views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.tv_pocket = null;
    target.tv_username = null;
  }
}
