package com.example.guanning.parking.BtnRadio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.example.guanning.parking.R;

/**
 * One pay option of a PayRadioGroup: its title comes from android:text, its right image shows
 * whether it is the chosen one.
 */
public class PayRadioPurified extends TextView implements Checkable {

    private boolean checked;

    public PayRadioPurified(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public void setChangeImg(int checkedId) {
        setChecked(checkedId == getId());
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? R.drawable.pay_checked : R.drawable.pay_unchecked, 0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
