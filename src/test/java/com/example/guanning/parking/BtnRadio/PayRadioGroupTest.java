/*
 * Checks that a PayRadioGroup holding three PayRadioPurified options starts with the option its
 * checkedButton attribute names, and that clicking another option moves the single check and
 * reaches the change listener. The group is built by hand with framework ids as child ids. Options
 * are then clicked in turn, and the main looper is drained after each click so that posted work
 * runs before the asserts.
 */
package com.example.guanning.parking.BtnRadio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pay screens read the chosen pay option from the group. */
@RunWith(RobolectricTestRunner.class)
public class PayRadioGroupTest {

    /**
     * Written by the listener and read after each click, so it holds the id the group reported on
     * its last change.
     */
    private int reported;

    @Test
    public void exactlyOneOptionIsCheckedAndTheTappedOneIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute names button1, so the child given that id in the loop below is expected to
        // be checked once it is added.
        PayRadioGroup group = new PayRadioGroup(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.checkedButton, "@android:id/button1").build());
        for (int id : new int[]{android.R.id.button1, android.R.id.button2, android.R.id.button3}) {
            PayRadioPurified option = new PayRadioPurified(activity, null);
            option.setId(id);
            group.addView(option);
        }
        activity.setContentView(group);
        group.setOnCheckedChangeListener(new PayRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(PayRadioGroup g, int checkedId) {
                reported = g.getCheckedRadioButtonId();
            }
        });
        assertEquals(android.R.id.button1, checkedChild(group));

        for (int id : new int[]{android.R.id.button3, android.R.id.button2}) {
            activity.findViewById(id).performClick();
            // Draining the main looper runs any work the click posted, so the listener has fired
            // before reported is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(id, reported);
            assertEquals(id, checkedChild(group));
        }
    }

    /**
     * Counts the checked children and fails unless exactly one is checked, then returns that
     * child's id. With no child checked, the assert fails before the 0 can be returned.
     */
    private static int checkedChild(PayRadioGroup group) {
        int count = 0, id = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((PayRadioPurified) group.getChildAt(i)).isChecked()) {
                count++;
                id = group.getChildAt(i).getId();
            }
        }
        assertEquals(1, count);
        return id;
    }
}
