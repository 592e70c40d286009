/*
 * Binds the plate-entry screen's views to a CarAddActivity and wires its four buttons. inject
 * looks up each view by id in source, casts it to the field's declared type where one is needed
 * and stores it on target. The submit button and the three colour buttons get
 * DebouncingOnClickListener instances that pass the clicked view to the matching target method.
 * reset sets every bound field back to null, so the target stops holding the views.
 */
package com.example.guanning.parking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CarAddActivity$$ViewInjector<T extends CarAddActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not found in
    // source, so every id listed here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.t1, "field 't1'");
    target.t1 = finder.castView(view, R.id.t1, "field 't1'");
    view = finder.findRequiredView(source, R.id.t2, "field 't2'");
    target.t2 = finder.castView(view, R.id.t2, "field 't2'");
    view = finder.findRequiredView(source, R.id.t3, "field 't3'");
    target.t3 = finder.castView(view, R.id.t3, "field 't3'");
    view = finder.findRequiredView(source, R.id.t4, "field 't4'");
    target.t4 = finder.castView(view, R.id.t4, "field 't4'");
    view = finder.findRequiredView(source, R.id.t5, "field 't5'");
    target.t5 = finder.castView(view, R.id.t5, "field 't5'");
    view = finder.findRequiredView(source, R.id.t6, "field 't6'");
    target.t6 = finder.castView(view, R.id.t6, "field 't6'");
    view = finder.findRequiredView(source, R.id.t7, "field 't7'");
    target.t7 = finder.castView(view, R.id.t7, "field 't7'");
    view = finder.findRequiredView(source, R.id.t8, "field 't8'");
    target.t8 = finder.castView(view, R.id.t8, "field 't8'");
    view = finder.findRequiredView(source, R.id.editHide, "field 'et'");
    target.et = finder.castView(view, R.id.editHide, "field 'et'");
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing button's error reports both uses.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'submit'");
    target.mSubmitBtn = finder.castView(view, R.id.btn_submit, "field 'mSubmitBtn'");
    // DebouncingOnClickListener drops clicks that arrive before the view is re-enabled by a posted
    // message. This keeps a quick double tap from calling submit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit(p0);
        }
      });
    // The divider lines and the outer layout are kept as plain View, so they are stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line4 = view;
    view = finder.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line5 = view;
    view = finder.findRequiredView(source, R.id.line6, "field 'line6'");
    target.line6 = view;
    view = finder.findRequiredView(source, R.id.line7, "field 'line7'");
    target.line7 = view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = view;
    view = finder.findRequiredView(source, R.id.btn_blue, "method 'clickBlue'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBlue(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_yellow, "method 'clickYellow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickYellow(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_green, "method 'clickGreen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickGreen(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.t1 = null;
    target.t2 = null;
    target.t3 = null;
    target.t4 = null;
    target.t5 = null;
    target.t6 = null;
    target.t7 = null;
    target.t8 = null;
    target.et = null;
    target.mSubmitBtn = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.line6 = null;
    target.line7 = null;
    target.layout = null;
  }
}
