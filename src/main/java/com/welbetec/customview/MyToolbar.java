package com.welbetec.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a back arrow that closes the host activity, and a text action on the right.
 */
public class MyToolbar extends RelativeLayout {
    public TextView right_text;

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.customview_my_toolbar, this);
        right_text = findViewById(R.id.toolbar_right_text);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }
}
