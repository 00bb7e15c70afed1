package com.welbetec.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a back arrow that closes the host activity (left_image; a caller may set its own
 * click), and a text or image action on the right.
 */
public class MyToolbar extends RelativeLayout {
    public TextView right_text;
    public ImageView left_image;
    public ImageView right_image;
    private final TextView titleView;

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.customview_my_toolbar, this);
        right_text = findViewById(R.id.toolbar_right_text);
        right_image = findViewById(R.id.toolbar_right_image);
        titleView = findViewById(R.id.toolbar_title);
        left_image = findViewById(R.id.toolbar_back);
        left_image.setOnClickListener(v -> {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    public String getApp_title() {
        return titleView.getText().toString();
    }

    public void setApp_title(String title) {
        titleView.setText(title);
    }
}
