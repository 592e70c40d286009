/*
 * Binds HomeFragmentOld's views for ButterKnife. inject looks up each required view by id in the
 * source, casts it where the field has a narrower type and stores it in the fragment field. It
 * then attaches click listeners that forward to the fragment's handler methods. reset clears only
 * the stored view fields; the click listeners stay on the views.
 */
package com.example.guanning.parking.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.example.guanning.parking.R;
import com.example.guanning.parking.widget.ListViewForScrollView;
import com.youth.banner.Banner;

/**
 * T is bounded to HomeFragmentOld so the injector can write its package-visible fields and call
 * its click methods directly.
 */
public class HomeFragmentOld$$ViewInjector<T extends com.example.guanning.parking.fragment.HomeFragmentOld> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target member and appears only in the error ButterKnife raises
    // when the id is absent from the inflated layout; these two fields are plain View, so no cast
    // follows.
    view = finder.findRequiredView(source, R.id.layout_parking_before, "field 'layout_parking_before'");
    target.layout_parking_before = view;
    view = finder.findRequiredView(source, R.id.layout_parking_after, "field 'layout_parking_after'");
    target.layout_parking_after = view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    // castView converts to the field's declared type, here Banner, so a view of another type in
    // the layout fails at injection rather than at first use.
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.banner_middle, "field 'mMiddleBanner'");
    target.mMiddleBanner = finder.castView(view, R.id.banner_middle, "field 'mMiddleBanner'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.listview_order, "field 'listview_order'");
    target.listview_order = finder.castView(view, R.id.listview_order, "field 'listview_order'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    // Click views are looked up but not stored; the listener captures the final target, so the
    // view keeps the fragment reachable for as long as it holds the listener.
    view = finder.findRequiredView(source, R.id.layout_chengjianka, "method 'chengjk'");
    // DebouncingOnClickListener drops further clicks that arrive before the previous one has been
    // handled, so a quick double tap starts one screen rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // p0 is the clicked view, passed straight to the fragment's handler.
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
   * Nulls the nine view fields set by inject so the fragment no longer holds them; the click
   * listeners set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.layout_parking_before = null;
    target.layout_parking_after = null;
    target.banner = null;
    target.mMiddleBanner = null;
    target.et_search = null;
    target.listView = null;
    target.scrollView = null;
    target.listview_order = null;
    target.mMapView = null;
  }
}
