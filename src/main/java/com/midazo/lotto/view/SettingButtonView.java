/*
 * Frame-based button view that inflates a layout with a background view and an icon, then styles
 * them from XML attributes. Constructors that take an AttributeSet inflate before applying
 * attributes, because setStyle writes to the child views that init looks up.
 */
package com.midazo.lotto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.midazo.lotto.R;

public class SettingButtonView extends FrameLayout {

    View bgView;
    ImageView imageViewIcon;

    public SettingButtonView(Context context) {
        super(context);
        init();
    }

    public SettingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setStyle(attrs);
    }

    public SettingButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        setStyle(attrs);
    }

    public SettingButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        setStyle(attrs);
    }


    private void init() {

        // With attachToRoot set to true, the children are added to this view, so the lookups below
        // find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_setting_button, this, true);
        bgView = view.findViewById(R.id.v_bg);
        imageViewIcon = view.findViewById(R.id.iv_icon);

    }

    private void setStyle(AttributeSet attrs) {


        TypedArray typedArray=getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SettingButtonView, 0, 0);
        try {

            Drawable bgDrawablel = typedArray.getDrawable(R.styleable.SettingButtonView_background);
            // The icon falls back to text_save when it is not set. A missing background attribute
            // gives null, which removes bgView's background.
            int iconResId = typedArray.getResourceId(R.styleable.SettingButtonView_icon, R.drawable.text_save);


            bgView.setBackground(bgDrawablel);
            imageViewIcon.setImageResource(iconResId);


        } finally {
            // Recycling in finally returns the TypedArray even if a setter throws.
            typedArray.recycle();
        }


    }
}
