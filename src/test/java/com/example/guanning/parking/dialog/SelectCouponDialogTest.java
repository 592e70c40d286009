/*
 * Builds SelectCouponDialog on a bare activity with two coupons and records, through its listener,
 * what gets picked. The main looper is idled after each show or click so the dialog's posted work
 * runs. The test expects the preset coupon to be checked, a row click to report its coupon and
 * dismiss the dialog, the no-coupon button to call onDeleteCoupon, and that button to be hidden
 * when no coupon is preset.
 */
package com.example.guanning.parking.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.guanning.parking.R;
import com.example.guanning.parking.beans.Coupon;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon picker of an order: a picked coupon or "use none" goes back to the order screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectCouponDialogTest {

    /**
     * Holds the last coupon reported, or the string none after onDeleteCoupon.
     */
    private Object picked;

    @Test
    public void reportsThePickedCouponAndUseNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Coupon five = coupon("c5", "5"), ten = coupon("c10", "10");
        SelectCouponDialog dialog = new SelectCouponDialog(activity);
        // c10 is the preset coupon, so row 1, ten, should be checked once the list appears.
        dialog.setOrderIdAndCouponid("order1", "c10");
        dialog.setItem(Arrays.asList(five, ten), new SelectCouponDialog.OnSelectListener() {
            @Override
            public void onItemSelected(Coupon coupon) {
                picked = coupon;
            }

            @Override
            public void onDeleteCoupon() {
                picked = "none";
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) dialog.findViewById(R.id.lv_coupon);
        assertEquals(1, list.getCheckedItemPosition());

        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The very same Coupon object must come back, not a copy.
        assertSame(five, picked);
        assertFalse(dialog.isShowing());

        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btn_no_coupon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("none", picked);

        // With a null preset coupon, the no-coupon button is hidden as soon as setItem runs,
        // without show. A null listener is also passed here.
        SelectCouponDialog unused = new SelectCouponDialog(activity);
        unused.setOrderIdAndCouponid("order1", null);
        unused.setItem(Arrays.asList(five), null);
        assertEquals(View.GONE, unused.findViewById(R.id.btn_no_coupon).getVisibility());
    }

    private static Coupon coupon(String id, String value) {
        Coupon coupon = new Coupon();
        coupon.couponid = id;
        coupon.coupon_value = value;
        coupon.coupon_description = "停车券";
        return coupon;
    }
}
