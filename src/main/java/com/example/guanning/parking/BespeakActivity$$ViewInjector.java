/*
 * Binds BespeakActivity's views from its layout. inject looks up each id as a required view and
 * casts it into the matching target field. It also routes the lot-name and car-number rows to the
 * activity's selectParkinglot and selectcarnum handlers. The activity must call inject after its
 * content view is set, because every lookup fails if the id is absent. reset clears the four view
 * fields but leaves the click listeners on their views.
 */
package com.example.guanning.parking;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.guanning.parking.widget.TitleBarView;

public class BespeakActivity$$ViewInjector<T extends BespeakActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the id cannot be found in
    // source.
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.tv_parking_lotname, "field 'tv_parking_lotname'");
    target.tv_parking_lotname = finder.castView(view, R.id.tv_parking_lotname, "field 'tv_parking_lotname'");
    view = finder.findRequiredView(source, R.id.tv_parking_carnum, "field 'tv_parking_carnum'");
    target.tv_parking_carnum = finder.castView(view, R.id.tv_parking_carnum, "field 'tv_parking_carnum'");
    view = finder.findRequiredView(source, R.id.tv_parking_starttime, "field 'tv_parking_starttime'");
    target.tv_parking_starttime = finder.castView(view, R.id.tv_parking_starttime, "field 'tv_parking_starttime'");
    view = finder.findRequiredView(source, R.id.layout_parking_lotname, "method 'selectParkinglot'");
    // Clicks pass through a debouncing listener, so rapid repeated taps are dropped instead of
    // each invoking the handler and opening another dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectParkinglot(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_parking_carnum, "method 'selectcarnum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectcarnum(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.header = null;
    target.tv_parking_lotname = null;
    target.tv_parking_carnum = null;
    target.tv_parking_starttime = null;
  }
}
