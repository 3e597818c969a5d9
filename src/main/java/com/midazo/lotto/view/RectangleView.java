/*
 * Compound view that inflates a layout holding a background container, an image and a text, then
 * fills them from XML attributes. Every constructor inflates first. Those given an AttributeSet
 * then apply the background, image and text, because setStyle writes to the child views that init
 * looks up. The one-argument constructor keeps the layout's own defaults.
 */
package com.midazo.lotto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.midazo.lotto.R;

public class RectangleView extends ConstraintLayout {

    ConstraintLayout bgView;
    ImageView imageViewLoto;
    TextView tvValue;

    public RectangleView(Context context) {
        super(context);
        init();
    }

    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setStyle(attrs);
    }

    public RectangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        setStyle(attrs);
    }

    public RectangleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        setStyle(attrs);
    }


    private void init() {

        // With attachToRoot set to true, the children are added to this view and the returned view
        // is this, so findViewById searches the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_rectangle, this, true);
        bgView = view.findViewById(R.id.iv_bg);
        imageViewLoto = view.findViewById(R.id.iv_logo);
        tvValue = view.findViewById(R.id.tv_value);

    }

    private void setStyle(AttributeSet attrs) {


        TypedArray typedArray=getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.RectangleView, 0, 0);
        try {

            Drawable bgDrawablel = typedArray.getDrawable(R.styleable.RectangleView_background);
            // A missing image attribute falls back to btn_rectangle_blue. A missing background
            // gives a null drawable, which removes bgView's background, and missing text shows as
            // empty.
            int bigSmall_resID = typedArray.getResourceId(R.styleable.RectangleView_image, R.drawable.btn_rectangle_blue);
            String textRange = typedArray.getString(R.styleable.RectangleView_text);


            bgView.setBackground(bgDrawablel);
            imageViewLoto.setImageResource(bigSmall_resID);
            tvValue.setText(textRange);

        } finally {
            // Recycling in finally returns the TypedArray even if one of the setters throws.
            typedArray.recycle();
        }


    }
}
