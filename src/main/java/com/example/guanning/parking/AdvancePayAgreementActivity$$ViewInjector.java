/*
 * Binds AdvancePayAgreementActivity's checkbox and web view, and routes the open button to open
 * through a debouncing listener. A rapid repeat tap is ignored rather than starting the next
 * screen twice.
 */
package com.example.guanning.parking;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AdvancePayAgreementActivity$$ViewInjector<T extends AdvancePayAgreementActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.btn_open, "method 'open'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.open(clicked);
      }
    });
  }

  /**
   * Resets only the two fields; the button listener stays attached.
   */
  @Override public void reset(T target) {
    target.webview = null;
    target.checkbox = null;
  }
}
