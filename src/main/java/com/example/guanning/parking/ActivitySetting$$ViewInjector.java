/*
 * Binds ActivitySetting's push switch image and version label. It also routes the exit and
 * account-cancel buttons to signout and accountCancel through debouncing listeners. The switch's
 * own click listener is not set here; ActivitySetting attaches it in onCreate after injection has
 * filled the field.
 */
package com.example.guanning.parking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ActivitySetting$$ViewInjector<T extends ActivitySetting> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switchBtn, "field 'switchBtn'");
    target.switchBtn = finder.castView(view, R.id.switchBtn, "field 'switchBtn'");
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tv_version_name'");
    target.tv_version_name = finder.castView(view, R.id.tv_version_name, "field 'tv_version_name'");
    view = finder.findRequiredView(source, R.id.btn_exit, "method 'signout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.signout(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel_account, "method 'accountCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.accountCancel(clicked);
      }
    });
  }

  /**
   * Only the fields are nulled. The two button listeners remain on their views.
   */
  @Override public void reset(T target) {
    target.switchBtn = null;
    target.tv_version_name = null;
  }
}
