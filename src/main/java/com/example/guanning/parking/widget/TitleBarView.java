/*
 * A compound title bar. Each constructor inflates the title-bar layout into this LinearLayout,
 * binds its views and gives the left image button a default action that finishes the hosting
 * Activity. When the bar is built from XML, the title and the right text button's label come from
 * attributes, and the text button is made visible only when its label is non-empty. After
 * construction, setters change the title, labels, icon, visibility and click listeners; setting a
 * listener replaces the default one, as WebViewActivtiy does for its back handling.
 */
package com.example.guanning.parking.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.guanning.parking.R;

public class TitleBarView extends LinearLayout{

    @InjectView(R.id.layout_titlebar)
    View mRootView;
    @InjectView(R.id.button_left)
    ImageView mLeftBtn;
    @InjectView(R.id.button_right)
    ImageView mRightBtn;
    @InjectView(R.id.button_text_right)
    Button mRightTextBtn;
    @InjectView(R.id.text_title)
    TextView mHeaderTitleTv;

    public TitleBarView(Context context) {
        super(context);
        // With no AttributeSet, init skips attribute loading, so the title and the right text keep
        // the layout's own defaults.
        init(null, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Inflating with this view as root adds the layout's views as children, so
        // ButterKnife.inject(this) can find them by id right after.
        View.inflate(getContext(), R.layout.layout_titlebar, this);
        ButterKnife.inject(this);
        mLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view's context can be a wrapper rather than the Activity itself; in that case
                // this default does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // Load attributes
        if(attrs != null) {
            final TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.TitleBarView, defStyle, 0);
            String title = a.getString(R.styleable.TitleBarView_titleBar_title);
            mHeaderTitleTv.setText(title);
            String rightText = a.getString(R.styleable.TitleBarView_titleBar_right_text);
            // If the attribute is absent or empty, the text button keeps the visibility set in the
            // layout.
            if(!TextUtils.isEmpty(rightText)){
                mRightTextBtn.setVisibility(VISIBLE);
                mRightTextBtn.setText(rightText);
            }
            a.recycle();
        }
    }

    /**
     * Setting an image also makes the right button visible, so callers need not call toggleRight
     * as well.
     */
    public void setRightBtnImageRes(int resId) {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setImageResource(resId);
    }

    /**
     * @param mListener void
     * @Title: setRightTextBtnListener
     * @Description: 设置右边text事件
     */
    public void setRightTextBtnListener(View.OnClickListener mListener) {
        if (mRightTextBtn != null) {
            mRightTextBtn.setOnClickListener(mListener);
        }
    }

    /**
     * @param mListener void
     * @Title: setLeftBtnListener
     * @Description: 设置左边图片事件
     */
    public void setLeftBtnListener(View.OnClickListener mListener) {
        if (mLeftBtn != null) {
            mLeftBtn.setOnClickListener(mListener);
        }
    }

    /**
     * @param mListener void
     * @Title: setRightBtnListener
     * @Description: 设置右边图片事件
     */
    public void setRightBtnListener(View.OnClickListener mListener) {
        if (mRightBtn != null) {
            mRightBtn.setOnClickListener(mListener);
        }
    }

    /**
     * @param visible void
     * @Title: toggleLeft
     * @Description: 设置左边图片是否显示
     */
    public void toggleLeft(int visible) {
        // visible takes View visibility constants such as VISIBLE, INVISIBLE or GONE, which are
        // passed straight to setVisibility.
        if (mLeftBtn != null) {
            mLeftBtn.setVisibility(visible);
        }
    }

    /**
     * @param visible void
     * @Title: toggleRight
     * @Description: 设置右边图片是否显示
     */
    public void toggleRight(int visible) {
        if (mRightBtn != null) {
            mRightBtn.setVisibility(visible);
        }
    }

    /**
     * @param str void
     * @Title: setRightTextBtnStr
     * @Description: 设置右边按钮文字
     */
    public void setRightTextBtnStr(String str) {
        if (mRightTextBtn != null) {
            mRightTextBtn.setText(str);
        }

    }

    /**
     * @param visible void
     * @Title: toggleRightText
     * @Description: 设置右边按钮文字的按钮是否显示
     */
    public void toggleRightText(int visible) {
        if (mRightTextBtn != null) {
            mRightTextBtn.setVisibility(visible);
        }
    }

    /**
     * @param str void
     * @Title: setmHeaderTitleStr
     * @Description: 设置标题文字
     */
    public void setmHeaderTitleStr(String str) {
        // Unlike the other setters, this one has no null check; it relies on the title view having
        // been bound in init.
        mHeaderTitleTv.setText(str);
    }

}
