/*
 * Call setOrderIdAndCouponid before setItem, because setItem reads couponId both to check the
 * matching row and to decide whether the no-coupon button shows. Either choice dismisses the
 * dialog first and then calls the listener once.
 */
package com.example.guanning.parking.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.guanning.parking.R;
import com.example.guanning.parking.beans.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the user's coupons for an order. The coupon in use is checked, and "不使用优惠券"
 * is offered while one is in use.
 */
public class SelectCouponDialog extends Dialog {

    public interface OnSelectListener {
        void onItemSelected(Coupon coupon);

        void onDeleteCoupon();
    }

    private String couponId;

    public SelectCouponDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_coupon);
    }

    public void setOrderIdAndCouponid(String orderId, String couponId) {
        // Only couponId is stored; orderId is not kept.
        this.couponId = couponId;
    }

    public void setItem(final List<Coupon> coupons, final OnSelectListener listener) {
        ListView listView = findViewById(R.id.lv_coupon);
        List<String> texts = new ArrayList<>();
        // A null list gives an empty list view. The check loop below counts over texts, so it then
        // never touches coupons.
        if (coupons != null) {
            for (Coupon coupon : coupons) {
                // For example, a value of 5 with description d shows as "5元  d".
                texts.add(String.format("%s元  %s", coupon.coupon_value, coupon.coupon_description));
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, texts));
        for (int i = 0; i < texts.size(); i++) {
            // Marks each row whose couponid equals the current couponId; if couponId is null, no
            // row is marked.
            if (coupons.get(i).couponid.equals(couponId)) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the dialog before the callback, so the listener is free to open another
                // one.
                dismiss();
                listener.onItemSelected(coupons.get(position));
            }
        });
        View noCoupon = findViewById(R.id.btn_no_coupon);
        // The button is hidden when couponId is null or empty, since there is no coupon in use to
        // remove.
        noCoupon.setVisibility(TextUtils.isEmpty(couponId) ? View.GONE : View.VISIBLE);
        noCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDeleteCoupon();
            }
        });
    }
}
