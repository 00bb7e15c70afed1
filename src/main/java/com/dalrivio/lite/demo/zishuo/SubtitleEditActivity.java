/*
 * Launched for a result with one caption and the preview's width / height ratio, it shows the
 * caption's text in an edit box as wide as the screen and as tall as that ratio gives. Tapping
 * sure returns the same WordInfoExt with only its text replaced. The word goes in and comes back
 * under the same extra key.
 */
package com.dalrivio.lite.demo.zishuo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.lite.R;
import com.dalrivio.publik.BaseActivity;
import com.dalrivio.publik.model.WordInfoExt;

/**
 * Edits one caption's text in a box of the preview's shape; sure hands the word back as
 * "wordInfo" (an empty text asks the caller to delete it), back leaves it unchanged.
 */
public class SubtitleEditActivity extends BaseActivity {
    private static final String PARAM_WORD = "wordInfo";
    private static final String PARAM_ASP = "param_asp";

    /**
     * Uses startActivityForResult, so the caller's onActivityResult gets requestCode, and
     * RESULT_OK with the edited word only when sure was tapped.
     */
    public static void newInstance(Activity context, WordInfoExt wordInfo, float asp, int requestCode) {
        Intent intent = new Intent(context, SubtitleEditActivity.class);
        intent.putExtra(PARAM_WORD, wordInfo);
        intent.putExtra(PARAM_ASP, asp);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WordInfoExt wordInfo = getIntent().getParcelableExtra(PARAM_WORD);
        // A missing ratio falls back to 1, which gives a square box.
        float asp = getIntent().getFloatExtra(PARAM_ASP, 1f);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText editText = new EditText(this);
        editText.setText(wordInfo.getText());
        int width = getResources().getDisplayMetrics().widthPixels;
        // The height is the width divided by the ratio, with the ratio floored at 0.1 so zero
        // cannot divide; on a 1080 px screen a ratio of 16/9 gives 1080 x 607, and a ratio of 0
        // gives 1080 x 10800.
        root.addView(editText, new LinearLayout.LayoutParams(width, (int) (width / Math.max(asp, 0.1f))));
        Button sure = new Button(this);
        sure.setText(R.string.sure);
        sure.setOnClickListener(v -> {
            // The parcelled word is changed in place and sent back whole, so its times and other
            // fields return as they came and only the text differs.
            wordInfo.setText(editText.getText().toString());
            setResult(RESULT_OK, new Intent().putExtra(PARAM_WORD, wordInfo));
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        root.addView(sure);
        setContentView(root);
    }
}
