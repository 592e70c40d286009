/*
 * Keeps a single checked id for the whole group. Each child added gets checked when its id matches
 * that id, and a tap on it becomes a call to check. check moves the mark, unchecks every other
 * child, and then tells the listener. Every child is cast to Checkable, so any other child type
 * throws when it is added or when a sibling is tapped.
 */
package com.example.guanning.parking.BtnRadio;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.example.guanning.parking.R;

/**
 * A vertical group of PayRadioPurified children of which exactly one is checked; a tap checks the
 * tapped child. android:checkedButton names the child checked at first.
 */
public class PayRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(PayRadioGroup group, int checkedId);
    }

    private int checkedId;
    private OnCheckedChangeListener listener;

    public PayRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PayRadioGroup);
        // When android:checkedButton is not set, the id starts as NO_ID.
        checkedId = a.getResourceId(R.styleable.PayRadioGroup_android_checkedButton, NO_ID);
        a.recycle();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        ((Checkable) child).setChecked(child.getId() == checkedId);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                check(v.getId());
            }
        });
    }

    private void check(int id) {
        // Tapping the child that is already checked changes nothing and does not notify the
        // listener.
        if (id == checkedId) {
            return;
        }
        checkedId = id;
        // Sets every child, so at most one stays checked, including children added before this
        // tap.
        for (int i = 0; i < getChildCount(); i++) {
            ((Checkable) getChildAt(i)).setChecked(getChildAt(i).getId() == id);
        }
        // The listener is optional, and it runs only after all check marks are updated.
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }
}
