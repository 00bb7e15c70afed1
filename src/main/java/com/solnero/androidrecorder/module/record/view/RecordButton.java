/*
 * A compound button that inflates its own layout and switches between a default look and a
 * recording look. The text, recording text, icon and recording flag are kept in fields, and
 * refreshState copies all of them onto the child views. setRecording and setLanguageBean refresh
 * at once. setDefaultText, setRecordingText and both setDefaultIcon overloads only store values,
 * so refreshState must be called afterwards for them to show.
 */
package com.solnero.androidrecorder.module.record.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.LanguageBean;
import com.solnero.androidrecorder.util.app.IdUtils;

public class RecordButton extends RelativeLayout {

    private ViewGroup rootLayout;
    private ImageView imageView;
    private TextView textView;

    private boolean recording = false;

    private String defaultText = "";
    // 录音时的 text view内容
    private String recordingText = "";
    private int defaultIcon = R.drawable.ic_translate_mic;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordButton(Context context) {
        super(context);
        initView(context);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout must be inflated before bindViews, because findViewById and the first
     * refreshState need the children to exist.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.view_record_button, this);

        prepare();
        bindViews();
    }

    private void prepare() {
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.root_layout);
        imageView = findViewById(R.id.image_view);
        textView = findViewById(R.id.text_view);

        refreshState();
    }

    /**
     * The icon is set in both states but is shown only when not recording. Recording switches to
     * white text on the recording background; otherwise dark text shows on the default one.
     */
    public void refreshState() {
        imageView.setImageResource(defaultIcon);
        if (recording) {
            rootLayout.setBackgroundResource(R.drawable.bg_record_button_recording);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setText(recordingText);
            imageView.setVisibility(GONE);
        } else {
            rootLayout.setBackgroundResource(R.drawable.bg_record_button_default);
            textView.setTextColor(Color.parseColor("#213143"));
            textView.setText(defaultText);
            imageView.setVisibility(VISIBLE);
        }
    }

    /**
     * IdUtils turns the name into a drawable id, which is stored through the int overload without
     * redrawing.
     */
    public void setDefaultIcon(String defaultIcon) {
        int defaultIconResId = IdUtils.getDrawableId(defaultIcon);
        setDefaultIcon(defaultIconResId);
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * A null bean throws here. Both texts are replaced before a single redraw.
     */
    public void setLanguageBean(LanguageBean languageBean) {
        setDefaultText(languageBean.getLanguageShot());
        setRecordingText(languageBean.getDone());
        refreshState();
    }
    public void setRecording(boolean recording) {
        this.recording = recording;
        refreshState();
    }

    public void setRecordingText(String recordingText) {
        this.recordingText = recordingText;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

}
