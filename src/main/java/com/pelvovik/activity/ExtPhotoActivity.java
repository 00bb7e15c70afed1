/*
 * Provides a screen for writing text that becomes an image clip. The text, prefilled when an
 * existing ExtPicInfo is passed in, is drawn white on a black 1280x720 PNG in the temp folder. The
 * result sends back a MediaObject for that picture, a flag marking it as a text picture, and a new
 * ExtPicInfo holding the text.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.pelvovik.R;
import com.pelvovik.model.ExtPicInfo;
import com.pelvovik.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文字板: 输入文字，生成一张写有文字的图片；以 "extra_media_objects" (图片媒体) 与
 * "extra_ext_pic_info" 返回
 */
public class ExtPhotoActivity extends BaseActivity {

    private static final String EXTRA_INFO = "extra_ext_pic_info";

    /**
     * Starts with an empty input field.
     */
    public static void onTextPic(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ExtPhotoActivity.class), requestCode);
    }

    /**
     * 修改已有文字板的文字
     */
    public static void editText(Context context, ExtPicInfo info, int requestCode) {
        // context must be an Activity, because it is cast to start for a result.
        Intent intent = new Intent(context, ExtPhotoActivity.class);
        intent.putExtra(EXTRA_INFO, info);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pelvovik_s3b_activity_ext_photo);
        EditText input = $(R.id.et_ext_photo_text);
        ExtPicInfo info = getIntent().getParcelableExtra(EXTRA_INFO);
        if (info != null) {
            input.setText(info.getText());
        }
        $(R.id.btn_ext_photo_cancel).setOnClickListener(v -> finish());
        $(R.id.btn_ext_photo_sure).setOnClickListener(v -> {
            String text = input.getText().toString();
            // Empty text shows a hint and keeps the screen open.
            if (TextUtils.isEmpty(text)) {
                onToast(R.string.please_sub_hint);
                return;
            }
            try {
                // The MediaObject is built from the saved PNG's path; a save error or a rejected
                // path shows a failure toast and the screen stays open.
                MediaObject media = new MediaObject(savePicture(text));
                Intent data = new Intent();
                data.putExtra("extra_media_objects", media);
                // This flag marks the returned media as a text picture.
                data.putExtra("extra_media_objects_ext_isextpic", 1);
                data.putExtra(EXTRA_INFO, new ExtPicInfo(text));
                setResult(RESULT_OK, data);
                finish();
            } catch (IOException | InvalidArgumentException e) {
                e.printStackTrace();
                onToast(R.string.photo_save_fail);
            }
        });
    }

    /**
     * 黑底白字 1280x720 的图片
     */
    private String savePicture(String text) throws IOException {
        // The bitmap size is fixed at 1280x720 whatever the text length, so text wider than 1280
        // px at size 64 is cut off at the edges.
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(64);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is centred horizontally at x 640, and y 360 is its baseline, so the glyphs sit
        // just above the vertical middle.
        canvas.drawText(text, 640, 360, paint);
        // A timestamp in the file name keeps each save separate.
        File file = new File(PathUtils.getTempPath(), "ext_pic_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The bitmap is recycled once it has been written, since only the file is used afterwards.
        bitmap.recycle();
        return file.getAbsolutePath();
    }
}
