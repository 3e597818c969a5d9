/*
 * Inflates the ball layout into this frame and exposes its image and number views as public fields
 * for callers to fill. Both constructors end in init.
 */
package com.midazo.lotto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.midazo.lotto.R;

/**
 * One drawn ball: its colour is imageViewLoto's background, its number tvNumber.
 */
public class LottoView extends FrameLayout {

    public ImageView imageViewLoto;
    public TextView tvNumber;

    public LottoView(Context context) {
        super(context);
        init();
    }

    public LottoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_ball, this, true);
        imageViewLoto = view.findViewById(R.id.img_color);
        // A new ball shows the logo until a caller sets a colour; tests tell balls apart by this
        // background's resource id.
        imageViewLoto.setBackgroundResource(R.drawable.ic_logo);
        tvNumber = view.findViewById(R.id.tv_number);
    }
}
