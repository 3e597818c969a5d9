/*
 * A text view measured square from its width.
 */
package com.midazo.lotto.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A labelled choice whose height always equals its width.
 */
public class SquareView extends AppCompatTextView {

    public SquareView(Context context) {
        super(context);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions get the width spec, so the height is measured under the width's
        // constraint and matches it when that width is exact.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
