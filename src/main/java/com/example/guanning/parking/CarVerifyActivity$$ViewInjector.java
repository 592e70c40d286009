/*
 * Binds a CarVerifyActivity's header, plate text, frame-number and engine-number inputs and the
 * two step panels by id. Clicks on the verify button go to verify, and clicks on the go-to-verify
 * text go to verifyNext. Each lookup fails with the quoted description when the id is absent.
 * castView also checks the view against the field's type, so the two number ids must be EditText
 * views. reset nulls the six fields but leaves the click listeners attached.
 */
package com.example.guanning.parking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CarVerifyActivity$$ViewInjector<T extends CarVerifyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.header, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'mCarNumTv'");
    target.mCarNumTv = finder.castView(view, R.id.tv_car_num, "field 'mCarNumTv'");
    view = finder.findRequiredView(source, R.id.tv_car_frame_num, "field 'mCarFrameNumEt'");
    target.mCarFrameNumEt = finder.castView(view, R.id.tv_car_frame_num, "field 'mCarFrameNumEt'");
    view = finder.findRequiredView(source, R.id.tv_car_engine_num, "field 'mCarEngineNumEt'");
    target.mCarEngineNumEt = finder.castView(view, R.id.tv_car_engine_num, "field 'mCarEngineNumEt'");
    view = finder.findRequiredView(source, R.id.layout_verify_1, "field 'verifyBeforeView'");
    target.verifyBeforeView = view;
    view = finder.findRequiredView(source, R.id.layout_verify_2, "field 'verifyAfterView'");
    target.verifyAfterView = view;
    // Both clickable views are used only for their listeners and are not stored on target.
    view = finder.findRequiredView(source, R.id.btn_verify_car_2, "method 'verify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.verify(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_goto_verify, "method 'verifyNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.verifyNext(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.mHeaderView = null;
    target.mCarNumTv = null;
    target.mCarFrameNumEt = null;
    target.mCarEngineNumEt = null;
    target.verifyBeforeView = null;
    target.verifyAfterView = null;
  }
}
