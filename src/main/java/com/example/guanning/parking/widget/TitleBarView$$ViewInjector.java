/*
 * Binds TitleBarView's root layout, its two image buttons, its text button and its title text to
 * their ids in the inflated title-bar layout; reset sets all five fields back to null.
 */
package com.example.guanning.parking.widget;

import butterknife.ButterKnife;

import com.example.guanning.parking.R;

public class TitleBarView$$ViewInjector<T extends TitleBarView> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // mRootView is declared as a plain View, so it is assigned without castView.
        target.mRootView = finder.findRequiredView(source, R.id.layout_titlebar, "field 'mRootView'");
        // Every lookup is required, so a missing id fails inside inject. After a successful inject
        // none of these fields is null until reset clears them.
        target.mLeftBtn = finder.castView(finder.findRequiredView(source, R.id.button_left, "field 'mLeftBtn'"), R.id.button_left, "field 'mLeftBtn'");
        target.mRightBtn = finder.castView(finder.findRequiredView(source, R.id.button_right, "field 'mRightBtn'"), R.id.button_right, "field 'mRightBtn'");
        target.mRightTextBtn = finder.castView(finder.findRequiredView(source, R.id.button_text_right, "field 'mRightTextBtn'"), R.id.button_text_right, "field 'mRightTextBtn'");
        target.mHeaderTitleTv = finder.castView(finder.findRequiredView(source, R.id.text_title, "field 'mHeaderTitleTv'"), R.id.text_title, "field 'mHeaderTitleTv'");
    }

    @Override public void reset(T target) {
        target.mRootView = null;
        target.mLeftBtn = null;
        target.mRightBtn = null;
        target.mRightTextBtn = null;
        target.mHeaderTitleTv = null;
    }
}
