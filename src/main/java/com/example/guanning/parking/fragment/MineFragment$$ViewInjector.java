/*
 * Binds four MineFragment view fields and wires the fragment's click handlers to the views found
 * in a layout source. inject looks up each view by id through the finder and casts it into the
 * matching field. It then attaches one debouncing listener per id, which passes the clicked view
 * to a handler on the target. reset clears only the fields. inject must run before the fragment
 * uses its fields, and each listener captures the target, so the views hold a reference to the
 * fragment for as long as they exist.
 */
package com.example.guanning.parking.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.guanning.parking.R;

// Generated code from Butter Knife. Do not modify!
public class MineFragment$$ViewInjector<T extends MineFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any listed id makes
   * injection fail with the quoted field or method name, rather than leaving a null field behind.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the view to the declared field type; the id and label are passed again so
    // a type mismatch is reported against the same field.
    target.carListview = finder.castView(finder.findRequiredView(source, R.id.lv_car, "field 'carListview'"), R.id.lv_car, "field 'carListview'");
    target.tv_money = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
    target.tv_coupon_count = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_count, "field 'tv_coupon_count'"), R.id.tv_coupon_count, "field 'tv_coupon_count'");
    target.tv_username = finder.castView(finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
    // One local is reused for every click binding, because each view is only needed long enough to
    // receive its listener.
    View view;
    // The wallet handler is bound to two ids, this one and layout_title_qianbao below, so tapping
    // either view opens the same screen.
    view = finder.findRequiredView(source, R.id.layout_qianbao, "method 'qianbaoClick'");
    // The debouncing base class ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.qianbaoClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_title_qianbao, "method 'qianbaoClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.qianbaoClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_add_car, "method 'addCarClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addCarClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_aboutus, "method 'aboutUs'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.aboutUs(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_suggestion, "method 'suggestion'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.suggestion(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_coupon, "method 'coupon'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.coupon(p0);
        }
      });
    // This is the second id for the coupon handler, paired with layout_coupon above.
    view = finder.findRequiredView(source, R.id.layout_title_coupon, "method 'coupon'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.coupon(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_lot_bespeak, "method 'bespeak'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.bespeak(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'setting'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setting(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_arrears, "method 'arrears'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.arrears(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_help, "method 'help'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.help(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_chengjianka, "method 'chengjk'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chengjk(p0);
        }
      });
  }

  /**
   * Only the four fields are nulled; the click listeners stay on their views and still reference
   * the target.
   */
  @Override public void reset(T target) {
    target.carListview = null;
    target.tv_money = null;
    target.tv_coupon_count = null;
    target.tv_username = null;
  }
}
