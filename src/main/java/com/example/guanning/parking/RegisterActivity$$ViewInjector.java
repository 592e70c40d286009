/*
 * Binds RegisterActivity's views with ButterKnife. inject looks up each view by id in source,
 * casts it into the matching public field of target, and hooks btn_getverify's click to
 * target.getverify(). reset clears those fields again.
 */
package com.example.guanning.parking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewInjector<T extends com.example.guanning.parking.RegisterActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every one of
        // these views must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
        target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
        view = finder.findRequiredView(source, R.id.et_verify, "field 'et_verify'");
        target.et_verify = finder.castView(view, R.id.et_verify, "field 'et_verify'");
        view = finder.findRequiredView(source, R.id.btn_getverify, "field 'btn_getverify' and method 'getverify'");
        target.btn_getverify = finder.castView(view, R.id.btn_getverify, "field 'btn_getverify'");
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so one tap sends one code request.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
      target.getverify();
                    }
                });
        view = finder.findRequiredView(source, R.id.layout_getverify, "field 'layout_getverify'");
        target.layout_getverify = finder.castView(view, R.id.layout_getverify, "field 'layout_getverify'");
        view = finder.findRequiredView(source, R.id.tv_wait, "field 'tv_wait'");
        target.tv_wait = finder.castView(view, R.id.tv_wait, "field 'tv_wait'");
    }

    /**
     * Only the field references are cleared; the target then holds no views, and any use of them
     * before another inject would fail.
     */
    @Override public void reset(T target) {
        target.et_phone = null;
        target.et_verify = null;
        target.btn_getverify = null;
        target.layout_getverify = null;
        target.tv_wait = null;
    }
}
