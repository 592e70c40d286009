/*
 * Binds the three views that WebViewActivtiy uses (header, webView, progressBar1) to their ids in
 * the source, casting each to its field's type; reset clears all three again.
 */
package com.example.guanning.parking.webbrowser;

import butterknife.ButterKnife;

import com.example.guanning.parking.R;

public class WebViewActivtiy$$ViewInjector<T extends WebViewActivtiy> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a layout that lacks one of these ids fails during inject
        // instead of leaving a null field.
        target.header = finder.castView(finder.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
        target.webView = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'");
        target.progressBar1 = finder.castView(finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'"), R.id.progressBar1, "field 'progressBar1'");
    }

    @Override public void reset(T target) {
        target.header = null;
        target.webView = null;
        target.progressBar1 = null;
    }
}
