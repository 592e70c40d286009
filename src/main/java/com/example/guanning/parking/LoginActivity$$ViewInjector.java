/*
 * Binds LoginActivity's two input fields, its countdown text, its verify button and the layout
 * around that button. The same lookup of the button also attaches a click listener that calls
 * target.getverify(). reset clears the five fields.
 */
package com.example.guanning.parking;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_verify, "field 'et_verify'");
    target.et_verify = finder.castView(view, R.id.et_verify, "field 'et_verify'");
    view = finder.findRequiredView(source, R.id.tv_wait, "field 'tv_wait'");
    target.tv_wait = finder.castView(view, R.id.tv_wait, "field 'tv_wait'");
    // One lookup serves both the field and the click method, so the error description names both
    // of them.
    view = finder.findRequiredView(source, R.id.btn_getverify, "field 'btn_getverify' and method 'getverify'");
    target.btn_getverify = finder.castView(view, R.id.btn_getverify, "field 'btn_getverify'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled. This way a double tap does not send two verification-code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.getverify();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_getverify, "field 'layout_getverify'");
    target.layout_getverify = finder.castView(view, R.id.layout_getverify, "field 'layout_getverify'");
  }

  /**
   * Only the field references are cleared. The click listener stays attached to the button view.
   */
  @Override public void reset(T target) {
    target.et_phone = null;
    target.et_verify = null;
    target.tv_wait = null;
    target.btn_getverify = null;
    target.layout_getverify = null;
  }
}
