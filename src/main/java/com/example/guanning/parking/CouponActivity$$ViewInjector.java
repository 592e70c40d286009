/*
 * Binds CouponActivity's title bar, no-coupon text and coupon list fields to the views with those
 * ids in the source, and clears the fields again on reset.
 */
package com.example.guanning.parking;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.guanning.parking.widget.TitleBarView;

// Expanded by Butter Knife. Don't modify!
public class CouponActivity$$ViewInjector<T extends com.example.guanning.parking.CouponActivity> implements ButterKnife.Injector<T> {
	/**
	 * findRequiredView throws when an id is missing from the source, so either every field gets
	 * bound or injection stops; castView then converts each found view to the field's type.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
	    View view;
	    view = finder.findRequiredView(source, R.id.header, "field 'header'");
		target.header = finder.castView(view, R.id.header, "field 'header'");
	    view = finder.findRequiredView(source, R.id.tv_noCoupon, "field 'tv_noCoupon'");
		target.tv_noCoupon = finder.castView(view, R.id.tv_noCoupon, "field 'tv_noCoupon'");
	    view = finder.findRequiredView(source, R.id.coupon_listview, "field 'coupon_listview'");
		target.coupon_listview = finder.castView(view, R.id.coupon_listview, "field 'coupon_listview'");
	}

	/**
	 * Nulls the three fields that inject set, so the target holds no view references afterwards.
	 */
	@Override public void reset(T target) {
		target.header = null;
		target.tv_noCoupon = null;
		target.coupon_listview = null;
	}
}
