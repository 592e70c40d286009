/*
 * Wires the home header's views and click handlers from a layout. inject looks up four views by id
 * and stores them in the header's fields. It then attaches a debouncing click listener to eight
 * more views, and each listener forwards the clicked view to one header method. reset clears only
 * the four fields, and the listeners stay attached to their views.
 */
package com.example.guanning.parking.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.example.guanning.parking.R;
import com.youth.banner.Banner;

public class HomeFragment$HeaderView$$ViewInjector<T extends HomeFragment.HeaderView> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a header layout lacking any of these ids makes
   * injection fail instead of leaving a field unset. The description string names the field or
   * method concerned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.layout_parking_before, "field 'layout_parking_before'");
    // Stored without a cast because the target field is declared as a plain View.
    target.layout_parking_before = view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    // A debouncing listener ignores further clicks until the main thread has finished handling the
    // first one, so a quick double tap does not open a screen twice.
    view = finder.findRequiredView(source, R.id.layout_mibiao, "method 'mibiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is final so that each anonymous listener can call back into the header long
          // after inject returns.
          target.mibiao(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_chengjianka, "method 'chengjk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chengjk(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_kuaisuchongzhi, "method 'chongzhi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chongzhi(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_arrears, "method 'arrears'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.arrears(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_xiaoxi, "method 'message'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.message(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_huodong, "method 'activitieCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.activitieCenter(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_parking_nav, "method 'parkingNav'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.parkingNav(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_lot_bespeak, "method 'bespeak'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bespeak(p0);
        }
      });
  }

  /**
   * Only the four view fields are nulled here. The click listeners installed by inject are not
   * removed.
   */
  @Override public void reset(T target) {
    target.et_search = null;
    target.banner = null;
    target.layout_parking_before = null;
    target.mMapView = null;
  }
}
