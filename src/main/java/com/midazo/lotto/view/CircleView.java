package com.midazo.lotto.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round chip: a square view whose background is a circle.
 */
public class CircleView extends SquareView {

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
