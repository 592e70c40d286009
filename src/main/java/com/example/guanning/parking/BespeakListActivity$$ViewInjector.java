/*
 * Binds BespeakListActivity's header, empty-state text and list view by id into the activity's
 * fields. Every view is required, so inject fails if the layout lacks one, and reset clears all
 * three.
 */
package com.example.guanning.parking;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.guanning.parking.widget.TitleBarView;

public class BespeakListActivity$$ViewInjector<T extends BespeakListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id is header, but the activity field is mHeaderView, so the message names the field.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.header, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.tv_nobespek, "field 'tv_nobespek'");
    target.tv_nobespek = finder.castView(view, R.id.tv_nobespek, "field 'tv_nobespek'");
    view = finder.findRequiredView(source, R.id.bespek_listview, "field 'bespek_listview'");
    target.bespek_listview = finder.castView(view, R.id.bespek_listview, "field 'bespek_listview'");
  }

  @Override public void reset(T target) {
    target.mHeaderView = null;
    target.tv_nobespek = null;
    target.bespek_listview = null;
  }
}
