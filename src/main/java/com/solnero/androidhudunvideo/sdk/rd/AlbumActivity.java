package com.solnero.androidhudunvideo.sdk.rd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The album the editor SDK asks the host for: the system picker for the collection given as the
 * intent's data (pictures or videos).
 */
public class AlbumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Intent.ACTION_PICK, getIntent().getData()));
        finish();
    }
}
