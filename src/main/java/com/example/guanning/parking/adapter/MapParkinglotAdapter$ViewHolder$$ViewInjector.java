/*
 * Binds the nine views of one MapParkinglotAdapter.ViewHolder row to their layout ids, and reset
 * later clears those same fields. findRequiredView fails with the quoted field description when an
 * id is missing from the row layout. Unlike the gallery holder's injector, this one attaches no
 * click listeners, because the adapter sets them itself in getView.
 */
package com.example.guanning.parking.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.guanning.parking.R;

public class MapParkinglotAdapter$ViewHolder$$ViewInjector<T extends MapParkinglotAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    /**
     * Each view is found under source and cast to the field's declared widget type, so a layout
     * that uses a different widget class fails at bind time.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.parkinglot_name = finder.castView(finder.findRequiredView(source, R.id.parkinglot_name,
                "field 'parkinglot_name'"), R.id.parkinglot_name, "field 'parkinglot_name'");

        target.tv_empty_lotsize = finder.castView(finder.findRequiredView(source, R.id.tv_empty_lotsize,
                "field 'tv_empty_lotsize'"), R.id.tv_empty_lotsize, "field 'tv_empty_lotsize'");

        target.tv_distance = finder.castView(finder.findRequiredView(source, R.id.tv_distance,
                "field 'tv_distance'"), R.id.tv_distance, "field 'tv_distance'");

        target.tv_label1 = finder.castView(finder.findRequiredView(source, R.id.tv_label1,
                "field 'tv_label1'"), R.id.tv_label1, "field 'tv_label1'");

        target.tv_label2 = finder.castView(finder.findRequiredView(source, R.id.tv_label2,
                "field 'tv_label2'"), R.id.tv_label2, "field 'tv_label2'");

        target.tv_label3 = finder.castView(finder.findRequiredView(source, R.id.tv_label3,
                "field 'tv_label3'"), R.id.tv_label3, "field 'tv_label3'");

        target.parkinglot_feerule = finder.castView(finder.findRequiredView(source, R.id.parkinglot_feerule,
                "field 'parkinglot_feerule'"), R.id.parkinglot_feerule, "field 'parkinglot_feerule'");

        // layout_daohang is declared as a plain View, so no cast is needed.
        target.layout_daohang = finder.findRequiredView(source, R.id.layout_daohang, "field 'layout_daohang'");

        target.btn_booking = finder.castView(finder.findRequiredView(source, R.id.btn_booking,
                "field 'btn_booking'"), R.id.btn_booking, "field 'btn_booking'");
    }

    /**
     * Nulling the fields lets the holder drop its references to the row views.
     */
    public void reset(T target) {
        target.parkinglot_name = null;
        target.tv_empty_lotsize = null;
        target.tv_distance = null;
        target.tv_label1 = null;
        target.tv_label2 = null;
        target.tv_label3 = null;
        target.parkinglot_feerule = null;
        target.layout_daohang = null;
        target.btn_booking = null;
    }
}
