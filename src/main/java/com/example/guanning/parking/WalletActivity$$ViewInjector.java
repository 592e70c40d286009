/*
 * Binds WalletActivity's views with ButterKnife. inject stores the balance label in tv_money and
 * attaches debounced click handlers that forward taps on the recharge, detail and run-pay views to
 * the matching target methods with the clicked view. reset clears tv_money.
 */
package com.example.guanning.parking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WalletActivity$$ViewInjector<T extends com.example.guanning.parking.WalletActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
        // The description names the bound method, and findRequiredView reports it if the view is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.layout_recharge, "method 'recharge'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
      // The clicked view is passed through, as the target method expects a View.
      target.recharge(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.layout_detail, "method 'detail'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
      target.detail(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_run_pay, "method 'openRunPay'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
      target.openRunPay(p0);
                    }
                });
    }

    /**
     * tv_money is the only field set in inject; the three clickable views are bound to listeners,
     * not to fields.
     */
    @Override public void reset(T target) {
        target.tv_money = null;
    }
}
