package com.dalrivio.publik.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import com.dalrivio.publik.SelectMediaActivity;

import java.util.List;

/**
 * Picks one picture from the album for a cover; the result is its path in a list (null when
 * cancelled).
 */
public class CoverContact extends ActivityResultContract<Void, List<String>> {

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Void input) {
        return SelectMediaActivity.albumIntent(context, SelectMediaActivity.FORMAT_IMAGE, 1);
    }

    @Override
    public List<String> parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        return intent.getStringArrayListExtra("album_result");
    }
}
