/*
 * Drives KeyboardUtil on a bare activity whose layout holds one EditText and one KeyboardView. Key
 * codes go straight to onKey. The label of the keyboard's first key shows which key set is up: 京
 * for the province keys and 1 for the letter-and-digit keys. The test expects the key set to
 * follow the field's cursor, deletion to remove the character before the cursor, insertion at the
 * cursor, and mode change to toggle between the two sets.
 */
package com.example.guanning.parking.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.guanning.parking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plate keyboard of the add-car screen. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardUtilTest {

    @Test
    public void keysEditAtTheCursorAndTheKeyboardFollowsThePosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        EditText et = new EditText(activity);
        KeyboardView kv = new KeyboardView(activity, null);
        // KeyboardUtil is given only the activity and the field, so it can reach this view only
        // through this id.
        kv.setId(R.id.keyboard_view);
        // The view starts hidden, so showKeyboard has a real change to make before isShow is
        // checked.
        kv.setVisibility(View.GONE);
        root.addView(et);
        root.addView(kv);
        activity.setContentView(root);

        KeyboardUtil keyboard = new KeyboardUtil(activity, et);
        keyboard.changeKeyboard(true);
        keyboard.showKeyboard();
        assertTrue(keyboard.isShow());
        assertEquals("京", firstKey(kv));

        // A char widens to its Unicode value as the key code. Once a character stands before the
        // cursor, the letter-and-digit set is expected.
        keyboard.onKey('辽', null);
        assertEquals("1", firstKey(kv));
        keyboard.onKey('A', null);
        keyboard.onKey('1', null);
        assertEquals("辽A1", et.getText().toString());

        // With the cursor after 辽, delete removes 辽 and leaves the cursor at 0, so the province
        // keys are expected again.
        et.setSelection(1);
        keyboard.onKey(Keyboard.KEYCODE_DELETE, null);
        assertEquals("A1", et.getText().toString());
        assertEquals("京", firstKey(kv));
        keyboard.onKey('京', null);
        assertEquals("京A1", et.getText().toString());

        keyboard.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        assertEquals("京", firstKey(kv));
        keyboard.onKey(Keyboard.KEYCODE_MODE_CHANGE, null);
        assertEquals("1", firstKey(kv));

        keyboard.hideKeyboard();
        assertFalse(keyboard.isShow());
    }

    /**
     * Returns the label of key 0 of whatever keyboard the view currently holds.
     */
    private static String firstKey(KeyboardView kv) {
        return kv.getKeyboard().getKeys().get(0).label.toString();
    }
}
