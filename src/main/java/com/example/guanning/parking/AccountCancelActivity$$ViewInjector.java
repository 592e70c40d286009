/*
 * Wires AccountCancelActivity by assigning its web view and agreement checkbox fields. It also
 * attaches click handlers that forward the agreement link to gotoAgreement and the cancel button
 * to accountCancel. DebouncingOnClickListener ignores a rapid repeat click, so a double tap does
 * not run the handler twice.
 */
package com.example.guanning.parking;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AccountCancelActivity$$ViewInjector<T extends AccountCancelActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'gotoAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.gotoAgreement(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'accountCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.accountCancel(clicked);
      }
    });
  }

  /**
   * Reset clears only the two fields. The click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.webview = null;
    target.checkbox = null;
  }
}
