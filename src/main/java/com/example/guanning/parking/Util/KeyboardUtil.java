/*
 * The constructor loads both key layouts and attaches them to keyboard_view, so it must run after
 * the activity's content is set. onKey edits the plate field at its cursor. After each edit it
 * picks the province layout when the cursor is at position 0 and the letter layout otherwise, so
 * the first character is always taken from provinces.
 */
package com.example.guanning.parking.Util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.guanning.parking.R;

/**
 * The plate keyboard in the activity's KeyboardView (id keyboard_view): provinces for the first
 * character, letters and digits after it. Keys insert and delete at the cursor of the plate field.
 */
public class KeyboardUtil implements KeyboardView.OnKeyboardActionListener {

    private Activity activity;
    private EditText ed;
    private KeyboardView keyboardView;
    private Keyboard provinceKeyboard;
    private Keyboard letterKeyboard;

    public KeyboardUtil(Activity activity, EditText ed) {
        this.activity = activity;
        this.ed = ed;
        provinceKeyboard = new Keyboard(activity, R.xml.keyboard_province);
        letterKeyboard = new Keyboard(activity, R.xml.keyboard_letter);
        // Returns null if the current layout has no keyboard_view, and the calls below then fail.
        keyboardView = activity.findViewById(R.id.keyboard_view);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    public void hideSoftInputMethod() {
        // Both steps keep the system keyboard from opening when the field gains focus; the next
        // line closes one that is already open.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ed.setShowSoftInputOnFocus(false);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    public void changeKeyboard(boolean province) {
        keyboardView.setKeyboard(province ? provinceKeyboard : letterKeyboard);
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = ed.getText();
        int start = ed.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            // Switches to whichever layout is not showing, then returns early, so the cursor rule
            // below does not undo the manual choice.
            changeKeyboard(keyboardView.getKeyboard() != provinceKeyboard);
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // Removes only the character before the selection start; at position 0 nothing
            // happens.
            if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // Every other key code is inserted as a character, so code 65 inserts "A".
            text.insert(start, Character.toString((char) primaryCode));
        }
        // Typing the first character moves the cursor to 1 and brings up letters; deleting back to
        // 0 brings the provinces back.
        changeKeyboard(ed.getSelectionStart() == 0);
    }

    /**
     * The rest of the listener interface is not needed, so these methods stay empty.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
