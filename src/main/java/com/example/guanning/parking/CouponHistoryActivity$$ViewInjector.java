/*
 * Binds CouponHistoryActivity's no-coupon text and coupon list to their layout views, throwing if
 * either id is missing; reset nulls both fields again.
 */
package com.example.guanning.parking;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

// Expanded by Butter Knife. Don't modify!
public class CouponHistoryActivity$$ViewInjector<T extends com.example.guanning.parking.CouponHistoryActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
	    View view;
	    view = finder.findRequiredView(source, R.id.tv_noCoupon, "field 'tv_noCoupon'");
		target.tv_noCoupon = finder.castView(view, R.id.tv_noCoupon, "field 'tv_noCoupon'");
	    view = finder.findRequiredView(source, R.id.coupon_listview, "field 'coupon_listview'");
		target.coupon_listview = finder.castView(view, R.id.coupon_listview, "field 'coupon_listview'");
	}

	/**
	 * Clears only the two fields that inject set, releasing the target's view references.
	 */
	@Override public void reset(T target) {
		target.tv_noCoupon = null;
		target.coupon_listview = null;
	}
}
