/*
 * Binds ArrearsActivity's view fields to the views in its layout and routes clicks on the
 * repayment button to the activity's btn_repayment method. The activity calls inject after
 * setContentView. reset clears the same five fields.
 */
package com.example.guanning.parking;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.guanning.parking.widget.TitleBarView;

public class ArrearsActivity$$ViewInjector<T extends ArrearsActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView throws if its id is missing from the layout, with the quoted description
   * in the message. A missing view therefore fails the activity at startup, not later as a null
   * field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.header = finder.castView(finder.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
    target.layout_listview = finder.findRequiredView(source, R.id.layout_listview, "field 'layout_listview'");
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.tv_history_nodeal = finder.castView(finder.findRequiredView(source, R.id.tv_history_nodeal, "field 'tv_history_nodeal'"), R.id.tv_history_nodeal, "field 'tv_history_nodeal'");
    // One lookup serves both the field and the click binding. The debouncing listener drops a
    // repeat tap that arrives before the first one has been handled.
    view = finder.findRequiredView(source, R.id.btn_repayment, "field 'btn_repayment' and method 'btn_repayment'");
    target.btn_repayment = finder.castView(view, R.id.btn_repayment, "field 'btn_repayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_repayment(p0);
      }
    });
  }

  /**
   * Only the field references are dropped here. The click listener stays attached to the button
   * view.
   */
  @Override public void reset(T target) {
    target.header = null;
    target.layout_listview = null;
    target.listview = null;
    target.tv_history_nodeal = null;
    target.btn_repayment = null;
  }
}
