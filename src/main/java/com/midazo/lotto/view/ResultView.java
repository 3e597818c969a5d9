/*
 * Inflates the badge layout into this frame and exposes its ring view and text view as public
 * fields, which callers restyle and fill. Both constructors end in init, which only looks the two
 * views up.
 */
package com.midazo.lotto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.midazo.lotto.R;

/**
 * A result badge: vBox is the ring, tvResult the mark or digit inside it.
 */
public class ResultView extends FrameLayout {

    public View vBox;
    public TextView tvResult;

    public ResultView(Context context) {
        super(context);
        init();
    }

    public ResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_result, this, true);
        vBox = view.findViewById(R.id.v_bg);
        tvResult = view.findViewById(R.id.tv_value);
    }
}
