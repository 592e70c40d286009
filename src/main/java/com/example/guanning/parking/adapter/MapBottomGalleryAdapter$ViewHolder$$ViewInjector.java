/*
 * Binds the views of one MapBottomGalleryAdapter.ViewHolder to their layout ids and wires its two
 * click handlers, then releases those view references again. inject runs when the holder is built,
 * through ButterKnife.inject, and reset nulls the same ten fields that inject fills. A missing id
 * fails inside findRequiredView, which the library reports using the quoted field description, so
 * the layout and these ids must stay in step.
 */
package com.example.guanning.parking.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.guanning.parking.R;

public class MapBottomGalleryAdapter$ViewHolder$$ViewInjector<T extends MapBottomGalleryAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    /**
     * Each line looks the view up under source, then casts it to the field's declared type, so a
     * view of the wrong widget class fails here rather than later during binding.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.parkinglot_name = finder.castView(finder.findRequiredView(source, R.id.parkinglot_name,
                "field 'parkinglot_name'"), R.id.parkinglot_name, "field 'parkinglot_name'");

        target.tv_label1 = finder.castView(finder.findRequiredView(source, R.id.tv_label1,
                "field 'tv_label1'"), R.id.tv_label1, "field 'tv_label1'");

        target.tv_label2 = finder.castView(finder.findRequiredView(source, R.id.tv_label2,
                "field 'tv_label2'"), R.id.tv_label2, "field 'tv_label2'");

        target.tv_label3 = finder.castView(finder.findRequiredView(source, R.id.tv_label3,
                "field 'tv_label3'"), R.id.tv_label3, "field 'tv_label3'");
        target.car_info = finder.castView(finder.findRequiredView(source, R.id.car_info,
                "field 'car_info'"), R.id.car_info, "field 'car_info'");
        target.tv_pakinglot_distance = finder.castView(finder.findRequiredView(source, R.id.tv_pakinglot_distance,
                "field 'tv_pakinglot_distance'"), R.id.tv_pakinglot_distance, "field 'tv_pakinglot_distance'");
        target.parkinglot_feerule = finder.castView(finder.findRequiredView(source, R.id.parkinglot_feerule,
                "field 'parkinglot_feerule'"), R.id.parkinglot_feerule, "field 'parkinglot_feerule'");
        // The navi view is looked up once and used both as the btn_navi field and as the click
        // source, so the field and the listener always refer to the same view.
        View view = finder.findRequiredView(source, R.id.navi, "field 'btn_navi' and method 'naviClick'");
        target.btn_navi = finder.castView(view, R.id.navi, "field 'btn_navi'");
        // The debouncing listener ignores a click that arrives too soon after one it already
        // handled, which keeps a double tap from starting navigation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.naviClick(p0);
            }
        });
        // The same view variable is reused for the booking button, which carries the tagged
        // ParkingLot that bookingClick reads back.
        view = finder.findRequiredView(source, R.id.btn_booking_cancel, "field 'btn_booking_cancel' and method 'bookingClick'");
        target.btn_booking_cancel = finder.castView(view, R.id.btn_booking_cancel,
                "field 'btn_booking_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.bookingClick(p0);
            }
        });

        target.tv_car_booking_parking = finder.castView(finder.findRequiredView(source,
                R.id.tv_car_booking_parking, "field 'tv_car_booking_parking'"), R.id.tv_car_booking_parking, "field 'tv_car_booking_parking'");
    }

    /**
     * Only the field references are cleared; the click listeners set in inject stay on the views
     * themselves.
     */
    public void reset(T target) {
        target.parkinglot_name = null;
        target.tv_label1 = null;
        target.tv_label2 = null;
        target.tv_label3 = null;
        target.car_info = null;
        target.tv_pakinglot_distance = null;
        target.parkinglot_feerule = null;
        target.btn_navi = null;
        target.btn_booking_cancel = null;
        target.tv_car_booking_parking = null;
    }
}
